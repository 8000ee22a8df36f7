package com.veldeza.game.common.channels.ysdk.model;

/**
 * Mutable holder for a logged-in user. Every setter returns this, so values can be set in a chain.
 */
public class UserLoginInfo {

    /**
     * 用户信息
     */
    private String userId;// 用户ID
    private String nickName;// 用户昵称
    private String platform;// 用户登录的平台
    private String payToken;// 支付token
    private String accessToken; // 登录态(id)
    private String openId; // 登录态(对应id)
    private String extra;
    public String getOpenId() {
        return openId;
    }

    public String getExtra() {
        return extra;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getPayToken() {
        return payToken;
    }

    public String getPlatform() {
        return platform;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }


    public UserLoginInfo setOpenId(String openId) {
        this.openId = openId;
        return this;
    }

    /**
     * The parameter name says cpUid, but the value is simply stored as extra with no checks.
     */
    public UserLoginInfo setExtra(String cpUid) {
        this.extra = cpUid;
        return this;
    }
    public UserLoginInfo setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }


    public UserLoginInfo setPayToken(String payToken) {
        this.payToken = payToken;
        return this;
    }

    public UserLoginInfo setPlatform(String platform) {
        this.platform = platform;
        return this;
    }

    public UserLoginInfo setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public UserLoginInfo setNickName(String nickName) {
        this.nickName = nickName;
        return this;
    }
}
