/*
 * Holds one map address object, set at construction and replaceable later through the setter, with
 * no null check on either path.
 */
package cn.belvivo.zy.model.event;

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
