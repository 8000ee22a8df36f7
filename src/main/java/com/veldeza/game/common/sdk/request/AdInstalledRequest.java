/*
 * Builds the encrypted request parameters for reporting an ad-related app install. makeParams puts
 * app_name first, then the user, uuid, scene fields, locale language and expand onto the inherited
 * buildCommonParams JSON. Role fields are added only when a role is set. The serialized JSON is
 * encrypted with the inherited aesKey into "p", and fixed "ct"/"ac" values plus the inherited
 * nonce as "ts" complete the map. Setters must be called before makeParams reads the fields.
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

public class AdInstalledRequest extends ApiRequest {

    /**
     * The extra field this request carries compared with the click and close reports; a null value
     * leaves "app_name" out of the JSON, because org.json's put drops a key mapped to null.
     */
    private String appName;
    private String uuid;
    /**
     * Required: makeParams dereferences it three times, and a null scene makes the method return
     * null.
     */
    private CommonSceneBean scene;
    /**
     * Primitive, so "expand" is always present, with 0 when it was never set.
     */
    private int expand;
    private CommonRoleBean role;
    private String userId;

    public AdInstalledRequest() {

    }

    public String getAppName() {
        return appName;
    }

    @Override
    protected Map<String, String> makeParams(Context context) {
        Map<String, String> params = null;
        try {
            JSONObject object = buildCommonParams(context);
            object.put("app_name", getAppName());
            object.put("user_id", getUserId());
            object.put("uuid", getUuid());
            object.put("cp_scene_id", getScene().getCpSceneId());
            object.put("scene_id", getScene().getSceneId());
            object.put("ad_type", getScene().getType());
            object.put("game_language", Locale.getDefault().getLanguage());
            object.put("expand", getExpand());
            // No role means no server or role keys at all, not keys with empty values.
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
            params.put("ac", "ad_installed");
            params.put("ts", this.nonce);
            params.put("p", AesUtils.encrypt(jsonStr, aesKey));
        } catch (Exception e) {
            // Every failure on the way to the encrypted string is logged and collapses the result
            // to null.
            LogUtils.e(e);
            params = null;
        }

        return params;
    }

    public String getUserId() {
        return userId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    public CommonRoleBean getRole() {
        return role;
    }

    public void setScene(CommonSceneBean scene) {
        this.scene = scene;
    }

    public void setExpand(int expand) {
        this.expand = expand;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
