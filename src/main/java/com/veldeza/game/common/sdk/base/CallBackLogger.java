/*
 * Wraps the game's CommonSDKApiCallBack so that each callback from the SDK to the game is logged
 * at verbose level under LogUtils.TAG and then passed on unchanged. When the wrapped callback is
 * null, the event is logged but dropped. initFinish also tags crash reports with the channel SDK
 * version and the user id before it forwards.
 */
package com.veldeza.game.common.sdk.base;

import android.app.Activity;
import android.util.Log;

import cn.kkk.tools.LogUtils;

import com.veldeza.game.common.sdk.core.CommonSDKApiCallBack;
import com.veldeza.game.common.sdk.core.CommonSDKManager;
import com.tencent.bugly.crashreport.CrashReport;

import org.json.JSONObject;

public class CallBackLogger implements CommonSDKApiCallBack {

    private CommonSDKApiCallBack callBack;
    private Activity activity;

    /**
     * activity is used only by initFinish, for the version lookup and the CrashReport calls.
     */
    public CallBackLogger(Activity activity, CommonSDKApiCallBack callBack) {
        this.activity = activity;
        this.callBack = callBack;
    }

    /**
     * The crash-report tagging is best effort. Any failure, such as result not being JSON or lacking
     * data.uuid, is caught and printed, and the game's initFinish still runs afterwards.
     */
    @Override
    public void initFinish(String result) {
        Log.v(LogUtils.TAG, "回调CP -> initFinish. " + result);
        /**
         * 渠道包打上bugly
         */
        try {
            // The same version string is stored both as the app package and as user data under
            // ChannelVerison.
            String channelSDKVersion = CommonSDKManager.newInstance().getChannelSDKVersion(activity);
            CrashReport.setAppPackage(activity, channelSDKVersion);
            CrashReport.putUserData(activity, "ChannelVerison", channelSDKVersion);

            // optJSONObject returns null when data is absent, and getString throws when uuid is
            // absent. Either one ends the try before UserId is set, but the version tags above are
            // already in place.
            JSONObject resultJson = new JSONObject(result);
            JSONObject dataObj = resultJson.optJSONObject("data");
            String userId = dataObj.getString("uuid");
            CrashReport.putUserData(activity, "UserId", userId);
            LogUtils.d("bugly上报用户id=" + userId);

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (null != callBack) {
            callBack.initFinish(result);
        }
    }

    @Override
    public void payHistory(String result) {
        Log.v(LogUtils.TAG, "回调CP -> payHistory. " + result);
        if (null != callBack) {
            callBack.payHistory(result);
        }
    }

    @Override
    public void payComplete(String result) {
        Log.v(LogUtils.TAG, "回调CP -> payComplete. " + result);
        if (null != callBack) {
            callBack.payComplete(result);
        }
    }

    @Override
    public void changeAccount(String account) {
        Log.v(LogUtils.TAG, "回调CP -> changeAccount. " + account);
        if (null != callBack) {
            callBack.changeAccount(account);
        }
    }

    @Override
    public void exchangeGift(String message) {
        Log.v(LogUtils.TAG, "回调CP -> exchangeGift. " + message);
        if (null != callBack) {
            callBack.exchangeGift(message);
        }
    }

    @Override
    public void rebateComplete(String message) {
        Log.v(LogUtils.TAG, "回调CP -> rebateComplete. " + message);
        if (null != callBack) {
            callBack.rebateComplete(message);
        }

    }

    /**
     * When this logger is the callback that AdController calls, the result here is null, and it is
     * logged and forwarded as null.
     */
    @Override
    public void adAwardSuccess(String result) {
        Log.v(LogUtils.TAG, "回调CP -> adAwardSuccess. " + result);
        if (null != callBack) {
            callBack.adAwardSuccess(result);
        }
    }

    @Override
    public void shareSuccess(String res) {
        Log.v(LogUtils.TAG, "回调CP -> shareSuccess. " + res);
        if (null != callBack) {
            callBack.shareSuccess(res);
        }
    }
}
