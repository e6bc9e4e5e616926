/*
 * Writes a batch of stored events as one log line and returns the ids that can be deleted.
 * lastReportFailed is set when a write fails and cleared by a successful write or by
 * onNetworkOrTimeChanged; needsLongInterval exposes it to the flush scheduler.
 */
package belvivo.sdk.track;

import android.text.TextUtils;

import belvivo.sdk.log.Logger3;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 埋点的上报端：把 {@link TrackDispatcher} 从本地库取出的一批事件交出去，返回交出成功的事件 id，
 * 这些事件随后从本地库删除。
 * <p>
 * 本工程没有埋点服务的地址，事件以 json 数组写入日志（tag "UXTrack_report"，见 {@link Logger3}），
 * 随日志回捞取走。写日志失败的批次留在本地库，下次 flush 重试，且在网络 / 时间变化之前改用长间隔。
 */
public final class UXTrackReporter {

    private static final String TAG = "UXTrack_report";

    /**
     * volatile so that a flag set on the reporting thread is visible to any thread that calls
     * needsLongInterval or onNetworkOrTimeChanged.
     */
    private static volatile boolean lastReportFailed = false;

    private UXTrackReporter() {
    }

    /**
     * 启动事件（TYPE = -1）
     */
    static Set<Long> reportCompleteEvents(Map<Long, String> events) {
        return report("appstart", events);
    }

    /**
     * 普通事件
     */
    static Set<Long> reportIncompleteEvents(Map<Long, String> events) {
        return report("event", events);
    }

    /**
     * Null or empty input logs nothing.
     */
    static void reportIpv6(String kv) {
        if (TextUtils.isEmpty(kv)) {
            return;
        }
        Logger3.i(TAG, "ipv6 [" + kv + "]");
    }

    /**
     * 上次上报失败时，下次 flush 的间隔从 2 秒拉长到 15 秒
     */
    static boolean needsLongInterval() {
        return lastReportFailed;
    }

    /**
     * 网络恢复或系统时间变化时调用，恢复正常的上报间隔
     */
    public static void onNetworkOrTimeChanged() {
        lastReportFailed = false;
    }

    private static Set<Long> report(String kind, Map<Long, String> events) {
        Set<Long> reported = new HashSet<>();
        if (events == null || events.isEmpty()) {
            return reported;
        }
        StringBuilder batch = new StringBuilder("[");
        for (Map.Entry<Long, String> entry : events.entrySet()) {
            if (TextUtils.isEmpty(entry.getValue())) {
                // 空内容的事件无需上报，直接删除
                reported.add(entry.getKey());
                continue;
            }
            // A length above 1 means something already follows the opening bracket, so commas go
            // only between items. For example, the values a, empty and b produce [a,b].
            if (batch.length() > 1) {
                batch.append(',');
            }
            batch.append(entry.getValue());
        }
        batch.append(']');
        try {
            Logger3.i(TAG, kind + " " + batch);
            // On success, every key counts as reported, including the keys already added for empty
            // values.
            reported.addAll(events.keySet());
            lastReportFailed = false;
        } catch (Exception e) {
            lastReportFailed = true;
            TrackUtils2.reportError(e);
            // On failure, only the ids of empty values are returned, so the other events stay
            // stored and are retried.
            return reported;
        }
        return reported;
    }
}
