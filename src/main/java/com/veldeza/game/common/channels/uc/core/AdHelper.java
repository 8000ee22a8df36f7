/*
 * Shows UC channel ads of four kinds through the NGA SDK and turns the SDK's callbacks into the
 * shared AdController reports. The constructor starts NGA initialisation. Each show method passes
 * its type to showAd, which opens a loading dialog, sends minAge and monetary as extras and
 * listens to the ad's life cycle. The dialog closes when the ad shows or fails.
 */
package com.veldeza.game.common.channels.uc.core;

import android.app.Activity;
import android.widget.Toast;

import cn.kkk.tools.LogUtils;
import cn.sirius.nga.NGASDK;

import com.veldeza.game.common.sdk.base.AdController;
import com.veldeza.game.common.sdk.toast.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows the UC channel's ads through the NGA ad SDK and sends the same reports as the other ad
 * adapters (watch, video end, reward, close).
 */
public class AdHelper extends AdController {
    /**
     * Sent as strings under "min_age" and "monetary"; both stay 0 until their setters run.
     */
    private int minAge;
    private int monetary;

    public AdHelper(Activity activity, String appId, NGASDK.InitCallback callback) {
        super(activity);
        NGASDK.init(activity, appId, callback);
    }

    public void setMinAge(int minAge) {
        this.minAge = minAge;
    }

    public void setMonetary(int monetary) {
        this.monetary = monetary;
    }

    public void showInterstitialAd(String posId) {
        showAd(NGASDK.TYPE_INTERSTITIAL, posId);
    }

    public void showRewardVideoAd(String posId) {
        showAd(NGASDK.TYPE_REWARD_VIDEO, posId);
    }

    public void showSplashAd(String posId) {
        showAd(NGASDK.TYPE_SPLASH, posId);
    }

    public void showBannerAd(String posId) {
        showAd(NGASDK.TYPE_BANNER, posId);
    }

    /**
     * Closes any open loading dialog before NGA is torn down.
     */
    public void destroy() {
        dismissDialog();
        NGASDK.destroy();
    }

    private void showAd(String type, final String posId) {
        showDialog("广告正在加载中...");
        Map<String, String> extra = new HashMap<>();
        // Read when the ad is shown, so a later setter call affects only later ads.
        extra.put("min_age", String.valueOf(minAge));
        extra.put("monetary", String.valueOf(monetary));
        NGASDK.showAd(activity, type, posId, extra, new NGASDK.AdListener() {
            @Override
            public void onShow() {
                dismissDialog();
                LogUtils.d("广告播放成功:" + posId);
                reportAdWatch();
            }

            @Override
            public void onReward() {
                rewardIfReached(true);
            }

            @Override
            public void onComplete() {
                reportVideoEnd(false);
            }

            @Override
            public void onClose() {
                reportAdClose();
            }

            @Override
            public void onError(int code, String message) {
                dismissDialog();
                LogUtils.e("广告加载失败：code = " + code + ", message = " + message);
                // A failed ad only closes the dialog, logs and shows the code to the player; this
                // callback sends no watch or close report.
                ToastUtils.makeText(activity, "广告加载失败，请检查手机网络是否正常! errorCode = " + code, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
