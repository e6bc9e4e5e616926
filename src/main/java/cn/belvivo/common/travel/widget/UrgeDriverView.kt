/*
 * Shows a tappable, looping urge icon with a text label that slides open and then closed again.
 * setupImage loads the normal animated icon and sends clicks to urgeClickListener. showCountDown
 * swaps in the count-down icon, sets the label, and after 5 s restores the normal icon and calls
 * accelerateCompleteListener. The label waits for its next layout, grows from width 0 to its
 * measured width while fading in, then 3 s later shrinks back to 0 while fading out and is set to
 * GONE.
 */
package cn.belvivo.common.travel.widget

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import android.widget.TextView

import belvivo.sdk.uximage.ImageLoader
import belvivo.sdk.uximage.UXImageView

import cn.belvivo.R

@SuppressLint("OverrideDetector")
class UrgeDriverView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Public for reading only; it is assigned once in bindViews and is used for the icon animation
     * and for click handling.
     */
    var imageView: UXImageView? = null
        private set

    private var urgeText: TextView? = null

    /**
     * Called when the icon is tapped; the click handler is only attached after setupImage has run.
     */
    var urgeClickListener: (() -> Unit)? = null

    /**
     * Called from the 5 s delayed task in showCountDown, after the normal icon has been loaded
     * again.
     */
    var accelerateCompleteListener: (() -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.common_travel_urge_driver_view, this, true)
        bindViews()
    }

    private fun bindViews() {
        imageView = findViewById(R.id.iv_urge)
        urgeText = findViewById(R.id.tv_urge)
    }

    /**
     * Waits for a layout pass because the label's width is only known after measuring, and the
     * show animation starts from that width.
     */
    private class ShowThenHideListener(
        private val view: TextView,
        private val urgeDriverView: UrgeDriverView
    ) : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // 移除监听器，避免多次回调
            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
            // The 3000 ms hide delay starts when the show starts, so the 500 ms show animation
            // ends about 2.5 s before the hide begins.
            urgeDriverView.animateWidth(true, view)          // first: show
            view.postDelayed({ urgeDriverView.animateWidth(false, view) }, 3000) // then: hide
        }
    }

    /**
     * Making the label VISIBLE triggers a layout, which then fires ShowThenHideListener once; each
     * call adds a new one-shot listener.
     */
    private fun showWithAutoHide() {
        urgeText?.apply {
            visibility = View.VISIBLE
            viewTreeObserver.addOnGlobalLayoutListener(ShowThenHideListener(this, this@UrgeDriverView))
        }
    }

    private class HideOnEndListener(
        private val show: Boolean,
        private val view: TextView
    ) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {}

        override fun onAnimationEnd(animation: Animator) {
            // Only the hide path cleans up. Resetting to WRAP_CONTENT undoes the width 0 left by
            // the animation, so the next show measures the label's natural width again.
            if (!show) {
                view.visibility = View.GONE
                // 恢复为wrap_content
                val params = view.layoutParams
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT
                view.layoutParams = params
            }
        }

        override fun onAnimationCancel(animation: Animator) {}

        override fun onAnimationRepeat(animation: Animator) {}
    }

    private fun animateWidth(show: Boolean, view: TextView) {
        // For show this is the width just measured under wrap_content, used as the target; for
        // hide it is the current width, used as the start.
        val startWidth = view.width
        val anim: ValueAnimator = if (show) {
            // 需要提前设置好 wrap_content，measure 后的宽度
            ValueAnimator.ofInt(0, startWidth)
        } else {
            ValueAnimator.ofInt(startWidth, 0)
        }

        // Width changes go through layoutParams on every frame so the parent lays out again and
        // the label visibly grows or shrinks.
        anim.addUpdateListener { animation ->
            val value = animation.animatedValue as Int
            val params = view.layoutParams
            params.width = value
            view.layoutParams = params
        }

        // 透明度动画
        val alphaAnim = if (show) {
            ObjectAnimator.ofFloat(view, ALPHA, 0f, 1f)
        } else {
            ObjectAnimator.ofFloat(view, ALPHA, 1f, 0f)
        }

        val animatorSet = AnimatorSet()
        // The AnimatorSet duration and interpolator apply to both child animators, so width and
        // alpha change in step over 500 ms.
        animatorSet.duration = 500
        animatorSet.interpolator = AccelerateInterpolator()
        animatorSet.playTogether(anim, alphaAnim)

        animatorSet.addListener(HideOnEndListener(show, view))

        animatorSet.start()
    }

    fun setupImage() {
        imageView?.apply {
            ImageLoader.from(this)
                .autoPlay(true)
                .loop(true)
                .resId(R.drawable.common_travel_urge_driver_normal)
                .show()
            setOnClickListener {
                urgeClickListener?.invoke()
            }
        }
    }

    /**
     * Both paths load the looping count-down icon right away, and the 5 s task then swaps the
     * normal icon back in.
     */
    fun showCountDown(content: String) {
        urgeText?.text = content
        imageView?.apply {
            // 5s后恢复为普通图标
            postDelayed({
                ImageLoader.from(this)
                    .autoPlay(true)
                    .loop(true)
                    .resId(R.drawable.common_travel_urge_driver_normal)
                    .show()

                accelerateCompleteListener?.invoke()
            }, 5000)
            ImageLoader.from(this)
                .autoPlay(true)
                .loop(true)
                .resId(R.drawable.common_travel_urge_driver_count_down)
                .show()
            // Runs after the text is set so that the measured width, and so the animated width,
            // fits the new content.
            showWithAutoHide()
        }
    }
}
