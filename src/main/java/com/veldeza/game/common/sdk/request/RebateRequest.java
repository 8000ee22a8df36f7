/*
 * Builds the pay rebate call (ct "pay", ac "rebate") from the user ids and a CommonRebateBean. The
 * bean's server and role ids and names, notify URL and callback info are merged with user_id and
 * uuid into the inherited common JSON. Its string is encrypted with aesKey into p and sent with
 * the inherited nonce as ts, and any exception, an unset bean included, yields null.
 */
package com.veldeza.game.common.sdk.request;

import android.content.Context;

import cn.kkk.tools.LogUtils;
import cn.kkk.tools.encryption.AesUtils;

import com.veldeza.game.common.sdk.entity.CommonRebateBean;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RebateRequest extends ApiRequest {
    private String userId;
    private String uuid;
    /**
     * Required before makeParams: each of its six fields is read through getRebateInfo() with no
     * null check.
     */
    private CommonRebateBean rebateInfo;

    public void setRebateInfo(CommonRebateBean rebateInfo) {
        this.rebateInfo = rebateInfo;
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
            jsonObject.put("server_id", getRebateInfo().getServerId());
            jsonObject.put("server_name", getRebateInfo().getServerName());
            jsonObject.put("role_id", getRebateInfo().getRoleId());
            jsonObject.put("role_name", getRebateInfo().getRoleName());
            jsonObject.put("notify_url", getRebateInfo().getNotifyUrl());
            // The getter is spelled getCallBackInfo, but the key is callback_info, the same key
            // OrderRequest and PayCheckRequest send.
            jsonObject.put("callback_info", getRebateInfo().getCallBackInfo());

            String content = jsonObject.toString();
            LogUtils.d("请求参数:" + content);
            params = new HashMap<>();
            params.put("ct", "pay");
            params.put("ac", "rebate");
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

    public CommonRebateBean getRebateInfo() {
        return rebateInfo;
    }
}
