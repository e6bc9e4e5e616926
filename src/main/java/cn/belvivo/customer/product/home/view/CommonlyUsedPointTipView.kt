/*
 * Shows a banner offering to save a nearby pickup spot as the user's commonly used one.
 * loadPickupTip runs its gate checks, then fetches the spot name into pointName. setData later
 * builds highlighted text, shows the banner with a width, height and alpha animation after 500 ms,
 * and wires the confirm and close buttons. Either button posts the choice to the server, hides the
 * banner, calls VipKvConfig.recordCommonlyUsedPoint and tracks the click. setData does nothing
 * until a loadPickupTip request has succeeded with a non-empty name, and every request joins one
 * CompositeSubscription that is cleared on detach.
 */
package cn.belvivo.customer.product.home.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import belvivo.cccx.wrapper.base.net.BaseBizSubscriber
import belvivo.cccx.wrapper.base.state.EnvHelper
import belvivo.sdk.basis.tool.utils.DeviceUtil
import belvivo.sdk.basis.tool.utils.SizeUtil
import belvivo.sdk.log.Logger3
import belvivo.sdk.map.base.model.CaocaoLatLng
import belvivo.sdk.skin.UXSkin
import belvivo.sdk.track.TrackUtil2

import cn.belvivo.common.config2.AppSettings
import cn.belvivo.customer.model.PickupSpotsTipBean
import cn.belvivo.customer.util.VipKvConfig
import cn.belvivo.order.api.PickupSpotApi
import cn.belvivo.vip.R

import com.belvivo.rxretrofit.ApiCall
import com.belvivo.rxretrofit.RetrofitClient

import rx.subscriptions.CompositeSubscription

