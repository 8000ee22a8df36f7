// Stand-in for the Sigmob rewarded-video ad SDK (com.sigmob.windad), which no registry serves.
package com.sigmob.windad.rewardedVideo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAds;

import java.util.HashSet;
import java.util.Set;

/**
 * Loads rewarded videos per placement and shows them once each. Showing plays no media: it
 * reports play start, play end and close (watched to the end). Callbacks arrive on the main thread.
 */
public class WindRewardedVideoAd {
    private static final WindRewardedVideoAd instance = new WindRewardedVideoAd();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Set<String> readyPlacements = new HashSet<>();
    private WindRewardedVideoAdListener listener;

    public static WindRewardedVideoAd sharedInstance() {
        return instance;
    }

    public void setWindRewardedVideoAdListener(WindRewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public synchronized boolean isReady(String placementId) {
        return readyPlacements.contains(placementId);
    }

    public void loadAd(WindRewardAdRequest request) {
        final WindRewardedVideoAdListener target = listener;
        final String placementId = request.getPlacementId();
        if (!WindAds.sharedAds().isStarted() || TextUtils.isEmpty(placementId)) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (target != null) {
                        target.onVideoAdLoadError(new WindAdError(600100, "sdk not started or empty placement id"), placementId);
                    }
                }
            });
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    target.onVideoAdPreLoadSuccess(placementId);
                }
            }
        });
        // This stub marks the placement ready on the next main-thread turn with no network
        // request, while the real SDK fetches the ad first and may take longer or fail.
        post(new Runnable() {
            @Override
            public void run() {
                synchronized (WindRewardedVideoAd.this) {
                    readyPlacements.add(placementId);
                }
                if (target != null) {
                    target.onVideoAdLoadSuccess(placementId);
                }
            }
        });
    }

    /**
     * The activity argument is ignored and no screen opens here, whereas the real SDK uses it to
     * present the video.
     */
    public void show(Activity activity, WindRewardAdRequest request) {
        final WindRewardedVideoAdListener target = listener;
        final String placementId = request.getPlacementId();
        boolean ready;
        synchronized (this) {
            ready = readyPlacements.remove(placementId);
        }
        if (target == null) {
            return;
        }
        if (!ready) {
            post(new Runnable() {
                @Override
                public void run() {
                    target.onVideoAdPlayError(new WindAdError(600200, "ad not ready"), placementId);
                }
            });
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                target.onVideoAdPlayStart(placementId);
            }
        });
        post(new Runnable() {
            @Override
            public void run() {
                target.onVideoAdPlayEnd(placementId);
            }
        });
        post(new Runnable() {
            @Override
            public void run() {
                target.onVideoAdClosed(new WindRewardInfo(), placementId);
            }
        });
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
