/*
 * Builds the encrypted request parameters for requesting a verification code. makeParams adds
 * phone, pos, user_id and uuid to the inherited buildCommonParams JSON and encrypts the serialized
 * text with the inherited aesKey into "p". The routing value goes in "ct" and the inherited nonce
 * in "ts". The phone and position setters must run before makeParams.
 */
package com.veldeza.game.common.sdk.request;

import android.content.Context;

import cn.kkk.tools.LogUtils;
import cn.kkk.tools.encryption.AesUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SendCodeRequest extends ApiRequest {

    private String phone;
    /**
     * Sent under the shorter key "pos"; passed through as a free-form string.
     */
    private String position;
    private String uuid;
    private String userId;

    public SendCodeRequest() {

    }

    public String getUserId() {
        return userId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    @Override
    protected Map<String, String> makeParams(Context context) {
        Map<String, String> params = null;
        try {
            JSONObject object = buildCommonParams(context);
            object.put("phone", getPhone());
            // A null position drops the "pos" key entirely, because org.json's put removes
            // null-valued mappings.
            object.put("pos", getPosition());
            object.put("user_id", getUserId());
            object.put("uuid", getUuid());

            String jsonStr = object.toString();

            LogUtils.d("请求参数:" + jsonStr);
            params = new HashMap<>();
            params.put("ct", "send_code");
            params.put("ts", this.nonce);
            params.put("p", AesUtils.encrypt(jsonStr, aesKey));
        } catch (Exception e) {
            // Any exception is logged and the result becomes null rather than a partial map.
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

    public String getPosition() {
        return position;
    }
}
