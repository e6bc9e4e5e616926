/*
 * Validates pickup and dropoff coordinates against a list of operating-area polygons. On the first
 * broken rule it returns false and shows a one-button warning dialog. checkRideAddresses turns
 * CommonAddress values into coordinates and passes them to checkRideRoute, which uses
 * findPolygonContaining to find the area holding each point.
 */
package cn.belvivo.autodrive.entrance.schumacher

import android.app.Activity

import belvivo.cccx.ui.ui.views.DialogUtil
import belvivo.sdk.map.adapter.map.model.CaocaoPolygon
import belvivo.sdk.map.base.model.CaocaoLatLng

object GeoFenceChecker {

    @JvmStatic
    fun findPolygonContaining(aresList: List<*>, latLng: CaocaoLatLng): CaocaoPolygon<*, *>? {
        for (area in aresList) {
            if (area is CaocaoPolygon<*, *> && area.contains(latLng)) {
                return area
            }
        }
        return null
    }

    @JvmStatic
    fun checkRideRoute(
        activity: Activity?, 
        pickUp: CaocaoLatLng?, 
        dropOff: CaocaoLatLng?, 
        aresList: ArrayList<*>?, 
        singleClickListener: DialogUtil.SingleClickListener?
    ): Boolean {
        // If no areas are loaded, nothing is restricted: a null or empty list passes every route.
        if (aresList.isNullOrEmpty()) return true
        
        // A pickup given alone is only checked for membership. A null pickup, with or without a
        // dropoff, falls through and passes.
        if (pickUp != null && dropOff == null) {
            if (findPolygonContaining(aresList, pickUp) == null) {
                showWarning(activity, "抱歉，您选择的上车点不在运营区域内，请在绿圈内选择上车点", singleClickListener)
                return false
            }
        } else if (pickUp != null && dropOff != null) {
            // The dropoff is checked before the pickup, so when both are outside an area the user
            // sees the dropoff warning.
            val dropOffArea = findPolygonContaining(aresList, dropOff)
            if (dropOffArea == null) {
                showWarning(activity, "抱歉，您选择的下车点不在运营区域内，请在绿圈内选择下车点", singleClickListener)
                return false
            }
            val pickUpArea = findPolygonContaining(aresList, pickUp)
            if (pickUpArea == null) {
                showWarning(activity, "抱歉，您选择的上车点不在运营区域内，请在绿圈内选择上车点", singleClickListener)
                return false
            }
            // Both points must resolve to the same polygon, compared with equals. Each point takes
            // its first matching area, so a point inside an overlap is tested against that first
            // area only.
            if (pickUpArea != dropOffArea) {
                showWarning(activity, "抱歉，您选择的上下车点不在同一运营区域内，请在同一运营区域选择上下车点", singleClickListener)
                return false
            }
        }
        return true
    }

    @JvmStatic
    fun checkRideAddresses(
        activity: Activity?,
        pickUpAddress: CommonAddress?,
        dropOffAddress: CommonAddress?,
        aresList: ArrayList<*>?,
        singleClickListener: DialogUtil.SingleClickListener? = null
    ): Boolean {
        val pickUpLatLng = if (pickUpAddress == null) null else CaocaoLatLng(pickUpAddress.lat, pickUpAddress.lng)
        val dropOffLatLng = if (dropOffAddress != null) CaocaoLatLng(dropOffAddress.lat, dropOffAddress.lng) else null
        return checkRideRoute(activity, pickUpLatLng, dropOffLatLng, aresList, singleClickListener)
    }
    
    private fun showWarning(activity: Activity?, message: String, listener: DialogUtil.SingleClickListener?) {
        // For a missing, finishing or destroyed activity the dialog is skipped, but the check
        // still returns false.
        if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
            DialogUtil.showSingle(activity, message, "", "知道了", listener)
        }
    }
}
