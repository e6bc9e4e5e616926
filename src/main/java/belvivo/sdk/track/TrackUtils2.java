/*
 * Shared helpers for the tracking code: a clock that prefers a persisted server time, battery,
 * SIM, version and network lookups, the main-process check, error forwarding and JSON output. The
 * server-clock fields are guarded by the class lock and mirrored into the "ux_track"
 * SharedPreferences so they survive process restarts. setServerTime records a sync point, and
 * currentTimeMillis checks once per process whether a stored sync still matches the device clock
 * before trusting it.
 */
package belvivo.sdk.track;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.os.Build;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.NetUtils;
import belvivo.sdk.basis.tool.utils.ProcessUtil;
import belvivo.sdk.basis.tool.utils.VersionUtils;
import belvivo.sdk.log.Logger3;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Map;

class TrackUtils2 {
    private static long serviceUnixTime = 0L;
    private static long elapsedRealtimeAtSync = 0L;
    /**
     * 0 means nothing loaded yet, 1 means loaded but the system clock is used, and 2 means
     * server-based time is used.
     */
    private static int timeState = 0;
    private static int batteryLevel = -1;
    private static BroadcastReceiver batteryReceiver;
    private static SharedPreferences prefs;
    /**
     * Disabling HTML escaping keeps characters such as <, > and & literal in the JSON output.
     */
    private static Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    protected static long currentTimeMillis() {
        synchronized (TrackUtils2.class) {
            // The persisted sync is examined only on the first call in a process; after that the
            // state is no longer 0.
            if (timeState == 0) {
                timeState = 1;
                long offset = 0L;
                if (getPrefs() != null) {
                    serviceUnixTime = getPrefs().getLong("service_unix_time", 0L);
                    elapsedRealtimeAtSync = getPrefs().getLong("elapsed_real_time", 0L);
                    offset = getPrefs().getLong("current_time_millis_offset", 0L);
                }
                boolean hasSynced = serviceUnixTime != 0 && elapsedRealtimeAtSync != 0;
                if (hasSynced) {
                    long currentUnixTime;
                    long timeDis;
                    // Example: sync at elapsed 1,000 with server time 5,000,000 and system time
                    // 4,999,000 (offset 1,000). At elapsed 3,000 the estimate is 5,002,000; if the
                    // system clock reads 5,001,000, timeDis is 0 and the sync is trusted.
                    currentUnixTime = SystemClock.elapsedRealtime() - elapsedRealtimeAtSync + serviceUnixTime;
                    timeDis = System.currentTimeMillis() + offset - currentUnixTime;
                    // A drift of 2 ms or more, such as after a reboot resets elapsedRealtime or
                    // after the user changes the clock, leaves the state at 1 and falls back to
                    // the system clock.
                    hasSynced = Math.abs(timeDis) < 2;
                    if (hasSynced) {
                        // match
                        timeState = 2;
                    }
                }
            }
            return timeState == 2 ? SystemClock.elapsedRealtime() - elapsedRealtimeAtSync + serviceUnixTime : System.currentTimeMillis();
        }
    }

    /**
     * service的时间
     */
    protected static void setServerTime(long serverTime) {
        // Ignored entirely, with no state change, when no context is available yet.
        if (TrackUtil2.getContext()==null) {
            return;
        }

        DateFormat format = new SimpleDateFormat("yyyy.MM.dd G 'at' HH:mm:ss z");

        Logger3.i("UXTrack", "setServerTime server_time : " + format.format(serverTime));

        synchronized (TrackUtils2.class) {
            serviceUnixTime = serverTime;
            elapsedRealtimeAtSync = SystemClock.elapsedRealtime();
            // Offset of the server clock from the system clock, persisted so currentTimeMillis can
            // validate the sync later.
            long diff = serviceUnixTime - System.currentTimeMillis();
            timeState = 2;
            if (getPrefs() != null) {
                getPrefs().edit().putLong("service_unix_time", serviceUnixTime).putLong("elapsed_real_time", elapsedRealtimeAtSync).putLong("current_time_millis_offset", diff).apply();
            }
        }
    }

    public static int getBatteryLevel(Context context) {
        // Queries the battery property on API levels above LOLLIPOP. If that throws, the previous
        // cached value (initially -1) is returned.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            try {
                BatteryManager batteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
                batteryLevel = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
            } catch (Exception e) {
            }
        } else {
            // The receiver is registered once. This call returns the cached value, which stays -1
            // until a broadcast has been delivered.
            if (batteryReceiver == null) {
                batteryReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context c, Intent intent) {
                        int rawLevel = intent.getIntExtra("level", -1);
                        int scale = intent.getIntExtra("scale", -1);
                        batteryLevel = -1;
                        if (rawLevel >= 0 && scale > 0) {
                            // Example: level 45 on scale 50 gives 90. A missing level or a zero
                            // scale leaves -1.
                            batteryLevel = rawLevel * 100 / scale;
                        }
                    }
                };

                IntentFilter batteryLevelFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
                context.registerReceiver(batteryReceiver, batteryLevelFilter);
            }
        }

        return batteryLevel;
    }


    /**
     * Lazily created. A null context returns null without caching, so a later call tries again.
     */
    public static SharedPreferences getPrefs() {
        if (prefs == null) {
            Context context = TrackUtil2.getContext();
            if (context == null) {
                return null;
            }
            prefs = context.getSharedPreferences("ux_track", Context.MODE_PRIVATE);
        }
        return prefs;
    }

    public static String getSimOperator2(Context context){
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm.getSimOperator();
        } catch (Exception e) {
        }
        return null;
    }

    public static String getAppVersion() {
        try {
            return VersionUtils.getVersionName(TrackUtil2.getContext());
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * The "disconnect", "wap", "2g" and "3g" type names count as slow; any other name or an
     * exception gives false.
     */
    public static boolean isSlowNetwork() {
        try {
            String networkStatus = NetUtils.getNetworkTypeName(TrackUtil2.getContext());
            // 未联网、wap 联网、2g、3g的话判断为慢网络
            if (TextUtils.equals(networkStatus, "disconnect")
                    || TextUtils.equals(networkStatus, "wap")
                    || TextUtils.equals(networkStatus, "2g")
                    || TextUtils.equals(networkStatus, "3g")) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public static boolean isEmptyCollection(Collection collection) {
        return collection == null || collection.isEmpty();
    }

    public static <V> boolean isEmptyMap(Map<V, String> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isMainProcess()
    {
        return ProcessUtil.isMainProcess(CommonUtil.getContext());
    }

    /**
     * Forwarded only when the config has an error listener; otherwise the throwable is dropped.
     */
    public static void reportError(Throwable throwable) {
        if(TrackUtil2.getConfig().getErrorListener()!=null){
            TrackUtil2.getConfig().getErrorListener().onError(throwable);
        }
    }

    public static String toJson(Object obj) {
        return gson.toJson(obj);
    }

}
