/*
 * Holds the login state of one YSDK user for later use: open ID, app ID, pay token, pf key,
 * platform, zone ID and login type. Every setter returns the same object, so all fields can be
 * filled in one chained expression, and any field never set stays null.
 */
package com.veldeza.game.common.channels.ysdk.model;

public class UserLoginInfo {

    /**
     * 用户信息
     */
    private String pfKey;// 登录态(pf_key)
    private String zoneId;// 区服ID
    private String platform;// 用户登录的平台
    private String payToken;// 支付token
    private String openId; // 登录态(id)
    private String appId; // 登录态(对应id)
    private String loginType;
    public String getAppId() {
        return appId;
    }

    public String getLoginType() {
        return loginType;
    }

    public String getOpenId() {
        return openId;
    }

    public String getPayToken() {
        return payToken;
    }

    public String getPlatform() {
        return platform;
    }

    public String getPfKey() {
        return pfKey;
    }

    public String getZoneId() {
        return zoneId;
    }


    /**
     * The setters change this object in place and return it, so every holder of the same instance
     * sees the change.
     */
    public UserLoginInfo setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    /**
     * The value is stored as given, with no checks.
     */
    public UserLoginInfo setLoginType(String loginType) {
        this.loginType = loginType;
        return this;
    }
    public UserLoginInfo setOpenId(String openId) {
        this.openId = openId;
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

    public UserLoginInfo setPfKey(String pfKey) {
        this.pfKey = pfKey;
        return this;
    }

    public UserLoginInfo setZoneId(String zoneId) {
        this.zoneId = zoneId;
        return this;
    }
}
