package cn.belvivo.embedment.core;

import android.content.res.Resources;
import android.view.View;

import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.embedment.constant.Constant;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's tracking entry (埋点): clicks, exposures and other events with an optional page, the
 * user's position and custom values, handed to the track SDK.
 */
public class SendDataUtil {

    /** A fresh map for an event's custom values. */
    public static HashMap<String, String> getCustomMap() {
        return new HashMap<>();
    }

    private static Map<String, String> withPosition(Double lng, Double lat, Map<String, String> params) {
        HashMap<String, String> map = new HashMap<>();
        if (params != null) {
            map.putAll(params);
        }
        if (lng != null && lat != null) {
            map.put("lg", String.valueOf(lng));
            map.put("lt", String.valueOf(lat));
        }
        return map;
    }

    public static void click(String eventId, String page) {
        TrackUtil2.trackClick(eventId, page);
    }

    public static void click(String eventId, String page, Map<String, String> params) {
        TrackUtil2.trackClickWithParams(eventId, page, params);
    }

    public static void click(String eventId, String page, Double lng, Double lat, Map<String, String> params) {
        TrackUtil2.trackClickWithParams(eventId, page, withPosition(lng, lat, params));
    }

    public static void show(String eventId, String page) {
        TrackUtil2.trackShow(eventId, page);
    }

    public static void show(String eventId, String page, Map<String, String> params) {
        TrackUtil2.trackShowWithParams(eventId, page, params);
    }

    public static void show(String eventId, String page, Double lng, Double lat, Map<String, String> params) {
        TrackUtil2.trackShowWithParams(eventId, page, withPosition(lng, lat, params));
    }

    /**
     * An event of the given type ({@link Constant.EVENTTYPE}): clicks and exposures go as such,
     * anything else as a plain event. A position of 0/0 means none.
     */
    public static void upOther(String eventId, String page, double lng, double lat, int eventType, Map<String, String> params) {
        Map<String, String> map = (lng == 0 && lat == 0) ? withPosition(null, null, params) : withPosition(lng, lat, params);
        if (eventType == Constant.EVENTTYPE.EVENTTYPE_CLIC.value) {
            TrackUtil2.trackClickWithParams(eventId, page, map);
        } else if (eventType == Constant.EVENTTYPE.EVENTTYPE_SHOW.value) {
            TrackUtil2.trackShowWithParams(eventId, page, map);
        } else {
            TrackUtil2.trackEventWithParams(eventId, page, map);
        }
    }

    /**
     * A click on a view of the page, named by the view's resource id; views without an id are not
     * tracked.
     */
    public static void onClick(View view, Object page) {
        if (view == null || view.getId() == View.NO_ID) {
            return;
        }
        String name;
        try {
            name = view.getResources().getResourceEntryName(view.getId());
        } catch (Resources.NotFoundException e) {
            name = String.valueOf(view.getId());
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("view", name);
        TrackUtil2.trackClickWithParams("click_" + name, page == null ? null : page.getClass().getSimpleName(), params);
    }
}
