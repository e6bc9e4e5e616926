/*
 * Extension functions that let each of the three source address types call its AddressConverter
 * conversion directly; each one only delegates, so all mapping rules live in AddressConverter.
 */
package cn.belvivo.autodrive.entrance.schumacher

import belvivo.sdk.map.base.model.CaocaoAddressInfo

import cn.belvivo.autodrive.module.address.entity.StationAddressItem
import cn.belvivo.common.sqlDTO.AddressInfo

fun CaocaoAddressInfo.toCommonAddressFromCaocao(): CommonAddress {
    return AddressConverter.fromCaocaoAddressInfo(this)
}

fun StationAddressItem.toCommonAddressFromStation(): CommonAddress {
    return AddressConverter.fromStationAddressItem(this)
}

fun AddressInfo.toCommonAddressFromAddressInfo(): CommonAddress {
    return AddressConverter.fromAddressInfo(this)
}
