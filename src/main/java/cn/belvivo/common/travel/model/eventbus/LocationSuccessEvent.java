/*
 * Wraps one address record, fixed at construction, and exposes it whole or as its latitude and
 * longitude.
 */
package cn.belvivo.common.travel.model.eventbus;

import belvivo.sdk.map.base.model.CaocaoAddressInfo;

public class LocationSuccessEvent {

    private final CaocaoAddressInfo addressInfo;

    public LocationSuccessEvent(CaocaoAddressInfo addressInfo) {
        this.addressInfo = addressInfo;
    }

    public CaocaoAddressInfo getAddressInfo() {
        return addressInfo;
    }

    /**
     * Reads through to the wrapped record, so a null record given to the constructor makes this
     * and getLng throw NullPointerException.
     */
    public double getLat() {
        return addressInfo.getLat();
    }

    public double getLng() {
        return addressInfo.getLng();
    }
}
