/*
 * Mutable holder for one trip's input: trip and source type, passenger count, minutes until pickup
 * after landing, departure date, flight number, map point, and start, end and via addresses. Each
 * setter stores its value and returns the same builder so calls can be chained, and the matching
 * getters read the values back; nothing is validated or derived here.
 */
package cn.belvivo.common.travel.widget.home.travelinput;

import belvivo.sdk.rp.draw.adapter.base.APoint;

import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.travel.model.FlightNoInfo;

import java.util.Date;

public class TravelInputBuilder {
    /**
     * Map point carried with the input; null until setPoint is called.
     */
    private APoint point;

    private int sourceType;     // 来源
    private int tripType;       // 行程类型
    private int passengerCount; // 乘客数量
    private int useTime;        // 落地后用车时间（分钟）

    private Date departureDate; // 出发日期

    private FlightNoInfo flightNo;
    private AddressInfo startAddress;
    private AddressInfo endAddress;
    private AddressInfo viaAddress; // 途经地

    /**
     * Leaves every int at 0 and every object field null; callers must set what they need.
     */
    public TravelInputBuilder() {

    }

    /**
     * Stores the value as given, with no range check, and returns this, the pattern every setter
     * here follows.
     */
    public TravelInputBuilder setTripType(int tripType) {
        this.tripType = tripType;
        return this;
    }

    public TravelInputBuilder setStartAddress(AddressInfo startAddress) {
        this.startAddress = startAddress;
        return this;
    }

    public TravelInputBuilder setEndAddress(AddressInfo endAddress) {
        this.endAddress = endAddress;
        return this;
    }

    public TravelInputBuilder setViaAddress(AddressInfo viaAddress) {
        this.viaAddress = viaAddress;
        return this;
    }

    public TravelInputBuilder setDepartureDate(Date departureDate) {
        this.departureDate = departureDate;
        return this;
    }

    public TravelInputBuilder setFlightNo(FlightNoInfo flightNo) {
        this.flightNo = flightNo;
        return this;
    }

    public TravelInputBuilder setPassengerCount(int passengerCount) {
        this.passengerCount = passengerCount;
        return this;
    }

    public TravelInputBuilder setSourceType(int sourceType) {
        this.sourceType = sourceType;
        return this;
    }

    /**
     * 落地后多久用车（分钟），接机时与到达时间一起给出
     */
    public TravelInputBuilder setUseTime(int useTime) {
        this.useTime = useTime;
        return this;
    }

    /**
     * Returns 0 when setUseTime was never called.
     */
    public int getUseTime() {
        return useTime;
    }

    public TravelInputBuilder setPoint(APoint point) {
        this.point = point;
        return this;
    }

    public APoint getPoint() {
        return point;
    }

    public AddressInfo getEndAddress() {
        return endAddress;
    }

    public FlightNoInfo getFlightNo() {
        return flightNo;
    }

    public int getTripType() {
        return tripType;
    }

    public int getPassengerCount() {
        return passengerCount;
    }

    public int getSourceType() {
        return sourceType;
    }

    /**
     * May be null if no start address was set.
     */
    public AddressInfo getStartAddress() {
        return startAddress;
    }

    public Date getDepartureDate() {
        return departureDate;
    }

    public AddressInfo getViaAddress() {
        return viaAddress;
    }
}
