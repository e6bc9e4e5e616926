/*
 * Draws the slider's page indicator as a horizontal row of rounded bars, with the selected bar
 * wider than the others. The slider base is expected to supply the count and colors through the
 * setters and to move the highlight with updateSelectedIndex. onMeasure derives the size from the
 * count alone and ignores the parent's measure specs. onDraw lays the bars out from the left edge
 * in index order.
 */
package cn.belvivo.customer.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet

import com.alibaba.gaiax.render.view.container.slider.GXSliderBaseIndicatorView
import com.alibaba.gaiax.template.s

@SuppressLint("OverrideDetector")
class WomanBannerIndicatorView : GXSliderBaseIndicatorView {

    private val paint = Paint()

    /**
     * When a color is null, the paint keeps whatever color it last had, so that bar takes the
     * previous bar's color or the Paint default.
     */
    private var selectedColor: Int? = null
    private var normalColor: Int? = null
    private var selectedIndex: Int = 0
    private var previousIndex: Int = 0
    private var indicatorCount: Int = 0

    companion object {
        private val spacing: Float = s.a.e(3f)
        private val smallDotWidth: Float = s.a.e(4f)
        private val selectedDotWidth: Float = s.a.e(12f)
        private val dotHeight: Float = s.a.e(4f)
    }

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    private fun initView() {
        paint.isAntiAlias = true
        paint.strokeWidth = 1f
    }

    /**
     * Bars are drawn left to right, and each one advances offsetX by its own width plus spacing.
     * Example with count 3, selected 1, in units before s.a.e: bar 0 spans 0..4, bar 1 spans 7..19
     * and bar 2 spans 22..26. An index outside 0 until count leaves every bar small.
     */
    override fun onDraw(canvas: Canvas?) {
        var offsetX = 0f
        if (indicatorCount > 0) {
            for (i in 0 until indicatorCount) {
                if (i == selectedIndex) {
                    selectedColor?.let {
                        paint.color = it
                    }
                    canvas?.drawRoundRect(
                        offsetX,
                        0f,
                        offsetX + selectedDotWidth,
                        dotHeight,
                        s.a.e(2f),
                        s.a.e(2f),
                        paint
                    )
                    offsetX += selectedDotWidth + spacing
                } else {
                    normalColor?.let {
                        paint.color = it
                    }
                    canvas?.drawRoundRect(
                        offsetX,
                        0f,
                        offsetX + smallDotWidth,
                        dotHeight,
                        s.a.e(2f),
                        s.a.e(2f),
                        paint
                    )
                    offsetX += smallDotWidth + spacing
                }
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The width fits exactly one wide bar, count-1 small bars and count-1 gaps. For count 3
        // that is 12+2*4+2*3=26 units, which matches the drawn row. For count 0 the formula still
        // returns 12-4-3=5 units.
        val w =
            (selectedDotWidth + (indicatorCount - 1) * smallDotWidth + spacing * (indicatorCount - 1)).toInt()
        val h = dotHeight.toInt()
        setMeasuredDimension(w, h)
    }

    override fun setIndicatorColor(selectIndicatorColor: Int?, normalIndicatorColor: Int?) {
        selectedColor = selectIndicatorColor
        normalColor = normalIndicatorColor
    }

    override fun setIndicatorCount(count: Int) {
        indicatorCount = count
    }

    /**
     * Only a redraw is requested, because a new selection never changes the measured size.
     */
    override fun updateSelectedIndex(index: Int) {
        previousIndex = selectedIndex
        selectedIndex = index
        invalidate()
    }

}
