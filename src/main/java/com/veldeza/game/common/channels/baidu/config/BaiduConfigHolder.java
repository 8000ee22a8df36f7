package com.veldeza.game.common.channels.baidu.config;

/**
 * Keeps the server init config that the Baidu splash received.
 */
public class BaiduConfigHolder {
    private static final BaiduConfigHolder instance = new BaiduConfigHolder();
    private String config;

    public static BaiduConfigHolder getInstance() {
        return instance;
    }

    /**
     * Each call replaces the stored config string as given, including null.
     */
    public void setConfig(String config) {
        this.config = config;
    }
}
