package cn.belvivo.common.base;

import android.text.TextUtils;

import cn.belvivo.common.DTO.User;
import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.module.cityselect.CityModel;

import java.util.List;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.sqlDTO.LocationInfo;

/**
 * What the business homes share while the app runs: the last location fix and the city (both kept
 * by AppSettings), the start address the home picked, whether the user has moved the map by hand,
 * and which business the home shows.
 */
public class AppConfig {

    /**
     * The start address of the home, kept in memory so a recreated home (and the pages it opens)
     * find it again.
     */
    private static AddressInfo startAddress;
    /**
     * Set once the user has touched the map: location fixes no longer move it.
     */
    private static boolean mapMoved;
    /**
     * Business number of the business view the platform home shows; 0 while it shows none.
     */
    private static int currentBiz;

    public static AddressInfo getStartAddress() {
        return startAddress;
    }

    public static void setStartAddress(AddressInfo address) {
        startAddress = address;
    }

    public static boolean isMapMoved() {
        return mapMoved;
    }

    public static void setMapMoved(boolean moved) {
        mapMoved = moved;
    }

    /**
     * The last location fix: the one of this process, else the one stored by an earlier run; null
     * before the first fix ever.
     */
    public static LocationInfo getLastLocation() {
        LocationInfo location = AppSettings.getCurrentLocation();
        if (location == null) {
            location = AppSettings.readSavedLocationInfo();
        }
        return location;
    }

    /**
     * City code of the last location fix of this process; null (or empty) while there is none.
     */
    public static String getLocationCityCode() {
        return AppSettings.getLocationCityCodeOrNull();
    }

    /**
     * The city chosen on the home (by location or by hand); null while none is known.
     */
    public static CityModel getCityModel() {
        return AppSettings.getSelectedCity();
    }

    /**
     * Whether the home shows the view of this business right now.
     */
    public static boolean isCurrentBiz(int bizNo) {
        return bizNo > 0 && currentBiz == bizNo;
    }

    /**
     * Called by a business view of the platform home when it comes on screen (its business number)
     * and when it leaves it (0).
     */
    public static void setCurrentBiz(int bizNo) {
        currentBiz = bizNo;
    }
    // mall: the signed-in user's token and the shop's index page, as the shop pages read them
    private static String youzanIndexUrl;

    /** The signed-in user's token; empty when no one is signed in. */
    public static String getUserToken() {
        User user = UserPrefs.getUser();
        return user == null || user.getToken() == null ? "" : user.getToken();
    }

    /** The shop's index page, once the backend's "youzanIndex" config gave it. */
    public static String getYouzanIndexUrl() {
        return youzanIndexUrl;
    }

    public static void setYouzanIndexUrl(String url) {
        youzanIndexUrl = url;
    }
    // The home's city as the travel home and the business modules read it
    /** The city chosen on the home; null while none is known. */
    public static CityModel getCurrentCity() {
        return getCityModel();
    }

    /** The code of the city chosen on the home, else the one the fallback gives ("0000" when none is known). */
    public static String getCityCode() {
        CityModel city = getCityModel();
        return city != null && !TextUtils.isEmpty(city.getCityCode()) ? city.getCityCode() : getDefaultCityCode();
    }

    /** The city code a page uses when no city was chosen: the located, the live, else "0000". */
    public static String getDefaultCityCode() {
        return AppSettings.getFallbackCityCode();
    }
    // The taxi pages' reads of the location, the Macau agreement and the status bar
    private static boolean aomenProtocolAgreed;

    /** The last location fix (see getLastLocation). */
    public static LocationInfo getCurrentLocation() {
        return getLastLocation();
    }

    public static LocationInfo getLocation() {
        return getLastLocation();
    }

    /** Whether the user agreed to the Macau service agreement in this run. */
    public static boolean isAomenProtocolAgreed() {
        return aomenProtocolAgreed;
    }

    public static void setAomenProtocolAgreed(boolean agreed) {
        aomenProtocolAgreed = agreed;
    }

    /** The pages' status bar shows dark text on their light title bars. */
    public static boolean isStatusBarDarkFont() {
        return true;
    }
    // The Go pages' reads of the city's name and the app's version
    /** The name of the city chosen on the home, else of the last location fix; null while neither is known. */
    public static String getCityName() {
        CityModel city = getCityModel();
        if (city != null && !TextUtils.isEmpty(city.getCityName())) {
            return city.getCityName();
        }
        LocationInfo location = getLastLocation();
        return location == null ? null : location.getCityName();
    }

    /** The app's version name, as the Go H5 pages are told it. */
    public static String getVersionName() {
        return belvivo.sdk.basis.tool.utils.VersionUtils.getVersionName(
                belvivo.sdk.basis.tool.utils.CommonUtil.getContext());
    }
    // The aggregated-call home's read of the alarm switches
    /** The alarm switches of the config centre ("alarm_config"), as JSON text; empty while none was given. */
    public static String getAlarmConfig() {
        com.alibaba.fastjson.JSONObject config = belvivo.sdk.config2.ConfigManager.getConfig("alarm_config");
        return config.isEmpty() ? "" : config.toJSONString();
    }
    // The rental city search's retry and status bar
    /** Keeps the city code a page picked, under its kind ("0": from a city list), in the app's settings. */
    public static void saveSelectedCity(String cityCode, String type) {
        cn.belvivo.common.utils.SpStore.getInstance("APPCONFIG_SP_v3").putString("selected_city_code_" + type, cityCode);
    }

    /** The pages lay their content under a see-through status bar (ImmersionBar). */
    public static boolean isImmersionEnabled() {
        return true;
    }
    // The Go address search and city choice
    /** Whether a place is kept only with its city (a Go content is filed under its city). */
    public static boolean requiresCityCode() {
        return true;
    }

    /** The cities the city choice cached (null before any). */
    public static List<CityModel> getCachedCityList() {
        return AppSettings.getCityModelList("all_city_info_list_v1");
    }
}
