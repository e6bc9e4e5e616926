/*
 * Reports a homepage page-show event through TrackUtil2 under id F040075, with BizId 13 and the
 * page type, and adds order_type only when orderType is not zero.
 */
package cn.belvivo.zy.utils;

import belvivo.sdk.track.TrackUtil2;

import java.util.HashMap;

public class HomepageTrackUtils {
    public static void trackHomepage(int pageType, int orderType) {
        HashMap<String, String> stringHashMap = new HashMap();
        stringHashMap.put("BizId", "13");
        stringHashMap.put("homepage", pageType + "");

        if (orderType != 0) {
            stringHashMap.put("order_type", orderType + "");
        }

        TrackUtil2.trackPageShow("F040075", null, stringHashMap);
    }
}
