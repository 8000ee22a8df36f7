// Stand-in for the AnyThink rewarded-video mediation SDK (com.anythink), which no registry serves.
package com.anythink.core.api;

import android.content.Context;
import android.text.TextUtils;

public class ATSDK {
    private static boolean initialized;

    /** Initialises only with an app id and key. */
    public static synchronized void init(Context context, String appId, String appKey) {
        initialized = !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey);
    }

    public static synchronized boolean isInitialized() {
        return initialized;
    }

    public static String getSDKVersionName() {
        return "stand-in";
    }
}
