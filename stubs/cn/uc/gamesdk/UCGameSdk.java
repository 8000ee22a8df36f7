// Stand-in for the UC game channel SDK (cn.gundam.sdk.shell, cn.uc.gamesdk), which no registry serves.
package cn.uc.gamesdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.param.SDKParams;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Answers each call with an event to the registered receivers' {@link Subscribe} methods, on the
 * main thread: init succeeds with a game id, login signs in a session built from it, pay answers
 * unpaid unless a test has called {@link #setPaidForTest}, exit confirms at once.
 */
public class UCGameSdk {
    private static final int EVENT_INIT_SUCC = 1;
    private static final int EVENT_INIT_FAILED = 2;
    private static final int EVENT_LOGIN_SUCC = 4;
    private static final int EVENT_LOGIN_FAILED = 5;
    private static final int EVENT_PAY_SUCC = 7;
    private static final int EVENT_PAY_FAILED = 8;
    private static final int EVENT_EXIT_SUCC = 15;

    private static final UCGameSdk instance = new UCGameSdk();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<SDKEventReceiver> receivers = new ArrayList<>();
    private int gameId;
    private boolean paid;

    public static UCGameSdk defaultSdk() {
        return instance;
    }

    public synchronized void registerSDKEventReceiver(SDKEventReceiver receiver) {
        if (receiver != null && !receivers.contains(receiver)) {
            receivers.add(receiver);
        }
    }

    public synchronized void unregisterSDKEventReceiver(SDKEventReceiver receiver) {
        receivers.remove(receiver);
    }

    public synchronized void initSdk(Activity activity, SDKParams params) {
        Object info = params == null ? null : params.get("gameParams");
        if (info instanceof ParamInfo && ((ParamInfo) info).getGameId() > 0) {
            gameId = ((ParamInfo) info).getGameId();
            dispatch(EVENT_INIT_SUCC);
        } else {
            dispatch(EVENT_INIT_FAILED, "gameParams with a game id is required");
        }
    }

    public synchronized void login(Activity activity, SDKParams params) {
        if (gameId <= 0) {
            dispatch(EVENT_LOGIN_FAILED, "sdk not initialised");
            return;
        }
        // The session id is made up here from the game id and a random UUID, without the login
        // screen the UC SDK shows.
        String sid = gameId + "_" + UUID.randomUUID().toString().replace("-", "");
        dispatch(EVENT_LOGIN_SUCC, sid);
    }

    public synchronized void pay(Activity activity, SDKParams params) {
        if (gameId <= 0) {
            dispatch(EVENT_PAY_FAILED, "sdk not initialised");
            return;
        }
        // Payment fails unless a test has set the flag; the stub opens no payment screen, unlike
        // the UC SDK.
        if (!paid) {
            dispatch(EVENT_PAY_FAILED, "not paid");
            return;
        }
        // The order info: the pay arguments as JSON under "response".
        Bundle orderInfo = new Bundle();
        orderInfo.putString("response", new JSONObject(params).toString());
        dispatch(EVENT_PAY_SUCC, orderInfo);
    }

    /** Only tests call this: makes the next payments complete. */
    public synchronized void setPaidForTest(boolean isPaid) {
        paid = isPaid;
    }


    /**
     * Confirms exit at once, where the UC SDK first asks the player.
     */
    public void exit(Activity activity, SDKParams params) {
        dispatch(EVENT_EXIT_SUCC, "exit");
    }

    public void submitRoleData(Context context, SDKParams params) {
        // Only logs the data here; the UC SDK reports it to its servers.
        Log.d("UCStandIn", "role data " + params);
    }

    private void dispatch(final int event, final Object... args) {
        final List<SDKEventReceiver> targets;
        synchronized (this) {
            targets = new ArrayList<>(receivers);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (SDKEventReceiver receiver : targets) {
                    for (Method method : receiver.getClass().getDeclaredMethods()) {
                        Subscribe subscribe = method.getAnnotation(Subscribe.class);
                        if (subscribe == null || subscribe.event() != event
                                || method.getParameterTypes().length != args.length) {
                            continue;
                        }
                        try {
                            method.setAccessible(true);
                            method.invoke(receiver, args);
                        } catch (Exception e) {
                            Log.e("UCStandIn", "event " + event + " failed", e);
                        }
                    }
                }
            }
        });
    }
}
