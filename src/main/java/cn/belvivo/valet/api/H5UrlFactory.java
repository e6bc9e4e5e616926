/*
 * Builds the addresses of in-app web pages for fee details, cancellation rules and the driver
 * agreement. Each getter fills a ParamHashMap, which stores null values as empty strings.
 * toQueryString then appends the pairs as a URL-encoded query string to one of the fixed page
 * paths. The cancel-rule and order-fee getters also read the current user from UserPrefs and add
 * its token when one is returned.
 */
package cn.belvivo.valet.api;

import cn.belvivo.common.DTO.User;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.sqlDTO.AddressInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * H5页面urlGenerator
 */

public class H5UrlFactory {
    public static String baseUrl = "";
    /**
     * Computed once when the class initializes, so each path is baseUrl as it stood then followed
     * by the page path. With the empty baseUrl here this gives relative paths such as
     * dj-h5/feeRule.
     */
    public static final String newFeeDetailUrl = baseUrl + "dj-h5/newFeeDetail";
    public static final String feeRuleUrl = baseUrl + "dj-h5/feeRule";
    public static final String cancelRuleUrl = baseUrl + "dj-h5/cancelRule";
    public static final String driverAgreementUrl = baseUrl + "dj-h5/driverAgreement";


    public static String getCancelRuleUrl(String cityCode) {

        ParamHashMap params = new ParamHashMap();

        params.put("consumeCityCode", cityCode);
        User user = UserPrefs.getUser();
        if (user != null) {
            params.put("token",user.getToken());
        }
        return cancelRuleUrl + toQueryString(params);
    }

    //计费详情
    public static String getNewFeeDetailUrl(AddressInfo startAddressInfo, AddressInfo endAddressInfo, String customerNo, int vendor) {

        ParamHashMap params = new ParamHashMap();

        // Skipped entirely when the start address is null, so the page then gets no start
        // coordinates and no consumeCityCode. uid and vendors below are always sent.
        if (startAddressInfo != null) {
            params.put("startLongitude", ""+startAddressInfo.getLng());
            params.put("startLatitude", ""+startAddressInfo.getLat());
            params.put("consumeCityCode", startAddressInfo.getCityCode());
        }

        if (endAddressInfo != null) {
            params.put("endLongitude", ""+endAddressInfo.getLng());
            params.put("endLatitude", ""+endAddressInfo.getLat());
        }

        params.put("uid", customerNo);
        params.put("vendors", ""+vendor);

        return newFeeDetailUrl + toQueryString(params);
    }

    /**
     * Joins entries as key=value pairs with each value URL-encoded as UTF-8. Entry order follows
     * HashMap iteration and is not the insertion order.
     */
    private static String toQueryString(HashMap<String, String> params) {
        if (params == null || params.size() == 0) {
            return "";
        }

        String result = "?";
        for (Map.Entry<String, String> entry : params.entrySet()) {
            result += entry.getKey() + "=" + encodeValue(entry.getValue()) + "&";
        }

        // Drops the trailing '&'. For example, orderNo=A 1 alone yields ?orderNo=A+1, since
        // URLEncoder writes a space as '+'. Keys are not encoded.
        return result.substring(0, result.length() - 1);
    }

    private static String encodeValue(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    public static String getOrderFeeDetailUrl(String orderNo, String consumeCityCode) {
        ParamHashMap params = new ParamHashMap();

        params.put("orderNo", orderNo);
        params.put("consumeCityCode", consumeCityCode);

        User user = UserPrefs.getUser();
        if(user != null){
            params.put("uid",user.getId());
            params.put("token",user.getToken());
        }
        return newFeeDetailUrl + toQueryString(params);
    }


    // 完整版司机协议
    public static String getDriverAgreementUrl() {
        return driverAgreementUrl;
    }

    @SuppressWarnings("serial")
    static class ParamHashMap extends HashMap {
        /**
         * Overloads the raw HashMap put for String pairs, so a null value is stored as an empty
         * string and goes out as key= with nothing after it.
         */
        public void put(String key, String value) {
            super.put(key, value == null ? "" : value);
        }
    }

}
