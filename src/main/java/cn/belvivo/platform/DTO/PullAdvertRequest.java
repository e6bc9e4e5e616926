/*
 * Mutable request body of fourteen fields, all text except the globalBizline flag; each field has
 * one getter and one setter that store and return values unchanged, with no validation. @Keep
 * stops code shrinking from removing or renaming it, so the names here stay the ones a serializer
 * writes.
 */
package cn.belvivo.platform.DTO;

import androidx.annotation.Keep;

/**
 * Sent as the pullAdvert member of PullAdVipUpdateRequest: the home advert query of the
 * advert-bss system, with the device, screen and network it is shown on.
 */
@Keep
public class PullAdvertRequest {

    private String bizline;
    private String position;
    private String cityCode;
    private String originalSystemName;
    private String deviceId;
    /**
     * Coordinates are kept as strings, so callers format them; nothing here parses them or checks
     * ranges.
     */
    private String lat;
    private String lng;
    /**
     * Width and height are strings too, and unset ones stay null.
     */
    private String width;
    private String height;
    private String network;
    private String brand;
    /**
     * The only primitive field: it reads false when never set, while the string fields read null.
     */
    private boolean globalBizline;
    private String extInfo;
    private String terminal;

    public String getBizline() {
        return bizline;
    }

    public String getPosition() {
        return position;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getOriginalSystemName() {
        return originalSystemName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getWidth() {
        return width;
    }

    public String getHeight() {
        return height;
    }

    public String getNetwork() {
        return network;
    }

    public String getBrand() {
        return brand;
    }

    /**
     * The is prefix follows the JavaBeans rule for booleans, so bean-based serializers name this
     * property globalBizline.
     */
    public boolean isGlobalBizline() {
        return globalBizline;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public String getTerminal() {
        return terminal;
    }

    /**
     * Setters can be called in any order; no field is derived from another.
     */
    public void setBizline(String bizline) {
        this.bizline = bizline;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setOriginalSystemName(String originalSystemName) {
        this.originalSystemName = originalSystemName;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setGlobalBizline(boolean globalBizline) {
        this.globalBizline = globalBizline;
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }
}
