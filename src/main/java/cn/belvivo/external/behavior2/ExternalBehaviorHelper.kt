/*
 * Draws a driver's car marker and the part of a planned route still ahead of it on a CaocaoMap,
 * then refits the camera around the car, the end point and that line. Position and end-point
 * changes go through postUpdateRoute, which posts one updateRoute on the main looper. updateRoute
 * zips a server route query with a fee query and hands the pair to drawRouteAndCar. The fee query
 * is a server call while inService, and otherwise a local drive search from driverPoint to
 * builder.endPoint. drawRouteAndCar trims the route at the driver's projection onto the nearest
 * segment, redraws the marker and polyline, and reports duration and distance to the builder's
 * RouteCallback. Objects stay hidden until onCreate sets visible, and after onDestroy late results
 * are dropped through isDestroy.
 */
package cn.belvivo.external.behavior2

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils

import belvivo.sdk.map.adapter.map.CaocaoMap
import belvivo.sdk.map.adapter.map.callback.CaocaoInfoWindowAdapter
import belvivo.sdk.map.adapter.map.model.CaocaoBitmapDescriptor
import belvivo.sdk.map.adapter.map.model.CaocaoMarker
import belvivo.sdk.map.adapter.map.model.CaocaoPolyline
import belvivo.sdk.map.adapter.map.model.CaocaoPolylineOptions
import belvivo.sdk.map.adapter.search.listener.CaocaoRouteListener
import belvivo.sdk.map.adapter.search.model.CaocaoDriveRoutePath
import belvivo.sdk.map.adapter.search.model.CaocaoDriveRouteQuery
import belvivo.sdk.map.adapter.search.model.CaocaoWalkRoutePath
import belvivo.sdk.map.amap.map.model.ACameraUpdateFactory
import belvivo.sdk.map.base.model.CaocaoLatLng
import belvivo.sdk.map.cmap.map.CCMap
import belvivo.sdk.map.cmap.search.CCSearch
import belvivo.sdk.sctx.utils.DisplayUtils
import belvivo.sdk.sctx.utils.MapOverlayUtils
import belvivo.sdk.sctx.utils.MarkerIconLoader
import belvivo.sdk.log.Logger3
import belvivo.sdk.strategy.route.util.GzipUtil
import belvivo.cccx.wrapper.base.state.EnvHelper
import belvivo.cccx.wrapper.base.net.BaseBizSubscriber
import com.belvivo.rxretrofit.RetrofitClient
import cn.belvivo.external.api.CancelApiService

import cn.belvivo.external.R
import cn.belvivo.external.sctx.entity.ExternalCurrentRouterInfo
import cn.belvivo.external.sctx.entity.ExternalCurrentRouterItem
import cn.belvivo.external.sctx.entity.ExternalFeeInfo
import cn.belvivo.external.sctx.entity.ExternalOriginRouterInfo
import cn.belvivo.external.sctx.entity.ExternalWrapperInfo

import com.alibaba.fastjson.JSON

import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

import kotlin.math.max
import kotlin.math.min

/**
 * Holds a single Builder2 instance for its whole life and writes back into it: endPoint,
 * carImageUrl, isRouteHidden and inService change after build, so the builder also serves as live
 * state.
 */
@SuppressLint("OverrideDetector")
class ExternalBehaviorHelper(private val builder: Builder2) {
    /**
     * Last accepted driver position. It is set only by updateCarPosition, and every path that
     * posts updateRoute sets it first, so the local fee query can dereference it.
     */
    private var driverPoint: CaocaoLatLng? = null
    /**
     * Recreated on every draw because drawCarMarker removes the old marker first, so callers
     * should not keep a reference across updates.
     */
    private var carMarker: CaocaoMarker<*, *>? = null
    /**
     * Holds only the remaining part of the route and is replaced on each draw; fitCameraToRoute
     * reads its points to build the camera bounds.
     */
    private var routeLine: CaocaoPolyline<*, *>? = null // 原始Polyline
    /**
     * Starts false, so markers and lines created before onCreate are added hidden.
     */
    private var visible = false
    /**
     * Checked by the zip subscriber and by the drive-search callback so that results arriving
     * after onDestroy draw nothing.
     */
    private var isDestroy = false
    /**
     * Last reported values, set in drawRouteAndCar just before RouteCallback is invoked.
     */
    private var durationSeconds: Long = 0
    private var distanceMeters = 0f

