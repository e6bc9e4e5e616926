/*
 * Plain holder of device and app details that FeedbackRepository fills in and serializes with
 * fastjson into the appInfo form field of a feedback submission. Fastjson builds the JSON from the
 * getters, so renaming a getter renames the key the server receives.
 */
package cn.belvivo.feedback.Dto;

public class AppInfo {

    private String androidId;
    private String appVersion;
    private String deviceId;
    private String imei;
    private String mpBrand;
    private String mpModal;
    private String mpType;
    private String osVersion;
    private String randomId;

    /**
     * Parameter order differs from field order, and all nine parameters are Strings, so a swapped
     * argument still compiles; the repository relies on this exact order, passing the literal
     * "android" third and the device model fourth.
     */
    public AppInfo(String deviceId, String androidId, String mpType, String mpModal,
                   String mpBrand, String osVersion, String appVersion, String randomId, String imei) {
        this.deviceId = deviceId;
        this.androidId = androidId;
        this.mpType = mpType;
        this.mpModal = mpModal;
        this.mpBrand = mpBrand;
        this.osVersion = osVersion;
        this.appVersion = appVersion;
        this.randomId = randomId;
        this.imei = imei;
    }

    /**
     * No field is checked for null, and fastjson by default leaves null-valued properties out of
     * the JSON it writes.
     */
    public String getAndroidId() {
        return this.androidId;
    }

    public String getAppVersion() {
        return this.appVersion;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public String getImei() {
        return this.imei;
    }

    public String getMpBrand() {
        return this.mpBrand;
    }

    public String getMpModal() {
        return this.mpModal;
    }

    public String getMpType() {
        return this.mpType;
    }

    public String getOsVersion() {
        return this.osVersion;
    }

    public String getRandomId() {
        return this.randomId;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setMpBrand(String mpBrand) {
        this.mpBrand = mpBrand;
    }

    public void setMpModal(String mpModal) {
        this.mpModal = mpModal;
    }

    public void setMpType(String mpType) {
        this.mpType = mpType;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setRandomId(String randomId) {
        this.randomId = randomId;
    }

}
