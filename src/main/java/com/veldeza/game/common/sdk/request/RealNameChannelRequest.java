/*
 * Reports channel-side real-name data for a user under ct "user", ac "channel_real_name". user_id
 * and uuid are always added to the inherited common JSON, while age, ID card, real name and type
 * are added only when they hold a usable value. The full string is encrypted with aesKey into p
 * and sent with the inherited nonce as ts; only a copy without the identity fields is logged.
 */
package com.veldeza.game.common.sdk.request;

import android.content.Context;
import android.text.TextUtils;

import cn.kkk.tools.LogUtils;
import cn.kkk.tools.encryption.AesUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 仅限渠道实名认证
 */
public class RealNameChannelRequest extends ApiRequest {
    private String userId;
    private String uuid;
    /**
     * -1 marks "not set"; makeParams skips any negative age.
     */
    private int age = -1;
    /**
     * -1 marks "not set", but only values above 0 are sent, so 0 is treated as unset too.
     */
    private int type = -1;
    private String idCard;  //用户身份证
    private String realName;  //用户真实姓名



    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getAge() {
        return age;
    }

    @Override
    protected Map<String, String> makeParams(Context context) {
        Map<String, String> params = null;
        try {
            JSONObject jsonObject = buildCommonParams(context);
            jsonObject.put("user_id", getUserId());
            jsonObject.put("uuid", getUuid());

            // Age 0 passes this check and is sent, unlike type 0 below.
            if(getAge() >= 0){
                jsonObject.put("age", getAge());
            }

            // An empty string is skipped as well as null.
            if(!TextUtils.isEmpty(getIdCard())){
                jsonObject.put("id_card", getIdCard());
            }
            if(!TextUtils.isEmpty(getRealName())){
                jsonObject.put("real_name", getRealName());
            }
            if(getType()>0){
                jsonObject.put("type",getType());
            }
            String content = jsonObject.toString();
            // 日志中不输出身份证号和姓名
            JSONObject logObject = new JSONObject(content);
            logObject.remove("id_card");
            logObject.remove("real_name");
            LogUtils.d("请求参数:" + logObject);
            params = new HashMap<>();
            params.put("ct", "user");
            params.put("ac", "channel_real_name");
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

    public String getIdCard() {
        return idCard;
    }

    public String getRealName() {
        return realName;
    }

    public int getType(){
        return type;
    }
}
