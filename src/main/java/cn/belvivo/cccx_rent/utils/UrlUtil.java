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
}
