/*
 * Carries every login and account-binding value a caller may supply and turns them into the
 * encrypted user/login call. Callers set whichever fields apply through the setters. makeParams
 * copies all thirteen into the inherited common JSON, where null values drop out because
 * JSONObject.put removes a key for null. The full string is encrypted into p and sent with ct
 * "user", ac "login" and the inherited nonce as ts, while only a redacted copy is logged.
 */
package com.veldeza.game.common.sdk.request;

import android.content.Context;

import cn.kkk.tools.LogUtils;
import cn.kkk.tools.encryption.AesUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LoginRequest extends ApiRequest {

    private String userId;
    private String token;
    private String unionId;
    private String bindUser;
    private String appId;
    private String openId;
    private String openKey;
    private String loginType;
    private String unicodeId;
    private String bindType;
    private String bindUid;
    private String ext;

    public String getBindUid() {
        return bindUid;
    }

    public void setBindUid(String bindUid) {
        this.bindUid = bindUid;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUuid() {
        return uuid;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Sent as the uuid key; being declared after its accessors changes nothing, as it defaults to
     * null like the other fields.
     */
    private String uuid;

    public String getBindType() {
        return bindType;
    }

    public void setBindType(String bindType) {
        this.bindType = bindType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getLoginType() {
        return loginType;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getOpenKey() {
        return openKey;
    }

    public void setOpenKey(String openKey) {
        this.openKey = openKey;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUnicodeId() {
        return unicodeId;
    }

    public void setUnicodeId(String unicodeId) {
        this.unicodeId = unicodeId;
    }

    @Override
    protected Map<String, String> makeParams(Context context) {
        Map<String, String> params = null;
        try {
            JSONObject jsonObject = buildCommonParams(context);
            // Some keys differ from the field names (unionId becomes unionid, openKey becomes
            // openkey, appId becomes appid), so server key names must be kept here rather than
            // derived from getters.
            jsonObject.put("user_id", getUserId());
            jsonObject.put("uuid", getUuid());
            jsonObject.put("token", getToken());
            jsonObject.put("unionid", getUnionId());
            jsonObject.put("bind_uid", getBindUid());
            jsonObject.put("bind_type", getBindType());
            jsonObject.put("bind_user", getBindUser());
            jsonObject.put("unicode_id", getUnicodeId());
            jsonObject.put("appid", getAppId());
            jsonObject.put("openid", getOpenId());
            jsonObject.put("openkey", getOpenKey());
            jsonObject.put("login_type", getLoginType());
            jsonObject.put("ext", getExt());
            String content = jsonObject.toString();
            // 日志中不输出登录凭证
            JSONObject logObject = new JSONObject(content);
            logObject.remove("token");
            logObject.remove("openkey");
            LogUtils.d("请求参数:" + logObject);
            params = new HashMap<String, String>();
            params.put("ct", "user");
            params.put("ac", "login");
            params.put("ts", nonce);
            // content, not logObject, is encrypted, so the credentials still reach the server.
            params.put("p", AesUtils.encrypt(content, aesKey));
        } catch (Exception e) {
            // A JSON parse or encryption error is logged and returns null rather than a map
            // without p.
            LogUtils.e(e);
            params = null;
        }
        return params;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getBindUser() {
        return bindUser;
    }

    public void setBindUser(String bindUser) {
        this.bindUser = bindUser;
    }

}
