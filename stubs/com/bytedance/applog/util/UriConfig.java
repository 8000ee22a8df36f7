// Stand-in for the ByteDance AppLog analytics SDK (com.bytedance.applog), which no registry serves.
package com.bytedance.applog.util;

/** Where reports would go; the stand-in keeps them in memory, so there is only the default. */
public class UriConfig {
    public static final UriConfig DEFAULT = new UriConfig();

    private UriConfig() {
    }
}
