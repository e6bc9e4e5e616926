package cn.belvivo.cccx_rent.utils;

import belvivo.cccx.wrapper.base.state.EnvHelper;

/**
 * The rental's H5 pages on the app's H5 host.
 */
public final class UrlUtil {
    private UrlUtil() {
    }

    /** The full URL of an H5 page path ("rent-main/rent-guide"). */
    public static String buildH5Url(String path) {
        return EnvHelper.getBaseH5() + path;
    }

    /** The city's driving-limit rule page. */
    public static String getTrafficRuleUrl(String cityCode) {
        return buildH5Url("rent-main/traffic-rule?cityCode=" + cityCode);
    }

    /** The deposit rules page for the rent and violation deposits (fen). */
    public static String getDepositUrl(long rentDeposit, long violationDeposit) {
        return buildH5Url("rent-main/deposit?rentDeposit=" + rentDeposit + "&violationDeposit=" + violationDeposit);
    }

    /** The safeguard products' page for the order's query (the products' codes appended; confirm: before ordering). */
    public static String getInsuranceUrl(java.util.List<cn.belvivo.cccx_rent.dto.SafeguardProductsBean> products,
                                         String orderQuery, boolean confirm) {
        StringBuilder codes = new StringBuilder();
        if (products != null) {
            for (cn.belvivo.cccx_rent.dto.SafeguardProductsBean product : products) {
                codes.append(codes.length() == 0 ? "" : ",").append(product.getProductCode());
            }
        }
        return buildH5Url("rent-main/insurance" + (orderQuery == null ? "?" : orderQuery + "&")
                + "productCodes=" + codes + "&confirm=" + confirm);
    }

    /** The same as appendParams (the payment detail's name for it). */
    public static String buildUrl(String url) {
        return appendParams(url);
    }

    /** The URL with the app's common parameters (the city picked) appended. */
    public static String appendParams(String url) {
        return url + (url.contains("?") ? "&" : "?") + "cityCode="
                + cn.belvivo.cccx_rent.config.LocationCache.getCityCode();
    }

    /** The order's query for its fee pages: the order's code and state. */
    public static String getOrderFeeUrl(cn.belvivo.cccx_rent.dto.OrderDetailDTO order) {
        return "?orderCode=" + order.getOrderInfo().getOrderCode() + "&orderStatus=" + order.getOrderInfo().getOrderStatus();
    }

    /** The order task's query for its H5 pages (safeguards, notices): the order's code and state. */
    public static String getOrderUrl(cn.belvivo.cccx_rent.dto.OrderTaskDTO orderTask) {
        return "?orderCode=" + orderTask.getOrder().getOrderCode() + "&orderStatus=" + orderTask.getOrder().getOrderStatus();
    }

    /** A coupon's page (its id and kind). */
    public static String getCouponUrl(String couponId, int couponKind) {
        return buildH5Url("rent-main/coupon?couponId=" + couponId + "&couponKind=" + couponKind);
    }

    /** The basic fees' page for the order's query (the products' types appended). */
    public static String buildBasicProductsDetailUrl(java.util.List<cn.belvivo.cccx_rent.dto.BasicProductsBean> products,
                                                     String orderQuery) {
        StringBuilder types = new StringBuilder();
        if (products != null) {
            for (cn.belvivo.cccx_rent.dto.BasicProductsBean product : products) {
                types.append(types.length() == 0 ? "" : ",").append(product.getProductType());
            }
        }
        return buildH5Url("rent-main/basic-fee" + (orderQuery == null ? "?" : orderQuery + "&") + "productTypes=" + types);
    }

    /** An H5 page's URL: a full one as it is, a path on the app's H5 host. */
    public static String toFullUrl(String url) {
        return url.startsWith("http") ? url : buildH5Url(url);
    }
}
