/*
 * Builds the encrypted request parameters for fetching an ad. makeParams extends the inherited
 * buildCommonParams JSON with the user, uuid and scene fields, the locale language, ad_config_id
 * and expand, plus role fields when a role is present. It encrypts the serialized JSON with the
 * inherited aesKey into "p", and adds fixed "ct"/"ac" values and the inherited nonce as "ts".
 * Fields are set through setters beforehand and read once per makeParams call.
 */
package com.veldeza.game.common.sdk.request;

import android.content.Context;

import cn.kkk.tools.LogUtils;
import cn.kkk.tools.encryption.AesUtils;

import com.veldeza.game.common.sdk.entity.CommonRoleBean;
import com.veldeza.game.common.sdk.entity.CommonSceneBean;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class AdGetRequest extends ApiRequest {

    private String userId;
    private String uuid;
    /**
     * Must be non-null when makeParams runs; otherwise the getScene() dereferences throw and the
     * method returns null.
     */
    private CommonSceneBean scene;
    /**
     * Among the ad requests shown, only this one sends an ad config id; as a primitive it is sent
     * as 0 when never set.
     */
    private int adConfigId;
    private int expand;


    private CommonRoleBean role;

    public AdGetRequest() {

    }


    public int getAdConfigId() {
        return adConfigId;
    }

    @Override
    protected Map<String, String> makeParams(Context context) {
        Map<String, String> params = null;
        try {
            JSONObject object = buildCommonParams(context);
            object.put("user_id", getUserId());
            object.put("uuid", getUuid());
            object.put("cp_scene_id", getScene().getCpSceneId());
            object.put("scene_id", getScene().getSceneId());
            object.put("ad_type", getScene().getType());
            // Read from the default locale at build time, e.g. "zh" under a Chinese locale, rather
            // than stored on the request.
            object.put("game_language", Locale.getDefault().getLanguage());
            object.put("ad_config_id", getAdConfigId());
            object.put("expand", getExpand());
            // Server and role keys are added only when a role was supplied; otherwise the payload
            // carries none of the four.
            if (role != null) {
                object.put("server_id", getRole().getServerId());
                object.put("server_name", getRole().getServerName());
                object.put("role_id", getRole().getRoleId());
                object.put("role_name", getRole().getRoleName());
            }

            String jsonStr = object.toString();

            LogUtils.d("请求参数:" + jsonStr);
            params = new HashMap<>();
            params.put("ct", "ad");
            params.put("ac", "ad_get");
            params.put("ts", this.nonce);
            params.put("p", AesUtils.encrypt(jsonStr, aesKey));
        } catch (Exception e) {
            // Logs the failure and returns null instead of a partially filled map; a missing scene
            // is one way to get here.
            LogUtils.e(e);
            params = null;
        }

        return params;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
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

    public CommonSceneBean getScene() {
        return scene;
    }

    public int getExpand() {
        return expand;
    }

    public void setScene(CommonSceneBean scene) {
        this.scene = scene;
    }

    public void setAdConfigId(int adConfigId) {
        this.adConfigId = adConfigId;
    }

    public void setExpand(int expand) {
        this.expand = expand;
    }
}
