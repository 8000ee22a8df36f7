/*
 * Holds one ad platform's setup: a numeric platform code, an app id and a map of CommonSceneBean
 * entries. The map is stored and returned as the same object, so changes made through the getter
 * show up in this bean.
 */
package com.veldeza.game.common.sdk.entity;

import java.util.Map;

/**
 * 广告配置
 */
public class CommonAdConfigBean {

    /** 广告平台：0 官方 1 yomob 2 头条 3 广点通 4 sigmob 5 topon */
    private int adConfigId;
    private String appId;
    /** 以 cp_scene_id 为键 */
    private Map<String, CommonSceneBean> sceneBeans;

    public int getAdConfigId() {
        return adConfigId;
    }

    public void setAdConfigId(int adConfigId) {
        this.adConfigId = adConfigId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public Map<String, CommonSceneBean> getSceneBeans() {
        return sceneBeans;
    }

    public void setSceneBeans(Map<String, CommonSceneBean> sceneBeans) {
        this.sceneBeans = sceneBeans;
    }
}
