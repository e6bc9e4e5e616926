/*
 * Sends a homepage tracking event that always carries the order status as a string, with a fixed
 * BizId of "1".
 */
package cn.belvivo.customer.util;

import java.util.HashMap;

public class HomeTrackUtil {

    public static void trackHomepageEvent(int orderStatus,int orderType) {
        HashMap<String, String> params = new HashMap<>();
        params.put("BizId", "1");
        params.put("homepage", orderStatus + "");
        // A zero order type leaves the order_type key out of the event entirely.
        if (orderType != 0) {
            params.put("order_type", orderType + "");
        }
        belvivo.sdk.track.TrackUtil.trackEventWithParams("F040075", null, params);
    }
}
