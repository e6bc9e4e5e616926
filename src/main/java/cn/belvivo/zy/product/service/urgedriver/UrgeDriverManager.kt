/*
 * Drives an urge-the-driver feature on a trip screen: it fetches the feature's text from the
 * server, shows an UrgeDriverView once the data has loaded and the ETA is short enough, and turns
 * a tap or a phone shake into a countdown title plus an animated car icon on the map. Showing the
 * view needs both requestData's success and bindETAData with a short ETA, in either order.
 * Triggering also needs setWaitAndDispatchComplete(true), no visible first-time guide and no
 * stopped screen. As a lifecycle observer it releases the shake sensor and pending requests when
 * the activity is destroyed.
 */
package cn.belvivo.zy.product.service.urgedriver

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.BitmapFactory
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import belvivo.cccx.wrapper.base.net.BaseBizSubscriber
import belvivo.cccx.wrapper.base.state.EnvHelper
import belvivo.sdk.log.Logger3
import belvivo.sdk.map.adapter.map.model.CaocaoBasePointOverlay
import belvivo.sdk.track.TrackUtil2
import belvivo.sdk.ui.common.util.ResourceUtils
import belvivo.sdk.uximage.UXImageView

import cn.belvivo.common.travel.util.ShakeDetector
import cn.belvivo.common.travel.widget.UrgeDriverView
import cn.belvivo.common.views.guide.GuideBuilder
import cn.belvivo.common.views.guide.Guide
import cn.belvivo.zy.R
import cn.belvivo.zy.api.OrderApi
import cn.belvivo.zy.utils.ZyKvConfig

import com.belvivo.rxretrofit.ApiCall
import com.belvivo.rxretrofit.RetrofitClient

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.amap.api.maps.model.BitmapDescriptor
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions

import rx.subscriptions.CompositeSubscription

@SuppressLint("OverrideDetector")
class UrgeDriverManager(private val activity: FragmentActivity) : LifecycleEventObserver {

    /**
     * The lazy delegates defer the lifecycle lookup, the subscription holder and the Retrofit
     * service until first use.
     */
    private val lifecycle: Lifecycle by lazy { activity.lifecycle }
    private val compositeSubscription: CompositeSubscription by lazy { CompositeSubscription() }
    private val api: OrderApi by lazy {
        RetrofitClient.getInstance().create(EnvHelper.getBaseCap(), OrderApi::class.java)
    }

    /**
     * Cleared by the first queryUrgeDriverInfo call, so only that call is deferred to an idle
     * moment.
     */
    private var firstRequest = true
    private var guideText = "摇一摇手机，马上召唤司机加速！"
    /**
     * Holds only 1, so containsSpeedLevel is true for level 1 alone.
     */
    private val defaultLevels = intArrayOf(1)
    /**
     * Default countdown titles, replaced by server-sent scanTitles when those are non-empty, and
     * shown in turn by showAccelerateAnim.
     */
    private var scanTitles = mutableListOf(
        "车轱辘冒火，马上见！",
        "轮胎冒烟，立刻就到",
        "油门踩穿，下秒到！",
        "挂火箭档，极速就到"
    )

    /**
     * The most recent lifecycle event; tryShowAccelerate refuses while it is ON_STOP, which lasts
     * until the next event arrives.
     */
    private var lastEvent: Lifecycle.Event? = null
    var onReadyCallback: (() -> Unit)? = null

    /**
     * True while the first-time guide is pending or visible, and it blocks every trigger; set
     * false when the guide was already shown or is dismissed.
     */
    private var guideSuppressed = false
    /**
     * Set just before each call to loadUrgeView, so bindETAData does not load the view a second
     * time after it has already loaded.
     */
    private var urgeViewLoaded = false

    private var isDataLoaded = false
    /**
     * Set by bindETAData; while true, loading the view is put off until a shorter ETA arrives.
     */
    private var isTooFar = false

    private var urgeView: UrgeDriverView? = null
    private var guideView: Guide? = null
    private var carMarker: CaocaoBasePointOverlay<*, *>? = null

