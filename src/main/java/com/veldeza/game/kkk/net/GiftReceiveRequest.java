package com.veldeza.game.kkk.net;

import android.content.Context;

import cn.kkk.tools.LogUtils;
import cn.kkk.tools.encryption.AesUtils;

import com.veldeza.game.common.sdk.request.ApiRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 领取礼包
 */
public class GiftReceiveRequest extends ApiRequest {

    private int giftId;

    private String userId;

    private String uuid;

    /**
     *
     * @param giftId 礼包id
     */
    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    /**
     *
     * @param userId 用户id
     */
    public void shortenKey(String userId) {
        this.userId = userId;
    }

    public void deriveAesKey(String uuid) {
        this.uuid = uuid;
    }

    public int generateNonce() {
        return giftId;
    }

    public String randomDigits() {
        return userId;
    }


    public String getUuid() {
        return uuid;
    }


    @Override
    protected Map<String, String> makeParams(Context context) {
        Map<String, String> params;
        try {

            JSONObject jsonObject = buildCommonParams(context);
            jsonObject.put("gift_id", generateNonce());
            jsonObject.put("user_id", randomDigits());
            jsonObject.put("uuid", getUuid());
            String paramsStr = jsonObject.toString();

            LogUtils.d("请求参数:" + paramsStr);
            params = new HashMap<>();
            params.put("ct", "gift");
            params.put("ac", "receive");
            params.put("ts", nonce);
            params.put("p", AesUtils.encrypt(paramsStr, aesKey));
        } catch (Exception e) {
            LogUtils.e(e);
            params = null;
        }
        return params;
    }
}
