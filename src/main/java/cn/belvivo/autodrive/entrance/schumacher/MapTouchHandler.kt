/*
 * Map touch listener for the home fragment. On finger down it marks the address as picked and
 * resets the pick-point manager's state. On each move it refreshes the picker. Other actions are
 * ignored.
 */
package cn.belvivo.autodrive.entrance.schumacher

import android.view.MotionEvent

import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapTouchListener

import cn.belvivo.autodrive.entrance.schumacher.addresspick.HomeRpManager

class MapTouchHandler(private val fragment: HomeFragment) : CaocaoOnMapTouchListener {
    override fun onTouch(event: MotionEvent) {
        if (event.action == MotionEvent.ACTION_DOWN) {
            fragment.addressPicked = true
            if (fragment.rpManager != null) {
                fragment.rpManager?.resetState()
            }
        } else if (event.action == MotionEvent.ACTION_MOVE) {
            if (fragment.rpManager != null) {
                fragment.rpManager?.refreshPicker()
            }
        }
    }
}
