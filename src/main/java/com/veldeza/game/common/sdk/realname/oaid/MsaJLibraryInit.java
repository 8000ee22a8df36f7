/*
 * Calls JLibrary.InitEntry with the application, printing and swallowing any exception so startup
 * continues.
 */
package com.veldeza.game.common.sdk.realname.oaid;

import android.app.Application;

import com.bun.miitmdid.core.JLibrary;

public class MsaJLibraryInit {
    protected static void initJLibrary(Application application) {
        try {
            JLibrary.InitEntry(application);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
