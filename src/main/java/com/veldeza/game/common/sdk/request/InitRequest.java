/*
 * Builds the "init" call from the inherited common JSON alone. The JSON string is encrypted with
 * the inherited aesKey into p and paired with ct and the inherited nonce as ts, or null is
 * returned on any exception.
 */
package com.veldeza.game.common.sdk.request;

import android.content.Context;

import cn.kkk.tools.LogUtils;
import cn.kkk.tools.encryption.AesUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class InitRequest extends ApiRequest {

    @Override
    protected Map<String, String> makeParams(Context context) {
        Map<String, String> params = null;
        try {
            JSONObject jsonObject = buildCommonParams(context);
            String content = jsonObject.toString();
            LogUtils.d("请求参数:" + content);
            params = new HashMap<String, String>();
            params.put("ct", "init");
            params.put("ts", nonce);
            params.put("p", AesUtils.encrypt(content, aesKey));
        } catch (Exception e) {
            LogUtils.e(e);
            params = null;
        }
        return params;
    }

}
