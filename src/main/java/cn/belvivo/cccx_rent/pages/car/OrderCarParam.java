package cn.belvivo.cccx_rent.pages.car;

import android.content.Context;

import java.io.Serializable;

import cn.belvivo.cccx_rent.dto.CarModelStoreFeeBean;
import cn.belvivo.cccx_rent.dto.PickCarInfoBean;

import cn.belvivo.common.sqlDTO.AddressInfo;

/**
 * What the user asks to rent: the city, the pick-up way (1 at the door, 2 at the store), the place
 * and the rental's start and end (epoch ms).
 */
public class OrderCarParam implements Serializable {
    private static final long serialVersionUID = 1L;

    private String cityCode;
    private int pickType;
    private AddressInfo address;
    private long rentStartTime;
    private long rentEndTime;
    private String carModelCode;
    private String storeCode;
    private String couponId;
    private String ruleCode;

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public int getPickType() {
        return pickType;
    }

    public void setPickType(int pickType) {
        this.pickType = pickType;
    }

    public AddressInfo getAddress() {
        return address;
    }

    public void setAddress(AddressInfo address) {
        this.address = address;
    }

    public long getRentStartTime() {
        return rentStartTime;
    }

    public void setRentStartTime(long rentStartTime) {
        this.rentStartTime = rentStartTime;
    }

    public long getRentEndTime() {
        return rentEndTime;
    }

    public void setRentEndTime(long rentEndTime) {
        this.rentEndTime = rentEndTime;
    }

    public String getCarModelCode() {
        return carModelCode;
    }

    public void setCarModelCode(String carModelCode) {
        this.carModelCode = carModelCode;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getRuleCode() {
        return ruleCode;
    }

    public void setRuleCode(String ruleCode) {
        this.ruleCode = ruleCode;
    }

    /** The pick type the order is made with: at the user's place (1) only where the store brings the car free, else at the store (2). */
    public int getOrderPickType(boolean freeDoor) {
        return pickType == 1 && freeDoor ? 1 : 2;
    }

    /**
     * Where and when the car is picked up at the store: at the user's place (pick type 1) when
     * the store brings it there, else at the store.
     */
    public PickCarInfoBean convertPickCarInfoBean(Context context, CarModelStoreFeeBean.StoreFeeInfosBean store) {
        PickCarInfoBean info = new PickCarInfoBean();
        boolean atDoor = getOrderPickType(store.isFreeDoor()) == 1 && address != null;
        info.setPickCarType(atDoor ? 1 : 2);
        info.setStoreName(store.getStoreName());
        info.setStoreCode(store.getStoreCode());
        info.setFreeDoor(store.isFreeDoor());
        info.setPickAddress(atDoor ? address.getTitle() : store.getStoreAddress());
        info.setLat(atDoor ? address.getLat() : store.getLat());
        info.setLng(atDoor ? address.getLng() : store.getLng());
        info.setStoreServiceBeginTime(store.getServiceStartTime());
        info.setStoreServiceEndTime(store.getServiceEndTime());
        info.setEstimatePickTime(rentStartTime);
        return info;
    }

    @Override
    public String toString() {
        return "OrderCarParam{cityCode=" + cityCode + ", pickType=" + pickType + ", address="
                + (address == null ? null : address.getTitle()) + ", rentStartTime=" + rentStartTime
                + ", rentEndTime=" + rentEndTime + "}";
    }
}
