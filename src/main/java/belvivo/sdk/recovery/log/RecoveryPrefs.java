/*
 * Persists recovery state in the "ux_recovery" SharedPreferences: crash timestamps, crash count,
 * the app version code at the last crash, a device id, a disable flag and a recovery id.
 * setCrashHit adds the current time to a JSON list and drops entries outside a time window. It
 * stores the list's size and the current version code next to it. getCrashCount reads that stored
 * count back, discounting it once the app version changes. Every accessor goes through
 * ensurePrefs, which needs RecoveryManager to hold a context.
 */
package belvivo.sdk.recovery.log;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.recovery.RecoveryManager;
import belvivo.sdk.recovery.dto.CrashTime;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;

public class RecoveryPrefs {

    /**
     * Opened lazily and cached for the process.
     */
    private static SharedPreferences prefs;
    /**
     * 5 * 60 * 1000 = 300000 ms, or five minutes. A nonzero argument to setCrashHit replaces it
     * for the rest of the process; it is not persisted.
     */
    private static long crashInterval = 5 * 60 * 1000;

    private static void ensurePrefs() {
        // With no context, prefs stays unset, and the accessors then dereference it anyway, so a
        // context must be present first.
        if (RecoveryManager.getContext() == null) {
            return;
        }
        if (prefs == null) {
            prefs = RecoveryManager.getContext().getSharedPreferences("ux_recovery", Context.MODE_PRIVATE);
        }
    }

    //清除崩溃记录
    public static void clearCrashHit() {
        RecoveryLog.log("clearCrashHit");

        // Setting crash_version to 0 means getCrashCount skips its version check and returns the
        // stored count, now 0.
        setString("crash_time", "");
        setInt("crash_time_count", 0);
        setInt("crash_version", 0);
    }
    public static void clearRecoveryId() {
        RecoveryLog.log("clearNeedUploadRecoveryId = ");
        ensurePrefs();
        // An empty string is written instead of removing the key, and getRecoveryId returns "" in
        // both cases.
        prefs.edit().putString("recoveryId", "").apply();
    }

    //获取1个版本以内的崩溃次数
    public static int getCrashCount() {
        //是否是本版本
        int version = getVersionCode(RecoveryManager.getContext());
        // The count is the value stored at the last setCrashHit. It does not drop as time passes
        // until the next hit or clear.
        int crashVersion = getInt("crash_version", 0);
        // 0 means no version was recorded, so the stored count is returned as is.
        if (crashVersion == 0) {
            return getInt("crash_time_count", 0);
        } else if (version != crashVersion) {
            // Example: stored version 12 with current version 13 gives 0.
            return 0;
        } else {
            return getInt("crash_time_count", 0);
        }
    }

    public static String getDeviceId() {
        ensurePrefs();
        return prefs.getString("deviceId", "");
    }

    public static boolean isRecoveryDisabled() {
        ensurePrefs();
        return prefs.getBoolean("recovery_disable", false);
    }

    public static int getInt(String key, int defaultValue) {
        ensurePrefs();
        return prefs.getInt(key, defaultValue);
    }


    public static String getRecoveryId() {
        RecoveryLog.log("getNeedUploadRecoveryId = ");
        ensurePrefs();
        return prefs.getString("recoveryId", "");
    }

    public static String getString(String key, String defaultValue) {
        ensurePrefs();
        return prefs.getString(key, defaultValue);
    }

    /**
     * A null context falls back to CommonUtil.getContext(). Any failure returns 0, which
     * crash_version treats as unrecorded.
     */
    public static int getVersionCode(Context context) {
        try {
            PackageManager manager;
            if (context == null) {
                context = CommonUtil.getContext();
            }
            manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static String getVersionName(Context context) {
        try {
            PackageManager manager;
            if (context == null) {
                context = CommonUtil.getContext();
            }
            manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            // A failed lookup returns the literal text "is null" rather than null.
            return "is null";
        }
    }

    //添加崩溃时间
    public static void setCrashHit(long crashTimeInterval) {
        RecoveryLog.log("setCrashHit:" + crashTimeInterval);
        if (crashTimeInterval != 0) {
            crashInterval = crashTimeInterval;
        }

        CrashTime crashTime = null;
        String lastCrashTimeStr = getString("crash_time", "");
        ArrayList<Long> lastTimeList = new ArrayList<>();
        int version = getVersionCode(RecoveryManager.getContext());
        int crashVersion = getInt("crash_version", 0);
        // With no stored list, the result is simply [now]. A version change does not matter here.
        if (TextUtils.isEmpty(lastCrashTimeStr)) {
            //没有上次崩溃记录
            crashTime = new CrashTime();
            lastTimeList.add(System.currentTimeMillis());
            crashTime.setTime(lastTimeList);
        } else {
            try {
                // If parsing throws, crashTime stays null and lastTimeList stays empty, so the
                // writes below record a count of 0.
                crashTime = JSON.parseObject(lastCrashTimeStr, CrashTime.class);
                if (crashTime == null) {
                    crashTime = new CrashTime();
                }
                if (crashTime.getTime() == null) {
                    crashTime.setTime(new ArrayList<Long>());
                }
                lastTimeList = crashTime.getTime();
                // After an app update the old times are dropped before adding now. An unrecorded
                // version (0) keeps them.
                if (version != crashVersion && crashVersion != 0) {
                    //版本更新，清除之前的
                    lastTimeList.clear();
                    CrashTime.addTime(lastTimeList, System.currentTimeMillis(), crashInterval);
                    crashTime.setTime(lastTimeList);
                } else {
                    // Example with interval 300000 ms: stored [now-400000, now-100000] becomes
                    // [now-100000, now], and the count is 2.
                    CrashTime.addTime(lastTimeList, System.currentTimeMillis(), crashInterval);
                    crashTime.setTime(lastTimeList);
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        setInt("crash_time_count", lastTimeList.size());
        // The current version is always written, which is what lets getCrashCount reset the count
        // after an update.
        setInt("crash_version", version);
        setString("crash_time", JSON.toJSONString(crashTime));
    }

    public static void setDeviceId(String deviceId) {
        ensurePrefs();
        prefs.edit().putString("deviceId", deviceId).apply();
    }

    public static void setRecoveryDisabled(boolean disable) {
        ensurePrefs();
        prefs.edit().putBoolean("recovery_disable", disable).apply();
    }

    public static void setInt(String key, int value) {
        RecoveryLog.log("setInt key:" + key + " value:" + value);
        ensurePrefs();
        // apply updates the in-memory map at once and writes to disk in the background.
        prefs.edit().putInt(key, value).apply();
    }

    public static void setRecoveryId(String recoveryId) {
        RecoveryLog.log("setNeedUploadRecoveryId = ");
        // Empty ids are ignored, so clearRecoveryId is the only way to blank the stored id.
        if (TextUtils.isEmpty(recoveryId)) {
            return;
        }
        ensurePrefs();
        prefs.edit().putString("recoveryId", recoveryId).apply();
    }

    public static void setString(String key, String value) {
        RecoveryLog.log("setString key:" + key + " value:" + value);
        ensurePrefs();
        prefs.edit().putString(key, value).apply();
    }
}
