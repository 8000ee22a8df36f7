/*
 * Holds an anti-addiction prompt: a flag for whether the prompt applies, plus its title and body
 * text. It reaches callers through IndulgenceCallback.onIndulgenceResult and
 * RealNameResultListener.onIndulgenceQuery.
 */
package com.veldeza.game.common.sdk.entity;

/**
 * 防沉迷提示
 */
public class CommonIndulgenceBean {

    /** 1 为需要防沉迷提示 */
    private int isIndulgence;
    private String indulgenceTitle;
    private String indulgenceContent;

    public int getIsIndulgence() {
        return isIndulgence;
    }

    public void setIsIndulgence(int isIndulgence) {
        this.isIndulgence = isIndulgence;
    }

    public String getIndulgenceTitle() {
        return indulgenceTitle;
    }

    public void setIndulgenceTitle(String indulgenceTitle) {
        this.indulgenceTitle = indulgenceTitle;
    }

    public String getIndulgenceContent() {
        return indulgenceContent;
    }

    public void setIndulgenceContent(String indulgenceContent) {
        this.indulgenceContent = indulgenceContent;
    }
}
