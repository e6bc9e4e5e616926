/*
 * Mutable POI record carried in search results, holding display text, region codes, main, entrance
 * and exit coordinates, and optional sub-POIs.
 */
package belvivo.sdk.voice.model

class PoiBean {
    var uicAddressType: Int = 0
    var title: String? = null
    var address: String? = null
    var cityCode: String? = null
    var cityName: String? = null
    var adCode: String? = null
    var adName: String? = null
    var poiId: String? = null
    var poiTypeCode: String? = null
    var lat: Double = 0.0
    var lng: Double = 0.0
    var entrLat: Double = 0.0
    var entrLng: Double = 0.0
    var exitLat: Double = 0.0
    var exitLng: Double = 0.0
    var poiType: String? = null
    var businessArea: String? = null
    var poiSource: Int = 0
    var tag: Int = 0//搜索标签
    var subPois: List<SubPoiBean>? = null

    /**
     * Requires both coordinates to be above zero, so the 0.0 defaults fail; lat 31.2 with lng 0.0
     * gives false.
     */
    val isValid: Boolean
        get() = lat > 0 && lng > 0
}
