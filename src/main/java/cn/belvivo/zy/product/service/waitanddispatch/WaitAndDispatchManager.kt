/*
 * Runs a top banner for an order on a host activity. requestTopDynamicView fetches banner data
 * from the API, and queryTopDynamicView reads its status and condition key. loadDynamicView fills
 * the DynamicView, which slideDynamicView then animates in. When the status is 1 and the banner
 * has slid in, a shake detector starts; a shake calls startFindDriver, which asks the server to
 * find a driver and then requests the banner again. Bus events can refresh or close the banner.
 * Lifecycle callbacks record the last event, and when the activity reaches DESTROYED, sensors,
 * requests and bus registrations are released.
 */
package cn.belvivo.zy.product.service.waitanddispatch

import android.annotation.SuppressLint
import android.content.Context
import android.os.Looper
import android.os.Vibrator
import android.view.View
import android.view.animation.AccelerateInterpolator
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import belvivo.cccx.wrapper.base.net.BaseBizSubscriber
import belvivo.cccx.wrapper.base.state.EnvHelper
import belvivo.sdk.basis.tool.utils.CommonUtil
import belvivo.sdk.dynamic.DynamicView
import belvivo.sdk.log.Logger3
import belvivo.sdk.track.TrackUtil2
import cn.belvivo.common.tcp.event.TcpEventDispatcher
import cn.belvivo.common.travel.module.provider.dynamic.WaitAndDispatchDisappearService
import cn.belvivo.common.travel.module.provider.dynamic.WaitAndDispatchRefreshService
import cn.belvivo.common.travel.util.DynamicConditionUtils
import cn.belvivo.common.travel.util.ShakeDetector
import cn.belvivo.common.travel.util.TravelEffects
import cn.belvivo.common.utils.DensityUtil
import cn.belvivo.zy.api.OrderApi
import cn.belvivo.zy.utils.ZyKvConfig
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.belvivo.rxretrofit.ApiCall
import com.belvivo.rxretrofit.RetrofitClient
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import rx.subscriptions.CompositeSubscription

/**
 * 有人在等顶部卡片管理
 */
@SuppressLint("OverrideDetector")
class WaitAndDispatchManager(activity: FragmentActivity) : LifecycleEventObserver {

    /**
     * Set by queryTopDynamicView; the shake listener reads it to know which order to start the
     * driver search for.
     */
    private var orderNo: String? = null

    private val lifecycle by lazy { activity.lifecycle }

    private var dynamicView: DynamicView? = null
    /**
     * Holds every request subscription so release can cancel in-flight calls; clearing it keeps it
     * usable for later adds.
     */
    private val compositeSubscription by lazy {
        CompositeSubscription()
    }

    /**
     * When true, the next requestTopDynamicView runs its query from a one-shot idle handler
     * instead of at once, and the flag is reset.
     */
    private var pendingIdleQuery = false

    private val api by lazy {
        RetrofitClient.getInstance().create(EnvHelper.getBaseCap(), OrderApi::class.java)
    }

    var visibilityListener: ((Boolean) -> Unit)? = null
        private set

    var endCallback: (() -> Unit)? = null
        private set

    private var shakeSensor: ShakeDetector? = null

    /**
     * Status from the latest banner response, stored before it is checked. Null or -1 removes the
     * banner. Only 1 lets startSensor run and lets a shake act.
     */
    private var status: Int? = null
    /**
     * While false, requestTopDynamicView returns without querying.
     */
    private var enabled = true
    /**
     * Last lifecycle event seen; shakes are ignored while it is ON_STOP.
     */
    private var lastEvent: Lifecycle.Event? = null

    companion object {
        private const val KEY = "wait_driver_top_msgBar"
    }

    /**
     * Returns without loading when no DynamicView is held. The order number goes in as extend
     * data. A failed load hides the view, and a successful one slides it in.
     */
    private fun loadDynamicView(orderNo: String, openConditionKey: String, advert: JSONObject) {
        val dynamicView = dynamicView ?: return
        val extendData = JSONObject().apply {
            put("orderNo", orderNo)
        }
        dynamicView.setExtendData(extendData)
        dynamicView.load(dynamicView.context, openConditionKey, advert, object : DynamicView.LoadListener {

            override fun onLoadFailed() {
                this@WaitAndDispatchManager.dynamicView?.visibility = View.GONE
            }

            override fun onLoadStart() {

            }

            override fun onLoadSuccess() {
                slideDynamicView(true)
            }
        })
    }

