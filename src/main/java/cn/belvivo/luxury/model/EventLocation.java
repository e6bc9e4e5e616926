package cn.belvivo.luxury.model;

import belvivo.sdk.map.base.model.CaocaoAddressInfo;

/**
 * Posted after a location fix; it carries the located address.
 */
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
