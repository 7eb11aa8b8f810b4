// Stand-in for the OAID device-id SDK's listener: told once the ids are known.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void onSupport(IdSupplier supplier);
}