    // 图标加载与接口
    private var imageLoader: MarkerIconLoader? = null
    /**
     * Built once in init from RetrofitClient against the EnvHelper.getBaseCap() base and used for
     * both the fee and the route requests.
     */
    private var api: CancelApiService


    /** 路线导航Padding  */
    private var paddingLeft = 0
    private var paddingTop = 0
    private var paddingRight = 0
    private var paddingBottom = 0


    /**
     * Two separate Handler objects share the main looper, so postUpdateRoute's
     * removeCallbacksAndMessages(null) on updateHandler never cancels a camera fit pending on
     * refreshHandler.
     */
    private var refreshHandler: Handler? = null
    private var updateHandler: Handler? = null
    /**
     * Holds at most one zip subscription at a time, because updateRoute clears it before adding
     * the next one.
     */
    private var compositeSubscription: CompositeSubscription? = null


    /**
     * Setters kept private can only be filled through the with-methods; the public ones are also
     * rewritten by the helper after build.
     */
    class Builder2 {
        var context: Context? = null
            private set
        var map: CaocaoMap<*, *>? = null
            private set
        var endPoint: CaocaoLatLng? = null
        var carImageRes: Int = 0
            private set
        var carImageUrl: String? = null
        var infoWindowAdapter: CaocaoInfoWindowAdapter? = null
            private set
        var zIndex: Float = 0f
            private set
        var isRouteHidden: Boolean = false
        var isAutoFit: Boolean = false
            private set
        var inService: Boolean = false
        /**
         * lateinit, so withOrderNo must be called before any updateRoute runs, or reading it
         * throws UninitializedPropertyAccessException.
         */
        lateinit var orderNo: String
        var mRouteListener: RouteCallback? = null
            private set


        fun withContext(context: Context?) = apply { this.context = context }
        fun withMap(map: CaocaoMap<*, *>?) = apply { this.map = map }
        fun withEndPoint(endPoint: CaocaoLatLng?) = apply { this.endPoint = endPoint }
        fun withCarImageUrl(url: String?) = apply { this.carImageUrl = url }
        fun withInService(inService: Boolean) = apply { this.inService = inService }
        fun withInfoWindowAdapter(adapter: CaocaoInfoWindowAdapter?) =
            apply { this.infoWindowAdapter = adapter }

        fun withZIndex(zIndex: Float) = apply { this.zIndex = zIndex }
        fun withRouteHidden(hidden: Boolean) = apply { this.isRouteHidden = hidden }
        fun withAutoFit(autoFit: Boolean) = apply { this.isAutoFit = autoFit }
        fun withOrderNo(orderNo: String) = apply { this.orderNo = orderNo }

        fun withRouteListener(callback: RouteCallback?) = apply { this.mRouteListener = callback }


        /**
         * Passes this same instance in, so later changes made through the helper are visible to
         * whoever holds the builder.
         */
        fun build(): ExternalBehaviorHelper {
            return ExternalBehaviorHelper(this)
        }
    }

    /**
     * Called on the main thread after each draw that had fee info, with the seconds and meters
     * computed in drawRouteAndCar.
     */
    fun interface RouteCallback {
        fun onRouteUpdated(duration: Long, distance: Float)
    }

    /**
     * Default paddings are 80 dp left and top, 120 dp right and 150 dp bottom, converted to
     * pixels; they apply until setNavigationLineMargin replaces them.
     */
    init {
        Logger3.info(TAG, "init")
        refreshHandler = Handler(Looper.getMainLooper())
        updateHandler = Handler(Looper.getMainLooper())
        imageLoader = MarkerIconLoader()
        api = RetrofitClient.getInstance().getHttpInterface(EnvHelper.getBaseCap(), CancelApiService::class.java)
        paddingLeft = DisplayUtils.dpToPx(80f)
        paddingRight = DisplayUtils.dpToPx(120f)
        paddingTop = DisplayUtils.dpToPx(80f)
        paddingBottom = DisplayUtils.dpToPx(150f)

        compositeSubscription = CompositeSubscription()

    }

    /**
     * Resets isDestroy, so a helper that was destroyed can be started again.
     */
    fun onCreate() {
        Logger3.info(TAG, "onCreate")
        visible = true
        isDestroy = false
        builder.map?.setInfoWindowAdapter(builder.infoWindowAdapter)

    }

