package cn.belvivo.common.utils;

import com.alibaba.fastjson.JSON;

import java.util.Map;

import belvivo.sdk.log.LogWriter;

/**
 * Writes a business event's parameters to the app's log (the errand red packet's opening, with
 * the places of the trip it was won on).
 */
public final class EventLogUtil {

    private static final String TAG = "EventLog";

    private EventLogUtil() {
    }

    public static void log(Map<String, String> params) {
        LogWriter.write(TAG, params == null ? "{}" : JSON.toJSONString(params));
    }
}
