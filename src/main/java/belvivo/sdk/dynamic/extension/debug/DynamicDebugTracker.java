/*
 * Each event method turns its arguments into one line and passes it to record. record prefixes the
 * current time in milliseconds, appends the line to a shared list capped at MAX_RECORDS by
 * dropping the oldest, and logs it only in DynamicSdk2 debug mode. The error-reporting methods
 * also send the message to ErrorLogger under the DynamicSDKError type, with the stack trace when a
 * Throwable is given. recordException only records. getRecords returns a copy taken under the same
 * lock that record uses.
 */
package belvivo.sdk.dynamic.extension.debug;

import android.util.Log;

import belvivo.sdk.dynamic.DynamicSdk2;
import belvivo.sdk.log.ErrorLogger;
import belvivo.sdk.log.Logger3;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Probe of the dynamic SDK: every step of loading a container (condition, matched template,
 * render, failures with their reason) is logged and kept in a short in-memory trail; errors are
 * reported as well.
 * <p>
 * Load failure reasons: 1 no material from the server, 2 downloaded material not found,
 * 3 no material name cached, 4 material file missing.
 */
public class DynamicDebugTracker {
    private static final String TAG = "DynamicSDK";
    private static final String ERROR_TYPE = "DynamicSDKError";
    private static final int MAX_RECORDS = 200;

    /**
     * Every read and write of the list happens in a block synchronized on the list itself.
     */
    private static final LinkedList<String> RECORDS = new LinkedList<>();

    private static void record(String message) {
        synchronized (RECORDS) {
            RECORDS.add(System.currentTimeMillis() + " " + message);
            // Keeps the list at no more than 200 entries: adding the 201st removes the oldest one.
            while (RECORDS.size() > MAX_RECORDS) {
                RECORDS.removeFirst();
            }
        }
        // Runs after the lock is released, so Logger3 is never called while the list is locked.
        if (DynamicSdk2.isDebug()) {
            Logger3.i(TAG, message);
        }
    }

    private static void error(String message, Throwable e) {
        // The trail gets only the Throwable's toString. The full stack trace goes only into the
        // report.
        record(message + (e == null ? "" : " : " + e));
        ErrorLogger.report(ERROR_TYPE, message + (e == null ? "" : "\n" + Log.getStackTraceString(e)));
    }

    /**
     * The latest records, oldest first.
     */
    public static List<String> getRecords() {
        synchronized (RECORDS) {
            // A copy, so callers can iterate it without holding the lock and without seeing later
            // changes.
            return new ArrayList<>(RECORDS);
        }
    }

    public static void onLoadByCondition(String containerId, String conditionKey) {
        record("load container=" + containerId + " condition=" + conditionKey);
    }

    public static void onTemplateMatched(String containerId, String conditionKey, String templateId) {
        record("matched container=" + containerId + " condition=" + conditionKey + " template=" + templateId);
    }

    public static void onRenderSuccess(String containerId, String bizId, String templateId) {
        record("rendered container=" + containerId + " biz=" + bizId + " template=" + templateId);
    }

    public static void recordLoadFailure(String containerId, String conditionKey, int reason) {
        record("load failure container=" + containerId + " condition=" + conditionKey + " reason=" + reason);
    }

    public static void recordDownloadCost(String url, long costMillis) {
        record("material ready in " + costMillis + "ms " + url);
    }

    public static void onFontNotFound(String fontFamilyName) {
        record("font not found " + fontFamilyName);
    }

    public static void recordException(String containerId, String bizId, String templateId, Throwable e) {
        record("exception container=" + containerId + " biz=" + bizId + " template=" + templateId + " : " + e);
    }

    public static void onCreateViewError(String containerId, String bizId, String templateId, Throwable e) {
        error("createView failed container=" + containerId + " biz=" + bizId + " template=" + templateId, e);
    }

    public static void onBindDataError(String containerId, String bizId, String templateId, Throwable e) {
        error("bindData failed container=" + containerId + " biz=" + bizId + " template=" + templateId, e);
    }

    public static void onRegisterJsError(String containerId, String bizId, String templateId, Throwable e) {
        error("registerJs failed container=" + containerId + " biz=" + bizId + " template=" + templateId, e);
    }

    public static void reportActionError(String bizType, String url) {
        // With no Throwable, the report carries only the message.
        error("action failed biz=" + bizType + " url=" + url, null);
    }
}