    /**
     * CompositeSubscription.clear unsubscribes in-flight requests but leaves the composite
     * reusable for a later onCreate; isDestroy still guards callbacks already queued.
     */
    fun onDestroy() {
        Logger3.info(TAG, "onDestroy")
        compositeSubscription?.clear()
        visible = false
        isDestroy = true

        refreshHandler?.removeCallbacks(refreshRunnable)
        routeLine?.remove()
        routeLine = null
        carMarker?.remove()
        carMarker = null
    }


    /**
     * 绘制车辆标记
     */
    private fun drawCarMarker(driverPoint: CaocaoLatLng?, start: CaocaoLatLng?) {
        // With no position nothing is drawn and any existing marker is kept.
        if (driverPoint == null) return
        // Removed before adding so that only one car marker exists on the map.
        carMarker?.remove()
        // 创建车辆图标
        var carIcon = builder.map?.addMarker(
            CCMap.getInstance().createMarkerOption().position(driverPoint)
                .anchor(0.5f, 0.5f)
                .visible(visible)
        )
        carMarker = carIcon
        carMarker?.setClickable(false)
        // Without a second point there is no direction, so the marker faces angle 0.
        if (start == null) {
            carMarker?.setRotateAngle(0f)
        } else {
            // The angle is computed from the car toward the next point; the marker takes it as 360
            // - rotation, so the map's rotation sense is the opposite of the one MapOverlayUtils returns.
            val rotation = MapOverlayUtils.calculateBearing(driverPoint, start, builder.map)
            carMarker?.setRotateAngle(360 - rotation)
        }


        // 设置车辆标记
        if (builder.carImageRes != 0) {
            carMarker?.setIcon(
                CCMap.getInstance().createBitmapDescriptorFactoryOption()
                    .fromResource(builder.carImageRes)
            )
        } else if (!TextUtils.isEmpty(builder.carImageUrl)) {
            // The loader sets the icon on this marker later; until then the marker shows the map's
            // default look.
            imageLoader?.scheduleMarkerIcon(builder.context, builder.carImageUrl, carMarker)
        } else {
            carMarker?.setIcon(
                CCMap.getInstance().createBitmapDescriptorFactoryOption()
                    .fromResource(R.mipmap.sdk_sctx_img_car)
            )
        }


        // 设置层级并显示信息窗口
        carMarker?.setZIndex(builder.zIndex)
        // Content comes from the infoWindowAdapter installed in onCreate.
        carMarker?.showInfoWindow()

    }


    /** 投影点到线段（限制在线段上）  */
    private fun projectOntoSegment(
        point: CaocaoLatLng, start: CaocaoLatLng, end: CaocaoLatLng
    ): CaocaoLatLng {
        // Works directly in degrees, with lng as x and lat as y, treating the two as a flat plane.
        val x = point.lng
        val y = point.lat
        val x1 = start.lng
        val y1 = start.lat
        val x2 = end.lng
        val y2 = end.lat

        val dx = x2 - x1
        val dy = y2 - y1
        // t is the position along the segment: for start (lng 0, lat 0), end (10, 0) and point (4,
        // 3), t = 40/100 = 0.4, giving (lng 4, lat 0); point (15, 2) gives t = 1.5, which is
        // clamped to 1 and so gives the end. If start equals end the division is 0/0, t is NaN,
        // and max/min pass the NaN through.
        val t = ((x - x1) * dx + (y - y1) * dy) / (dx * dx + dy * dy)
        val clampedT = max(0.0, min(1.0, t))


        // Arguments are lat then lng, the same order used for CaocaoLatLng elsewhere in this file.
        return CaocaoLatLng(y1 + clampedT * dy, x1 + clampedT * dx)
    }

    /**
     * 绘制标准路线线条
     */
    private fun drawRoutePolyline(remainingPoints: List<CaocaoLatLng>) {
        // 1. 清理旧的 Polyline
        routeLine?.remove()
        // The old line is cleared even when the map is missing, so a null map leaves no route on
        // screen.
        routeLine = null

        // 2. 准备 Options
        val map = builder.map ?: return

        // 基础配置
        val polylineOptions = CCMap.getInstance().createPolylineOption()
            .addAll(remainingPoints) // 只包含剩余路线的点
            .visible(visible && !builder.isRouteHidden)

            // 每一段都使用纹理列表中下标为 1 的纹理
            .setCustomTextureList(createRouteTextures())
            .setCustomTextureIndex(
                ArrayList<Int>(remainingPoints.size).apply {
                    // One index per point, all 1, so the whole remaining line uses the green
                    // texture at index 1 of createRouteTextures.
                    for (i in remainingPoints.indices) {
                        // 1 为 createRouteTextures 列表中的下标
                        add(1)
                    }
                }
            )
            .lineJoinType(CaocaoPolylineOptions.LineJoinType.LineJoinRound)
            .width(DisplayUtils.dpToPx(40f).toFloat())
            .zIndex(15f)

        // 3. 添加到地图
        routeLine = map.addPolyline(polylineOptions)
    }

