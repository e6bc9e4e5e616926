package cn.belvivo.customer.util

import belvivo.sdk.map.adapter.map.smove.dto.CaocaoMapElement
import belvivo.sdk.map.base.model.CaocaoLatLng
import belvivo.sdk.strategy.base.route.CaocaoPoiLatLng


/**
 * 将 CaocaoMapElement 转换为 LatLng 对象
 */
fun CaocaoMapElement.toLatLng(): CaocaoLatLng {
    // Copies lat and lng into a new CaocaoLatLng; no coordinate system conversion is done.
    return this.convertToLatLng()
}

/**
 * 将 LatLng 转换为 CaocaoPoiLatLng 对象
 */
fun CaocaoLatLng.toPoiLatLng(): CaocaoPoiLatLng {
    return this.convertToPoiLatLng()
}

/**
 * 将 CaocaoMapElement 转换为 LatLng 对象
 * @return CaocaoLatLng 对象，表示该地图元素的经纬度坐标
 */
private fun CaocaoMapElement.convertToLatLng(): CaocaoLatLng {
    return CaocaoLatLng(this.lat, this.lng)
}

/**
 * 将 LatLng 对象转换为 CaocaoPoiLatLng 对象
 * @return CaocaoPoiLatLng 对象，包含经纬度坐标
 */
private fun CaocaoLatLng.convertToPoiLatLng(): CaocaoPoiLatLng {
    // Values pass through unchanged, in latitude then longitude order, matching the constructor.
    val latitude = this.lat
    val longitude = this.lng
    return CaocaoPoiLatLng(latitude, longitude)
}