    private var sensor: ShakeDetector? = null
    private var orderNo: String? = null
    private var accelerateIndex = 0
    private var accelerating = false
    var waitAndDispatchComplete = false
        private set
    private var estimatedTime=0L
    private var estimatedDistance =0f

    /**
     * A state of at least INITIALIZED means anything other than DESTROYED, so the observer is only
     * added while the activity is still alive.
     */
    init {
        if (lifecycle.currentState >= Lifecycle.State.INITIALIZED) {
            Logger3.log(TAG, "lifecycle currentState >= INITIALIZED")
            lifecycle.addObserver(this)
        } else {
            resetState()
        }
    }

    fun containsSpeedLevel(level: Int): Boolean {
        return defaultLevels.contains(level)
    }

    /**
     * Empty arguments or a call off the main thread are dropped silently, since the idle handler
     * and the view work below need the main looper.
     */
    fun queryUrgeDriverInfo(orderNo: String?, cityCode: String?) {
        Logger3.log(TAG, "queryUrgeDriverInfo")
        if (orderNo.isNullOrEmpty()) {
            return
        }

        if (cityCode.isNullOrEmpty()) {
            return
        }

        if (Thread.currentThread() != Looper.getMainLooper().thread) {
            return
        }

        if (firstRequest) {
            // The first request waits until the main thread is idle
            Looper.myQueue().addIdleHandler {
                Logger3.log(TAG, "requestData idle")
                requestData(orderNo, cityCode)
                false
            }
            firstRequest = false
        } else {
            // Later calls send no new request once data has loaded, and call again while it is
            // still missing.
            if (isDataLoaded) {
                return
            }
            Logger3.log(TAG, "requestData immediately")
            requestData(orderNo, cityCode)
        }
    }

    /**
     * Hides and forgets the view and guide, then releases the shake sensor and cancels in-flight
     * requests through resetState.
     */
    fun dismissUrgeView() {
        urgeView?.visibility = View.GONE
        urgeView = null
        guideView?.dismiss()
        guideView = null
        resetState()
    }

    /**
     * Records the flag read by tryShowAccelerate and loadUrgeView; when set true after the data
     * loads with a near ETA, it schedules the first-time guide 500 ms later if it was never shown.
     */
    fun setWaitAndDispatchComplete(complete: Boolean) {
        Logger3.log(TAG, "set wait and dispatch logic complete: $complete")
        waitAndDispatchComplete = complete
        if (complete) {
            if (!isDataLoaded) {
                return
            }

            if (isTooFar) {
                return
            }

            if (ZyKvConfig.isUrgeGuideShown()) {
                guideSuppressed = false
            } else {
                guideSuppressed = true
                urgeView?.let {
                    it.postDelayed({ showGuideView(it.imageView) }, 500)
                }
            }
        }
    }

    fun bindCarMarker(overlay: CaocaoBasePointOverlay<*, *>?) {
        Logger3.log(TAG, "bindCarMarker")
        if (overlay == null) {
            return
        }
        carMarker = overlay
    }

    /**
     * A time of 6 * 60 = 360 or more marks the driver as too far and stops here; a smaller time
     * loads the view once the data is in, e.g. 300 passes and 360 does not.
     */
    fun bindETAData(time: Long, distance: Float) {
        Logger3.log(TAG, "bindETAData, time = $time, distance = $distance")
        estimatedDistance = distance
        estimatedTime = time
        if (time >= 6 * 60) {
            isTooFar = true
            return
        }
        isTooFar = false
        if (!isDataLoaded) {
            return
        }
        if (urgeViewLoaded) {
            return
        }
        urgeViewLoaded = true
        loadUrgeView()
    }

    fun setUrgeView(view: UrgeDriverView?) {
        urgeView = view
    }