    /**
     * 释放传感器
     */
    private fun releaseSensor() {
        Logger3.log("WaitAndDispatchManager", "releaseSensor")
        shakeSensor?.unregister()
        shakeSensor = null
    }

    /**
     * 释放资源
     */
    private fun release() {
        // Once release has run, dynamicView is null, so later slide or load calls do nothing, and
        // no bus events reach this object.
        releaseSensor()
        compositeSubscription.clear()
        dynamicView = null
        EventBus.getDefault().unregister(this)
        TcpEventDispatcher.getInstance().unregister(this)
    }

    /**
     * 接口查询顶部动效数据
     */
    private fun queryTopDynamicView(orderNo: String) {
        val params = hashMapOf(
            "orderNo" to orderNo,
            "scene" to "pickUpBanner",
        )

        // Stored before the request, so the shake listener uses this order even if the call fails.
        this.orderNo = orderNo

        val subscription = ApiCall.wrap(api.queryBanner(params))
            .execute(object : BaseBizSubscriber<String>() {
                override fun onFailed(code: Int, msg: String?) {
                    super.onFailed(code, msg)
                    Logger3.log("WaitAndDispatchManager", "queryTopDynamicViewData onFailed: $msg")
                }

                override fun onCCSuccess(data: String?) {
                    Logger3.log("WaitAndDispatchManager", "queryTopDynamicViewData onCCSuccess")
                    // Each early exit below calls removeTopDynamicView, which slides the banner
                    // out and releases all resources.
                    if (data.isNullOrEmpty()) {
                        removeTopDynamicView()
                        return
                    }
                    val dataJSON = JSON.parseObject(data)
                    val statusInt = dataJSON.getInteger("status")
                    // Saving status first means that a null or -1 status also keeps startSensor
                    // from registering a detector.
                    status = statusInt
                    if (statusInt == null) {
                        removeTopDynamicView()
                        return
                    }
                    if (statusInt == -1) {
                        removeTopDynamicView()
                        return
                    }
                    val dynamicProtocolDTO = dataJSON.getString("dynamicProtocolDTO")
                    val openConditionKey = DynamicConditionUtils.findOpenConditionKey(dynamicProtocolDTO, KEY)
                    if (openConditionKey.isNullOrEmpty()) {
                        removeTopDynamicView()
                        return
                    }
                    loadDynamicView(orderNo, openConditionKey, dataJSON)
                }
            })

        compositeSubscription.add(subscription)
    }

    /**
     * 滑入/出 顶部动效
     */
    private fun slideDynamicView(isSlideOn: Boolean) {
        TrackUtil2.trackWithParams("F6056936", null, mapOf("param1" to isSlideOn.toString()))
        dynamicView?.let {
            // Slide-in moves the view to +94dp and fades it to 1. Slide-out moves it to -94dp and
            // fades it to 0. Both take 500 ms. For example, going from slid-out to slid-in moves
            // the view 188dp.
            it.animate()
                .translationY(if (isSlideOn) DensityUtil.dp(94f).toFloat() else -DensityUtil.dp(94f).toFloat())
                .alpha(if (isSlideOn) 1f else 0f)
                .setInterpolator(AccelerateInterpolator())
                .setDuration(500)
                .withStartAction {
                    if (isSlideOn) {
                        // The view is made visible at the start of a slide-in and hidden at the
                        // end of a slide-out, so it stays visible during both animations.
                        it.visibility = View.VISIBLE
                    }
                }
                .withEndAction {
                    if (!isSlideOn) it.visibility = View.GONE
                    visibilityListener?.invoke(isSlideOn)
                    endCallback?.invoke()
                    // The sensor starts only after a slide-in, and startSensor returns unless
                    // status is 1.
                    if (isSlideOn) startSensor()
                }
        }
    }

