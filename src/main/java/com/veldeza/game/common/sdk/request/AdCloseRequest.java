/*
 * Builds the encrypted request parameters for reporting that an ad was closed. makeParams layers
 * the user, uuid, scene fields, locale language, expand and an optional role onto the inherited
 * buildCommonParams JSON. It serializes that JSON once and encrypts the text with the inherited
 * aesKey as "p". Routing goes in fixed "ct"/"ac" entries and the inherited nonce goes in "ts".
 * Callers fill the fields through the setters first; makeParams only reads them.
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

public class AdCloseRequest extends ApiRequest {

    private String uuid;
    /**
     * Must be set before makeParams; a null scene makes its getScene() dereferences throw, which
     * yields a null map.
     */
    private CommonSceneBean scene;
    /**
     * An int, so it is never omitted; the default 0 is sent when setExpand was not called.
     */
    private int expand;
    private CommonRoleBean role;
    private String userId;

    public AdCloseRequest() {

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
            // The language comes from Locale.getDefault() when the map is built, e.g. "en", so a
            // locale change between calls changes the payload.
            object.put("game_language", Locale.getDefault().getLanguage());
            object.put("expand", getExpand());
            // The role block is skipped entirely when no role was set, leaving server_id,
            // server_name, role_id and role_name out.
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
            params.put("ac", "ad_close");
            params.put("ts", this.nonce);
            params.put("p", AesUtils.encrypt(jsonStr, aesKey));
        } catch (Exception e) {
            // Exceptions from the scene lookups, JSON puts or AesUtils.encrypt all end here; the
            // method then returns null, so callers must check for it.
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
