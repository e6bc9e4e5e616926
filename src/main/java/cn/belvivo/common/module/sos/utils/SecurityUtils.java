package cn.belvivo.common.module.sos.utils;

import android.net.Uri;

import cn.belvivo.common.webview.H5UrlBuilder;

/**
 * Opens the safety pages of a trip (the one-tap police call and the urgent-help page) with the
 * order, business line, user type and the driver and car descriptions as query parameters.
 */
public final class SecurityUtils {

    private static final String CALL_POLICE_PATH = "passenger-main/security/callPolice";
    private static final String URGENT_MIDDLE_PATH = "passenger-main/security/urgentHelp";

    private SecurityUtils() {
    }

    public static void openCallPolicePage(String orderNo, String bizNo, String uType, String driverInfo, String carInfo) {
        H5UrlBuilder.openWebView(buildPath(CALL_POLICE_PATH, orderNo, bizNo, uType, driverInfo, carInfo), true);
    }

    public static void openUrgentMiddlePage(String orderNo, String bizNo, String uType, String driverInfo, String carInfo) {
        H5UrlBuilder.openWebView(buildPath(URGENT_MIDDLE_PATH, orderNo, bizNo, uType, driverInfo, carInfo), true);
    }

    private static String buildPath(String path, String orderNo, String bizNo, String uType, String driverInfo, String carInfo) {
        Uri.Builder builder = Uri.parse(path).buildUpon();
        builder.appendQueryParameter("orderNo", orderNo == null ? "" : orderNo);
        builder.appendQueryParameter("bizNo", bizNo == null ? "" : bizNo);
        builder.appendQueryParameter("uType", uType == null ? "" : uType);
        builder.appendQueryParameter("driverInfo", driverInfo == null ? "" : driverInfo);
        builder.appendQueryParameter("carInfo", carInfo == null ? "" : carInfo);
        return builder.build().toString();
    }
}
