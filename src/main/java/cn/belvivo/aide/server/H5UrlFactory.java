/*
 * Builds the URLs for H5 pages. Each build method puts its own parameters into a ParamHashMap,
 * adds the logged-in user's fields from LoginManager when there is a user, and appends
 * buildQuery's result. buildQuery URL-encodes each value and joins the pairs as ?k=v&k=v. The page
 * addresses are static strings made by concatenating baseUrl with a path.
 */
package cn.belvivo.aide.server;

import cn.belvivo.common.DTO.User;
import cn.belvivo.common.base.LoginManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * @描述 H5页面Url
 */
public class H5UrlFactory {
    // 只替换经 put(String, String) 写入的空值
    static class ParamHashMap extends HashMap {
        /**
         * ParamHashMap extends the raw HashMap, so this is an overload rather than an override,
         * and calls with String arguments resolve to it. For example, put("orderNo", null) stores
         * "", which later appears as orderNo=.
         */
        public void put(String key, String value) {
            if (value == null) {
                value = "";
            }
            super.put(key, value);
        }
    }

    /**
     * 环境对应的域
     */
    public static String baseUrl = "";

    /**
     * 费用明细
     */
    public static final String feeDetailUrl = baseUrl + "help-h5/feeDetail";
    /**
     * 计费规则
     */
    public static final String feeRuleUrl = baseUrl + "help-h5/feeRule";
    /**
     * 开发票，选订单
     */
    public static final String singleOrderHelpUrl = baseUrl + "passenger-invoice/singleOrderHelp";
    /**
     * 订单页
     */
    public static final String orderViewUrl = baseUrl + "passenger-help/orderView";

    /**
     * 用户协议
     */
    public static final String helpAgreementUrl = baseUrl + "help-h5/help-agreement";
    /**
     * 分成活动
     */
    public static final String cbankUrl = baseUrl + "customer/special/cbank?isFull=1";
    /**
     * 邀请活动
     */
    public static final String shareUrl = baseUrl + "customer/special/share";
    /**
     * 理赔流程
     */
    public static final String claimSettlementUrl = baseUrl + "help-h5/claim-settlement/new";

    private static final String companyUrl = baseUrl + "help-h5/company";

    /**
     * 保险服务协议
     */
    public static final String insuredAgreementUrl = baseUrl + "help-h5/insured-argeement";

    /**
     * 安全保障服务引导
     */
    public static final String guideUrl = baseUrl + "help-h5/guide";

    /**
     * 安全保障
     */
    private static final String securityUrl = baseUrl + "help-h5/security";

    /**
     * 碳值 (the carbon an errand saved, on the trip-over and cancelled pages)
     */
    public static final String carbonUrl = baseUrl + "help-h5/carbon";

    /**
     * 城市页
     */
    public static final String cityUrl = baseUrl + "help-h5/city";

    /**
     * 获取分成活动地址
     */
    public static String buildCbankUrl(String cityCode) {
        ParamHashMap param = new ParamHashMap();
        param.put("cityCode", cityCode); // 城市Code

        User user = LoginManager.getUser();
        if (user != null) {
            param.put("token", user.getToken());
            param.put("uid", user.getId());
        }
        // cbankUrl already has a query, so the "?" that buildQuery puts first is dropped and the
        // rest is joined with "&", giving for example …cbank?isFull=1&cityCode=abc. cityCode is
        // always present, so the query is never empty and substring(1) has something to cut.
        return cbankUrl + "&" + buildQuery(param).substring(1);
    }

    /**
     * 创建理赔流程
     */
    public static String buildClaimSettlementUrl(String orderNo) {
        ParamHashMap param = new ParamHashMap();
        param.put("orderNo", orderNo);
        User user = LoginManager.getUser();
        if (user != null) {
            param.put("token", user.getToken());
            param.put("uid", user.getId());
            // Unlike the order-view URL, this one also sends the user's phone.
            param.put("phone", user.getPhone());
        }
        return claimSettlementUrl + buildQuery(param);
    }

    /**
     * 安全保障服务引导
     */
    public static String getGuideUrl() {
        return guideUrl;
    }


    /**
     * 保险服务协议
     */
    public static String getInsuredAgreementUrl() {
        return insuredAgreementUrl;
    }

