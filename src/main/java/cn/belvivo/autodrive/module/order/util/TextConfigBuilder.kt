/*
 * A fluent builder that collects the settings of one segment and produces a TextConfig. A paint
 * set directly wins over text size, color and typeface; otherwise those three build a new
 * anti-aliased paint.
 */
package cn.belvivo.autodrive.module.order.util

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint

class TextConfigBuilder {
    private var text: String = ""
    private var leftPadding: Float = 0f
    private var rightPadding: Float = 0f
    private var verticalOffset: Float = 0f
    /**
     * A size of 0 or a color of 0 counts as not set, so build ignores them.
     */
    private var textSize: Float = 0f
    private var textColor: Int = 0
    private var textPaint: TextPaint? = null
    private var typeFace: Typeface? = null

    fun setText(text: String): TextConfigBuilder {
        this.text = text
        return this
    }

    fun setLeftPadding(leftPadding: Float): TextConfigBuilder {
        this.leftPadding = leftPadding
        return this
    }

    fun setRightPadding(rightPadding: Float): TextConfigBuilder {
        this.rightPadding = rightPadding
        return this
    }

    fun setVerticalOffset(verticalOffset: Float): TextConfigBuilder {
        this.verticalOffset = verticalOffset
        return this
    }

    fun setTextSize(textSize: Float): TextConfigBuilder {
        this.textSize = textSize
        return this
    }

    fun setTextColor(textColor: Int): TextConfigBuilder {
        this.textColor = textColor
        return this
    }

    fun setTextPaint(textPaint: TextPaint): TextConfigBuilder {
        this.textPaint = textPaint
        return this
    }

    fun setTypeFace(typeFace: Typeface): TextConfigBuilder {
        this.typeFace = typeFace
        return this
    }

    fun build(): TextConfig {
        // Example: only setTextSize(30f) gives a new paint of size 30 with the default color. If
        // nothing is set, the paint is null and CustomPaddingSpan falls back to the layout's
        // paint.
        val textPaint1 = textPaint ?: if (textSize != 0f || textColor != 0 || typeFace != null) {
            TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
                // Inside apply, a bare textSize would refer to the TextPaint, so the builder's
                // value is named with this@TextConfigBuilder.
                if (this@TextConfigBuilder.textSize != 0f) {
                    textSize = this@TextConfigBuilder.textSize
                }
                if (textColor != 0) {
                    color = this@TextConfigBuilder.textColor
                }
                typeFace?.let { setTypeface(it) }
            }
        } else {
            null
        }
        // build leaves the fields unchanged, so each later build of the same builder repeats the
        // settings made so far.
        return TextConfig(text, textPaint1, leftPadding, rightPadding, verticalOffset)
    }
}
