/*
 * Builds the encrypted parameter map for claiming a gift. Gift id, user id and uuid are added to
 * the common JSON, which is logged, AES-encrypted and returned with the gift/receive routing keys.
 * The setters must run before makeParams, since it reads the fields through the getters at build
 * time.
 */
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

    /**
     * Stays 0 if setGiftId is never called, and 0 is then sent as gift_id.
     */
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
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getGiftId() {
        return giftId;
    }

    public String getUserId() {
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
            jsonObject.put("gift_id", getGiftId());
            jsonObject.put("user_id", getUserId());
            jsonObject.put("uuid", getUuid());
            String paramsStr = jsonObject.toString();

            LogUtils.d("请求参数:" + paramsStr);
            params = new HashMap<>();
            params.put("ct", "gift");
            params.put("ac", "receive");
            params.put("ts", nonce);
            params.put("p", AesUtils.encrypt(paramsStr, aesKey));
        } catch (Exception e) {
            // Any failure, including in buildCommonParams or the encryption, makes makeParams
            // return null rather than a partial map.
            LogUtils.e(e);
            params = null;
        }
        return params;
    }
}
