/*
 * Handles the agree button of the permission explanation dialog. It first scans the requested
 * permissions for a denial flag that SPUtils stored earlier, and only if one exists asks
 * PermissionsGrantActivity whether all are auto-denied. In that case it shows the settings prompt
 * and reports every permission as denied; otherwise it starts the system request with a
 * PermissionResultListener that reports back through the task's callback.
 */
package com.veldeza.game.common.sdk.util;

import android.util.Log;
import android.view.View;

import cn.kkk.tools.LogUtils;
import cn.kkk.tools.SPUtils;
import cn.kkk.tools.permission.PermissionsGrantActivity;

class PermissionAgreeListener implements View.OnClickListener {
    /**
     * Shared task that supplies activity, permissions and callback; PermissionResultListener
     * reaches it through this field.
     */
    final PermissionDialogTask dialogTask;

    PermissionAgreeListener(PermissionDialogTask dialogTask) {
        this.dialogTask = dialogTask;
    }

    @Override
    public void onClick(View v) {
        Log.v(LogUtils.TAG, "用户同意权限说明");

        boolean permissionAutoDenied = false;
        for (int i = 0; i < dialogTask.permissions.length; i++) {
            // A true value is written under the permission's own name by PermissionResultListener
            // or requestAutoPermissions after a denial; one hit is enough to stop the scan.
            if ((boolean) SPUtils.get(dialogTask.activity, dialogTask.permissions[i], false)) {
                permissionAutoDenied = true;
                break;
            }
        }
        if (permissionAutoDenied) {

            // The stored flag alone does not decide; the library check can clear the result so a
            // normal request is made again.
            permissionAutoDenied = PermissionsGrantActivity.shouldAllPermissionAutoDenied(dialogTask.activity, dialogTask.permissions);
        }

        // When grantPermissions throws, callback is never called.
        if (permissionAutoDenied) {
            ProtocolPermissionHelper.showPermissionDeniedDialog(dialogTask.activity);
            if (dialogTask.callback != null) {
                // Null granted array plus the full request as denied, because the settings prompt
                // reports nothing back itself.
                dialogTask.callback.checkPermissionResult(null, dialogTask.permissions);
            }
        } else {

            try {
                PermissionsGrantActivity.grantPermissions(dialogTask.activity, dialogTask.permissions, new PermissionResultListener(this));
            } catch (Exception e) {
                e.printStackTrace();

                Log.v(LogUtils.TAG, "用户授权异常");
            }
        }
    }
}
