// Stand-in for the ByteDance AppLog analytics SDK (com.bytedance.applog), which no registry serves.
package com.bytedance.applog;

import android.content.Context;

import org.json.JSONObject;

/**
 * Logs the init and every report it is given as "name(args)". Nothing is sent anywhere.
 */
public class AppLog {
    public static void init(Context context, InitConfig config) {
        record("init(" + config + ")");
    }

    public static void onResume(Context context) {
        record("onResume(" + context.getClass().getName() + ")");
    }

    public static void onPause(Context context) {
        record("onPause(" + context.getClass().getName() + ")");
    }

    public static void onEventV3(String event, JSONObject params) {
        record("onEventV3(" + event + ", " + params + ")");
    }

    private static synchronized void record(String entry) {
        android.util.Log.d("AppLogStandIn", entry);
    }
}
