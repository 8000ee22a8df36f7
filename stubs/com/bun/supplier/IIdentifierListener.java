// Stand-in for the device-identifier (OAID) SDK (com.bun), which no registry serves.
package com.bun.supplier;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
