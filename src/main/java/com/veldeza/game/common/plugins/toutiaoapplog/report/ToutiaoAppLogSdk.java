/*
 * Forwards game analytics to Toutiao AppLog as a plugin driven through the SdkPlugin callbacks.
 * init gives AppLog the app id as a string, the channel and the name. Of the activity lifecycle,
 * only resume and pause are passed on. Registration goes to GameReportHelper, every other tracked
 * event goes to onEventV3 with the map's other entries as parameters, and role info goes out as a
 * "role" event.
 */
package com.veldeza.game.common.plugins.toutiaoapplog.report;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.kkk.tools.LogUtils;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.InitConfig;
import com.bytedance.applog.util.UriConfig;
import com.veldeza.game.common.sdk.base.SdkPlugin;
import com.veldeza.game.common.sdk.entity.CommonRoleBean;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Toutiao AppLog analytics plugin. PluginProxy.initAppLog creates it from the manifest's app id,
 * name and channel; it reports page resume/pause, registration, order, payment and role events.
 */
public class ToutiaoAppLogSdk implements SdkPlugin {

    private final int appId;
    private final String appName;
    private final String appChannel;

    public ToutiaoAppLogSdk(int appId, String appName, String appChannel) {
        this.appId = appId;
        this.appName = appName;
        this.appChannel = appChannel;
    }

    @Override
    public void onAttach(Context context) {
    }

    @Override
    public void init(Context context) {
        InitConfig config = new InitConfig(String.valueOf(appId), appChannel);
        config.setAppName(appName);
        config.setUriConfig(UriConfig.DEFAULT);
        // The application context is passed, not the caller's context, which may be an activity.
        AppLog.init(context.getApplicationContext(), config);
        LogUtils.d("toutiao applog init: appId=" + appId + ", appName=" + appName + ", appChannel=" + appChannel);
    }

    @Override
    public void onCreate(Activity act) {
    }

    @Override
    public void onStart(Activity act) {
    }

    @Override
    public void onRestart(Activity act) {
    }

    @Override
    public void onResume(Activity act) {
        AppLog.onResume(act);
    }

    @Override
    public void onPause(Activity act) {
        AppLog.onPause(act);
    }

    @Override
    public void onStop(Activity act) {
    }

    @Override
    public void onDestroy(Activity act) {
    }

    @Override
    public void onNewIntent(Activity act, Intent intent) {
    }

    /**
     * CommonSubject puts the event name ("register", "order", "pay_success") under "event".
     */
    @Override
    public void trackEvent(Context context, Map<String, Object> map) {
        // A map without "event" gives the name "null", because String.valueOf turns a null value
        // into that text.
        String event = String.valueOf(map.get("event"));
        if ("register".equals(event)) {
            // Registration goes only to GameReportHelper, with the channel as its first argument
            // and success true; the map's other entries are not sent.
            GameReportHelper.onEventRegister(appChannel, true);
        } else {
            onEvent(context, map);
        }
    }

    @Override
    public void onEvent(Context context, Map<String, Object> map) {
        // The JSONObject is a copy, so removing "event" leaves the caller's map unchanged; for
        // example, {event=pay_success, amount=6} is sent as event pay_success with {"amount":6}.
        JSONObject params = new JSONObject(map);
        params.remove("event");
        AppLog.onEventV3(String.valueOf(map.get("event")), params);
    }

    @Override
    public void submitRoleInfo(Context context, CommonRoleBean roleBean) {
        // Without a role, no event is sent.
        if (roleBean == null) {
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("role_id", roleBean.getRoleId());
            params.put("role_name", roleBean.getRoleName());
            params.put("role_level", roleBean.getRoleLevel());
            params.put("server_id", roleBean.getServerId());
            params.put("server_name", roleBean.getServerName());
        } catch (JSONException e) {
            // On a JSON error the fields put so far are kept and the event is still sent.
            LogUtils.e(e);
        }
        AppLog.onEventV3("role", params);
    }
}
