/*
 * Plays rewarded video ads from the GDT ad SDK through the AdController base and reports show,
 * click, end, close and reward events to it. Play results go to CommonSubject. The constructor
 * initialises the SDK only when its classes are present at runtime, and loadAd checks for them
 * again. While adCache is non-null, loadAd only looks an ad up in it; once clearAdCache sets it to
 * null, loadAd shows a loading dialog, starts a timeout toast and requests a new ad whose listener
 * shows it when it loads. showAd plays an ad only if it has not been shown and is not near expiry.
 */
package com.veldeza.game.common.channels.ysdk.impl;

import android.app.Activity;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.widget.Toast;

import cn.kkk.tools.LogUtils;

import com.veldeza.game.common.sdk.base.AdController;
import com.veldeza.game.common.sdk.observer.CommonSubject;
import com.veldeza.game.common.sdk.toast.ToastUtils;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class GdtRewardVideo extends AdController {

    /**
     * Maps ad ID to a loaded ad in insertion order; its being null or non-null chooses between the
     * lookup path and the fetch path in loadAd.
     */
    private Map<String, RewardVideoAD> adCache = new LinkedHashMap<>();
    /**
     * Last ad requested by loadAd, and onADLoad reads this field; if a second request starts
     * before the first loads, the first load's callback shows the newer ad.
     */
    private RewardVideoAD currentAd;

    public GdtRewardVideo(Activity activity, String appId) {
        super(activity);
        if (isGdtAvailable()) {
            GDTADManager.getInstance().initWith(activity, appId);
        }
    }

    /**
     * Probes by class name for the three SDK classes this code uses, and any one missing returns
     * false, so init is skipped and loadAd only shows a toast.
     */
    public static boolean isGdtAvailable() {
        try {
            Class.forName("com.qq.e.comm.managers.GDTADManager");
            Class.forName("com.qq.e.ads.rewardvideo.RewardVideoAD");
            Class.forName("com.qq.e.ads.rewardvideo.RewardVideoADListener");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public void loadAd(final String mAdId) {
        if (isGdtAvailable()) {
            if (adCache != null) {
                // An empty map or an ID with no entry ends in playFail, and no new request is
                // made.
                if (adCache.size() > 0 && adCache.get(mAdId) != null) {
                    showAd(adCache.get(mAdId));
                } else {
                    CommonSubject.newInstance().playFail("GDT：广告加载失败!");
                }
            } else {
                showDialog("广告正在加载中...");
                // A six-second timer whose one-second ticks do nothing; unless onADLoad or onError
                // cancels it first, onFinish shows a slow-network toast while the dialog stays up.
                final CountDownTimer countDownTimer = new CountDownTimer(6000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        ToastUtils.makeText(activity, "当前网络环境较差，请耐心等待!",
                                Toast.LENGTH_SHORT).show();
                    }
                };
                countDownTimer.start();
                currentAd = new RewardVideoAD(activity, mAdId, new RewardVideoADListener() {
                    @Override
                    public void onADLoad() {
                        dismissDialog();
                        countDownTimer.cancel();
                        LogUtils.d("广告加载成功:" + mAdId);
                        showAd(currentAd);
                    }

                    @Override
                    public void onVideoCached() {

                    }

                    @Override
                    public void onADShow() {
                        // Showing the ad is already reported as play success, while the reward
                        // itself comes later through onReward.
                        reportAdWatch();
                        CommonSubject.newInstance().playSuccess("广点通广告播放成功!");
                    }

                    @Override
                    public void onADExpose() {

                    }

                    @Override
                    public void onReward() {
                        rewardIfReached(true);
                    }

                    @Override
                    public void onADClick() {
                        reportAdClick();
                    }

                    @Override
                    public void onVideoComplete() {
                        dismissDialog();
                        reportVideoEnd(false);
                    }

                    @Override
                    public void onADClose() {
                        dismissDialog();
                        reportAdClose();
                    }

                    @Override
                    public void onError(AdError adError) {
                        dismissDialog();
                        countDownTimer.cancel();
                        LogUtils.e(String.format(Locale.getDefault(), "onError, error code: %d, error msg: %s",
                                adError.getErrorCode(), adError.getErrorMsg()));
                        // Only error code 6000 adds the SDK's error message to the failure text,
                        // and other codes pass the code alone.
                        if (adError.getErrorCode() == 6000) {
                            CommonSubject.newInstance().playFail("GDT：广告加载失败，请检查手机网络是否正常! errorCode = " + adError.getErrorCode() + ", errorMsg = " + adError.getErrorMsg());
                        } else {
                            CommonSubject.newInstance().playFail("GDT：广告加载失败，请检查手机网络是否正常! errorCode = " + adError.getErrorCode());
                        }
                    }

                });
                currentAd.loadAD();
            }
        } else {
            ToastUtils.makeText(activity, "广告加载失败，当前包体未包含广点通广告！",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The ID list is ignored and the whole cache becomes null, so every later loadAd call requests
     * a new ad.
     */
    public void clearAdCache(List<String> adIds) {
        this.adCache = null;
    }

    private void showAd(RewardVideoAD ad) {
        if (ad != null) {
            if (!ad.hasShown()) {
                long delta = 1000;
                // True while uptime is more than 1000 ms before the ad's expiry; with expiry at
                // 50000 ms, a call at 48999 ms shows the ad, and one at 49000 ms reloads instead.
                boolean isExpired = SystemClock.elapsedRealtime() < ad.getExpireTimestamp() - delta;
                if (isExpired) {
                    ad.showAD();
                } else {
                    ToastUtils.makeText(activity, "激励视频广告已过期，请再次请求广告后进行广告展示！",
                            Toast.LENGTH_SHORT).show();
                    dismissDialog();
                    // The reload reuses this ad object and the listener it was built with.
                    ad.loadAD();
                }
            } else {
                ToastUtils.makeText(activity, "此条广告已经展示过，请再次请求广告后进行广告展示！",
                        Toast.LENGTH_SHORT).show();
                dismissDialog();
                ad.loadAD();
            }
        } else {
            // A null ad gets a toast and a dismissed dialog only, and no request is made.
            ToastUtils.makeText(activity, "广告未加载完成，请再次请求广告后进行广告展示!",
                    Toast.LENGTH_SHORT).show();
            dismissDialog();
        }
    }

}
