/*
 * Carries the rebate request the game passes to CommonSDKApi.rebate: server and role identity, a
 * notify address and a callback value, all as Strings with no checks. The field is spelled
 * callBackInfo, with a capital B, unlike callbackInfo in the payment beans, so its accessors have
 * different names.
 */
package com.veldeza.game.common.sdk.entity;

/**
 * 游戏传入的返利信息
 */
public class CommonRebateBean {

    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private String notifyUrl;
    private String callBackInfo;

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

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public String getCallBackInfo() {
        return callBackInfo;
    }

    public void setCallBackInfo(String callBackInfo) {
        this.callBackInfo = callBackInfo;
    }
}
