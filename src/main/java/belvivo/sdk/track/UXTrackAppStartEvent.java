/*
 * Plain data holder for one app-start record. It has setters but no getters, so its private fields
 * are read only by reflection-based serialization. Renaming a field, or switching it to camelCase,
 * changes the key that is emitted. Callers fill in only the fields they know; the rest keep their
 * Java defaults.
 */
package belvivo.sdk.track;

import java.util.Map;

/**
 * 启动（appstart）事件的上报结构，字段名即上报 json 的 key（Gson 按字段名序列化）。
 */
final class UXTrackAppStartEvent {

    /**
     * is_ipv6 is an int, not a String like most flags here, so it serializes as a JSON number and
     * reads 0 when never set.
     */
    private int is_ipv6;
    private String is_new;
    private String device_id;
    private String user_account;
    /**
     * Here the coordinate is a single String, unlike the separate lat and lgt doubles of the
     * regular event record.
     */
    private String coordinate;
    private String logic_type;
    /**
     * The key here is city_code, while the regular event uses city_id, so the two records do not
     * share this key.
     */
    private String city_code;
    private String client_id;
    private String fingerprint;
    private String uid;
    /**
     * log_time is a primitive long, so an unset value is still written as 0. Null String fields,
     * by contrast, are left out under Gson's default configuration.
     */
    private long log_time;
    private String platform;
    private String os_version;
    private String brand;
    private String model;
    private String battery;
    private String shw;
    private String network_type;
    private String wifi_name;
    private String carrier;
    private String app_download_channel;
    private String app_version;
    /**
     * The setter stores the caller's map by reference, so changes made to that map before
     * serialization appear in the output.
     */
    private Map<String, String> params;
    private String os_lang;
    /**
     * login_type and logic_type are separate fields, and each is written as its own key.
     */
    private String login_type;
    private String launch_type;

    public void setIs_ipv6(int is_ipv6) {
        this.is_ipv6 = is_ipv6;
    }

    public void setIs_new(String is_new) {
        this.is_new = is_new;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setUser_account(String user_account) {
        this.user_account = user_account;
    }

    public void setCoordinate(String coordinate) {
        this.coordinate = coordinate;
    }

    public void setLogic_type(String logic_type) {
        this.logic_type = logic_type;
    }

    public void setCity_code(String city_code) {
        this.city_code = city_code;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public void setFingerprint(String fingerprint) {
        this.fingerprint = fingerprint;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setLog_time(long log_time) {
        this.log_time = log_time;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setOs_version(String os_version) {
        this.os_version = os_version;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setBattery(String battery) {
        this.battery = battery;
    }

    public void setShw(String shw) {
        this.shw = shw;
    }

    public void setNetwork_type(String network_type) {
        this.network_type = network_type;
    }

    public void setWifi_name(String wifi_name) {
        this.wifi_name = wifi_name;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public void setApp_download_channel(String app_download_channel) {
        this.app_download_channel = app_download_channel;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public void setOs_lang(String os_lang) {
        this.os_lang = os_lang;
    }

    public void setLogin_type(String login_type) {
        this.login_type = login_type;
    }

    public void setLaunch_type(String launch_type) {
        this.launch_type = launch_type;
    }
}
