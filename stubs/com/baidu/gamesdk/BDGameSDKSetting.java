// Stand-in for the Baidu game channel SDK (com.baidu.gamesdk), which no registry serves.
package com.baidu.gamesdk;

public class BDGameSDKSetting {
    public enum Orientation {
        PORTRAIT, LANDSCAPE
    }

    private int appId;
    private String appKey;

    public void setAppID(int appId) {
        this.appId = appId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    /** The stand-in shows no screens, so the orientation changes nothing. */
    public void setOrientation(Orientation orientation) {
    }

    public int getAppID() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }
}
