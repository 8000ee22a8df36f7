// Stand-in for the UC channel ad SDK (cn.sirius.nga), which no registry serves.
package cn.sirius.nga;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.util.Map;

/**
 * Comes up when given an app id. Showing an ad plays no media: it reports show, then (for a
 * reward video) reward and completion, then close, on the main thread; without init or a
 * position id it reports an error.
 */
public class NGASDK {
    public static final String TYPE_INTERSTITIAL = "interstitial";
    public static final String TYPE_REWARD_VIDEO = "reward_video";
    public static final String TYPE_SPLASH = "splash";
    public static final String TYPE_BANNER = "banner";

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static String appId;

    /** Told whether the ad SDK came up. */
    public interface InitCallback {
        void success();

        void fail(Throwable throwable);
    }

    /** The steps of one ad, in the order they happen. */
    public interface AdListener {
        void onShow();

        void onReward();

        void onComplete();

        void onClose();

        void onError(int code, String message);
    }

    public static void init(Context context, final String id, final InitCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(id)) {
                    callback.fail(new IllegalArgumentException("app id is required"));
                } else {
                    synchronized (NGASDK.class) {
                        appId = id;
                    }
                    callback.success();
                }
            }
        });
    }

    public static void showAd(Activity activity, final String type, final String posId, Map<String, String> extra,
                              final AdListener listener) {
        final boolean ready;
        synchronized (NGASDK.class) {
            ready = appId != null;
        }
        Log.d("NGAStandIn", "show " + type + " " + posId + " " + extra);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!ready || TextUtils.isEmpty(posId)) {
                    listener.onError(4001, "sdk not initialised or empty position id");
                    return;
                }
                listener.onShow();
                if (TYPE_REWARD_VIDEO.equals(type)) {
                    listener.onReward();
                    listener.onComplete();
                }
                listener.onClose();
            }
        });
    }

    public static synchronized void destroy() {
        appId = null;
    }
}
