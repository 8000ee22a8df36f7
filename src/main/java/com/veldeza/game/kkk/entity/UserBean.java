/*
 * Serializable record of the logged-in player: player number, user id, uuid, the bound account's
 * id, type and name, plus the real name, identity number and real-name status. It only holds
 * values through getters and setters, with no checks of its own.
 */
package com.veldeza.game.kkk.entity;

import java.io.Serializable;

/**
 * 登录用户，缓存在 user_bean_key
 */
public class UserBean implements Serializable {

    /** 玩家编号 */
    private String guid;
    private String userId;
    private String uuid;
    private String bindUid;
    /** 1 QQ 2 微信 3 手机 其他为账号 */
    private String bindType;
    private String bindUser;
    /** 真实姓名 */
    private String name;
    /** 身份证号 */
    private String identity;
    /** 1 已实名 */
    private int realNameStatus;

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getBindUid() {
        return bindUid;
    }

    public void setBindUid(String bindUid) {
        this.bindUid = bindUid;
    }

    public String getBindType() {
        return bindType;
    }

    /**
     * The codes in the field note are kept as text, so "1", "2" and "3" are strings here; any
     * other value, null included, falls under the plain-account case of that note.
     */
    public void setBindType(String bindType) {
        this.bindType = bindType;
    }

    public String getBindUser() {
        return bindUser;
    }

    public void setBindUser(String bindUser) {
        this.bindUser = bindUser;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    /**
     * A new object reads 0, the int default, which is not the verified value 1.
     */
    public int getRealNameStatus() {
        return realNameStatus;
    }

    public void setRealNameStatus(int realNameStatus) {
        this.realNameStatus = realNameStatus;
    }
}
