/*
 * Describes an available update: a title and text for the prompt, the package address, whether the
 * update is forced, and a hash of the package. All values are stored as given, with no check of
 * the address or the hash format.
 */
package com.veldeza.game.common.sdk.entity;

/**
 * 更新信息
 */
public class CommonUpdateBean {

    private String title;
    private String content;
    /** 安装包地址 */
    private String url;
    /** 0 可选更新 1 强制更新 */
    private int isUpdate;
    /** 安装包 MD5 */
    private String sign;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getIsUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(int isUpdate) {
        this.isUpdate = isUpdate;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
