/*
 * Holds one ad session's context (user ids, scene, role, ad position and the game callback) and
 * turns ad events into report requests that are sent and then forgotten. Each report method copies
 * the current fields into a new request, sends the ad position as the expand value, and only logs
 * the server's answer. The video path is a chain: playVideoAd calls reportVideoEnd(true), whose
 * success runs rewardIfReached, which tells the game and sends a reward report. The setters must
 * run before any report, since each request reads the fields when it is built. A loading dialog is
 * kept between showDialog and dismissDialog.
 */
package com.veldeza.game.common.sdk.base;

import android.app.Activity;

import cn.kkk.tools.LogUtils;

import com.veldeza.game.common.sdk.callback.ResultCallback2;
import com.veldeza.game.common.sdk.core.CommonSDKApiCallBack;
import com.veldeza.game.common.sdk.entity.CommonRoleBean;
import com.veldeza.game.common.sdk.entity.CommonSceneBean;
import com.veldeza.game.common.sdk.request.AdClickRequest;
import com.veldeza.game.common.sdk.request.AdCloseRequest;
import com.veldeza.game.common.sdk.request.AdRewardRequest;
import com.veldeza.game.common.sdk.request.AdSuccessRequest;
import com.veldeza.game.common.sdk.request.AdWatchRequest;

/**
 * Fields are read when each request is built, so changing the scene or role between two reports
 * changes what the second one sends.
 */
public class AdController {
    protected Activity activity;
    private String userId;//渠道用户id
    private String uuid;//用户uuid
    private CommonSceneBean scene;//游戏场景
    private CommonRoleBean role;//角色信息
    /**
     * Sent to the server as the expand value of every request, not under a field of its own.
     */
    private int adPosition;//广告位
    /**
     * Must be set before rewardIfReached runs with true, because that method calls it directly.
     */
    private CommonSDKApiCallBack callBack;
    /**
     * Built lazily by showDialog and cleared only by dismissDialog while it is showing.
     */
    private com.veldeza.game.common.sdk.ui.LoadingDialog dialog;//加载框
    /**
     * This field and the three below it are only stored and returned in this class, and no report
     * reads them.
     */
    private int adState;//广告的状态
    private int adCount;
    private int pageIndex;
    private int pageSize;

    /**
     * Protected, so instances come from subclasses or this package; activity is the context for
     * every request and for the dialog.
     */
    protected AdController(Activity activity) {
        this.activity = activity;
    }

    /**
     * The result callback only logs, so a failed click report has no effect on the game or on
     * later reports.
     */
    protected void reportAdClick() {
        AdClickRequest request = new AdClickRequest();
        request.setUserId(getUserId());
        request.setUuid(getUuid());
        request.setScene(getScene());
        request.setRole(getRole());
        request.setExpand(getAdPosition());

        request.sendRequest(activity, new ResultCallback2() {
            @Override
            public void onSuccess(String code, String message) {
                LogUtils.d("广告被点击打点成功");
            }

            @Override
            public void onFail(String code, String message) {
                LogUtils.e("广告被点击打点失败：code = " + code + ", message = " + message);
            }
        });
    }

    /**
     * Same shape as reportAdClick but with a close request; a failure is only logged.
     */
    protected void reportAdClose() {
        AdCloseRequest request = new AdCloseRequest();
        request.setUserId(getUserId());
        request.setUuid(getUuid());
        request.setRole(getRole());
        request.setScene(getScene());
        request.setExpand(getAdPosition());
        request.sendRequest(activity, new ResultCallback2() {
            @Override
            public void onSuccess(String code, String message) {
                LogUtils.d("关闭广告打点成功");
            }

            @Override
            public void onFail(String code, String message) {
                LogUtils.e("关闭广告打点失败：code = " + code + ", message = " + message);
            }
        });
    }

    /**
     * Here playback counts as finished with the reward condition met, and a subclass can override
     * it. Trace: reportVideoEnd(true), then on success rewardIfReached(true), then
     * adAwardSuccess(null) and a reward report.
     */
    protected void playVideoAd() {
        reportVideoEnd(true);
    }

