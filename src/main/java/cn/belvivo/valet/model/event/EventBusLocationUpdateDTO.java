/*
 * Event object wrapping one address, set once in the constructor and read back through
 * getAddressInfo; it has no setter.
 */
package cn.belvivo.valet.model.event;

import belvivo.sdk.map.base.model.CaocaoAddressInfo;

public class EventBusLocationUpdateDTO {
    private CaocaoAddressInfo addressInfo;

    public EventBusLocationUpdateDTO(CaocaoAddressInfo addressInfo) {
        this.addressInfo = addressInfo;
    }

    public CaocaoAddressInfo getAddressInfo() {
        return addressInfo;
    }
}
