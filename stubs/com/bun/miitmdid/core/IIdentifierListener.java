// Stand-in for the device-identifier (OAID) SDK (com.bun), which no registry serves.
package com.bun.miitmdid.core;

import com.bun.miitmdid.supplier.IdSupplier;

/** The listener shape of the oldest generation, paired with com.bun.miitmdid.supplier. */
public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
