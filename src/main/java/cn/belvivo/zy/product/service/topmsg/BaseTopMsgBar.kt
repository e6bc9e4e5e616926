/*
 * A base for a top message bar drawn in a DynamicView. It requests banner data for an order and
 * loads it into the view, then slides the view in or out over 500 ms. When an animation ends, or a
 * load fails, it reports the new visibility to two optional listeners. queryBanner sends a
 * non-empty response to handleDynamicData and an empty one to dismissAll. Every request goes into
 * one CompositeSubscription, which unsubscribe clears. With a null view, show, hide and
 * loadTopDynamicView do nothing.
 */
package cn.belvivo.zy.product.service.topmsg

import android.annotation.SuppressLint
import android.view.View
import android.view.animation.AccelerateInterpolator
import androidx.lifecycle.Lifecycle
import belvivo.cccx.wrapper.base.net.BaseBizSubscriber
import belvivo.cccx.wrapper.base.state.EnvHelper
import belvivo.sdk.dynamic.DynamicView
import cn.belvivo.common.utils.DensityUtil
import cn.belvivo.zy.api.OrderApi
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.belvivo.rxretrofit.ApiCall
import com.belvivo.rxretrofit.RetrofitClient
import rx.subscriptions.CompositeSubscription

@SuppressLint("OverrideDetector")
abstract class BaseTopMsgBar(val view: DynamicView?) : TopMsgHandler {
    /**
     * 自行保存的组件生命周期事件
     */
    var lifecycleEvent: Lifecycle.Event? = null
    /**
     * 可见性监听器，显示/隐藏动画结束时回调
     */
    var visibilityListener: ((visibility: Boolean) -> Unit)? = null

    /**
     * A second listener, called right after visibilityListener in every place that reports
     * visibility; TopMsgBarManager takes this one for itself.
     */
    var secondaryVisibilityListener: ((visibility: Boolean) -> Unit)? = null

    /**
     * Lazy, so it is created on the first request. clear() in unsubscribe cancels pending requests
     * but leaves the container usable for later queryBanner calls.
     */
    val compositeSubscription by lazy { CompositeSubscription() }
    val api: OrderApi by lazy {
        RetrofitClient.getInstance().createApi(EnvHelper.getBaseCap(), OrderApi::class.java)
    }

    open fun show(){
        view?.run {
            // Animates to an absolute translationY of +94 dp and full opacity, while hide targets
            // -94 dp, so the bar moves 188 dp between the two states.
            animate().translationY(DensityUtil.dpToPx(94F).toFloat())
                .alpha(1F)
                .setInterpolator(AccelerateInterpolator())
                .setDuration(500)
                .withStartAction {
                    // Made VISIBLE at the start so the slide-in is seen; a GONE view would not be
                    // drawn during the animation.
                    visibility = View.VISIBLE
                }
                .withEndAction {
                    visibilityListener?.invoke(true)
                    secondaryVisibilityListener?.invoke(true)
                }
        }
    }

    open fun hide() {
        view?.run {
            animate().translationY(-DensityUtil.dpToPx(94F).toFloat())
                .alpha(0F)
                .setInterpolator(AccelerateInterpolator())
                .setDuration(500)
                .withStartAction {
                }
                .withEndAction {
                    // GONE is set only after the fade-out finishes, so the exit animation stays
                    // visible, and the listeners hear false only after that.
                    visibility = View.GONE
                    visibilityListener?.invoke(false)
                    secondaryVisibilityListener?.invoke(false)
                }
        }
    }

    open fun isVisible(): Boolean {
        // A null view, or any visibility other than VISIBLE (INVISIBLE or GONE), counts as not
        // visible.
        return view?.visibility?.equals(View.VISIBLE) ?: false
    }

    fun loadTopDynamicView(orderNo: String, conditionKey: String, jsonObject: JSONObject) {
        // With no view bound there is nothing to load into, so it returns without notifying any
        // listener.
        val dynamicView=view?:return
        val extendData = JSONObject()
        extendData.put("orderNo", orderNo)
        dynamicView.setExtendData(extendData)
        dynamicView.load(dynamicView.context, conditionKey, jsonObject, object : DynamicView.LoadListener {
            override fun onLoadFailed() {
                // On failure the view is hidden at once without animation, and both listeners are
                // told false so that callers do not wait for a show.
                view?.run {
                    visibility = View.GONE
                }
                visibilityListener?.invoke(false)
                secondaryVisibilityListener?.invoke(false)
            }

            override fun onLoadSuccess() {
                // Success starts the slide-in; the listeners fire only when that animation ends.
                show()
            }

            override fun onLoadStart() {
            }
        })
    }

    open fun queryBanner(orderNo: String) {
        val params: MutableMap<String, String> = HashMap()
        params["orderNo"] = orderNo
        // The scene sent is always "pickUpBanner", whatever the caller's context.
        params["scene"] = "pickUpBanner"
        val subscribe = ApiCall.wrap(api.queryBanner(params))
            .subscribe(object : BaseBizSubscriber<String?>() {
                override fun onCCSuccess(dynamicData: String?) {
                    // A null or empty body means there is no banner, so the bar is dismissed
                    // instead of parsed.
                    if (dynamicData.isNullOrEmpty()) {
                        dismissAll()
                        return
                    }
                    val data = JSON.parseObject(dynamicData)
                    handleDynamicData(orderNo, data)
                }
            })
        compositeSubscription.add(subscribe)
    }

    open fun unsubscribe() {
        compositeSubscription.clear()
    }
}
