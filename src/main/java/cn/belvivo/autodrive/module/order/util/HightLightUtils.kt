/*
 * Replaces #{...} placeholders in a text with strings from a map and then styles each replaced
 * range. The map is keyed by the whole placeholder. The first pass edits a copy of the text and
 * records the final range and the raw style strings of each replacement as a HightLight. The
 * second pass turns those strings into color, size, typeface or bold and italic spans.
 * Placeholders with no map entry, or with no "text" value, stay in the output as they are and get
 * no style.
 */
package cn.belvivo.autodrive.module.order.util

import android.annotation.SuppressLint
import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan

import com.alibaba.fastjson.JSONObject
import com.alibaba.gaiax.template.GXStyleConvert
import com.alibaba.gaiax.template.GXColor
import com.alibaba.gaiax.template.GXSize

import java.util.regex.Pattern

/**

 * @ClassName    HightLightUtils  自定义高亮
 */
object HightLightUtils {

    /**
     * The reluctant .*? stops at the first closing brace, so "#{a}x#{b}" gives two matches rather
     * than one.
     */
    private const val CAOCAO_HIGHLIGHT_REGEX = "\\#\\{(.*?)\\}"

    /**
     * 设置文字高亮显示
     * @param context Context
     * @param highLight HashMap<String, JSONObject>?
     * @param text String
     * @return CharSequence
     */
    @JvmStatic
    fun getHighLightContent(
        context: Context,
        highLight: HashMap<String, JSONObject>?,
        text: String
    ): CharSequence {
        //先替换掉占位内容，再遍历highlight设置对应的样式
        val sb = StringBuilder(text)

        val highList: MutableList<HightLight> = mutableListOf()

        // The matcher reports positions in the original text, but sb has already changed length,
        // so each position is shifted by the total length change so far.
        var baseOffset = 0
        val pattern: Pattern =
            "\\#\\{(.*?)\\}".toPattern()
        val matcher = pattern.matcher(text)
        while (matcher.find()) {
            val group: String = matcher.group()
            // Example: in "#{a} and #{b}", replacing the 4-character "#{a}" with "hello" makes the
            // offset 1, so "#{b}" at 9–13 becomes 10–14 in sb.
            val jsonObject: JSONObject? = highLight?.get(group)
            jsonObject?.let {
                // Without "text" the lambda returns early, so nothing is replaced and baseOffset
                // stays the same. The style keys may each be null.
                val text = it.getString("text") ?: return@let
                val color = it.getString("color")
                val fontSize = it.getString("fontSize")
                val fontWeight = it.getString("fontWeight")
                val fontFamily = it.getString("fontFamily")
                val start: Int = matcher.start() + baseOffset

                val end: Int = matcher.end() + baseOffset
                sb.replace(start, end, text)
                baseOffset += text.length - (end - start)
                // The recorded range covers only the inserted text, in positions of the final
                // string.
                highList.add(
                    HightLight(
                        start,
                        start + text.length,
                        color,
                        fontSize,
                        fontWeight,
                        fontFamily
                    )
                )
            }
        }
        val spannableString = SpannableString(sb.toString())
        // The destructuring follows the constructor order of HightLight.
        for ((startIndex, endIndex, color, fontSize, fontWeight, fontFamily) in highList) {
            if (!color.isNullOrBlank()) {
                // If GXColor cannot parse the string, create yields null and no color span is
                // added.
                val gxTemplateColor = GXColor.Companion.create(color)
                gxTemplateColor?.let {
                    val colorInt = it.value(context)
                    spannableString.setSpan(
                        ForegroundColorSpan(colorInt),
                        startIndex,
                        endIndex,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
            // AbsoluteSizeSpan with one argument reads its size as pixels.
            if (!fontSize.isNullOrBlank()) {
                val gxTemplateSize = GXSize.Companion.create(fontSize)
                spannableString.setSpan(
                    AbsoluteSizeSpan(gxTemplateSize.valueInt),
                    startIndex,
                    endIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            // A font family takes precedence: when fontFamily is set, fontWeight is not applied at
            // all. The span is built from the family name, and the lookup only decides whether it
            // is applied.
            if (!fontFamily.isNullOrBlank()) {
                val typefaces = GXStyleConvert.Companion.getInstance().fontFamily(fontFamily)
                if (typefaces == null) {
                    continue
                } else {
                    spannableString.setSpan(
                        TypefaceSpan(fontFamily),
                        startIndex,
                        endIndex,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            } else if (!fontWeight.isNullOrBlank()) {
                // The weight string is converted to a style. A null result means parsing failed,
                // and then no span is added.
                val f = GXStyleConvert.Companion.getInstance().fontWeight(fontWeight)

                //解析成功则设置
                f?.let {
                    spannableString.setSpan(
                        StyleSpan(it.style),
                        startIndex,
                        endIndex,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
        }
        return spannableString
    }



    /**
     * Holds the final range of one replacement and its unparsed style values.
     */
    @SuppressLint("OverrideDetector")
    data class HightLight(
        val startIndex: Int,
        val endIndex: Int,
        val color: String?,
        val fontSize: String?,
        val fontWeight: String?,
        val fontFamily: String?
    )


}
