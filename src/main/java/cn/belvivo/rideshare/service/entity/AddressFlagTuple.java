/*
 * Pairs one map address with a boolean flag; both are set only by the constructor, which takes the
 * flag first and the address second.
 */
package cn.belvivo.rideshare.service.entity;

import belvivo.sdk.map.base.model.CaocaoAddressInfo;

public class AddressFlagTuple {
    private CaocaoAddressInfo address;
    private boolean flag;

    public AddressFlagTuple(boolean flag, CaocaoAddressInfo address) {
        this.address = address;
        this.flag = flag;
    }

    public CaocaoAddressInfo getAddress() {
        return address;
    }

    public boolean getFlag() {
        return flag;
    }

}
