/*
 * Keeps the app's settings in two places: static fields that last only as long as the process, and
 * a preferences file named by SP_FILE_NAME. Most of that file is reached through SpStore, while
 * phone numbers, saved location and history users go through PrivacySpUtils on a SharedPreferences
 * object for the same file name. City-code lookups chain the in-memory location, the persisted
 * location and UserPrefs, and use "0000" when nothing usable is found. The history lists are
 * capped and kept newest-first. setCurrentAddress posts an AddressUpdateEvent on the default
 * EventBus after storing a copy.
 */
package cn.belvivo.common.config2;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.privacy.PrivacySpUtils;
import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import belvivo.sdk.map.base.model.helper.UXMapBeanHelper;
import belvivo.sdk.push.PushSdk;

import belvivo.cccx.wrapper.base.state.LocationHelper;

import cn.belvivo.common.DTO.AdDTO;
import cn.belvivo.common.DTO.HistoryUser;
import cn.belvivo.common.DTO.PushBusinessData;
import cn.belvivo.common.event2.AddressUpdateEvent;
import cn.belvivo.common.module.cityselect.CityModel;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.sqlDTO.LocationInfo;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.common.utils.HotfixHelper;
import cn.belvivo.common.utils.SpStore;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 应用配置信息
 */
public class AppSettings {

    /**
     * In-memory cache of the history-user list. It is null until loadHistoryUsers or
     * addHistoryUser fills it, and clearHistoryUsers sets it back to null. loadHistoryUsers hands
     * out this same instance, and addHistoryUser and removeHistoryUser change it in place, so
     * callers holding the list see those changes.
     */
    private static ArrayList<HistoryUser> historyUsers;
    private static PushBusinessData pushBusinessData;
    /**
     * Held only in memory and starts at true, so every new process reads true until setInitialized
     * stores something else.
     */
    private static boolean initialized = true;

    private static String cityName;
    /**
     * 当前地址
     */
    private static LocationInfo currentLocation;
    /**
     * Held only in memory, starting true on each process start; nothing here persists it.
     */
    private static boolean privacyAgreed = true;
    /**
     * 广告
     */
    private static List<AdDTO> adList;
    /**
     * Stored by reference as given to setSelectedCity, but getSelectedCity hands out a fresh copy
     * holding only the code and name.
     */
    private static CityModel selectedCity;
    /**
     * savedAddress and currentAddress only ever receive the result of AddressInfo.copy in their
     * setters.
     */
    private static AddressInfo savedAddress;
    private static AddressInfo currentAddress;

    /**
     * Defaults to false until setProtocolLoaded has written the "load_protocol" key.
     */
    public static boolean isProtocolLoaded() {
        return SpStore.getInstance(SP_FILE_NAME).getBoolean("load_protocol", false);
    }

    /**
     * The login flag is appended to the key, so each value of isLogin gets its own slot; for
     * example, "true" stores under "menu_data_true", which getMenuData("true") reads back.
     */
    public static void saveMenuData(String data, String isLogin) {
        SpStore.getInstance(SP_FILE_NAME).putString("menu_data_" + isLogin, data);
    }

    /**
     * Tries the in-memory location first, then the persisted location, and treats null, empty and
     * "0000" as missing. Only the last step, UserPrefs.getLiveCityCode, is returned without a
     * check, so the result can still be empty or "0000". getFallbackCityCode uses the same sources
     * in a different order.
     */
    public static String getBestCityCode() {
        String cityCode = getLocationCityCodeOrNull();
        if (!"0000".equals(cityCode) && !TextUtils.isEmpty(cityCode)) {
            return cityCode;
        }
        cityCode = getLocationCityCode();
        if (!"0000".equals(cityCode) && !TextUtils.isEmpty(cityCode)) {
            return cityCode;
        }
        cityCode = UserPrefs.getLiveCityCode();
        return cityCode;
    }

    /**
     * Holds the value given to setServerTimeOffset after integer division by 1000. It lives only
     * in memory and is 0 until set.
     */
    private static long serverTimeOffset;

    /**
     * Integer division drops the remainder: 12345 becomes 12 and 999 becomes 0.
     */
    public static void setServerTimeOffset(long serverTime) {
        //取整后缩小1000倍
        AppSettings.serverTimeOffset = serverTime / 1000;
    }

