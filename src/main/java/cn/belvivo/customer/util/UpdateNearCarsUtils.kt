/*
 * Keeps nearby-car markers on the map in step with each incoming list of car positions: new cars
 * fade in, missing cars fade out and moved cars glide along a path. Each update starts on a
 * one-thread executor, snaps cars in batches of 18 onto routes planned through their own points,
 * sets per-car flags in showingCars and then signals a main-thread handler that applies those
 * flags. Icons are downloaded, shrunk and cached as PNG files per URL on a separate pool. Later
 * they are applied to every marker with that URL. showingCars and urlFileMap are the state shared
 * across these threads.
 */
package cn.belvivo.customer.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.os.Message

import belvivo.sdk.basis.tool.utils.CommonUtil
import belvivo.sdk.basis.tool.utils.ImageUtils
import belvivo.sdk.basis.tool.utils.MD5Util
import belvivo.sdk.basis.tool.utils.SizeUtil
import belvivo.sdk.config2.ConfigManager
import belvivo.sdk.map.adapter.map.CaocaoMapFragment
import belvivo.sdk.map.adapter.map.callback.CaocaoAnimationListener
import belvivo.sdk.map.adapter.map.model.CaocaoMarker
import belvivo.sdk.map.adapter.map.smove.dto.CaocaoMapElement
import belvivo.sdk.map.adapter.search.listener.CaocaoRouteListener
import belvivo.sdk.map.adapter.search.model.CaocaoDrivePath
import belvivo.sdk.map.adapter.search.model.CaocaoDriveRouteQuery
import belvivo.sdk.map.adapter.search.model.CaocaoDriveRoutePath
import belvivo.sdk.map.adapter.search.model.CaocaoDriveStep
import belvivo.sdk.map.adapter.search.model.CaocaoWalkRoutePath
import belvivo.sdk.map.amap.map.animation.AAlphaAnimation
import belvivo.sdk.map.amap.map.animation.ARotateAnimation
import belvivo.sdk.map.amap.map.model.ABitmapDescriptor
import belvivo.sdk.map.base.consts.WholeConfig
import belvivo.sdk.map.base.model.CaocaoLatLng
import belvivo.sdk.map.cmap.map.CCMap
import belvivo.sdk.map.cmap.search.CCSearch
import belvivo.sdk.sctx.R
import belvivo.sdk.sctx.utils.CCAMapUtil
import belvivo.sdk.strategy.planner2.NaviRoutePlanner
import belvivo.sdk.uximage.ImageLoader

import cn.belvivo.common.config2.AppSettings
import cn.belvivo.common.sqlDTO.LocationInfo

import com.amap.api.maps.AMap
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.utils.overlay.MovingPointOverlay

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.sin

/**
 * 地图上的车辆更新动画工具类，用于添加、更新、删除地图上的车辆标记，并实现平滑移动动画。
 */
object UpdateNearCarsUtils {

    /**
     * 已显示的车辆信息映射表，key为车辆元素编号，value为车辆信息
     */
    private val showingCars = ConcurrentHashMap<String, CarInfo>()
    /**
     * 图标URL与文件映射表，key为图标URL，value为对应的本地文件
     */
    private val urlFileMap by lazy { Collections.synchronizedMap(mutableMapOf<String, File>()) }
    /**
     * 主线程Handler，用于执行UI更新操作
     */
    private val mMainHandler by lazy {
        // Bound to the main looper, so handleMessage and every runnable posted from the icon
        // callback change markers on the thread that owns the map.
        CarMessageHandler(Looper.getMainLooper())
    }

    /**
     * 单线程执行器，用于近车更新
     */
    private val mSingleThreadExcutor: ThreadPoolExecutor by lazy {
        // One worker with a 20-slot queue and DiscardOldestPolicy: when 20 updates are already
        // waiting, the oldest waiting one is dropped and the newest list is kept. Only the start
        // of each update is serialized here; the route callbacks that finish it can arrive later
        // on other threads.
        ThreadPoolExecutor(
            1,
            1,
            20,
            TimeUnit.SECONDS,
            LinkedBlockingQueue(20),
            ThreadPoolExecutor.DiscardOldestPolicy()
        ).apply {
            // Lets the single worker exit after 20 idle seconds; the next execute starts a fresh
            // one.
            allowCoreThreadTimeOut(true)
        }
    }

    /**
     * 图标处理线程池
     */
    private val mProcessImageThreadExecutor by lazy {
        // Three workers and a 20-slot queue with the default abort policy, under which execute
        // throws RejectedExecutionException once all three are busy and the queue is full.
        ThreadPoolExecutor(
            3,
            3,
            100,
            TimeUnit.SECONDS,
            LinkedBlockingQueue(20)
        ).apply {
            // Idle icon workers exit after 100 seconds.
            allowCoreThreadTimeOut(true)
        }
    }

    /**
     * 当前地图Fragment
     */
    private var currentMapFragment: CaocaoMapFragment? = null

    /**
     * 更新车辆动画消息
     */
    private const val UPDATE_CARS_MESSAGE = 273

    /**
     * 清除车辆动画消息
     */
    private const val CLEAR_CARS_MESSAGE = 546

