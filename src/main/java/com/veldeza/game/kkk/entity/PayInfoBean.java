/*
 * Carries the parameters of a payment page as strings, each set and read through a matching getter
 * and setter with no checks or conversion. Every field starts null, so reading a field that was
 * never set returns null.
 */
package com.veldeza.game.kkk.entity;

/**
 * H5 支付页参数
 */
public class PayInfoBean {

    private String rhOrderId;
    /**
     * The amount is text, not a number: whatever format the setter receives, such as its decimal
     * places, is exactly what the getter returns.
     */
    private String amount;
    /**
     * Stored beside amount, with no link enforced between the two.
     */
    private String amountType;
    private String productId;
    private String productName;
    /**
     * Role and server each keep an id and a display name as separate strings.
     */
    private String roleId;
    private String roleName;
    private String serverId;
    private String serverName;
    /**
     * Stored as given; nothing here checks that it is a URL.
     */
    private String notifyUrl;
    /**
     * Kept as an unparsed string, so its unit and format are those of the value set.
     */
    private String timestamp;
    private String userId;
    private String uuid;

    public String getRhOrderId() {
        return rhOrderId;
    }

    public void setRhOrderId(String rhOrderId) {
        this.rhOrderId = rhOrderId;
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

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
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

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
