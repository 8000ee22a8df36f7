/*
 * Describes the game role passed to CommonSDKApi.uploadRole: id, name, level, server and balance.
 * Every field, level and balance included, is a String, so no numeric range is enforced. It
 * implements Serializable, and toString lists every field for logging.
 */
package com.veldeza.game.common.sdk.entity;

import java.io.Serializable;

/**
 * 角色信息
 */
public class CommonRoleBean implements Serializable {

    private String roleId;
    private String roleName;
    private String roleLevel;
    private String serverId;
    private String serverName;
    /** 游戏币余额 */
    private String balance;

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    /**
     * Null fields show as null in the output and raise no error.
     */
    @Override
    public String toString() {
        return "CommonRoleBean{roleId=" + roleId
                + ", roleName=" + roleName
                + ", roleLevel=" + roleLevel
                + ", serverId=" + serverId
                + ", serverName=" + serverName
                + ", balance=" + balance + "}";
    }
}
