package cn.belvivo.common.travel.widget.home.travelinput;

import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.travel.model.FlightNoInfo;

import java.util.Date;

/**
 * A complete trip as an input hands it over: inputType 1 now, 2 booked, 3 airport pickup,
 * 4 airport drop-off; a rental carries its order type (5, or 6 for four hours) and its length.
 */
public class TravelInputInfo {

    private AddressInfo startAddress;
    private AddressInfo endAddress;
    /**
     * The via address, or the second end of a real-time trip; may be null.
     */
    private AddressInfo endExtraAddress;
    private Date useTime;
    private Date makingTime;
    private FlightNoInfo flightNoInfo;
    /**
     * Minutes after the flight's arrival at which the car is wanted.
     */
    private int delayMinutes;
    private int inputType;
    private int orderType;
    /**
     * Rental length in hours.
     */
    private int rentDuring;

    public AddressInfo getStartAddress() {
        return startAddress;
    }

    public void setStartAddress(AddressInfo startAddress) {
        this.startAddress = startAddress;
    }

    public AddressInfo getEndAddress() {
        return endAddress;
    }

    public void setEndAddress(AddressInfo endAddress) {
        this.endAddress = endAddress;
    }

    public AddressInfo getEndExtraAddress() {
        return endExtraAddress;
    }

    public void setEndExtraAddress(AddressInfo endExtraAddress) {
        this.endExtraAddress = endExtraAddress;
    }

    public Date getUseTime() {
        return useTime;
    }

    public void setUseTime(Date useTime) {
        this.useTime = useTime;
    }

    public Date getMakingTime() {
        return makingTime;
    }

    public void setMakingTime(Date makingTime) {
        this.makingTime = makingTime;
    }

    public FlightNoInfo getFlightNoInfo() {
        return flightNoInfo;
    }

    public void setFlightNoInfo(FlightNoInfo flightNoInfo) {
        this.flightNoInfo = flightNoInfo;
    }

    public int getDelayMinutes() {
        return delayMinutes;
    }

    public void setDelayMinutes(int delayMinutes) {
        this.delayMinutes = delayMinutes;
    }

    public int getInputType() {
        return inputType;
    }

    public void setInputType(int inputType) {
        this.inputType = inputType;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getRentDuring() {
        return rentDuring;
    }

    public void setRentDuring(int rentDuring) {
        this.rentDuring = rentDuring;
    }
}
