/*
 * Pairs a map car element with a CarAction (default ADD) and its optional marker and moving-point
 * overlay, both null until set.
 */
package cn.belvivo.customer.util

import android.annotation.SuppressLint

import belvivo.sdk.map.adapter.map.model.CaocaoMarker
import belvivo.sdk.map.adapter.map.smove.dto.CaocaoMapElement

import com.amap.api.maps.utils.overlay.MovingPointOverlay

@SuppressLint("OverrideDetector")
data class CarInfo(
    var car: CaocaoMapElement,
    var flag: CarAction = CarAction.ADD,
    var marker: CaocaoMarker<*, *>? = null,
    var movingOverlay: MovingPointOverlay? = null,
)
