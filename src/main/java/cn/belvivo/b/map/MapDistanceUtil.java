/*
 * Distance helpers over the map SDK's straight-line distance, plus checks that treat two points as
 * the same place when they are within 5 distance units.
 */
package cn.belvivo.b.map;

import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.map.CCMap;

import cn.belvivo.common.sqlDTO.AddressInfo;

public class MapDistanceUtil {

    public static float calculateDistance(CaocaoLatLng startPoint, CaocaoLatLng endPoint) {
        return CCMap.getInstance().createMapUtils().calculateLineDistance(startPoint, endPoint);
    }

    /**
     * Returns false if either address is null. Exactly equal coordinates skip the distance call;
     * otherwise a distance below 5 counts as the same address.
     */
    public static boolean isSameAddress(AddressInfo address1, AddressInfo address2) {
        if (address1 != null && address2 != null) {
            if (address1.getLat() == address2.getLat() && address1.getLng() == address2.getLng()) {
                return true;
            } else {
                return CCMap.getInstance().createMapUtils().calculateLineDistance(
                        new CaocaoLatLng(address1.getLat(), address1.getLng()),
                        new CaocaoLatLng(address2.getLat(), address2.getLng())) < 5.0F;
            }
        } else {
            return false;
        }
    }

    /**
     * Same rule as isSameAddress but for raw coordinates: null gives false, identical coordinates
     * give true, otherwise the distance must be below 5.
     */
    public static boolean isSameLocation(CaocaoLatLng caocaoLatLng1, CaocaoLatLng caocaoLatLng2) {
        if (caocaoLatLng1 == null || caocaoLatLng2 == null) {
            return false;
        }
        if (caocaoLatLng1.lat == caocaoLatLng2.lat && caocaoLatLng1.lng == caocaoLatLng2.lng) {
            return true;
        } else {
            return CCMap.getInstance().createMapUtils().calculateLineDistance(caocaoLatLng1, caocaoLatLng2) < 5.0F;
        }
    }

}
