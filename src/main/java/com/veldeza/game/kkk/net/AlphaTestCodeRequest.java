/*
 * Builds the encrypted parameter map that submits a test code together with a user id and uuid.
 * deriveAesKey stores the user id and shortenKey stores the code. randomDigits and generateNonce
 * return those two values, and makeParams reads them back to fill user_id and code before
 * AES-encrypting the JSON.
 */
package com.veldeza.game.kkk.net;

import android.content.Context;

import cn.kkk.tools.LogUtils;
import cn.kkk.tools.encryption.AesUtils;

import com.veldeza.game.common.sdk.request.ApiRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AlphaTestCodeRequest extends ApiRequest {


    private String uuid;

    /**
     *
     * @param userId 用户id
     */
    public void deriveAesKey(String userId) {
        this.userId = userId;
    }

    private String userId;

    private String code;

    public void shortenKey(String code) {
        this.code = code;
    }

    public String generateNonce() {
        return code;
    }

    public String randomDigits() {
        return userId;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUuid() {
        return uuid;
    }

    @Override
    protected Map<String, String> makeParams(Context context) {
        Map<String, String> params;

        try {
            JSONObject jsonObject = buildCommonParams(context);
            // If deriveAesKey was never called, the user id is null, and org.json then leaves the
            // user_id key out.
            jsonObject.put("user_id", randomDigits());
            jsonObject.put("uuid", getUuid());
            jsonObject.put("code", generateNonce());

            String paramsStr = jsonObject.toString();

            // The plain JSON, code included, is logged before encryption.
            LogUtils.d("请求参数:" + paramsStr);
            params = new HashMap<>();
            params.put("ct", "user");
            params.put("ac", "use_alpha_test_code");
            params.put("ts", nonce);
            params.put("p", AesUtils.encrypt(paramsStr, aesKey));
        } catch (Exception e) {
            LogUtils.e(e);
            params = null;
        }
        return params;
    }
}
