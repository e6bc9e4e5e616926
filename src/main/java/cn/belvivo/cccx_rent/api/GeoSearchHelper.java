package cn.belvivo.cccx_rent.api;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;

import java.util.List;

import cn.belvivo.common.sqlDTO.AddressInfo;

/**
 * The address picker's look-ups around the map's centre.
 */
public final class GeoSearchHelper {
    private GeoSearchHelper() {
    }

    /** The city's places near the point, nearest first. */
    public static ApiCall<BaseEntity<List<AddressInfo>>> searchNearbyAddress(String cityCode, double lat, double lng) {
        return ApiCall.call(RentApi.service().queryNearbyAddress(cityCode, lat, lng));
    }
}
