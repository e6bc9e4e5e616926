/*
 * Converts three address models into CommonAddress by serializing each with fastjson and parsing
 * the JSON back. Fields are matched by property name, and any CommonAddress field without a
 * matching source property keeps its default.
 */
package cn.belvivo.autodrive.entrance.schumacher

import belvivo.sdk.map.base.model.CaocaoAddressInfo

import cn.belvivo.autodrive.module.address.entity.StationAddressItem
import cn.belvivo.common.sqlDTO.AddressInfo

import com.alibaba.fastjson.JSON

object AddressConverter {
    @JvmStatic
    fun fromCaocaoAddressInfo(caocaoAddressInfo: CaocaoAddressInfo): CommonAddress {
        val jsonString = JSON.toJSONString(caocaoAddressInfo)
        return JSON.parseObject(jsonString, CommonAddress::class.java)
    }

    @JvmStatic
    fun fromStationAddressItem(stationAddressItem: StationAddressItem): CommonAddress {
        val jsonString = JSON.toJSONString(stationAddressItem)
        val address = JSON.parseObject(jsonString, CommonAddress::class.java)
        // The station label is held in name, which the name-based round trip does not map to
        // title, so it is copied across here.
        address.title = stationAddressItem.name
        return address
    }

    @JvmStatic
    fun fromAddressInfo(addressInfo: AddressInfo): CommonAddress {
        val jsonString = JSON.toJSONString(addressInfo)
        return JSON.parseObject(jsonString, CommonAddress::class.java)
    }
}
