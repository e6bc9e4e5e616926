/*
 * Sends payment tracking events. Every method except trackStatus puts its arguments under param1
 * and, when given a message, param2. It then calls TrackUtil2.sendEvent with a fixed event ID and
 * an empty second argument. trackPayResult and trackEvent also fire a UXDetector event, and
 * trackStatus forwards to trackEvent.
 */
package cn.belvivo.menu.util;

import belvivo.sdk.detector.UXDetector;
import belvivo.sdk.track.TrackUtil2;

import java.util.HashMap;
import java.util.Map;

public class MenuTracker {

    public static void trackPayResult(String payChannelType, String message) {
        Map<String, String> map = new HashMap<>();
        // Concatenation turns a null channel type into the text "null" instead of a null value.
        map.put("param1", "" + payChannelType);
        map.put("param2", message);
        TrackUtil2.sendEvent("F549636", "", map);
        UXDetector.event("F5915044");
    }

    public static void trackRetry(String payChannelType, String message) {
        Map<String, String> map = new HashMap<>();
        map.put("param1", "" + payChannelType);
        map.put("param2", message);
        TrackUtil2.sendEvent("F549637", "", map);
    }

    public static void trackError(String payChannelType) {
        Map<String, String> map = new HashMap<>();
        map.put("param1", "" + payChannelType);
        TrackUtil2.sendEvent("F549635", "", map);
    }

    /**
     * Turns the int into its decimal string and sends it through trackEvent, e.g. 4 becomes param1
     * "4".
     */
    public static void trackStatus(int payChannelType, String message) {
        trackEvent("" + payChannelType, message);
    }

    public static void trackEvent(String param1, String param2) {
        Map<String, String> map = new HashMap<>();
        map.put("param1", "" + param1);
        map.put("param2", param2);
        TrackUtil2.sendEvent("F000237", "", map);
        UXDetector.event("F5915043");
    }
}
