/*
 * Wraps one address info object, given at construction and replaceable through the setter. There
 * is no no-argument constructor, and a null address is stored unchecked.
 */
package cn.belvivo.vip.DTO;

import belvivo.sdk.map.base.model.CaocaoAddressInfo;

public class EventLocation {
    public CaocaoAddressInfo getAddressInfo() {
        return addressInfo;
    }

    public void setAddressInfo(CaocaoAddressInfo addressInfo) {
        this.addressInfo = addressInfo;
    }

    private CaocaoAddressInfo addressInfo;

    public EventLocation(CaocaoAddressInfo addressInfo) {
        this.addressInfo = addressInfo;
    }
}
