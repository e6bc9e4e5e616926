/*
 * Measures start-up and order-list timings. A mark method stores a timestamp under a stage name in
 * a static map, and a later method removes it, subtracts it from the current time and sends the
 * difference as a tracking event with a log line. The expected orders are markAppCreate, then
 * markLoadCreate, then trackLoadCreated; markJumpHome, then markHomeCreated, then trackHomeCreated
 * (run by reportStartup); markHomeCreate, then trackHomeResume; and markOrderListCreate, then
 * trackOrderListShow, then trackOrderListResume. Separately, four times kept in AppSettings feed a
 * one-time summary in reportStartup.
 */
package cn.belvivo.common.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.SystemClock;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.log.Logger3;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.common.config2.AppSettings;

import java.util.HashMap;

public class StartupTracker {
    /**
     * Maps a stage name to the time it was marked. The V2 keys hold SystemClock.elapsedRealtime
     * values and the other keys hold caller-supplied timestamps, so each start and end pair must
     * come from the same clock.
     */
    private static HashMap<String, Long> sTimestamps = new HashMap<>();

    /**
     * availMem is in bytes, and dividing twice by 1024 gives megabytes: 1610612736 bytes reads
     * "1536.0MB". A null service or any Throwable leaves "0.0MB".
     */
    public static String getAvailableMemory() {
        float memory = 0;
        try {
            ActivityManager activityManager = (ActivityManager) CommonUtil.getContext()
                    .getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            if (activityManager != null) {
                activityManager.getMemoryInfo(mi);
                memory = ((float) mi.availMem) / 1024 / 1024;
            }
        } catch (Throwable ignore) {
        }

        return memory + "MB";
    }

    public static void markHomeCreate(long timestamp) {
        // Besides storing the caller's mark, this records HomeCreateV2 and reports the JumpHomeV2
        // interval through markHomeCreated.
        sTimestamps.put("HomeActivityOnCreate", timestamp);

        markHomeCreated();
    }

    public static void trackHomeResume(long timestamp) {
        // Removing the mark means each one is reported at most once, and a missing or zero mark
        // sends nothing. Example: create 1000 and resume 1850 send "850".
        Long create = sTimestamps.remove("HomeActivityOnCreate");
        if (create == null || create == 0) return;

        long startupTime = timestamp - create;

        HashMap<String, String> track = new HashMap<>();
        track.put("param1", startupTime + "");
        track.put("param2", String.valueOf(AppSettings.isAppFirstEnter()));
        TrackUtil2.sendEvent("F000164", null, track);
        Logger3.i("TrackTime", "HomeActivityOnCreate-HomeFragmentOnResume" + startupTime);
    }

    public static void markOrderListCreate(long timestamp) {
        sTimestamps.put("OrderListCreate", timestamp);
    }

    public static void trackOrderListShow(long timestamp) {
        Long create = sTimestamps.remove("OrderListCreate");
        if (create == null || create == 0) return;

        // The show time becomes the start mark for trackOrderListResume, so the next interval is
        // measured from the show.
        sTimestamps.put("OrderListResume", timestamp);
        long showTime = timestamp - create;

        HashMap<String, String> track = new HashMap<>();
        track.put("param1", showTime + "");
        TrackUtil2.sendEvent("F000162", null, track);
        Logger3.i("TrackTime", "OrderListCreate-OrderListShow" + showTime);
    }

    public static void trackOrderListResume(long timestamp) {
        Long show = sTimestamps.remove("OrderListResume");
        if (show == null || show == 0) return;

        long requestTime = timestamp - show;

        HashMap<String, String> track = new HashMap<>();
        track.put("param1", requestTime + "");
        TrackUtil2.sendEvent("F000163", null, track);
        Logger3.i("TrackTime", "OrderListResume-OrderListShow" + requestTime);
    }

    public static void onAppCreate() {
        // The request time is rewritten on every call, whereas markFirstLaunch and markLoadStart
        // write their times only while the stored value is 0.
        AppSettings.setLastRequestTime(System.currentTimeMillis());
        markAppCreate();
        TrackUtil2.sendEventId("F000283");
    }

    public static void markAppCreate() {
        sTimestamps.put("AppOnCreateV2", SystemClock.elapsedRealtime());
    }

