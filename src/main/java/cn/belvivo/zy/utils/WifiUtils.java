/*
 * Reads the current Wi-Fi SSID through WifiManager, caches it in a static field, and lets callers
 * subscribe to SSID changes. Listeners are kept in one NetworkChangedReceiver held by a lazy
 * holder: adding the first listener registers it for CONNECTIVITY_CHANGE broadcasts on
 * CommonUtil's context, and removing the last one unregisters it. Each broadcast schedules a check
 * 200 ms later on the main looper. The check re-reads the SSID with refresh and, when it differs
 * from the cached value, passes the new value to every listener.
 */
package cn.belvivo.zy.utils;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.RequiresPermission;

import belvivo.sdk.basis.tool.utils.CommonUtil;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * 说明：wifi 相关
 */
public class WifiUtils {

    /**
     * Holds the last SSID read. It stays empty until a read succeeds, so an empty cache forces a
     * fresh read even without refresh, and a read that throws leaves the old value in place.
     */
    private static String cachedSsid = "";

    /**
     * 获取当前连接的 wifi
     *
     * @param refresh 是否强制刷新缓存
     *
     * @return 获取当前连接的 Wifi
     */
    @SuppressLint({ "GetSSIDDetector" })
    public static String getSsid(boolean refresh) {
        if (!refresh && !TextUtils.isEmpty(cachedSsid)) {
            return cachedSsid;
        } else {
            try {
                Context con = CommonUtil.getContext();
                WifiManager wifiManager = (WifiManager) con.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                String wifi = wifiInfo.getSSID();
                // From API 17 the platform wraps a UTF-8 SSID in double quotes, so they are
                // stripped; for example "\"Home\"" becomes Home. Below API 17 the value is cached
                // unchanged.
                if (Build.VERSION.SDK_INT >= 17) {
                    if (wifi.startsWith("\"") && wifi.endsWith("\"")) {
                        wifi = wifi.substring(1, wifi.length() - 1);
                    }
                    cachedSsid = wifi;
                } else {
                    cachedSsid = wifi;
                }
            } catch (Throwable e) {
                // A failure, such as a null WifiInfo or a null SSID reaching startsWith, leaves
                // the previous cached value to be returned.
                e.printStackTrace();
            }

            return cachedSsid;
        }
    }

    /**
     * A null listener is ignored, and adding the same listener twice has no effect because the set
     * holds it once.
     */
    @RequiresPermission("android.permission.ACCESS_NETWORK_STATE")
    public static void registerNetworkListener(WifiUtils.NetworkChangeListener listener) {
        NetworkChangedReceiver.getInstance().addListener(listener);
    }

    public static void unregisterNetworkListener(WifiUtils.NetworkChangeListener listener) {
        NetworkChangedReceiver.getInstance().removeListener(listener);
    }

    public interface NetworkChangeListener {
        void onNetworkChanged(String wifi);
    }

    public enum NetworkType {
        NETWORK_ETHERNET,
        NETWORK_WIFI,
        NETWORK_5G,
        NETWORK_4G,
        NETWORK_3G,
        NETWORK_2G,
        NETWORK_UNKNOWN, NETWORK_NO
    }

    public static final class NetworkChangedReceiver extends BroadcastReceiver {

        private Set<WifiUtils.NetworkChangeListener> listeners = new HashSet();

        private static WifiUtils.NetworkChangedReceiver getInstance() {
            return WifiUtils.NetworkChangedReceiver.SingletonHolder.INSTANCE;
        }

        @RequiresPermission("android.permission.ACCESS_NETWORK_STATE")
        void addListener(WifiUtils.NetworkChangeListener listener) {
            // Registers the receiver only when the set goes from 0 to 1 listener, so it is
            // registered once however many listeners join; a duplicate add leaves the size
            // unchanged and registers nothing.
            if (listener != null) {
                int preSize = this.listeners.size();
                this.listeners.add(listener);
                if (preSize == 0 && this.listeners.size() == 1) {
                    IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
                    CommonUtil.getContext().registerReceiver(getInstance(), intentFilter);
                }
            }
        }

        void removeListener(WifiUtils.NetworkChangeListener listener) {
            if (listener != null) {
                int preSize = this.listeners.size();
                this.listeners.remove(listener);
                // Unregisters only when the set goes from 1 to 0 listeners; removing a listener
                // that is not in the set changes nothing.
                if (preSize == 1 && this.listeners.size() == 0) {
                    CommonUtil.getContext().unregisterReceiver(getInstance());
                }
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
                (new Handler(Looper.getMainLooper())).postDelayed(new Runnable() {
                    @Override
                    @RequiresPermission("android.permission.ACCESS_NETWORK_STATE")
                    public void run() {
                        try {
                            // The old value is read before getSsid(true) overwrites the cache.
                            String ssid = WifiUtils.cachedSsid;
                            String newSsid = WifiUtils.getSsid(true);
                            // Returns when both values are null, or both are non-null and equal.
                            // Example: cached "A" and new "B" goes on to notify listeners; "A" and
                            // "A" returns.
                            if ((newSsid != null || ssid == null) && (newSsid == null || ssid != null) && (newSsid == null || newSsid.equals(ssid))) {
                                return;
                            }

                            // Iterates over a copy, so a listener can add or remove listeners
                            // during its callback without a ConcurrentModificationException.
                            Iterator iterator = new HashSet<WifiUtils.NetworkChangeListener>(WifiUtils.NetworkChangedReceiver.this.listeners).iterator();

                            while(iterator.hasNext()) {
                                WifiUtils.NetworkChangeListener listener = (WifiUtils.NetworkChangeListener)iterator.next();
                                listener.onNetworkChanged(WifiUtils.cachedSsid);
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }, 200L);
            }
        }

        private static class SingletonHolder {
            /**
             * Created on the first getInstance call, and class initialization makes sure it is
             * created only once.
             */
            private static final WifiUtils.NetworkChangedReceiver INSTANCE = new WifiUtils.NetworkChangedReceiver();
        }
    }
}
