// Stand-in for the ByteDance rewarded-video ad SDK (com.bytedance.sdk.openadsdk), which no registry serves.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;

public class TTAdSdk {
    private static TTAdConfig config;
    private static final TTAdManager manager = new TTAdManager();

    public static synchronized void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    public static TTAdManager getAdManager() {
        return manager;
    }

    /** True after an init that carried an app id. */
    static synchronized boolean isReady() {
        return config != null && !TextUtils.isEmpty(config.getAppId());
    }
}
