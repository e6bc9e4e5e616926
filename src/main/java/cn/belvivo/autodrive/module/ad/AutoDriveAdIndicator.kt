/*
 * Draws a horizontal row of rounded bars, one per banner, with the selected color on the bar at
 * the current position and the normal color on the rest. setIndicatorSize sets the count and
 * resets the selection, onPageSelected maps a page number onto a bar, and both trigger a redraw.
 * onMeasure sizes the view to fit the row exactly when there are at least two bars.
 */
package cn.belvivo.autodrive.module.ad

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import belvivo.sdk.basis.tool.utils.SizeUtil

@SuppressLint("OverrideDetector")
class AutoDriveAdIndicator @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    View(context, attributeSet, defStyleAttr) {

    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    // larger indicator width
    private var largerWidth = 28f
    // smaller indicator width
    private var smallerWidth = 14f
    // indicator height
    private var rectHeight = 3f

    private var interval = 10f

    // selected color
    private var selectedColor = Color.parseColor("#0C0C0D")
    // normal color
    private var normalColor = Color.parseColor("#cccccc")
    // banner count
    private var dotsCount = 0
    // selected banner position
    private var position = 0

    init {
        paint.style = Paint.Style.FILL
        // These dp values replace the field defaults; the larger and smaller widths are both 8dp
        // here, so selected and normal bars differ only in color.
        largerWidth = SizeUtil.dpToPx(8f).toFloat()
        smallerWidth = SizeUtil.dpToPx(8f).toFloat()
        rectHeight = SizeUtil.dpToPx(2f).toFloat()
        interval = SizeUtil.dpToPx(4f).toFloat()
    }
    
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (dotsCount <= 0) {
            return
        }
        var left = 0f
        for (index in 0 until dotsCount) {
            val width = if (index == position) {
                paint.color = selectedColor
                largerWidth
            } else {
                paint.color = normalColor
                smallerWidth
            }
            // The corner radius is half the height, which gives pill-shaped ends; bars run left to
            // right from x = 0, separated by interval.
            canvas.drawRoundRect(left, 0f, left + width, rectHeight, rectHeight / 2, rectHeight / 2, paint)
            left += (width + interval)

        }
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (dotsCount > 1) {
            // The width is one selected bar plus dotsCount − 1 normal bars with their gaps; for
            // example, 3 bars at 8dp with 4dp gaps gives 2 × 12 + 8 = 32dp, matching what onDraw
            // covers.
            val widthSpec =  ((dotsCount - 1) * (smallerWidth + interval) + largerWidth).toInt()
            val heightSpec = (rectHeight + 1).toInt()
            setMeasuredDimension(widthSpec, heightSpec)
        } else {
            // With zero or one bar, measurement falls back to the default View rules.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    fun onPageSelected(newPosition: Int) {
        if (dotsCount <= 0) {
            return
        }
        // Reduces a raw pager page to a bar index, so page 301 with 3 bars selects bar 1; the
        // guard above keeps the divisor nonzero.
        position = newPosition % dotsCount
        invalidate()
    }

    fun setIndicatorSize(size: Int) {
        dotsCount = size
        // A new count always restarts the selection at the first bar.
        position = 0
        invalidate()
    }
}
