/*
 * Builds the encrypted request parameters for submitting a secret code. makeParams adds
 * secret_code, user_id and uuid to the inherited buildCommonParams JSON and encrypts the full
 * serialized text with the inherited aesKey as "p". Only a reparsed copy without secret_code is
 * logged. Fixed "ct"/"ac" values (both "secret") and the inherited nonce as "ts" complete the map.
 */
package com.veldeza.game.common.sdk.request;

import android.content.Context;

import cn.kkk.tools.LogUtils;
import cn.kkk.tools.encryption.AesUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 密钥码请求
 */
public class SecretRequest extends ApiRequest {

    /**
     * Sent as given; a null value means the "secret_code" key is left out of the JSON.
     */
    private String secretCode;
    private String uuid;
    private String userId;

    public SecretRequest() {

    }


    public String getUserId() {
        return userId;
    }

    @Override
    protected Map<String, String> makeParams(Context context) {
        Map<String, String> params = null;
        try {
            JSONObject object = buildCommonParams(context);
            object.put("secret_code", getSecretCode());
            object.put("user_id", getUserId());
            object.put("uuid", getUuid());

            String jsonStr = object.toString();

            // 日志中不输出密钥码
            JSONObject logObject = new JSONObject(jsonStr);
            // Stripping the key from a reparsed copy keeps jsonStr, and so the encrypted "p",
            // intact.
            logObject.remove("secret_code");
            LogUtils.d("请求参数:" + logObject);
            params = new HashMap<>();
            params.put("ct", "secret");
            params.put("ac", "secret");
            params.put("ts", this.nonce);
            params.put("p", AesUtils.encrypt(jsonStr, aesKey));
        } catch (Exception e) {
            // JSON, reparse and encryption failures are logged and the method returns null.
            LogUtils.e(e);
            params = null;
        }

        return params;
    }

    public String getUuid() {
        return uuid;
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

    public void setSecretCode(String secretCode) {
        this.secretCode = secretCode;
    }
}