    /**
     * 更新地图上的多辆车。
     * 配置未开启时直接交给地图代理更新；否则在单线程池中矫正坐标并更新车辆。
     *
     * @param cars 包含多辆车的数据信息的ArrayList
     * @param mapFragment 当前地图视图
     */
    @JvmStatic
    fun updateCars(
        cars: ArrayList<CaocaoMapElement>,
        mapFragment: CaocaoMapFragment,
    ) {
        // The switch is read on every call, so a configuration change takes effect with the next
        // update.
        val isOpen = ConfigManager.getConfig("map_car_move_config")
            .getBooleanValue("isOpen")
        if (!isOpen) {
            // 配置未开启，由地图代理直接更新
            mapFragment.mapDelegate?.updateElements(cars)
            // This path never touches showingCars, so markers already drawn by this object stay as
            // they are until a later enabled update changes them.
            return
        }
        // Coordinate correction and flag changes begin on the single worker thread instead of the
        // caller's thread.
        mSingleThreadExcutor.execute {
            updateCarsInner(cars, mapFragment)
        }
    }

    /**
     * 更新车辆信息，并将新车辆添加到地图视图中，同时根据需要更新车辆的位置和方向。
     * 如果车辆已存在于地图视图中，则根据新的信息更新其位置和方向；如果新车辆不存在于地图视图中，则将其添加到地图视图中。
     * 如果新车辆没有被更新到，则标记为需要从地图视图中移除的车辆。
     *
     * @param cars 车辆列表
     * @param mapFragment 当前地图视图
     */
    private fun updateCarsInner(
        cars: List<CaocaoMapElement>,
        mapFragment: CaocaoMapFragment,
    ) {
        // Stored for addCar and performSmoothMove, which read it later on the main thread; the
        // fragment passed last wins.
        currentMapFragment = mapFragment
        log("UpdateNearCarsUtils", "updateCars: cars.size= ${cars.size}, cars= ${cars.joinToString(";") { "${it.lng},${it.lat}" }}")
        // The block runs only after every batch has been corrected, on whichever thread delivers
        // the last route result. With an empty cars list there is no batch, the block never runs
        // and no message is sent, so markers already shown keep their current state.
        correctCarCoordinatesForAllCars(cars) { correctedCars ->
            log("UpdateNearCarsUtils", "correctedCars: cars= ${correctedCars.joinToString(";") { "${it.lng},${it.lat}" }}")
            correctedCars.forEach { car ->
                val prevCar = showingCars[car.elementNo]
                if (prevCar != null) {
                    // 已存在，则更新坐标
                    if (prevCar.flag != CarAction.ADD || prevCar.marker != null) {
                        // A car still flagged ADD with no marker has not been drawn yet, so it
                        // stays ADD and the handler tries to add it again. Any other known car
                        // becomes UPDATE, including one flagged REMOVE that reappears before the
                        // handler ran.
                        prevCar.flag = CarAction.UPDATE
                    }
                    // The newest corrected element replaces the old one, while the marker and
                    // overlay held in CarInfo are kept.
                    prevCar.car = car
                } else {
                    // 不存在，则新增车辆
                    showingCars[car.elementNo] = CarInfo(car, CarAction.ADD)
                }
            }
            // 对于 showingCars 中存在但当前数据中未更新到的车辆，需要移除
            val tmpNewCarNos = correctedCars.map { it.elementNo }
            // Every shown key missing from this update is flagged REMOVE. Cars flagged ADD but not
            // yet drawn are included, and their removal only drops the entry.
            showingCars.forEach { showingCar ->
                if (tmpNewCarNos.contains(showingCar.key).not()) {
                    showingCar.value.flag = CarAction.REMOVE
                }
            }
            // Only a signal is sent, not the cars. The handler reads showingCars as it is when the
            // message runs, so several quick updates may be applied in one pass.
            mMainHandler.sendEmptyMessage(UPDATE_CARS_MESSAGE)
        }
    }

