/*
 * Defines the operations a channel implementation provides. These are setup, version and channel
 * identity, login, forwarding of activity lifecycle events, payment and order handling, several
 * screens and hints, role and event reporting, sharing, ads, and forwarding of activity and
 * permission results. Every method except init takes the current Activity as its first argument;
 * init takes the Application instead.
 */
package com.veldeza.game.common.sdk.base;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.veldeza.game.common.sdk.core.CommonSDKApiCallBack;
import com.veldeza.game.common.sdk.core.CommonSDKGameGradingCallBack;
import com.veldeza.game.common.sdk.entity.CommonInitBean;
import com.veldeza.game.common.sdk.entity.CommonPayInfoBean;
import com.veldeza.game.common.sdk.entity.CommonRebateBean;
import com.veldeza.game.common.sdk.entity.CommonRoleBean;
import com.veldeza.game.common.sdk.entity.CommonShareInfoBean;

/**
 * What CommonSDKManager calls on the channel picked by getSdkApi.
 */
public interface CommonSDKApi {

    void init(Application application);

    String getChannelVersion(Activity activity);

    String getSdkVersion(Activity activity);

    int getChannelId(Activity activity);

    String getChannelName(Activity activity);

    /**
     * extendInfo is varargs, so a call may pass no extra values at all.
     */
    void trackEvent(Activity activity, String event, String... extendInfo);

    void login(Activity activity, CommonInitBean initBean, CommonSDKApiCallBack apiCallBack);

    void attachActivity(Activity activity);

    void onStart(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onNewIntent(Activity activity, Intent intent);

    /**
     * 支付
     */
    void pay(Activity activity, CommonPayInfoBean payInfoBean);

    /**
     * 查询支付记录
     */
    void payHistory(Activity activity, CommonPayInfoBean payInfoBean);

    void supplyOrder(Activity activity);

    /**
     * Unlike the other screen methods, this returns a boolean to the caller.
     */
    boolean showExitView(Activity activity);

    void openUserProtocol(Activity activity);

    void openFaq(Activity activity);

    void openAccountCenter(Activity activity);

    void showComingSoonHint(Activity activity);

    void showComingSoon(Activity activity);

    void openMinorTips(Activity activity);

    void rebate(Activity activity, CommonRebateBean rebateBean);

    void useGift(Activity activity, String giftCode);

    void reportFirstEnterGame(Activity activity);

    String getUserId(Activity activity);

    void share(Activity activity, CommonShareInfoBean shareInfoBean);

    void uploadRole(Activity activity, CommonRoleBean role);

    void deliverNotice(Activity activity, String cpOrderId, String orderId);

    /**
     * Mirrors Activity.onActivityResult, with the activity added as the first argument.
     */
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    /**
     * The answer comes back through callBack's finish method rather than as a return value.
     */
    void queryAgeGrade(Activity activity, CommonSDKGameGradingCallBack callBack);

    void showAd(Activity activity, String adType, int x, int y, int width, int height);

    /**
     * Mirrors Activity.onRequestPermissionsResult, with the activity added first.
     */
    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);
}
