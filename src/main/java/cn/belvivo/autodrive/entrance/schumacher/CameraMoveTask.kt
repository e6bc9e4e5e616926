/*
 * Runnable that reattaches the home fragment's camera listener, records the camera as idle at the
 * given point, cancels the pending fallback runnable and queries the start point there.
 */
package cn.belvivo.autodrive.entrance.schumacher

import belvivo.sdk.map.base.model.CaocaoLatLng

class CameraMoveTask(
    private val fragment: HomeFragment,
    private val latLng: CaocaoLatLng
) : Runnable {

    override fun run() {
        fragment.mapFragment?.map?.setOnCameraChangeListener(fragment.cameraChangeListener)

        fragment.cameraIdle = true
        fragment.currentLatLng = latLng

        fragment.mainHandler?.removeCallbacks(fragment.cameraFallbackRunnable)
        fragment.queryStartPoint(latLng, false)
    }
}
