package cn.belvivo.cccx_rent.config;

import java.util.List;

import cn.belvivo.common.base.AppConfig;
import cn.belvivo.common.module.cityselect.CityModel;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.sqlDTO.LocationInfo;

/**
 * The car rental's city and place: the city the user picked in the rental (setSelectedCity), else
 * the home's city; the located place is the home's start.
 */
public final class LocationCache {
    private static AddressInfo selectedCity;

    private LocationCache() {
    }

    /** The home's city, or null while none is known. */
    public static CityModel getCurrentCityInfo() {
        return AppConfig.getCurrentCity();
    }

    /** The home city's code. */
    public static String getCurrentCity() {
        return AppConfig.getCityCode();
    }

    /** The rental's city (its code), as the order pages' H5 query names it. */
    public static String getCity() {
        return getCityCode();
    }

    public static String getCityCode() {
        return selectedCity != null ? selectedCity.getCityCode() : AppConfig.getCityCode();
    }

    public static String getCityName() {
        if (selectedCity != null) {
            return selectedCity.getCityName();
        }
        CityModel city = getCurrentCityInfo();
        return city == null ? "" : city.getCityName();
    }

    public static String getSelectedCityCode() {
        return getCityCode();
    }

    /**
     * The picked city's place, else the home city's centre under its name (its coordinates from
     * the cached city list, as the home's city carries none); null when no city is known.
     */
    public static AddressInfo getSelectedCityAddress() {
        if (selectedCity != null) {
            return selectedCity;
        }
        CityModel city = getCurrentCityInfo();
        if (city == null) {
            return null;
        }
        AddressInfo address = new AddressInfo();
        address.setCityCode(city.getCityCode());
        address.setCityName(city.getCityName());
        address.setTitle(city.getCityName());
        address.setLat(city.getLat());
        address.setLng(city.getLng());
        List<CityModel> cities = AppConfig.getCachedCityList();
        for (int i = 0; cities != null && i < cities.size(); i++) {
            if (city.getCityCode().equals(cities.get(i).getCityCode())) {
                address.setLat(cities.get(i).getLat());
                address.setLng(cities.get(i).getLng());
            }
        }
        return address;
    }

    public static void setSelectedCity(AddressInfo city) {
        selectedCity = city;
    }

    public static LocationInfo getLocation() {
        return AppConfig.getLocation();
    }

    /** Where the user is (the home's start, else the last location fix in a known city), or null. */
    public static AddressInfo getLocationAddress() {
        LocationInfo location = getLocation();
        if (AppConfig.getStartAddress() != null || location == null || location.getCityCode() == null) {
            return AppConfig.getStartAddress();
        }
        AddressInfo address = new AddressInfo();
        address.setCityCode(location.getCityCode());
        address.setCityName(location.getCityName());
        address.setAdCode(location.getAdCode());
        address.setTitle(location.getPoiName() != null ? location.getPoiName() : location.getAddress());
        address.setAddress(location.getAddress());
        address.setLat(location.getLat());
        address.setLng(location.getLng());
        return address;
    }

    public static double getLat() {
        LocationInfo location = getLocation();
        return location == null ? 0 : location.getLat();
    }

    public static double getLng() {
        LocationInfo location = getLocation();
        return location == null ? 0 : location.getLng();
    }

    /**
     * Whether the rental's address search keeps to the rental's city: it does (a store serves only
     * its own city), so results that name no city are left out.
     */
    public static boolean isCityLimited() {
        return true;
    }

    /** The same as getLocationAddress (the car location page's name for it). */
    public static AddressInfo getCurrentAddress() {
        return getLocationAddress();
    }
}
