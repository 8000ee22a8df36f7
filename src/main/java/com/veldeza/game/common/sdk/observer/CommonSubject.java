/*
 * One hub for the whole process that holds at most one observer of each kind (anti-addiction,
 * protocol, video ad and the tracking plugin) plus a list of Application callbacks, and forwards
 * events to them. newInstance always returns the same object. An event is dropped without notice
 * when no observer of its kind is attached, so an observer has to be attached before events fire
 * in order to receive them. Attaching an observer replaces the one attached before.
 */
package com.veldeza.game.common.sdk.observer;

import android.app.Application;
import android.content.Context;

import cn.kkk.tools.LogUtils;

import com.veldeza.game.common.sdk.base.SdkPlugin;
import com.veldeza.game.common.sdk.core.CommonApplicationCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 进程内唯一的观察者中心：Application 回调、防沉迷、协议、激励视频与统计插件
 */
public class CommonSubject {

    /**
     * Created eagerly when the class loads, so getting it needs no locking.
     */
    private static final CommonSubject INSTANCE = new CommonSubject();

    /**
     * Guarded by this object's lock; registration and the copy taken in applicationOncreate both
     * synchronize on it.
     */
    private final List<CommonApplicationCallBack> applicationCallBacks = new ArrayList<>();
    /**
     * Each of these is a single slot, and attaching an observer replaces the current one.
     */
    private CommonIndulgenceObserver indulgenceObserver;
    private CommonProtocolObserver protocolObserver;
    private CommonVideoAdObserver videoAdObserver;
    private SdkPlugin pluginProxy;

    private CommonSubject() {
    }

    public static CommonSubject newInstance() {
        return INSTANCE;
    }

    public synchronized void addCommonApplicationCallBack(CommonApplicationCallBack callBack) {
        applicationCallBacks.add(callBack);
    }

    /**
     * Works on a copy taken under the lock, so callbacks run without holding it, and a callback
     * may register another without a ConcurrentModificationException; a callback added during the
     * loop is not run in this pass.
     */
    public void applicationOncreate(Application application) {
        List<CommonApplicationCallBack> callBacks;
        synchronized (this) {
            callBacks = new ArrayList<>(applicationCallBacks);
        }
        for (CommonApplicationCallBack callBack : callBacks) {
            callBack.onCreate(application);
        }
    }

    public void attachCommonPluginApiImpl(SdkPlugin pluginProxy) {
        this.pluginProxy = pluginProxy;
    }

    /**
     * Sent to the plugin with the event name order.
     */
    public void onTrackOrder(Context context, Map<String, Object> map) {
        track(context, "order", map);
    }

    public void onTrackOrderSuccess(Context context, Map<String, Object> map) {
        track(context, "pay_success", map);
    }

    public void onTrackRegister(Context context) {
        track(context, "register", null);
    }

    // The plugin receives the caller's values plus the event name under "event".
    private void track(Context context, String event, Map<String, Object> map) {
        // Logged whether or not a plugin is attached.
        LogUtils.d("统计事件：" + event + " " + map);
        if (pluginProxy != null) {
            // A new map leaves the caller's map unchanged, and any event key the caller put in is
            // overwritten by the event name.
            Map<String, Object> data = new HashMap<>();
            if (map != null) {
                data.putAll(map);
            }
            data.put("event", event);
            pluginProxy.trackEvent(context, data);
        }
    }

    public void attachIndulegenceObserver(CommonIndulgenceObserver observer) {
        this.indulgenceObserver = observer;
    }

    public void showIndulgenceTips(String body) {
        if (indulgenceObserver != null) {
            indulgenceObserver.showIndulgenceTips(body);
        }
    }

    public void indulegenceGoNotice(String body) {
        if (indulgenceObserver != null) {
            indulgenceObserver.indulegenceGoNotice(body);
        }
    }

    public void attachProtocolObserver(CommonProtocolObserver observer) {
        this.protocolObserver = observer;
    }

    public void protocolGoLogin(String result) {
        if (protocolObserver != null) {
            protocolObserver.protocolGoLogin(result);
        }
    }

    public void attachVideoAdObserver(CommonVideoAdObserver observer) {
        this.videoAdObserver = observer;
    }

    public void playFail(String message) {
        if (videoAdObserver != null) {
            videoAdObserver.playFail(message);
        }
    }

    public void playSuccess(String message) {
        if (videoAdObserver != null) {
            videoAdObserver.playSuccess(message);
        }
    }

    public void showLog(String message) {
        LogUtils.d(message);
    }
}
