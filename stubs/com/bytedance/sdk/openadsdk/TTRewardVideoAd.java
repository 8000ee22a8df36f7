// Stand-in for the ByteDance rewarded-video ad SDK (com.bytedance.sdk.openadsdk), which no registry serves.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * A loaded rewarded video. Showing it plays no media: it reports show, completion, the reward of
 * its slot and close, in that order, on the main thread. An ad shows once.
 */
public class TTRewardVideoAd {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final AdSlot adSlot;
    private RewardAdInteractionListener interactionListener;
    private boolean shown;

    TTRewardVideoAd(AdSlot adSlot) {
        this.adSlot = adSlot;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        interactionListener = listener;
    }

    /** The ad promotes no app, so no download is ever reported. */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    /**
     * No bar click or skip is reported here; the real SDK reports them when the user does either.
     */
    public void showRewardVideoAd(Activity activity) {
        final RewardAdInteractionListener listener = interactionListener;
        if (listener == null) {
            return;
        }
        if (shown) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onVideoError();
                }
            });
            return;
        }
        shown = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow();
            }
        });
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onVideoComplete();
            }
        });
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onRewardVerify(true, adSlot.getRewardAmount(), adSlot.getRewardName(), 0, "");
            }
        });
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdClose();
            }
        });
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onSkippedVideo();
    }
}
