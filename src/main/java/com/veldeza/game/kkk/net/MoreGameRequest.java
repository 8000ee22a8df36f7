/*
 * Builds the encrypted parameter map for a paged game-list request. The page number is added to
 * the common JSON, which is logged, AES-encrypted under "p" and returned with the more_game
 * routing key and the nonce.
 */
package com.veldeza.game.kkk.net;

import android.content.Context;

import cn.kkk.tools.LogUtils;
import cn.kkk.tools.encryption.AesUtils;

import com.veldeza.game.common.sdk.request.ApiRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MoreGameRequest extends ApiRequest {

    /**
     * Defaults to 0 when setPage is not called, and no range check is made before it is sent.
     */
    private int page;

    /**
     *
     * @param page  页码
     */
    public void setPage(int page) {
        this.page = page;
    }

    public int getPage() {
        return page;
    }

    @Override
    protected Map<String, String> makeParams(Context context) {
        Map<String, String> params;
        try {
            String paramsStr;
            JSONObject jsonObject = buildCommonParams(context);
            // 添加page参数
            jsonObject.put("page", getPage());
            paramsStr = jsonObject.toString();

            LogUtils.d("请求参数:" + paramsStr);
            params = new HashMap<>();
            params.put("ct", "more_game");
            params.put("ts", nonce);
            params.put("p", AesUtils.encrypt(paramsStr,aesKey));
        } catch (Exception e) {
            LogUtils.e(e);
            params = null;
        }


        return params;
    }


}
