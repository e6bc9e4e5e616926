package cn.belvivo.poly.product.home;

import android.os.Bundle;

import belvivo.sdk.fragmentation.ISupportFragment;
import belvivo.sdk.router.RouteBuilder;

import cn.belvivo.common.base.AppConfig;
import cn.belvivo.common.module.search.AddressSearchFragment;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.sqlDTO.LocationInfo;
import cn.belvivo.poly.model.CallParams;
import cn.belvivo.poly.product.common.PolyBaseFragment;

import java.util.HashMap;

/**
 * Where the aggregated-call home goes: the address search for the start or the destination, and
 * the confirm page (/poly/confirm) once both are known.
 */
final class HomeNavigator {

    /** The request code of the destination's search; any other searches the start. */
    private static final int REQUEST_END = 4098;

    private HomeNavigator() {
    }

    /** Opens the address search (/common/search) for the start or (request 4098) the destination. */
    static void openAddressSearch(PolyBaseFragment home, AddressInfo start, int requestCode) {
        AddressSearchFragment search = (AddressSearchFragment) RouteBuilder.build("/common/search").navigation();
        if (search == null) {
            return;
        }
        String cityName = null;
        String cityCode = null;
        double lat = 0;
        double lng = 0;
        if (start != null) {
            cityName = start.getCityName();
            cityCode = start.getCityCode();
            lat = start.getLat();
            lng = start.getLng();
        } else if (AppConfig.getCurrentLocation() != null) {
            LocationInfo location = AppConfig.getCurrentLocation();
            cityName = location.getCityName();
            cityCode = location.getCityCode();
            lat = location.getLat();
            lng = location.getLng();
        }
        boolean isEnd = requestCode == REQUEST_END;
        // The destination's search opens in the start's city without a map point.
        search.setSearchParams(true, isEnd, !isEnd, cityName, cityCode, isEnd ? 0 : (float) lat, isEnd ? 0 : (float) lng,
                isEnd ? 1 : 0, 18, 1);
        home.startForResult(search, requestCode);
    }

    /** The place the search page handed back (its first and only address). */
    static AddressInfo resultAddress(Bundle bundle) {
        Object result = bundle == null ? null : bundle.getSerializable("result_fragment_address");
        if (result instanceof HashMap) {
            for (Object address : ((HashMap<?, ?>) result).values()) {
                if (address instanceof AddressInfo) {
                    return (AddressInfo) address;
                }
            }
        }
        return null;
    }

    /**
     * Opens the confirm page once the start and the destination are both known.
     *
     * @return true when the confirm page was opened
     */
    static boolean goToConfirm(PolyBaseFragment home, AddressInfo start, AddressInfo end, int startSource,
                               int recommendType, String recommendPoiId) {
        if (start == null || end == null) {
            return false;
        }
        CallParams params = new CallParams();
        params.setStartAddress(start);
        params.setEndAddress(end);
        params.setAdsorbType(startSource);
        params.setRecommendType(recommendType);
        params.setPointId(recommendPoiId);
        Object confirm = RouteBuilder.build("/poly/confirm").withSerializable("call_car_params", params).navigation();
        if (!(confirm instanceof ISupportFragment)) {
            return false;
        }
        home.start((ISupportFragment) confirm);
        return true;
    }
}
