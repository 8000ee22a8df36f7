/*
 * Builds the encrypted request parameters for submitting a real-name identity check. makeParams
 * adds user_id, uuid, id_card and real_name to the inherited buildCommonParams JSON, and encrypts
 * the full serialized JSON with the inherited aesKey into "p". For logging, it works from a
 * reparsed copy with the identity fields removed. Fixed "ct"/"ac" values and the inherited nonce
 * as "ts" complete the map. All four fields are set through setters before makeParams.
 */
package com.veldeza.game.common.sdk.request;

import android.content.Context;

import cn.kkk.tools.LogUtils;
import cn.kkk.tools.encryption.AesUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RealNameAuthRequest extends ApiRequest {

    /**
     * Held as a plain string until makeParams copies it into the payload; no format check happens
     * here.
     */
    private String idCard;
    private String realName;
    private String uuid;
    private String userId;

    public RealNameAuthRequest() {

    }


    public String getUserId() {
        return userId;
    }

    @Override
    protected Map<String, String> makeParams(Context context) {
        Map<String, String> params = null;
        try {
            JSONObject object = buildCommonParams(context);
            object.put("user_id", getUserId());
            object.put("uuid", getUuid());
            object.put("id_card", getIdCard());
            object.put("real_name", getRealName());

            // The encrypted payload carries id_card and real_name; the log copy below strips both.
            String jsonStr = object.toString();

            // 日志中不输出身份证号和姓名
            JSONObject logObject = new JSONObject(jsonStr);
            // The removals act on a separate object built from jsonStr, so the string later passed
            // to AesUtils.encrypt is unchanged.
            logObject.remove("id_card");
            logObject.remove("real_name");
            LogUtils.d("请求参数:" + logObject);
            params = new HashMap<>();
            params.put("ct", "user");
            params.put("ac", "zhongxuanbu_real_name_auth");
            // The nonce goes out unencrypted beside the ciphertext, not inside the JSON.
            params.put("ts", this.nonce);
            params.put("p", AesUtils.encrypt(jsonStr, aesKey));
        } catch (Exception e) {
            // Failures, including a JSON parse error on the log copy, are logged and yield null.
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

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }
}
