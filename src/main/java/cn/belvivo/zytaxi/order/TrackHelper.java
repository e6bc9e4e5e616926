/*
 * Wraps TrackUtil2 to send events with a null second argument; the page variant catches and prints
 * any exception, so a tracking failure never reaches its caller.
 */
package cn.belvivo.zytaxi.order;

import java.util.Map;

import belvivo.sdk.track.TrackUtil2;

public class TrackHelper {
  public static void track(String eventId, Map<String, String> values) {
    TrackUtil2.trackEvent(eventId, null, values);
  }

  public static void trackWithPage(Object page, String eventId, Map<String, String> values){
    try {
      TrackUtil2.trackPageEvent(page, eventId, null, values);
    }catch (Exception e){
      e.printStackTrace();
    }

  }
}
