/*
 * Receives the outcome of the system permission request started by PermissionAgreeListener. It
 * logs each granted and denied permission, stores a true flag per denied one in SPUtils so a later
 * agree click can detect the earlier denial, then forwards both arrays unchanged to the callback
 * of the originating PermissionDialogTask.
 */
package com.veldeza.game.common.sdk.util;

import android.util.Log;

import cn.kkk.tools.LogUtils;
import cn.kkk.tools.SPUtils;
import cn.kkk.tools.permission.PermissionGrantedListener;

import com.veldeza.game.common.sdk.core.CommonPermissionCallBack;

class PermissionResultListener implements PermissionGrantedListener {
    final PermissionAgreeListener agreeListener;
    PermissionResultListener(PermissionAgreeListener agreeListener) {
        this.agreeListener = agreeListener;
    }

    @Override
    public void onPermissionsResult(String[] grantedPermissions, String[] deniedPermission) {
        if (grantedPermissions != null && grantedPermissions.length > 0) {
            for (int i = 0; i < grantedPermissions.length; i++) {
                Log.v(LogUtils.TAG, "用户同意授权" + grantedPermissions[i]);
            }
        }
        if (deniedPermission != null && deniedPermission.length > 0) {
            for (int j = 0; j < deniedPermission.length; j++) {
                Log.v(LogUtils.TAG, "用户拒绝授权" + deniedPermission[j]);
                // Key is the permission string itself, e.g. android.permission.CAMERA maps to
                // true.
                SPUtils.put(agreeListener.dialogTask.activity, deniedPermission[j], true);
            }
        }

        CommonPermissionCallBack callback = agreeListener.dialogTask.callback;
        if (callback != null) {
            callback.checkPermissionResult(grantedPermissions, deniedPermission);
        }
    }
}
