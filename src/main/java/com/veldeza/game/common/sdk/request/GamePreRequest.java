/*
 * Sends only the inherited common JSON, encrypted with aesKey into p, under ct "user" and ac
 * "game_pre" with the inherited nonce as ts. Any exception returns null.
 */
package com.veldeza.game.common.sdk.request;

import android.content.Context;

import cn.kkk.tools.LogUtils;
import cn.kkk.tools.encryption.AesUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 进入游戏前调
 */
public class GamePreRequest extends ApiRequest {
    @Override
    protected Map<String, String> makeParams(Context context) {
        Map<String, String> params = null;
        try {
            JSONObject jsonObject = buildCommonParams(context);
            String content = jsonObject.toString();
            LogUtils.d("请求参数:" + content);
            params = new HashMap<>();
            // No user or role fields are added, so the request carries only what buildCommonParams
            // supplies.
            params.put("ct", "user");
            params.put("ac", "game_pre");
            params.put("ts", nonce);
            params.put("p", AesUtils.encrypt(content, aesKey));
        } catch (Exception e) {
            LogUtils.e(e);
            params = null;
        }
        return params;
    }
}
