/*
 * Keeps the context of one successful login response and, once the invite-code dialog reports
 * success, passes it on. If realNameMode is 2, it closes the spinner and hands it to
 * AntiAddictionCallback; otherwise it hands it to RealNameAuthCallback through handleLoginResult.
 */
package com.veldeza.game.kkk.login;

import cn.kkk.tools.LogUtils;

import com.veldeza.game.kkk.ui.InviteCodeDialog;

import org.json.JSONObject;

class AccountActivationCallback implements InviteCodeDialog.OnInviteSuccessListener {
    final LoginCallback loginCallback;
    /**
     * Parsed login response; both finishing callbacks may add an "age" key before sending it on as
     * "data".
     */
    final JSONObject data;
    final String messageJson;
    final String code;

    AccountActivationCallback(LoginCallback loginCallback, JSONObject data, String messageJson,String code) {
        this.loginCallback = loginCallback;
        this.data = data;
        this.messageJson = messageJson;
        this.code = code;
    }

    @Override
    public void success() {
        LogUtils.d("账户已经激活!!!!");
        if (loginCallback.channelSdk.realNameMode == 2) {
            loginCallback.channelSdk.dismissLoadingDialog();
            loginCallback.channelSdk.verifyRealName(loginCallback.activity, true, new AntiAddictionCallback(this));
        } else {
            loginCallback.channelSdk.handleLoginResult(messageJson, new RealNameAuthCallback(this));
        }
    }
}