    /**
     * 辅助方法：创建路线纹理列表
     */
    private fun createRouteTextures(): List<CaocaoBitmapDescriptor<*, *>> {
        // Order matters because setCustomTextureIndex selects by position: 0 and 1 green, 2
        // yellow, 3 orange, 4 red.
        val textures = ArrayList<CaocaoBitmapDescriptor<*, *>>()
        val factory = CCMap.getInstance().createBitmapDescriptorFactoryOption()

        textures.add(factory.fromResource(R.drawable.sdk_sctx_map_line_green))

        textures.add(
            CCMap.getInstance().createBitmapDescriptorFactoryOption()
                .fromResource(R.drawable.sdk_sctx_map_line_green)
        )

        textures.add(
            CCMap.getInstance().createBitmapDescriptorFactoryOption()
                .fromResource(R.drawable.sdk_sctx_map_line_yellow)
        )

        textures.add(
            CCMap.getInstance().createBitmapDescriptorFactoryOption()
                .fromResource(R.drawable.sdk_sctx_map_line_orange)
        )

        textures.add(
            CCMap.getInstance().createBitmapDescriptorFactoryOption()
                .fromResource(R.drawable.sdk_sctx_map_line_red)
        )

        return textures
    }

    /**
     * Splits the planned route at the driver's projection, places the car on it facing along the
     * route, and draws only what lies ahead.
     */
    private fun drawRouteFromPoints(
        etaInfo: ExternalFeeInfo,
        routerInfo: ExternalCurrentRouterInfo
    ) {
        // The driver position comes from the fee info: from the server while in service, or copied
        // from driverPoint by the local search.
        val driverPoint = CaocaoLatLng(etaInfo.driverLt, etaInfo.driverLg)

        // ========= 1. 无路线兜底 =========
        if (routerInfo.points.isNullOrEmpty()) {
            Logger3.info(TAG, "routeInfo.getPlanRoutes() = null")
            if (carMarker == null) {
                drawCarMarker(driverPoint, null)
            }
            return
        }

        // ========= 2. 提取导航路线 =========
        Logger3.info(TAG, "routerInfo.getPlanRoutes() not empty")

        // 原始导航路线（保留完整）
        val planPoints: List<CaocaoLatLng> = routerInfo.points
            .map { CaocaoLatLng(it.lt, it.lg) }

        // 剩余路线点
        val remainingPoints: List<CaocaoLatLng>

        // ========= 3. 查找最近点并投影 =========
        val nearestResult = findNearestPoint(planPoints, driverPoint)

        // 剩余路线的起点（投影点）
        val remainingStart = nearestResult?.second
        // Example: for points P0..P4 with the nearest segment P2–P3 at index 2 and projection Q,
        // the remaining route is [Q, P3, P4], and the car sits on Q facing P3.
        if (nearestResult != null && remainingStart != null) {
            val nearestIndex = nearestResult.first

            // 构建剩余路线
            val projectedPoints = ArrayList<CaocaoLatLng>()
            // The projection starts the line, so the drawn route begins exactly under the car
            // rather than at a past route point.
            projectedPoints.add(remainingStart)
            projectedPoints.addAll(
                routerInfo.points.subList(nearestIndex + 1, routerInfo.points.size)
                    .map { CaocaoLatLng(it.lt, it.lg) })
            remainingPoints = projectedPoints

            // 传入两个点来计算角度
            if (remainingPoints.size > 1) {
                // 方向点 A：司机投影后的最新位置
                val startPt = remainingPoints[0]
                // 方向点 B：下一个拐点（作为方向参考）
                val nextPt = remainingPoints[1]

                // 计算角度并绘制
                drawCarMarker(startPt, nextPt)
            } else {
                // 极端情况：到终点了，只剩一个点了
                // 方向可以用司机原始位置指向这个终点
                drawCarMarker(driverPoint, remainingStart)
            }

        } else {
            // ========= 无投影 =========
            val firstPoint = CaocaoLatLng(routerInfo.points[0].lt, routerInfo.points[0].lg)
            // Reached when findNearestPoint gives no projection, which always happens for a
            // single-point route.
            if (routerInfo.points.size > 1) {
                val nextPoint = CaocaoLatLng(routerInfo.points[0].lt, routerInfo.points[0].lg)
                val secondPoint = CaocaoLatLng(routerInfo.points[1].lt, routerInfo.points[1].lg)

                // 传入两个点
                drawCarMarker(nextPoint, secondPoint)

            } else {
                // 只有一个点
                routerInfo.points.add(
                    0,
                    ExternalCurrentRouterItem(driverPoint.lng, driverPoint.lat)
                )

                // 传入两个点
                drawCarMarker(driverPoint, firstPoint)

            }

            // In the single-point case routerInfo.points was prepended with an item built from the
            // driver position, so the line runs from the driver to that point; this changes the
            // received list in place.
            remainingPoints = routerInfo.points.map { CaocaoLatLng(it.lt, it.lg) }
        }

        // ========= 5. 仅绘制剩余路线 =========
        drawRoutePolyline(remainingPoints)
    }


