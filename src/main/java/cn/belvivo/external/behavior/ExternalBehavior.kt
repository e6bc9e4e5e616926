/*
 * Shows an external order's car, route and info window on a map, acting as both the SCTX host and
 * the navigation map view. init must run first, because it fills the lateinit fields that every
 * other call reads. setPickUp, setWaiting and setDriving record the order state, push it to the
 * info window and call update. On its first successful run, update builds an
 * ExternalBehaviorHelper, and later runs update that helper's car position and end point. The
 * helper reports route time and mileage back through helperCallback, which caches them, refreshes
 * the info window, forwards them and may re-fit the camera.
 */
package cn.belvivo.external.behavior

import android.annotation.SuppressLint
import android.content.Context

import belvivo.sdk.log.Logger2 as SdkLogger
import belvivo.sdk.map.adapter.map.CaocaoMap
import belvivo.sdk.map.adapter.map.model.CaocaoBasePointOverlay
import belvivo.sdk.map.adapter.sctx.model.CaocaoPassengerRouteManager
import belvivo.sdk.map.base.model.CaocaoLatLng
import belvivo.sdk.sctx.utils.InfoWindowFactory
import belvivo.sdk.sctx.OrderInfo2
import belvivo.sdk.sctx.RoutePoint
import belvivo.sdk.sctx.SctxConfig
import belvivo.sdk.sctx.SctxManager
import belvivo.sdk.sctx.infowindow.InfoWindow
import belvivo.sdk.sctx.route.component.OverlayFactory
import belvivo.sdk.sctx.route.component.SctxHost
import belvivo.sdk.sctx.route.plan.NavigationMapView

import cn.belvivo.external.behavior2.ExternalBehaviorHelper

/**
 * 外部订单在地图上展示车辆、路线和信息窗
 */
@SuppressLint("OverrideDetector")
class ExternalBehavior(private val orderNo: String) : SctxHost, NavigationMapView {

    /**
     * Set by setStatusText, then passed to the helper as the car image URL, both when the helper
     * is built and on each later update.
     */
    private var extraInfo: String? = null

    // 当前订单状态：1 接驾中，2 等待中，3 行程中
    private var orderState = 0

    // 缓存路线时间
    private var time: Long = 0

    // 缓存路线里程
    private var mileage = 0f

    /**
     * The lateinit fields here are assigned only in init, so reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var context: Context

    private lateinit var options: SctxConfig

    private lateinit var order: OrderInfo2

    /**
     * Stays null until updateRouteHelper finds a non-null start or end point, so until then the
     * calls guarded with ?. do nothing.
     */
    private var externalHelper: ExternalBehaviorHelper? = null

    private lateinit var map: CaocaoMap<*, *>

    private lateinit var sctxInfoWindow: InfoWindow

    /**
     * Raw time and mileage are cached for getElapsedMillis and getMapZoom. Only the info window
     * gets values passed through titleProvider, while progressCallback gets the raw ones.
     */
    private val helperCallback: ExternalBehaviorHelper.RouteCallback = object : ExternalBehaviorHelper.RouteCallback {
        // When titleProvider is null, both the info window and progressCallback get the same raw
        // values. The final zoomIfNeeded re-fits the camera on every route update while
        // options.isEnabled is true.
        override fun onRouteUpdated(time: Long, mileage: Float) {
            this@ExternalBehavior.time = time
            this@ExternalBehavior.mileage = mileage

            val titleProvider = options.titleProvider

            val displayTime = if (titleProvider != null) {
                titleProvider.convertTime(time)
            } else {
                time
            }

            val displayMileage = if (titleProvider != null) {
                titleProvider.convertDistance(mileage)
            } else {
                mileage
            }
            // 更新infowindow
            sctxInfoWindow.updateTimeAndMileage(displayTime, displayMileage)
            //更新回调
            options.progressCallback?.onTimeAndMileage(time, mileage)
            zoomIfNeeded()

        }

    }

    override fun getInfoWindow2(): InfoWindow = sctxInfoWindow

    override fun getElapsedMillis(): Long = time

    override fun getMapZoom(): Float = mileage

    override fun getPassengerRouteManager(): CaocaoPassengerRouteManager<*, *>? = null

    override fun destroy() {
        externalHelper?.onDestroy()
    }

    override fun refreshView() {
        externalHelper?.getCarMarker()?.showInfoWindow()
    }

    override fun setDrawPassedTrace(drawPassed: Boolean) {

    }

    override fun setNavigationLineMargin(left: Int, top: Int, right: Int, bottom: Int) {
        externalHelper?.setNavigationLineMargin(left, top, right, bottom)

    }


    override fun setStatusText(statusText: String?) {
        extraInfo = statusText
    }

    /**
     * Every state setter and update depend on options, order and sctxInfoWindow, which are read
     * here.
     */
    override fun init(sctxManager: SctxManager) {
        context = sctxManager.context
        map = sctxManager.mapFragment.map
        options = sctxManager.provider
        order = sctxManager.addressDisplay
        sctxInfoWindow = options.navigator
        sctxInfoWindow.init(context, this, options)
    }


    override fun setComplete() {
    }

    /**
     * routeStyle is notified on every call, but the info window and the map are refreshed only
     * when the state actually changes.
     */
    override fun setDriving(duration: Long) {
        options.routeStyle?.onStateChanged(InService)
        if (orderState != InService) {
            orderState = InService
            sctxInfoWindow.updateOrderState(InService)
            update()
        }
    }

    override fun priority() = 3


