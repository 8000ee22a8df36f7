// Stand-in for the AnyThink rewarded-video mediation SDK (com.anythink), which no registry serves.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

/**
 * A rewarded video for one placement. Showing plays no media: it reports play start, play end,
 * reward and close, in that order, on the main thread. A loaded ad shows once.
 */
public class ATRewardVideoAd {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private ATRewardVideoListener listener;
    private boolean ready;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public synchronized boolean isAdReady() {
        return ready;
    }

    public void load() {
        final ATRewardVideoListener target = listener;
        if (!ATSDK.isInitialized() || TextUtils.isEmpty(placementId)) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (target != null) {
                        target.onRewardedVideoAdFailed(new AdError("2001", "sdk not initialised or empty placement id"));
                    }
                }
            });
            return;
        }
        synchronized (this) {
            // Marks the ad ready at once with no network request, unlike AnyThink, which fetches
            // an ad first.
            ready = true;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    target.onRewardedVideoAdLoaded();
                }
            }
        });
    }

    /**
     * Plays nothing: the four callbacks are posted back to back, so reward and close follow start
     * with no video shown.
     */
    public void show(Activity activity) {
        final ATRewardVideoListener target = listener;
        final ATAdInfo info = new ATAdInfo(placementId);
        boolean wasReady;
        synchronized (this) {
            wasReady = ready;
            ready = false;
        }
        if (target == null) {
            return;
        }
        if (!wasReady) {
            post(new Runnable() {
                @Override
                public void run() {
                    target.onRewardedVideoAdPlayFailed(new AdError("4001", "no ad ready to show"), info);
                }
            });
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                target.onRewardedVideoAdPlayStart(info);
            }
        });
        post(new Runnable() {
            @Override
            public void run() {
                target.onRewardedVideoAdPlayEnd(info);
            }
        });
        post(new Runnable() {
            @Override
            public void run() {
                target.onReward(info);
            }
        });
        post(new Runnable() {
            @Override
            public void run() {
                target.onRewardedVideoAdClosed(info);
            }
        });
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