    /**
     * Needs fee info to place the car; route duration and distance come from routeInfo even when
     * the fee info was built locally.
     */
    private fun drawRouteAndCar(wrapperInfo: ExternalWrapperInfo) {
        val routeInfo = wrapperInfo.routeInfo
        val etaInfo = wrapperInfo.middleFeeInfo

        // Fee info is null when the fee request or drive search failed or the helper was
        // destroyed. In that case no route is drawn, the callback is skipped, and the marker is
        // redrawn only if both driverPoint and a marker exist.
        if (etaInfo == null) {
            Logger3.info(TAG, "drawRouterAndCar etaInfo == null")
            // 兜底：只画一个车辆
            if (driverPoint != null && carMarker != null) {
                drawCarMarker(driverPoint, carMarker!!.position)
            }
            return
        }
        // Scales by 60 and 1000 into the seconds and meters fields, e.g. duration 12 becomes 720
        // and distance 3.5 becomes 3500.
        durationSeconds = routeInfo.duration * 60L
        distanceMeters =( routeInfo.distance * 1000).toFloat()
        // ========= 2. 绘制地图（重点） =========
        drawRouteFromPoints(etaInfo, routeInfo)

        // ========= 3. 通知外部（但不绘制） =========
        builder.mRouteListener?.onRouteUpdated(
            durationSeconds,
            distanceMeters
        )
    }


    /**
     * 查找最近的线段点
     */
    private fun findNearestPoint(
        routePoints: List<CaocaoLatLng>?,
        currentPoint: CaocaoLatLng
    ): Pair<Int, CaocaoLatLng?>? {
        // A segment needs two points, so any shorter list yields null and the caller uses its
        // fallback.
        if (routePoints == null || routePoints.isEmpty() || routePoints.size < 2) return null

        var minDistance = Float.Companion.MAX_VALUE
        var nearestSegmentIndex = 0
        var nearestPoint: CaocaoLatLng? = null

        // Checks every consecutive pair; the strict comparison keeps the earliest segment when two
        // are equally near. Three points give segments 0 and 1.
        for (i in 0 until routePoints.size - 1) {
            val segmentStart = routePoints[i]
            val segmentEnd = routePoints[i + 1]
            val projection = projectOntoSegment(currentPoint, segmentStart, segmentEnd)
            val distance = MapOverlayUtils.calculateDistance(currentPoint, projection)
            if (distance < minDistance) {
                minDistance = distance
                nearestSegmentIndex = i
                nearestPoint = projection
            }
        }

        // The index is the segment's start point, so the caller keeps points from index + 1 onward
        // after the projection.
        return Pair(nearestSegmentIndex, nearestPoint)
    }


