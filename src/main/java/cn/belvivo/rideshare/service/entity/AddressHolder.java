/*
 * Wraps one map address in a public field that callers can read or replace directly.
 */
package cn.belvivo.rideshare.service.entity;

import belvivo.sdk.map.base.model.CaocaoAddressInfo;

public class AddressHolder {
    public CaocaoAddressInfo address;
    public AddressHolder(CaocaoAddressInfo address) {
        this.address = address;
    }
}
