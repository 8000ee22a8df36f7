/*
 * Mutable holder for share content: a type code plus image, title, text and link, with getters,
 * setters and a toString that prints all five fields.
 */
package com.veldeza.game.kkk.entity;

/**
 * 分享内容
 */
public class ShareBean {

    /** 1 图片 2 文字 3 图文 */
    private int type;
    private String image;
    private String title;
    private String content;
    private String url;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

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

    @Override
    public String toString() {
        // Plain concatenation prints an unset field as the word null, for example image=null,
        // instead of throwing.
        return "ShareBean{type=" + type
                + ", image=" + image
                + ", title=" + title
                + ", content=" + content
                + ", url=" + url + "}";
    }
}
