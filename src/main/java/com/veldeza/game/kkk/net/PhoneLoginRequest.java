/*
 * Builds the encrypted parameter map for logging in with a phone verification code. The six string
 * fields are set one by one. makeParams then copies bind id, bind type, bind user, code, code
 * signature and code timeout into the common JSON, logs the plain JSON, AES-encrypts it and
 * returns it with the user/phoneLogin routing keys and the nonce. Any exception gives null.
 */
package com.veldeza.game.kkk.net;

import android.content.Context;

import cn.kkk.tools.LogUtils;
import cn.kkk.tools.encryption.AesUtils;

import com.veldeza.game.common.sdk.request.ApiRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PhoneLoginRequest extends ApiRequest {

    /**
     * 绑定ID
     */
    private String bindUid;

    /**
     * 绑定类型
     */
    private String bindType;

    /**
     * 绑定用户
     */
    private String bindUser;

    /**
     * 验证码
     */
    private String code;

    /**
     * 验证码签名
     */
    private String codeSign;

    /**
     * 验证码超时时间
     */
    private String codeTimeout;

    /**
     *
     * @param bindUid  绑定ID
     */
    public void setBindUid(String bindUid) {
        this.bindUid = bindUid;
    }

    /**
     *
     * @param bindType 绑定类型
     */
    public void setBindType(String bindType) {
        this.bindType = bindType;
    }


    public String getBindType() {
        return bindType;
    }

    public String getBindUid() {
        return bindUid;
    }

    public String getBindUser() {
        return bindUser;
    }

    public String getCode() {
        return code;
    }

    public void setBindUser(String bindUser) {
        this.bindUser = bindUser;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCodeSign(String codeSign) {
        this.codeSign = codeSign;
    }

    public void setCodeTimeout(String codeTimeout) {
        this.codeTimeout = codeTimeout;
    }

    public String getCodeSign() {
        return codeSign;
    }

    public String getCodeTimeout() {
        return codeTimeout;
    }

    @Override
    protected Map<String, String> makeParams(Context context) {
        Map<String, String> params;
        try {
            JSONObject jsonObject = buildCommonParams(context);
            // The fields are read through the getters at build time, so every setter must run
            // before makeParams. An unset field is null, and org.json drops its key from the JSON.
            jsonObject.put("bind_uid", getBindUid());
            jsonObject.put("bind_type", getBindType());
            jsonObject.put("bind_user", getBindUser());
            jsonObject.put("code", getCode());
            jsonObject.put("code_sign", getCodeSign());
            jsonObject.put("code_timeout", getCodeTimeout());


            String paramsStr = jsonObject.toString();
            LogUtils.d("请求参数:" + paramsStr);
            params = new HashMap<>();
            params.put("ct", "user");
            params.put("ac", "phoneLogin");
            params.put("ts", nonce);
            // Only the JSON is encrypted, under "p"; the routing keys and the nonce stay in plain
            // form in the map.
            params.put("p", AesUtils.encrypt(paramsStr, aesKey));

        } catch (Exception e) {
            // Failures are logged and collapse to a null map, never a partial one.
            LogUtils.e(e);
            params = null;
        }

        return params;
    }
}
