// Stand-in for the YSDK sign-in/payment SDK (com.tencent.ysdk), which no registry serves.
package com.tencent.ysdk.api;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.framework.config.Config;
import com.tencent.ysdk.module.AntiAddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.AntiAddiction.listener.AntiRegisterWindowCloseListener;
import com.tencent.ysdk.module.AntiAddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;

/**
 * Signs in a local user built from the chosen platform and its app id, keeps the record in
 * memory, and answers recharges as unpaid unless a test has called {@link #setPaidForTest}.
 * Anti-addiction has no rules here, so no limit is ever reported. Callbacks arrive on the main
 * thread.
 */
public class YSDKApi {
    private static final String TAG = "YSDKStandIn";
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static UserListener userListener;
    private static BuglyListener buglyListener;
    private static AntiAddictListener antiAddictListener;
    private static AntiRegisterWindowCloseListener registerWindowCloseListener;
    private static UserLoginRet loginRecord;
    private static boolean paid;

    /**
     * This stub returns this fixed text, not a real SDK version string.
     */
    public static String getVersion() {
        return "stand-in";
    }

    public static void setUserListener(UserListener listener) {
        userListener = listener;
    }

    public static void setBuglyListener(BuglyListener listener) {
        buglyListener = listener;
    }

    public static void setAntiAddictListener(AntiAddictListener listener) {
        antiAddictListener = listener;
    }

    public static void setAntiAddictLogEnable(boolean enable) {
        Log.d(TAG, "anti-addiction log " + enable);
    }

    public static void setAntiRegisterWindowCloseListener(AntiRegisterWindowCloseListener listener) {
        registerWindowCloseListener = listener;
    }

    public static void login(ePlatform platform) {
        Config.init();
        String appId = Config.readConfig(platform == ePlatform.QQ ? "QQ_APP_ID" : "WX_APP_ID", "");
        final UserLoginRet ret = new UserLoginRet();
        ret.flag = 0;
        ret.ret = 0;
        ret.platform = platform.val();
        ret.open_id = UUID.nameUUIDFromBytes((platform.name() + ":" + appId).getBytes(StandardCharsets.UTF_8))
                .toString().replace("-", "").toUpperCase();
        ret.pf = platform.name().toLowerCase();
        ret.pf_key = UUID.randomUUID().toString().replace("-", "");
        ret.setTokens(UUID.randomUUID().toString().replace("-", ""), UUID.randomUUID().toString().replace("-", ""));
        ret.msg = "login success";
        synchronized (YSDKApi.class) {
            loginRecord = ret;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (userListener != null) {
                    userListener.OnLoginNotify(ret);
                }
            }
        });
    }

    public static synchronized void logout() {
        loginRecord = null;
    }

    /** Fills ret with the stored sign-in and returns its platform, or None when there is none. */
    public static synchronized int getLoginRecord(UserLoginRet ret) {
        if (loginRecord == null) {
            ret.platform = ePlatform.None.val();
            ret.flag = 3100;
            return ePlatform.None.val();
        }
        ret.copyFrom(loginRecord);
        return loginRecord.platform;
    }

    /**
     * The zone id, isCanChange and resData are ignored and no payment screen opens, whereas YSDK's
     * recharge starts its payment interface.
     */
    public static void recharge(String zoneId, String saveValue, boolean isCanChange, byte[] resData,
                                String ysdkExt, final PayListener listener) {
        final PayRet ret = new PayRet();
        ret.extendInfo = ysdkExt == null ? "" : ysdkExt;
        synchronized (YSDKApi.class) {
            if (loginRecord == null) {
                ret.ret = 1;
                ret.flag = 3100;
                ret.msg = "not logged in";
            } else if (paid) {
                ret.payState = 0;
                ret.realSaveNum = Integer.parseInt(saveValue);
            } else {
                ret.payState = 1;
                ret.msg = "not paid";
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.OnPayNotify(ret);
                }
            }
        });
    }

    /** Only tests call this: makes the next recharges report a completed payment. */
    public static synchronized void setPaidForTest(boolean isPaid) {
        paid = isPaid;
    }

    /**
     * This stub only logs the role, while YSDK reports it to its servers.
     */
    public static void reportGameRoleInfo(String zoneId, String zoneName, String roleId, String roleName,
                                          long roleCTime, long roleLevel, long levelUpTime, Map<String, String> extra) {
        Log.d(TAG, "role " + zoneId + "/" + roleId + " " + roleName + " lv" + roleLevel);
    }

    public static void setAntiAddictGameStart() {
        Log.d(TAG, "game start");
    }

    public static void setAntiAddictGameEnd() {
        Log.d(TAG, "game end");
    }

    public static void reportAntiAddictExecute(AntiAddictRet ret, long timestamp) {
        Log.d(TAG, "anti-addiction shown: " + ret.ruleFamily + " at " + timestamp);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The stand-in starts no activity, so there is no result to take.
    }
}
