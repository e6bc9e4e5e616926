/*
 * Represents one intermediate stop of a trip change. copyFormAddressInfo copies the location, text
 * and district fields from an AddressInfo into a new instance. sequence and status are left at 0,
 * for the caller to set through their setters.
 */
package cn.belvivo.common.travel.model;

import java.io.Serializable;

import cn.belvivo.common.sqlDTO.AddressInfo;

/**
 * 修改行程时提交的途经点（以 JSON 列表提交）；status 是该途经点的到达状态
 */
public class CommonMidAddress implements Serializable {

    private double orderLt;
    private double orderLg;
    private String orderLocation;
    private String orderAddress;
    private String cityCode;
    private String district;
    private String districtCode;
    private String endPoiId;
    /**
     * Order of this stop among the submitted stops. copyFormAddressInfo never sets it, so every
     * stop built by it shares 0 until renumbered.
     */
    private int sequence;
    private int status;

    /**
     * 由地址生成途经点；地址为 null 时返回 null
     */
    public static CommonMidAddress copyFormAddressInfo(AddressInfo info) {
        // Null in gives null out instead of an empty stop, so a list built from several addresses
        // holds a null element unless the caller filters it out.
        if (info == null) {
            return null;
        }
        // Each call returns a new object; the AddressInfo is only read, never changed.
        CommonMidAddress address = new CommonMidAddress();
        // The source's lat and lng map to orderLt and orderLg; swapping these two lines would move
        // the stop.
        address.orderLt = info.getLat();
        address.orderLg = info.getLng();
        address.orderLocation = info.getTitle();
        address.orderAddress = info.getAddress();
        address.cityCode = info.getCityCode();
        address.district = info.getAdName();
        address.districtCode = info.getAdCode();
        // The source's poiId lands in endPoiId, the only POI field here.
        address.endPoiId = info.getPoiId();
        return address;
    }

    public double getOrderLt() {
        return orderLt;
    }

    public void setOrderLt(double orderLt) {
        this.orderLt = orderLt;
    }

    public double getOrderLg() {
        return orderLg;
    }

    public void setOrderLg(double orderLg) {
        this.orderLg = orderLg;
    }

    public String getOrderLocation() {
        return orderLocation;
    }

    public void setOrderLocation(String orderLocation) {
        this.orderLocation = orderLocation;
    }

    public String getOrderAddress() {
        return orderAddress;
    }

    public void setOrderAddress(String orderAddress) {
        this.orderAddress = orderAddress;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    public String getEndPoiId() {
        return endPoiId;
    }

    public void setEndPoiId(String endPoiId) {
        this.endPoiId = endPoiId;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
