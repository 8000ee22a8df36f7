/*
 * Receives the fused login response that doLogin requests. On success it stores userId and uuid on
 * KkkChannelSdk and in SPUtils, reports a registration when status is "1", and shows the
 * invite-code dialog, whose AccountActivationCallback continues the login. On failure it branches
 * on the response code.
 */
package com.veldeza.game.kkk.login;

import android.app.Activity;
import android.text.TextUtils;

import cn.kkk.tools.LogUtils;
import cn.kkk.tools.SPUtils;

import com.veldeza.game.common.sdk.callback.ResultCallback2;
import com.veldeza.game.common.sdk.observer.CommonSubject;
import com.veldeza.game.common.sdk.ui.OnlineTimeTipsDialog;
import com.veldeza.game.kkk.ui.InviteCodeDialog;

import org.json.JSONException;
import org.json.JSONObject;

class LoginCallback implements ResultCallback2 {

    final KkkChannelSdk channelSdk;
    final Activity activity;
    /**
     * True when the login came from an account change; decides between changeAccount and
     * initFinish at the end.
     */
    final boolean accountSwitch;

    LoginCallback(KkkChannelSdk channelSdk, Activity activity, boolean accountSwitch) {
        this.channelSdk = channelSdk;
        this.activity = activity;
        this.accountSwitch = accountSwitch;
    }

    @Override
    public void onFail(String code, String message) {
        //关闭加载进度条
        channelSdk.dismissLoadingDialog();
        LogUtils.e("融合登录失败：code = " + code + ",message = " + message);
        try {
            // Code 1000 sends login_type 2 to applyLoginState: with a saved UserBean the login
            // options show again; with none and ageRemindFlag 0, the offline login is sent again
            // instead.
            if (TextUtils.equals(code, "1000")) {
                JSONObject obj = new JSONObject();
                obj.put("login_type", 2);
                obj.put("login_msg", "不正常登录");
                channelSdk.applyLoginState(obj);
            } else if (TextUtils.equals(code, "2001")) {
                // Code 2001 stops online-time reporting before the tips dialog shows the server
                // message.
                if (channelSdk.executor != null) {//如果轮询任务存在,取消它
                    channelSdk.executor.cancel();
                }
                OnlineTimeTipsDialog tipsDialog = new OnlineTimeTipsDialog(channelSdk.activity, "提示", message, true);
                tipsDialog.show();
            } else {
                channelSdk.showErrorDialog("登录失败", message);
            }
        } catch (JSONException e) {
            LogUtils.e(e);
        }
    }

    @Override
    public void onSuccess(String code, final String message) {
        // The response holds the real name and identity number, so only the code is logged.
        LogUtils.d("融合登录成功：code = " + code);
        if (channelSdk.executor != null) {//如果轮询任务存在,取消它
            channelSdk.executor.cancel();
        }
        try {
            JSONObject json = new JSONObject(message);
            // optInt gives 0 when alpha_test_auth is missing; the value becomes the invite
            // dialog's state.
            final int status = json.optInt("alpha_test_auth");

            //保存UserId到本地
            channelSdk.userId = json.getString("user_id");
            SPUtils.put(channelSdk.appContext, "channel_user_id_key", channelSdk.userId);
            // The uuid saved under common_user_id_key is what doLogin reads and sends on the next
            // login.
            channelSdk.uuid = json.getString("uuid");
            SPUtils.put(channelSdk.appContext, "common_user_id_key", channelSdk.uuid);

            //上报注册事件
            if (TextUtils.equals("1", json.getString("status"))) {
                CommonSubject.newInstance().onTrackRegister(channelSdk.appContext);
            }

            //激活设备
            new InviteCodeDialog(activity)
                    .setMode(channelSdk.alphaTest)
                    .setTitle(channelSdk.alphaTitle)
                    .setContent(channelSdk.alphaContent)
                    .setState(status)
                    .setListener(new AccountActivationCallback(this,json,message,code))
                    .show();
        } catch (JSONException e) {
            // A missing user_id, uuid or status field ends here: only the spinner closes, and no
            // dialog or callback follows.
            LogUtils.e(e);
            channelSdk.dismissLoadingDialog();
        }
    }
}
