package belvivo.sdk.map.adapter.search.model;

import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import belvivo.sdk.map.base.model.UXRegeocodeAddress;

/**
 * 逆地理编码结果：the address picked for the point, the raw regeocode address with its nearby POIs,
 * and the strategy the map layer used to pick the address.
 */
public class CaocaoRegeoResult {
    private CaocaoAddressInfo addressInfo;
    private UXRegeocodeAddress regeocodeAddress;
    private int strategyType;

    public CaocaoAddressInfo getAddressInfo() {
        return addressInfo;
    }

    public void setAddressInfo(CaocaoAddressInfo addressInfo) {
        this.addressInfo = addressInfo;
    }

    public UXRegeocodeAddress getRegeocodeAddress() {
        return regeocodeAddress;
    }

    public void setRegeocodeAddress(UXRegeocodeAddress regeocodeAddress) {
        this.regeocodeAddress = regeocodeAddress;
    }

    public int getStrategyType() {
        return strategyType;
    }

    public void setStrategyType(int strategyType) {
        this.strategyType = strategyType;
    }
}
