/*
 * Builds the payment page address from a PayInfoBean, so setPayInfo must be called first.
 * buildPayUrl runs makeParams, which copies the user, server, role, amount, product, order,
 * notify-address and timestamp fields into the common JSON, together with the app's package and
 * display name. makeParams then AES-encrypts the JSON and hands the map to the inherited buildUrl.
 */
package com.veldeza.game.kkk.net;

import android.content.Context;

import cn.kkk.tools.AppUtils;
import cn.kkk.tools.LogUtils;
import cn.kkk.tools.encryption.AesUtils;

import com.veldeza.game.common.sdk.request.ApiRequest;
import com.veldeza.game.kkk.entity.PayInfoBean;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PayRequest extends ApiRequest {

    private PayInfoBean payInfo;

    public void setPayInfo(PayInfoBean payInfo) {
        this.payInfo = payInfo;
    }

    public String buildPayUrl(Context context) {
        // makeParams returns null on failure, and that null is passed straight to buildUrl.
        return buildUrl(context, makeParams(context));
    }

    @Override
    protected Map<String, String> makeParams(Context context) {
        Map<String, String> params;
        try {
            JSONObject jsonObject = buildCommonParams(context);
            // A null payInfo throws here, and the catch turns that into a null map.
            jsonObject.put("user_id", payInfo.getUserId());
            jsonObject.put("uuid", payInfo.getUuid());
            jsonObject.put("server_id", payInfo.getServerId());
            jsonObject.put("server_name", payInfo.getServerName());
            jsonObject.put("role_id", payInfo.getRoleId());
            jsonObject.put("role_name", payInfo.getRoleName());
            jsonObject.put("amount", payInfo.getAmount());//支付金额
            jsonObject.put("amount_type", payInfo.getAmountType());
            jsonObject.put("product_id", payInfo.getProductId());
            jsonObject.put("product_name", payInfo.getProductName());
            jsonObject.put("rh_order_id", payInfo.getRhOrderId());
            jsonObject.put("notify_url", payInfo.getNotifyUrl());
            jsonObject.put("timestamp", payInfo.getTimestamp());
            // The package and app name come from the running context, not from the pay bean.
            jsonObject.put("app_package", AppUtils.getPackageName(context));
            jsonObject.put("app_name", AppUtils.getAppName(context));
            String paramsStr = jsonObject.toString();

            LogUtils.d("请求参数:" + paramsStr);
            params = new HashMap<>();
            params.put("ct", "wap");
            params.put("ts", nonce);
            params.put("p", AesUtils.encrypt(paramsStr,aesKey));

        } catch (Exception e) {
            LogUtils.e(e);
            params = null;
        }


        return params;
    }

}