    /**
     * 开始找单
     */
    private fun startFindDriver(orderNo: String) {
        TrackUtil2.track("F6127255")
        // On success the banner is requested again, a success effect plays and the device vibrates
        // for 400 ms. A failing vibrator lookup or cast is caught so the rest of the callback
        // still runs.
        val subscription = ApiCall.wrap(api.startFindFasterDriver(orderNo))
            .execute(object : BaseBizSubscriber<String>() {
                override fun onCCSuccess(data: String?) {
                    Logger3.log("WaitAndDispatchManager", "start Find Success")
                    requestTopDynamicView(orderNo)
                    TravelEffects.playShakeSuccess()
                    try {
                        val vibrator = CommonUtil.getContext()
                            .getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                        vibrator.vibrate(400L)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
        compositeSubscription.add(subscription)
    }

    private fun startSensor() {
        if (status != 1) {
            return
        }
        // Drops any earlier detector first, so repeated slide-ins leave only one registered.
        releaseSensor()
        Logger3.log("WaitAndDispatchManager", "startSensor")
        shakeSensor = ShakeDetector(CommonUtil.getContext())
        shakeSensor?.setListener {
            // Status and lastEvent are checked again at shake time because they can change after
            // the detector is registered.
            if (status != 1) {
                return@setListener
            }
            if (lastEvent == Lifecycle.Event.ON_STOP) { // 应用退到后台
                return@setListener
            }
            Logger3.log("WaitAndDispatchManager", "onShake")
            // Copied into a local so the null check smart-casts the mutable property.
            val orderNo = orderNo
            if (orderNo.isNullOrEmpty()) {
                return@setListener
            }
            startFindDriver(orderNo)
        }
        shakeSensor?.register()
    }

    @Suppress("UNUSED")
    @Subscribe
    fun disappearEvent(event: WaitAndDispatchDisappearService.DisappearEvent?) {
        Logger3.log("WaitAndDispatchManager", "received disappearEvent")
        if (event == null) {
            return
        }
        val orderNo = event.orderNo
        if (orderNo.isNullOrEmpty()) {
            return
        }
        val type = event.type
        TrackUtil2.trackWithParams("F6056933", null, mapOf("param1" to type))
        // Type "1" re-requests the banner. Type "2" stops the sensor, slides the banner out and
        // saves this order as closed, so requestTopDynamicView ignores it from then on. Other
        // types are only tracked.
        if (type == "1") {
            requestTopDynamicView(orderNo)
        } else if (type == "2") {
            releaseSensor()
            slideDynamicView(false)
            ZyKvConfig.saveTopDynamicViewClosed(orderNo)
        }
    }

    fun requestTopDynamicView(orderNo: String) {
        if (!enabled) {
            return
        }

        // Calls from other threads are dropped, not posted, which also lets Looper.myQueue below
        // be the main queue.
        if (Thread.currentThread() != Looper.getMainLooper().thread) {
            return
        }

        if (ZyKvConfig.isTopDynamicViewClosed(orderNo)) {
            return
        }

        Logger3.log("WaitAndDispatchManager", "queryTopDynamicViewData")
        if (pendingIdleQuery) {
            Looper.myQueue().addIdleHandler {
                queryTopDynamicView(orderNo)
                // false 代表执行一次就从 MessageQueue 里面移除，true 表示保留每次都执行。
                false
            }
            pendingIdleQuery = false
        } else {
            queryTopDynamicView(orderNo)
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        lastEvent = event
        // No state is below DESTROYED, so this runs only on reaching DESTROYED. The observer is
        // removed so release happens only once.
        if (lifecycle.currentState <= Lifecycle.State.DESTROYED) {
            Logger3.log("WaitAndDispatchManager", "lifecycle currentState <= DESTROYED")
            lifecycle.removeObserver(this)
            release()
        }
    }

    @Suppress("UNUSED")
    @Subscribe
    fun refreshEvent(event: WaitAndDispatchRefreshService.RefreshEvent?) {
        Logger3.log("WaitAndDispatchManager", "received refreshEvent")
        // Null events and empty order numbers are ignored; otherwise the banner for that order is
        // queried again.
        if (event == null) {
            return
        }
        val orderNo = event.orderNo
        if (orderNo.isNullOrEmpty()) {
            return
        }
        TrackUtil2.trackWithParams("F6056934", null, mapOf("param1" to orderNo))
        requestTopDynamicView(orderNo)
    }

    /**
     * 从界面移除顶部动效
     */
    fun removeTopDynamicView() {
        Logger3.log("WaitAndDispatchManager", "removeTopDynamicView")
        // The animation captured the view before release clears dynamicView, so it still finishes
        // and sets the view to GONE.
        slideDynamicView(false)
        release()
    }
}
