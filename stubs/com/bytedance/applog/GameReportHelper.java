// Stand-in for the ByteDance AppLog analytics SDK (com.bytedance.applog), which no registry serves.
package com.bytedance.applog;

import org.json.JSONException;
import org.json.JSONObject;

/** Game events, reported through {@link AppLog#onEventV3}. */
public class GameReportHelper {
    public static void onEventRegister(String method, boolean isSuccess) {
        JSONObject params = new JSONObject();
        try {
            params.put("method", method);
            params.put("is_success", isSuccess);
        } catch (JSONException ignored) {
        }
        AppLog.onEventV3("register", params);
    }
}
