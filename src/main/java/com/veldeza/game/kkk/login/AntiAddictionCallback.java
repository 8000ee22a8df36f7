/*
 * Finishes a login after the separate real-name check that realNameMode 2 asks for. It shows an
 * anti-addiction notice, schedules cached orders again and checks failed orders. It then reports
 * the login, caches the user and sends the code and login data to the game as changeAccount or
 * initFinish. All state comes from the wrapped AccountActivationCallback, which closed the spinner
 * before the check began, so this class leaves the spinner alone.
 */
package com.veldeza.game.kkk.login;

import cn.kkk.tools.LogUtils;

import com.veldeza.game.common.sdk.callback.IndulgenceCallback;
import com.veldeza.game.common.sdk.entity.CommonIndulgenceBean;
import com.veldeza.game.common.sdk.ui.CommonFloatTipView;
import com.veldeza.game.common.sdk.util.DeviceHelper;
import com.veldeza.game.kkk.cache.OrderDataStore;
import com.veldeza.game.kkk.entity.PollingBean;
import com.veldeza.game.kkk.util.OrderRetryManager;
import com.veldeza.game.kkk.util.ReyunTracker;

import java.util.List;

import org.json.JSONObject;

class AntiAddictionCallback implements IndulgenceCallback {
    final AccountActivationCallback activationCallback;

    AntiAddictionCallback(AccountActivationCallback activationCallback) {
        this.activationCallback = activationCallback;
    }

    @Override
    public void onIndulgenceResult(int status, String idcard, String name, CommonIndulgenceBean ci) {
        try {
            if (activationCallback.loginCallback.channelSdk.copyrightEnabled) {//校验实名后移除浮框(如果有)
                CommonFloatTipView.dismiss();
            }
            // Started whatever the status is, unlike RealNameAuthCallback; this also marks the
            // timer as started, so onResume in KkkChannelSdk restarts it after a pause.
            activationCallback.loginCallback.channelSdk.startOnlineTimer();
            if (ci != null) {//如果有返回防沉迷提示框信息，则直接弹出
                LogUtils.d("中宣实名认证接口有返回防沉迷提示框信息，则直接弹出");
                activationCallback.loginCallback.channelSdk.showIndulgenceOrNotice(ci);
            } else {//如果中宣实名认证接口无返回防沉迷提示框信息，则使用融合登录接口返回的防沉迷提示框信息
                LogUtils.d("中宣实名认证接口无返回防沉迷提示框信息，则使用融合登录接口返回的防沉迷提示框信息");
                // Without a notice from the check, the login response data goes to
                // parseIndulgenceNotice before the no-argument showIndulgenceOrNotice runs.
                activationCallback.loginCallback.channelSdk.parseIndulgenceNotice(activationCallback.data);
                activationCallback.loginCallback.channelSdk.showIndulgenceOrNotice();
            }

            //轮询热云订单
            List<PollingBean> list = OrderDataStore.getInstance(activationCallback.loginCallback.activity).queryAllOrders();
            LogUtils.d("轮询" + list.size() + "条热云缓存订单!!!");
            // Each order OrderDataStore still holds, such as those inserted by onActivityResult in
            // KkkChannelSdk, is scheduled for retry again.
            for (PollingBean info : list) {
                //检查未兑换的订单
                OrderRetryManager.getInstance().scheduleOrderRetry(activationCallback.loginCallback.activity, info);
            }
            //查询漏单并补尝打点
            activationCallback.loginCallback.channelSdk.checkFailedOrders();
            //热云:登录成功(KKK SDK 与 游戏 关联)
            ReyunTracker.onLoginSuccess(activationCallback.loginCallback.channelSdk.uuid);
            //缓存登录成功的用户信息(实名+账号)
            if (activationCallback.loginCallback.channelSdk.loginManager != null) {
                // The check's status is the real-name status that cacheUserInfo stores.
                activationCallback.loginCallback.channelSdk.loginManager.cacheUserInfo(activationCallback.loginCallback.activity, activationCallback.messageJson, status, name, idcard);
            }
            int age = DeviceHelper.getAgeFromIdCard(idcard);
            // Only a positive age is written, so a result of 0 or below leaves the data without an
            // age key.
            if (age > 0) {// 年龄填充：身份证解析出来的年龄
                activationCallback.data.put("age", age);
            }
            LogUtils.d("解析idCard, age=" + age);
            //登录成功回调
            JSONObject obj = new JSONObject();
            obj.put("code", activationCallback.code);
            obj.put("data", activationCallback.data);
            // accountSwitch is true when doLogin ran with loginType 1, the value an account change
            // stores.
            if (activationCallback.loginCallback.accountSwitch) {//帐号切换
                obj.put("message", "登录成功");
                activationCallback.loginCallback.channelSdk.apiCallBack.changeAccount(obj.toString());
            } else {//首次初始化
                obj.put("message", "初始化成功");
                activationCallback.loginCallback.channelSdk.apiCallBack.initFinish(obj.toString());
            }

        } catch (Exception e) {
            // Any failure here, including a JSON put, is only logged, so the game then gets
            // neither changeAccount nor initFinish.
            LogUtils.e(e);
        }
    }

    @Override
    public void onIndulgenceError(String msg) {
        // showErrorDialog closes the spinner, and its retry button runs login again from the
        // start.
        activationCallback.loginCallback.channelSdk.showErrorDialog("提示", msg);
    }
}
