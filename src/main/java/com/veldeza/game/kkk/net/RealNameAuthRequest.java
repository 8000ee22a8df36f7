/*
 * Builds the encrypted parameter map for real-name verification from a UserBean. Identity number,
 * name, bind id, bind type and user id go into the common JSON, which is AES-encrypted and
 * returned with the real_name_auth routing keys. setUserBean must be called first; a null bean
 * throws on the first getter call and the catch returns null.
 */
package com.veldeza.game.kkk.net;

import android.content.Context;

import cn.kkk.tools.LogUtils;
import cn.kkk.tools.encryption.AesUtils;

import com.veldeza.game.common.sdk.request.ApiRequest;
import com.veldeza.game.kkk.entity.UserBean;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RealNameAuthRequest extends ApiRequest {

    private UserBean userBean;

    /**
     *
     * @param userBean user bean
     */
    public void setUserBean(UserBean userBean) {
        this.userBean = userBean;
    }

    public UserBean getUserBean() {
        return userBean;
    }

    @Override
    protected Map<String, String> makeParams(Context context) {
        Map<String, String> params;
        try {
            JSONObject jsonObject = buildCommonParams(context);
            jsonObject.put("id_card", getUserBean().getIdentity());
            jsonObject.put("real_name", getUserBean().getName());
            jsonObject.put("bind_uid", getUserBean().getBindUid());
            jsonObject.put("bind_type", getUserBean().getBindType());
            // Each value is read from the bean when makeParams runs, so changes made to the bean
            // before that call are what gets sent.
            jsonObject.put("user_id", getUserBean().getUserId());


            String paramsStr = jsonObject.toString();
            // The identity number and real name stay out of the log.
            LogUtils.d("请求参数: user_id=" + getUserBean().getUserId());
            params = new HashMap<>();
            params.put("ct", "user");
            params.put("ac", "real_name_auth");
            params.put("ts", nonce);
            params.put("p", AesUtils.encrypt(paramsStr, aesKey));
        } catch (Exception e) {
            LogUtils.e(e);
            params = null;
        }
        return params;
    }

}
