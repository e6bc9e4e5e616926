/*
 * Shared serializable address model that converts to the database, SDK and station address types
 * by a fastjson round trip, matching fields by property name; toCaocaoLatLng instead builds the
 * coordinate directly from lat and lng.
 */
package cn.belvivo.autodrive.entrance.schumacher

import androidx.annotation.Keep

import belvivo.sdk.map.base.model.CaocaoAddressInfo
import belvivo.sdk.map.base.model.CaocaoLatLng

import cn.belvivo.autodrive.module.address.entity.StationAddressItem
import cn.belvivo.common.sqlDTO.AddressInfo

import com.alibaba.fastjson.JSON

import java.io.Serializable

/**
 * Keep stops code shrinking from removing or renaming these properties, which the name-based JSON
 * mapping depends on.
 */
@Keep
class CommonAddress : Serializable {
    var title: String? = null
    var address: String? = null
    var poiId: String? = null
    /**
     * Defaults of 0.0 mean an address parsed without coordinates sits at latitude 0, longitude 0
     * instead of failing.
     */
    var lat: Double = 0.0
    var lng: Double = 0.0
    var type: Int = 0
    var commonType: Int = 0
    var bpsType: Int = 0
    var searchKeyword: String? = null
    var routeFlag: Int = 0
    /**
     * These fields are non-null with empty defaults, so keys missing from the parsed JSON leave
     * them empty.
     */
    var cityCode: String = ""
    var cityName: String = ""
    var adName: String = ""
    var adCode: String = ""
    var ruleId: String = ""
    var typeCode: String = ""
    var typeDes: String = ""
    var stationId: String = ""
    var areaId: String = ""

    fun toAddressInfo(): AddressInfo {
        val jsonString = JSON.toJSONString(this)
        return JSON.parseObject(jsonString, AddressInfo::class.java)
    }

    fun toCaocaoAddressInfo(): CaocaoAddressInfo {
        val jsonString = JSON.toJSONString(this)
        return JSON.parseObject(jsonString, CaocaoAddressInfo::class.java)
    }

    fun toCaocaoLatLng(): CaocaoLatLng {
        return CaocaoLatLng(lat, lng)
    }

    fun toStationAddressItem(): StationAddressItem {
        val jsonString = JSON.toJSONString(this)
        val item = JSON.parseObject(jsonString, StationAddressItem::class.java)
        // Mirrors AddressConverter.fromStationAddressItem in reverse: title is written back into
        // the station item's name.
        item.name = title
        return item
    }
}
