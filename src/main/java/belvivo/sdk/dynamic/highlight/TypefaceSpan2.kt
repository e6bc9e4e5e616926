/*
 * Puts the given typeface on the paint for both measuring and drawing, and imitates any bold or
 * italic from the paint's previous typeface that the new one lacks. A null typeface leaves the
 * paint untouched.
 */
package belvivo.sdk.dynamic.highlight

import android.annotation.SuppressLint
import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

internal class TypefaceSpan2(private val typeface: Typeface?) : MetricAffectingSpan() {

    // Sets the typeface and fakes the bold/italic parts of the old style that the new typeface lacks
    private fun applyTypeface(paint: Paint) {
        typeface?.let {
            val oldStyle = paint.typeface?.style ?: 0
            // Old style BOLD_ITALIC (3) and new style BOLD (1) give 3 and not 1 = 2, so only
            // italic is faked, by skewing.
            val fakeStyle = oldStyle and it.style.inv()
            paint.typeface = typeface
            if (fakeStyle and Typeface.BOLD != 0) {
                paint.isFakeBoldText = true
            }
            if (fakeStyle and Typeface.ITALIC != 0) {
                paint.textSkewX = -0.25f
            }
        }


    }
    @SuppressLint("OverrideDetector")
    override fun updateDrawState(ds: TextPaint) {
        applyTypeface(ds)
    }
    @SuppressLint("OverrideDetector")
    override fun updateMeasureState(paint: TextPaint) {
        applyTypeface(paint)
    }
}
