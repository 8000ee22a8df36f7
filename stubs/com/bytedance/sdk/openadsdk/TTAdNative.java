// Stand-in for the ByteDance rewarded-video ad SDK (com.bytedance.sdk.openadsdk), which no registry serves.
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/** Loads a rewarded video for a placement: the ad, then its cached media, on the main thread. */
public class TTAdNative {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    TTAdNative() {
    }

    public void loadRewardVideoAd(final AdSlot adSlot, final RewardVideoAdListener listener) {
        if (!TTAdSdk.isReady() || TextUtils.isEmpty(adSlot.getCodeId())) {
            final String message = TTAdSdk.isReady() ? "empty code id" : "sdk not initialised";
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(40000, message);
                }
            });
            return;
        }
        final TTRewardVideoAd ad = new TTRewardVideoAd(adSlot);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onRewardVideoAdLoad(ad);
            }
        });
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onRewardVideoCached();
            }
        });
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }
}
