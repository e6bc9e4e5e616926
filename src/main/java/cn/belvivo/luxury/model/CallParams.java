package cn.belvivo.luxury.model;

import cn.belvivo.common.sqlDTO.AddressInfo;

import java.io.Serializable;
import java.util.Date;

/**
 * The parameters of a luxury-car call: start and end address, order type and use time.
 */
public class CallParams implements Serializable {

    private AddressInfo startAddress;
    private AddressInfo endAddress;
    private int orderType;
    private Date useTime;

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
}
