// Stand-in for the Baidu game channel SDK (com.baidu.gamesdk), which no registry serves.
package com.baidu.gamesdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/** Initialises when the setting carries an app id and key; answers on the main thread (0 = success). */
public class BDGameSDK {
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_BAD_SETTING = -10;

    public static void init(Activity activity, BDGameSDKSetting setting, final IResponse<Void> response) {
        final boolean valid = setting != null && setting.getAppID() > 0 && !TextUtils.isEmpty(setting.getAppKey());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (valid) {
                    response.onResponse(RESULT_SUCCESS, "init success", null);
                } else {
                    response.onResponse(RESULT_BAD_SETTING, "app id or app key missing", null);
                }
            }
        });
    }
}
