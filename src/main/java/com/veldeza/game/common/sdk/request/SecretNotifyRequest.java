/*
 * Sends an order's secret code for a user under ct "secret", ac "secret_notify". user_id, uuid,
 * order_id and secret_code are added to the inherited common JSON. The whole string is encrypted
 * with aesKey into p and sent with the inherited nonce as ts, while the debug log gets a copy
 * without secret_code. Any exception returns null.
 */
package com.veldeza.game.common.sdk.request;

import android.content.Context;

import cn.kkk.tools.LogUtils;
import cn.kkk.tools.encryption.AesUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SecretNotifyRequest extends ApiRequest {
    private String secretCode;
    private String orderId;
    private String userId;
    private String uuid;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setSecretCode(String secretCode) {
        this.secretCode = secretCode;
    }

    @Override
    protected Map<String, String> makeParams(Context context) {
        Map<String, String> params = null;
        try {
            JSONObject jsonObject = buildCommonParams(context);
            jsonObject.put("user_id", getUserId());
            jsonObject.put("uuid", getUuid());
            jsonObject.put("order_id", getOrderId());
            jsonObject.put("secret_code", getSecretCode());
            String content = jsonObject.toString();
            // 日志中不输出密钥字段
            JSONObject logObject = new JSONObject(content);
            logObject.remove("secret_code");
            LogUtils.d("请求参数:" + logObject);
            params = new HashMap<>();
            params.put("ct", "secret");
            params.put("ac", "secret_notify");
            params.put("ts", nonce);
            params.put("p", AesUtils.encrypt(content, aesKey));
        } catch (Exception e) {
            // Failures are logged and return null, so callers must treat null as a failed build
            // rather than an empty request.
            LogUtils.e(e);
            params = null;
        }
        return params;

    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getSecretCode() {
        return secretCode;
    }

    public String getUserId() {
        return userId;
    }

    public String getUuid() {
        return uuid;
    }
}
