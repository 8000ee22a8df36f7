/*
 * Submits a user's online time through the user/online_time_summit call. The setters fill user_id,
 * uuid and onlineTime. makeParams adds them to the inherited common JSON, encrypts its string with
 * aesKey into p, and pairs it with the inherited nonce as ts. It returns null on any exception.
 */
package com.veldeza.game.common.sdk.request;

import android.content.Context;

import cn.kkk.tools.LogUtils;
import cn.kkk.tools.encryption.AesUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class OnlineTimeRequest extends ApiRequest {
    private String userId;
    private String uuid;
    /**
     * A primitive int, so it defaults to 0 and is always sent even if never set; its unit is
     * whatever callers pass in.
     */
    private int onlineTime;

    public void setOnlineTime(int onlineTime) {
        this.onlineTime = onlineTime;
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
            // Unlike the string ids, this value cannot be null, so the online_time key is present
            // in every payload.
            jsonObject.put("online_time", getOnlineTime());
            String content = jsonObject.toString();
            LogUtils.d("请求参数:" + content);
            params = new HashMap<>();
            params.put("ct", "user");
            params.put("ac", "online_time_summit");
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

    public int getOnlineTime() {
        return onlineTime;
    }
}
