/*
 * A replacement span that measures and draws its text range with its own paint if one was given,
 * adds the left and right padding to the width, and shifts the text vertically. getSize reserves
 * the width, and draw then places the text inside that width, offset by the left padding.
 */
package cn.belvivo.autodrive.module.order.util

import android.annotation.SuppressLint
import android.graphics.Canvas
import android.graphics.Paint
import android.text.TextPaint
import android.text.style.ReplacementSpan

@SuppressLint("OverrideDetector")
class CustomPaddingSpan(
    private val textPaint: TextPaint? = null,
    private val leftPadding: Float = 0F,
    private val rightPadding: Float = 0F,
    private val verticalOffset: Float = 0F
) : ReplacementSpan() {

    /**
     * 这个方法需要配合[getSize]搭配使用，真正决定绘制长度的地方在[getSize]方法
     * 在这里也可以使用TextPaint后，可以选择不设置TextPaint的话直接使用系统传入进来的paint
     */
    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        // With no paint of its own, the span uses the layout's paint. The vertical offset is
        // applied only here, so it moves the text without changing the line height.
        val drawPaint = textPaint ?: paint
        //在这里使用paddingLeft计算x坐标
        canvas.drawText(text, start, end, x + leftPadding, y + verticalOffset, drawPaint)
    }

    /**
     * 这里决定了view绘制占用时的长度
     * 在这里也可以使用TextPaint后，可以选择不设置TextPaint的话直接使用系统传入进来的paint
     * 测量与绘制[draw]使用同一个画笔，保证测量结果与真正绘制一致
     */
    override fun getSize(
        paint: Paint,
        text: CharSequence,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        val measurePaint = textPaint ?: paint
        // Copying the metrics of the measuring paint into fm makes the line height follow this
        // span's paint, for example a larger text size.
        fm?.let {
            measurePaint.fontMetricsInt.apply {
                it.ascent = ascent
                it.descent = descent
                it.top = top
                it.bottom = bottom
                it.leading = leading
            }
        }
        // Example: text 40.7 px wide with a left padding of 4 and a right padding of 6 gives 50.7,
        // which toInt truncates to 50.
        return (measurePaint.measureText(text, start, end) + leftPadding + rightPadding).toInt()
    }
}
