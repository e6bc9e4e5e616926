/*
 * Holds the per-user and per-device values as independent volatile fields with public getters and,
 * for most, package-private setters, so only code in this package can change them; the TrackUtil2
 * instance setters write them.
 */
package belvivo.sdk.track;

/**
 * 随每个事件上报的用户 / 设备信息，由 {@link TrackUtil2#getInstance()} 的 setter 维护。
 */
final class TrackUserInfo {

    /**
     * Each field is volatile, so a write on one thread is seen by reads on others without locks;
     * fields change one at a time, so a reader may see a mix of old and new values.
     */
    private volatile String userAccount;
    private volatile String deviceId;
    private volatile String logicType;
    private volatile String cityCode;
    private volatile String clientId;
    private volatile String fingerprint;
    private volatile String abVersion;
    /**
     * The coordinates stay 0.0 until setLat or setLgt runs.
     */
    private volatile double lat;
    private volatile double lgt;
    private volatile boolean newUser;

    public String getUserAccount() {
        return userAccount;
    }

    /**
     * Written by TrackUtil2.setUserId.
     */
    void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public String getDeviceId() {
        return deviceId;
    }

    void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getLogicType() {
        return logicType;
    }

    void setLogicType(String logicType) {
        this.logicType = logicType;
    }

    public String getCityCode() {
        return cityCode;
    }

    void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getClientId() {
        return clientId;
    }

    public String getFingerprint() {
        return fingerprint;
    }

    void setFingerprint(String fingerprint) {
        this.fingerprint = fingerprint;
    }

    public String getAbVersion() {
        return abVersion;
    }

    void setAbVersion(String abVersion) {
        this.abVersion = abVersion;
    }

    public double getLat() {
        return lat;
    }

    void setLat(double lat) {
        this.lat = lat;
    }

    public double getLgt() {
        return lgt;
    }

    void setLgt(double lgt) {
        this.lgt = lgt;
    }

    public boolean isNewUser() {
        return newUser;
    }
}
