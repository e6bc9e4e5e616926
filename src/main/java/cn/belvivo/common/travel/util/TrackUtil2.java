package cn.belvivo.common.travel.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Wrapper of belvivo.sdk.track.TrackUtil
 */
public class TrackUtil2 {

    /**
     * 创建一个新的数据实例
     *
     * @return HashMap 数据实例
     */
    public static HashMap<String, String> newParams() {
        return new HashMap<>();
    }

    /**
     * 事件打点
     *
     * @param eventId 例如: FYY1234567
     */
    public static void trackEvent(String eventId) {
        belvivo.sdk.track.TrackUtil.onEvent(eventId);
    }

    /**
     * 事件打点
     *
     * @param eventId 例如: FYY1234567
     * @param params  事件数据
     */
    public static void trackEventWithParams(String eventId, Map<String, String> params) {
        belvivo.sdk.track.TrackUtil.onEventWithParams(eventId, null, params);
    }

    /**
     * 点击控件
     *
     * @param activityObj 传入当前的activity
     * @param eventId     打点ID, 例如: FYY1234567
     * @param params      事件数据
     */
    public static void trackObject(Object activityObj, String eventId, Map<String, String> params) {
        // Exceptions from the tracking SDK are caught and printed so a failed click track never
        // breaks the caller.
        try {
            /**
             * 第一个参数传当前的activity
             * 第二个参数传打点ID, 例如: FYY1234567
             * 第三个参数传null
             */
            belvivo.sdk.track.TrackUtil.onClick(activityObj, eventId, null, params);
        } catch (Exception e) {
            // ignore this
            e.printStackTrace();
        }
    }

    /**
     * view曝光
     *
     * @param activityObj 传入当前的activity
     * @param eventId     打点ID, 例如: FYY1234567
     */
    public static void trackObjectView(Object activityObj, String eventId) {
        // Exposure tracking failures are likewise swallowed.
        try {
            /**
             * 第一个参数传当前的activity
             * 第二个参数传打点ID, 例如: FYY1234567
             */
            belvivo.sdk.track.TrackUtil.onExposure(activityObj, eventId);
        } catch (Exception e) {
            // ignore this
            e.printStackTrace();
        }
    }


    /**
     * 带页面标签的事件打点
     *
     * @param pageTag 页面标签
     * @param eventId 打点ID, 例如: FYY1234567
     * @param map     事件数据
     */
    public static void trackLabeledEvent(String pageTag, String eventId, Map<String, String> map) {
        belvivo.sdk.track.TrackUtil.onLabeledEvent(pageTag, eventId, map);
    }

    /**
     * action 打点
     *
     * @param eventId 打点ID, 例如: FYY1234567
     */

    public static void trackAction(String eventId) {
        belvivo.sdk.track.TrackUtil.onAction(eventId, null, null);
    }

    /**
     * action 打点
     *
     * @param eventId 打点ID, 例如: FYY1234567
     * @param params  事件数据
     */
    public static void trackActionWithParams(String eventId, Map<String, String> params) {
        belvivo.sdk.track.TrackUtil.onAction(eventId, null, params);
    }


    /**
     * action 打点, 统一加上实时属性 real_time
     *
     * @param eventId 打点ID, 例如: FYY1234567
     * @param params  事件数据
     */
    public static void trackRealTimeAction(String eventId, Map<String, String> params) {
        // The caller's map is changed in place: it keeps the real_time entry afterwards. With a
        // null map, the event is sent without real_time.
        if (params != null) {
            params.put("real_time", "true");
        }
        belvivo.sdk.track.TrackUtil.onAction(eventId, null, params);
    }

    /**
     * 一份新的埋点参数表（公共字段由埋点 SDK 补齐）
     */
    public static HashMap<String, String> baseParams() {
        return newParams();
    }

    public static void onEvent(String eventId) {
        trackEvent(eventId);
    }

    /**
     * 点击打点
     */
    public static void click(String eventId, Map<String, String> params) {
        belvivo.sdk.track.TrackUtil2.trackClick(eventId, null, params);
    }

    public static void onClick(String eventId, Map<String, String> params) {
        click(eventId, params);
    }

    /**
     * 曝光打点
     */
    public static void show(String eventId, Map<String, String> params) {
        belvivo.sdk.track.TrackUtil2.trackShow(eventId, null, params);
    }

    public static void onShow(String eventId, Map<String, String> params) {
        show(eventId, params);
    }

    /**
     * 自定义事件的曝光
     */
    public static void onCustomShow(String eventId, Map<String, String> params) {
        belvivo.sdk.track.TrackUtil2.trackCustom(eventId, null, params);
    }

    /**
     * 页面开始 / 结束（时长事件）
     */
    public static void pageStart(Object page, String eventId) {
        belvivo.sdk.track.TrackUtil2.pageStart(page, eventId);
    }

    public static void pageEnd(Object page, String eventId, Map<String, String> params) {
        belvivo.sdk.track.TrackUtil2.pageEnd(page, eventId, params);
    }
}
