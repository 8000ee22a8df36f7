/*
 * Builds the encrypted parameters for a balance query. makeParams merges the common fields from
 * buildCommonParams with the user id, the uuid and, when set, the QQ login credentials into one
 * JSON object. It logs a copy without the credentials, AES-encrypts the full JSON with the
 * inherited aesKey, and returns it with fixed route values and the inherited nonce. The setters
 * must be called before makeParams, which reads the fields only at that moment.
 */
package com.veldeza.game.common.channels.ysdk.pay;

import android.content.Context;

import cn.kkk.tools.LogUtils;
import cn.kkk.tools.encryption.AesUtils;

import com.veldeza.game.common.channels.ysdk.model.UserLoginInfo;
import com.veldeza.game.common.sdk.request.ApiRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 查询余额接口
 */

public class BalanceQueryRequest extends ApiRequest {

    /**
     * userId is stored by setUserId and read back by getUserId. uuid is stored by setUuid and read
     * back by getUuid.
     */
    private String userId;
    private String uuid;
    /**
     * Optional; when null, none of the seven QQ fields are added to the request.
     */
    private UserLoginInfo loginInfo;

    public void setLoginInfo(UserLoginInfo loginInfo) {
        this.loginInfo = loginInfo;
    }

    public String getUuid() {
        return uuid;
    }

    public String getUserId() {
        return userId;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    protected Map<String, String> makeParams(Context context) {
        Map<String, String> params = null;
        try {

            // 公共字段
            JSONObject jsonObject = buildCommonParams(context);

            // 拼接参数
            jsonObject.put("user_id", getUserId());
            // Android's JSONObject removes a key when given a null value, so an unset user id or
            // uuid is left out of the JSON rather than sent as null.
            jsonObject.put("uuid", getUuid());

            // 拼接qq附加参数
            if (loginInfo != null) {
                jsonObject.put("openid", loginInfo.getOpenId());
                jsonObject.put("openkey", loginInfo.getPayToken());
                jsonObject.put("appid", loginInfo.getAppId());
                jsonObject.put("pf", loginInfo.getPlatform());
                jsonObject.put("pfkey", loginInfo.getPfKey());
                jsonObject.put("zoneid", loginInfo.getZoneId());
                jsonObject.put("login_type", loginInfo.getLoginType());
            }

            // Serialised once and used for both the log copy and the encryption, so removing keys
            // from the copy leaves the encrypted payload complete.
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
            // "ct" and "ac" are fixed for this request; "ts" carries the inherited nonce and "p"
            // the ciphertext.
            params.put("ct", "pay");
            params.put("ac", "query_ysdk_balance");
            params.put("ts", nonce);
            params.put("p", aesData);

        } catch (Exception e) {
            // Any failure while building or encrypting is only logged, and null is returned
            // instead of a map.
            LogUtils.e(e);
        }

        return params;
    }
}
