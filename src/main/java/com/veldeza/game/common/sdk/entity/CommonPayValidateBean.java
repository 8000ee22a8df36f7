/*
 * Holds the order details used to validate a payment: two order ids, two user ids, the product,
 * the amount and its type, the callback value, the role, the server and the notify address. All
 * fields are Strings with plain accessors and no checks, so null or empty values pass through
 * unchanged.
 */
package com.veldeza.game.common.sdk.entity;

/**
 * 支付验证信息
 */
public class CommonPayValidateBean {

    private String orderId;
    private String sdkOrderId;
    private String channelUserId;
    private String commonUserId;
    private String cpProductId;
    /**
     * Kept as text, as in CommonPayInfoBean, so a decimal amount keeps its exact written form.
     */
    private String amount;
    private String amountType;
    private String callbackInfo;
    /**
     * Field names differ in case from CommonPayInfoBean, for example roleId against roleID and
     * serverId against serverID, so copying between the two beans must map each field by hand.
     */
    private String roleId;
    private String roleName;
    private String serverId;
    private String serverName;
    private String notifyUrl;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getSdkOrderId() {
        return sdkOrderId;
    }

    public String getChannelUserId() {
        return channelUserId;
    }

    public void setChannelUserId(String channelUserId) {
        this.channelUserId = channelUserId;
    }

    public String getCommonUserId() {
        return commonUserId;
    }

    public void setCommonUserId(String commonUserId) {
        this.commonUserId = commonUserId;
    }

    public String getCpProductId() {
        return cpProductId;
    }

    public void setCpProductId(String cpProductId) {
        this.cpProductId = cpProductId;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAmountType() {
        return amountType;
    }

    public void setAmountType(String amountType) {
        this.amountType = amountType;
    }

    public String getCallbackInfo() {
        return callbackInfo;
    }

    public void setCallbackInfo(String callbackInfo) {
        this.callbackInfo = callbackInfo;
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

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }
}
