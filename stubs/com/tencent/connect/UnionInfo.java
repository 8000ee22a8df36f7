// Stand-in for the QQ sign-in/share SDK (com.tencent.tauth, com.tencent.connect), which no registry serves.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/** Answers the union id of the signed-in user, built from the app id and open id. */
public class UnionInfo {
    private final QQToken token;

    public UnionInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUnionId(final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!token.isSessionValid()) {
                    listener.onError(new UiError(100030, "not signed in", "no valid session"));
                    return;
                }
                try {
                    JSONObject result = new JSONObject();
                    result.put("client_id", token.getAppId());
                    result.put("openid", token.getOpenId());
                    // The union id is derived locally from the open id alone, with no request to
                    // QQ's servers, which is where the real SDK gets it.
                    result.put("unionid", UUID.nameUUIDFromBytes(("union:" + token.getOpenId())
                            .getBytes(StandardCharsets.UTF_8)).toString().replace("-", "").toUpperCase());
                    listener.onComplete(result);
                } catch (Exception e) {
                    listener.onError(new UiError(-4, e.getMessage(), null));
                }
            }
        });
    }
}
