package cn.belvivo.common.travel.component.bubble.model;

import java.io.Serializable;

import cn.belvivo.common.sqlDTO.AddressInfo;

/**
 * One address bubble on a confirm page's map: its address and its type (1 the start, 2 the end, 3 a
 * stop on the way), which a tap on it hands back as the marker's "address_type".
 */
public class BubbleView implements Serializable {

    private final int addressType;
    private final AddressInfo address;

    public BubbleView(int addressType, AddressInfo address) {
        this.addressType = addressType;
        this.address = address;
    }

    public int getAddressType() {
        return addressType;
    }

    public AddressInfo getAddress() {
        return address;
    }
}
