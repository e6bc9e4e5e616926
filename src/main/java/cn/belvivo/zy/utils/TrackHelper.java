/*
 * Wraps TrackUtil2 page-view calls, passing null as the second argument; trackWithObject also
 * catches and prints any Exception its call throws, while track lets it propagate.
 */
package cn.belvivo.zy.utils;

import belvivo.sdk.track.TrackUtil2;

import java.util.Map;

public class TrackHelper {
    public static void track(String trackId, Map<String, String> map) {
        TrackUtil2.doPV(trackId, null, map);
    }

    public static void trackWithObject(Object object, String trackId, Map<String, String> map) {
        try {
            TrackUtil2.doPVWithObject(object, trackId, null, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
