/*
 * Runnable that checkPermission posts with runOnUiThread, holding the arguments for one
 * explanation dialog. Running it shows the dialog; the disagree button reports all permissions as
 * denied without storing any flag, and the agree button hands over to PermissionAgreeListener,
 * which reads this task's fields.
 */
package com.veldeza.game.common.sdk.util;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import cn.kkk.tools.LogUtils;

import com.veldeza.game.common.sdk.core.CommonPermissionCallBack;
import com.veldeza.game.common.sdk.ui.PermissionDescDialog;

final class PermissionDialogTask implements Runnable {
    final Activity activity;
    final String description;
    final CommonPermissionCallBack callback;
    final String[] permissions;

    PermissionDialogTask(Activity activity, String description, CommonPermissionCallBack callback, String[] permissions) {
        this.activity = activity;
        this.description = description;
        this.callback = callback;
        this.permissions = permissions;
    }

    @Override
    public void run() {
        PermissionDescDialog.showDialog(activity, "请求权限提示", description, "不同意", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.v(LogUtils.TAG, "用户不同意权限说明");
                if (callback != null) {
                    // Same shape as the auto-denied result: null granted, whole request denied.
                    callback.checkPermissionResult(null, permissions);
                }
            }
        }, "同意", new PermissionAgreeListener(this));
    }
}