    public static long getServerTimeOffset() {

        return serverTimeOffset;

    }

    /**
     * Always returns a new list, empty when nothing is stored. Otherwise it holds the stored JSON
     * array's items as strings, in their saved order, which addChargePhoneHistory keeps newest
     * first.
     */
    public static ArrayList<String> getChargePhoneHistory() {
        ArrayList<String> list = new ArrayList<>();
        SharedPreferences spPrivacy = CommonUtil.getContext().getSharedPreferences(AppSettings.SP_FILE_NAME, Context.MODE_PRIVATE);
        String s = PrivacySpUtils.getString(spPrivacy,"history_charge_phone","");
        if (TextUtils.isEmpty(s)) {
            return list;
        }
        JSONArray array = JSON.parseArray(s);
        for (int i = 0; i < array.size(); i++) {
            list.add(array.getString(i));
        }
        return list;
    }

    public static void markWebviewCacheRemoved() {
        SpStore.getInstance(SP_FILE_NAME).putBoolean("remove_webview_cache", true);
    }

    /**
     * Reads the persisted location rather than the in-memory one. A code that is null, empty or
     * only whitespace yields "0000". A non-blank code is returned untrimmed, so " 310100 " comes
     * back with its spaces.
     */
    public static String getLocationCityCode() {
        LocationInfo info = readSavedLocationInfo();
        return info != null && !TextUtils.isEmpty(info.getCityCode()) && !TextUtils.isEmpty(info.getCityCode().trim()) ? info.getCityCode() : "0000";
    }

    public static void setTcpStrategy(boolean tcpStrategy) {
        SpStore.getInstance(SP_FILE_NAME).putBoolean("tcp_strategy", tcpStrategy);
    }

    /**
     * Memory only: returns whatever setCachedCityCode last stored, or null.
     */
    public static String getCachedCityCode() {
        return cachedCityCode;
    }

    public static void setUserProtocol(String userProtocol) {
        SpStore.getInstance(SP_FILE_NAME).putString("user_protocol", userProtocol);
    }

    /**
     * Checks the in-memory location, then UserPrefs.getLiveCityCode, then the persisted location,
     * skipping null, empty and "0000" at each step. Unlike getBestCityCode, it checks the live
     * city before the persisted location and returns "0000" when all three fail.
     */
    public static String getFallbackCityCode() {
        String cityCode = getLocationCityCodeOrNull();
        if (!"0000".equals(cityCode) && !TextUtils.isEmpty(cityCode)) {
            return cityCode;
        }
        cityCode = UserPrefs.getLiveCityCode();
        if (!"0000".equals(cityCode) && !TextUtils.isEmpty(cityCode)) {
            return cityCode;
        }
        cityCode = getLocationCityCode();
        if (!"0000".equals(cityCode) && !TextUtils.isEmpty(cityCode)) {
            return cityCode;
        }
        return "0000";
    }

    private static String cachedCityCode;

    public static void setLastRequestTime(long t) {
        lastRequestTime = t;
    }

    public static String getMenuData(String isLogin) {
        return SpStore.getInstance(SP_FILE_NAME).getString("menu_data_" + isLogin);
    }

    /**
     * Writes false under "isAppFirstEnter_500". isAppFirstEnter reads that key with a default of
     * true, so it reports true only until this has run.
     */
    public static void markAppEntered() {
        SpStore.getInstance(SP_FILE_NAME).putBoolean("isAppFirstEnter_500", false);
    }

    /**
     * * 自定义一套 sp 使用
     */
    private static final String SP_FILE_NAME = "APPCONFIG_SP_v3";

    /**
     * Writes any boolean key into the shared file. getBooleanValue reads such keys back with a
     * default of false.
     */
    @Deprecated
    public static void setBooleanValue(String key, boolean value) {
        SpStore.getInstance(SP_FILE_NAME).putBoolean(key, value);
    }

    public static void setMotherPath(String year) {
        SpStore.getInstance(SP_FILE_NAME).putString("sp_mother_path", year);
    }

    public static void setCloseFragmentWindow(boolean isClose) {
        SpStore.getInstance(SP_FILE_NAME).putBoolean("sp_close_fragment_window", isClose);
    }