    /**
     * Runs for every event so lastEvent stays current; cleanup happens only once the state reaches
     * DESTROYED.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        lastEvent = event
        if (lifecycle.currentState <= Lifecycle.State.DESTROYED) {
            Logger3.log(TAG, "lifecycle currentState <= DESTROYED")
            lifecycle.removeObserver(this)
            resetState()
        }
    }

    /**
     * Shows the view, reports the show event, starts shake detection and wires the tap and
     * animation-end callbacks before notifying onReadyCallback. It does nothing while no view has
     * been set.
     */
    private fun loadUrgeView() {
        Logger3.log(TAG, "loadUrgeView")
        urgeView?.let {
            it.visibility = View.VISIBLE
            reportUrgeShow()
            it.setupImage()
            startSensor(it.context)
            // The guide is posted here only if the wait-and-dispatch flag is already set;
            // otherwise setWaitAndDispatchComplete posts it later.
            if (ZyKvConfig.isUrgeGuideShown()) {
                guideSuppressed = false
            } else {
                guideSuppressed = true
                if (waitAndDispatchComplete) {
                    Logger3.log(TAG, "showGuideView isWaitAndDispatchLogicComplete")
                    it.postDelayed({ showGuideView(it.imageView) }, 500)
                }
            }

            // A tap reports trigger type 0, a shake (see startSensor) type 1.
            it.urgeClickListener = {
                tryShowAccelerate(0)
            }

            // Clearing accelerating here is what lets the next trigger start another animation.
            it.accelerateCompleteListener = {
                accelerating = false
                Logger3.log(TAG, "showAccelerateAnim stop")
            }

            onReadyCallback?.invoke()
        }
    }

    /**
     * The subscription goes into compositeSubscription so resetState can cancel it; an empty
     * result, a non-array result with no entries, or one with no matching entry dismisses the
     * view.
     */
    private fun requestData(orderNo: String, cityCode: String) {
        this.orderNo =orderNo
        val params = mutableMapOf<String, String>().apply {
            put("orderNo", orderNo)
            put("cityCode", cityCode)
            put("functionScene", "journeyBubble")
        }
        val subscription =
            ApiCall.wrap(api.queryCommonIconDynamicMergeV2(params)).subscribe(object : BaseBizSubscriber<String?>() {
                override fun onFailed(code: Int, msg: String?) {
                    super.onFailed(code, msg)
                    Logger3.log(TAG, "queryUrgeDriverInfo onFailed: $msg")
                }

                override fun onCCSuccess(result: String?) {
                    Logger3.log(TAG, "requestData onCCSuccess")
                    if (result.isNullOrEmpty()) {
                        dismissUrgeView()
                        return
                    }

                    val iconDataList = JSON.parseArray(result)
                    if (iconDataList?.isNotEmpty() == true) {
                        // The last entry of type "hurryUpDriver" wins
                        var jsonObject: JSONObject? = null
                        // Each entry's docContentDTO is reached through commonDocDTO; entries
                        // missing either object are skipped through the null-safe calls.
                        for (index in 0 until iconDataList.size) {
                            val docContentDTO = iconDataList.getJSONObject(index)
                                ?.getJSONObject("commonDocDTO")
                                ?.getJSONObject("docContentDTO")
                            val docContentType = docContentDTO?.getString("docContentType")
                            if (!docContentType.isNullOrEmpty() && docContentType == "hurryUpDriver") {
                                jsonObject = docContentDTO
                            }
                        }

                        if (null == jsonObject) {
                            dismissUrgeView()
                            return
                        }

                        // leadTips overrides the guide text and scanTitles replaces the whole
                        // title list; missing or empty values keep the current ones.
                        val extendInfo = jsonObject?.getJSONObject("extendInfo")
                        extendInfo?.let {
                            val newGuideText = it.getString("leadTips")
                            if (!newGuideText.isNullOrEmpty()) {
                                guideText = newGuideText
                            }

                            val newScanTitles = it.getJSONArray("scanTitles")
                            if (newScanTitles?.isNotEmpty() == true) {
                                scanTitles.clear()
                                newScanTitles.forEach {
                                    scanTitles.add(it as String)
                                }
                            }
                        }

                        // Marked loaded even when too far, so a later short ETA in bindETAData can
                        // still load the view.
                        isDataLoaded = true
                        if (isTooFar) {
                            Logger3.log(TAG, "isTooFar return")
                            return
                        }
                        urgeViewLoaded = true
                        loadUrgeView()
                    } else {
                        dismissUrgeView()
                    }
                }
            })
        compositeSubscription.add(subscription)
    }

