/*
 * Copies a location fix into the cached-location bean, field by field.
 */
package belvivo.sdk.map.base.model.helper;

import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import belvivo.sdk.map.base.model.UXLocation;

/**
 * 地图模型之间的转换
 */
public class UXMapBeanHelper {

    /**
     * 定位结果转为缓存位置。Returns null for a null address.
     */
    public static UXLocation transformLocation(CaocaoAddressInfo address) {
        if (address == null) {
            return null;
        }
        // errorCode is not copied, so the result keeps 0. cityCode, address and the other strings
        // are the same String objects as in the fix.
        UXLocation location = new UXLocation();
        location.setLat(address.getLat());
        location.setLng(address.getLng());
        location.setCityCode(address.getCityCode());
        location.setCityName(address.getCityName());
        // The district code is the adcode of the fix.
        location.setDistrictCode(address.getAdCode());
        // adName goes into districtName, matching the adCode mapping above.
        location.setDistrictName(address.getAdName());
        location.setAddress(address.getAddress());
        location.setAccuracy(address.getAccuracy());
        location.setTime(address.getTime());
        location.setLocationType(address.getLocationType());
        return location;
    }
}
