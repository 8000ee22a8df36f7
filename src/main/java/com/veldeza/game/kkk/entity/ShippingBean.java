/*
 * Mutable holder for one list entry: image, description, link, small logo, game name, location
 * text, download type and game type, all kept as strings with getters and setters and no logic.
 */
package com.veldeza.game.kkk.entity;

/**
 * 列表项（热点、更多游戏复用此类的字段）
 */
public class ShippingBean {

    /**
     * ImageSlideFrameLayout loads this value into each slide page, so it is the picture the slide
     * shows for the entry.
     */
    private String image;
    private String desc;
    private String url;
    private String smallLogo;
    private String gameName;
    private String locationDesc;
    /**
     * Both are kept as free text; nothing here checks or converts them.
     */
    private String downloadType;
    private String gameType;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSmallLogo() {
        return smallLogo;
    }

    public void setSmallLogo(String smallLogo) {
        this.smallLogo = smallLogo;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getLocationDesc() {
        return locationDesc;
    }

    public void setLocationDesc(String locationDesc) {
        this.locationDesc = locationDesc;
    }

    public String getDownloadType() {
        return downloadType;
    }

    public void setDownloadType(String downloadType) {
        this.downloadType = downloadType;
    }

    public String getGameType() {
        return gameType;
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }
}