    /**
     * Every gate returns silently: guide pending or shown, animation running, wait-and-dispatch
     * not complete, or screen stopped.
     */
    private fun tryShowAccelerate(triggerType : Int) {
        if (guideSuppressed) {
            return
        }

        if (accelerating) {
            return
        }

        if (!waitAndDispatchComplete) {
            return
        }

        if (lastEvent == Lifecycle.Event.ON_STOP) {
            return
        }

        showAccelerateAnim()
        reportUrgeTrigger(triggerType)
    }

    /**
     * The title index wraps around, so with four titles the fifth trigger shows the first title
     * again.
     */
    private fun showAccelerateAnim() {
        accelerating = true
        if (accelerateIndex >= scanTitles.size) {
            accelerateIndex = 0
        }
        val timerContent = scanTitles[accelerateIndex]
        Logger3.log(TAG, "showAccelerateAnim start")
        buildAccelerateIcons()
        urgeView?.let {
            it.showCountDown(timerContent)
        }
        ++accelerateIndex
    }

    /**
     * A non-null guideView means a guide already exists, so a second one is not created.
     */
    private fun showGuideView(view: UXImageView?) {
        if (guideView != null) {
            Logger3.log(TAG, "urgeGuide not null, return")
            return
        }

        val builder =
            GuideBuilder().setTargetView(view).setAlpha(150).setHighTargetCorner(180).setOverlayTarget(false).setHighTargetPadding(5)
        builder.setOnVisibilityChangedListener(object : GuideBuilder.OnVisibilityChangedListener {
            // Dismissal clears the suppression so triggers work again; showing it stores in
            // ZyKvConfig that the guide has been seen, so later loads skip it.
            override fun onDismiss() {
                Logger3.log(TAG, "guideView onDismiss")
                guideSuppressed = false
            }

            override fun onShown() {
                Logger3.log(TAG, "guideView onShown")
                ZyKvConfig.markUrgeGuideShown()
                guideSuppressed = true
            }
        })
        val guide = UrgeDriverGuide(guideText)
        builder.addComponent(guide)
        guideView = builder.createGuide()
        guideView?.show(activity)
        // Confirming dismisses and clears guideView, so a later showGuideView could build a new
        // one.
        guide.setConfirmBlock {
            guideView?.dismiss()
            guideView = null
        }
    }

    /**
     * Releasing first keeps at most one ShakeDetector registered; a null context leaves none.
     */
    private fun startSensor(context: Context?) {
        releaseSensor()
        Logger3.log(TAG, "startSensor")
        if (context == null) {
            return
        }
        sensor = ShakeDetector(context)
        sensor?.setListener {
            tryShowAccelerate(1)
        }
        sensor?.register()
    }

    /**
     * The show event carries the order number when known, plus the last ETA time and distance from
     * bindETAData.
     */
    private fun reportUrgeShow() {
        val params = mutableMapOf<String, String>().apply {
            orderNo?.let {
                put("param1", it)
            }
            put("estimated_time", estimatedTime.toString())
            put("estimated_distance", estimatedDistance.toString())
        }
        TrackUtil2.trackShow("F2503267236", null, params)
    }

    /**
     * Same fields as the show event plus trigger_type, 0 for a tap and 1 for a shake.
     */
    private fun reportUrgeTrigger(triggerType : Int) {
        val params = mutableMapOf<String, String>().apply {
            orderNo?.let {
                put("param1", it)
            }
            put("estimated_time", estimatedTime.toString())
            put("estimated_distance", estimatedDistance.toString())
            put("trigger_type",triggerType.toString())
        }
        TrackUtil2.trackClick("F2503267237", null, params)
    }

    private fun releaseSensor() {
        Logger3.log(TAG, "releaseSensor")
        sensor?.unregister()
        sensor = null
    }

