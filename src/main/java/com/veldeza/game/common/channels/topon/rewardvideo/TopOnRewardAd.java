/*
 * Plays TopOn (anythink) reward videos through AdController. initSdk initialises ATSDK and logs
 * its version. loadRewardVideo builds a new ATRewardVideoAd for the placement, attaches a listener
 * and starts a load. The listener shows the ad once it reports loaded and ready, and it forwards
 * play, click, close and reward events to the inherited report methods and to CommonSubject. Both
 * public methods first check by reflection that the SDK classes are present.
 */
package com.veldeza.game.common.channels.topon.rewardvideo;

import android.app.Activity;
import android.widget.Toast;

import cn.kkk.tools.LogUtils;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.veldeza.game.common.sdk.base.AdController;
import com.veldeza.game.common.sdk.observer.CommonSubject;
import com.veldeza.game.common.sdk.toast.ToastUtils;

public class TopOnRewardAd extends AdController {

    /**
     * Replaced by a new ad object on each loadRewardVideo call.
     */
    private ATRewardVideoAd rewardVideoAd;

    public TopOnRewardAd(Activity activity) {
        super(activity);
    }

    /**
     * Returns false and logs if any of the five SDK classes cannot be found by name; the check
     * runs on every call.
     */
    private boolean isSdkPresent() {
        boolean isNormal = true;
        try {
            Class.forName("com.anythink.core.api.ATSDK");
            Class.forName("com.anythink.core.api.AdError");
            Class.forName("com.anythink.core.api.ATAdInfo");
            Class.forName("com.anythink.rewardvideo.api.ATRewardVideoAd");
            Class.forName("com.anythink.rewardvideo.api.ATRewardVideoListener");
        } catch (ClassNotFoundException e) {
            LogUtils.e("不包含TopOn广告");
            isNormal = false;
        }
        return isNormal;
    }

    public void initSdk(String appId, String appKey) {
        if (isSdkPresent()) {
            // Initialisation is skipped without a log or toast when the SDK classes are absent.
            ATSDK.init(activity, appId, appKey);
            LogUtils.d("TopOn广告初始化，版本" + ATSDK.getSDKVersionName());
        }
    }

    public void loadRewardVideo(String placementId) {
        if (isSdkPresent()) {
            showDialog("广告正在加载中...");
            // Each call creates a new ad object, so no loaded state carries over from an earlier
            // call.
            rewardVideoAd = new ATRewardVideoAd(activity, placementId);
            // The listener keeps its own ad, so a later call cannot change which ad it shows.
            final ATRewardVideoAd ad = rewardVideoAd;
            rewardVideoAd.setAdListener(new ATRewardVideoListener() {
                @Override
                public void onRewardedVideoAdLoaded() {
                    LogUtils.d("激励视频广告缓存加载成功");
                    // Here the dialog closes on load success, before the ad is shown.
                    dismissDialog();
                    // If the ad is not ready after loading, load is started again, and each
                    // further success comes back through this same check.
                    if (ad.isAdReady()) {
                        ad.show(activity);
                    } else {
                        ad.load();
                    }
                }

                @Override
                public void onRewardedVideoAdFailed(AdError adError) {
                    // AdError.printStackTrace returns text in this SDK, and that text is appended
                    // to both the log and the failure message.
                    LogUtils.e("激励视频广告数据返回失败：\n" + adError.printStackTrace());
                    dismissDialog();
                    CommonSubject.newInstance().playFail("TOPON:激励视频广告数据返回失败：" + adError.printStackTrace());
                }

                @Override
                public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
                    LogUtils.d("激励视频广告播放开始：\n" + atAdInfo.toString());
                    // Watch is reported and success published when playback starts; play end below
                    // only logs.
                    reportAdWatch();
                    CommonSubject.newInstance().playSuccess("TopOn广告播放成功!");
                }

                @Override
                public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {
                    LogUtils.d("广告视频播放完成：\n" + atAdInfo.toString());
                }

                @Override
                public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
                    LogUtils.e("激励视频广告播放失败：\n" + adError.printStackTrace());
                    dismissDialog();
                    CommonSubject.newInstance().playFail("TOPON:激励视频广告播放失败：" + adError.printStackTrace());
                }

                @Override
                public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
                    LogUtils.d("激励视频广告关闭：\n" + atAdInfo.toString());
                    reportAdClose();
                    dismissDialog();
                }

                @Override
                public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
                    LogUtils.d("激励视频广告点击事件：\n" + atAdInfo.toString());
                    reportAdClick();
                }

                @Override
                public void onReward(ATAdInfo atAdInfo) {
                    LogUtils.d("激励视频广告奖励发放回调：\n" + atAdInfo.toString());
                    // The inherited playVideoAd is called on the reward callback, not on play end.
                    playVideoAd();
                }

            });
            // The listener is attached before load starts, so the load result reaches it.
            rewardVideoAd.load();
        } else {
            // When the SDK is absent, only a toast appears; no dialog is opened and no
            // CommonSubject event is sent.
            ToastUtils.makeText(activity, "广告加载失败，当前包体未包含TopOn广告!", Toast.LENGTH_SHORT).show();
        }
    }
}
