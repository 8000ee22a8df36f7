/*
 * Passes each SdkPlugin call to an optional delegate, and each call does nothing while no delegate
 * exists. Only initAppLog creates a delegate. It checks by reflection that the AppLog classes are
 * present and reads the app id, name and channel from manifest metadata. It builds a
 * ToutiaoAppLogSdk only when all three settings are valid, then calls init. Lifecycle and event
 * calls made before initAppLog, or after it found the classes or settings missing, do nothing.
 */
package com.veldeza.game.common.sdk.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.kkk.tools.LogUtils;

import com.veldeza.game.common.plugins.toutiaoapplog.report.ToutiaoAppLogSdk;
import com.veldeza.game.common.sdk.entity.CommonRoleBean;
import com.veldeza.game.common.sdk.util.ManifestMetaData;

import java.util.Map;

public class PluginProxy implements SdkPlugin {

    /**
     * Null means no plugin; every override checks it first, so callers need no null check of their
     * own.
     */
    private SdkPlugin delegate = null;

    /**
     * Each Class.forName looks up a class by name; the first missing one throws
     * ClassNotFoundException and the result is false, so all four must load for true.
     */
    public static boolean isAppLogAvailable() {
        boolean result = false;
        try {
            Class.forName("com.bytedance.applog.AppLog");
            Class.forName("com.bytedance.applog.GameReportHelper");
            Class.forName("com.bytedance.applog.InitConfig");
            Class.forName("com.bytedance.applog.util.UriConfig");
            result = true;
        } catch (ClassNotFoundException e) {
            result = false;
        }
        return result;
    }

    @Override
    public void onAttach(Context context) {
        if (delegate != null) {
            delegate.onAttach(context);
        }
    }


    @Override
    public void onResume(Activity act) {
        if (delegate != null) {
            delegate.onResume(act);
        }
    }


    @Override
    public void onPause(Activity act) {
        if (delegate != null) {
            delegate.onPause(act);
        }
    }


    @Override
    public void onStop(Activity act) {
        if (delegate != null) {
            delegate.onStop(act);
        }
    }


    @Override
    public void onDestroy(Activity act) {
        if (delegate != null) {
            delegate.onDestroy(act);
        }
    }


    @Override
    public void onRestart(Activity act) {
        if (delegate != null) {
            delegate.onRestart(act);
        }
    }


    @Override
    public void trackEvent(Context context, Map<String, Object> map) {
        if (delegate != null) {
            delegate.trackEvent(context, map);
        }
    }


    /**
     * A second call with valid settings replaces the delegate with a new instance.
     */
    public void initAppLog(Application application) {
        if (PluginProxy.isAppLogAvailable()) {
            LogUtils.d("toutiao applog code exist");
            int appId = ManifestMetaData.getMetaInt(application, "CONSOLE_GAME_TOUTIAO_LOG_APPID");
            String appName = ManifestMetaData.getMetaString(application, "CONSOLE_GAME_TOUTIAO_LOG_APPNAME");
            String appChannel = ManifestMetaData.getMetaString(application, "CONSOLE_GAME_TOUTIAO_LOG_APPCHANNEL");
            // An appId of 0, or an empty name or channel, counts as a configuration error. The
            // error is logged and the delegate is left unchanged.
            if (appId == 0 || TextUtils.isEmpty(appName) || TextUtils.isEmpty(appChannel)) {
                LogUtils.e("toutiao applog: 头条参数错误，appId=" + appId + ", appName=" + appName + ", appChannel=" + appChannel);
            } else {
                delegate = new ToutiaoAppLogSdk(appId, appName, appChannel);
            }
            // init runs in both branches but reaches only an existing delegate, so after a
            // configuration error on a first call it does nothing.
            init(application);
        } else {
            // When the classes are absent, no metadata is read and init is not called.
            LogUtils.e("toutiao applog code not exist");
        }
    }


    @Override
    public void onStart(Activity act) {
        if (delegate != null) {
            delegate.onStart(act);
        }
    }


    @Override
    public void init(Context context) {
        if (delegate != null) {
            delegate.init(context);
        }
    }


    @Override
    public void onEvent(Context context, Map<String, Object> extra) {
        if (delegate != null) {
            delegate.onEvent(context, extra);
        }
    }


    @Override
    public void submitRoleInfo(Context context, CommonRoleBean roleBean) {
        if (delegate != null) {
            delegate.submitRoleInfo(context, roleBean);
        }
    }


    @Override
    public void onNewIntent(Activity act, Intent intent) {
        if (delegate != null) {
            delegate.onNewIntent(act, intent);
        }
    }


    @Override
    public void onCreate(Activity act) {
        if (delegate != null) {
            delegate.onCreate(act);
        }
    }
}