    public static String getArriveDest() {
        return arriveDest;
    }

    public static void setFlagEnabled(boolean flagEnabled) {
        AppSettings.flagEnabled = flagEnabled;
    }

    public static String getMotherPath() {
        return SpStore.getInstance(SP_FILE_NAME).getString("sp_mother_path");
    }

    public static String getWaitingForPickupMin() {
        return waitingForPickupMin;
    }

    public static void setCityName(String cityName) {
        AppSettings.cityName = cityName;
    }

    public static String getWaitingForPickupMid() {
        return waitingForPickupMid;
    }

    private static String waitingForPickupMin;
    private static String waitingForPickupMid;
    private static String waitingForPickupMax;
    private static String arriveDest;

    public static void setDeviceFinger(String userToken) {
        SpStore.getInstance(SP_FILE_NAME).putString("device_finger", userToken);
    }

    public static String getWaitingForPickupMax() {
        return waitingForPickupMax;
    }

    public static void setElderPath(String path) {
        SpStore.getInstance(SP_FILE_NAME).putString("sp_elder_path", path);
    }

    public static boolean isOldHelpStatus() {
        return SpStore.getInstance(SP_FILE_NAME).getBoolean("old_help_status", false);
    }

    public static void setGuideShown(boolean guideShown) {
        AppSettings.guideShown = guideShown;
    }

    private static boolean guideShown;

    /**
     * Reads the phone through PrivacySpUtils from the same file name; an absent value comes back
     * as "".
     */
    public static String getMobilePhone() {
        SharedPreferences spPrivacy = CommonUtil.getContext().getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
        String v = PrivacySpUtils.getString(spPrivacy,"SP_MOBILE_PHONE","");
        return v;
    }

    /**
     * Stores a copy so that later changes to the caller's object do not reach the saved address.
     */
    public static void setSavedAddress(AddressInfo addressInfo) {
        AppSettings.savedAddress = AddressInfo.copy(addressInfo);
    }

    public static String getCachedUserCode() {
        return cachedUserCode;
    }

    /**
     * Keeps only the first non-empty list it receives. Null or empty lists are ignored, and once a
     * list is held, later calls return early without replacing it.
     */
    public static void setAdList(List<AdDTO> list) {
        if (list != null && list.size() > 0) {
            if (adList != null) {
                return;
            }
            adList = list;
        }
    }

    public static PushBusinessData getPushBusinessData() {
        return pushBusinessData;
    }

    public static void setLastOrderTime(long t) {
        lastOrderTime = t;
    }

    private static String cachedUserCode;

    /**
     * The push client id of this device: the token the push SDK registered, empty until a
     * registration has succeeded.
     */
    public static String getClientId() {
        return PushSdk.getPushToken(CommonUtil.getContext());
    }

    /**
     * This app's code to the backend services: "C", the passenger app (the code the update service
     * knows it by, see UXAppUpdateNew.AppType.CCCX_PASSENGER).
     */
    public static String getAppCode() {
        return "C";
    }

    public static String getAliPushId() {
        return SpStore.getInstance(SP_FILE_NAME).getString("SP_ALi_PUSH_ID", null);
    }

    public static void setLastNotifyTime(long t) {
        lastNotifyTime = t;
    }

    public static boolean isPrivacyAgreed() {
        return privacyAgreed;
    }

    public static void setHomeNewStyle(String style) {
        SpStore.getInstance(SP_FILE_NAME).putString(homeNewStyleKey, style);
    }

    /**
     * The key carries the current user's id, or "0" when there is no user, so each account has its
     * own flag. updateVipIconChanged builds the same key.
     */
    public static boolean isVipIconChanged() {
        return SpStore.getInstance(SP_FILE_NAME).getBoolean("change_vip_icon_" + (UserPrefs.getUser() == null ? "0" : UserPrefs.getUser().getId()), false);
    }

    public static void setInitialized(boolean initialized) {
        AppSettings.initialized = initialized;
    }

    public static long getLastLocateTime() {
        return lastLocateTime;
    }

    public static void setNannyFirstEnter(boolean enter) {
        SpStore.getInstance(SP_FILE_NAME).putBoolean("nanny_first_enter", enter);
    }

    public static String getUserToken() {
        return userToken;
    }

