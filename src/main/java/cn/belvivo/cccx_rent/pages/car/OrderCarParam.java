package cn.belvivo.cccx_rent.pages.car;

import java.io.Serializable;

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

    @Override
    public String toString() {
        return "OrderCarParam{cityCode=" + cityCode + ", pickType=" + pickType + ", address="
                + (address == null ? null : address.getTitle()) + ", rentStartTime=" + rentStartTime
                + ", rentEndTime=" + rentEndTime + "}";
    }
}
