/*
 * Builds the encrypted request parameters for redeeming a gift code. makeParams adds gift_code,
 * optional role fields, user_id and uuid to the inherited buildCommonParams JSON. It then encrypts
 * the serialized JSON with the inherited aesKey into "p", beside the fixed "ct"/"ac" values (both
 * "gift") and the inherited nonce as "ts". Fields are filled through setters before makeParams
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

public class GiftRequest extends ApiRequest {

    private String userId;
    /**
     * Sent as given; a null code leaves "gift_code" out, since org.json's put removes a key mapped
     * to null.
     */
    private String giftCode;
    private String uuid;
    private CommonRoleBean role;

    public GiftRequest() {

    }


    public String getUserId() {
        return userId;
    }

    @Override
    protected Map<String, String> makeParams(Context context) {
        Map<String, String> params = null;
        try {
            JSONObject object = buildCommonParams(context);
            object.put("gift_code", getGiftCode());

            // Unlike the ad requests, nothing here is required, so a request with only a gift code
            // still builds; role fields appear only when a role is set.
            if (getRole() != null) {
                object.put("server_id", getRole().getServerId());
                object.put("server_name", getRole().getServerName());
                object.put("role_id", getRole().getRoleId());
                object.put("role_name", getRole().getRoleName());
            }


            // The user and device identifiers go after the role block; key order does not matter
            // to the JSON object.
            object.put("user_id", getUserId());
            object.put("uuid", getUuid());

            String jsonStr = object.toString();

            LogUtils.d("请求参数:" + jsonStr);
            params = new HashMap<>();
            params.put("ct", "gift");
            params.put("ac", "gift");
            params.put("ts", this.nonce);
            params.put("p", AesUtils.encrypt(jsonStr, aesKey));
        } catch (Exception e) {
            // Failures from the JSON puts or encryption are logged and produce a null map.
            LogUtils.e(e);
            params = null;
        }

        return params;
    }

    public CommonRoleBean getRole() {
        return role;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUuid() {
        return uuid;
    }

    public void setRole(CommonRoleBean role) {
        this.role = role;
    }

    public String getGiftCode() {
        return giftCode;
    }

    public void setGiftCode(String giftCode) {
        this.giftCode = giftCode;
    }
}
