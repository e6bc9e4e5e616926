/*
 * Wraps the address-search HTTP service and a local key-value store for search and address
 * lookups. Each network method packs its arguments into a form map or call parameters, turning
 * numbers into strings by concatenation. It returns the service's Observable directly; nothing
 * here subscribes to it, so the caller owns subscription and threading. Two service clients share
 * one base address, and the common-address and recommend-point queries use the one built with
 * timeout(5). Search history lives only on the device as one JSON array string, read by
 * getSearchHistory and rewritten whole by addSearchHistory and removeSearchHistory.
 */
package cn.belvivo.common.module.search;

import android.text.TextUtils;

import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.sdk.cache.KeyValueStore;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import cn.belvivo.common.DTO.User;
import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.module.search.api.CollectAddressApi;
import cn.belvivo.common.module.search.dto.CommonAddressResult;
import cn.belvivo.common.module.search.dto.RecommendPointsDTO;
import cn.belvivo.common.module.search.dto.SearchAddressDTO;
import cn.belvivo.common.module.search.dto.SearchKeywordsAndPromoCodeWrapper;
import cn.belvivo.common.module.search.dto.SearchKeywordsDTO;
import cn.belvivo.common.module.search.convert.AddressTextFormatter;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.sqlDTO.LocationInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class SearchRepository {

    /**
     * Default client for the service, used by every call except the two that go through
     * longTimeoutSearchApi.
     */
    private final CollectAddressApi searchApi = RetrofitClient.getInstance()
            .createService(EnvHelper.getBaseCap(), CollectAddressApi.class);
    /**
     * Same service and base address, created with timeout(5); used only by getCommonAddresses and
     * getRecommendPoints.
     */
    private CollectAddressApi longTimeoutSearchApi = RetrofitClient.getInstance().timeout(5).createService(EnvHelper.getBaseCap(), CollectAddressApi.class);

    /**
     * On-device store for search history; the list is kept under the SEARCH_HISTORY key as a JSON
     * array of AddressInfo.
     */
    private KeyValueStore historyCache = KeyValueStore.getInstance("KV_SEARCH_V1", 1);

    /**
     * 获取坐标详情
     */
    public Observable<BaseEntity<String>> getPoiDetail(String poiId) {
        // Sends poiId as the only form entry through the service's cancelCollectAddress call and
        // hands back its Observable.
        HashMap<String, String> requestMap = new HashMap<>();
        requestMap.put("poiId", poiId);
        return searchApi.cancelCollectAddress(requestMap);
    }

    public Observable<BaseEntity<String>> getPoiExtra(String poiId) {
        // Same single-entry form as getPoiDetail, sent through the service's collectAddress call
        // instead.
        HashMap<String, String> requestMap = new HashMap<>();
        requestMap.put("poiId", poiId);
        return searchApi.collectAddress(requestMap);
    }

    public Observable<BaseEntity<String>> reportSelectedPoi(AddressInfo info, int type) {
        // info must be non-null; a missing city code goes as an empty string, and coordinates and
        // type go as their string forms, e.g. type 2 becomes "2".
        String pCode = info.getCityCode() == null ? "" : info.getCityCode();
        return searchApi.deleteSearchPoi(pCode, info.getPoiId(), info.getTitle(), info.getLng() + "",
                info.getLat() + "", type + "");
    }

    /**
     * 获取用户的常用地址，和历史地址
     */
    public Observable<BaseEntity<CommonAddressResult>> getCommonAddresses(String cityCode, String queryScene) {
        // Without a signed-in user the customer number is empty rather than null, so the request
        // still goes out, along with the literal "1" and the bubble-shown flag.
        User user = UserPrefs.getUser();
        String customeNumber = user == null ? "" : user.getId();
        return longTimeoutSearchApi.queryAddressIntegration(customeNumber, cityCode, queryScene, "1",
                AppSettings.isSearchBubbleShown());
    }

    public Observable<BaseEntity<List<SearchKeywordsDTO>>> getSearchKeywords() {
        HashMap<String, String> requestMap = new HashMap<>();
        // The city comes from AppSettings at call time, not from a parameter.
        String bestCityCode = AppSettings.getBestCityCode();
        requestMap.put("cityCode", bestCityCode);
        return searchApi.queryAddressDiscountAgg(requestMap);
    }


    public List<AddressInfo> getSearchHistory() {
        // A missing key yields "[]", an empty list; unparsable JSON is caught and also replaced by
        // a new empty list, so a corrupt store does not throw here.
        String addressJson = historyCache.getString("SEARCH_HISTORY", "[]");
        List<AddressInfo> addressHistories;
        try {
            addressHistories = JSON.parseArray(addressJson, AddressInfo.class);
        } catch (Exception e) {
            addressHistories = new ArrayList<>();
        }
        return addressHistories;
    }

    public Observable<BaseEntity<RecommendPointsDTO>> getRecommendPoints(Map<String, String> requestMap) {
        // Passes the caller's map through unchanged on the longer-timeout client.
        return longTimeoutSearchApi.queryRecommendAboardByWord(requestMap);
    }

    /**
     * 搜索地址
     *
     * @param input 输入
     * @param info  定位
     */
    public Observable<BaseEntity<SearchAddressDTO>> searchAddress(String city, int queryScene, double selectedPointLat
            , double selectedPointLng, String input, LocationInfo info) {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("cityCode", city);
        requestMap.put("queryScene", queryScene + "");
        //仅当选中城市是当前城市时传入选中点坐标
        boolean currentCityFlag = AddressTextFormatter.isCurrentCity(city);
        if (currentCityFlag && selectedPointLat != 0 && selectedPointLng != 0) {
            requestMap.put("selectedPointLat", selectedPointLat + "");
            requestMap.put("selectedPointLng", selectedPointLng + "");
        }
        requestMap.put("currentCityFlag", currentCityFlag ? "true" : "false");
        // The device location is optional; with info null the location keys are simply absent.
        if (info != null) {
            requestMap.put("locationPointLat", info.getLat() + "");
            requestMap.put("locationPointLng", info.getLng() + "");
        }
        // Null and empty input both leave out the keyword key.
        if (!TextUtils.isEmpty(input)) {
            requestMap.put("keyword", input);
        }

        // extendParam carries a nested JSON string, e.g. notice "1" and hasNoticed "false" when
        // isSearchBubbleShown() returns false.
        JSONObject extekex = new JSONObject();
        //是否显示过引导气泡
        boolean searchBubbleShown = AppSettings.isSearchBubbleShown();
        extekex.put("notice", "1");
        extekex.put("hasNoticed", searchBubbleShown ? "true" : "false");
        requestMap.put("extendParam", extekex.toJSONString());
        return searchApi.queryAddressAggr(requestMap);
    }


    public Observable<BaseEntity<String>> reportPoiView(AddressInfo addressInfo) {
        String location;
        // Center coordinates win over the plain point; the string is longitude first, e.g. lng
        // 121.5 and lat 31.2 give "121.5,31.2".
        if (addressInfo.getCenter() != null) {
            location = addressInfo.getCenter().getLng() + "," + addressInfo.getCenter().getLat();
        } else {
            location = addressInfo.getLng() + "," + addressInfo.getLat();
        }

        String cityCode = addressInfo.getCityCode() == null ? "" : addressInfo.getCityCode();
        // isSelectIngore is always 1; hasFloor is 1 only when subPoiTitle is non-empty.
        int isSelectIngore = 1;
        int hasFloor = TextUtils.isEmpty(addressInfo.getSubPoiTitle()) ? 0 : 1;

        return searchApi.queryPoiRuleExist(location, cityCode, isSelectIngore, hasFloor);
    }

    public void removeSearchHistory(AddressInfo info) {
        // Null info and an empty or null stored list both return without writing.
        if (info == null) {
            return;
        }
        List<AddressInfo> addressHistories = getSearchHistory();
        if (addressHistories == null || addressHistories.size() == 0) {
            return;
        }
        try {
            // List.remove drops the first element equal to info by AddressInfo's equals; the list
            // is rewritten even if nothing matched, and an exception from removal or saving is
            // caught and ignored.
            addressHistories.remove(info);
            historyCache.putString("SEARCH_HISTORY", JSON.toJSONString(addressHistories));
        } catch (Exception e) {
        }
    }

    /**
     * 保存常见地址
     *
     * @param customerNumber
     * @param type
     * @param addressInfo
     */
    public Observable<BaseEntity<String>> saveCommonAddress(String customerNumber, String type, AddressInfo addressInfo) {
        // addressInfo must be non-null; every field it supplies goes out as a string form entry.
        HashMap<String, String> requestMap = new HashMap<>();
        requestMap.put("customerNo", customerNumber);
        requestMap.put("type", type);
        requestMap.put("building", addressInfo.getTitle());
        requestMap.put("address", addressInfo.getAddress());
        requestMap.put("lg", addressInfo.getLng() + "");
        requestMap.put("lt", addressInfo.getLat() + "");
        // A null city code, district or type field is left out of the form (see below).
        requestMap.put("cityCode", addressInfo.getCityCode());
        requestMap.put("district", addressInfo.getAdName());
        requestMap.put("districtCode", addressInfo.getAdCode());
        requestMap.put("cityName", addressInfo.getCityName());
        // Each of center, entrance and exit adds its pair of keys only when that point is present.
        CaocaoLatLng center = addressInfo.getCenter();
        if (center != null) {
            requestMap.put("centerLng", center.getLng() + "");
            requestMap.put("centerLat", center.getLat() + "");
        }
        CaocaoLatLng entrLat = addressInfo.getEnter();
        if (entrLat != null) {
            requestMap.put("entrLng", entrLat.getLng() + "");
            requestMap.put("entrLat", entrLat.getLat() + "");
        }
        CaocaoLatLng exitLat = addressInfo.getExit();
        if (exitLat != null) {
            requestMap.put("exitLng", exitLat.getLng() + "");
            requestMap.put("exitLat", exitLat.getLat() + "");
        }
        requestMap.put("poiTypeDesc", addressInfo.getTypeDes());
        requestMap.put("poiTypeCode", addressInfo.getTypeCode());
        requestMap.put("poiBizArea", addressInfo.getBusinessArea());
        // poiId is added only when non-empty, unlike the other strings, where an empty value is
        // still sent.
        if (!TextUtils.isEmpty(addressInfo.getPoiId())) {
            requestMap.put("poiId", addressInfo.getPoiId());
        }
        // Drops every entry whose value is null, including customerNumber or type when null, so no
        // form entry is sent with a null value.
        requestMap.values().removeIf(value -> value == null);
        return searchApi.saveCommonAddress(requestMap);
    }

    /**
     * 上传地址
     *
     * @param histories
     */
    public Observable<BaseEntity<String>> uploadSearchHistory(String customerId, List<AddressInfo> histories, int queryScene) {

        // 批量上传搜索历史
        JSONArray historyArr = new JSONArray();
        // histories must be non-null, and an empty list uploads "[]"; each item becomes one JSON
        // object whose coordinates stay numbers, not strings.
        for (AddressInfo history : histories) {
            JSONObject historyObj = new JSONObject();
            historyObj.put("poiId", history.getPoiId());
            historyObj.put("cityName", history.getCityName());
            historyObj.put("cityCode", history.getCityCode());
            historyObj.put("adName", history.getAdName());
            historyObj.put("adCode", history.getAdCode());
            historyObj.put("title", history.getTitle());
            historyObj.put("address", history.getAddress());
            historyObj.put("lat", history.getLat());
            historyObj.put("lng", history.getLng());
            historyObj.put("poiTypeCode", history.getTypeCode());
            // Optional points add their F-suffixed pair only when present.
            CaocaoLatLng center = history.getCenter();
            if (center != null) {
                historyObj.put("centerLatF", center.getLat());
                historyObj.put("centerLngF", center.getLng());
            }
            CaocaoLatLng entrLat = history.getEnter();
            if (entrLat != null) {
                historyObj.put("entrLatF", entrLat.getLat());
                historyObj.put("entrLngF", entrLat.getLng());
            }
            CaocaoLatLng exitLat = history.getExit();
            if (exitLat != null) {
                historyObj.put("exitLatF", exitLat.getLat());
                historyObj.put("exitLngF", exitLat.getLng());
            }
            historyObj.put("businessArea", history.getBusinessArea());
            historyObj.put("typeDesc", history.getTypeDes());
            historyObj.put("parentPoiId", history.getParentPoiId());
            // The scene sent is one more than queryScene, e.g. queryScene 0 is uploaded as 1.
            historyObj.put("scene", queryScene + 1);
            historyArr.add(historyObj);
        }

        // The whole batch goes as a single JSON array string in one request.
        return searchApi.saveSearchPois(customerId, JSON.toJSONString(historyArr));
    }

    /**
     * Moves info to the front of the stored history, keeping at most 18 entries; null info is
     * ignored.
     */
    public void addSearchHistory(AddressInfo info) {
        if (info == null) {
            return;
        }
        try {
            List<AddressInfo> addressHistories = getSearchHistory();
            // Removing first keeps one copy: re-adding a stored address moves it to index 0
            // instead of duplicating it.
            addressHistories.remove(info);
            addressHistories.add(0, info);

            // Worked case: 18 stored entries plus a new address make 19, and subList(0, 18) drops
            // the oldest one at the end.
            int historyCount = 18;
            if (addressHistories.size() > historyCount) {
                addressHistories = addressHistories.subList(0, historyCount);
            }
            historyCache.putString("SEARCH_HISTORY", JSON.toJSONString(addressHistories));
        } catch (Exception e) {
            // Failures are logged and the method returns; nothing is rethrown to the caller.
            e.printStackTrace();
        }
    }

    /**
     * 优惠口令
     *
     * @param city
     * @param keywords
     * @param locationInfo
     * @param isAll        全部
     * @param isNoLimit    不限
     */
    public Observable<BaseEntity<SearchKeywordsAndPromoCodeWrapper>> searchKeywordsAndPromo(String city, String keywords
            , LocationInfo locationInfo, boolean isAll, boolean isNoLimit) {
        // city is always put, even if null; keywords and location are optional.
        HashMap<String, String> requestMap = new HashMap<>();
        requestMap.put("city", city);
        if (!TextUtils.isEmpty(keywords)) {
            requestMap.put("keywords", keywords);
        }
        if (locationInfo != null) {
            requestMap.put("latitude", locationInfo.getLat() + "");
            requestMap.put("longitude", locationInfo.getLng() + "");
        }
        // cityLimit is "0" once AppSettings reports initialized, otherwise "1".
        requestMap.put("cityLimit", AppSettings.isInitialized() ? "0" : "1");
        requestMap.put("requireChildren", "1");
        requestMap.put("requireExtension", "1");
        // Fixed paging: first page, 18 results.
        requestMap.put("offset", 18 + "");
        requestMap.put("page", 1 + "");
        // sortRule is read from SearchManager's static startOrEndSearchConfig at call time.
        requestMap.put("sortRule", SearchManager.startOrEndSearchConfig + "");
        //所有数据均使用高德  标记
        requestMap.put("mapSource", "amap");
        // isNoLimit takes precedence: true gives "3" whatever isAll is; otherwise isAll gives "1"
        // and neither flag gives "2".
        requestMap.put("scene", isNoLimit ? "3" : isAll ? "1" : "2");
        return searchApi.queryAddressKeywordsAndPromo(requestMap);
    }

}
