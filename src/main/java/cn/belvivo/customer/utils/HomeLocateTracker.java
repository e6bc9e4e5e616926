package cn.belvivo.customer.utils;

import belvivo.sdk.track.TrackUtil2;

import java.util.HashMap;

/**
 * Tracks a tap on the locate button of the 专车 pages (home, confirm, pay, rate).
 */
public class HomeLocateTracker {

    private static final String EVENT_LOCATE = "F040009";

    /**
     * @param isHome    1 on the home page, 0 on the order pages
     * @param orderType the order type shown on the page, 0 when none
     */
    public static void track(int isHome, int orderType) {
        HashMap<String, String> params = new HashMap<>();
        params.put("BizId", "1");
        params.put("param1", String.valueOf(isHome));
        if (orderType != 0) {
            params.put("order_type", String.valueOf(orderType));
        }
        TrackUtil2.trackClickWithParams(EVENT_LOCATE, null, params);
    }
}
