/*
 * Adds shared request parameters by copying the incoming map. It fills in device id and channel
 * from DeviceUtil and the city code from LocationHelper. It also adds latitude and longitude, but
 * only when LocationHelper has a cached location.
 */
package belvivo.cccx.wrapper.base.net;

import belvivo.cccx.wrapper.base.state.LocationHelper;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.map.base.model.UXLocation;

import com.belvivo.rxretrofit.interceptor.ParamsInterceptor;

import java.util.HashMap;

/**
 * 公共参数：设备号、渠道、定位城市与经纬度；请求中已有同名参数时不覆盖
 */
public class CommonParamsInterceptor extends ParamsInterceptor {

    @Override
    protected HashMap<String, String> processParams(HashMap<String, String> params) {
        // Works on a copy, so the map passed in is never modified.
        HashMap<String, String> result = new HashMap<>(params);
        putIfAbsent(result, "deviceId", DeviceUtil.getDeviceId());
        putIfAbsent(result, "channel", DeviceUtil.getChannelName());
        putIfAbsent(result, "cityCode", LocationHelper.getCityCode());
        UXLocation location = LocationHelper.getCachedLocation();
        // With no cached location, lat and lng are left out entirely rather than sent empty.
        if (location != null) {
            putIfAbsent(result, "lat", String.valueOf(location.getLat()));
            putIfAbsent(result, "lng", String.valueOf(location.getLng()));
        }
        return result;
    }

    private static void putIfAbsent(HashMap<String, String> params, String key, String value) {
        // A key the request already carries wins, even if its value is empty.
        if (!params.containsKey(key)) {
            // Null becomes "". For example, before any location is saved, cityCode is still sent,
            // with the value "".
            params.put(key, value == null ? "" : value);
        }
    }
}
