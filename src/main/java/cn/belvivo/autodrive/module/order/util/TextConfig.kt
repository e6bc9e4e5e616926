/*
 * Holds one segment's text, optional paint, padding and vertical offset.
 */
package cn.belvivo.autodrive.module.order.util

import android.text.TextPaint

class TextConfig(
    val text: String,
    val textPaint: TextPaint?,
    val leftPadding: Float,
    val rightPadding: Float,
    val verticalOffset: Float
)
