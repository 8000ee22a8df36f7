// Stand-in for the Sigmob rewarded-video ad SDK (com.sigmob.windad), which no registry serves.
package com.sigmob.windad;

import android.content.Context;
import android.text.TextUtils;

public class WindAds {
    private static final WindAds instance = new WindAds();
    private boolean started;
    private boolean debug;

    public static WindAds sharedAds() {
        return instance;
    }

    public void setDebugEnable(boolean enable) {
        debug = enable;
    }

    /** Starts only with an app id and key. */
    public synchronized boolean startWithOptions(Context context, WindAdOptions options) {
        started = options != null && !TextUtils.isEmpty(options.getAppId()) && !TextUtils.isEmpty(options.getAppKey());
        return started;
    }

    public synchronized boolean isStarted() {
        return started;
    }
}
