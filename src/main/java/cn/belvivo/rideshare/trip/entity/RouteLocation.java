package cn.belvivo.rideshare.trip.entity;

import android.text.TextUtils;

import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import cn.belvivo.common.sqlDTO.AddressInfo;

import java.io.Serializable;

/**
 * One end of a ride-share route (RouteData's start or end address): the place's position, title,
 * city and district code. Serializable, as RouteData is.
 */
public class RouteLocation implements Serializable {

    private double lat;
    private double lng;
    private String title;
    private String cityCode;
    private String cityName;
    private String adCode;

    public RouteLocation() {
    }

    /** The route end of a picked or saved address. */
    public RouteLocation(AddressInfo info) {
        if (info != null) {
            lat = info.getLat();
            lng = info.getLng();
            title = info.getTitle();
            cityCode = info.getCityCode();
            cityName = info.getCityName();
            adCode = info.getAdCode();
        }
    }

    /** The route end of a located address. */
    public RouteLocation(CaocaoAddressInfo info) {
        if (info != null) {
            lat = info.getLat();
            lng = info.getLng();
            title = info.getTitle();
            cityCode = info.getCityCode();
            cityName = info.getCityName();
            adCode = info.getAdCode();
        }
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    /**
     * The city name without its trailing "市" ("上海市" gives "上海"), shown before the place's
     * title; "" when there is no city name.
     */
    public String getCityNameNoShi() {
        if (TextUtils.isEmpty(cityName)) {
            return "";
        }
        return cityName.endsWith("市") ? cityName.substring(0, cityName.length() - 1) : cityName;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }
}
