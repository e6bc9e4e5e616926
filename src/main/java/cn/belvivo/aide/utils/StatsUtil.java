package cn.belvivo.aide.utils;

import java.util.HashMap;

import cn.belvivo.embedment.core.SendDataUtil;

/**
 * Tracking of the service page's buttons: each click is sent with the order's status.
 */
public final class StatsUtil {

    private StatsUtil() {
    }

    /** The tracking name of an order type: 2 a booked order, any other a real-time one. */
    public static String orderTypeName(int orderType) {
        return orderType == 2 ? "reservation" : "realtime";
    }

    public static HashMap<String, String> toParams(String type) {
        HashMap<String, String> params = PageIdUtil.getPageParams();
        params.put("type", type == null ? "" : type);
        return params;
    }

    private static void recordClick(String button, int status) {
        HashMap<String, String> params = PageIdUtil.getPageParams();
        params.put("button", button);
        params.put("status", String.valueOf(status));
        SendDataUtil.click("", "", params);
    }

    public static void recordOrderDetailClick(int status) {
        recordClick("orderDetail", status);
    }

    public static void recordShareClick(int status) {
        recordClick("share", status);
    }

    public static void recordCancelClick(int status) {
        recordClick("cancel", status);
    }

    public static void recordBackClick(int status) {
        recordClick("back", status);
    }
}
