/*
 * Turns a template string with #{key} placeholders into styled text. Each placeholder is swapped
 * for its "text" value from templateData, and the same object's color, fontSize, fontWeight and
 * fontFamily are recorded as HightLight ranges. Placeholders are resolved one key at a time: the
 * substitution is first wrapped in % markers, the marker positions become span indices, and then
 * the markers are stripped. Once all keys are processed, the spans are applied to a
 * SpannableString built from the final text.
 */
package cn.belvivo.customer.product.confirm.view.msgbar.highlight

import android.annotation.SuppressLint
import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan

import com.alibaba.fastjson.JSONObject
import com.alibaba.gaiax.template.GXStyleConvert
import com.alibaba.gaiax.template.GXColor
import com.alibaba.gaiax.template.GXSize

import java.util.regex.Pattern

object HighlightTextBuilder {

    @JvmStatic
    fun buildHighlightText(context: Context, templateData: JSONObject, text: String): CharSequence {
        var mText = text
        val spannables = ArrayList<HightLight>()
        // 取出所有需要高亮的部分
        for (matchResult in Regex("\\#\\{(.*?)\\}").findAll(text)) {
            val key = matchResult.value
            val masker = templateData.getJSONObject(key)
            val text = masker.getString("text")
            val color = masker.getString("color")
            val fontSize = masker.getString("fontSize")
            val fontWeight = masker.getString("fontWeight")
            val fontFamily = masker.getString("fontFamily")
            // Every occurrence of this key in the current text is replaced at once. A repeated key
            // therefore finds nothing left to replace on its later passes.
            val highlightTxt = mText.replace(key, "%${text}%")
            val matcher = Pattern.compile("%(.*?)%").matcher(highlightTxt)
            var hightLightCount = 0
            // Each earlier match in this pass removes two % characters, and the current match
            // removes its own two. For example, "a %hi% b %hi%" gives matches (2,6) and (9,13),
            // which map to (2,4) and (7,9) in "a hi b hi".
            while (matcher.find()) {
                hightLightCount++
                val sp = HightLight(
                    matcher.start() - (hightLightCount - 1) * 2,
                    matcher.end() - hightLightCount * 2,
                    color,
                    fontSize,
                    fontWeight,
                    fontFamily
                )
                // An empty "text" value yields "%%", where the start equals the end. That produces
                // a zero-length range, which is dropped here.
                if (sp.startIndex < sp.endIndex) {
                    spannables.add(sp)
                }
            }
            // The indices recorded above refer to this stripped string as it stands after the
            // current key. Any key resolved later changes the text that follows the replaced
            // token.
            mText = highlightTxt.replace("%", "")
        }
        val textSpan = SpannableString(mText.replace("%", ""))
        // 添加 styles
        spannables.forEach { hightLight ->
            val color = hightLight.color
            val fontSize = hightLight.fontSize
            val fontFamily = hightLight.fontFamily
            val fontWeight = hightLight.fontWeight
            val start = hightLight.startIndex
            val end = hightLight.endIndex
            if (!color.isNullOrBlank()) {
                // An unparseable color makes create return null, and then no color span is set.
                val spconvertor = GXColor.Companion.create(color)
                spconvertor?.let {
                    val color = it.value(context)
                    textSpan.setSpan(
                        ForegroundColorSpan(color),
                        start,
                        end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
            if (!fontSize.isNullOrBlank()) {
                val spconvertor = GXSize.Companion.create(fontSize)
                // AbsoluteSizeSpan(int) treats the converted size as pixels.
                textSpan.setSpan(
                    AbsoluteSizeSpan(spconvertor.valueInt),
                    start,
                    end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            if (!fontFamily.isNullOrBlank()) {
                // 优先使用 name 来生成 font family
                val family = GXStyleConvert.Companion.getInstance().fontFamily(fontFamily)
                // The lookup only decides whether a span is added. The span itself is built from
                // the raw fontFamily name.
                if (family != null) {
                    textSpan.setSpan(
                        TypefaceSpan(fontFamily),
                        start,
                        end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            } else if (!fontWeight.isNullOrBlank()) { // 使用 fontFamily 不必设置 style, weight 由 fontFamily 代理
                // Weight is applied only when no fontFamily is given, and only when it converts to
                // a non-null type. Its style value then feeds StyleSpan.
                val type = GXStyleConvert.Companion.getInstance().fontWeight(fontWeight)
                if (type != null) {
                    textSpan.setSpan(
                        StyleSpan(type.style),
                        start,
                        end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
        }
        return textSpan
    }

    /**
     * Stores a half-open [startIndex, endIndex) range in the final text together with the raw,
     * unparsed style strings for that range. It is compared by value on all six fields.
     */
    @SuppressLint("OverrideDetector")
    class HightLight(
        val startIndex: Int,
        val endIndex: Int,
        val color: String?,
        val fontSize: String?,
        val fontWeight: String?,
        val fontFamily: String?
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is HightLight) return false

            if (startIndex != other.startIndex) return false
            if (endIndex != other.endIndex) return false
            if (color != other.color) return false
            if (fontSize != other.fontSize) return false
            if (fontWeight != other.fontWeight) return false
            if (fontFamily != other.fontFamily) return false

            return true
        }

        /**
         * Uses the same fields as equals, combined with multiplier 31, and counts null strings as
         * 0, so equal objects hash equally.
         */
        override fun hashCode(): Int {
            var result = startIndex
            result = 31 * result + endIndex
            result = 31 * result + (color?.hashCode() ?: 0)
            result = 31 * result + (fontSize?.hashCode() ?: 0)
            result = 31 * result + (fontWeight?.hashCode() ?: 0)
            result = 31 * result + (fontFamily?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "HightLight(startIndex=$startIndex, endIndex=$endIndex, color=$color, fontSize=$fontSize, fontWeight=$fontWeight, fontFamily=$fontFamily)"
        }
    }

}
