/*
 * Carries what the game wants shared through CommonSDKApi.share: the target channel and the
 * content kind as int codes, a title, text and link, a local image path and an optional Bitmap
 * held in memory. Nothing here checks that the fields match the chosen share type.
 */
package com.veldeza.game.common.sdk.entity;

import android.graphics.Bitmap;

/**
 * 游戏传入的分享信息
 */
public class CommonShareInfoBean {

    /** 1 微信好友 2 朋友圈 3 QQ */
    private int shareChannel;
    /** 1 文字 2 本地图片 3 网页 */
    private int shareType;
    private String title;
    private String content;
    private String url;
    /** 本地图片路径 */
    private String localImgUrl;
    /**
     * Keeps the caller's Bitmap object itself; nothing in this bean recycles it.
     */
    private Bitmap bitmap;

    public int getShareChannel() {
        return shareChannel;
    }

    public void setShareChannel(int shareChannel) {
        this.shareChannel = shareChannel;
    }

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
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

    public String getLocalImgUrl() {
        return localImgUrl;
    }

    public void setLocalImgUrl(String localImgUrl) {
        this.localImgUrl = localImgUrl;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
