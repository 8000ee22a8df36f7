// Stand-in for the rewarded-video ad SDK (com.qq.e), which no registry serves.
package com.qq.e.comm.managers;

import android.content.Context;
import android.text.TextUtils;

public class GDTADManager {
    private static final GDTADManager instance = new GDTADManager();
    private String appId;

    public static GDTADManager getInstance() {
        return instance;
    }

    public synchronized boolean initWith(Context context, String appId) {
        this.appId = appId;
        return isInitialized();
    }

    /** True after an initWith that carried an app id. */
    public synchronized boolean isInitialized() {
        return !TextUtils.isEmpty(appId);
    }
}
