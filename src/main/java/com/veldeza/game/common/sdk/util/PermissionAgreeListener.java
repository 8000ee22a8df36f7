package com.veldeza.game.common.sdk.util;

import android.util.Log;
import android.view.View;

import cn.kkk.tools.LogUtils;
import cn.kkk.tools.SPUtils;
import cn.kkk.tools.permission.PermissionsGrantActivity;

/**
 * Once any requested permission has been denied before, asks PermissionsGrantActivity whether the
 * system would now deny all of them without asking. If so, the settings dialog is shown instead of
 * a request.
 */
class PermissionAgreeListener implements View.OnClickListener {
    final PermissionDialogTask outer;

    PermissionAgreeListener(PermissionDialogTask outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        Log.v(LogUtils.TAG, "用户同意权限说明");

        boolean permissionAutoDenied = false;
        for (int i = 0; i < outer.permissions.length; i++) {
            if ((boolean) SPUtils.get(outer.activity, outer.permissions[i], false)) {
                permissionAutoDenied = true;
                break;
            }
        }
        // The stored flag alone is not enough; a permission can still be requested again until the
        // system blocks it.
        if (permissionAutoDenied) {

            permissionAutoDenied = PermissionsGrantActivity.shouldAllPermissionAutoDenied(outer.activity, outer.permissions);
        }

        // When grantPermissions throws, callback is never called.
        if (permissionAutoDenied) {
            ProtocolPermissionHelper.showPermissionDeniedDialog(outer.activity);
            if (outer.callback != null) {
                outer.callback.checkPermissionResult(null, outer.permissions);
            }
        } else {

            try {
                PermissionsGrantActivity.grantPermissions(outer.activity, outer.permissions, new PermissionResultListener(this));
            } catch (Exception e) {
                e.printStackTrace();

                Log.v(LogUtils.TAG, "用户授权异常");
            }
        }
    }
}