    public static void setLastRefreshTime(long t) {
        lastRefreshTime = t;
    }

    public static boolean isTcpStrategy() {
        return SpStore.getInstance(SP_FILE_NAME).getBoolean("tcp_strategy", true);
    }

    private static String userToken;

    /**
     * Updates HotfixHelper before persisting the flag, so hotfix updates are switched on or off
     * even for callers that never read isProtocolLoaded.
     */
    public static void setProtocolLoaded(boolean loaded) {
        HotfixHelper.setHotfixUpdateEnabled(loaded);
        SpStore.getInstance(SP_FILE_NAME).putBoolean("load_protocol", loaded);
    }

    public static String getUserProtocol() {
        return SpStore.getInstance(SP_FILE_NAME).getString("user_protocol", "");
    }

    public static void setCachedCityCode(String cachedCityCode) {
        AppSettings.cachedCityCode = cachedCityCode;
    }

    public static void setMapReady(boolean b) {
        mapReady = b;
    }

    /**
     * Defaults to true until markAppEntered writes false.
     */
    public static boolean isAppFirstEnter() {
        return SpStore.getInstance(SP_FILE_NAME).getBoolean("isAppFirstEnter_500", true);
    }

    private static boolean mapReady;

    /**
     * Drops the cache and writes an empty string. loadHistoryUsers then finds an empty value and
     * returns null instead of an old list.
     */
    public static void clearHistoryUsers() {
        historyUsers = null;
        SharedPreferences spPrivacy = CommonUtil.getContext().getSharedPreferences(AppSettings.SP_FILE_NAME, Context.MODE_PRIVATE);
        PrivacySpUtils.putString(spPrivacy,"SP_HISTORY_USER","");
    }

    /**
     * Defaults to true while the "app_startup_v4" key has never been written.
     */
    public static boolean isAppStartup() {
        return SpStore.getInstance(SP_FILE_NAME).getBoolean("app_startup_v4", true);
    }

    /**
     * A null map leaves all four values as they were. Any key missing from a non-null map sets its
     * field to null, since Map.get returns null for absent keys.
     */
    public static void setWaitingPickupTimes(Map<String, String> times) {
        if (times == null) {
            return;
        }
        waitingForPickupMin = times.get("waiting_for_pickup_min");
        waitingForPickupMid = times.get("waiting_for_pickup_mid");
        waitingForPickupMax = times.get("waiting_for_pickup_max");
        arriveDest = times.get("arrive_dest");
    }

    public static void clearPushBusinessData() {
        pushBusinessData = null;
    }

    public static boolean isCloseCapSecret() {
        return SpStore.getInstance(SP_FILE_NAME).getBoolean("sp_close_cap_secret", false);
    }

    public static void setOldHelpStatus(boolean status) {
        SpStore.getInstance(SP_FILE_NAME).putBoolean("old_help_status", status);
    }

