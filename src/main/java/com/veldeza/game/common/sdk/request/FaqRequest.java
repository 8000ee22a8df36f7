/*
 * Builds the encrypted "faq" request for a user, with optional server and role identifiers, and
 * can turn it straight into a URL. makeParams merges user_id, uuid and any non-empty role fields
 * into the inherited common JSON. It encrypts that with aesKey and pairs it with ct and the
 * inherited nonce as ts. buildUrl hands that map to the inherited two-argument buildUrl.
 */
package com.veldeza.game.common.sdk.request;

import android.content.Context;
import android.text.TextUtils;

import cn.kkk.tools.LogUtils;
import cn.kkk.tools.encryption.AesUtils;

import com.veldeza.game.common.sdk.entity.CommonRoleBean;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FaqRequest extends ApiRequest {
    private String userId;
    private String uuid;
    private CommonRoleBean roleInfo;

    public void setRoleInfo(CommonRoleBean roleInfo) {
        this.roleInfo = roleInfo;
    }

    /**
     * Params are rebuilt on every call; if makeParams fails, null is what gets passed to the
     * inherited builder.
     */
    public String buildUrl(Context context) {
        return buildUrl(context, makeParams(context));
    }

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
            jsonObject.put("user_id", getUserId());
            jsonObject.put("uuid", getUuid());
            // Each role field is sent only when non-empty, so an empty string is dropped just like
            // null. role_level and balance are never sent by this request.
            if (getRoleInfo() != null) {
                if(!TextUtils.isEmpty(getRoleInfo().getServerId())) {
                    jsonObject.put("server_id", getRoleInfo().getServerId());
                }
                if(!TextUtils.isEmpty(getRoleInfo().getServerName())) {
                    jsonObject.put("server_name", getRoleInfo().getServerName());
                }
                if(!TextUtils.isEmpty(getRoleInfo().getRoleId())) {
                    jsonObject.put("role_id", getRoleInfo().getRoleId());
                }
                if(!TextUtils.isEmpty(getRoleInfo().getRoleName())) {
                    jsonObject.put("role_name", getRoleInfo().getRoleName());
                }
            }
            String content = jsonObject.toString();
            LogUtils.d("请求参数:" + content);
            params = new HashMap<>();
            params.put("ct", "faq");
            params.put("ts", nonce);
            params.put("p", AesUtils.encrypt(content, aesKey));
        } catch (Exception e) {
            // Exceptions are logged and turned into a null map rather than rethrown.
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

    public CommonRoleBean getRoleInfo() {
        return roleInfo;
    }
}