    /**
     * Emits exactly one value and then completes, with null on failure, so the zip in updateRoute
     * always receives a pair.
     */
    private fun queryFeeInfo(orderNo: String): Observable<ExternalFeeInfo?> {
        return Observable.create<ExternalFeeInfo?> { subscriber ->
            if (builder.inService) {
                // While in service the fee info, including driver coordinates, comes from the
                // server.
                api.queryMiddleFee(orderNo).unsubscribeOn(Schedulers.io()).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(object : BaseBizSubscriber<ExternalFeeInfo?>() {
                        override fun onCCSuccess(data: ExternalFeeInfo?) {
                            subscriber.onNext(data)
                            subscriber.onCompleted()
                        }

                        // The base handling runs first; then null is emitted so that
                        // drawRouteAndCar takes its no-fee path.
                        override fun onFailed(code: Int, message: String?) {
                            super.onFailed(code, message)
                            subscriber.onNext(null)
                            subscriber.onCompleted()
                        }
                    })
            } else {
                // Outside service the fee info is made locally from a drive route search between
                // driverPoint and builder.endPoint; updateRoute has already checked that the end
                // point is non-null.
                val startLocation = CaocaoLatLng(
                    driverPoint!!.lat,
                    driverPoint!!.lng
                )
                val endLocation =
                    CaocaoLatLng(builder.endPoint!!.lat, builder.endPoint!!.lng)
                val query = CaocaoDriveRouteQuery(startLocation, endLocation)
                CCSearch.getInstance().createSearchManager().calculateDriveRoute(
                    builder.context, query,
                    5,
                    object : CaocaoRouteListener {
                        override fun onDriveRouteSearched(
                            drivePath: CaocaoDriveRoutePath?,
                            errorCode: Int
                        ) {
                            //检测请求数据
                            if (errorCode != 1000 || isDestroy || drivePath == null) {
                                subscriber.onNext(null)
                                subscriber.onCompleted()
                                return
                            }
                            val feeInfo = ExternalFeeInfo()
                            // Divides by 1000 and by 60, e.g. 4200 becomes 4.2 and 900 becomes 15.
                            feeInfo.distance = (drivePath.distance / 1000f).toDouble()
                            feeInfo.duration = (drivePath.duration / 60).toInt()
                            // The driver coordinates are copied in so that drawRouteFromPoints
                            // projects the same point that triggered the update.
                            feeInfo.driverLt = driverPoint!!.lat
                            feeInfo.driverLg = driverPoint!!.lng
                            subscriber.onNext(feeInfo)
                            subscriber.onCompleted()
                        }

                        override fun onWalkRouteSearched(
                            walkRoutePath: CaocaoWalkRoutePath?,
                            i: Int
                        ) {
                        }
                    })
            }
        }
    }


    /**
     * One shared instance, so removeCallbacks in scheduleFitCamera and onDestroy can find the
     * pending post by identity.
     */
    private val refreshRunnable = Runnable {
        fitCameraToRoute()
    }

    /**
     * 默认不做强制 camera 干预
     */
    fun scheduleFitCamera() {
        // Debounces the fit: each call restarts the 300 ms delay, so a burst of calls leads to one
        // camera move.
        if (!builder.isAutoFit) return
        refreshHandler?.removeCallbacks(refreshRunnable)
        refreshHandler?.postDelayed(refreshRunnable, 300L)
    }


    /** 更新车辆位置  */
    fun updateCarPosition(driverPoint: CaocaoLatLng?) {
        // 参数兜底
        if (driverPoint == null) {
            Logger3.info(TAG, "updateCarPosition is null ,return")
            return
        }

        // The first position is always taken. After that, a move is taken only when its distance
        // from the last accepted point exceeds MIN_DISTANCE; a 0.3 step is logged and dropped,
        // leaving driverPoint unchanged.
        val ds = this.driverPoint
        if (ds == null) {
            this.driverPoint = driverPoint
            Logger3.info(TAG, "updateCarPosition driverPoint == null postUpdateRoute")
            postUpdateRoute()

        } else {
            val dis = MapOverlayUtils.calculateDistance(ds, driverPoint)
            if (dis > MIN_DISTANCE) {
                this.driverPoint = driverPoint
                Logger3.info(TAG, "updateCarPosition distance > MIN_DISTANCE postUpdateRoute")
                postUpdateRoute()
            } else {
                Logger3.info(
                    TAG,
                    "updateCarPosition driverPoint != null && calculateLineDistance = $dis"
                )
            }

        }


    }