    public static void markFirstLaunch() {
        // Only a call made while the stored order time is 0 writes it, so the first value stays.
        if (AppSettings.getLastOrderTime() == 0) {
            AppSettings.setLastOrderTime(System.currentTimeMillis());
        }
    }

    public static void markHomeCreated() {
        sTimestamps.put("HomeCreateV2", SystemClock.elapsedRealtime());

        // The JumpHomeV2 interval is reported only when markJumpHome ran earlier. HomeCreateV2 is
        // recorded either way for trackHomeCreated.
        Long start = sTimestamps.remove("JumpHomeV2");
        if (start == null || start == 0) return;

        long onCreate = SystemClock.elapsedRealtime() - start;

        HashMap<String, String> track = new HashMap<>();
        track.put("param1", onCreate + "");
        track.put("param2", String.valueOf(AppSettings.isAppFirstEnter()));
        TrackUtil2.sendCustomEvent("F000184", null, track);
        Logger3.i("TrackTime", "JumpHomeV2-HomeCreateV2:" + onCreate);
    }

    public static void markJumpHome() {
        sTimestamps.put("JumpHomeV2", SystemClock.elapsedRealtime());
    }

    public static void markLoadStart() {
        if (AppSettings.getLastRefreshTime() == 0) {
            AppSettings.setLastRefreshTime(System.currentTimeMillis());
        }
    }

    public static void trackHomeCreated() {
        Long start = sTimestamps.remove("HomeCreateV2");
        if (start == null || start == 0) return;

        long onCreate = SystemClock.elapsedRealtime() - start;

        HashMap<String, String> track = new HashMap<>();
        track.put("param1", onCreate + "");
        track.put("param2", String.valueOf(AppSettings.isAppFirstEnter()));
        TrackUtil2.sendCustomEvent("F000185", null, track);
        Logger3.i("TrackTime", "HomeCreateV2-LoadModule:" + onCreate);
    }

    public static void markLoadCreate() {
        // One clock reading serves both as this stage's mark and as the end of the AppOnCreateV2
        // interval.
        long timestamp = SystemClock.elapsedRealtime();
        sTimestamps.put("LoadOnCreateV2", timestamp);

        Long start = sTimestamps.remove("AppOnCreateV2");
        if (start == null || start == 0) return;

        long onCreate = timestamp - start;

        HashMap<String, String> track = new HashMap<>();
        track.put("param1", onCreate + "");
        track.put("param2", String.valueOf(AppSettings.isAppFirstEnter()));
        TrackUtil2.sendCustomEvent("F000182", null, track);
        Logger3.i("TrackTime", "AppOnCreateV2-LoadOnCreateV2:" + onCreate);
    }

    public static void trackLoadCreated() {
        Long start = sTimestamps.remove("LoadOnCreateV2");
        if (start == null || start == 0) return;

        long onCreate = SystemClock.elapsedRealtime() - start;

        HashMap<String, String> track = new HashMap<>();
        track.put("param1", onCreate + "");
        track.put("param2", String.valueOf(AppSettings.isAppFirstEnter()));
        TrackUtil2.sendCustomEvent("F000183", null, track);
        Logger3.i("TrackTime", "LoadOnCreateV2-requestAd:" + onCreate);
    }

    public static void reportStartup() {
        trackHomeCreated();

        // The summary is sent only while the stored locate time is 0. Setting it to now first
        // makes the report one-time and gives locTime its end. Example: request 1000, refresh
        // 1300, order 1800 and now 2500 give param1 300, param2 500 and param3 700.
        if(AppSettings.getLastLocateTime() == 0) {
            AppSettings.setLastLocateTime(System.currentTimeMillis());
            String availM = getAvailableMemory();
            String responseTime = String.valueOf(AppSettings.getLastRefreshTime() - AppSettings.getLastRequestTime());
            String showTime = String.valueOf(AppSettings.getLastOrderTime() - AppSettings.getLastRefreshTime());
            String locTime = String.valueOf(AppSettings.getLastLocateTime() - AppSettings.getLastOrderTime());

            HashMap<String, String> track = new HashMap<>();
            track.put("param1", responseTime);
            track.put("param2", showTime);
            track.put("param3", locTime);
            track.put("param4", availM);
            track.put("param5", String.valueOf(AppSettings.isAppFirstEnter()));
            TrackUtil2.sendCustomEvent("F000121", null, track);
        }
    }
}
