/*
 * Builds the encrypted parameters for a QQ payment notification. makeParams starts from
 * buildCommonParams and adds three groups of fields: the order, role and server fields from
 * CommonPayValidateBean, the QQ credentials from UserLoginInfo, and the amount set through
 * setActualAmount. It logs a copy without openkey and pfkey, then AES-encrypts the full JSON with
 * the inherited aesKey. All three setters are meant to be called before makeParams, and both
 * objects are required here, unlike the optional login info of the balance query.
 */
package com.veldeza.game.common.channels.ysdk.pay;

import android.content.Context;

import cn.kkk.tools.LogUtils;
import cn.kkk.tools.encryption.AesUtils;

import com.veldeza.game.common.channels.ysdk.model.UserLoginInfo;
import com.veldeza.game.common.sdk.entity.CommonPayValidateBean;
import com.veldeza.game.common.sdk.request.ApiRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * ysdk qq充值回调
 */

public class QqNotifyRequest extends ApiRequest {

    private CommonPayValidateBean payValidateBean;
    private UserLoginInfo loginInfo;
    /**
     * Defaults to 0 when setActualAmount is never called, and is then sent as 0.
     */
    private int actualAmount;

    public void setPayValidateBean(CommonPayValidateBean payValidateBean) {
        this.payValidateBean = payValidateBean;
    }

    public void setLoginInfo(UserLoginInfo loginInfo) {
        this.loginInfo = loginInfo;
    }

    public void setActualAmount(int actualAmount) {
        this.actualAmount = actualAmount;
    }

    @Override
    protected Map<String, String> makeParams(Context context) {
        // Stays null unless every step succeeds; a missing payValidateBean or loginInfo throws
        // inside the try, and the method then returns null.
        Map<String, String> params = null;
        try {

            // 公共参数
            JSONObject jsonObject = buildCommonParams(context);

            // 拼接参数
            jsonObject.put("user_id", payValidateBean.getChannelUserId());
            jsonObject.put("uuid", payValidateBean.getCommonUserId());
            jsonObject.put("server_id", payValidateBean.getServerId());
            jsonObject.put("server_name", payValidateBean.getServerName());
            jsonObject.put("role_id", payValidateBean.getRoleId());
            jsonObject.put("role_name", payValidateBean.getRoleName());
            // The order's amount is sent alongside the actual_amount added below, so the request
            // carries both values even when they differ.
            jsonObject.put("amount", payValidateBean.getAmount());
            jsonObject.put("amount_type", payValidateBean.getAmountType());
            jsonObject.put("order_id", payValidateBean.getOrderId());
            jsonObject.put("sdk_order_id", payValidateBean.getSdkOrderId());
            jsonObject.put("cp_product_id", payValidateBean.getCpProductId());
            jsonObject.put("notify_url", payValidateBean.getNotifyUrl());
            jsonObject.put("callback_info", payValidateBean.getCallbackInfo());

            // 拼接qq附加参数
            jsonObject.put("openid", loginInfo.getOpenId());
            // openkey carries the pay token and, like pfkey, is removed from the logged copy
            // below.
            jsonObject.put("openkey", loginInfo.getPayToken());
            jsonObject.put("appid", loginInfo.getAppId());
            jsonObject.put("pf", loginInfo.getPlatform());
            jsonObject.put("pfkey", loginInfo.getPfKey());
            jsonObject.put("zoneid", loginInfo.getZoneId());
            jsonObject.put("login_type", loginInfo.getLoginType());

            // 拼接sdk实付金额
            jsonObject.put("actual_amount", actualAmount);

            // The log copy is parsed from this string, so removing keys from it leaves the
            // encrypted payload intact.
            String oldJson = jsonObject.toString();

            // 日志中去掉登录凭证
            JSONObject logObject = new JSONObject(oldJson);
            logObject.remove("openkey");
            logObject.remove("pfkey");
            LogUtils.d("请求参数:" + logObject);

            // 参数加密
            String aesData = AesUtils.encrypt(oldJson, aesKey);

            // 封装请求参数
            params = new HashMap<>();
            params.put("ct", "pay");
            // The outer parameters have the same shape as the balance query but use the action
            // "qq_notify"; "ts" carries the inherited nonce and "p" the ciphertext.
            params.put("ac", "qq_notify");
            params.put("ts", nonce);
            params.put("p", aesData);

        } catch (Exception e) {
            // Failures are only logged, and the caller receives null instead of a map.
            LogUtils.e(e);
        }

        return params;
    }
}
