/*
 * Holds one CaocaoAddressInfo given at construction and exposes it; there is no setter to replace
 * it.
 */
package cn.belvivo.autodrive.address;

import belvivo.sdk.map.base.model.CaocaoAddressInfo;

public class AddressInfoHolder {
    private CaocaoAddressInfo addressInfo;

    public AddressInfoHolder(CaocaoAddressInfo addressInfo) {
        this.addressInfo = addressInfo;
    }

    public CaocaoAddressInfo getAddressInfo() {
        return addressInfo;
    }
}
