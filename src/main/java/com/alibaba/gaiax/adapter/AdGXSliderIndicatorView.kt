/*
 * Draws a slider page indicator as one row of filled circles and highlights the circle at the
 * current index. The slider base class sets the count, size and colours through the overridden
 * setters. updateSelectedIndex moves the highlight and triggers a redraw, and onMeasure and onDraw
 * share the same size-plus-gap geometry.
 */
package com.alibaba.gaiax.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet

import androidx.annotation.Keep

import belvivo.sdk.basis.tool.utils.SizeUtil

import com.alibaba.gaiax.render.view.container.slider.GXSliderBaseIndicatorView
import com.alibaba.gaiax.template.s

@Keep
class AdGXSliderIndicatorView : GXSliderBaseIndicatorView {

    companion object {
        /**
         * Horizontal gap between neighbouring dots, used by both onMeasure and onDraw.
         */
        private val INDICATOR_SPACING = s.a.e(5f)
    }

    private var currentIndex = 0
    private var indicatorCount = 0
    private var lastIndex = 0

    /**
     * A null colour leaves paint on whatever colour it last had.
     */
    private var selectedColor: Int? = null
    private var unselectedColor: Int? = null

    private val paint = Paint()

    private var indicatorSize = s.a.e(8f)

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        initView()
    }

    private fun initView() {
        paint.apply {
            isAntiAlias = true
            strokeWidth = 1f
        }
    }

    @SuppressLint("OverrideDetector")
    override fun onDraw(canvas: Canvas?) {
        // Dot i is centred at radius + i * (indicatorSize + INDICATOR_SPACING), and every dot sits
        // on y = radius so the row touches the top edge; with size 20 and gap 10 the centres fall
        // at 10, 40 and 70.
        val radius = indicatorSize.div(2)

        if (indicatorCount > 0) {
            var x = 0f
            for (i in 0 until indicatorCount) {
                val y = radius
                if (i == currentIndex) {
                    selectedColor?.let {
                        paint.color = it
                    }
                    canvas?.drawCircle(x + radius, y, radius, paint)
                    x += indicatorSize + INDICATOR_SPACING
                } else {
                    unselectedColor?.let {
                        paint.color = it
                    }
                    canvas?.drawCircle(x + radius, y, radius, paint)
                    x += indicatorSize + INDICATOR_SPACING
                }
            }
        }
    }

    /**
     * Both measure specs are ignored; three dots of size 20 with gap 10 give a width of 80, and a
     * count of zero gives -10, which is clamped to 0.
     */
    @SuppressLint("OverrideDetector")
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Width covers every dot plus the spacing between neighbouring dots
        setMeasuredDimension(
                ((indicatorCount - 1) * indicatorSize + indicatorSize + (indicatorCount - 1) * INDICATOR_SPACING).toInt().coerceAtLeast(0),
                indicatorSize.toInt()
        )
    }

    @SuppressLint("OverrideDetector")
    override fun setIndicatorColor(selectedColor: Int?, unselectedColor: Int?) {
        this.selectedColor = selectedColor
        this.unselectedColor = unselectedColor
    }

    @SuppressLint("OverrideDetector")
    override fun setIndicatorCount(indicatorCount: Int) {
        this.indicatorCount = indicatorCount
    }

    @SuppressLint("OverrideDetector")
    override fun setIndicatorSize(size: Int) {
        // Non-positive sizes are ignored, so the previous size stays in effect.
        if (size > 0) {
            indicatorSize = SizeUtil.dpToPx(size).toFloat()
        }
    }

    @SuppressLint("OverrideDetector")
    override fun updateSelectedIndex(currentIndex: Int) {
        this.lastIndex = this.currentIndex
        // An index outside 0 until indicatorCount leaves every dot drawn as unselected.
        this.currentIndex = currentIndex
        invalidate()
    }
}
