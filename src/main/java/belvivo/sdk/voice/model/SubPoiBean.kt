/*
 * Plain holder for a child POI listed under PoiBean.subPois; distance arrives as text, not as a
 * number.
 */
package belvivo.sdk.voice.model

class SubPoiBean {

    var poiId: String? = null

    var title: String? = null

    var subPoiTitle: String? = null

    var subtype: String? = null

    var poiTypeCode: String? = null

    var address: String? = null

    var lat: Double = 0.toDouble()

    var lng: Double = 0.toDouble()

    var useRatio: Int = 0

    var distance: String? = null
}
