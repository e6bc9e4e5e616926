/*
 * Turns a string with `#{...}` placeholders into styled text. buildHighlightText walks the
 * placeholders in order and puts each one's configured text into a working buffer. For each one it
 * records a Highlight2 that holds the new range in final-string coordinates and the raw style
 * strings. Only after all replacements does it wrap the result in a SpannableString and pass each
 * Highlight2 to applySpans. applySpans turns the color, size, vertical offset and typeface
 * settings into Android spans, using GaiaX converters to parse the values.
 */
package belvivo.sdk.dynamic.highlight

import android.annotation.SuppressLint
import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import com.alibaba.fastjson.JSONObject
import com.alibaba.gaiax.template.GXStyleConvert

object HighlightFormatter {

    /**
     * Replaces every `#{...}` placeholder in [text] with the styled text that [templateData] holds for it.
     */
    @JvmStatic
    fun buildHighlightText(context: Context, templateData: JSONObject, text: String): CharSequence {
        val mutableText = StringBuilder(text)
        val highlights = mutableListOf<Highlight2>()
        // The lazy `.*?` stops at the first closing brace, so `#{a}#{b}` gives two matches, not
        // one.
        val pattern = "\\#\\{(.*?)\\}".toPattern()
        val matcher = pattern.matcher(text)
        var offset = 0
        while (matcher.find()) {
            val group = matcher.group()
            // The lookup key is the whole match, hash and braces included, such as `#{price}`, not
            // just the inner name.
            val config = templateData.getJSONObject(group)
            // With no "text" entry the placeholder stays in the output unchanged, no highlight is
            // recorded, and offset is not touched because nothing was replaced.
            val hText = config.getString("text") ?: continue
            val color = config.getString("color")
            val fontSize = config.getString("fontSize")
            val fontWeight = config.getString("fontWeight")
            val fontFamily = config.getString("fontFamily")
            val verticalOffsetOfAndroid = config.getString("verticalOffsetOfAndroid")
            // Matcher positions refer to the original text, and adding offset maps them into the
            // buffer after earlier replacements. For "a#{x}b#{y}" with text "XYZ" for `#{x}`,
            // match 1..5 becomes "XYZ", offset becomes 3 - 4 = -1, and the second match 6..10 is
            // replaced at 5..9.
            val s = matcher.start() + offset
            val e = matcher.end() + offset
            mutableText.replace(s, e, hText)
            offset += hText.length - (e - s)
            highlights.add(
                    Highlight2(
                            s, s + hText.length, color, fontSize, fontWeight, fontFamily, verticalOffsetOfAndroid
                    )
            )
        }
        // Spans are set only after every replacement, because changing the text afterwards would
        // move the ranges already computed.
        val spannableString = SpannableString(mutableText.toString())
        for (highlight in highlights) {
            applySpans(highlight, spannableString, context)
        }
        return spannableString
    }

    /**
     * Holds one replaced range. The style fields are the unparsed, possibly null strings from the
     * placeholder config.
     */
    @SuppressLint("OverrideDetector")
    class Highlight2(
            val startIndex: Int,
            val endIndex: Int,
            val color: String?,
            val fontSize: String?,
            val fontWeight: String?,
            val fontFamily: String?,
            val verticalOffset: String?
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Highlight2) return false

            if (startIndex != other.startIndex) return false
            if (endIndex != other.endIndex) return false
            if (color != other.color) return false
            if (fontSize != other.fontSize) return false
            if (fontWeight != other.fontWeight) return false
            if (fontFamily != other.fontFamily) return false
            if (verticalOffset != other.verticalOffset) return false

            return true
        }

        override fun hashCode(): Int {
            var result = startIndex
            result = 31 * result + endIndex
            result = 31 * result + (color?.hashCode() ?: 0)
            result = 31 * result + (fontSize?.hashCode() ?: 0)
            result = 31 * result + (fontWeight?.hashCode() ?: 0)
            result = 31 * result + (fontFamily?.hashCode() ?: 0)
            result = 31 * result + (verticalOffset?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "HightLight(startIndex=$startIndex, endIndex=$endIndex, color=$color, fontSize=$fontSize, " +
                    "fontWeight=$fontWeight, fontFamily=$fontFamily, verticalOffset=$verticalOffset)"
        }

    }

    /**
     * Each style is optional, and a null or blank value skips its span. Exclusive-exclusive flags
     * keep a span from growing onto text inserted at its edges.
     */
    private fun applySpans(highlight: Highlight2, spannable: SpannableString, context: Context) {
        val color = highlight.color
        val fontSize = highlight.fontSize
        val fontFamily = highlight.fontFamily
        val fontWeight = highlight.fontWeight
        val verticalOffset = highlight.verticalOffset
        val s = highlight.startIndex
        val e = highlight.endIndex
        if (color.isNullOrBlank().not()) {
            val colorValue = com.alibaba.gaiax.template.GXColor.Companion.create(color)
            // If the color string does not convert to a color, no color span is set.
            colorValue?.let {
                val color1 = it.value(context)
                spannable.setSpan(ForegroundColorSpan(color1), s, e,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

        if (fontSize.isNullOrBlank().not()) {
            val size = com.alibaba.gaiax.template.GXSize.Companion.create(fontSize)
            spannable.setSpan(AbsoluteSizeSpan(size.valueInt), s, e, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        }

        if (verticalOffset.isNullOrBlank().not()) {
            val offset = com.alibaba.gaiax.template.GXSize.Companion.create(verticalOffset)
            // Positive values raise the text, because BaselineShiftSpan subtracts them from the
            // baseline shift.
            spannable.setSpan(BaselineShiftSpan(offset.valueInt), s, e, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        }

        // A font family takes precedence. fontWeight is used only when no family is given, and
        // then only the style of the converted typeface is applied through StyleSpan.
        if (fontFamily.isNullOrBlank().not()) {
            val typeface = GXStyleConvert.Companion.getInstance().fontFamily(fontFamily)
            typeface?.let {
                spannable.setSpan(TypefaceSpan2(it), s, e, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

        } else if (fontWeight.isNullOrBlank().not()) {
            val typeface = GXStyleConvert.Companion.getInstance().fontWeight(fontWeight)
            typeface?.let {
                spannable.setSpan(StyleSpan(it.style), s, e, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

        }
    }

}
