/*
 * Coordinates the top message bar for one activity. It holds a bound DynamicView and queries
 * banner data for an order. From the returned bannerType it picks a bar subclass and forwards
 * timer, refresh and disappear events to it. It stays registered with EventBus and
 * TcpEventDispatcher from construction until release, which runs on lifecycle destruction or
 * removeTopDynamicView. The first query waits until the main thread is idle, later ones run at
 * once, and once a bar exists, that bar's own queryBanner is used. onFinishListener fires when a
 * query ends without a bar, or after the bar's visibility changes.
 */
package cn.belvivo.zy.product.service.topmsg

import android.annotation.SuppressLint
import android.os.Looper
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import belvivo.cccx.wrapper.base.net.BaseBizSubscriber
import belvivo.cccx.wrapper.base.state.EnvHelper
import belvivo.sdk.dynamic.DynamicView
import belvivo.sdk.log.Logger3
import cn.belvivo.common.tcp.event.TcpEventDispatcher
import cn.belvivo.common.travel.module.provider.dynamic.WaitAndDispatchDisappearService
import cn.belvivo.common.travel.module.provider.dynamic.WaitAndDispatchRefreshService
import cn.belvivo.zy.api.OrderApi
import com.alibaba.fastjson.JSON
import com.belvivo.rxretrofit.ApiCall
import com.belvivo.rxretrofit.RetrofitClient
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import rx.subscriptions.CompositeSubscription
import java.util.HashMap

/**
 * 顶部消息条Manager
 * 一个Manager生命周期和Activity一样长，其中包含多种情况的UI处理
 */
@SuppressLint("OverrideDetector")
class TopMsgBarManager(activity: FragmentActivity) : LifecycleEventObserver {
    /**
     * Lazy, but the init block reads it first, so it is resolved during construction.
     */
    private val lifecycle: Lifecycle by lazy {
        activity.lifecycle
    }
    private var currentOrderNo: String? = null
    private val compositeSubscription by lazy { CompositeSubscription() }
    /**
     * 用于显示动态dsl的view，可见性由业务确认
     */
    private var boundView: DynamicView? = null
    /**
     * Replaced on each successful query that returns a bannerType; null before that, after a
     * disallowed scene, and after release.
     */
    private var topMsgBar: BaseTopMsgBar? = null
    /**
     * 可见性监听器，消息条显示/隐藏动画结束时回调
     */
    var visibilityListener: ((visibility: Boolean) -> Unit)? = null

    var onFinishListener: (() -> Unit)? = null

    /**
     * True only until the first idle handler is queued; after that, queries run directly.
     */
    private var needsIdleHandler = true
    private val api: OrderApi by lazy {
        RetrofitClient.getInstance().createApi(EnvHelper.getBaseCap(), OrderApi::class.java)
    }

    init {
        /**
         * 生命周期未销毁时才注册生命周期观察者和事件监听
         */
        if (lifecycle.currentState >= Lifecycle.State.INITIALIZED) {
            Logger3.info("TopMsgBarManager", "lifecycle currentState >= INITIALIZED")
            lifecycle.addObserver(this)
            EventBus.getDefault().register(this)
            TcpEventDispatcher.getInstance().register(this)
        } else {
            /**
             * 已销毁，直接释放
             */
            release()
        }
    }

    private fun initMsgBarListener() {
        // Takes the bar's secondary listener and leaves the bar's own visibilityListener free. It
        // must be set again for each new bar instance, because the listener lives on that
        // instance.
        topMsgBar?.secondaryVisibilityListener = { visibility: Boolean ->
            visibilityListener?.invoke(visibility)
            onFinishListener?.invoke()
        }
    }

    private fun release() {
        // The bar's pending requests are cancelled before the bar reference is dropped, and the
        // manager's own requests after that.
        topMsgBar?.unsubscribe()
        topMsgBar = null
        compositeSubscription.clear()
        boundView = null
        EventBus.getDefault().unregister(this)
        TcpEventDispatcher.getInstance().unregister(this)
    }

