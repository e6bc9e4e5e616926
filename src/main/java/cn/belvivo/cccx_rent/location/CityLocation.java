package cn.belvivo.cccx_rent.location;

import cn.belvivo.cccx_rent.config.LocationCache;
import cn.belvivo.common.base.AppConfig;
import cn.belvivo.common.sqlDTO.AddressInfo;

/**
 * The map pages' view of the rental's cities: the located city and place (the home's), and the
 * rental's city ("0000" while none is known) with its centre.
 */
public final class CityLocation {
    /** The current city's code while the user picked none in the rental. */
    public static final String NO_CITY = "0000";

    private CityLocation() {
    }

    /** The located city's code (the home's city). */
    public static String getCityCode() {
        return AppConfig.getCityCode();
    }

    /** The rental's city (the one picked, else the home's), or "0000" while none is known. */
    public static String getCurrentCityCode() {
        String code = LocationCache.getCityCode();
        return code == null || code.isEmpty() ? NO_CITY : code;
    }

    public static double getLocationLat() {
        return LocationCache.getLat();
    }

    public static double getLocationLng() {
        return LocationCache.getLng();
    }

    /**
     * The centre of the rental's city (the picked place, else the home city's centre); where the
     * user is while the city has no place known.
     */
    public static double getCenterLat() {
        AddressInfo city = LocationCache.getSelectedCityAddress();
        return city == null || city.getLat() == 0 && city.getLng() == 0 ? getLocationLat() : city.getLat();
    }

    public static double getCenterLng() {
        AddressInfo city = LocationCache.getSelectedCityAddress();
        return city == null || city.getLat() == 0 && city.getLng() == 0 ? getLocationLng() : city.getLng();
    }
}
