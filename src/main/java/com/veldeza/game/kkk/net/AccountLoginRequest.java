/*
 * Builds the encrypted parameter map for an account-and-password login. The setters chain by
 * returning this. makeParams adds to the common JSON the account, a hashed and encoded password, a
 * signature over timeout, password and account, the timeout and the login type. It then places the
 * AES-encrypted JSON beside fixed routing keys and the inherited nonce.
 */
package com.veldeza.game.kkk.net;

import android.content.Context;

import cn.kkk.tools.LogUtils;
import cn.kkk.tools.encryption.AesUtils;
import cn.kkk.tools.encryption.Md5Utils;

import com.veldeza.game.common.sdk.request.ApiRequest;
import com.veldeza.game.kkk.util.SignatureHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AccountLoginRequest extends ApiRequest {

    private int type;
    private String account;
    private String password;
    private String passwordTimeout;

    /**
     * @param type 登录方式
     */
    public AccountLoginRequest setType(int type) {
        this.type = type;
        return this;
    }

    /**
     * @param account 账号
     */
    public AccountLoginRequest setAccount(String account) {
        this.account = account;
        return this;
    }

    /**
     * @param password 密码
     */
    public AccountLoginRequest setPassword(String password) {
        this.password = password;
        return this;
    }

    /**
     * @param passwordTimeout 生成密码的时间戳
     */
    public AccountLoginRequest setPasswordTimeout(String passwordTimeout) {
        this.passwordTimeout = passwordTimeout;
        return this;
    }

    @Override
    protected Map<String, String> makeParams(Context context) {
        Map<String, String> params;
        try {
            String paramsStr;
            JSONObject jsonObject = buildCommonParams(context);
            jsonObject.put("account", account);
            // The first four characters of the password are prefixed before hashing, e.g. "abcdef"
            // is hashed as "abcdabcdef". A null password, or one shorter than four characters,
            // throws here and makeParams returns null.
            String prePassword = Md5Utils.encodeByMD5(password.substring(0, 4) + password);
            // This overwrites the field itself, so a later makeParams call on the same object
            // starts from the encoded value, not the plain one.
            password = SignatureHelper.encodePassword(prePassword);
            jsonObject.put("password", password);
            // The signature hashes the timeout, the encoded password and the account, joined in
            // that order.
            jsonObject.put("password_sign", Md5Utils.encodeByMD5(passwordTimeout + password + account));
            jsonObject.put("password_timeout", passwordTimeout);
            jsonObject.put("type", type);

            paramsStr = jsonObject.toString();

            params = new HashMap<>();
            params.put("ct", "user");
            params.put("ac", "accountLogin");
            params.put("ts", nonce);
            params.put("p", AesUtils.encrypt(paramsStr,aesKey));
        } catch (Exception e) {
            LogUtils.e(e);
            params = null;
        }


        return params;
    }


}
