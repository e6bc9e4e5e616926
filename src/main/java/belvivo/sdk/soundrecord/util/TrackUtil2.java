/*
 * Funnels tracking calls into TrackManager.track. Each convenience method fills in defaults and
 * delegates down to trackWithParams, which packs up to three values into a map under keys param1
 * to param3.
 */
package belvivo.sdk.soundrecord.util;

import android.text.TextUtils;

import belvivo.sdk.track.TrackManager;

import java.util.HashMap;

/**
 * 埋点接口统一入口封装
 */
public class TrackUtil2 {

    public static void trackEvent(String param1){
        trackEventWithParam("",param1);
    }

    public static void trackEventWithParam(String eventId, String param1){
        trackEventWithParams(eventId,param1,null);
    }

    public static void trackEventWithParams(String eventId, String param1, String param2){
        trackWithParams(eventId,param1,param2,null);
    }


    public static void trackWithParams(String eventId, String param1, String param2, String param3) {
        // param1 is always stored, even when null or empty; param2 and param3 are added only when
        // non-empty, so a null extra is simply absent from the map.
        HashMap<String, String> infoMap = new HashMap<>(4);
        infoMap.put("param1", param1);
        if (!TextUtils.isEmpty(param2)) {
            infoMap.put("param2", param2);
        }
        if (!TextUtils.isEmpty(param3)) {
            infoMap.put("param3", param3);
        }
        sendTrack(eventId, infoMap);
    }

    public static void trackError(String param1, Exception e) {
        // With an exception, its toString becomes param2; a null exception records only the label.
        if (e != null) {
            trackEventWithParams("", param1, e.toString());
        } else {
            trackEventWithParam("", param1);
        }
    }

    public static void trackEventOnly(String param1) {
        TrackUtil2.trackEventWithParam("", param1);
    }


    private static void sendTrack(String eventId, HashMap<String,String> infoMap){
        TrackManager.track(eventId, null,infoMap);
    }

}
