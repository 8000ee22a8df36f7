// Stand-in for the QQ sign-in/share SDK (com.tencent.tauth, com.tencent.connect), which no registry serves.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Signs in a local user whose open id is built from the app id, and takes shares, answering the
 * listeners on the main thread. It starts no activity, so there is never an activity result to
 * hand on; it stands in for the QQ client as well, which therefore counts as installed.
 */
public class Tencent {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final QQToken qqToken;

    private Tencent(String appId) {
        qqToken = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /**
     * Always false here; the library returns true for a result it handles and then answers the
     * listener.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public boolean isQQInstalled(Context context) {
        return true;
    }

    public boolean isSessionValid() {
        return qqToken.isSessionValid();
    }

    public void login(Activity activity, String scope, final IUiListener listener) {
        String appId = qqToken.getAppId();
        if (TextUtils.isEmpty(appId)) {
            post(listener, null, new UiError(-1, "appId is empty", "createInstance got no app id"));
            return;
        }
        try {
            JSONObject result = new JSONObject();
            result.put("ret", 0);
            result.put("openid", UUID.nameUUIDFromBytes(("qq:" + appId).getBytes(StandardCharsets.UTF_8))
                    .toString().replace("-", "").toUpperCase());
            result.put("access_token", UUID.randomUUID().toString().replace("-", "").toUpperCase());
            result.put("expires_in", "7776000");
            result.put("scope", scope);
            post(listener, result, null);
        } catch (JSONException e) {
            post(listener, null, new UiError(-4, e.getMessage(), null));
        }
    }

    public void logout(Context context) {
        qqToken.clear();
    }

    public void setAccessToken(String token, String expiresIn) {
        qqToken.setAccessToken(token, expiresIn);
    }

    public void setOpenId(String openId) {
        qqToken.setOpenId(openId);
    }

    public QQToken getQQToken() {
        return qqToken;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        if (params == null || (TextUtils.isEmpty(params.getString("imageLocalUrl"))
                && TextUtils.isEmpty(params.getString("imageUrl")) && TextUtils.isEmpty(params.getString("targetUrl")))) {
            post(listener, null, new UiError(-6, "nothing to share", "no image and no target url"));
            return;
        }
        try {
            post(listener, new JSONObject().put("ret", 0), null);
        } catch (JSONException e) {
            post(listener, null, new UiError(-4, e.getMessage(), null));
        }
    }

    public void releaseResource() {
        // Nothing is held beyond the session, which stays until logout.
    }

    private static void post(final IUiListener listener, final JSONObject result, final UiError error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (error != null) {
                    listener.onError(error);
                } else {
                    listener.onComplete(result);
                }
            }
        });
    }
}
