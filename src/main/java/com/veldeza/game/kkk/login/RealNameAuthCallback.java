/*
 * Ends the login for every realNameMode other than 2, as the callback given to handleLoginResult.
 * It schedules cached orders again, checks failed orders, reports the login and caches the user.
 * It then closes the spinner and hands the code and login data to the game through changeAccount
 * or initFinish.
 */
package com.veldeza.game.kkk.login;

import cn.kkk.tools.LogUtils;

import com.veldeza.game.common.sdk.callback.PayCallback;
import com.veldeza.game.common.sdk.ui.CommonFloatTipView;
import com.veldeza.game.common.sdk.util.DeviceHelper;
import com.veldeza.game.kkk.cache.OrderDataStore;
import com.veldeza.game.kkk.entity.PollingBean;
import com.veldeza.game.kkk.util.OrderRetryManager;
import com.veldeza.game.kkk.util.ReyunTracker;

import java.util.List;

import org.json.JSONObject;

/**
 * Same finish as AntiAddictionCallback, but the online timer starts only when status is 1. The
 * real-name status reported by the callback is cached, and the spinner is dismissed here.
 */
class RealNameAuthCallback implements PayCallback {
    final AccountActivationCallback activationCallback;

    RealNameAuthCallback(AccountActivationCallback activationCallback) {
        this.activationCallback = activationCallback;
    }

    @Override
    public void onPayResult(int status, int realNameStatus, String name, String idcard) {
        try {
            if (activationCallback.loginCallback.channelSdk.copyrightEnabled) {//校验实名后移除浮框(如果有)
                CommonFloatTipView.dismiss();
            }
            // With any status other than 1 the timer is not started here, so onResume restarts it
            // only if an earlier call had started it.
            if (status == 1) {//实名认证成功启动防沉迷计时
                //通知防沉迷服务器开启计时!
                activationCallback.loginCallback.channelSdk.startOnlineTimer();
            }
            //轮询热云订单
            List<PollingBean> list = OrderDataStore.getInstance(activationCallback.loginCallback.activity).queryAllOrders();
            LogUtils.d("轮询" + list.size() + "条热云缓存订单!!!");
            for (PollingBean info : list) {
                //检查未兑换的订单
                OrderRetryManager.getInstance().scheduleOrderRetry(activationCallback.loginCallback.activity, info);
            }
            //查询漏单并补尝打点
            activationCallback.loginCallback.channelSdk.checkFailedOrders();
            //热云:登录成功(KKK SDK 与 游戏 关联)
            ReyunTracker.onLoginSuccess(activationCallback.loginCallback.channelSdk.uuid);
            //缓存登录成功的用户信息
            if (activationCallback.loginCallback.channelSdk.loginManager != null) {
                activationCallback.loginCallback.channelSdk.loginManager.cacheUserInfo(activationCallback.loginCallback.activity, activationCallback.messageJson, realNameStatus, name, idcard);
            }

            // Closed only after the order and user steps, just before the result reaches the game.
            activationCallback.loginCallback.channelSdk.dismissLoadingDialog();
            int age = DeviceHelper.getAgeFromIdCard(idcard);
            // A result of 0 or below leaves the data without an age key.
            if (age > 0) {// 年龄填充：身份证解析出来的年龄
                activationCallback.data.put("age", age);
            }
            LogUtils.d("解析idCard, age=" + age);

            //登录成功回调
            JSONObject obj = new JSONObject();
            obj.put("code", activationCallback.code);
            obj.put("data", activationCallback.data);
            // Same payload as AntiAddictionCallback: code, data and a message, with changeAccount
            // for an account change and initFinish for the first login.
            if (activationCallback.loginCallback.accountSwitch) {//帐号切换
                obj.put("message", "登录成功");
                activationCallback.loginCallback.channelSdk.apiCallBack.changeAccount(obj.toString());
            } else {//首次初始化
                obj.put("message", "初始化成功");
                activationCallback.loginCallback.channelSdk.apiCallBack.initFinish(obj.toString());
            }
        } catch (Exception e) {
            // Exceptions are only logged, so the game then receives neither changeAccount nor
            // initFinish.
            LogUtils.e(e);
        }
    }

    @Override
    public void onMessage(String message) {
        // The dialog shows a fixed text instead of message, and its retry button runs login again.
        activationCallback.loginCallback.channelSdk.showErrorDialog("提示", "融合服务器登录接口：实名认证相关数据异常！");
    }
}
