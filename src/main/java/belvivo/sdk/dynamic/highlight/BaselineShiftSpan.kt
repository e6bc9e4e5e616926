/*
 * Shifts spanned text vertically by subtracting a fixed pixel amount from the paint's baseline
 * shift, both when drawing and when measuring.
 */
package belvivo.sdk.dynamic.highlight

import android.text.TextPaint
import android.text.style.SubscriptSpan

internal class BaselineShiftSpan(private val shift: Int) : SubscriptSpan() {

    override fun updateDrawState(textPaint: TextPaint) {
        textPaint.baselineShift -= shift
    }

    override fun updateMeasureState(textPaint: TextPaint) {
        textPaint.baselineShift -= shift
    }

}
