/*
 * Resolves device identifiers and caches each one in a static field shared by every instance, so
 * later calls return the first non-empty result without asking storage again. Most lookups go to
 * an IdStorage built from the config's storage parameter. The client UDID and a generated open
 * UDID come from a private SharedPreferences file instead. Failures are swallowed and reported as
 * null or empty, and a cache that is still empty is queried again on the next call.
 */
package applog.mini.core.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Objects;

import org.json.JSONArray;

import tracking.sdk.core.config.AppLogConfig;
import tracking.sdk.core.store.DefaultIdStorage;
import tracking.sdk.core.store.IdStorage;
import tracking.sdk.core.util.IdUtils;

public class DeviceIdentifier implements IdProvider {

    public final Context context;
    public IdStorage idStore;

    /**
     * Only this cache is volatile; the other static caches below have no such visibility guarantee
     * between threads.
     */
    public volatile static String deviceId;
    public static String openUdid;
    public static String clientUdid;
    public static String serialNumber;
    public static String[] deviceIds;
    public static String imei;
    public static JSONArray extraInfo;

    public DeviceIdentifier(Context context, AppLogConfig config) {
        // Keeps the application context so the instance does not hold on to a shorter-lived
        // context such as an activity.
        this.context = context.getApplicationContext();
        this.idStore = new DefaultIdStorage(this.context, config.initConfig.getStorageParam());
    }

    public String getClientUdid() {
        if (!TextUtils.isEmpty(clientUdid)) {
            return clientUdid;
        }
        try {
            // A missing key yields null, which is not treated as cached, so the preference is read
            // again on the next call.
            SharedPreferences sp = this.context.getSharedPreferences("mini_applog_snssdk_openudid", 0);
            clientUdid = sp.getString("clientudid", null);
            return clientUdid;
        } catch (Exception e) {
            return "";
        }
    }

    public String getOpenUdid(boolean isLocal) {
        if (!TextUtils.isEmpty(openUdid)) {
            return openUdid;
        }
        // Starts as null or empty depending on isLocal; the storage branch runs only if IdUtils
        // accepts this value and it differs from the fixed rejected value.
        String oldAndNewOpenUdid = !isLocal ? null : "";
        try {
            if (!IdUtils.isValidUdid(oldAndNewOpenUdid) || "9774d56d682e549c".equals(oldAndNewOpenUdid)) {
                SharedPreferences sp = this.context.getSharedPreferences("mini_applog_snssdk_openudid", 0);
                String storedOpenUdid = sp.getString("openudid", null);
                if (!IdUtils.isValidUdid(storedOpenUdid)) {
                    // Takes 80 random bits as a non-negative hexadecimal number, normally 20
                    // digits long; leading zero nibbles make it shorter.
                    storedOpenUdid = new BigInteger(80, new SecureRandom()).toString(16);
                    if (storedOpenUdid.charAt(0) == '-') {
                        storedOpenUdid = storedOpenUdid.substring(1);
                    }
                    // pad with leading 'F' up to 13 characters
                    int deta = 13 - storedOpenUdid.length();
                    // For example, a 10-digit result gets three 'F' characters in front, giving
                    // 13; results of 13 or more digits stay unchanged.
                    if (deta > 0) {
                        StringBuilder sb = new StringBuilder();
                        while (deta > 0) {
                            deta--;
                            sb.append('F');
                        }
                        sb.append(storedOpenUdid);
                        storedOpenUdid = sb.toString();
                    }
                    SharedPreferences.Editor e = sp.edit();
                    e.putString("openudid", storedOpenUdid);
                    // commit writes synchronously, so the generated value is saved before it is
                    // returned and is read back on any later uncached call.
                    e.commit();
                }
                oldAndNewOpenUdid = storedOpenUdid;
            } else {
                oldAndNewOpenUdid = idStore.getOpenUdid(null, oldAndNewOpenUdid);
            }
        } catch (Exception e) {
        }
        // After a swallowed exception the value may still be null or empty; it is returned but not
        // cached.
        if (!TextUtils.isEmpty(oldAndNewOpenUdid)) {
            openUdid = oldAndNewOpenUdid;
        }
        return oldAndNewOpenUdid;
    }

    public void setDeviceId(String deviceId) {
        // Ignores invalid ids and ids IdUtils treats as the current one; otherwise the cache takes
        // whatever the storage returns from the update, which may differ from the argument.
        if (IdUtils.isValidDeviceId(deviceId) && !IdUtils.isSameId(deviceId, DeviceIdentifier.deviceId)) {
            DeviceIdentifier.deviceId = idStore.updateDeviceId(deviceId, DeviceIdentifier.deviceId);
        }
    }

    public String getDeviceId() {
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        // Empty arguments ask the storage for its current id; an empty answer is stored but is
        // queried again next time because of the emptiness check above.
        deviceId = idStore.updateDeviceId("", "");
        return deviceId;
    }

    public String getSerialNumber() {
        if (!TextUtils.isEmpty(serialNumber)) {
            return serialNumber;
        }
        try {
            serialNumber = idStore.getSerialNumber(null, "");
            return serialNumber;
        } catch (Exception e) {
            return null;
        }
    }

    public String[] getDeviceIds() {
        // An empty array counts as not cached, so the fallback empty array below leads to a fresh
        // storage query on every call.
        if (deviceIds != null && deviceIds.length > 0) {
            return deviceIds;
        }
        try {
            deviceIds = idStore.getDeviceIds(null, null);
            if (deviceIds != null) {
                return deviceIds;
            }
            deviceIds = new String[0];
            return deviceIds;
        } catch (Exception e) {
            // Failure returns null, unlike the empty array used when the storage itself returns
            // null.
            return null;
        }
    }

    public String getImei() {
        if (!TextUtils.isEmpty(imei)) {
            return imei;
        }
        try {
            imei = idStore.getImei(null, null);
            return imei;
        } catch (Throwable th) {
            return null;
        }
    }

    public JSONArray getExtraInfo() {
        JSONArray extraInfo = DeviceIdentifier.extraInfo;
        // Throws NullPointerException whenever the shared static field has not been assigned.
        Objects.requireNonNull(extraInfo);
        return extraInfo;
    }
}
