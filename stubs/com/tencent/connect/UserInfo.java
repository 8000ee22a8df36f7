// Stand-in for the QQ sign-in/share SDK (com.tencent.tauth, com.tencent.connect), which no registry serves.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/** Answers the profile of the signed-in user; the nickname is built from the open id. */
public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!token.isSessionValid()) {
                    listener.onError(new UiError(100030, "not signed in", "no valid session"));
                    return;
                }
                try {
                    // Only ret, msg and nickname are filled; the library's answer also carries
                    // fields such as gender and avatar urls.
                    JSONObject result = new JSONObject();
                    result.put("ret", 0);
                    result.put("msg", "");
                    result.put("nickname", "qq_" + token.getOpenId().substring(0, Math.min(6, token.getOpenId().length())).toLowerCase());
                    listener.onComplete(result);
                } catch (Exception e) {
                    listener.onError(new UiError(-4, e.getMessage(), null));
                }
            }
        });
    }
}
