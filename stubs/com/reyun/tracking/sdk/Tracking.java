// Stand-in for the Reyun tracking SDK (com.reyun.tracking.sdk), which no registry serves.
package com.reyun.tracking.sdk;

import android.content.Context;

import java.util.Arrays;

/**
 * Logs each report, in debug mode, as "name(arg, arg, ...)". Nothing is sent anywhere.
 */
public class Tracking {
    private static boolean debugMode;

    public static synchronized void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void initWithKeyAndChannelId(Context context, String appKey, String channelId) {
        record("initWithKeyAndChannelId", appKey, channelId);
    }

    public static void setRegisterWithAccountID(String accountId) {
        record("setRegisterWithAccountID", accountId);
    }

    public static void setLoginSuccessBusiness(String accountId) {
        record("setLoginSuccessBusiness", accountId);
    }

    public static void setPayment(String transactionId, String paymentType, String currencyType, float currencyAmount) {
        record("setPayment", transactionId, paymentType, currencyType, currencyAmount);
    }

    public static void setOrder(String transactionId, String currencyType, float currencyAmount) {
        record("setOrder", transactionId, currencyType, currencyAmount);
    }

    public static void exitSdk() {
        record("exitSdk");
    }

    /**
     * Each call only produces a debug-mode log line here, whereas the Reyun SDK uploads these
     * events to its servers.
     */
    private static synchronized void record(String name, Object... args) {
        String entry = name + "(" + Arrays.toString(args).replaceAll("^\\[|\\]$", "") + ")";
        if (debugMode) {
            android.util.Log.d("ReyunStandIn", entry);
        }
    }
}