    /**
     * Applies the flags left in showingCars. Markers are created and faded out only from here.
     */
    private class CarMessageHandler(looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                UPDATE_CARS_MESSAGE -> {
                    val newCars = ArrayList<CarInfo>()
                    val movingCars = ArrayList<CarInfo>()
                    // 添加新车到地图，并对该车进行平滑移动
                    showingCars.forEach { (elementNo, carInfo) ->
                        when (carInfo.flag) {
                            // addCar leaves the flag at ADD; the next correction turns it into
                            // UPDATE because the marker then exists. New cars are also collected
                            // for the icon pass.
                            CarAction.ADD -> {
                                addCar(carInfo)
                                newCars.add(carInfo)
                            }
                            CarAction.UPDATE -> {
                                // Updated cars are only collected here so moveCarsAlongRoute can
                                // measure and sort all of them before any starts moving.
                                movingCars.add(carInfo)
                            }
                            CarAction.REMOVE -> {
                                removeCar(carInfo)
                                // The entry is dropped at once while its marker is still fading
                                // out; ConcurrentHashMap allows this removal during forEach.
                                showingCars.remove(elementNo)
                            }
                            else -> {
                                // ignore
                            }
                        }
                    }
                    // 更新加载新车辆的圖標
                    updateCarIcon(newCars)
                    // 对更新车辆进行平滑移动
                    moveCarsAlongRoute(movingCars)
                }
                // Fades out every marker and empties the map in one pass, whatever each car's flag
                // is.
                CLEAR_CARS_MESSAGE -> {
                    showingCars.forEach { (_, carInfo) ->
                        removeCar(carInfo)
                    }
                    showingCars.clear()
                }
            }
        }
    }

    /**
     * Uses the cached icon file when one with non-zero length is known for the URL, otherwise the
     * bundled default image. If the fragment or its map is null the marker stays null, the car
     * keeps flag ADD and the next update tries to add it again.
     */
    private fun addCar(car: CarInfo) {
        log("UpdateNearCarsUtils", "新增车辆：${car.car.elementNo}=${car.car.lng},${car.car.lat}")
        val newPoint = car.car.toLatLng()
        val descriptor = ABitmapDescriptor().setReal(
            if ((urlFileMap[car.car.iconUrl]?.length() ?: 0L) > 0L) {
                BitmapDescriptorFactory.fromPath(urlFileMap[car.car.iconUrl]!!.absolutePath)
            } else {
                BitmapDescriptorFactory.fromResource(R.mipmap.sdk_sctx_img_car)
            }
        )
        val marker = currentMapFragment?.map?.addMarker(
            CCMap.getInstance().createMarkerOption()
                .position(newPoint)
                .icon(descriptor)
                .title("")
                .visible(true)
                .anchor(0.5F, 0.5F)
                .infoWindowAnchor(0.5F, 0.5F)
        )
        marker?.apply {
            setClickable(false)
            // The high Z index draws car markers above markers with a lower index.
            setZIndex(60000F)
            setRotateAngle(car.car.angle)
        }
        // Fades the marker in from transparent to opaque over 300 ms.
        animateMarkerAlpha(marker, 0f, 1f, 300, null)
        car.marker = marker
    }

    /**
     * Runs right after the new markers exist. Cached icons are applied at once, and uncached URLs
     * go into a set so each URL is downloaded once even when several new cars share it.
     */
    private fun updateCarIcon(newCars: List<CarInfo>) {
        log("UpdateNearCarsUtils", "新增车辆：${newCars.size}")
        val list = mutableSetOf<String>()
        newCars.forEach { car ->
            val iconUrl = car.car.iconUrl ?: ""
            val file = urlFileMap[iconUrl]
            if ((file?.length() ?: 0L) > 0L) {
                val elementNo = car.car.elementNo.toString()
                log("UpdateNearCarsUtils", "加载缓存图标：${elementNo}=${file!!.absolutePath}")
                // 使用缓存
                car.marker?.setIcon(
                    ABitmapDescriptor().setReal(BitmapDescriptorFactory.fromPath(file.absolutePath))
                )
            } else {
                list.add(iconUrl)
            }
        }

        list.forEach {
            // The callback runs on an icon worker thread, so it stores the file there and posts
            // the marker changes to the main thread.
            loadCarIcon(CommonUtil.getContext(), it) { iconUrl, file ->
                if (file != null) {
                    try {
                        if (file.length() > 0) {
                            // Cached only when the file has content, so addCar and later icon
                            // passes reuse it without another download.
                            urlFileMap[iconUrl] = file
                            log(
                                "UpdateNearCarsUtils",
                                "图标下载成功：${iconUrl}=${urlFileMap[iconUrl]?.absolutePath ?: "null"}"
                            )
                            mMainHandler.post {
                                // Every shown car with this URL is matched at post time, including
                                // cars added after the download started.
                                showingCars.filter { it.value.car.iconUrl == iconUrl }.forEach { (_, u) ->
                                    log(
                                        "UpdateNearCarsUtils",
                                        "加载网络图标：${u.car.elementNo}=${urlFileMap[iconUrl]?.absolutePath ?: "null"}"
                                    )
                                    u.marker?.setIcon(
                                        ABitmapDescriptor().setReal(
                                            BitmapDescriptorFactory.fromPath(urlFileMap[iconUrl]?.absolutePath)
                                        )
                                    )
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * The distance from each marker's current position to its new target decides whether the car
     * moves and in which order.
     */
    private fun moveCarsAlongRoute(movingCars: List<CarInfo>) {
        val movingList = ArrayList<CarInfo>()
        val distances = mutableMapOf<String, Float>()
        movingCars.forEach { info ->
            // 目前的坐标
            var cPoint = info.marker?.position
            // 转化后的坐标
            val tPoint = info.car.toLatLng()
            // 计算距离
            val distance = calculateDistance(cPoint, tPoint)
            // calculateDistance gives 0 for a null marker position, so cars without a marker are
            // skipped along with cars that did not move.
            distances[info.car.elementNo] = distance
            if (distance > 0F) {
                movingList.add(info)
            }
        }
        log(
            "UpdateNearCarsUtils",
            "need movingCars size=${movingCars.size}"
        )
        log(
            "UpdateNearCarsUtils",
            "real movingCars size=${movingList.size}"
        )

        if (movingList.isEmpty()) {
            log("UpdateNearCarsUtils", "没有移动车辆")
            return
        }
        // Sorted by distance, largest first: distances 30, 120 and 5 give the order 120, 30, 5, so
        // the longest moves start first.
        if (movingList.size > 1) {
            // 按照距离从大到小排序
            movingList.sortWith { o1, o2 ->
                val d1 = distances.getOrDefault(o1.car.elementNo, 0f)
                val d2 = distances.getOrDefault(o2.car.elementNo, 0f)
                d2.compareTo(d1)
            }
        }
        // 车辆开始移动
        val subList = movingList.subList(0, max(movingList.size, 1))
        // A car whose marker is gone by now is skipped. Otherwise any running glide is stopped and
        // a new path is planned from the marker's current spot.
        subList.forEach { info ->
            // 目前的坐标
            val cPoint = info.marker?.position ?: return@forEach
            // 转化后的坐标
            val tPoint = info.car.toLatLng()
            // 停止当前的移动
            info.movingOverlay?.stopMove()
            // 移动车辆
            calculateAnimationRouteForCar(info.car.elementNo, cPoint, tPoint)
        }
    }

    /**
     * Animates over 300 ms from the marker's normalized angle to the target shifted by
     * shortestAngleDelta. Example: marker at 350 and target 10 give 350 to 370, a 20-degree turn
     * instead of 340 degrees the other way.
     */
    private fun rotateMarker(rMarker: CaocaoMarker<*, *>, targetAngle: Float) {
        val startAngle = normalizeAngle(rMarker.rotateAngle)
        val adjustedTargetAngle = shortestAngleDelta(targetAngle, rMarker.rotateAngle)

        animateMarkerRotate(rMarker, startAngle, adjustedTargetAngle, 300, null)
    }

    /**
     * 移除车辆
     */
    private fun removeCar(car: CarInfo) {
        // 从地图中移除车辆标点
        animateMarkerAlpha(
            car.marker,
            1F,
            0F,
            300,
            object : CaocaoAnimationListener {
                // With a null marker no animation starts, so neither callback runs. Otherwise the
                // overlay is stopped when the fade begins, so the marker does not keep gliding
                // while it disappears.
                override fun onAnimationStart() {
                    car.movingOverlay?.stopMove()
                    car.movingOverlay = null
                }

                // The marker leaves the map only when the 300 ms fade ends.
                override fun onAnimationEnd() {
                    car.marker?.remove()
                    car.marker = null
                }
            }
        )
        log("UpdateNearCarsUtils", "移除车辆：${car.car.elementNo}=${car.car.lng},${car.car.lat}")
    }

    /**
     * 规范化角度值，使其在0-360度之间。
     *
     * @param angle 需要规范化的角度值。
     * @return 规范化后的角度值。
     */
    private fun normalizeAngle(angle: Float): Float {
        var normalizedAngle = angle
        // Only values beyond ±360 are reduced, then negatives are shifted up. Example: -370 gives
        // -10 and then 350, and 720 gives 0. 360 stays 360 and -360 becomes 0, so results lie in
        // [0, 360].
        normalizedAngle = if (normalizedAngle > 360 || normalizedAngle < -360) {
            normalizedAngle % 360
        } else {
            normalizedAngle
        }
        normalizedAngle = if(normalizedAngle < 0) normalizedAngle + 360 else normalizedAngle
        return normalizedAngle
    }

    /**
     * 规范化第一个角度，并在与第二个角度相差超过180度时加减360度，使旋转走较短的方向
     *
     * @param currentAngle 需要调整的角度。
     * @param targetAngle 参照角度。
     * @return 调整后的角度。
     */
    private fun shortestAngleDelta(currentAngle: Float, targetAngle: Float): Float {
        // Both angles are normalized first. Example: target 350 against a marker at 10 differ by
        // 340, and 350 is not below 180, so -10 is returned and the marker turns 20 degrees. A
        // difference of exactly 180 is not shifted.
        val normalizedCurrentAngle = normalizeAngle(currentAngle)
        val normalizedTargetAngle = normalizeAngle(targetAngle)
        val diff = abs(normalizedTargetAngle - normalizedCurrentAngle)
        var adjustedCurrentAngle = normalizedCurrentAngle
        if (diff > 180) {
            adjustedCurrentAngle += if (normalizedCurrentAngle < 180) 360 else -360
        }
        return adjustedCurrentAngle
    }

    /**
     * 计算车辆的移动路线并进行平滑移动
     *
     * @param carId 车辆元素编号
     * @param start 开始点
     * @param end 结束点
     */
    private fun calculateAnimationRouteForCar(
        carId: String,
        start: CaocaoLatLng,
        end: CaocaoLatLng
    ) {
        val distance = calculateDistance(start, end)
        // Below 5 the car is not animated: performSmoothMove with no path jumps the marker to the
        // target and rotates it.
        if (distance < 5.0) {
            log("UpdateNearCarsUtils", "distance=$distance")
            // 距离小于5.0时直接设置位置
            performSmoothMove(showingCars[carId], null)
            return
        }
        // With isMoveByRoute off, a straight two-point path with duration 20 is used.
        // performSmoothMove keeps that duration because it only rescales durations above 20.
        // Otherwise a driving route is requested and the car is looked up again when it arrives,
        // so a car removed meanwhile is skipped and a null route makes it jump.
        val isOpen = ConfigManager.getConfig("map_car_move_config")
            .getBooleanValue("isMoveByRoute")
        if (!isOpen) {
            performSmoothMove(showingCars[carId], CaocaoDrivePath().apply {
                this.distance = distance
                this.duration = 20
                this.steps = arrayListOf(CaocaoDriveStep().apply {
                    this.point = arrayListOf(start, end)
                })
            })
            return
        }
        // 请求路线
        requestDriveRoute(start, end, emptyList()) { path ->
            performSmoothMove(showingCars[carId], path)
        }
    }

    /**
     * 计算两点连线与正北方向的角度
     *
     * @param start 起点
     * @param end 终点
     * @return 两点连线与正北方向的角度
     */
    private fun calculateBearing(start: CaocaoLatLng, end: CaocaoLatLng): Float {
        log("UpdateNearCarsUtils", "calculateBearing=${start.lng},${start.lat};${end.lng},${end.lat}")
        // Standard initial great-circle bearing from start to end, measured clockwise from north.
        val lat1 = Math.toRadians(start.lat)
        val lon1 = Math.toRadians(start.lng)
        val lat2 = Math.toRadians(end.lat)
        val lon2 = Math.toRadians(end.lng)

        val dLon = lon2 - lon1

        val y = sin(dLon) * cos(lat2)
        val x = cos(lat1) * sin(lat2) - sin(lat1) * cos(lat2) * cos(dLon)

        var bearing = Math.toDegrees(atan2(y, x))
        // Maps atan2's range of -180 to 180 into [0, 360).
        bearing = (bearing + 360) % 360

        // Mirrors the clockwise bearing into (360 - bearing) % 360. Example: due east gives 90 and
        // returns 270, and due north gives 0 and returns 0.
        return ((360 - bearing) % 360).toFloat()
    }

    /**
     * 计算两点间的直线距离
     *
     * @param start 起始点
     * @param end 终点
     * @return 两点间的直线距离
     */
    private fun calculateDistance(start: CaocaoLatLng?, end: CaocaoLatLng?): Float {
        // A null point on either side counts as zero distance, which moveCarsAlongRoute relies on
        // to skip cars without a marker.
        if (start == null || end == null) {
            return 0F
        }
        return CCAMapUtil.calculateDistance(start, end)
    }

    private fun performSmoothMove(
        car: CarInfo?,
        drivePath: CaocaoDrivePath?,
    ) {
        // A null car means the entry left showingCars before the route callback arrived.
        if (car == null) {
            return
        }
        val routePoints = extractRoutePoints(drivePath)
        val rMarker = car.marker
        try {
            // No path, or a path whose steps hold no points, means the marker jumps straight to
            // the target.
            if (drivePath == null || routePoints.isEmpty()) {
                // 无动画，直接设置位置
                log("UpdateNearCarsUtils", "无动画，直接设置位置：${car.car.elementNo}=${car.car.lng},${car.car.lat}")
                resetCarToPosition(car)
                return
            }
            log(
                "UpdateNearCarsUtils",
                "路径car：${car.car.elementNo}，时长=${drivePath.duration}, 距离=${drivePath.distance}"
            )
            var duration = drivePath.duration.toInt()
            // Durations above 20 are replaced by distance divided by a speed of 16 times a random
            // factor in (0.7, 1]. Example: distance 400 with factor 0.8 gives speed 12.8 and
            // duration 31.
            if (drivePath.duration > 20) {
                // 速度乘以0.7～1倍的随机系数
                val ratio = 1 - (Math.random() * 0.3)
                val speed = 16 * ratio
                duration = (1f * drivePath.distance / speed).toInt()
                log(
                    "UpdateNearCarsUtils",
                    "修正car：${car.car.elementNo}，时长=${duration}, 距离=${drivePath.distance}, 修正速度=${speed}，"
                )
            }
            // 将 CaocaoLatLng 列表转换为 AMap 的 LatLng 列表
            val latLngList = routePoints.map { LatLng(it.lat, it.lng) }
            // One overlay per car is created and then reused. The casts throw if the map or marker
            // is null, and the catch turns that into a jump.
            if (car.movingOverlay == null) {
                car.movingOverlay = MovingPointOverlay(
                    currentMapFragment?.map?.real as AMap,
                    rMarker?.real as Marker
                )
            }
            car.movingOverlay?.apply {
                // 设置车辆沿路线移动
                setPoints(latLngList)
                // 设置移动总时长
                setTotalDuration(duration)
                setMoveListener {
                    onMoveProgress(it.toDouble())
                }
                // 开始移动
                stopMove()
                startSmoothMove()
            }
            log(
                "UpdateNearCarsUtils",
                "动画：${car.car.elementNo}=${car.car.lng},${car.car.lat}---${latLngList.joinToString(";") { "${it.longitude},${it.latitude}" }}"
            )
        } catch (exception: Exception) {
            // 动画异常
            exception.printStackTrace()
            log("UpdateNearCarsUtils", "动画失败，直接设置位置：${car.car.elementNo}=${car.car.lng},${car.car.lat}")
            // Any failure while building or starting the glide falls back to jumping the marker to
            // its target.
            resetCarToPosition(car)
        }
    }

    private fun resetCarToPosition(car: CarInfo) {
        // The overlay is stopped, its listener cleared and the reference dropped, so the next
        // glide builds a fresh overlay. The marker is then placed and rotated with animation.
        car.movingOverlay?.stopMove()
        car.movingOverlay?.setMoveListener(null)
        car.movingOverlay = null
        car.marker?.position = CaocaoLatLng(
            car.car.lat,
            car.car.lng
        )
        if (car.marker != null) {
            car.marker?.let { rotateMarker(it, car.car.angle) }
        }
    }

    /**
     * 提取路线点，点数多于2个时去除相邻的重复点
     *
     * @param drivePath 驾车路线对象
     * @return 路线点列表
     */
    private fun extractRoutePoints(drivePath: CaocaoDrivePath?): List<CaocaoLatLng> {
        val routePoints = ArrayList<CaocaoLatLng>()
        drivePath?.steps?.forEach { step ->
            routePoints.addAll(step.point)
        }
        // Only lists longer than two points are deduplicated, and only adjacent points with equal
        // latitude and longitude are merged. Example: [A, B, B, C] becomes [A, B, C], while [A, A]
        // is returned unchanged.
        if (routePoints.size > 2) {
            return routePoints.fold(mutableListOf<CaocaoLatLng>()) { acc, point ->
                acc.apply { if (lastOrNull()?.let { it.lat == point.lat && it.lng == point.lng } != true) add(point) }
            }
        }
        return routePoints
    }

    /**
     * 根据路线对车辆进行坐标矫正，每18辆车一批处理
     *
     * @param cars 所有车辆列表
     * @param callback 坐标矫正后的车辆列表
     */
    private fun correctCarCoordinatesForAllCars(
        cars: List<CaocaoMapElement>,
        callback: (cars: List<CaocaoMapElement>) -> Unit
    ) {
        // Example: 40 cars form batches of 18, 18 and 4. The callback fires when the collected
        // count reaches 40, so the list is ordered by batch arrival, not input order. This relies
        // on each batch returning exactly one element per input car. If any batch's result never
        // arrives, the count never matches and no update is applied.
        val fixCars = mutableListOf<CaocaoMapElement>()
        cars.chunked(18).forEach { batch ->
            coordinatesForCars(batch) { _, correctedCars ->
                fixCars.addAll(correctedCars)
                if (fixCars.size == cars.size) {
                    callback(fixCars)
                }
            }
        }
    }

    /**
     * 根据路线对车辆进行坐标矫正
     *
     * @param routePoints 路线点集合
     * @param cars 车辆列表
     * @return 坐标矫正后的车辆列表
     */
    private fun snapCarsToRoute(
        cars: List<CaocaoMapElement>,
        routePoints: List<CaocaoLatLng>?
    ): List<CaocaoMapElement> {
        if (routePoints.isNullOrEmpty()) {
            // 没有路线，直接返回原始数据
            return cars
        }
        return cars.fold(mutableListOf<CaocaoMapElement>()) { acc, car ->
            val carLatLng = CaocaoLatLng(car.lat, car.lng)
            // Snaps to the nearest route vertex, not to the nearest point on a segment between
            // vertices.
            val nearestIndex = findNearestPointIndex(carLatLng, routePoints)
            val nearestPoint = routePoints[nearestIndex]
            // 计算两点之间的距离
            val distance = calculateDistance(carLatLng, nearestPoint)
            val updatePoint = if (distance > 0) {
                nearestPoint
            } else carLatLng

            val secondPointIndex = if (nearestIndex < routePoints.size - 1) {
                nearestIndex + 1
            } else {
                nearestIndex
            }
            // The two indices pick a segment for the heading. With 5 route points, nearest 2 gives
            // 2 and 3, and nearest 4 gives 3 and 4. A single-point route gives 0 and 0, so the
            // angle is kept.
            val firstPointIndex = if(nearestIndex == secondPointIndex){
                if(nearestIndex > 0) nearestIndex - 1 else 0
            } else{
                nearestIndex
            }
            log("UpdateNearCarsUtils", "nearestIndex=$nearestIndex, firstPointIndex=$firstPointIndex, secondPointIndex=$secondPointIndex")
            // The heading is replaced only when the incoming angle truncates to 0, which means it
            // lies strictly between -1 and 1. Example: 0.6 is replaced, while 1.0 is kept.
            val updateAngle = if (firstPointIndex != secondPointIndex && car.angle.toInt() == 0) {
                val firstPoint = routePoints[firstPointIndex]
                val secondPoint = routePoints[secondPointIndex]
                calculateBearing(firstPoint, secondPoint)
            } else {
                car.angle
            }
            // A new element is built per car, copying number, icon URL, flag and needUpdateMarker.
            // The output therefore has the same size and order as the input.
            val updatedCar = CaocaoMapElement(
                car.elementNo,
                updatePoint.lat,
                updatePoint.lng
            )
            updatedCar.angle = updateAngle
            log("UpdateNearCarsUtils", "角度: ${car.angle} -> ${updatedCar.angle}")
            updatedCar.iconUrl = car.iconUrl
            updatedCar.flag = car.flag
            updatedCar.needUpdateMarker = car.needUpdateMarker
            acc.add(updatedCar)
            acc
        }
    }

    private fun loadCarIcon(
        context: Context,
        iconUrl: String,
        callback: (String, File?) -> Unit
    ) {
        ImageLoader.loadUrl(
            context,
            iconUrl,
            object : ImageLoader.LoadCallback {
                override fun onSuccess(bitmap: Bitmap) {
                    // Decoding and saving move onto the icon pool, and the callback is invoked
                    // from that worker thread.
                    mProcessImageThreadExecutor.execute {
                        var convertImage: Bitmap? = bitmap
                        // Only images at least as wide as the configured icon width in pixels are
                        // shrunk; narrower ones are saved as received.
                        if (bitmap.width >= SizeUtil.dpToPx(
                                WholeConfig.getIconWidth(),
                                context
                            )
                        ) {
                            try {
                                var result: Bitmap? = null
                                val option = BitmapFactory.Options()
                                option.outHeight = bitmap.height
                                option.outWidth = bitmap.width
                                val baos = ByteArrayOutputStream()
                                // The bitmap is re-encoded to PNG bytes so BitmapFactory can
                                // decode it again with an inSampleSize computed from the original
                                // size against the target width and height. The result is then
                                // scaled to the icon width.
                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos)
                                val sampleSize = ImageUtils.calculateInSampleSize(
                                    option,
                                    SizeUtil.dpToPx(
                                        WholeConfig.getIconWidth(),
                                        context
                                    ),
                                    SizeUtil.dpToPx(
                                        WholeConfig.getIconHeight(),
                                        context
                                    )
                                )
                                val options2 = BitmapFactory.Options()
                                options2.inSampleSize = sampleSize
                                options2.inJustDecodeBounds = false
                                result = BitmapFactory.decodeByteArray(
                                    baos.toByteArray(),
                                    0,
                                    baos.toByteArray().size,
                                    options2
                                )
                                convertImage =
                                    ImageUtils.decodeSampledBitmapFromBitmap(
                                        result,
                                        SizeUtil.dpToPx(
                                            WholeConfig.getIconWidth(),
                                            context
                                        )
                                    )
                            } catch (exception: Exception) {
                                // On any failure convertImage still holds the original bitmap,
                                // which is saved instead.
                                exception.printStackTrace()
                            }
                        }
                        val cacheDir = context.cacheDir
                        // The name comes from the MD5 of the URL, so the same URL always maps to
                        // the same file in cacheDir and a later download overwrites it.
                        val fileName = "car_icon_${
                            MD5Util.getMD5Str(
                                iconUrl.toByteArray()
                            )
                        }.png"
                        val imageFile = File(cacheDir, fileName)
                        try {
                            val out = FileOutputStream(imageFile)
                            try {
                                convertImage?.compress(
                                    Bitmap.CompressFormat.PNG,
                                    100,
                                    out
                                )
                                out.flush()
                            } finally {
                                out.close()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // A missing or empty file is reported as null, which updateCarIcon
                        // ignores.
                        callback(iconUrl, if (imageFile.length() <= 0) null else imageFile)
                    }
                }

                // Failures never call back, so cars keep the default icon. The URL is requested
                // again the next time a new car with it is added.
                override fun onFailure(s: String?) {
                    //ignore
                }

                override fun onProgress(i: Int) {
                    //ignore
                }

                override fun onSuccessWithEmptyBitmap() {
                    //ignore
                }
            }
        )
    }

    /**
     * 查找列表中与给定点最近的点的索引。
     *
     * @param point 需要查找最近移动的点。
     * @param list 一个经纬度数据列表，用于寻找与给定点最近的点。
     * @return 最近移动点在列表中的索引。
     */
    private fun findNearestPointIndex(
        point: CaocaoLatLng,
        list: List<CaocaoLatLng>
    ): Int {
        // Linear scan where strict < keeps the earliest index on ties. An empty list returns 0,
        // which snapCarsToRoute never passes because it returns early for an empty route.
        var minDistance = Float.MAX_VALUE  // 最小距离，初始值设为最大浮点数
        var nearestIndex = 0  // 最近点的索引，初始值设为0
        list.forEachIndexed { index, p ->
            val distance = calculateDistance(point, p)
            if (distance < minDistance) {
                minDistance = distance
                nearestIndex = index
            }
        }
        return nearestIndex
    }

    /**
     * 请求路线
     *
     * @param origin 原点
     * @param destination 目的地
     * @param passPointList 途经点
     * @param callback 路线回调
     */
    private fun requestWalkingRoute(
        origin: CaocaoLatLng,
        destination: CaocaoLatLng,
        passPointList: List<CaocaoLatLng>,
        callback: (drivePath: CaocaoDrivePath?) -> Unit
    ) {
        // Only the first route returned by the planner is used, via invokeRouteCallback.
        NaviRoutePlanner().planRoute(
            CommonUtil.getContext(), origin.toPoiLatLng(),
            destination.toPoiLatLng(),
            passPointList.map { it.toPoiLatLng() },
            2,
            false
        ) { routes ->
            invokeRouteCallback(callback, routes)
        }
    }

    private fun onMoveProgress(index: Double) {
    }

    private fun animateMarkerAlpha(
        marker: CaocaoMarker<*, *>?,
        alphaStart: Float,
        alphaEnd: Float,
        durationMs: Long,
        animationListener: CaocaoAnimationListener?
    ) {
        val alphaAnimation = AAlphaAnimation(alphaStart, alphaEnd)
        alphaAnimation.setDuration(durationMs)
        if (animationListener != null) {
            alphaAnimation.setAnimationListener(animationListener)
        }
        // A null marker makes both calls no-ops, so the listener is never invoked.
        marker?.setAnimation(alphaAnimation)
        marker?.startAnimation()
    }

    private fun animateMarkerRotate(
        marker: CaocaoMarker<*, *>?,
        startAngle: Float,
        endAngle: Float,
        durationMs: Long,
        animationListener: CaocaoAnimationListener?
    ) {
        val rotateAnimation = ARotateAnimation(startAngle, endAngle)
        rotateAnimation.setDuration(durationMs)
        if (animationListener != null) {
            rotateAnimation.setAnimationListener(animationListener)
        }
        // Same pattern as animateMarkerAlpha, with a rotation from startAngle to endAngle.
        marker?.setAnimation(rotateAnimation)
        marker?.startAnimation()
    }

    /**
     * 解析路线对象
     *
     * @param callback 路线回调
     */
    private fun invokeRouteCallback(
        callback: (drivePath: CaocaoDrivePath?) -> Unit,
        routes: List<CaocaoDrivePath>?
    ) {
        // A null or empty route list gives null, which coordinatesForCars treats as no correction.
        val driveRoute = routes?.getOrNull(0)
        callback(driveRoute)
    }

    /**
     * 请求路线
     *
     * @param origin 起点
     * @param destination 终点
     * @param passPointList 途经点列表
     * @param callback 请求回调
     */
    private fun requestDriveRoute(
        origin: CaocaoLatLng,
        destination: CaocaoLatLng,
        passPointList: List<CaocaoLatLng>,
        callback: (drivePath: CaocaoDrivePath?) -> Unit,
    ) {
        val driveQuery = CaocaoDriveRouteQuery(origin, destination).apply {
            // Waypoints are attached only when there are any, so a two-point query has just origin
            // and destination.
            if (passPointList.isNotEmpty()) {
                setPassedByPoints(passPointList)
            }
        }
        CCSearch.getInstance().createSearchManager()
            .calculateDriveRoute(
                CommonUtil.getContext(),
                driveQuery,
                2,
                object : CaocaoRouteListener {
                    override fun onWalkRouteSearched(
                        walkRouteResult: CaocaoWalkRoutePath?,
                        errorCode: Int
                    ) {
                        // ignore
                    }

                    override fun onDriveRouteSearched(
                        driveRouteResult: CaocaoDriveRoutePath?,
                        errorCode: Int
                    ) {
                        // errorCode is not checked; a missing or empty result gives null, which
                        // performSmoothMove turns into a jump.
                        val drivePath = driveRouteResult?.drivePaths?.getOrNull(0)
                        callback(drivePath)
                    }
                }
            )
    }

    /**
     * 车辆的线路坐标矫正，批量处理车辆
     *
     * @param cars 待矫正的车辆列表
     * @param callback 坐标矫正后的车辆列表
     */
    private fun coordinatesForCars(
        cars: List<CaocaoMapElement>,
        callback: (Boolean, List<CaocaoMapElement>) -> Unit
    ) {
        val currentLocationInfo: LocationInfo? = AppSettings.getCurrentLocation()
        // The current location is used only when both coordinates are positive.
        val currentPoint = if (currentLocationInfo != null && currentLocationInfo.lng > 0 && currentLocationInfo.lat > 0) {
            CaocaoLatLng(currentLocationInfo.lat, currentLocationInfo.lng)
        } else {
            null
        }

        val passbyPointList = cars.map { CaocaoLatLng(it.lat, it.lng) }
        val points = mutableListOf<CaocaoLatLng>()
        points.addAll(passbyPointList)
        // A one-car batch with a usable location becomes a two-point route from the car to that
        // location.
        if (points.size < 2 && currentPoint != null) {
            points.add(currentPoint)
        }
        // With fewer than two points no route is requested and the cars come back uncorrected with
        // false.
        if (points.size < 2) {
            callback(false, cars)
            return
        }
        // origin and destination
        log("UpdateNearCarsUtils", "pointList: ${points.joinToString(";") { "${it.lng},${it.lat}" }}")
        // The first car is the origin, the last car is the destination and the ones between are
        // waypoints. Example: 18 cars give 16 waypoints.
        val origin = points.first()
        val destination = points.last()
        // waypoints
        val wayPoints = mutableListOf<CaocaoLatLng>()
        if (points.size > 2) {
            wayPoints.addAll(points.subList(1, points.size - 1))
        }
        log("UpdateNearCarsUtils", "wayPoints个数: ${wayPoints.size}")
        // request route
        requestWalkingRoute(
            origin,
            destination,
            wayPoints,
            callback = { walkingPath ->
                if (walkingPath != null) {
                    // 拿到路线
                    val routePoints = extractRoutePoints(walkingPath)
                    log(
                        "UpdateNearCarsUtils",
                        "routePoints: ${routePoints.joinToString(";") { "${it.lng},${it.lat}" }}"
                    )
                    val correctedCars = snapCarsToRoute(cars, routePoints)
                    callback(true, correctedCars)
                } else {
                    callback(false, cars)
                }
            }
        )
    }

    private fun log(tag: String, msg: String) {
    }
}
