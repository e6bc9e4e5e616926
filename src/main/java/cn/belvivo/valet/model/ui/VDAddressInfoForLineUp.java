/*
 * Wraps an address with a type string that marks it as the start, middle or end point, using the
 * three constants below.
 */
package cn.belvivo.valet.model.ui;

import cn.belvivo.common.sqlDTO.AddressInfo;

public class VDAddressInfoForLineUp {

    public static final String START_TYPE = "START_TYPE";
    public static final String MID_TYPE = "MID_TYPE";
    public static final String END_TYPE = "END_TYPE";

    //地址类型，起点 START_TYPE、中间点 MID_TYPE、终点 END_TYPE
    private String AddressType;
    private AddressInfo addressInfo;


    /**
     * Sets only the address. The type stays null until setAddressType is called, and that setter
     * accepts any string, not just the three constants.
     */
    public VDAddressInfoForLineUp(AddressInfo addressInfo) {
        this.addressInfo = addressInfo;
    }

    public AddressInfo getAddressInfo() {
        return addressInfo;
    }

    public String getAddressType() {
        return AddressType;
    }

    public void setAddressInfo(AddressInfo addressInfo) {
        this.addressInfo = addressInfo;
    }

    public void setAddressType(String addressType) {
        AddressType = addressType;
    }
}
