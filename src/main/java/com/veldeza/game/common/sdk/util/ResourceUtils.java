package com.veldeza.game.common.sdk.util;

import android.content.Context;

/**
 * 按名称查找资源 id（SDK 以库形式发布，不直接使用 R）
 */
public class ResourceUtils {

    /**
     * @param type 资源类型，如 "layout"、"id"、"drawable"、"style"
     * @param name 资源名称
     * @return 资源 id，找不到时为 0
     */
    public static int getResourceId(Context context, String type, String name) {
        // The lookup is by name in the app's own package at run time, so a renamed or missing
        // resource gives 0 instead of a build error.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
