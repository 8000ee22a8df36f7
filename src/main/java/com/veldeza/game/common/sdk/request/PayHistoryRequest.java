/*
 * Requests a user's pay history (ct "pay", ac "pay_history"). user_id and uuid are always written,
 * with server and role ids and names taken from an optional CommonPayInfoBean. The inherited
 * common JSON is then encrypted with aesKey into p and sent with the inherited nonce as ts, or
 * null is returned on any exception.
 */
package com.veldeza.game.common.sdk.request;

import android.content.Context;

import cn.kkk.tools.LogUtils;
import cn.kkk.tools.encryption.AesUtils;

import com.veldeza.game.common.sdk.entity.CommonPayInfoBean;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PayHistoryRequest extends ApiRequest {
    private String userId;
    private String uuid;
    /**
     * Optional here, and only its server and role fields are read, so any amount or product data
     * in the bean is ignored.
     */
    private CommonPayInfoBean payInfo;

    public void setPayInfo(CommonPayInfoBean payInfo) {
        this.payInfo = payInfo;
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
            // Without payInfo the query carries only the user identifiers; null getter values are
            // omitted by JSONObject.put.
            if (payInfo != null) {
                jsonObject.put("server_id", payInfo.getServerID());
                jsonObject.put("server_name", payInfo.getServerName());
                jsonObject.put("role_id", payInfo.getRoleID());
                jsonObject.put("role_name", payInfo.getRoleName());
            }
            String content = jsonObject.toString();
            LogUtils.d("请求参数:" + content);
            params = new HashMap<>();
            params.put("ct", "pay");
            params.put("ac", "pay_history");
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
