/*
 * Serializable bundle of the inputs for placing an order, covering addresses, timing, flight and
 * type values, held as one object with plain getters and setters and no checks between fields.
 */
package cn.belvivo.zy.model;

import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.travel.model.FlightNoInfo;

import java.io.Serializable;
import java.util.Date;

/**
 * Java serialization writes every non-transient field, so any non-null AddressInfo or FlightNoInfo
 * held here must itself be serializable, or writing the object fails with
 * NotSerializableException.
 */
public class CallParams implements Serializable {
    public static final int RENTCAR_ONE_DAY = 8;
    private String pointId;

    private FlightNoInfo flyInfo;
    /**
     * Date is mutable, and the getter and setter pass the same instance through, so changing a
     * returned Date also changes this object's use time.
     */
    private Date useTime;
    private int recommendType;
    /**
     * 下单订单类型
     */
    private int orderType;
    /**
     * 起
     */
    private AddressInfo startAddress;
    /**
     * 终
     */
    private AddressInfo endAddress;
    private AddressInfo lastAddress;

    /**
     * Stored as given; nothing here checks it against zero or any upper bound.
     */
    private int rentDuring;

    public AddressInfo getEndAddress() {
        return endAddress;
    }

    public FlightNoInfo getFlyInfo() {
        return flyInfo;
    }

    public AddressInfo getLastAddress() {
        return lastAddress;
    }

    public int getOrderType() {
        return orderType;
    }

    public String getPointId() {
        return pointId;
    }

    public int getRecommendType() {
        return recommendType;
    }

    public int getRentDuring() {
        return rentDuring;
    }

    public AddressInfo getStartAddress() {
        return startAddress;
    }

    public Date getUseTime() {
        return useTime;
    }

    public void setEndAddress(AddressInfo endAddress) {
        this.endAddress = endAddress;
    }

    public void setFlyInfo(FlightNoInfo flyInfo) {
        this.flyInfo = flyInfo;
    }

    public void setLastAddress(AddressInfo lastAddress) {
        this.lastAddress = lastAddress;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setPointId(String pointId) {
        this.pointId = pointId;
    }

    public void setRecommendType(int recommendType) {
        this.recommendType = recommendType;
    }

    public void setRentDuring(int rentDuring) {
        this.rentDuring = rentDuring;
    }

    public void setStartAddress(AddressInfo startAddress) {
        this.startAddress = startAddress;
    }

    public void setUseTime(Date useTime) {
        this.useTime = useTime;
    }
}
