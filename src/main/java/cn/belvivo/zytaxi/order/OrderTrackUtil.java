/*
 * Sends tracking event F040075 with BizId 89 and the homepage value, adding order_type only when
 * orderType is non-zero; every value is sent as a string.
 */
package cn.belvivo.zytaxi.order;

import java.util.HashMap;
import java.util.Map;

import belvivo.sdk.track.TrackUtil2;

public class OrderTrackUtil {
  public static void trackHomeClick(int v, int orderType) {
    Map<String, String> map = new HashMap<>();
    map.put("BizId", "89");
    map.put("homepage", v + "");
    if (orderType != 0) {
      map.put("order_type", orderType + "");
    }
    TrackUtil2.trackEvent("F040075", null, map);
  }

}
