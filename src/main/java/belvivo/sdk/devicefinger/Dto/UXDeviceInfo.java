/*
 * Serializable holder for the three strings a device-fingerprint query returns. Each field starts
 * null and is filled through its setter; the manager's getters turn null into an empty string.
 */
package belvivo.sdk.devicefinger.Dto;

import java.io.Serializable;

/**
 * 设备指纹结果
 */
public class UXDeviceInfo implements Serializable {
    private String deviceId;
    private String fingerprint;
    private String smdId;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getFingerprint() {
        return fingerprint;
    }

    public void setFingerprint(String fingerprint) {
        this.fingerprint = fingerprint;
    }

    public String getSmdId() {
        return smdId;
    }

    public void setSmdId(String smdId) {
        this.smdId = smdId;
    }
}
