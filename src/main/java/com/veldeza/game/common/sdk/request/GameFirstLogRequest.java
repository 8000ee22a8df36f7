/*
 * Reports a user's first game entry as a log call (ct "log", ac "game_first"). The inherited
 * common JSON gets user_id and uuid, plus the server, role, level and balance fields when a role
 * is set. The JSON string is encrypted with aesKey into p and sent with the inherited nonce as ts.
 * Any exception yields null.
 */
package com.veldeza.game.common.sdk.request;

import android.content.Context;

import cn.kkk.tools.LogUtils;
import cn.kkk.tools.encryption.AesUtils;

import com.veldeza.game.common.sdk.entity.CommonRoleBean;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GameFirstLogRequest extends ApiRequest {
    private String userId;
    private String uuid;
    private CommonRoleBean roleInfo;

    public void setRoleInfo(CommonRoleBean roleInfo) {
        this.roleInfo = roleInfo;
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
            // Without a role, only the user identifiers are sent. With one, all six role keys are
            // written, and a key whose value is null is removed by JSONObject.put.
            if (roleInfo != null) {
                jsonObject.put("server_id", roleInfo.getServerId());
                jsonObject.put("server_name", roleInfo.getServerName());
                jsonObject.put("role_id", roleInfo.getRoleId());
                jsonObject.put("role_name", roleInfo.getRoleName());
                jsonObject.put("role_level", roleInfo.getRoleLevel());
                jsonObject.put("balance", roleInfo.getBalance());
            }

            String content = jsonObject.toString();
            // The plaintext, role and balance included, is logged at debug level before
            // encryption.
            LogUtils.d("请求参数:" + content);
            params = new HashMap<>();
            params.put("ct", "log");
            params.put("ac", "game_first");
            params.put("ts", nonce);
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
}
