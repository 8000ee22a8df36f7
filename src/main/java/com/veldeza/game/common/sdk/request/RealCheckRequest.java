/*
 * Builds the encrypted request parameters for a real-name status check. makeParams adds only
 * user_id and uuid to the inherited buildCommonParams JSON, encrypts the serialized text with the
 * inherited aesKey as "p", and adds fixed "ct"/"ac" values and the inherited nonce as "ts". It is
 * the smallest payload here and needs only the two setters before makeParams.
 */
package com.veldeza.game.common.sdk.request;

import android.content.Context;

import cn.kkk.tools.LogUtils;
import cn.kkk.tools.encryption.AesUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 实名认证查询
 */
public class RealCheckRequest extends ApiRequest {

    private String uuid;
    private String userId;

    public RealCheckRequest() {

    }


    public String getUserId() {
        return userId;
    }

    @Override
    protected Map<String, String> makeParams(Context context) {
        Map<String, String> params = null;
        try {
            JSONObject object = buildCommonParams(context);
            // Both identifiers are optional at this level; a null value drops its key rather than
            // failing.
            object.put("user_id", getUserId());
            object.put("uuid", getUuid());

            String jsonStr = object.toString();

            LogUtils.d("请求参数:" + jsonStr);
            params = new HashMap<>();
            params.put("ct", "user");
            params.put("ac", "zhongxuanbu_real_check");
            params.put("ts", this.nonce);
            params.put("p", AesUtils.encrypt(jsonStr, aesKey));
        } catch (Exception e) {
            // Any exception from JSON building or encryption is logged and the method returns
            // null.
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
}
