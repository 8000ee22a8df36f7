/*
 * Creates a pay order (ct "pay", ac "order") from the user ids and a CommonPayInfoBean. The bean's
 * server, role, amount, product, notify and callback fields go into the inherited common JSON,
 * plus the host app's package and display names. The JSON string is encrypted with aesKey into p
 * and sent with the inherited nonce as ts.
 */
package com.veldeza.game.common.sdk.request;

import android.content.Context;

import cn.kkk.tools.AppUtils;
import cn.kkk.tools.LogUtils;
import cn.kkk.tools.encryption.AesUtils;

import com.veldeza.game.common.sdk.entity.CommonPayInfoBean;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class OrderRequest extends ApiRequest {

    private String userId;
    private String uuid;
    /**
     * Must be set before makeParams: it is read without a null check, so an unset bean raises a
     * NullPointerException that the catch turns into a null map.
     */
    private CommonPayInfoBean payInfo;

    public void setPayInfo(CommonPayInfoBean payInfo) {
        this.payInfo = payInfo;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    protected Map<String, String> makeParams(Context context) {
        Map<String, String> params = null;
        try {
            JSONObject jsonObject = buildCommonParams(context);
            jsonObject.put("user_id", getUserId());
            jsonObject.put("uuid", getUuid());
            // Bean getters use ID casing (getServerID, getRoleID, getCpProductID) while the JSON
            // keys are snake_case; null values are dropped by JSONObject.put.
            jsonObject.put("server_id", payInfo.getServerID());
            jsonObject.put("server_name", payInfo.getServerName());
            jsonObject.put("role_id", payInfo.getRoleID());
            jsonObject.put("role_name", payInfo.getRoleName());
            jsonObject.put("amount", payInfo.getAmount());
            jsonObject.put("amount_type", payInfo.getAmountType());
            jsonObject.put("cp_product_id", payInfo.getCpProductID());
            jsonObject.put("product_name", payInfo.getProductName());
            jsonObject.put("product_desc", payInfo.getProductDesc());
            jsonObject.put("notify_url", payInfo.getNotifyUrl());
            jsonObject.put("callback_info", payInfo.getCallbackInfo());

            // Both values come from the passed Context, so they describe the running app, not
            // anything in payInfo.
            jsonObject.put("app_package", AppUtils.getPackageName(context));
            jsonObject.put("app_name", AppUtils.getAppName(context));

            String content = jsonObject.toString();
            LogUtils.d("请求参数:" + content);
            params = new HashMap<>();
            params.put("ct", "pay");
            params.put("ac", "order");
            params.put("ts", nonce);
            params.put("p", AesUtils.encrypt(content, aesKey));
        } catch (Exception e) {
            LogUtils.e(e);
            params = null;
        }
        return params;
    }

    public String getUserId() {
        return userId;
    }

    public String getUuid() {
        return uuid;
    }
}
