/*
 * Handles acceptance of the protocol and privacy dialog. It stores the server's current versions
 * so checkProtocol skips the dialog until either one changes, marks the helper initialized, runs
 * the same startup steps as the skip path plus an acceptance event, and then moves on to
 * requestAutoPermissions, which ends by calling the original OnFinishedListener.
 */
package com.veldeza.game.common.sdk.util;

import android.view.View;

import cn.kkk.tools.SPUtils;

import com.veldeza.game.common.sdk.core.CommonSDKManager;
import com.veldeza.game.common.sdk.observer.CommonSubject;
import com.veldeza.game.common.sdk.request.ApiRequest;

class PrivacyAgreeListener implements View.OnClickListener {
    final PrivacyDialogTask dialogTask;
    PrivacyAgreeListener(PrivacyDialogTask dialogTask) {
        this.dialogTask = dialogTask;
    }

    @Override
    public void onClick(View v) {
        SPUtils.put(dialogTask.activity, "common_protocol_version", ProtocolPermissionHelper.protocolVersion);
        SPUtils.put(dialogTask.activity, "common_private_version", ProtocolPermissionHelper.privacyVersion);
        ProtocolPermissionHelper.initialized = true;
        CommonSubject.newInstance().applicationOncreate(dialogTask.activity.getApplication());
        ApiRequest.setCollectDeviceInfoEnabled(true);
        CommonSDKManager.newInstance().eventUpload(dialogTask.activity, "AGREE_TO_PRIVACY_AUTHORIZATION");
        ProtocolPermissionHelper.requestAutoPermissions(dialogTask.activity, dialogTask.listener);
    }
}