    /**
     * 创建开发票地址
     */
    public static String buildSingleOrderHelpUrl(String orderNo) {
        ParamHashMap param = new ParamHashMap();
        param.put("orderNo", orderNo);
        User user = LoginManager.getUser();
        if (user != null) {
            param.put("token", user.getToken());
            param.put("uid", user.getId());
            // biz is only sent together with token and uid, that is, only when a user is logged
            // in.
            param.put("biz", "5");
        }
        return singleOrderHelpUrl + buildQuery(param);
    }

    /**
     * 订单详情
     */
    public static String buildOrderViewUrl(String orderNo) {
        ParamHashMap param = new ParamHashMap();
        param.put("orderNo", orderNo);
        User user = LoginManager.getUser();
        if (user != null) {
            param.put("token", user.getToken());
            param.put("uid", user.getId());
        }
        return orderViewUrl + buildQuery(param);
    }

    /**
     * 城市页地址 (the in-service page's H5 button)
     */
    public static String getCityUrl(String cityCode) {
        ParamHashMap param = new ParamHashMap();
        param.put("cityCode", cityCode);
        // No user fields are added; only cityCode is sent.
        return cityUrl + buildQuery(param);
    }

    /**
     * 碳值页地址
     */
    public static String getCarbonUrl(String cityCode) {
        ParamHashMap param = new ParamHashMap();
        param.put("cityCode", cityCode);
        User user = LoginManager.getUser();
        if (user != null) {
            param.put("token", user.getToken());
            param.put("uid", user.getId());
        }
        return carbonUrl + buildQuery(param);
    }

    /**
     * 拼接H5参数
     */
    private static String buildQuery(HashMap<String, String> map) {
        // An empty map gives "", so the caller returns the bare page URL; buildHelpAgreementUrl
        // gets exactly this result.
        if (map == null || map.size() == 0) {
            return "";
        }
        String string = "?";
        // Parameter order follows HashMap iteration, not insertion order. Values are URL-encoded
        // as UTF-8.
        Iterator iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> param = (Map.Entry) iterator.next();
            string += param.getKey() + "=" + encodeValue(param.getValue()) + "&";
        }
        // Removes the trailing "&": for {orderNo=7}, the loop builds "?orderNo=7&" and this
        // returns "?orderNo=7".
        return string.substring(0, string.length() - 1);
    }

    /**
     * Encodes form-style: "a b&c" becomes "a+b%26c". A null value is returned unchanged, and
     * buildQuery then appends it as the text null; ParamHashMap keeps nulls out, but a caller's
     * map is not filtered.
     */
    private static String encodeValue(String value) {
        if (value == null) {
            return null;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * 构建费用详情
     */
    public static String buildFeeDetailUrl(String orderNo) {
        ParamHashMap param = new ParamHashMap();
        param.put("orderNo", orderNo);
        User user = LoginManager.getUser();
        if (user != null) {
            param.put("uid", user.getId());
            param.put("token", user.getToken());
        }
        return feeDetailUrl + buildQuery(param);
    }

    /**
     * Writes uid and token into the caller's own map, so that map still holds them after the call.
     * Because this is a plain HashMap, not a ParamHashMap, null user fields are kept as null.
     */
    public static String buildFeeDetailUrlFromMap(HashMap<String, String> params) {
        User user = LoginManager.getUser();
        if (user != null) {
            params.put("uid", user.getId());
            params.put("token", user.getToken());
        }
        return feeDetailUrl + buildQuery(params);
    }

    /**
     * 获取计费规则
     */
    public static String buildFeeRuleUrl(String cityCode) {
        ParamHashMap param = new ParamHashMap();
        param.put("cityCode", cityCode);
        User user = LoginManager.getUser();
        if (user != null) {
            // Only the token is added here, not uid.
            param.put("token", user.getToken());
        }
        return feeRuleUrl + buildQuery(param);
    }

    /**
     * 获取分享活动地址
     */
    public static String buildShareUrl (String cityCode) {
        ParamHashMap param = new ParamHashMap();
        param.put("cityCode", cityCode);// 城市Code

        User user = LoginManager.getUser();
        if (user != null) {
            param.put("token", user.getToken());
            param.put("uid", user.getId());
            param.put("phone", user.getPhone());
        }
        return shareUrl + buildQuery(param);
    }

    /**
     * 获取用户协议地址
     */
    public static String buildHelpAgreementUrl (String orderNo) {
        ParamHashMap param = new ParamHashMap();

        // The map stays empty, so the bare agreement URL is returned with no query.
        return helpAgreementUrl + buildQuery(param);
    }
}
