/*
 * Reports a fingerprint query's outcome: a result, or a failure code and message.
 */
package belvivo.sdk.devicefinger.callback;

import belvivo.sdk.devicefinger.Dto.UXDeviceInfo;

/**
 * 设备指纹获取结果
 */
public interface DeviceInfoCallback {
    void onResult(UXDeviceInfo deviceInfo);

    void onFailed(int code, String msg);
}