    /** 更新终点  */
    fun updateEndPoint(point: CaocaoLatLng?) {
        // End-point changes are ignored before the first driver position and when the builder
        // never had an end point. Equality is an exact comparison of both coordinates.
        if (driverPoint == null) {
            Logger3.info(TAG, "updateEndPoint driverPoint == null")
            return
        }
        if (point == null) {
            Logger3.info(TAG, "updateEndPoint point == null")
            return
        }

        val before = builder.endPoint
        if (before == null) {
            Logger3.info(TAG, "updateEndPoint builder.endPoint == null")
            return
        }

        if (before.lng == point.lng && before.lat == point.lat) {
            Logger3.info(TAG, "updateEndPoint builder.endPoint equals")
            return
        }
        builder.endPoint = point
        Logger3.info(TAG, "updateEndPoint postUpdateRoute")
        postUpdateRoute()
    }


    /** 更新车辆图片  */
    fun setCarImageUrl(url: String?) {
        // The stored URL is used by markers created later, though a non-zero carImageRes still
        // takes priority in drawCarMarker. The loaded bitmap goes onto whichever marker is current
        // when it arrives.
        if (url.isNullOrEmpty()) {
            Logger3.info(TAG, "setCarImageUrl TextUtils.isEmpty(url)")
            return
        }
        Logger3.info(TAG, "setCarImageUrl")
        builder.carImageUrl = url
        imageLoader?.scheduleBitmap(
            builder.context, url
        ) { bitmap ->
            carMarker?.setIcon(
                CCMap.getInstance().createBitmapDescriptorFactoryOption()
                    .fromBitmap(bitmap)
            )
        }

    }

    /**
     * 设置车路线导航的上下左右间隙
     */
    fun setNavigationLineMargin(left: Int, right: Int, top: Int, bottom: Int) {
        // The new paddings take effect at the next fit, and scheduleFitCamera does nothing unless
        // isAutoFit is set.
        paddingLeft = left
        paddingRight = right
        paddingTop = top
        paddingBottom = bottom
        Logger3.info(TAG, "setNavigationLineMargin")
        scheduleFitCamera()
    }

    /** 隐藏路线  */

    fun pauseRouteLine() {
        // Setting the flag makes drawRoutePolyline create later lines hidden too, not just the
        // current one.
        if (builder.isRouteHidden) {
            return
        }
        builder.isRouteHidden = true
        routeLine?.setVisible(false)
    }

    /** 恢复路线显示  */
    fun resumeRouteLine() {
        // The line is shown again only if the helper itself is visible.
        if (builder.isRouteHidden) {
            builder.isRouteHidden = false
            routeLine?.setVisible(visible)
        }
    }


    /** 更新订单状态  */
    fun setOrderState(inService: Boolean) {
        // Only picks the fee source and route type for the next updateRoute; it does not trigger a
        // refresh by itself.
        Logger3.info(TAG, "setOrderState")
        builder.inService = inService
    }


    /**
     * 设置路线和车辆的可见性
     */
    fun setVisible(visible: Boolean) {
        // The route stays hidden while paused even when visible is true.
        Logger3.info(TAG, "setVisible")
        this.visible = visible
        routeLine?.setVisible(visible && !builder.isRouteHidden)
        carMarker?.setVisible(visible)
        carMarker?.showInfoWindow()
        scheduleFitCamera()
    }

    /**
     * May be null, and returns a marker that the next draw replaces.
     */
    fun getCarMarker(): CaocaoMarker<*, *>? {
        return carMarker
    }

    /**
     * Drops any update not yet run, so several position or end-point changes before the main
     * thread gets to them lead to one updateRoute.
     */
    private fun postUpdateRoute() {
        updateHandler?.removeCallbacksAndMessages(null)
        updateHandler?.post { this.updateRoute() }
    }

    private fun updateRoute() {
        // Without an end point neither query is made and the map stays as it is.
        if (builder.endPoint == null) {
            Logger3.info(TAG, "updateRoute builder.endPoint == null")
            return
        }
        Logger3.info(TAG, "updateRoute")
        // Unsubscribes the previous request so that an older, slower result cannot draw over a
        // newer one.
        compositeSubscription?.clear()
        // zip waits for both sources; the route query is given type 2 while in service and 1
        // otherwise.
        val combine = Observable.zip(
            queryRouteInfo(
                builder.orderNo,
                if (builder.inService) 2 else 1
            ),
            queryFeeInfo(builder.orderNo)) { routeInfo, feeInfo ->
            ExternalWrapperInfo().apply {
                this.routeInfo = routeInfo

                this.middleFeeInfo = feeInfo
            }
        }
        val combineObservable = combine
            .unsubscribeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<ExternalWrapperInfo?>() {
                // Both sources report failure as a value rather than an error, so drawing
                // decisions all happen here.
                override fun onNext(wrapperInfo: ExternalWrapperInfo?) {
                    if (isDestroy) {
                        Logger3.info(TAG, "drawRouterAndCar isDestroy return")
                        return //已销毁
                    }
                    if (wrapperInfo == null) {
                        Logger3.info(TAG, "drawRouterAndCar ExternalWrapperInfo return")
                        return
                    }
                    // 一次性处理
                    drawRouteAndCar(wrapperInfo)
                }

                override fun onCompleted() {}
                override fun onError(e: Throwable?) {
                }
            })

