// Stand-in for the device-identifier (OAID) SDK (com.bun), which no registry serves.
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {
    /** The older generations need this before InitSdk; the stand-in has nothing native to load. */
    public static void InitEntry(Context context) {
    }
}
