/*
 * Builds the encrypted parameter map that records a share event. User id, status and share type
 * are added to the common JSON, which is logged, AES-encrypted and returned with the log/share
 * routing keys and the nonce. Any exception yields null.
 */
package com.veldeza.game.kkk.net;

import android.content.Context;

import cn.kkk.tools.LogUtils;
import cn.kkk.tools.encryption.AesUtils;

import com.veldeza.game.common.sdk.request.ApiRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ShareLogRequest extends ApiRequest {

    /**
     *
     * @param status 状态
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     *
     * @param type 分享类型
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Both ints default to 0 and are always written into the JSON, so an unset status or type is
     * sent as 0 rather than left out.
     */
    private int status;
    private int type;

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    /**
     *
     * @param userId 用户 id
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    private String userId;


    @Override
    protected Map<String, String> makeParams(Context context) {
        Map<String, String> params;
        try {


            JSONObject jsonObject = buildCommonParams(context);
            // A null user id, by contrast, drops the user_id key from the JSON.
            jsonObject.put("user_id", getUserId());
            jsonObject.put("status", getStatus());
            jsonObject.put("type", getType());

            String paramsStr = jsonObject.toString();

            LogUtils.d("请求参数:" + paramsStr);
            params = new HashMap<>();
            params.put("ct", "log");
            params.put("ac", "share");
            params.put("ts", nonce);
            params.put("p", AesUtils.encrypt(paramsStr, aesKey));

        } catch (Exception e) {
            LogUtils.e(e);
            params = null;
        }


        return params;
    }

}
