/*
 * Joins several text segments into one string and covers each segment with its own
 * CustomPaddingSpan, so each piece keeps its own paint, padding and offset.
 */
package cn.belvivo.autodrive.module.order.util

import android.text.Spannable
import android.text.SpannableStringBuilder

object AutoTextStyleUtils {

    @JvmStatic
    fun getSpannableStringBuilder(list: List<TextConfig>): SpannableStringBuilder {
        val text = list.joinToString("") { it.text }
        val builder = SpannableStringBuilder(text)
        var start = 0
        for (config in list) {
            val span = CustomPaddingSpan(
                config.textPaint,
                config.leftPadding,
                config.rightPadding,
                config.verticalOffset
            )
            // The spans sit back to back, so segments "ab" and "cde" get the ranges 0–2 and 2–5.
            val end = start + config.text.length
            builder.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            start = end
        }
        return builder
    }

}
