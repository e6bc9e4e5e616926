/*
 * Keeps one provider and the last result it returned in static fields, shared by the whole
 * process. init stores the user and app type, builds the provider through UXDeviceFingerFactory
 * and starts a query. Each successful query replaces the cached UXDeviceInfo, then passes it to
 * the caller's callback and to the setCallback listener. A failure leaves the cache as it was. The
 * string getters read the cache and return "" until a result arrives, so DeviceFingerInterceptor
 * adds no header before that.
 */
package belvivo.sdk.devicefinger;

import android.content.Context;

import belvivo.sdk.devicefinger.Dto.UXDeviceInfo;
import belvivo.sdk.devicefinger.api.DeviceFinger;
import belvivo.sdk.devicefinger.callback.DeviceInfoCallback;

/**
 * 默认设备指纹管理：init时向服务商查询一次，结果缓存供请求头与业务使用，并回调setCallback设置的监听
 */
public class UXDefaultDeviceFingerManager {

    public enum AppType {
        CAOCAO_PASSENGER(1);

        private final int value;

        AppType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private static DeviceFinger deviceFinger;
    private static String userId;
    /**
     * Used when init receives a null type.
     */
    private static AppType appType = AppType.CAOCAO_PASSENGER;
    private static volatile UXDeviceInfo deviceInfo;
    private static DeviceInfoCallback callback;

    /**
     * @param online 线上环境时关闭服务商日志
     */
    public static void init(Context context, boolean online, String uid, AppType type) {
        userId = uid;
        if (type != null) {
            appType = type;
        }
        deviceFinger = new UXDeviceFingerFactory.FingerBuilder()
                .setContext(context)
                .setDebug(!online)
                .build();
        queryDeviceInfo(null);
    }

    public static void setCallback(DeviceInfoCallback deviceInfoCallback) {
        callback = deviceInfoCallback;
        // A listener set after a result has arrived gets the cached result at once. It then also
        // receives every later result and failure.
        if (deviceInfo != null && callback != null) {
            callback.onResult(deviceInfo);
        }
    }

    /**
     * 重新查询，结果同时通知setCallback设置的监听
     */
    public static void queryDeviceInfo(final DeviceInfoCallback queryCallback) {
        // Before init, the query fails at once with code -1. The setCallback listener is not told
        // about this failure.
        if (deviceFinger == null) {
            if (queryCallback != null) {
                queryCallback.onFailed(-1, "device finger not initialized");
            }
            return;
        }
        deviceFinger.queryDeviceInfo(userId, appType.getValue(), new DeviceInfoCallback() {
            @Override
            public void onResult(UXDeviceInfo info) {
                // The cache is written before any callback runs, so a callback that reads the
                // getters sees the new values.
                deviceInfo = info;
                if (queryCallback != null) {
                    queryCallback.onResult(info);
                }
                if (callback != null) {
                    callback.onResult(info);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                if (queryCallback != null) {
                    queryCallback.onFailed(code, msg);
                }
                if (callback != null) {
                    callback.onFailed(code, msg);
                }
            }
        });
    }

    public static String getDeviceId() {
        // The volatile field is read once into a local, so the null check and the field read use
        // the same object even if a query replaces it in between.
        UXDeviceInfo info = deviceInfo;
        return info == null ? "" : nonNull(info.getDeviceId());
    }

    /**
     * 设备指纹即服务商的设备号
     */
    public static String getDeviceFinger() {
        return getDeviceId();
    }

    public static String getFingerprint() {
        UXDeviceInfo info = deviceInfo;
        return info == null ? "" : nonNull(info.getFingerprint());
    }

    public static String getSmdId() {
        UXDeviceInfo info = deviceInfo;
        return info == null ? "" : nonNull(info.getSmdId());
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }
}
