/*
 * Reads values from the application's manifest meta-data and converts them to a string, int or
 * boolean, falling back to "", 0 or false when a value cannot be read. Each call asks the
 * PackageManager again; nothing is cached.
 */
package com.veldeza.game.common.sdk.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import cn.kkk.tools.LogUtils;

public class ManifestMetaData {

    public final static String CONSOLE_GAME_CHANNEL_ID = "CONSOLE_GAME_CHANNEL_ID";

    public final static String GAME_ID = "CONSOLE_GAME_COMMON_GAME_ID";

    public final static String PACKAGE_ID = "CONSOLE_GAME_COMMON_PACKAGE_ID";

    public static String getMetaString(Context context, String key) {
        String ret = "";
        if (context == null || TextUtils.isEmpty(key)) {
            return ret;
        }
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest has no meta-data at all.
            Object value = appInfo.metaData == null ? null : appInfo.metaData.get(key);
            // Non-string values are turned into text, so a numeric value, which Android stores as
            // a number, still comes back as its digits. A missing key gives "".
            ret = value == null ? "" : (value instanceof String ? (String) value
                    : (value instanceof Integer ? "" + value : String.valueOf(value)));
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e(e);
        }
        return ret;
    }


    public static int getMetaInt(Context context, String key) {
        int ret = 0;
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object value = appInfo.metaData.get(key);
            // Accepts an Integer, a numeric String, or any value whose text parses as an int. An
            // empty string gives 0, and any failure, missing meta-data included, is logged and
            // gives 0.
            ret = value == null ? 0 : (value instanceof Integer ? (int) value
                    : (value instanceof String ? (TextUtils.isEmpty((String) value) ? 0 : Integer
                    .parseInt((String) value)) : Integer.parseInt(String.valueOf(value))));
        } catch (Exception e) {
            LogUtils.e(e);
        }
        return ret;
    }

    public static boolean getMetaBoolean(Context context, String key) {
        boolean ret;

        ApplicationInfo appInfo;
        try {
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle bundle = null;
            if (appInfo != null) {
                bundle = appInfo.metaData;
            }
            ret = false;
            if (bundle != null) {
                // Bundle.getBoolean returns false when the key is absent or holds another type.
                ret = bundle.getBoolean(key);
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e(e);
            ret = false;
        }
        return ret;
    }
}