    private fun queryTopDynamicViewData(orderNo: String, scene: Int) {
        val params: MutableMap<String, String> = HashMap()
        params["orderNo"] = orderNo
        // The Int scene is not sent; it is used only for the isSceneAllowed check after the
        // response arrives.
        params["scene"] = "pickUpBanner"
        currentOrderNo = orderNo
        val subscribe = ApiCall.wrap(api.queryBanner(params))
            .subscribe(object : BaseBizSubscriber<String?>() {
                override fun onFailed(code: Int, msg: String?) {
                    super.onFailed(code, msg)
                    Logger3.info("TopMsgBarManager", "queryTopDynamicViewData onFailed: $msg")
                    onFinishListener?.invoke()
                }

                override fun onCCSuccess(dynamicData: String?) {
                    Logger3.info("TopMsgBarManager", "queryTopDynamicViewData onCCSuccess")
                    if (dynamicData.isNullOrEmpty()) {
                        topMsgBar?.dismissAll()
                        onFinishListener?.invoke()
                        return
                    }
                    val data = JSON.parseObject(dynamicData)

                    val bannerType: String? = data.getString("bannerType")
                    if (bannerType.isNullOrEmpty()) {
                        topMsgBar?.dismissAll()
                        onFinishListener?.invoke()
                        return
                    }
                    // "FASTER_DRIVER" maps to WaitAndDispatchTopMsgBar, "CAR_PARK_QR_CODE_BANNER"
                    // maps to SimpleTopMsgBar, and any other value maps to BasicTopMsgBar. Each
                    // one gets whatever view is bound at this moment, which may be null.
                    topMsgBar = if (TextUtils.equals(bannerType, "FASTER_DRIVER")) {
                        WaitAndDispatchTopMsgBar(boundView)
                    } else if (TextUtils.equals(bannerType, "CAR_PARK_QR_CODE_BANNER")) {
                        SimpleTopMsgBar(boundView)
                    } else {
                        BasicTopMsgBar(boundView)
                    }
                    // Runs after topMsgBar is assigned, so it checks the new bar's
                    // getSupportedTypes. For example, if that list lacks scene 3, a query for
                    // scene 3 dismisses the bar and discards it.
                    if (!isSceneAllowed(scene)) {
                        // 当前场景不支持该消息条，关闭并结束
                        topMsgBar?.dismissAll()
                        // Cleared so that the next queryTopMsgBar goes through the full query and
                        // type selection again.
                        topMsgBar = null
                        onFinishListener?.invoke()
                        return
                    }
                    initMsgBarListener()
                    // The listener is wired before data is handed over, so visibility changes
                    // caused by this data reach the manager.
                    topMsgBar?.handleDynamicData(orderNo, data)
                }
            })
        compositeSubscription.add(subscribe)
    }

    /**
     * 消失事件
     */
    @Subscribe
    fun disappearEvent(event: WaitAndDispatchDisappearService.DisappearEvent?) {
        Logger3.info("TopMsgBarManager", "received disappearEvent")
        if (event == null) {
            return
        }
        val orderNo = event.orderNo
        // Events without an order number are ignored. Others go to the current bar with their
        // type, with no check against the order last queried.
        if (orderNo.isNullOrEmpty()) {
            return
        }
        val type = event.type
        topMsgBar?.onOrderType(orderNo, type)
    }

    fun bindTopDynamicView(view: DynamicView?) {
        Logger3.info("TopMsgBarManager", "bindTopDynamicView")
        // Only bars created after this call use the new view; an existing bar keeps the view it
        // was built with.
        boundView = view
    }

    fun isSceneAllowed(scene: Int): Boolean {
        // With no bar, or a bar that returns null types, every scene is allowed.
        return topMsgBar?.getSupportedTypes()?.contains(scene) ?: true
    }

    fun forwardTimerEvent(time: Long, orderNo: String, scene: Int) {
        // Does nothing until a bar exists.
        topMsgBar?.notifyTopDynamicView(time, orderNo, scene)
    }

    fun queryTopMsgBar(orderNo: String, scene: Int) {
        // A call from another thread is dropped, not posted; the idle handler below relies on
        // Looper.myQueue being the main queue.
        if (Thread.currentThread() != Looper.getMainLooper().thread) {
            return
        }
        if (topMsgBar == null) {
            if (needsIdleHandler) {
                // Defers the first query until the main message queue has nothing else to do, for
                // example after initial layout work.
                Looper.myQueue().addIdleHandler {
                    queryTopDynamicViewData(orderNo, scene)
                    /** condition = false , 说明仅仅执行一次，执行完成之后会自动移除*/
                    false
                }
                /** 更新状态，下次直接执行，不再走 idle 的逻辑 */
                needsIdleHandler = false
            } else {
                queryTopDynamicViewData(orderNo, scene)
            }
        } else {
            // An existing bar refreshes through its own query; bannerType is not read again, so
            // the bar's type stays the same.
            topMsgBar?.queryBanner(orderNo)
        }
    }

    /**
     * 跟随Activity生命周期，销毁时释放
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Every lifecycle event is copied into the current bar, if there is one.
        topMsgBar?.lifecycleEvent = event
        // Only DESTROYED satisfies this, so cleanup runs once, on destruction.
        if (lifecycle.currentState <= Lifecycle.State.DESTROYED) {
            Logger3.info("TopMsgBarManager", "lifecycle currentState <= DESTROYED")
            lifecycle.removeObserver(this)
            release()
        }
    }

    fun removeTopDynamicView() {
        Logger3.info("TopMsgBarManager", "removeTopDynamicView")
        topMsgBar?.dismissAll()
        // Dismissal happens while the bar is still referenced; release then drops it and
        // unregisters, so later bus events no longer reach this manager.
        release()
    }

    /**
     * 订单刷新事件
     */
    @Subscribe
    fun refreshEvent(event: WaitAndDispatchRefreshService.RefreshEvent?) {
        Logger3.info("TopMsgBarManager", "received refreshEvent")
        if (event == null) {
            return
        }
        val orderNo = event.orderNo
        if (orderNo.isNullOrEmpty()) {
            return
        }
        topMsgBar?.onOrderEvent(orderNo)
    }

    fun isTopMsgBarVisible(): Boolean {
        // False whenever no bar has been created or the bar was released.
        return topMsgBar?.isVisible() ?: false
    }

    companion object
}
