package cn.belvivo.common.module.search.convert;

import android.text.TextUtils;

import belvivo.sdk.map.amap.search.utils.AMapUtils;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.base.model.UXPoi;
import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.module.search.dto.SearchShowData;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.sqlDTO.LocationInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Text, city and list helpers for the address search.
 */
public class AddressTextFormatter {

    /**
     * Whether the city being searched is the city the user is located in. An empty code, or no
     * known location (code "0000"), is never the current city.
     */
    public static boolean isCurrentCity(String cityCode) {
        if (TextUtils.isEmpty(cityCode)) {
            return false;
        }
        String locationCityCode = AppSettings.getLocationCityCode();
        return !"0000".equals(locationCityCode) && TextUtils.equals(cityCode, locationCityCode);
    }

    /** The sources of a round in the order the list shows them, each tagged on its entries (getEndAddressType). */
    private static final String[] SOURCES = {"temp_recommend", "temp_map_search", "temp_history"};

    /** The map search's places as addresses; a place without a city takes the searched city. */
    public static List<AddressInfo> toAddressInfoList(String cityName, String cityCode, List<UXPoi> pois) {
        List<AddressInfo> list = new ArrayList<>();
        if (pois == null) {
            return list;
        }
        for (UXPoi poi : pois) {
            AddressInfo info = AddressConverter.fromUXPoi(poi);
            if (TextUtils.isEmpty(info.getCityCode())) {
                info.setCityCode(cityCode);
            }
            if (TextUtils.isEmpty(info.getCityName())) {
                info.setCityName(cityName);
            }
            list.add(info);
        }
        return list;
    }

    /** The places that can be picked: those with a position, each place once. */
    public static List<UXPoi> filterPois(List<UXPoi> pois) {
        List<UXPoi> list = new ArrayList<>();
        if (pois == null) {
            return list;
        }
        Set<String> seen = new HashSet<>();
        for (UXPoi poi : pois) {
            if (poi == null || (poi.getCenter() == null && poi.getEnter() == null)) {
                continue;
            }
            if (TextUtils.isEmpty(poi.getPoiId()) || seen.add(poi.getPoiId())) {
                list.add(poi);
            }
        }
        return list;
    }

    /**
     * Merges the round's sources (tempData) into the shown list: recommended first, then the map
     * search, then history; a place already listed (same poiId) is not listed again.
     */
    public static void buildDisplayData(SearchShowData data) {
        List<AddressInfo> list = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        Map<String, List<AddressInfo>> temp = data.getTempData();
        for (String source : SOURCES) {
            List<AddressInfo> part = temp.get(source);
            if (part == null) {
                continue;
            }
            for (AddressInfo info : part) {
                if (!TextUtils.isEmpty(info.getPoiId()) && !seen.add(info.getPoiId())) {
                    continue;
                }
                info.setEndAddressType(source);
                list.add(info);
            }
        }
        data.setData(list);
    }

    /** With distances shown, each entry without one gets its straight-line distance from the user's location. */
    public static void formatDisplayData(SearchShowData data) {
        LocationInfo location = AppSettings.getCurrentLocation();
        if (!data.isShowDistance() || location == null) {
            return;
        }
        CaocaoLatLng here = new CaocaoLatLng(location.getLat(), location.getLng());
        for (AddressInfo info : data.getData()) {
            if (info.getLocationDistance() <= 0) {
                info.setLocationDistance(AMapUtils.calculateLineDistance(here, new CaocaoLatLng(info.getLat(), info.getLng())));
            }
        }
    }

    /** The line under a place's name: its address without the leading city, or the name when it has none. */
    public static String formatAddress(String address, String title, String cityName, String adName) {
        if (TextUtils.isEmpty(address) || TextUtils.isEmpty(address.trim())) {
            return TextUtils.isEmpty(adName) ? title : adName;
        }
        if (!TextUtils.isEmpty(cityName) && address.startsWith(cityName) && address.length() > cityName.length()) {
            return address.substring(cityName.length());
        }
        return address;
    }

    /** The kind of entry for tracking: 1 home/company, 2 history, 3 recommended, 4 map search, 0 other. */
    public static int getAddressType(AddressInfo info) {
        if (info == null) {
            return 0;
        }
        if (info.getType() == 1) {
            return 1;
        }
        String source = info.getEndAddressType();
        if ("temp_history".equals(source)) {
            return 2;
        }
        if ("temp_recommend".equals(source)) {
            return 3;
        }
        return "temp_map_search".equals(source) ? 4 : 0;
    }
}
