package cn.belvivo.luxury.utils;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.Map;

import belvivo.sdk.fragmentation.SupportFragment;
import belvivo.sdk.router.RouteBuilder;

import cn.belvivo.common.module.search.AddressSearchFragment;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.luxury.model.CallParams;

/**
 * Opens the address search (/common/search) for a luxury page, its result coming back to the page's
 * onFragmentResult under the request code: 4097 the start, 4098 the end, 4099 a stop on the way.
 */
public final class AddressSearchUtil {

    public static final int REQUEST_START = 4097;
    public static final int REQUEST_END = 4098;
    public static final int REQUEST_VIA = 4099;

    /** The luxury car's business id, which the search shows its suggestions for. */
    private static final int BIZ_LUXURY = 23;

    private AddressSearchUtil() {
    }

    /** The request code of a map marker's address type: 1 start, 2 end, 3 a stop on the way. */
    public static int getRequestCode(int addressType) {
        switch (addressType) {
            case 2:
                return REQUEST_END;
            case 3:
                return REQUEST_VIA;
            default:
                return REQUEST_START;
        }
    }

    /**
     * Why the address of a request code may not be changed for the order's type, or "" when it may:
     * an airport pickup (3) starts at the flight's airport, a drop-off (4) ends at the airport, and
     * a charter (5, 6) has no end.
     */
    public static String getWarning(CallParams params, int requestCode) {
        int orderType = params != null ? params.getOrderType() : 0;
        if (orderType == 3 && requestCode == REQUEST_START) {
            return "接机订单不可修改上车地点";
        }
        if (orderType == 4 && requestCode == REQUEST_END) {
            return "送机订单不可修改下车地点";
        }
        if ((orderType == 5 || orderType == 6) && requestCode != REQUEST_START) {
            return "包车订单不可修改下车地点";
        }
        return "";
    }

    /** Opens the search for the request code's address, in the city of the start when there is one. */
    public static void startSearch(SupportFragment fragment, AddressInfo start, int orderType, int requestCode) {
        AddressSearchFragment search = (AddressSearchFragment) RouteBuilder.build("/common/search").navigation();
        if (search == null) {
            return;
        }
        boolean isStart = requestCode == REQUEST_START;
        String cityName = start != null ? start.getCityName() : null;
        String cityCode = start != null && !TextUtils.isEmpty(start.getCityCode()) ? start.getCityCode() : null;
        float lat = start != null && isStart ? (float) start.getLat() : 0;
        float lng = start != null && isStart ? (float) start.getLng() : 0;
        search.setSearchParams(true, !isStart, isStart, cityName, cityCode, lat, lng, isStart ? 0 : 1, BIZ_LUXURY, orderType);
        fragment.startForResult(search, requestCode);
    }

    /** The address the search picked, from its result (under "result_fragment_address"), or null. */
    public static AddressInfo resultAddress(Bundle data) {
        Object picked = data != null ? data.get("result_fragment_address") : null;
        if (picked instanceof Map) {
            for (Object address : ((Map<?, ?>) picked).values()) {
                if (address instanceof AddressInfo) {
                    return (AddressInfo) address;
                }
            }
        }
        return null;
    }
}
