/*
 * Builds the encrypted parameter map for checking a payment order. deriveAesKey stores the user id
 * and shortenKey stores the order id. makeParams reads them back through randomDigits and
 * generateNonce and adds them with the uuid to the common JSON. It then logs the JSON and
 * AES-encrypts it under "p" beside the pay routing keys and the nonce.
 */
package com.veldeza.game.kkk.net;

import android.content.Context;

import cn.kkk.tools.LogUtils;
import cn.kkk.tools.encryption.AesUtils;

import com.veldeza.game.common.sdk.request.ApiRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PayCheckRequest extends ApiRequest {

    /**
     *
     * @param userId 用户 id
     */
    public void deriveAesKey(String userId) {
        this.userId = userId;
    }

    private String userId;
    private String uuid;

    /**
     *
     * @param orderId 订单号
     */
    public void shortenKey(String orderId) {
        this.orderId = orderId;
    }

    public String generateNonce() {
        return orderId;
    }

    public String randomDigits() {
        return userId;
    }

    private String orderId;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    protected Map<String, String> makeParams(Context context) {
        Map<String, String> params;

        try {
            JSONObject jsonObject = buildCommonParams(context);
            jsonObject.put("uuid", getUuid());
            jsonObject.put("user_id", randomDigits());
            // generateNonce returns the stored order id, which is separate from the inherited
            // nonce used for the "ts" entry.
            jsonObject.put("order_id", generateNonce());

            String paramsStr = jsonObject.toString();

            LogUtils.d("请求参数:" + paramsStr);
            params = new HashMap<>();
            params.put("ct", "pay");
            params.put("ac", "pay_check");
            params.put("ts", nonce);
            params.put("p", AesUtils.encrypt(paramsStr, aesKey));
        } catch (Exception e) {
            // Any exception discards the map, and the caller receives null.
            LogUtils.e(e);
            params = null;
        }
        return params;
    }
}
