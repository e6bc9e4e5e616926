package cn.belvivo.common.sqlDTO;

import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import java.io.Serializable;

/**
 * An address the passenger picks or the map resolves (start, stop or destination of a trip).
 * Serializable because it travels in intents and is stored as JSON.
 */
public class AddressInfo implements Serializable {

    private double lat;
    private double lng;
    private String cityCode;
    private String cityName;
    private String adCode;
    private String adName;
    private String title;
    private String address;
    private String poiId;
    private String typeCode;
    /**
     * 推荐上车点的点位编码（不是推荐点时为 null）
     */
    private String spotCode;
    /**
     * POI 类型描述
     */
    private String typeDes;
    /**
     * 所属商圈
     */
    private String businessArea;
    /**
     * 大型 POI 的中心点、入口和出口（没有时为 null）
     */
    private CaocaoLatLng center;
    private CaocaoLatLng enter;
    private CaocaoLatLng exit;

    /**
     * A detached copy, so later changes to the source do not reach the stored address; null stays
     * null.
     */
    public static AddressInfo copy(AddressInfo source) {
        if (source == null) {
            return null;
        }
        AddressInfo info = new AddressInfo();
        info.lat = source.lat;
        info.lng = source.lng;
        info.cityCode = source.cityCode;
        info.cityName = source.cityName;
        info.adCode = source.adCode;
        info.adName = source.adName;
        info.title = source.title;
        info.address = source.address;
        info.poiId = source.poiId;
        info.typeCode = source.typeCode;
        info.spotCode = source.spotCode;
        info.typeDes = source.typeDes;
        info.businessArea = source.businessArea;
        info.center = source.center;
        info.enter = source.enter;
        info.exit = source.exit;
        return info;
    }

    /**
     * The address of a map result or location fix; null stays null.
     */
    public static AddressInfo copy(CaocaoAddressInfo source) {
        if (source == null) {
            return null;
        }
        AddressInfo info = new AddressInfo();
        info.lat = source.getLat();
        info.lng = source.getLng();
        info.cityCode = source.getCityCode();
        info.cityName = source.getCityName();
        info.adCode = source.getAdCode();
        info.adName = source.getAdName();
        info.title = source.getTitle();
        info.address = source.getAddress();
        info.poiId = source.getPoiId();
        return info;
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

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public String getAdName() {
        return adName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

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

    public String getPoiId() {
        return poiId;
    }

    public void setPoiId(String poiId) {
        this.poiId = poiId;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public String getSpotCode() {
        return spotCode;
    }

    public void setSpotCode(String spotCode) {
        this.spotCode = spotCode;
    }

    public String getTypeDes() {
        return typeDes;
    }

    public void setTypeDes(String typeDes) {
        this.typeDes = typeDes;
    }

    public String getBusinessArea() {
        return businessArea;
    }

    public void setBusinessArea(String businessArea) {
        this.businessArea = businessArea;
    }

    public CaocaoLatLng getCenter() {
        return center;
    }

    public void setCenter(CaocaoLatLng center) {
        this.center = center;
    }

    public CaocaoLatLng getEnter() {
        return enter;
    }

    public void setEnter(CaocaoLatLng enter) {
        this.enter = enter;
    }

    public CaocaoLatLng getExit() {
        return exit;
    }

    public void setExit(CaocaoLatLng exit) {
        this.exit = exit;
    }
}
