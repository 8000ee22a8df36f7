// Stand-in for the TapTap community SDK (com.taptap.sdk), which no registry serves.
package com.taptap.sdk;

import android.app.Activity;
import android.util.Log;

/** The forum is an outside page this stand-in cannot show; it logs which one was asked for. */
public class TapTapSdk {
    public static final int ORIENTATION_PORTRAIT = 1;
    public static final int ORIENTATION_LANDSCAPE = 2;

    public static void openTapTapForum(Activity activity, String appId, int orientation) {
        Log.i("TapTapStandIn", "forum of app " + appId + " requested, orientation " + orientation);
    }
}
