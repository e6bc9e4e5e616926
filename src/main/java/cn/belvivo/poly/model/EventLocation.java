/*
 * Wraps one CaocaoAddressInfo so it can be passed as a single object; the constructor and setter
 * store the reference given, null included.
 */
package cn.belvivo.poly.model;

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
