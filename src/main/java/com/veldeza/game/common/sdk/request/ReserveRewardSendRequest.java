/*
 * Builds the encrypted request parameters for sending a reservation reward. makeParams adds
 * optional role fields, then phone, code, code_sign, code_timeout, user_id and uuid, to the
 * inherited buildCommonParams JSON. The full serialized JSON is encrypted with the inherited
 * aesKey into "p". A reparsed copy without the code field is what gets logged. Fixed "ct"/"ac"
 * values and the inherited nonce as "ts" finish the map. Setters fill the fields before makeParams
 * reads them.
 */
package com.veldeza.game.common.sdk.request;

import android.content.Context;

import cn.kkk.tools.LogUtils;
import cn.kkk.tools.encryption.AesUtils;

import com.veldeza.game.common.sdk.entity.CommonRoleBean;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ReserveRewardSendRequest extends ApiRequest {

    private String userId;
    private String phone;
    /**
     * Travels in the encrypted payload together with codeSign and codeTimeout; the three are sent
     * as given, with no checks here.
     */
    private String code;
    private String codeSign;
    /**
     * Stored and sent as a String with no parsing, so any numeric meaning is left to the receiver.
     */
    private String codeTimeout;
    private String uuid;
    private CommonRoleBean role;

    public ReserveRewardSendRequest() {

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

    public void setCodeSign(String codeSign) {
        this.codeSign = codeSign;
    }

    @Override
    protected Map<String, String> makeParams(Context context) {
        Map<String, String> params = null;
        try {
            JSONObject object = buildCommonParams(context);
            // The role is optional: when it is absent, only the phone, code and identity fields
            // follow the common ones.
            if (getRole() != null) {
                object.put("server_id", getRole().getServerId());
                object.put("server_name", getRole().getServerName());
                object.put("role_id", getRole().getRoleId());
                object.put("role_name", getRole().getRoleName());
            }
            object.put("phone", getPhone());
            object.put("code", getCode());
            object.put("code_sign", getCodeSign());
            object.put("code_timeout", getCodeTimeout());
            object.put("user_id", getUserId());
            object.put("uuid", getUuid());

            String jsonStr = object.toString();

            // 日志中不输出验证码
            JSONObject logObject = new JSONObject(jsonStr);
            // Removal is done on a copy reparsed from jsonStr, so the encrypted "p" still carries
            // code.
            logObject.remove("code");
            LogUtils.d("请求参数:" + logObject);
            params = new HashMap<>();
            params.put("ct", "reserve_reward");
            params.put("ac", "send");
            params.put("ts", this.nonce);
            params.put("p", AesUtils.encrypt(jsonStr, aesKey));
        } catch (Exception e) {
            // Any failure, including reparsing the log copy, is logged and makes the method return
            // null.
            LogUtils.e(e);
            params = null;
        }

        return params;
    }

    public String getCode() {
        return code;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Plain assignment; the blank line inside has no effect.
     */
    public void setCode(String code) {
        this.code = code;

    }

    public void setRole(CommonRoleBean role) {
        this.role = role;
    }

    public CommonRoleBean getRole() {
        return role;
    }

    public String getUuid() {
        return uuid;
    }

    public String getCodeSign() {
        return codeSign;
    }

    public String getCodeTimeout() {
        return codeTimeout;
    }

    public void setCodeTimeout(String codeTimeout) {
        this.codeTimeout = codeTimeout;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
