/*
 * Turns a template string into a SpannableString by swapping each `#{...}` placeholder for text
 * looked up in a JSON object and styling the swapped-in range. buildSpannedText scans the original
 * text with a regex and rewrites a copy in a StringBuilder. It tracks how far earlier replacements
 * have moved later positions and records one HightLight per match. Only after every replacement
 * does it build the spannable and hand each record to applySpans. CustomTypefaceSpan puts a
 * concrete Typeface on the paint.
 */
package cn.belvivo.platform.span

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan

import belvivo.sdk.dynamic.highlight.BaselineShiftSpan

import com.alibaba.fastjson.JSONObject
import com.alibaba.gaiax.template.GXColor
import com.alibaba.gaiax.template.GXSize
import com.alibaba.gaiax.template.GXStyleConvert

object TemplateTextFormatter {
    /**
     * Sets the typeface for both drawing and measuring, so the widths used for layout match the
     * glyphs drawn; the family name given to the superclass plays no part, because both overrides
     * replace the paint's typeface outright.
     */
    @SuppressLint("OverrideDetector")
    class CustomTypefaceSpan(
        private val typeface: Typeface
    ) : TypefaceSpan("") {
        override fun updateDrawState(ds: TextPaint) {
            ds.typeface = typeface
        }

        override fun updateMeasureState(ds: TextPaint) {
            ds.typeface = typeface
        }
    }

    /**
     * Indices refer to the final, substituted text, with endIndex exclusive; the style fields stay
     * raw strings until applySpans parses them.
     */
    @SuppressLint("OverrideDetector")
    data class HightLight(
        val startIndex: Int,
        val endIndex: Int,
        val color: String?,
        val fontSize: String?,
        val fontWeight: String?,
        val fontFamily: String?,
        val verticalOffset: String?
    )

    /**
     * Replaces every `#{...}` placeholder in [text] with the styled text that
     * [templateData] holds under the whole placeholder, then applies its styles.
     */
    @JvmStatic
    fun buildSpannedText(
        context: Context,
        templateData: JSONObject,
        text: String,
    ): CharSequence {
        val fullText: StringBuilder = StringBuilder(text)
        /**
         * The lazy `.*?` makes `#{a} and #{b}` two matches rather than one running from the first
         * `#{` to the last `}`.
         */
        val pattern = "#\\{(.*?)\\}".toPattern()
        val matcher = pattern.matcher(text)

        val highLightItems = mutableListOf<HightLight>()
        /**
         * Running sum of (replacement length minus placeholder length); the matcher reports
         * positions in the unmodified text, so this converts them into positions in fullText.
         */
        var indexShift = 0

        while (matcher.find()) {
            // The lookup key is the whole match, braces and `#` included, not just the inner name.
            val curItemData = templateData.getJSONObject(matcher.group())
            val curItemText = curItemData.getString("text")
            val curItemTextColor = curItemData.getString("color")
            val curItemFontSize = curItemData.getString("fontSize")
            val curItemFontWeight = curItemData.getString("fontWeight")
            val curItemFontFamily = curItemData.getString("fontFamily")
            val curItemVerticalOffset = curItemData.getString("verticalOffsetOfAndroid")
            // Example: in "Hi #{n}, #{m}" with "Bob" for `#{n}`, the first match spans 3..7 and
            // the shift becomes 3-4 = -1, so the second match at 9..13 is replaced at 8..12.
            val startIndex = matcher.start() + indexShift
            val endIndex = matcher.end() + indexShift
            fullText.replace(startIndex, endIndex, curItemText)
            val textShift = curItemText?.length?.minus((endIndex - startIndex)) ?: 0
            indexShift += textShift
            highLightItems.add(
                HightLight(
                    startIndex,
                    startIndex + (curItemText?.length ?: 0),
                    curItemTextColor,
                    curItemFontSize,
                    curItemFontWeight,
                    curItemFontFamily,
                    curItemVerticalOffset
                )
            )
        }

        /**
         * Spans are applied only after all replacements, so the recorded indices no longer move.
         */
        val spannableString = SpannableString(fullText.toString())
        for (hIndex in highLightItems) {
            applySpans(hIndex, spannableString, context)
        }
        return spannableString
    }

    /**
     * Each style is added only when its string is non-blank, and EXCLUSIVE_EXCLUSIVE keeps text
     * inserted at either edge from inheriting it.
     */
    private fun applySpans(
        highLight: HightLight,
        spannableString: SpannableString,
        context: Context
    ) {
        val textColor = highLight.color
        val fontSize = highLight.fontSize
        val fontFamily = highLight.fontFamily
        val fontWeight = highLight.fontWeight
        val verticalOffset = highLight.verticalOffset
        val startIndex = highLight.startIndex
        val endIndex = highLight.endIndex
        if (!textColor.isNullOrBlank()) {
            // A colour string that GXColor cannot parse yields null and is skipped rather than
            // applied.
            val gxColor = GXColor.Companion.create(textColor)
            if (gxColor != null) {
                spannableString.setSpan(
                    ForegroundColorSpan(gxColor.value(context)),
                    startIndex,
                    endIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        if (!fontSize.isNullOrBlank()) {
            // The one-argument AbsoluteSizeSpan treats its value as pixels.
            spannableString.setSpan(
                AbsoluteSizeSpan(GXSize.Companion.create(fontSize).valueInt),
                startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        if(!verticalOffset.isNullOrBlank()){
            spannableString.setSpan(BaselineShiftSpan(GXSize.Companion.create(verticalOffset).valueInt), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // A font family takes precedence; the weight is used only when no family is given, and
        // then only as a StyleSpan of the resolved typeface's style flags.
        if (!fontFamily.isNullOrBlank()) {
            GXStyleConvert.Companion.getInstance().fontFamily(fontFamily)?.let { tf ->
                spannableString.setSpan(
                    CustomTypefaceSpan(tf),
                    startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        } else if (!fontWeight.isNullOrBlank()) {
            GXStyleConvert.Companion.getInstance().fontWeight(fontWeight)?.let { tf ->
                spannableString.setSpan(
                    StyleSpan(tf.style),
                    startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
    }
}
