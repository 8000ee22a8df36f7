// Stand-in for the device-identifier (OAID) SDK (com.bun), which no registry serves.
package com.bun.miitmdid.core;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Answers the listener at once with an OAID derived from the device's Android id (unsupported
 * when the device has none). One overload per listener generation the callers use.
 */
public class MdidSdkHelper {
    /** InitSdk's result when the listener has been answered. */
    public static final int RESULT_OK = 0;

    public static int InitSdk(Context context, boolean isGetOAID, com.bun.miitmdid.interfaces.IIdentifierListener listener) {
        Supplier supplier = new Supplier(context);
        listener.OnSupport(supplier.isSupported(), supplier);
        return RESULT_OK;
    }

    public static int InitSdk(Context context, boolean isGetOAID, com.bun.supplier.IIdentifierListener listener) {
        Supplier supplier = new Supplier(context);
        listener.OnSupport(supplier.isSupported(), supplier);
        return RESULT_OK;
    }

    public static int InitSdk(Context context, boolean isGetOAID, IIdentifierListener listener) {
        Supplier supplier = new Supplier(context);
        listener.OnSupport(supplier.isSupported(), supplier);
        return RESULT_OK;
    }

    private static class Supplier implements com.bun.miitmdid.interfaces.IdSupplier,
            com.bun.supplier.IdSupplier, com.bun.miitmdid.supplier.IdSupplier {
        private final String oaid;

        Supplier(Context context) {
            String androidId = context == null ? null
                    : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            oaid = TextUtils.isEmpty(androidId) ? null
                    : UUID.nameUUIDFromBytes(("oaid:" + androidId).getBytes(StandardCharsets.UTF_8)).toString();
        }

        @Override
        public boolean isSupported() {
            return oaid != null;
        }

        @Override
        public String getOAID() {
            return oaid;
        }
    }
}