    /**
     * Called on destroy, on dismissal and from init when the activity is already destroyed;
     * clear() cancels the subscriptions held so far and lets compositeSubscription take new ones.
     */
    private fun resetState() {
        releaseSensor()
        compositeSubscription.clear()
    }

    /**
     * Replaces the car marker's single icon with a 96-frame animation of the car bitmap plus a
     * fire frame, then restores the saved icon, anchor and offsets 4000 ms later. Any failure,
     * such as getReal not returning a Marker, is caught and logged.
     */
    private fun buildAccelerateIcons() {
        if (carMarker == null) {
            Logger3.log(TAG, "carAccelerate carMarker is null")
        }
        carMarker?.let { carMarker ->
            try {
                val marker = carMarker.getReal() as Marker
                val markerOptions = marker.options
                val bitmapDescriptor = markerOptions.icon
                val infoWindowOffsetY = markerOptions.infoWindowOffsetY
                val infoWindowOffsetX = markerOptions.infoWindowOffsetX
                val anchorU = markerOptions.anchorU
                val anchorV = markerOptions.anchorV
                val carBitmap = bitmapDescriptor.bitmap
                val carHeight = carBitmap.height
                // Restore the original car icon once the animation is over
                urgeView?.postDelayed(
                    {
                        applyMarkerOptions(
                            markerOptions,
                            anchorU,
                            anchorV,
                            infoWindowOffsetX,
                            infoWindowOffsetY,
                            marker,
                            bitmapDescriptor
                        )
                    },
                    4000L
                )

                val iconList = ArrayList<BitmapDescriptor>()
                // Frame i uses the drawable named zy_car_accelerate_i, drawn over the current car
                // bitmap in the zy_marker_car_accelerate layout.
                for (i in 1..96) {
                    val resId = activity.resources.getIdentifier(
                        "zy_car_accelerate_$i",
                        "drawable",
                        activity.packageName
                    )
                    val fireBitmap = BitmapFactory.decodeResource(ResourceUtils.getResources2(), resId)
                    val view =
                        LayoutInflater.from(activity).inflate(R.layout.zy_marker_car_accelerate, null)
                    val carAcceleratePlaceHolder = view.findViewById<ImageView>(R.id.iv_car)!!
                    val carAccelerate = view.findViewById<ImageView>(R.id.iv_fire)!!
                    carAcceleratePlaceHolder.setImageBitmap(carBitmap)
                    carAccelerate.setImageBitmap(fireBitmap)
                    val bitmapDescriptor = BitmapDescriptorFactory.fromView(view)
                    val bigHeight = bitmapDescriptor.height
                    iconList.add(bitmapDescriptor)
                    if (i == 96) {
                        // Keep the car at the same anchor point inside the taller frames
                        markerOptions.anchor(anchorU, (carHeight - anchorV * carHeight) / bigHeight)
                        markerOptions.setInfoWindowOffset(infoWindowOffsetX, bigHeight - carHeight)
                        marker?.let {
                            // Options and the 96 frames are applied only after the last frame is
                            // built, so the marker never shows a partial list.
                            it.setMarkerOptions(markerOptions)
                            it.period = 6
                            it.icons = iconList
                        }
                        break
                    }
                }
            } catch (e: Exception) {
                Logger3.log(TAG, "setIcon error: ${e.message}")
            }
        }
    }

    companion object {
        private const val TAG = "UrgeDriverManager"

        /**
         * Puts back the saved anchor and info window offsets, clears the animation frames and sets
         * the saved icon again; it uses only its arguments.
         */
        private fun applyMarkerOptions(
            markerOptions: MarkerOptions,
            anchorU: Float,
            anchorV: Float,
            infoWindowOffsetX: Int,
            infoWindowOffsetY: Int,
            marker: Marker?,
            bitmapDescriptor: BitmapDescriptor?
        ) {
            markerOptions.anchor(anchorU, anchorV)
            markerOptions.setInfoWindowOffset(infoWindowOffsetX, infoWindowOffsetY)
            marker?.setMarkerOptions(markerOptions)
            marker?.icons = null
            marker?.setIcon(bitmapDescriptor)
        }
    }
}
