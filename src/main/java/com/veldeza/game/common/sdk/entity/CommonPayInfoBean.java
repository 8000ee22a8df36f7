/*
 * Carries the payment request the game passes to CommonSDKApi.pay and payHistory. It holds the
 * server and role identity, the amount with its type, the game's product, a notify address and a
 * callback value. Every field is a String, the amount included, so this class does no numeric
 * parsing or rounding. toString prints every field by name for logging.
 */
package com.veldeza.game.common.sdk.entity;

/**
 * 游戏传入的支付信息
 */
public class CommonPayInfoBean {

    private String serverID;
    private String serverName;
    private String roleID;
    private String roleName;
    /** 金额 */
    private String amount;
    /**
     * Stored next to amount as given; its allowed values are not checked here.
     */
    private String amountType;
    private String cpProductID;
    private String productName;
    private String productDesc;
    /**
     * Stored as given, with no check that it is a well-formed address.
     */
    private String notifyUrl;
    /**
     * Passed through untouched; this class never reads or changes it.
     */
    private String callbackInfo;

    public String getServerID() {
        return serverID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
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

    public String getCpProductID() {
        return cpProductID;
    }

    public void setCpProductID(String cpProductID) {
        this.cpProductID = cpProductID;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public String getCallbackInfo() {
        return callbackInfo;
    }

    public void setCallbackInfo(String callbackInfo) {
        this.callbackInfo = callbackInfo;
    }

    /**
     * Null fields print as the text null, because string concatenation turns null into that word.
     */
    @Override
    public String toString() {
        return "CommonPayInfoBean{serverID=" + serverID
                + ", serverName=" + serverName
                + ", roleID=" + roleID
                + ", roleName=" + roleName
                + ", amount=" + amount
                + ", amountType=" + amountType
                + ", cpProductID=" + cpProductID
                + ", productName=" + productName
                + ", productDesc=" + productDesc
                + ", notifyUrl=" + notifyUrl
                + ", callbackInfo=" + callbackInfo + "}";
    }
}
