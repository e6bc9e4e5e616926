/*
 * Shows the end-of-trip coupon line in one of two layouts, chosen by couponType: "B" fills one
 * text view with a highlighted title, and "C" fills a prefix, an amount and a unit from the
 * extendInfo JSON and runs a countdown with animations. setData is the entry point. It stops any
 * running timer and animators before picking a style, and onDetachedFromWindow releases them
 * through releaseTimers. In style C the animations run in a chain: a shimmer sweep ends, then one
 * text-size pulse plays on the amount. An exception while filling either style, or a countdown
 * that is already over or runs out, hides the whole view.
 */
package cn.belvivo.common.travel.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import belvivo.sdk.basis.tool.utils.SizeUtil
import belvivo.sdk.dynamic.highlight.HighlightFormatter

import cn.belvivo.R
import cn.belvivo.common.travel.model.AddressCouponInfo
import cn.belvivo.common.travel.util.EndCouponInfoTrackUtil

import com.alibaba.fastjson.JSON

/**
 * 行程结束页 - 新版优惠券信息视图
 *
 * 支持两种样式：
 * - 样式 B：高亮富文本标题
 * - 样式 C：优惠券金额 + 倒计时 + 扫光 + 脉冲
 */
@SuppressLint("OverrideDetector")
class EndCouponInfoNewStyleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    // 样式 B 控件
    private var styleBText: TextView? = null

    // 样式 C 控件及两种样式的容器
    private var countDownView: TextView? = null
    private var styleCLeftText: TextView? = null
    private var styleCCenterText: TextView? = null
    private var styleCRightText: TextView? = null
    private var shimmerView: ImageView? = null
    private var styleBLayout: LinearLayout? = null
    private var styleCLayout: LinearLayout? = null

    // 定时器 / 动画
    private var countDownTimer: CountDownTimer? = null
    private var pulseAnimator: ValueAnimator? = null
    private var shimmerAnimator: ValueAnimator? = null
    /**
     * Set once the shimmer has ended and never cleared here, so later style C refreshes skip the
     * sweep and go straight to the countdown.
     */
    private var shimmerDone = false

    /**
     * Inflates with attachToRoot true, so the layout's children sit inside this FrameLayout and
     * findViewById in bindViews can reach them.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.common_travel_end_coupon_info_new_style, this, true)
        bindViews()
    }

    /**
     * Returns raw pixels as a Float so startPulse can pass them to setTextSize with
     * COMPLEX_UNIT_PX; for example, 14 dp at density 3 gives 42 px.
     */
    private fun dpToPx(dp: Int): Float {
        return dp * context.resources.displayMetrics.density
    }

    private fun bindViews() {
        styleBText = findViewById(R.id.tv_coupon_info_b)
        countDownView = findViewById(R.id.tv_count_down_time_c)
        styleCLeftText = findViewById(R.id.tv_coupon_info_left_c)
        styleCCenterText = findViewById(R.id.tv_coupon_info_center_c)
        styleCRightText = findViewById(R.id.tv_coupon_info_right_c)
        shimmerView = findViewById(R.id.iv_coupon_info_shimmer_c)
        styleBLayout = findViewById(R.id.ll_style_b)
        styleCLayout = findViewById(R.id.ll_style_c)
    }

    /**
     * 样式 B：展示高亮富文本标题
     */
    private fun setStyleB(couponInfo: AddressCouponInfo) {
        // A JSON parse error or a null field anywhere below falls into the catch, which hides the
        // whole view and skips the exposure tracking.
        try {
            styleBLayout?.visibility = View.VISIBLE
            styleCLayout?.visibility = View.GONE

            val text = couponInfo.mainTitle
            // mainReminderContentMap must hold a JSON object string, and its entries drive which
            // parts of mainTitle HighlightFormatter marks up.
            val highlights = JSON.parseObject(couponInfo.mainReminderContentMap)

            val spannable = HighlightFormatter.buildHighlightText(
                context,
                highlights,
                text
            )
            styleBText?.text = spannable
            EndCouponInfoTrackUtil.trackCouponExposure()
        } catch (e: Exception) {
            e.printStackTrace()
            this.visibility = View.GONE
        }
    }

    /**
     * 样式 C：展示优惠券金额 + 倒计时 + 扫光 + 脉冲
     */
    private fun setStyleC(couponInfo: AddressCouponInfo) {
        try {
            styleBLayout?.visibility = View.GONE
            styleCLayout?.visibility = View.VISIBLE

            // extendInfo carries the style C fields; a missing key makes getString return null, so
            // centerText.length throws and the catch hides the view.
            val ext = JSON.parseObject(couponInfo.extendInfo)
            val leftText = ext.getString("mainTitlePrefix")
            val rightText = ext.getString("couponUnit")
            val centerText = ext.getString("couponValue")
            // leftTime is the remaining time in milliseconds, the unit that CountDownTimer and the
            // day check in startCountDown expect.
            val leftTime = ext.getLong("leftTime")

            styleCLeftText?.text = leftText
            styleCRightText?.text = rightText
            styleCCenterText?.apply {
                // 两位数时加大最小宽度
                if (centerText.length > 1) {
                    // Two or more characters, such as "15", get an 18 dp minimum width, and a
                    // single digit gets 10 dp.
                    minWidth = SizeUtil.dpToPx(18f)
                } else {
                    minWidth = SizeUtil.dpToPx(10f)
                }
                text = centerText
            }

            // The shimmer only posts work and returns, so the countdown starts at once and does
            // not wait for the sweep or the pulse.
            startShimmer()
            startCountDown(leftTime)
            EndCouponInfoTrackUtil.trackCouponExposure()
        } catch (e: Exception) {
            e.printStackTrace()
            this.visibility = View.GONE
        }
    }

    @SuppressLint("SetTextI18n")
    private fun startCountDown(leftTime: Long) {
        // Cancels any earlier timer so that two timers never write to countDownView at the same
        // time.
        countDownTimer?.cancel()
        if (leftTime <= 0L) {
            countDownView?.text = "00:00:00.0"
            // Zero or negative time means the coupon has expired, so the view hides without
            // starting a timer.
            this.visibility = View.GONE
        } else {
            // 大于一天
            if (leftTime / (3600 * 1000 * 24) > 0) {
                // At least one full day shows a static day count with no ticking timer; for
                // example, 90,061,000 ms divided by 86,400,000 gives "1天后到期".
                countDownView?.text = "${leftTime / (3600 * 1000 * 24)}天后到期"
            } else {
                // Ticks every 100 ms so the tenths digit can update; the onTick parameter shadows
                // the outer leftTime with the time still remaining.
                countDownTimer = object : CountDownTimer(leftTime, 100) {
                    override fun onTick(leftTime: Long) {
                        // For example, 3,723,450 ms splits into hour 1, minute 2, second 3 and
                        // tenth 4, which formats as "01:02:03.4".
                        val hour = leftTime / (60 * 60 * 1000)
                        val minute = leftTime % (60 * 60 * 1000) / (60 * 1000)
                        val second = leftTime % (60 * 1000) / 1000
                        val millis = leftTime % 1000 / 100
                        val text = String.format("%02d:%02d:%02d.%d", hour, minute, second, millis)
                        countDownView?.text = text
                    }

                    // When the timer ends, the text first resets to zero, then the whole coupon
                    // view hides, not only the countdown.
                    override fun onFinish() {
                        countDownView?.text = "00:00:00.0"
                        // 倒计时结束隐藏
                        this@EndCouponInfoNewStyleView.visibility = View.GONE
                    }
                }.start()
            }
        }
    }

    /**
     * 扫光动画：从左到右扫过（重复一次），完成后不再触发
     */
    private fun startShimmer() {
        // Cancels first so that a rerun never leaves two sweeps moving the same image.
        cancelAnimator(shimmerAnimator)
        if (shimmerDone) return
        val viewC = styleCLayout ?: return
        // Posting defers the work until after layout, so styleCLayout has a real width; if the
        // width is still 0 the sweep, and with it the pulse, is skipped.
        viewC.post {
            val shimmer = shimmerView ?: return@post
            val viewWidth = viewC.width
            if (viewWidth <= 0) return@post

            // The image moves from one full width left of the container to one full width right,
            // crossing the whole visible area.
            val startX = -viewWidth.toFloat()
            val endX: Float = viewWidth.toFloat()

            shimmerAnimator = ValueAnimator.ofFloat(startX, endX).apply {
                duration = 600
                // repeatCount 1 plays the 600 ms sweep twice, so onAnimationEnd fires after about
                // 1.2 s.
                repeatCount = 1
                addUpdateListener { animation ->
                    val translationX = animation.animatedValue as Float
                    shimmer.translationX = translationX
                }
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}

                    // Hides the shimmer image for good and hands off to the pulse, so the pulse
                    // only starts after the sweep finishes.
                    override fun onAnimationEnd(animation: Animator) {
                        shimmerDone = true
                        shimmerView?.visibility = View.GONE
                        startPulse()
                    }

                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationRepeat(animation: Animator) {}
                })
                start()
            }
        }
    }

    /**
     * 脉冲动画：只对中间金额字体放大缩小
     */
    private fun startPulse() {
        // The keyframes 14 dp, 16 dp and back to 14 dp grow the amount's font and return it to its
        // starting size over 800 ms.
        val initialTextSize = dpToPx(14)
        val highlightTextSize = dpToPx(16)
        val textSize = dpToPx(14)
        cancelAnimator(pulseAnimator)

        // The pivot is set to the bottom centre of the amount text, based on its size when the
        // pulse starts.
        styleCCenterText?.pivotX = styleCCenterText?.width?.toFloat()?.div(2) ?: 0f
        styleCCenterText?.pivotY = styleCCenterText?.height?.toFloat() ?: 0f

        pulseAnimator = ValueAnimator.ofFloat(
            initialTextSize,
            highlightTextSize,
            textSize
        ).apply {
            duration = 800
            addUpdateListener { animation ->
                val scale = animation.animatedValue as Float
                styleCCenterText?.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale)
            }
            start()
        }
    }

    /**
     * Cancelling and then removing all listeners stops the animator and drops its callbacks so the
     * dropped animator no longer changes the view.
     */
    private fun cancelAnimator(animator: ValueAnimator?) {
        animator?.cancel()
        animator?.removeAllListeners()
        animator?.removeAllUpdateListeners()
    }

    /**
     * 释放定时器和动画
     */
    fun releaseTimers() {
        // Cancels and also nulls each handle, unlike setData, which only cancels before reusing
        // them.
        countDownTimer?.cancel()
        countDownTimer = null
        cancelAnimator(shimmerAnimator)
        shimmerAnimator = null
        cancelAnimator(pulseAnimator)
        pulseAnimator = null
    }

    /**
     * Releases the timer and animators on detach so their callbacks stop updating a view that is
     * no longer on screen.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        releaseTimers()
    }

    /**
     * A couponType other than "B" or "C" leaves the previous content as it is, with its timers and
     * animations already stopped.
     */
    fun setData(addressCouponInfo: AddressCouponInfo) {
        // 先停止动画和倒计时
        cancelAnimator(shimmerAnimator)
        cancelAnimator(pulseAnimator)
        countDownTimer?.cancel()

        when (addressCouponInfo.couponType) {
            "B" -> setStyleB(addressCouponInfo)
            "C" -> setStyleC(addressCouponInfo)
        }
    }
}
