/*
 * Wraps an AddressInfo with a type tag meant to hold one of the start, end or mid-stop constants.
 * The constructor sets only the address, so the type stays null until setAddressType is called.
 */
package cn.belvivo.customer.model;

import cn.belvivo.common.sqlDTO.AddressInfo;

public class AddressInfoForLineUp {
    public final static String START_TYPE = "START_TYPE";
    public final static String END_TYPE = "END_TYPE";
    /*中途停靠点*/
    public final static String MID_TYPE = "MID_TYPE";
    private String AddressType;
    private AddressInfo addressInfo;

    public AddressInfoForLineUp(AddressInfo addressInfo) {
        this.addressInfo = addressInfo;
    }

    public String getAddressType() {
        return AddressType;
    }

    public void setAddressType(String addressType) {
        AddressType = addressType;
    }

    public AddressInfo getAddressInfo() {
        return addressInfo;
    }

    public void setAddressInfo(AddressInfo addressInfo) {
        this.addressInfo = addressInfo;
    }
}
