/*
 * Builds the parameter map for the "document" call. The inherited common JSON is serialized and
 * encrypted with AesUtils under the inherited aesKey into p, and is sent with ct and the inherited
 * nonce as ts.
 */
package com.veldeza.game.common.sdk.request;

import android.content.Context;

import cn.kkk.tools.LogUtils;
import cn.kkk.tools.encryption.AesUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DocumentRequest extends ApiRequest {

    @Override
    protected Map<String, String> makeParams(Context context) {
        Map<String, String> params = null;
        try {
            JSONObject jsonObject = buildCommonParams(context);
            String content = jsonObject.toString();
            params = new HashMap<>();
            // Only ct is set here, with no ac key, and nothing is added to the common JSON.
            params.put("ct", "document");
            params.put("ts", nonce);
            params.put("p", AesUtils.encrypt(content, aesKey));
        } catch (Exception e) {
            // Any failure, including one during encryption, is logged and returns null instead of
            // a partial map.
            LogUtils.e(e);
            params = null;
        }
        return params;
    }
}
