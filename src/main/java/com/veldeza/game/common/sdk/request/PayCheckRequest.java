/*
 * Builds the pay check call (ct "pay", ac "pay_check") entirely from one CommonPayValidateBean.
 * Its user ids, server and role details, amount, order ids, product id, notify URL and callback
 * info are merged into the inherited common JSON. The string is encrypted with aesKey into p and
 * sent with the inherited nonce as ts.
 */
package com.veldeza.game.common.sdk.request;

import android.content.Context;

import cn.kkk.tools.LogUtils;
import cn.kkk.tools.encryption.AesUtils;

import com.veldeza.game.common.sdk.entity.CommonPayValidateBean;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PayCheckRequest extends ApiRequest {
    /**
     * Required: there are no separate userId or uuid fields, and makeParams reads this with no
     * null check, so an unset bean ends in a null map.
     */
    private CommonPayValidateBean payValidateBean;

    public void setPayValidateBean(CommonPayValidateBean payValidateBean) {
        this.payValidateBean = payValidateBean;
    }

    @Override
    protected Map<String, String> makeParams(Context context) {
        Map<String, String> params = null;
        try {
            JSONObject jsonObject = buildCommonParams(context);
            // user_id takes the bean's channel user id and uuid takes its common user id; order_id
            // and sdk_order_id are sent as two separate keys.
            jsonObject.put("user_id", payValidateBean.getChannelUserId());
            jsonObject.put("uuid", payValidateBean.getCommonUserId());
            jsonObject.put("server_id", payValidateBean.getServerId());
            jsonObject.put("server_name", payValidateBean.getServerName());
            jsonObject.put("role_id", payValidateBean.getRoleId());
            jsonObject.put("role_name", payValidateBean.getRoleName());
            jsonObject.put("amount", payValidateBean.getAmount());
            jsonObject.put("amount_type", payValidateBean.getAmountType());
            jsonObject.put("order_id", payValidateBean.getOrderId());
            jsonObject.put("sdk_order_id", payValidateBean.getSdkOrderId());
            jsonObject.put("cp_product_id", payValidateBean.getCpProductId());
            jsonObject.put("notify_url", payValidateBean.getNotifyUrl());
            jsonObject.put("callback_info", payValidateBean.getCallbackInfo());

            String content = jsonObject.toString();
            LogUtils.d("请求参数:" + content);
            params = new HashMap<>();
            params.put("ct", "pay");
            params.put("ac", "pay_check");
            params.put("ts", nonce);
            params.put("p", AesUtils.encrypt(content, aesKey));
        } catch (Exception e) {
            LogUtils.e(e);
            params = null;
        }
        return params;
    }

}
