/*
 * Renders skin text that carries simple markup into a SpannableStringBuilder. A fixed set of HTML
 * tags is first rewritten to the skin's own tags. Then four passes run in order: color, size, bold
 * and underline. Each pass repeatedly finds the first opening tag, pairs it with the next matching
 * closing tag, applies a span and deletes both tags. Color tag values are names resolved through
 * SkinResource for the given skin.
 */
package belvivo.sdk.skin.core

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import kotlin.text.Regex

object SkinText {
    // 定义用于解析自定义皮肤标签的正则表达式
    private val patternColor = Regex("<color:([^>]+)>")
    private val patternSize = Regex("<size:([^>]+)>")
    private val patternBold = Regex("<b>")
    private val patternUnderline = Regex("<u>")

    // HTML 标签与自定义皮肤文本的映射
    private val htmlToSkinMappings = mapOf(
        "<font color='#([a-fA-F0-9]+)'>" to "<color:\$1>",
        "</font>" to "</color>",
        "<span style='font-size:([0-9]+)px;'>" to "<size:\$1>",
        "</span>" to "</size>",
        "<strong>" to "<b>",
        "</strong>" to "</b>"
    )

    /**
     * 将 HTML 标签转换为 Skin 文本标签
     * @param text 包含 HTML 标签的原始文本
     * @return 转换后的皮肤标签文本
     */
    private fun convertHtmlToSkinText(text: String): String {
        // Each replacement carries the captured value over through $1. For example, <font
        // color='#FF0000'>Hi</font> becomes <color:FF0000>Hi</color>, because the # lies outside
        // the captured group. Matching is exact, so double quotes or extra spaces in the HTML are
        // left untouched.
        var skinText = text
        // 遍历映射表，将 HTML 标签替换为对应的皮肤标签
        htmlToSkinMappings.forEach { (htmlTag, skinTag) ->
            skinText = skinText.replace(Regex(htmlTag), skinTag)
        }
        return skinText
    }

    /**
     * 解析并格式化富文本
     * @param text 包含自定义标签的原始文本
     * @return 格式化后的 SpannableStringBuilder
     */
    fun formatRichText(text: String, skinName: String): SpannableStringBuilder {
        // 将 HTML 标签转换为 Skin 文本标签
        val skinText = convertHtmlToSkinText(text)
        // 初始化 SpannableStringBuilder 以便进行富文本处理
        val spannable = SpannableStringBuilder(skinText)

        // 处理颜色标签
        while (patternColor.containsMatchIn(spannable)) {
            // 查找第一个颜色标签
            val matchResult = patternColor.find(spannable) ?: continue
            // 提取颜色名称
            val colorName = matchResult.groups[1]?.value
            // Example: in "<color:title>Hi</color>" start is 0 and end is 15. The span first
            // covers 0..15, and removing the 8-character closing tag and then the 13-character
            // opening tag shrinks it to the two characters of Hi. The closing tag is removed first
            // so that start stays valid.
            val start = matchResult.range.first
            val end = spannable.indexOf("</color>", start)
            // A missing closing tag stops this pass, leaving that tag and any later color tags as
            // literal text; the later passes still run.
            if (end != -1 && colorName != null) {
                // 获取颜色并应用到文本
                val color = SkinResource.getColor(skinName, colorName)
                // The tag value is looked up as a key in the skin's colors mapping, not parsed as
                // a color. If the key is unknown or the skin is expired, the tags are still
                // removed but no color is applied.
                if (color != null) {
                    spannable.setSpan(ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                // 移除结束标签
                spannable.delete(end, end + 8)
                // 移除开始标签
                spannable.delete(start, start + matchResult.value.length)
            } else {
                // 缺少结束标签，停止处理以免死循环
                break
            }
        }

        // 处理字体大小标签
        while (patternSize.containsMatchIn(spannable)) {
            val matchResult = patternSize.find(spannable) ?: continue
            val sizeName = matchResult.groups[1]?.value
            val sizeValue = sizeName?.toIntOrNull()
            val start = matchResult.range.first
            val end = spannable.indexOf("</size>", start)
            // A non-integer size still has its tags removed but gets no span. Sizes are in dp
            // because AbsoluteSizeSpan is created with dip set to true.
            if (end != -1) {
                if (sizeValue != null) {
                    spannable.setSpan(AbsoluteSizeSpan(sizeValue, true), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                // 移除结束标签
                spannable.delete(end, end + 7)
                // 移除开始标签
                spannable.delete(start, start + matchResult.value.length)
            } else {
                // 缺少结束标签，停止处理以免死循环
                break
            }
        }

        // 处理加粗标签
        while (patternBold.containsMatchIn(spannable)) {
            val start = spannable.indexOf("<b>", 0)
            // The closing tag is searched from the opening tag, so a stray "</b>" before it stays
            // as literal text.
            val end = spannable.indexOf("</b>", start)
            if (start != -1 && end != -1) {
                // 应用加粗样式
                spannable.setSpan(StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                // Deleting the 4-character closing tag before the 3-character opening tag keeps
                // both offsets valid, as in the other passes.
                spannable.delete(end, end + 4)
                spannable.delete(start, start + 3)
            } else {
                // 缺少结束标签，停止处理以免死循环
                break
            }
        }

        // 处理下划线标签
        while (patternUnderline.containsMatchIn(spannable)) {
            val start = spannable.indexOf("<u>", 0)
            val end = spannable.indexOf("</u>", start)
            if (start != -1 && end != -1) {
                // 应用下划线样式
                spannable.setSpan(UnderlineSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannable.delete(end, end + 4)
                spannable.delete(start, start + 3)
            } else {
                // 缺少结束标签，停止处理以免死循环
                break
            }
        }

        return spannable
    }

    /**
     * 判断文本是否为富文本
     * @param text 待判断的文本
     * @return 是否为富文本
     */
    fun isRichText(text: String?): Boolean {
        // 正则表达式匹配任何 HTML 标签
        val htmlTagPattern = "<[^>]+>"
        // Any <...> pair counts, including a plain comparison such as a < b > c. matches needs the
        // whole string and . does not cross line breaks, so a line break outside a tag makes this
        // return false.
        return text != null && text.matches(Regex(".*$htmlTagPattern.*"))
    }
}
