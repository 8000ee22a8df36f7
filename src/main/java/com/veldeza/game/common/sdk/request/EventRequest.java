/*
 * Sends a named event for a user, optionally tagged with the current role and any number of extra
 * strings. Callers fill the fields through the setters. makeParams then merges them into the
 * inherited common JSON and encrypts the JSON string with aesKey into p. It sends that with ct
 * "event" and the inherited nonce as ts, and returns null on any exception.
 */
package com.veldeza.game.common.sdk.request;

import android.content.Context;

import cn.kkk.tools.LogUtils;
import cn.kkk.tools.encryption.AesUtils;

import com.veldeza.game.common.sdk.entity.CommonRoleBean;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class EventRequest extends ApiRequest {
    private String userId;
    private String uuid;

    private String event;
    /**
     * Optional extra values, sent as ext1, ext2 and so on in array order; a null or empty array
     * sends none.
     */
    private String extras[];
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

    public void setEvent(String event) {
        this.event = event;
    }

    @Override
    protected Map<String, String> makeParams(Context context) {
        Map<String, String> params = null;
        try {
            JSONObject jsonObject = buildCommonParams(context);
            jsonObject.put("user_id", getUserId());
            jsonObject.put("uuid", getUuid());
            // Role keys are added only when a role was set. A null getter value makes Android's
            // JSONObject.put remove the key, so it is simply absent.
            if (roleInfo != null) {
                jsonObject.put("server_id", roleInfo.getServerId());
                jsonObject.put("server_name", roleInfo.getServerName());
                jsonObject.put("role_id", roleInfo.getRoleId());
                jsonObject.put("role_name", roleInfo.getRoleName());
                jsonObject.put("role_level", roleInfo.getRoleLevel());
                jsonObject.put("balance", roleInfo.getBalance());
            }
            jsonObject.put("event", getEvent());
            if (getExtras() != null && getExtras().length > 0) {
                for (int i = 0; i < getExtras().length; i++) {
                    // Keys are 1-based: extras {"a","b"} become ext1="a" and ext2="b". A null
                    // element drops its key, but later elements keep their numbers.
                    jsonObject.put("ext" + (i + 1), getExtras()[i]);
                }
            }
            String content = jsonObject.toString();
            // The full plaintext, including user and role data, goes to the debug log before
            // encryption.
            LogUtils.d("请求参数:" + content);
            params = new HashMap<>();
            params.put("ct", "event");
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

    public String getEvent() {
        return event;
    }

    public String[] getExtras() {
        return extras;
    }

    /**
     * 此参数可选
     */
    public void setExtras(String[] extras) {
        this.extras = extras;
    }
}
