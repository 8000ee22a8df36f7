/*
 * Builds the encrypted parameter map for the share call from the common JSON fields alone. The
 * JSON is logged, AES-encrypted with the inherited key under "p", and returned with the share
 * routing key and the inherited nonce. On any exception, makeParams logs it and returns null.
 */
package com.veldeza.game.kkk.net;

import android.content.Context;

import cn.kkk.tools.LogUtils;
import cn.kkk.tools.encryption.AesUtils;

import com.veldeza.game.common.sdk.request.ApiRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ShareRequest extends ApiRequest {

    @Override
    protected Map<String, String> makeParams(Context context) {
        Map<String, String> params;
        try {
            JSONObject jsonObject = buildCommonParams(context);
            String paramsStr = jsonObject.toString();
            LogUtils.d("请求参数:" + paramsStr);
            params = new HashMap<>();
            params.put("ct", "share");
            params.put("ts", nonce);
            params.put("p", AesUtils.encrypt(paramsStr, aesKey));
        } catch (Exception e) {
            LogUtils.e(e);
            params = null;
        }
        return params;
    }
}