    override fun setPickUp() {
        options.routeStyle?.onStateChanged(PickupStage)
        if (orderState != PickupStage) {
            orderState = PickupStage
            sctxInfoWindow.updateOrderState(PickupStage)
            update()
        }
    }

    override fun setVisible(visible: Boolean) {
        externalHelper?.setVisible(visible)
        sctxInfoWindow.setVisible(visible)
    }

    /**
     * waitTime is pushed only when entering the waiting state, so later calls with a new waitTime
     * while already waiting leave the info window unchanged.
     */
    override fun setWaiting(waitTime: Long) {
        options.routeStyle?.onStateChanged(InWaiting)
        if (orderState != InWaiting) {
            orderState = InWaiting
            sctxInfoWindow.updateOrderState(InWaiting)
            sctxInfoWindow.updateWaitTime(waitTime)
            update()
        }
    }

    /**
     * 订单状态变更时调用，用于更新路线状态
     */
    private fun updateRouteHelper() {
        // Once the helper exists, the state is applied to it in place: the route line is paused
        // while waiting and resumed otherwise.
        val isWaiting = orderState == InWaiting
        val isInservice = orderState == InService


        if (externalHelper != null) {
            SdkLogger.log("ExternalBehavior", "externalHelper != null")
            externalHelper!!.setCarImageUrl(extraInfo)
            externalHelper!!.setOrderState(isInservice)
            if (isWaiting) {
                externalHelper?.pauseRouteLine()
            } else {
                externalHelper?.resumeRouteLine()
            }
            return
        }

        // This writes the endAddress field before the null check, so a null point is stored and
        // the helper is not built. A later update will try to build it again.
        endAddress = if (orderState == InService) {
            //行程中显示终点
            order.endPoint
        } else {
            //待接驾和等待显示起点
            order.startPoint
        }

        if (endAddress == null) {
            SdkLogger.log("ExternalBehavior", "endAddress == null")
            return
        }

        // When the helper is first built during pickup, it targets the start point and its route
        // is shown. A first build while waiting targets the start point too, but withRouteHidden
        // hides the route. withAutoFit uses the same options.isEnabled flag as zoomIfNeeded.
        externalHelper = ExternalBehaviorHelper.Builder2()
                .withContext(context)
                .withMap(map)
                .withOrderNo(orderNo)
                .withCarImageUrl(extraInfo)
                .withRouteListener(helperCallback)
                .withEndPoint(CaocaoLatLng(endAddress!!.latitude,
                        endAddress!!.longitude))
                .withInfoWindowAdapter(InfoWindowFactory.createInfoWindowAdapter(sctxInfoWindow, context))
                .withZIndex(60001f)
                .withInService(isInservice)
                .withAutoFit(options.isEnabled)
                .withRouteHidden(isWaiting)
                .build()

        // onCreate is called only after build, and only on the first creation, because later calls
        // return early above.
        externalHelper!!.onCreate()
    }

    /**
     * 更新司机位置
     */
    private fun updateDriverLocation() {
        val sctxUpdateCallback = options.eventListener
        if (sctxUpdateCallback == null) {
            SdkLogger.log("ExternalBehavior", "updateDriverLocation getSctxUpdateCallback is null ,return")
            return
        }
        // Without a helper, the location is fetched but only logged and dropped.
        val location = sctxUpdateCallback.getDriverLocation()

        if (externalHelper != null) {
            externalHelper!!.updateCarPosition(location)
        } else {
            SdkLogger.log("ExternalBehavior", "updateDriverLocation tencentRelayHelper = null")
        }
    }

    /**
     * 开启自动缩放时调整视野
     */
    private fun zoomIfNeeded() {
        if (options.isEnabled) {
            zoomToSpan()
        }
    }


    /**
     * 更新终点
     */
    private var endAddress: RoutePoint? = null
    /**
     * The start or end point is chosen by the same rule as in updateRouteHelper, so right after
     * the helper is built this re-sends the point the helper was built with. A missing
     * eventListener is only logged, since the listener is not used further here.
     */
    private fun updateEndPoint() {
        val sctxUpdateCallback = options.eventListener
        if (sctxUpdateCallback == null) {
            SdkLogger.log("ExternalBehavior", "getSctxUpdateCallback == null")
        }

        val address = if (orderState == InService) {
            //行程中显示终点
            order.endPoint
        } else {
            //待接驾和等待显示起点
            order.startPoint
        }

        if (address == null) {
            SdkLogger.log("ExternalBehavior", "getStartLocation is null")
            return
        }
        endAddress = address
        if (externalHelper != null) {
            externalHelper?.updateEndPoint(CaocaoLatLng(address.latitude,
                    address.longitude))
        } else {
            SdkLogger.log("ExternalBehavior", "updateEndPoint tencentRelayHelper = null")
        }
    }

    /**
     * The order matters here. The helper must be created first, because updateDriverLocation and
     * updateEndPoint only act on an existing helper and otherwise just log.
     */
    override fun update() {
        SdkLogger.log("ExternalBehavior", "update")
        updateRouteHelper()
        updateDriverLocation()
        updateEndPoint()
        sctxInfoWindow!!.update()
    }

    override fun zoomToSpan() {
        externalHelper?.scheduleFitCamera()
    }

    /**
     * A new overlay is created from this host on every call.
     */
    override fun getCarMarker(): CaocaoBasePointOverlay<*, *> = OverlayFactory.createOverlay(this)

    /**
     * orderState starts at 0, which matches none of these constants, so the first call to any
     * state setter always takes its change branch and calls update.
     */
    companion object {
        // 订单状态
        private const val PickupStage = 1
        private const val InWaiting = 2
        private const val InService = 3
    }

}
