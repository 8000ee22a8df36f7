/*
 * Plays reward videos from the bytedance openadsdk through AdController. The constructor
 * initialises the SDK and creates adNative, using a custom controller that limits the device data
 * the SDK may read. initAd preloads one ad per placement into rewardVideoCache. loadRewardVideo
 * then shows and removes the cached ad and starts loading its replacement. After clearCache sets
 * the cache to null, loadRewardVideo loads on demand instead, with a loading dialog and a
 * six-second slow-network toast. showRewardVideo attaches the download and interaction listeners
 * that report installs, views, clicks and closes and publish results through CommonSubject.
 */
package com.veldeza.game.common.channels.toutiao.rewardvideo;

import android.Manifest;
import android.app.Activity;
import android.content.res.Configuration;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.Toast;

import cn.kkk.tools.AppUtils;
import cn.kkk.tools.LogUtils;
import cn.kkk.tools.device.DeviceInfoUtils;
import cn.kkk.tools.permission.PermissionsGrantActivity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.TTLocation;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.veldeza.game.common.sdk.base.AdController;
import com.veldeza.game.common.sdk.callback.ResultCallback2;
import com.veldeza.game.common.sdk.observer.CommonSubject;
import com.veldeza.game.common.sdk.realname.oaid.OaidHelper;
import com.veldeza.game.common.sdk.request.AdInstalledRequest;
import com.veldeza.game.common.sdk.toast.ToastUtils;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ToutiaoRewardAd extends AdController {
    private TTAdManager adManager;
    private TTAdNative adNative;
    /**
     * Maps a placement id to one preloaded ad. A null value here switches loadRewardVideo from
     * cache mode to on-demand loading.
     */
    private Map<String, TTRewardVideoAd> rewardVideoCache = new LinkedHashMap<>();
    /**
     * Shared by every ad this object shows, so only the first onInstalled across all of them sends
     * an install request.
     */
    private boolean installReported;

    /**
     * adManager and adNative are assigned only when the SDK classes are present; otherwise they
     * stay null.
     */
    public ToutiaoRewardAd(final Activity activity, String appId) {
        super(activity);
        if (isSdkPresent()) {
            //通过 TTCustomController 声明当前App的数据使用规则，经 TTAdConfig.Builder().customController 传入SDK
            TTCustomController ttCustomController = new TTCustomController() {
                @Override
                public boolean isCanUseLocation() {
                    // Location is always refused to the SDK.
                    return false;
                }

                @Override
                public TTLocation getTTLocation() {
                    return super.getTTLocation();
                }

                @Override
                public boolean isCanUsePhoneState() {
                    // Phone state may be used only while READ_PHONE_STATE is granted.
                    String[] permissions = {Manifest.permission.READ_PHONE_STATE};

                    return PermissionsGrantActivity.checkAllPermissionsGranted(activity, permissions);
                }

                @Override
                public String getDevImei() {
                    String imei = DeviceInfoUtils.getImei(activity);
                    // An IMEI of "0" is treated as unavailable and passed to the SDK as null.
                    return TextUtils.equals(imei, "0") ? null : imei;
                }

                @Override
                public boolean isCanUseWifiState() {
                    return super.isCanUseWifiState();
                }

                @Override
                public boolean isCanUseWriteExternal() {
                    String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

                    // External storage writes may be used only while WRITE_EXTERNAL_STORAGE is
                    // granted.
                    return PermissionsGrantActivity.checkAllPermissionsGranted(activity, permissions);
                }

                @Override
                public String getDevOaid() {
                    // The OAID comes from OaidHelper.
                    return OaidHelper.getOaid();
                }

                @Override
                public boolean alist() {
                    return super.alist();
                }
            };
            TTAdConfig.Builder builder = new TTAdConfig.Builder()
                    .appId(appId)
                    .useTextureView(false) //是否使用TextureView控件播放视频
                    .appName(AppUtils.getAppName(this.activity))
                    .titleBarTheme(1)//Dialog主题
                    .allowShowNotify(true) //是否允许sdk展示通知栏提示
                    .allowShowPageWhenScreenLock(false) //是否在锁屏场景支持展示广告落地页
                    .directDownloadNetworkType(4, 5) //允许直接下载的网络状态集合
                    .supportMultiProcess(false)
                    .customController(ttCustomController);
            // The manager is fetched only after init, and adNative is created from it for this
            // activity.
            TTAdSdk.init(this.activity, builder.build());
            adManager = TTAdSdk.getAdManager();
            adNative = adManager.createAdNative(this.activity);
        }
    }

    /**
     * Builds the common slot settings without a code id; each caller adds the placement. For
     * example, a portrait screen of 1080x2340 gives image size 1080x2340 and orientation 1, while
     * landscape or undefined orientation gives 2.
     */
    private AdSlot.Builder createAdSlotBuilder() {
        int orientation = activity.getResources().getConfiguration().orientation;
        //竖屏传1，其余传2
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            orientation = 1;
        } else {
            orientation = 2;
        }
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

        return new AdSlot.Builder()
                .setSupportDeepLink(true)
                .setImageAcceptedSize(dm.widthPixels, dm.heightPixels)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setUserID("")//用户id
                .setOrientation(orientation);//设置期望视频播放的方向
    }

    /**
     * Checks only three SDK classes. It is static and runs at construction and at the start of
     * each public entry point.
     */
    public static boolean isSdkPresent() {
        boolean isNormal = true;
        try {
            Class.forName("com.bytedance.sdk.openadsdk.TTAdSdk");
            Class.forName("com.bytedance.sdk.openadsdk.TTAdManager");
            Class.forName("com.bytedance.sdk.openadsdk.TTAdNative");
        } catch (ClassNotFoundException e) {
            isNormal = false;
        }
        return isNormal;
    }

    public void loadRewardVideo(final String placementId) {
        if (isSdkPresent()) {
            // A non-null cache means only a cached ad can be played. A placement without one fails
            // at once instead of loading.
            if (rewardVideoCache != null) {
                if(rewardVideoCache.size() > 0 && rewardVideoCache.get(placementId) !=null ){
                    // A cached ad shows once, so the placement is loaded again for the next play.
                    showRewardVideo(rewardVideoCache.remove(placementId));
                    // The replacement load fills the slot for the next call; until it arrives, a
                    // second call for the same placement fails.
                    cacheRewardVideo(placementId);
                }
                else {
                    // Reached, for example, when initAd never listed the placement, its preload
                    // failed, or the previous ad was taken and its replacement has not arrived
                    // yet.
                    CommonSubject.newInstance().playFail("TT:" + placementId + "'广告位加载失败，无法进行播放!");
                }
            } else {
                // Six seconds with one-second ticks that do nothing. If neither result callback
                // has cancelled it by then, a toast asks the user to wait, and the load itself
                // continues.
                final CountDownTimer timer = new CountDownTimer(6000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        ToastUtils.makeText(activity, "当前网络环境较差，请耐心等待!", Toast.LENGTH_SHORT).show();
                    }
                };
                timer.start();
                showDialog("广告正在加载中...");
                AdSlot adSlot = createAdSlotBuilder().setCodeId(placementId).build();
                adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
                    @Override
                    public void onError(int code, String msg) {
                        // Cancelled on error so the slow-network toast cannot appear after the
                        // failure message.
                        timer.cancel();
                        dismissDialog();
                        LogUtils.e("code = " + code + ",message = " + msg);
                        CommonSubject.newInstance().playFail("TT:广告加载失败，请检查手机网络是否正常! code = " + code);
                    }

                    @Override //视频广告素材加载到内存回调
                    public void onRewardVideoCached() {
                        LogUtils.d("本地视频广告加载完成");
                    }

                    @Override //视频广告信息返回
                    public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                        LogUtils.d("广告加载完成");
                        // A null ad leaves the timer running and the dialog open; on success the
                        // dialog is closed later by onAdShow.
                        if (ttRewardVideoAd != null) {
                            timer.cancel();
                            showRewardVideo(ttRewardVideoAd);
                        }
                    }
                });
            }
        } else {
            ToastUtils.makeText(activity, "广告加载失败，当前包体未包含穿山甲广告!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads one ad for each placement into the cache, so loadRewardVideo can show it at once.
     */
    public void initAd(List<String> placementIds) {
        if (isSdkPresent()) {
            // Loads run independently; a failing placement only logs. A null list throws
            // NullPointerException in the for-each.
            for (String placementId : placementIds) {
                cacheRewardVideo(placementId);
            }
        }
    }

    /**
     * Stores the ad under its placement when it arrives; a later arrival for the same placement
     * replaces the earlier entry.
     */
    private void cacheRewardVideo(final String placementId) {
        AdSlot adSlot = createAdSlotBuilder().setCodeId(placementId).build();
        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                LogUtils.e("TT:" + placementId + "广告位缓存失败：code = " + code + ",message = " + msg);
            }

            @Override
            public void onRewardVideoCached() {
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                // Results that arrive after clearCache are dropped because the map is then null.
                if (ttRewardVideoAd != null && rewardVideoCache != null) {
                    rewardVideoCache.put(placementId, ttRewardVideoAd);
                }
            }
        });
    }

    /**
     * The list argument is not read; the whole map is dropped, and later loads go through the
     * on-demand path.
     */
    public void clearCache(List<String> list) {
        //清除所有
        rewardVideoCache = null;
    }

    /**
     * Both listeners are attached before showRewardVideoAd, so callbacks from the show reach them.
     */
    private void showRewardVideo(TTRewardVideoAd ttRewardVideoAd) {
        ttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {

            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onInstalled(String fileName, String appName) {
                // onInstalled 回调表示它下载的应用安装完成
                if (!installReported) {
                    // The flag is set before the request is sent, so a failed request is not
                    // retried on a later install.
                    installReported = true;
                    AdInstalledRequest request = new AdInstalledRequest();
                    request.setUserId(getUserId());
                    request.setUuid(getUuid());
                    request.setScene(getScene());
                    request.setRole(getRole());
                    request.setExpand(getAdPosition());
                    request.setAppName(appName);
                    // The request result is only logged.
                    request.sendRequest(activity, new ResultCallback2() {
                        @Override
                        public void onFail(String code, String message) {
                            LogUtils.e("安装完成打点失败：code = " + code + ", message = " + message);
                        }

                        @Override
                        public void onSuccess(String code, String message) {
                            LogUtils.d("安装完成打点成功");
                        }
                    });
                }
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {

            }
        });

        ttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {//广告开始播放回调
                dismissDialog();
                // Watch is reported and success published when the ad is shown, not when it
                // finishes.
                reportAdWatch();
                CommonSubject.newInstance().playSuccess("穿山甲广告播放成功!");
            }

            @Override
            public void onAdVideoBarClick() {
                reportAdClick();
            }

            @Override
            public void onAdClose() {//广告关闭回调
                dismissDialog();
                reportAdClose();
            }

            @Override
            public void onVideoComplete() {//广告播放完成
                dismissDialog();
                // The inherited playVideoAd runs on video completion; onRewardVerify below only
                // logs.
                playVideoAd();
            }

            @Override
            public void onVideoError() {//广告播放出错回调
                dismissDialog();
                // A playback error publishes the same network message that load errors use.
                CommonSubject.newInstance().playFail("TT:广告加载失败，请检查手机网络是否正常!");
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                // 奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励数量，rewardName：奖励名称
                LogUtils.d("onRewardVerify：rewardVerify = " + rewardVerify + "，rewardAmount = " + rewardAmount + "，rewardName = " + rewardName + ", errorCode="+errorCode+", errorMsg="+errorMsg);
            }

            @Override
            public void onSkippedVideo() {//视频提前关闭回调
            }
        });
        ttRewardVideoAd.showRewardVideoAd(activity);
    }
}
