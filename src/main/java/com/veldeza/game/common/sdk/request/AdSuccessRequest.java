/*
 * Builds the encrypted request parameters for reporting a successful ad. makeParams adds the user,
 * uuid, scene fields, locale language and expand, and the role fields when a role exists, onto the
 * inherited buildCommonParams JSON. It encrypts the serialized text with the inherited aesKey as
 * "p", alongside fixed "ct"/"ac" values and the inherited nonce as "ts". The setters populate the
 * state that makeParams reads in a single pass.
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

public class AdSuccessRequest extends ApiRequest {

    private String uuid;
    /**
     * Required before makeParams; its cpSceneId, sceneId and type are read without a null check,
     * so a null scene gives a null result.
     */
    private CommonSceneBean scene;
    /**
     * Primitive field, sent on every request; 0 when setExpand was never called.
     */
    private int expand;
    private CommonRoleBean role;
    private String userId;

    public AdSuccessRequest() {

    }

    public String getUserId() {
        return userId;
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
            // The value comes from Locale.getDefault(), e.g. "en", at the moment the map is built.
            object.put("game_language", Locale.getDefault().getLanguage());
            object.put("expand", getExpand());
            // Role data is optional; without a role the four server and role keys are not written.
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
            params.put("ac", "ad_success");
            params.put("ts", this.nonce);
            params.put("p", AesUtils.encrypt(jsonStr, aesKey));
        } catch (Exception e) {
            // The exception is only logged; the null return is the sole signal to the caller that
            // building failed.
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

    public CommonSceneBean getScene() {
        return scene;
    }

    public int getExpand() {
        return expand;
    }

    public void setRole(CommonRoleBean role) {
        this.role = role;
    }

    public void setScene(CommonSceneBean scene) {
        this.scene = scene;
    }

    public void setExpand(int expand) {
        this.expand = expand;
    }
}
