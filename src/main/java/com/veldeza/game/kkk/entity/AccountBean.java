/*
 * Plain holder for one remembered login, filled through setters; every field is a string and stays
 * null until set.
 */
package com.veldeza.game.kkk.entity;

/**
 * 历史登录账号
 */
public class AccountBean {

    private String uuid;
    /**
     * Kept as a string like the other ids, so no numeric conversion happens here.
     */
    private String userId;
    /** 玩家编号 */
    private String guid;
    /** 1 QQ 2 微信 3 手机 其他为账号 */
    private String loginType;
    private String userName;

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
