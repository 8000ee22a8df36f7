/*
 * Builds the encrypted parameter map that asks for a verification code to be sent. Phone, pos and
 * user id are added to the common JSON, which is logged, AES-encrypted and returned under the
 * send_code routing key with the nonce. The three setters are independent; any value left unset is
 * null and org.json omits that key.
 */
package com.veldeza.game.kkk.net;

import android.content.Context;

import cn.kkk.tools.LogUtils;
import cn.kkk.tools.encryption.AesUtils;

import com.veldeza.game.common.sdk.request.ApiRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SendCodeRequest extends ApiRequest {

    private String userId;
    /**
     *
     * @param phone 用户电话
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }


    /**
     *
     * @param pos 位置
     */
    public void setPos(String pos) {
        this.pos = pos;
    }


    public String getPhone() {
        return phone;
    }

    private String phone;


    public String getPos() {
        return pos;
    }

    private String pos;

    public String getUserId() {
        return userId;
    }

    /**
     *
     * @param userId 用户id
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    protected Map<String, String> makeParams(Context context) {
        Map<String, String> params;
        try {
            JSONObject jsonObject = buildCommonParams(context);
            jsonObject.put("phone", getPhone());
            jsonObject.put("pos", getPos());
            jsonObject.put("user_id", getUserId());

            String paramsStr = jsonObject.toString();




            // The plain JSON, phone number included, is logged before encryption.
            LogUtils.d("请求参数:" + paramsStr);
            params = new HashMap<>();
            params.put("ct", "send_code");
            params.put("ts", nonce);
            params.put("p", AesUtils.encrypt(paramsStr,aesKey));
        } catch (Exception e) {
            // An exception anywhere above is logged, and makeParams returns null.
            LogUtils.e(e);
            params = null;
        }
        return params;
    }
}
