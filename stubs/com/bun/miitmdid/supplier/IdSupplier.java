// Stand-in for the device-identifier (OAID) SDK (com.bun), which no registry serves.
package com.bun.miitmdid.supplier;

public interface IdSupplier {
    boolean isSupported();

    String getOAID();
}
