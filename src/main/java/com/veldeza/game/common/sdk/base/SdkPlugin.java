/*
 * Declares the hooks a plugin receives: activity lifecycle callbacks, a context-level attach and
 * init, event tracking with key-value maps, role submission and new intents. PluginProxy
 * implements it by passing each call to an optional delegate.
 */
package com.veldeza.game.common.sdk.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.veldeza.game.common.sdk.entity.CommonRoleBean;

import java.util.Map;

public interface SdkPlugin {

    void onAttach(Context context);

    void onResume(Activity act);

    void onPause(Activity act);

    void onStop(Activity act);

    void onDestroy(Activity act);

    void onRestart(Activity act);

    void init(Context context);

    void trackEvent(Context context, Map<String, Object> map);

    void onStart(Activity act);

    void onEvent(Context context, Map<String, Object> map);

    void submitRoleInfo(Context context, CommonRoleBean roleBean);

    void onNewIntent(Activity act, Intent intent);

    void onCreate(Activity act);
}
