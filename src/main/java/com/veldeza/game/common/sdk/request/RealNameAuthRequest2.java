/*
 * Submits a user's ID card number and real name for the user/real_name_auth call. All four values
 * go into the inherited common JSON, whose full string is encrypted with aesKey into p and sent
 * with the inherited nonce as ts. Only a copy without id_card and real_name is logged, and any
 * exception returns null.
 */
package com.veldeza.game.common.sdk.request;

import android.content.Context;

import cn.kkk.tools.LogUtils;
import cn.kkk.tools.encryption.AesUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RealNameAuthRequest2 extends ApiRequest {

    private String userId;
    private String uuid;
    private String idCard;
    private String realName;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    @Override
    protected Map<String, String> makeParams(Context context) {
        Map<String, String> params = null;
        try {
            JSONObject jsonObject = buildCommonParams(context);
            jsonObject.put("user_id", getUserId());
            jsonObject.put("uuid", getUuid());
            jsonObject.put("id_card", getIdCard());
            jsonObject.put("real_name", getRealName());
            String content = jsonObject.toString();
            // 日志中不输出身份证号和姓名
            JSONObject logObject = new JSONObject(content);
            logObject.remove("id_card");
            logObject.remove("real_name");
            LogUtils.d("请求参数:" + logObject);
            params = new HashMap<>();
            params.put("ct", "user");
            params.put("ac", "real_name_auth");
            params.put("ts", nonce);
            // content, not logObject, is encrypted, so the server still receives id_card and
            // real_name.
            params.put("p", AesUtils.encrypt(content, aesKey));
        } catch (Exception e) {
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

    public String getIdCard() {
        return idCard;
    }

    public String getRealName() {
        return realName;
    }
}