@SuppressLint("OverrideDetector")
class CommonlyUsedPointTipView @kotlin.jvm.JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Called with true when the show animation starts and with false when a hide animation starts,
     * not when either one ends.
     */
    var onDisplayListener: ((Boolean) -> Unit)? = null
    /**
     * Called only when a confirm-button save request returns true from the server.
     */
    var onSaveListener: (() -> Unit)? = null

    /**
     * Written only by a successful loadPickupTip response and read by setData.
     */
    private var pointName: String? = null
    /**
     * Captured in loadPickupTip and sent with the save request; it stays empty if loadPickupTip
     * returned before reaching the query.
     */
    private var cityCode: String = ""

    private var tipContainer: LinearLayout? = null
    private var tipContent: TextView? = null
    private var confirmButton: FrameLayout? = null
    private var closeButton: FrameLayout? = null

    /**
     * Both are lazy, so neither the container nor the service exists until the first request or
     * detach needs it.
     */
    private val compositeSubscription by lazy { CompositeSubscription() }
    private val api by lazy {
        RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(), PickupSpotApi::class.java)
    }

    init {
        Logger3.log("CommonlyUsedPointTipView", "init")
        LayoutInflater.from(context).inflate(R.layout.customer_home_commonly_used_point_tip_view, this, true)
        bindViews()
    }

    /**
     * Returns early while pointName is null or empty, so it must be called after loadPickupTip's
     * response has arrived; each call replaces both click listeners.
     */
    fun setData() {
        val point = pointName
        if (point.isNullOrEmpty()) {
            return
        }
        Logger3.log("CommonlyUsedPointTipView", "setData, pointName is $point")

        // 名称过长时保留前5位和后3位
        val displayName = if (point.length > 9) {
            // Example: a 12-character name ABCDEFGHIJKL becomes ABCDE…JKL, 9 characters; names of
            // up to 9 characters are kept whole.
            val start = point.substring(0, 5)
            val end = point.substring(point.length - 3, point.length)
            "$start…$end"
        } else {
            point
        }

        val content = "将「$displayName」设为常用上车点，下次定位附近时自动推荐"
        // The text is the character 将, then 「, the name from index 2, then 」 at index length+2.
        // The span from 1 to length+3 therefore colours both brackets and the name, e.g. 1 to 12
        // for a 9-character name.
        val spannableString = SpannableString(content)
        // 高亮「名称」部分
        spannableString.setSpan(
            ForegroundColorSpan(Color.parseColor("#FF1CAD49")),
            1,
            displayName.length + 3,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        tipContent?.text = spannableString

        // The callback runs when the show animation starts, so the show event is tracked and
        // onDisplayListener fires at that moment.
        postDelayed({
            toggleVisibility(true) {
                TrackUtil2.trackShow("F6036804", null, mapOf("param1" to point))
                onDisplayListener?.invoke(true)
            }
        }, 500L)

        // The guard ignores clicks only after a hide animation has finished and set GONE; during
        // the 500 ms fade the view is still VISIBLE.
        closeButton?.setOnClickListener {
            if (visibility == View.GONE) {
                return@setOnClickListener
            }
            // The close button sends 0 for the flag, and confirm sends 1; apart from that flag and
            // the tracking event ID, both buttons run the same steps.
            saveUserRecord(cityCode, false)
            toggleVisibility(false) {
                onDisplayListener?.invoke(false)
            }
            VipKvConfig.recordCommonlyUsedPoint()
            TrackUtil2.trackClick("F6036806", null, mapOf("param1" to point))
        }
        confirmButton?.setOnClickListener {
            if (visibility == View.GONE) {
                return@setOnClickListener
            }
            saveUserRecord(cityCode, true)

            toggleVisibility(false) {
                onDisplayListener?.invoke(false)
            }
            VipKvConfig.recordCommonlyUsedPoint()
            TrackUtil2.trackClick("F6036805", null, mapOf("param1" to point))
        }
    }

    private fun bindViews() {
        tipContainer = findViewById(R.id.ll_tip_container)
        tipContent = findViewById(R.id.tv_point_tip_content)
        confirmButton = findViewById(R.id.fl_confirm)
        closeButton = findViewById(R.id.fl_close)

        // Leaves 174 dp of the screen width for the rest of the banner, so long text wraps instead
        // of pushing the buttons off-screen.
        tipContent?.maxWidth = DeviceUtil.getWidth() - SizeUtil.dpToPx(174f)
    }

    /**
     * On show, the view first becomes VISIBLE and the animation waits for one layout pass, so
     * width holds a measured value rather than 0. The listener removes itself so it fires only
     * once, while a hide animates immediately from the current width.
     */
    private fun toggleVisibility(show : Boolean, callback: () -> Unit) {
        if (show) {
            visibility = View.VISIBLE
            this.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    Logger3.log("CommonlyUsedPointTipView", "onGlobalLayout")
                    this@CommonlyUsedPointTipView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    animate(true, callback)
                }
            })
        } else {
            animate(false, callback)
        }
    }

    /**
     * Runs three animators together for 500 ms with an accelerating curve: the view's width, the
     * container's height between 36 dp and 48 dp, and alpha. Each width or height update reassigns
     * layoutParams so the new size is applied.
     */
    private fun animate(show: Boolean, callback: () -> Unit) {
        // Read once before animating; for a hide this is the width left in layoutParams by the end
        // of the show animation.
        val width = this.width
        Logger3.log("CommonlyUsedPointTipView", "width: $width, height: $height")

        val parentAnimator = if (show) {
            ValueAnimator.ofInt(0, width)
        } else {
            ValueAnimator.ofInt(width, 0)
        }
        parentAnimator.addUpdateListener { animator ->
            val value = animator.animatedValue as Int
            val params = this@CommonlyUsedPointTipView.layoutParams
            params.width = value
            this@CommonlyUsedPointTipView.layoutParams = params
        }

        val tipAnimator = if (show) {
            ValueAnimator.ofInt(SizeUtil.dpToPx(36f), SizeUtil.dpToPx(48f))
        } else {
            ValueAnimator.ofInt(SizeUtil.dpToPx(48f), SizeUtil.dpToPx(36f))
        }
        tipAnimator.addUpdateListener { animator ->
            val value = animator.animatedValue as Int
            tipContainer?.let {
                val params = it.layoutParams
                params.height = value
                it.layoutParams = params
            }
        }

        val alphaAnimator = if (show) {
            ObjectAnimator.ofFloat(this, View.ALPHA, 0f, 1f)
        } else {
            ObjectAnimator.ofFloat(this, View.ALPHA, 1f, 0f)
        }

        val animatorSet = AnimatorSet()
        animatorSet.duration = 500
        animatorSet.interpolator = AccelerateInterpolator()
        animatorSet.playTogether(tipAnimator, parentAnimator, alphaAnimator)
        animatorSet.addListener(VisibilityAnimatorListener(callback, show, this))
        animatorSet.start()
    }

    /**
     * Runs the callback at the start of the animation and sets GONE only when a hide animation
     * ends; a cancel leaves visibility unchanged.
     */
    class VisibilityAnimatorListener(
        private val callback: () -> Unit,
        private val show: Boolean,
        private val view: CommonlyUsedPointTipView
    ) : Animator.AnimatorListener {
        override fun onAnimationStart(animator: Animator) {
            callback()
        }

        override fun onAnimationEnd(animator: Animator) {
            if (!show) {
                view.visibility = View.GONE
            }
        }

        override fun onAnimationCancel(animator: Animator) {}

        override fun onAnimationRepeat(animator: Animator) {}
    }

    /**
     * The last argument is 1 to add the spot and 0 otherwise; the request is added to
     * compositeSubscription so detaching cancels it.
     */
    private fun saveUserRecord(cityCode: String?, add: Boolean) {
        Logger3.log("CommonlyUsedPointTipView", "saveUserRecord")
        val subscription = ApiCall.wrap(
            api.confirmSaveOffenUsedPickupSpot(
                1,
                cityCode,
                if (add) 1 else 0
            )
        ).subscribe(SaveRecordCallback(add, this))
        compositeSubscription.add(subscription)
    }

    /**
     * Fires onSaveListener only when the response is true and the request came from the confirm
     * button; a null or false result and any failure are only logged.
     */
    class SaveRecordCallback(private val save: Boolean, private val view: CommonlyUsedPointTipView) : BaseBizSubscriber<Boolean>() {
        override fun onFailed(errorCode: Int, message: String?) {
            super.onFailed(errorCode, message)
            Logger3.log("CommonlyUsedPointTipView", "saveUserRecord onFailed: $message")
        }

        override fun onCCSuccess(aBoolean: Boolean?) {
            Logger3.log("CommonlyUsedPointTipView", "saveUserRecord success: $aBoolean")
            if (aBoolean == null) {
                return
            }
            if (aBoolean && save) {
                view.onSaveListener?.invoke()
            }
        }

    }


    /**
     * clear() unsubscribes pending requests but leaves the container usable, so requests made
     * after the view is re-attached still work.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        Logger3.log("CommonlyUsedPointTipView", "onDetachedFromWindow")
        compositeSubscription.clear()
    }

    /**
     * Returns without a request if the point is null, the special safety skin is active, either
     * coordinate is exactly 0.0, there is no current location, or the expiry check fails. The
     * point argument only gates the call; the query sends the stored current location as
     * "lng,lat".
     */
    fun loadPickupTip(lng: CaocaoLatLng?) {
        if (lng == null) {
            return
        }
        if (UXSkin.getDefaultSkinName() == "safetSpecial") {
            // 特殊安全皮肤下不展示
            return
        }

        if (lng.lat == 0.0 || lng.lng == 0.0) {
            return
        }
        val currentLocation = AppSettings.getCurrentLocation() ?: return

        if (!VipKvConfig.isCommonlyUsedPointExpired()) {
            Logger3.log("CommonlyUsedPointTipView", "not canShowCommonlyUsedPoint")
            return
        }
        cityCode = AppSettings.getLocationCityCode()
        Logger3.log("CommonlyUsedPointTipView", "requestPickUpSpotsTip")
        val subscription = ApiCall.wrap(api.queryPickupSpotsTip(cityCode, "${currentLocation.lng},${currentLocation.lat}"))
            .subscribe(object : BaseBizSubscriber<PickupSpotsTipBean>() {
                override fun onCCSuccess(pickupSpotsTipBean: PickupSpotsTipBean?) {
                    Logger3.log("CommonlyUsedPointTipView", "requestPickUpSpotsTip success: $pickupSpotsTipBean")
                    if (pickupSpotsTipBean == null) {
                        return
                    }
                    // Only stores the name and does not show anything; the banner appears when
                    // setData is called later.
                    pointName = pickupSpotsTipBean.name
                }

                override fun onFailed(errorCode: Int, message: String?) {
                    super.onFailed(errorCode, message)
                    Logger3.log("CommonlyUsedPointTipView", "requestPickUpSpotsTip onFailed: $message")
                }
            })
        compositeSubscription.add(subscription)
    }
}