    /**
     * Returns null when parsing throws, after printing the stack trace. Each call parses again and
     * returns a new list.
     */
    public static List<CityModel> getCityModelList(String key) {
        List<CityModel> list = null;
        try {
            String json = SpStore.getInstance(SP_FILE_NAME).getString(key, null);
            list = JSON.parseArray(json, CityModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Defaults to true, so the window counts as closed until setCloseFragmentWindow(false) is
     * stored.
     */
    public static boolean isCloseFragmentWindow() {
        return SpStore.getInstance(SP_FILE_NAME).getBoolean("sp_close_fragment_window", true);
    }

    public static void setOnlyBrowse(boolean onlyBrowse) {
        SpStore.getInstance(SP_FILE_NAME).putBoolean("only_browse", onlyBrowse);
    }

    public static long getLastRequestTime() {
        return lastRequestTime;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void setPressSwitch(boolean pressSwitch) {
        SpStore.getInstance(SP_FILE_NAME).putBoolean(pressSwitchKey, pressSwitch);
    }

    @Deprecated
    public static boolean getBooleanValue(String key) {
        return SpStore.getInstance(SP_FILE_NAME).getBoolean(key, false);
    }

    /**
     * Only the first call in a process reads "first_start_app" (default true). If that value is
     * true, the method writes false right away, so the next process launch reports false. The flag
     * and value fields keep returning the first answer for the rest of this process, so every call
     * in a fresh install's first run gets true.
     */
    public static boolean isFirstStart() {
        if (firstStartChecked) {
            return firstStartValue;
        }
        firstStartValue = SpStore.getInstance(SP_FILE_NAME).getBoolean("first_start_app", true);

        firstStartChecked = true;
        if (firstStartValue) {
            SpStore.getInstance(SP_FILE_NAME).putBoolean("first_start_app", !firstStartValue);
        }
        return firstStartValue;
    }

    public static void setCachedUserCode(String cachedUserCode) {
        AppSettings.cachedUserCode = cachedUserCode;
    }

    //定位的城市代码 可能为空，也可能为 0
    public static String getLocationCityCodeOrNull() {
        // Looks only at the in-memory location set by updateLocation. It returns the code trimmed,
        // and gives null when there is no location or the code is empty. A code made of spaces
        // alone passes the check and comes back as "".
        LocationInfo currentLocation = getCurrentLocation();
        if (currentLocation != null) {
            String lcCityCode = currentLocation.getCityCode();
            if (!TextUtils.isEmpty(lcCityCode)) {
                return lcCityCode.trim();
            }
        }

        return null;
    }

    public static boolean isMapReady() {
        return mapReady;
    }

    public static void setPushBusinessData(PushBusinessData data) {
        pushBusinessData = data;
    }

    public static long getLastSyncTime() {
        return lastSyncTime;
    }

    public static boolean isNannyFirstEnter() {
        return SpStore.getInstance(SP_FILE_NAME).getBoolean("nanny_first_enter", true);
    }

    public static void setPrivacyAgreed(boolean privacyAgreed) {
        AppSettings.privacyAgreed = privacyAgreed;
    }

    public static AddressInfo getCurrentAddress() {
        return currentAddress;
    }

    public static boolean isOnlyBrowse() {
        return SpStore.getInstance(SP_FILE_NAME).getBoolean("only_browse", false);
    }

    public static void markSearchBubbleShown() {
        SpStore.getInstance(SP_FILE_NAME).putBoolean("search_bubble_show", true);
    }

    /**
     * Both the name and the code must be non-empty. Otherwise it returns null, even when a city
     * object is set.
     */
    public static CityModel getSelectedCity() {
        if (selectedCity != null && !TextUtils.isEmpty(selectedCity.getCityName()) && !TextUtils.isEmpty(selectedCity.getCityCode())) {
            CityModel cityModel = new CityModel();
            cityModel.setCityCode(selectedCity.getCityCode());
            cityModel.setCityName(selectedCity.getCityName());
            return cityModel;
        }
        return null;
    }

    public static boolean isPressSwitch() {
        return SpStore.getInstance(SP_FILE_NAME).getBoolean(pressSwitchKey, false);
    }

    /**
     * Sets only the in-memory flag read by getSearchBubbleShown. The persisted flag behind
     * isSearchBubbleShown and markSearchBubbleShown is separate and left unchanged.
     */
    public static void setSearchBubbleShown(boolean b) {
        searchBubbleShown = b;
    }

    public static String getCityName() {
        return cityName;
    }

    public static boolean isRemoveWebviewCache() {
        return SpStore.getInstance(SP_FILE_NAME).getBoolean("remove_webview_cache", false);
    }

    /**
     * True is written only when the key is absent, so an existing value, true or false, is never
     * changed to true here. False is always written. The write goes straight through
     * SharedPreferences.edit().apply() instead of SpStore.
     */
    public static void updateVipIconChanged(boolean b) {
        SharedPreferences sp = CommonUtil.getContext().getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
        String key = "change_vip_icon_" + (UserPrefs.getUser() == null ? "0" : UserPrefs.getUser().getId());
        if (b && sp.contains(key)) {
            return;
        }
        sp.edit().putBoolean(key, b).apply();
    }

    public static LocationInfo getCurrentLocation() {
        return currentLocation;
    }

    public static boolean isSearchBubbleShown() {
        return SpStore.getInstance(SP_FILE_NAME).getBoolean("search_bubble_show", false);
    }

    public static void setLastLocateTime(long t) {
        lastLocateTime = t;
    }

    /**
     * Like getLocationCityCodeOrNull but without trimming, and it returns "0000" instead of null
     * when the in-memory location or its code is missing.
     */
    public static String getLocationCityCodeOrDefault() {
        LocationInfo currentLocation = getCurrentLocation();
        if (currentLocation != null) {
            String lcCityCode = currentLocation.getCityCode();
            if (!TextUtils.isEmpty(lcCityCode)) {
                return lcCityCode;
            }
        }

        return "0000";
    }

    public static boolean getSearchBubbleShown() {
        return searchBubbleShown;
    }

    public static void setUserToken(String userToken) {
        AppSettings.userToken = userToken;
    }

    public static String getDeviceFinger() {
        return SpStore.getInstance(SP_FILE_NAME).getString("device_finger");
    }

    public static boolean isFlagEnabled() {
        return flagEnabled;
    }

    public static void setTuCaoSwitch(boolean tuCaoSwitch) {
        SpStore.getInstance(SP_FILE_NAME).putBoolean(tuCaoSwitchKey, tuCaoSwitch);
    }

    public static String getElderPath() {
        return SpStore.getInstance(SP_FILE_NAME).getString("sp_elder_path");
    }

    public static boolean isTuCaoSwitchOpen() {
        return SpStore.getInstance(SP_FILE_NAME).getBoolean(tuCaoSwitchKey, true);
    }

    public static void setUseAdOaidEnable(boolean enable) {
        SpStore.getInstance(SP_FILE_NAME).putBoolean("use_ad_oaid_enable", enable);
    }

    public static boolean isEntryPoiSwitch() {
        return SpStore.getInstance(SP_FILE_NAME).getBoolean("entry_poi_switch", true);
    }

    public static boolean isUseAdOaidEnable() {
        return SpStore.getInstance(SP_FILE_NAME).getBoolean("use_ad_oaid_enable", false);
    }

    public static void setWeatherHitSwitch(boolean b) {
        SpStore.getInstance(SP_FILE_NAME).putBoolean(weatherHitSwitchKey, b);
    }

    /**
     * Returns null when nothing is stored or the JSON cannot be parsed; a parse failure is
     * printed, not thrown. Each call builds a new LocationInfo.
     */
    public static LocationInfo readSavedLocationInfo() {
        SharedPreferences spPrivacy = CommonUtil.getContext().getSharedPreferences(AppSettings.SP_FILE_NAME, Context.MODE_PRIVATE);
        String s = PrivacySpUtils.getString(spPrivacy,"location_info",null);
        if (!TextUtils.isEmpty(s)) {
            try {
                return JSON.parseObject(s, LocationInfo.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static boolean isWeatherHitSwitchOpen() {
        return SpStore.getInstance(SP_FILE_NAME).getBoolean(weatherHitSwitchKey, true);
    }

    public static void setBackgroundLocation(boolean b) {
        SpStore.getInstance(SP_FILE_NAME).putBoolean(backgroundLocationKey, b);
    }

    public static boolean isGuideShown() {
        return guideShown;
    }

    public static boolean isBackgroundLocation() {
        return SpStore.getInstance(SP_FILE_NAME).getBoolean(backgroundLocationKey, true);
    }

    /**
     * The field is assigned before the event is posted, so subscribers that call getCurrentAddress
     * while handling the event see the new copy.
     */
    public static void setCurrentAddress(AddressInfo address) {
        AppSettings.currentAddress = AddressInfo.copy(address);

        // 通知地址已更新
        EventBus.getDefault().post(new AddressUpdateEvent());
    }

    public static AddressInfo getSavedAddress() {
        return savedAddress;
    }

    /**
     * Loads from storage when the cache is null or empty. Entries are matched by call phone, and
     * entries with an empty phone are skipped. Only the first match is removed, and the list is
     * written back only then. Removing inside the for-each loop is followed at once by break,
     * which ends the iteration before the changed list would be stepped through again.
     */
    public static void removeHistoryUser(HistoryUser user) {
        if (user == null) {
            return;
        }
        if (CollectionUtils.isEmpty(historyUsers)) {
            historyUsers = loadHistoryUsers();
        }
        if (historyUsers == null) {
            return;
        }
        for (HistoryUser historyUser : historyUsers) {
            if (TextUtils.isEmpty(historyUser.getCallPhone())) {
                continue;
            }
            if (historyUser.getCallPhone().equals(user.getCallPhone())) {
                historyUsers.remove(historyUser);
                SharedPreferences spPrivacy = CommonUtil.getContext().getSharedPreferences(AppSettings.SP_FILE_NAME, Context.MODE_PRIVATE);
                PrivacySpUtils.putString(spPrivacy,"SP_HISTORY_USER", JSON.toJSONString(historyUsers));
                break;
            }
        }
    }

    public static void setMobilePhone(String mobilePhone) {
        SharedPreferences spPrivacy = CommonUtil.getContext().getSharedPreferences(AppSettings.SP_FILE_NAME, Context.MODE_PRIVATE);
        PrivacySpUtils.putString(spPrivacy,"SP_MOBILE_PHONE",mobilePhone);
    }

    /**
     * Returns the cached list whenever one is held, without reading storage. Otherwise it parses
     * "SP_HISTORY_USER" and caches the result, or returns null without caching when the stored
     * value is empty or missing.
     */
    public static ArrayList<HistoryUser> loadHistoryUsers() {
        if (historyUsers != null) {
            return historyUsers;
        }

        SharedPreferences spPrivacy = CommonUtil.getContext().getSharedPreferences(AppSettings.SP_FILE_NAME, Context.MODE_PRIVATE);
        String value = PrivacySpUtils.getString(spPrivacy,"SP_HISTORY_USER",null);
        if (TextUtils.isEmpty(value)) {
            return null;
        }

        historyUsers = (ArrayList<HistoryUser>) JSON.parseArray(value, HistoryUser.class);

        return historyUsers;
    }

    /**
     * Same write as saveSpValue: the string goes into the shared file under the caller's key.
     */
    public static void saveSpString(String key, String json) {
        SpStore.getInstance(SP_FILE_NAME).putString(key, json);
    }

    public static void setAliPushId(String pushId) {
        SpStore.getInstance(SP_FILE_NAME).putString("SP_ALi_PUSH_ID", pushId);
    }

    public static List<AdDTO> getAdList() {
        return adList;
    }

    public static void setSelectedCity(CityModel selectedCity) {
        AppSettings.selectedCity = selectedCity;
    }

    public static long getLastOrderTime() {
        return lastOrderTime;
    }

    public static void setEntryPoiSwitch(boolean b) {
        SpStore.getInstance(SP_FILE_NAME).putBoolean("entry_poi_switch", b);
    }

    public static long getLastNotifyTime() {
        return lastNotifyTime;
    }

    /**
     * Serializes the whole LocationInfo to JSON under "location_info", which readSavedLocationInfo
     * and getLocationCityCode read back.
     */
    public static void saveLocationInfo(LocationInfo location) {
        SharedPreferences spPrivacy = CommonUtil.getContext().getSharedPreferences(AppSettings.SP_FILE_NAME, Context.MODE_PRIVATE);
        PrivacySpUtils.putString(spPrivacy,"location_info", JSON.toJSONString(location));
    }

    /**
     * Fixed channel code "A"; no stored value is consulted.
     */
    public static String getChannelCode() {
        return "A";
    }

    /**
     * The tracking experiment value handed out by the server, stored under "track_value"; empty
     * when there is none.
     */
    public static String getTrackValue() {
        return SpStore.getInstance(SP_FILE_NAME).getString("track_value", "");
    }

    /**
     * A user whose phone matches an existing entry replaces it rather than being added twice. If
     * more than two entries remain after that, the last one is dropped before the new user goes to
     * the front, so a list of at most three stays at three. For example, [A,B,C] plus D gives
     * [D,A,B], and [A,B,C] plus B gives [B,A,C]. Each call rewrites the stored JSON.
     */
    public static void addHistoryUser(HistoryUser user) {
        if (historyUsers == null) {
            historyUsers = loadHistoryUsers();
        }
        if (historyUsers == null) {
            historyUsers = new ArrayList<>();
            historyUsers.add(user);

            SharedPreferences spPrivacy = CommonUtil.getContext().getSharedPreferences(AppSettings.SP_FILE_NAME, Context.MODE_PRIVATE);
            PrivacySpUtils.putString(spPrivacy,"SP_HISTORY_USER", JSON.toJSONString(historyUsers));
            return;
        }
        for (HistoryUser historyUser : historyUsers) {
            if (TextUtils.isEmpty(historyUser.getCallPhone())) {
                continue;
            }
            if (historyUser.getCallPhone().equals(user.getCallPhone())) {
                historyUsers.remove(historyUser);
                break;
            }
        }
        if (historyUsers.size() > 2) {
            historyUsers.remove(historyUsers.size() - 1);
        }
        historyUsers.add(0, user);

        SharedPreferences spPrivacy = CommonUtil.getContext().getSharedPreferences(AppSettings.SP_FILE_NAME, Context.MODE_PRIVATE);
        PrivacySpUtils.putString(spPrivacy,"SP_HISTORY_USER", JSON.toJSONString(historyUsers));
    }

    /**
     * @return 不要进行trim
     */
    public static String getSelectedCityCode() {
        // Returns "0000" when no city is set or its code is empty.
        return selectedCity == null || TextUtils.isEmpty(selectedCity.getCityCode()) ? "0000" : selectedCity.getCityCode();
    }

    public static void saveSpValue(String key, String json) {
        SpStore.getInstance(SP_FILE_NAME).putString(key, json);
    }

    /**
     * Reads any string key, giving "0" instead of null or "" when the key is absent.
     */
    public static String getStringValueOrZero(String key) {
        return SpStore.getInstance(SP_FILE_NAME).getString(key, "0");
    }

    /**
     * phone must be non-null, because equals is called on it. All earlier copies are removed and
     * the phone is put first, and only positions 0 and 1 are saved, with empty strings skipped.
     * For example, stored [A,B] plus C saves [C,A], and [A,B] plus B saves [B,A].
     */
    public static void addChargePhoneHistory(String phone) {
        ArrayList<String> list = getChargePhoneHistory();
        Iterator<String> iterator = list.iterator();
        while (iterator.hasNext()) {
            // 移除已存在的相同手机号
            if (phone.equals(iterator.next())) {
                iterator.remove();
            }
        }
        list.add(0, phone);

        JSONArray array = new JSONArray();
        for (int i = 0; i < list.size(); i++) {
            String itemPhone = list.get(i);
            if (i >= 2 || TextUtils.isEmpty(itemPhone)) {
                continue;
            }
            array.add(itemPhone);
        }
        SharedPreferences spPrivacy = CommonUtil.getContext().getSharedPreferences(AppSettings.SP_FILE_NAME, Context.MODE_PRIVATE);
        PrivacySpUtils.putString(spPrivacy,"history_charge_phone", array.toJSONString());

    }

    public static long getLastRefreshTime() {
        return lastRefreshTime;
    }

    /**
     * Does nothing when the address or its city code is empty. Otherwise one copy becomes the
     * in-memory location, is persisted for later launches and is passed to LocationHelper, so all
     * three hold the same position.
     */
    public static void updateLocation(CaocaoAddressInfo address) {
        if (address == null || TextUtils.isEmpty(address.getCityCode())) {
            return;
        }
        LocationInfo info = LocationInfo.copy(address);
        currentLocation = info;

        saveLocationInfo(info);

        LocationHelper.saveLocation(UXMapBeanHelper.transformLocation(address));
    }

    /**
     * Public, memory-only timestamps that start at 0 on each process start. They are reached both
     * directly and through their getters and setters.
     */
    public static long lastRequestTime;
    public static long lastRefreshTime;
    public static long lastOrderTime;
    public static long lastLocateTime;
    public static long lastNotifyTime;
    public static long lastSyncTime;
    /**
     * Public, non-final key names. Each setter and its matching getter read the field at call
     * time, so reassigning a field moves both to the new key.
     */
    public static String tuCaoSwitchKey = "tu_cao_switch_open";
    public static String backgroundLocationKey = "zy_background_location";
    public static String pressSwitchKey = "sp_press_switch";
    public static String homeNewStyleKey = "SP_HOME_NEW_STYLE";
    public static String weatherHitSwitchKey = "weather_hit_switch_open";
    private static boolean flagEnabled = true;
    private static boolean searchBubbleShown;
    /**
     * Used together by isFirstStart: firstStartChecked records that the persisted flag has been
     * read in this process, and firstStartValue holds what was read.
     */
    private static boolean firstStartValue;
    private static boolean firstStartChecked;

}
