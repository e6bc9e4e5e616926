/*
 * Static legacy facade: most methods forward their arguments unchanged to a TrackUtil2 method that
 * fixes the event type. onClick and onExposure are the only callers of the two private helpers,
 * which pick the page name and merge a TrackPage's own parameters under the caller's. The page
 * view methods turn a page object into TYPE_PAGE events tagged action=start or action=end.
 */
package belvivo.sdk.track;

import java.util.HashMap;
import java.util.Map;

/**
 * 埋点入口的旧接口：按事件、点击、曝光、动作分发到 TrackUtil2。A page object passed with a click
 * or an exposure names the page (its class name) and adds its TrackPage parameters.
 */
public class TrackUtil {

    /**
     * 事件打点
     */
    public static void onEvent(String eventId) {
        TrackUtil2.trackEvent(eventId);
    }

    public static void event(String eventId) {
        TrackUtil2.trackEvent(eventId);
    }

    public static void eventWithParams(String eventId, String page, Map<String, String> params) {
        // TrackUtil2.trackEventWithParams reports a TYPE_EVENT event, the same as trackEvent with
        // page and params.
        TrackUtil2.trackEventWithParams(eventId, page, params);
    }

    public static void click(String eventId) {
        TrackUtil2.trackClick(eventId);
    }

    public static void clickWithParams(String eventId, String page, Map<String, String> params) {
        TrackUtil2.trackClick(eventId, page, params);
    }

    public static void show(String eventId, String page) {
        TrackUtil2.trackShow(eventId, page);
    }

    public static void showWithParams(String eventId, String page, Map<String, String> params) {
        TrackUtil2.trackShow(eventId, page, params);
    }

    public static void onEventWithParams(String eventId, String page, Map<String, String> params) {
        TrackUtil2.trackEventWithParams(eventId, page, params);
    }

    /**
     * 点击打点
     *
     * @param pageObj 当前页面（Activity / Fragment），可为 null
     */
    public static void onClick(Object pageObj, String eventId, String page, Map<String, String> params) {
        // Example: with page null and an OrderActivity that implements TrackPage, the event is
        // reported under OrderActivity with the activity's map plus the caller's params.
        TrackUtil2.trackClick(eventId, pageName(pageObj, page), withPageParams(pageObj, params));
    }

    /**
     * 曝光打点
     */
    public static void onExposure(Object pageObj, String eventId) {
        // No explicit page is given, so the name is the page object's simple class name, or null
        // with no object; the params are only the object's TrackPage values.
        TrackUtil2.trackShow(eventId, pageName(pageObj, null), withPageParams(pageObj, null));
    }

    /**
     * 带页面标签的事件打点
     */
    public static void onLabeledEvent(String pageTag, String eventId, Map<String, String> params) {
        TrackUtil2.trackEvent(eventId, pageTag, params);
    }

    /**
     * 动作打点
     */
    public static void onAction(String eventId, String page, Map<String, String> params) {
        TrackUtil2.trackEvent(eventId, page, params);
    }

    private static String pageName(Object pageObj, String page) {
        // An explicit page wins; with no page and no object the result stays null. Example: page
        // "home" gives "home" whatever the object is.
        if (page != null || pageObj == null) {
            return page;
        }
        return pageObj.getClass().getSimpleName();
    }

    /**
     * The caller's own values win over the page's parameters of the same key.
     */
    private static Map<String, String> withPageParams(Object pageObj, Map<String, String> params) {
        // Objects that are not TrackPage, including null, leave the caller's map as it is,
        // possibly null.
        if (!(pageObj instanceof TrackPage)) {
            return params;
        }
        Map<String, String> pageParams = ((TrackPage) pageObj).provideTrackMap();
        if (pageParams == null || pageParams.isEmpty()) {
            return params;
        }
        // Example: page values {from=list, id=1} and caller values {id=7} merge to {from=list,
        // id=7}.
        Map<String, String> merged = new HashMap<>(pageParams);
        if (params != null) {
            merged.putAll(params);
        }
        return merged;
    }

    public static void trackClick(String eventId, String page, Map<String, String> params) {
        TrackUtil2.trackClick(eventId, page, params);
    }

    public static void trackCustom(String eventId, String page, Map<String, String> params) {
        TrackUtil2.trackCustom(eventId, page, params);
    }

    public static void trackEvent(String eventId, String page, Map<String, String> params) {
        TrackUtil2.trackEvent(eventId, page, params);
    }

    public static void sendEvent(String eventId) {
        TrackUtil2.trackEvent(eventId);
    }

    public static void sendEvent(String eventId, String page, Map<String, String> params) {
        TrackUtil2.trackEvent(eventId, page, params);
    }

    public static void sendShowEvent(String eventId, String page, Map<String, String> params) {
        TrackUtil2.trackShow(eventId, page, params);
    }

    public static void sendClickEvent(String eventId, String page, Map<String, String> params) {
        TrackUtil2.trackClick(eventId, page, params);
    }

    public static void sendCustomEvent(String eventId, String page, Map<String, String> params) {
        TrackUtil2.trackCustom(eventId, page, params);
    }

    public static void trackEvent(String eventId) {
        TrackUtil2.trackEvent(eventId);
    }

    public static void trackEvent(String eventId, String page) {
        TrackUtil2.trackEvent(eventId, page);
    }

    /**
     * The two-argument trackEventWithParams sends no parameters at all.
     */
    public static void trackEventWithParams(String eventId, String page) {
        TrackUtil2.trackEvent(eventId, page);
    }

    public static void trackEventWithParams(String eventId, String page, Map<String, String> params) {
        TrackUtil2.trackEventWithParams(eventId, page, params);
    }

    /**
     * 动作（点击）打点
     */
    public static void trackAction(String eventId) {
        // Despite the action wording, this reports a TYPE_CLICK event.
        TrackUtil2.trackClick(eventId);
    }

    /**
     * 页面开始：the page object names the page, eventId its page event.
     */
    public static void trackPageView(Object page, String eventId) {
        // Sends action=start with the page object's simple class name as page; a null object gives
        // a null page.
        TrackUtil2.trackPageStart(page, eventId);
    }

    /**
     * 页面开始, with the page's parameters reported on its page event.
     */
    public static void trackPageViewWithParams(Object page, String eventId, String pageName, Map<String, String> params) {
        // Two events in order: the start event named by the class, then a TYPE_PAGE event under
        // pageName carrying the caller's params without an added action key.
        TrackUtil2.trackPageStart(page, eventId);
        TrackUtil2.trackPageShow(eventId, pageName, params);
    }

    /**
     * 页面结束
     */
    public static void trackPageExit(Object page, String eventId) {
        // Counterpart of trackPageView, with action=end.
        TrackUtil2.trackPageEnd(page, eventId);
    }

    public static void click(String eventId, String page) {
        // Reports a TYPE_CLICK event with the page and no parameters.
        TrackUtil2.trackClick(eventId, page);
    }
}
