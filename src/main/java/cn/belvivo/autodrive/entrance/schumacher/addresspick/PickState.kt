/*
 * Mutable holder for a pick's address, coordinates, type, placeholder text and confirmed flag.
 */
package cn.belvivo.autodrive.entrance.schumacher.addresspick

import belvivo.sdk.map.base.model.CaocaoLatLng

class PickState {
  var address: String? = null
  var location: CaocaoLatLng = CaocaoLatLng()
  var type = 0
  var placeholder: String = ""
  var confirmed: Boolean = false
}
