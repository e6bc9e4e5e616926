package cn.belvivo.cccx_go.dto;

import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;

/**
 * What a page sends with "nativeOpenGoPopup": the place to ride to and the content it comes from.
 */
public class TakeCarEntity extends JSBRequestParams {
    private String title;
    private String address;
    private double latitude;
    private double longitude;
    private String realName;
    private String contentCode;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getContentCode() {
        return contentCode;
    }

    public void setContentCode(String contentCode) {
        this.contentCode = contentCode;
    }
}