    /**
     * Watch report, also log-only, with the same five fields as the other reports.
     */
    protected void reportAdWatch() {
        AdWatchRequest request = new AdWatchRequest();
        request.setUserId(getUserId());
        request.setUuid(getUuid());
        request.setScene(getScene());
        request.setRole(getRole());
        request.setExpand(getAdPosition());
        request.sendRequest(activity, new ResultCallback2() {
            @Override
            public void onSuccess(String code, String message) {
                LogUtils.d("观看广告打点成功");
            }

            @Override
            public void onFail(String code, String message) {
                LogUtils.e("观看广告打点失败：code = " + code + ", message = " + message);
            }
        });
    }

    /**
     * The reference is dropped only if the dialog was showing, so a built but hidden dialog stays
     * and the next showDialog reuses it.
     */
    protected void dismissDialog() {
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public int getAdPosition() {
        return adPosition;
    }

    public String getUserId() {
        return userId;
    }

    public CommonRoleBean getRole() {
        return role;
    }

    public CommonSDKApiCallBack getCallBack() {
        return callBack;
    }

    public String getUuid() {
        return uuid;
    }

    public int getAdState() {
        return adState;
    }

    public CommonSceneBean getScene() {
        return scene;
    }

    public int getAdCount() {
        return adCount;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;

    }

    /**
     * A builder is made on every call, but build runs only when no dialog is held. A held dialog
     * is shown as it is, with the message from the call that built it, until dismissDialog clears
     * it.
     */
    protected void showDialog(String msg) {
        com.veldeza.game.common.sdk.ui.LoadingDialog.Builder builder = new com.veldeza.game.common.sdk.ui.LoadingDialog.Builder(activity);
        builder.setMessage(msg);
        builder.setCancelable(false);
        if (dialog == null) {
            dialog = builder.build();
        }
        dialog.show();
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * 播放结束
     */
    protected void reportVideoEnd(boolean rewardReached) {
        // The reward step runs only inside onSuccess, so if this end report fails the game gets no
        // adAwardSuccess even when rewardReached is true.
        AdSuccessRequest request = new AdSuccessRequest();
        request.setUserId(getUserId());
        request.setUuid(getUuid());
        request.setScene(getScene());
        request.setRole(getRole());
        request.setExpand(getAdPosition());
        request.sendRequest(activity, new ResultCallback2() {
            @Override
            public void onSuccess(String code, String message) {
                LogUtils.d("视频广告的视频部分播放结束打点成功");
                rewardIfReached(rewardReached);
            }

            @Override
            public void onFail(String code, String message) {
                LogUtils.e("视频广告的视频部分播放结束：code = " + code + ", message = " + message);
            }
        });
    }

    /**
     * With rewardReached false, this does nothing. With it true, the game is told first, before the
     * reward report is even sent, so the report's outcome never changes what the game saw.
     */
    protected void rewardIfReached(boolean rewardReached) {
        if (rewardReached) {
            getCallBack().adAwardSuccess(null);
            //奖励广告条件达成
            AdRewardRequest request = new AdRewardRequest();
            request.setUserId(getUserId());
            request.setUuid(getUuid());
            request.setScene(getScene());
            request.setRole(getRole());
            request.setExpand(getAdPosition());
            // The status is the fixed string "1"; this method never sends a reward report with any
            // other status.
            request.setStatus("1");
            request.sendRequest(activity, new ResultCallback2() {
                @Override
                public void onSuccess(String code, String message) {
                    LogUtils.d("奖励广告条件达成打点成功");
                }

                @Override
                public void onFail(String code, String message) {
                    LogUtils.e("奖励广告条件达成打点失败：code = " + code + ", message = " + message);
                }
            });
        }
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    public void setScene(CommonSceneBean scene) {
        this.scene = scene;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setRole(CommonRoleBean role) {
        this.role = role;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setAdPosition(int adPosition) {
        this.adPosition = adPosition;
    }

    public void setAdState(int adState) {
        this.adState = adState;
    }

    public void setCallBack(CommonSDKApiCallBack callBack) {
        this.callBack = callBack;
    }

    // The names AdManager sets the ad adapters with
    public void setSceneBean(CommonSceneBean scene) {
        setScene(scene);
    }

    public void setRoleBean(CommonRoleBean role) {
        setRole(role);
    }

    /**
     * This setter and the other aliases only forward to the plain setters, so both names write the
     * same field; this one sets the ad position that every request sends as expand.
     */
    public void setExpand(int adPosition) {
        setAdPosition(adPosition);
    }

    public void setCallback(CommonSDKApiCallBack callBack) {
        setCallBack(callBack);
    }

}
