/*
 * Declares what a host screen must do during address picking: show map markers, take a picked
 * start or end address, reset or clear itself, pad the map, and move, refresh or close the pick-up
 * point picker.
 */
package cn.belvivo.autodrive.entrance.schumacher.addresspick

import android.content.Intent

import belvivo.sdk.map.adapter.map.model.CaocaoMarker
import belvivo.sdk.map.base.model.CaocaoLatLng

import cn.belvivo.autodrive.entrance.schumacher.CommonAddress

interface AddressPickView {
  fun showMarker(marker: CaocaoMarker<*, *>)
  /**
   * isEnd is true when commonAddress is the destination and false for the start; commonAddress may
   * be null.
   */
  fun onAddressPicked(isEnd: Boolean, commonAddress: CommonAddress?)
  fun resetState()
  fun clear()
  fun setMapPadding(left: Int, top: Int, right: Int, bottom: Int)
  /**
   * Centres the picker on latLng and asks for the pick-up points there (forceRequest asks again).
   */
  fun updatePoint(
    latLng: CaocaoLatLng,
    cityCode: String,
    useScene: Int,
    poiId: String,
    forceRequest: Boolean
  )

  fun refreshPicker()
  fun dismissPicker()
  fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}
