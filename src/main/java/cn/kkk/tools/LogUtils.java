package cn.kkk.tools;

import android.util.Log;

/**
 * Logging for the SDK. d/e print only while LOG_ON is set (debug mode); TAG is also used for raw
 * android.util.Log calls that must always show.
 */
public class LogUtils {

    public static final String TAG = "KkkConsoleGame";

    /**
     * Off by default, so d and e print nothing until debug mode sets this.
     */
    public static boolean LOG_ON = false;

    /** Set with LOG_ON by the debug switch: true when logging is off (release). */
    public static boolean useEncypt = true;

    public static void d(String msg) {
        if (LOG_ON) {
            // String.valueOf makes a null message print "null" instead of reaching Log as null.
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        if (LOG_ON) {
            Log.e(TAG, String.valueOf(msg));
        }
    }

    public static void e(Throwable t) {
        if (LOG_ON) {
            Log.e(TAG, String.valueOf(t), t);
        }
    }
}