        compositeSubscription?.add(combineObservable)
    }


    /**
     * Always emits one ExternalCurrentRouterInfo: a default one on null data, a parse failure or a
     * request failure, which drawRouteFromPoints then treats as having no points.
     */
    private fun queryRouteInfo(orderNo: String, type: Int): Observable<ExternalCurrentRouterInfo> {
        return Observable.create<ExternalCurrentRouterInfo> { routerInfoSubscriber ->
            api.queryRouteInfo(orderNo, type).unsubscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseBizSubscriber<ExternalOriginRouterInfo?>() {
                    override fun onCCSuccess(data: ExternalOriginRouterInfo?) {
                        if (data == null) {
                            //数据为空
                            routerInfoSubscriber.onNext(ExternalCurrentRouterInfo())
                            routerInfoSubscriber.onCompleted()
                            return
                        }
                        try {
                            val externalCurrentRouterInfo = ExternalCurrentRouterInfo()
                            externalCurrentRouterInfo.distance = data.getDistance()
                            externalCurrentRouterInfo.duration = data.getDuration()
                            // The coordinate array arrives gzip-compressed; it is decompressed and
                            // then parsed as a JSON array of route items, and any exception falls
                            // to the catch below.
                            val result = GzipUtil.gzipDecompress(data.getRouteCoordinateArray())
                            externalCurrentRouterInfo.points = JSON.parseArray(
                                result,
                                ExternalCurrentRouterItem::class.java
                            )
                            routerInfoSubscriber.onNext(externalCurrentRouterInfo)
                            routerInfoSubscriber.onCompleted()
                        } catch (throwable: Exception) {
                            //解析异常
                            routerInfoSubscriber.onNext(ExternalCurrentRouterInfo())
                            routerInfoSubscriber.onCompleted()
                        }
                    }

                    override fun onFailed(code: Int, message: String?) {
                        super.onFailed(code, message)
                        //接口请求失败
                        routerInfoSubscriber.onNext(ExternalCurrentRouterInfo())
                        routerInfoSubscriber.onCompleted()
                    }
                })
        }
    }

    /**
     * 移动视野适应路线
     */
    private fun fitCameraToRoute() {
        // Bounds cover the car (its marker position, else driverPoint), the end point and every
        // point of the current line, so the whole remaining route stays in view.
        val end = builder.endPoint ?: return
        // 没车辆没位置，没法 fit
        if (carMarker == null && driverPoint == null) return

        val bounds = ArrayList<CaocaoLatLng>()

        // 起点：优先 carMarker，其次 driverPoint
        if (carMarker != null) {
            if (carMarker!!.getPosition() != null) {
                bounds.add(carMarker!!.getPosition())
            } else {
                bounds.add(driverPoint!!)
            }
        } else {

            bounds.add(driverPoint!!)
        }

        bounds.add(end)

        // 加入路线上的点
        val linePoints = routeLine?.getPoints()
        if (linePoints != null) {
            bounds.addAll(linePoints)
        }

        // Padding is passed as left, top, right, bottom in pixels, from init or
        // setNavigationLineMargin.
        val update =
            ACameraUpdateFactory().newLatLngBoundsRect(
                MapOverlayUtils.buildBounds(bounds),
                paddingLeft, paddingTop, paddingRight, paddingBottom
            )

        builder.map?.animateCamera(update)
    }


    /**
     * MIN_DISTANCE is compared with MapOverlayUtils.calculateDistance between the last accepted
     * and the new driver position.
     */
    companion object {
        private const val TAG = "ExternalBehavior-Helper"

        // 车辆位置变化超过该距离才重新规划路线
        private const val MIN_DISTANCE = 0.5f
    }
}
