/*
 * Holds the process-wide OAID and chooses which MSA SDK initializer to start for a channel. After
 * init starts an initializer, its listener writes the value through setOaid, and getOaid returns
 * whatever was last stored, or null before any listener has stored one.
 */
package com.veldeza.game.common.sdk.realname.oaid;

import android.app.Application;
import android.os.Build;
import android.util.Log;

public class OaidHelper {

    private static String oaid;

    public static void setOaid(String oaid) {
        OaidHelper.oaid = oaid;
    }

    public static String getOaid() {
        return oaid;
    }

    /**
     * 按渠道选择对应版本的MSA初始化
     *
     * @param application
     * @param appSource   渠道标识
     */
    public static void init(Application application, String appSource) {
        // 初始化获取oaid
        try {
            // Below Android 10 (API 29) nothing is started and the OAID stays null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // A null appSource makes the string switch throw NullPointerException, which the
                // catch below logs.
                switch (appSource) {
                    case "360":
                    case "baidu":
                    case "vivo":
                        Log.v("kkk_tools", "initMSA13");
                        // The 1.0 and 1.3 paths call JLibrary.InitEntry before InitSdk; the 2.3
                        // and 2.5 paths skip it.
                        MsaJLibraryInit.initJLibrary(application);
                        Msa13Initializer.init(application);
                        break;
                    case "lenovo":
                        Log.v("kkk_tools", "initMSA10");
                        MsaJLibraryInit.initJLibrary(application);
                        Msa10Initializer.init(application);
                        break;
                    case "bilibili":
                        Log.v("kkk_tools", "initMSA23");
                        Msa23Initializer.init(application);
                        break;
                    default:
                        Log.v("kkk_tools", "initMSA25");
                        Msa25Initializer.init(application);
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("kkk_tools", "initMSA exception, " + e.getMessage());
        }
    }
}
