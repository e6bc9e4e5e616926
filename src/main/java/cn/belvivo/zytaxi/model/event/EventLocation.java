/*
 * Wraps one CaocaoAddressInfo so that it can be passed as a location event; it can be replaced
 * later.
 */
package cn.belvivo.zytaxi.model.event;

import belvivo.sdk.map.base.model.CaocaoAddressInfo;

public class EventLocation {
    private CaocaoAddressInfo addressInfo;

    public EventLocation(CaocaoAddressInfo addressInfo) {
        this.addressInfo = addressInfo;
    }

    public CaocaoAddressInfo getAddressInfo() {
        return addressInfo;
    }

    public void setAddressInfo(CaocaoAddressInfo addressInfo) {
        this.addressInfo = addressInfo;
    }
}
