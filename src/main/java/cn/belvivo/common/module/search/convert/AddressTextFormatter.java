package cn.belvivo.common.module.search.convert;

import android.text.TextUtils;

import cn.belvivo.common.config2.AppSettings;

/**
 * Text and city helpers for the address search.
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
}
