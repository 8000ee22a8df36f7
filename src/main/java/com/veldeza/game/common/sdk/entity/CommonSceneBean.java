/*
 * Describes one ad placement: the platform's slot id, an ad type, the game's scene id, an image
 * address, a click address and an orientation value. CommonAdConfigBean keeps these beans in a map
 * keyed by the game's scene id.
 */
package com.veldeza.game.common.sdk.entity;

/**
 * 广告场景
 */
public class CommonSceneBean {

    /** 广告平台的广告位 id */
    private String sceneId;
    /** 广告类型 */
    private String type;
    /** 游戏方场景 id */
    private String cpSceneId;
    private String adUrl;
    private String adClickUrl;
    /**
     * Stored as a raw int; nothing here maps it to screen orientation constants.
     */
    private int orientation;

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCpSceneId() {
        return cpSceneId;
    }

    public void setCpSceneId(String cpSceneId) {
        this.cpSceneId = cpSceneId;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    public void setAdClickUrl(String adClickUrl) {
        this.adClickUrl = adClickUrl;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }
}
