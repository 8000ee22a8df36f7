// Stand-in for the YSDK sign-in/payment SDK (com.tencent.ysdk), which no registry serves.
package com.tencent.ysdk.module.user;

public class UserLoginRet {
    public int ret;
    public int flag;
    public String msg = "";
    public int platform;
    public String open_id = "";
    public String pf = "";
    public String pf_key = "";
    public String token = "";
    String accessToken = "";
    String payToken = "";

    public String getAccessToken() {
        return accessToken;
    }

    public String getPayToken() {
        return payToken;
    }

    /** Copies another result into this one (used to hand out the stored record). */
    public void copyFrom(UserLoginRet other) {
        ret = other.ret;
        flag = other.flag;
        msg = other.msg;
        platform = other.platform;
        open_id = other.open_id;
        pf = other.pf;
        pf_key = other.pf_key;
        token = other.token;
        accessToken = other.accessToken;
        payToken = other.payToken;
    }

    /** Fills in the tokens of a fresh sign-in. */
    public void setTokens(String accessToken, String payToken) {
        this.accessToken = accessToken;
        this.payToken = payToken;
        this.token = accessToken;
    }

    @Override
    public String toString() {
        return "UserLoginRet{ret=" + ret + ", flag=" + flag + ", msg=" + msg + ", platform=" + platform
                + ", open_id=" + open_id + ", pf=" + pf + "}";
    }
}
