/*
 * Starts Bugly crash reporting with the channel, the version name and custom user data taken from
 * manifest meta-data and device identifiers, and records whether setup finished. setUserId
 * forwards a user id to the reporter only after initBugly has completed, and only when the id
 * differs from the last one sent.
 */
package com.veldeza.game.common.sdk.util;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.kkk.tools.AppUtils;
import cn.kkk.tools.LogUtils;
import cn.kkk.tools.device.DeviceInfoUtils;

import com.tencent.bugly.crashreport.CrashReport;

/**
 * 用于检测崩溃和更新用户userId
 */
public class CrashReporter {

    private static boolean initialized = false;
    private static String userId = null;

    // 初始化bugly崩溃上报
    public static void initBugly(Application app, String channelName) {
        try {
            Context context = app.getApplicationContext();
            Log.v(LogUtils.TAG, "Bugly初始化");
            CrashReport.initCrashReport(context);
            // 设置渠道号有效
            CrashReport.setAppChannel(app, channelName);
            // 设置当前应用的版本
            String versionName = AppUtils.getVersionName(app);
            CrashReport.setAppVersion(app, versionName);
            CrashReport.putUserData(app, "CommonSdkVerison", "2.30.05");
            // 渠道ID
            String gameChannelId = ManifestMetaData.getMetaString(app, ManifestMetaData.CONSOLE_GAME_CHANNEL_ID);
            CrashReport.putUserData(app, "ChannelId", gameChannelId);
            // 游戏ID
            String gameId = ManifestMetaData.getMetaString(app, ManifestMetaData.GAME_ID);
            CrashReport.putUserData(app, "GameId", gameId);
            // 包ID
            String packageId = ManifestMetaData.getMetaString(app, ManifestMetaData.PACKAGE_ID);
            CrashReport.putUserData(app, "PackgeId", packageId);
            // imei
            String imei = DeviceInfoUtils.getImei(app);
            CrashReport.putUserData(app, "IMEI", imei);
            // 设备号
            String deviceId = DeviceHelper.getDeviceId(app);
            CrashReport.putUserData(app, "Device", deviceId);
            // Reached only when every step above succeeded; any exception leaves the flag false,
            // and setUserId then does nothing.
            initialized = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 更新用户Id
    public static void setUserId(String uid) {
        // TextUtils.equals treats two nulls as equal, so repeating the same id, or passing null
        // before any id was set, sends nothing.
        if (initialized && !TextUtils.equals(userId, uid)) {
            CrashReport.setUserId(uid);
            userId = uid;
        }
    }
}
