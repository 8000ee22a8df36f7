/*
 * Builds the pay call with action get_single_notify_fail_order for one user. user_id and uuid are
 * added to the inherited common JSON, which is encrypted with aesKey into p and sent with ct "pay"
 * and the inherited nonce as ts.
 */
package com.veldeza.game.common.sdk.request;

import android.content.Context;

import cn.kkk.tools.LogUtils;
import cn.kkk.tools.encryption.AesUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class NotifyFailOrderRequest extends ApiRequest {
    private String userId;
    private String uuid;


    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }


    @Override
    protected Map<String, String> makeParams(Context context) {
        Map<String, String> params = null;
        try {
            JSONObject jsonObject = buildCommonParams(context);
            // No order id is sent, only the two user identifiers; an unset one is null and is left
            // out of the JSON.
            jsonObject.put("user_id", getUserId());
            jsonObject.put("uuid", getUuid());

            String content = jsonObject.toString();
            LogUtils.d("请求参数:" + content);
            params = new HashMap<>();
            params.put("ct", "pay");
            params.put("ac", "get_single_notify_fail_order");
            params.put("ts", nonce);
            params.put("p", AesUtils.encrypt(content, aesKey));
        } catch (Exception e) {
            // Failures are logged and return null.
            LogUtils.e(e);
            params = null;
        }
        return params;
    }

    public String getUserId() {
        return userId;
    }

    public String getUuid() {
        return uuid;
    }
}
