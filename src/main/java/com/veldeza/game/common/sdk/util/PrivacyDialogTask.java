/*
 * Runnable that checkProtocol's success path posts to the UI thread: it uploads an event and shows
 * the protocol dialog, wiring acceptance to PrivacyAgreeListener. The url field receives the
 * summary text from the document response.
 */
package com.veldeza.game.common.sdk.util;

import android.app.Activity;

import com.veldeza.game.common.sdk.core.CommonSDKManager;
import com.veldeza.game.common.sdk.ui.ProtocolDialog;

final class PrivacyDialogTask implements Runnable {
    final Activity activity;
    final String url;
    final ProtocolPermissionHelper.OnFinishedListener listener;

    PrivacyDialogTask(Activity activity, String url, ProtocolPermissionHelper.OnFinishedListener listener) {

        this.activity = activity;
        this.url = url;
        this.listener = listener;
    }

    @Override
    public void run() {

        CommonSDKManager.newInstance().eventUpload(activity, "PRIVACY_AUTHORIZATION");

        ProtocolDialog.showProtocol(activity, url, new PrivacyAgreeListener(this));
    }
}
