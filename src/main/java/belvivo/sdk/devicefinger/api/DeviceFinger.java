package belvivo.sdk.devicefinger.api;

import belvivo.sdk.devicefinger.callback.DeviceInfoCallback;

/**
 * 设备指纹服务商实现
 */
public interface DeviceFinger {
    /**
     * @param userId  当前用户，可为空
     * @param appType 应用类型
     */
    void queryDeviceInfo(String userId, int appType, DeviceInfoCallback callback);
}
