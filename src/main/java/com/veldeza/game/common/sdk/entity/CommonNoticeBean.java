/*
 * Holds one notice as CommonNoticeActivity shows it: a title, HTML content shown as plain text, a
 * default and a landscape image address, and a link opened in CommonProtocolActivity. It
 * implements Serializable, and every field is a String.
 */
package com.veldeza.game.common.sdk.entity;

import java.io.Serializable;

/**
 * 公告
 */
public class CommonNoticeBean implements Serializable {

    private String noticeTitle;
    /** HTML 内容 */
    private String noticeContent;
    private String noticeImage;
    /**
     * In landscape this is used in place of noticeImage when it is non-empty; otherwise the
     * default image is shown.
     */
    private String noticeLandImage;
    /**
     * When this is empty, CommonNoticeActivity hides the jump button.
     */
    private String noticeUrl;
    private String noticeUrlType;
    private String btnText;

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public void setNoticeTitle(String noticeTitle) {
        this.noticeTitle = noticeTitle;
    }

    public String getNoticeContent() {
        return noticeContent;
    }

    public void setNoticeContent(String noticeContent) {
        this.noticeContent = noticeContent;
    }

    public String getNoticeImage() {
        return noticeImage;
    }

    public void setNoticeImage(String noticeImage) {
        this.noticeImage = noticeImage;
    }

    public String getNoticeLandImage() {
        return noticeLandImage;
    }

    public void setNoticeLandImage(String noticeLandImage) {
        this.noticeLandImage = noticeLandImage;
    }

    public String getNoticeUrl() {
        return noticeUrl;
    }

    public void setNoticeUrl(String noticeUrl) {
        this.noticeUrl = noticeUrl;
    }

    public void setNoticeUrlType(String noticeUrlType) {
        this.noticeUrlType = noticeUrlType;
    }

    public String getBtnText() {
        return btnText;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }
}
