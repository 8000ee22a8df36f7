// Stand-in for the rewarded-video ad SDK (com.qq.e), which no registry serves.
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

/**
 * A rewarded video for one placement. Loading reports load then cached; showing plays no media
 * and reports show, exposure, completion, reward and close in that order. All callbacks arrive
 * on the main thread. A loaded ad stays valid for 30 minutes (elapsedRealtime base) and shows once.
 */
public class RewardVideoAD {
    private static final long VALID_MILLIS = 30 * 60 * 1000L;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String posId;
    private final RewardVideoADListener listener;
    private boolean loaded;
    private boolean shown;
    private long expireTimestamp;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * Loads nothing over the network: success is posted at once whenever the SDK was initialised.
     */
    public void loadAD() {
        if (!GDTADManager.getInstance().isInitialized() || TextUtils.isEmpty(posId)) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(new AdError(4001, "sdk not initialised or empty placement id"));
                }
            });
            return;
        }
        loaded = true;
        shown = false;
        expireTimestamp = SystemClock.elapsedRealtime() + VALID_MILLIS;
        post(new Runnable() {
            @Override
            public void run() {
                listener.onADLoad();
            }
        });
        post(new Runnable() {
            @Override
            public void run() {
                listener.onVideoCached();
            }
        });
    }

    public boolean hasShown() {
        return shown;
    }

    public long getExpireTimestamp() {
        return expireTimestamp;
    }

    /**
     * Posts every callback at once with no video screen, unlike the real SDK, which plays the ad
     * in its own activity.
     */
    public void showAD() {
        if (!loaded || shown || SystemClock.elapsedRealtime() >= expireTimestamp) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(new AdError(4014, "no valid ad to show"));
                }
            });
            return;
        }
        shown = true;
        post(new Runnable() {
            @Override
            public void run() {
                listener.onADShow();
            }
        });
        post(new Runnable() {
            @Override
            public void run() {
                listener.onADExpose();
            }
        });
        post(new Runnable() {
            @Override
            public void run() {
                listener.onVideoComplete();
            }
        });
        post(new Runnable() {
            @Override
            public void run() {
                listener.onReward();
            }
        });
        post(new Runnable() {
            @Override
            public void run() {
                listener.onADClose();
            }
        });
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
