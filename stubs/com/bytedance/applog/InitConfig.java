// Stand-in for the ByteDance AppLog analytics SDK (com.bytedance.applog), which no registry serves.
package com.bytedance.applog;

import com.bytedance.applog.util.UriConfig;

public class InitConfig {
    private final String appId;
    private final String channel;
    private String appName;
    private UriConfig uriConfig = UriConfig.DEFAULT;

    public InitConfig(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    /**
     * Stored but read nowhere, unlike AppLog, whose reports follow this config.
     */
    public void setUriConfig(UriConfig uriConfig) {
        this.uriConfig = uriConfig;
    }

    @Override
    public String toString() {
        return "appId=" + appId + ", channel=" + channel + ", appName=" + appName;
    }
}
