// Stand-in for the YSDK sign-in/payment SDK (com.tencent.ysdk), which no registry serves.
package com.tencent.ysdk.framework.config;

import java.io.InputStream;
import java.util.Properties;

/**
 * Reads key=value lines from ysdk_config.ini on the class path (the app's assets in a package,
 * test resources in a test).
 */
public class Config {
    private static final Properties values = new Properties();

    public static synchronized void init() {
        ClassLoader loader = Config.class.getClassLoader();
        for (String name : new String[]{"assets/ysdk_config.ini", "ysdk_config.ini"}) {
            try (InputStream in = loader.getResourceAsStream(name)) {
                if (in != null) {
                    values.clear();
                    values.load(in);
                    return;
                }
            } catch (Exception ignored) {
            }
        }
    }

    public static synchronized String readConfig(String key, String defaultValue) {
        String value = values.getProperty(key);
        return value == null ? defaultValue : value.trim();
    }
}
