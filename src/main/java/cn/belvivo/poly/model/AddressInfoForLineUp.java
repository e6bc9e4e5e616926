/*
 * Pairs an AddressInfo with a tag that marks its place in a route as start, middle or end, using
 * the three constants below. The constructor sets only the address, so the tag stays null until
 * setAddressType is called.
 */
package cn.belvivo.poly.model;

import cn.belvivo.common.sqlDTO.AddressInfo;

public class AddressInfoForLineUp {


    public static final String START_TYPE = "START_TYPE";
    public static final String MID_TYPE = "MID_TYPE";
    public static final String END_TYPE = "END_TYPE";


    public AddressInfoForLineUp(AddressInfo addressInfo) {
        this.addressInfo = addressInfo;
    }

    private AddressInfo addressInfo;
    /**
     * A plain String, not an enum, so any value is accepted; compare it to the constants with
     * equals.
     */
    private String AddressType;

    public AddressInfo getAddressInfo() {
        return addressInfo;
    }

    public void setAddressInfo(AddressInfo addressInfo) {
        this.addressInfo = addressInfo;
    }

    public String getAddressType() {
        return AddressType;
    }

    public void setAddressType(String addressType) {
        AddressType = addressType;
    }
}
