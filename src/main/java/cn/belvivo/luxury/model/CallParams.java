package cn.belvivo.luxury.model;

import cn.belvivo.common.sqlDTO.AddressInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

import cn.belvivo.common.travel.component.bubble.model.BubbleView;
import cn.belvivo.common.travel.model.FlightNoInfo;

/**
 * The parameters of a luxury-car call: start and end address, order type and use time.
 */
public class CallParams implements Serializable {

    private AddressInfo startAddress;
    private AddressInfo endAddress;
    private int orderType;
    private Date useTime;
    /** A stop on the way, when the confirm page's map marker for it was moved. */
    private AddressInfo lastAddress;
    /** The flight of an airport pickup (order type 3). */
    private FlightNoInfo flyInfo;
    /** Hours of a charter (order types 5 and 6). */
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

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public Date getUseTime() {
        return useTime;
    }

    public void setUseTime(Date useTime) {
        this.useTime = useTime;
    }

    public AddressInfo getLastAddress() {
        return lastAddress;
    }

    public void setLastAddress(AddressInfo lastAddress) {
        this.lastAddress = lastAddress;
    }

    public FlightNoInfo getFlyInfo() {
        return flyInfo;
    }

    public void setFlyInfo(FlightNoInfo flyInfo) {
        this.flyInfo = flyInfo;
    }

    public int getRentDuring() {
        return rentDuring;
    }

    public void setRentDuring(int rentDuring) {
        this.rentDuring = rentDuring;
    }

    /**
     * The map bubbles of the trip: the start (address type 1), the stop on the way (3) and the end
     * (2), those set.
     */
    public ArrayList<BubbleView> getBubbleViewList() {
        ArrayList<BubbleView> bubbles = new ArrayList<>();
        if (startAddress != null) {
            bubbles.add(new BubbleView(1, startAddress));
        }
        if (lastAddress != null) {
            bubbles.add(new BubbleView(3, lastAddress));
        }
        if (endAddress != null) {
            bubbles.add(new BubbleView(2, endAddress));
        }
        return bubbles;
    }
}
