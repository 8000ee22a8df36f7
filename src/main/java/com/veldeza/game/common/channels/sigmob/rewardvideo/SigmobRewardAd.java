/*
 * Plays Sigmob reward videos through AdController. initSdk starts the SDK's shared WindAds object
 * with the app id and key, and loadRewardVideo shows a video for one placement. loadRewardVideo
 * opens the loading dialog and registers a listener on the shared WindRewardedVideoAd. It then
 * shows the video at once if the placement is ready, or loads it and shows it from the
 * load-success callback. The two fields are shared between that call and its listener, so the
 * newest call decides which request the callbacks check and show. Callbacks close the dialog, call
 * the inherited report methods and publish success or failure through CommonSubject.
 */
package com.veldeza.game.common.channels.sigmob.rewardvideo;

import android.app.Activity;
import android.widget.Toast;

import cn.kkk.tools.LogUtils;

import com.veldeza.game.common.sdk.base.AdController;
import com.veldeza.game.common.sdk.observer.CommonSubject;
import com.veldeza.game.common.sdk.toast.ToastUtils;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAdOptions;
import com.sigmob.windad.WindAds;
import com.sigmob.windad.rewardedVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardedVideo.WindRewardInfo;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAdListener;

public class SigmobRewardAd extends AdController{

    /**
     * Reassigned on every loadRewardVideo call; the listener reads this field, not a local copy.
     */
    private WindRewardedVideoAd rewardedVideoAd;
    /**
     * The load callback takes its placement from this field, not from its own placementId
     * argument. So after two quick calls for placements A and B, a late success for A checks and
     * shows B.
     */
    private WindRewardAdRequest rewardRequest;

    public SigmobRewardAd(Activity activity) {
        super(activity);
    }

    /**
     * Returns false if any of the six SDK classes cannot be found by name. The check is repeated
     * on every call rather than cached.
     */
    private boolean isSdkPresent() {
        boolean isNormal = true;
        try {
            Class.forName("com.sigmob.windad.WindAds");
            Class.forName("com.sigmob.windad.WindAdOptions");
            Class.forName("com.sigmob.windad.rewardedVideo.WindRewardAdRequest");
            Class.forName("com.sigmob.windad.rewardedVideo.WindRewardInfo");
            Class.forName("com.sigmob.windad.rewardedVideo.WindRewardedVideoAd");
            Class.forName("com.sigmob.windad.rewardedVideo.WindRewardedVideoAdListener");
        } catch (ClassNotFoundException e) {
            isNormal = false;
        }
        return isNormal;
    }

    public void initSdk(String appId,String appKey){
        if (isSdkPresent()) {
            WindAds windAds=WindAds.sharedAds();
            windAds.setDebugEnable(false);
            // Without the SDK classes initSdk does nothing and reports nothing.
            windAds.startWithOptions(activity, new WindAdOptions(appId, appKey));
        }
    }

    public void loadRewardVideo(String placementId) {
        if (isSdkPresent()) {
            showDialog("广告正在加载中...");
            rewardedVideoAd = WindRewardedVideoAd.sharedInstance();
            rewardRequest = new WindRewardAdRequest(placementId, "", null);
            // A new listener is registered on the shared ad object on every call.
            rewardedVideoAd.setWindRewardedVideoAdListener(new WindRewardedVideoAdListener() {
                @Override
                public void onVideoAdLoadSuccess(String placementId) {
                    LogUtils.d("激励视频广告缓存加载成功 [ " + placementId + " ]");
                    // Readiness is checked again before showing; if the ad is not ready, nothing
                    // is shown and the dialog stays open.
                    if (rewardedVideoAd.isReady(rewardRequest.getPlacementId())) {
                        rewardedVideoAd.show(activity, rewardRequest);
                    }
                }

                @Override
                public void onVideoAdPreLoadSuccess(String placementId) {
                    LogUtils.d("激励视频广告数据返回成功 [ " + placementId + " ]");
                }

                @Override
                public void onVideoAdPreLoadFail(String placementId) {
                    LogUtils.e("激励视频广告数据返回失败 [ " + placementId + " ]");
                    dismissDialog();
                    // Publishes a failure that names the placement, after closing the dialog.
                    CommonSubject.newInstance().playFail("SIGMOB:"+placementId+"'广告位加载失败，无法进行播放!");
                }

                @Override
                public void onVideoAdLoadError(WindAdError error, String placementId) {
                    dismissDialog();
                    String message = "广告缓存加载失败：" + " called with: error = [" + error + "], placementId = [" + placementId + "]";
                    LogUtils.e(message);
                    CommonSubject.newInstance().playFail("SIGMOB:"+message);
                }

                @Override
                public void onVideoAdPlayStart(String placementId) {
                    dismissDialog();
                    LogUtils.d("激励视频广告播放开始 [ " + placementId + " ]");
                    // The watch report and the success event fire as soon as playback starts,
                    // before the video has finished.
                    reportAdWatch();
                    CommonSubject.newInstance().playSuccess("sigmob广告播放成功!");
                }

                @Override
                public void onVideoAdPlayError(WindAdError error, String placementId) {
                    dismissDialog();
                    String message="广告播放失败：" + " called with: error = [" + error + "], placementId = [" + placementId + "]";
                    LogUtils.e(message);
                    // A play error closes the dialog, logs, and shows the message as a toast; no
                    // CommonSubject event is published on this path.
                    ToastUtils.makeText(activity, message, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onVideoAdPlayEnd(String placementId) {
                    LogUtils.d("广告视频播放完成 [ " + placementId + " ]");
                    // The inherited playVideoAd is called when playback ends, not when it starts.
                    playVideoAd();
                }

                @Override
                public void onVideoAdClicked(String placementId) {
                    LogUtils.d("激励视频广告CTA点击事件监听 [ " + placementId + " ]");
                    reportAdClick();
                }

                @Override
                public void onVideoAdClosed(WindRewardInfo info, String placementId) {
                    LogUtils.d("激励视频广告关闭");
                    reportAdClose();
                    dismissDialog();
                }
            });
            // An exception from the ready check, the load or the show becomes a toast with its
            // message plus a printed stack trace.
            try {
                if (!rewardedVideoAd.isReady(rewardRequest.getPlacementId())) {
                    rewardedVideoAd.loadAd(rewardRequest);
                } else {
                    rewardedVideoAd.show(activity, rewardRequest);
                }
            }catch (Exception e){
                ToastUtils.makeText(activity, "sigmob广告播放失败，"+e.getMessage(), Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        } else {
            // When the SDK is absent, only a toast appears; no dialog is opened and no
            // CommonSubject event is sent.
            ToastUtils.makeText(activity, "广告加载失败，当前包体未包含sigmob广告!", Toast.LENGTH_SHORT).show();
        }
    }
}
