/*
 * Turns a small HTML subset into a SpannableStringBuilder: font color, pixel font-size, strong and
 * u tags each become a span over their enclosed text, and the tags are removed. It runs four fixed
 * passes: color, then size, then bold, then underline. Each pass repeatedly takes the first
 * remaining open tag, pairs it with the next matching close tag and deletes both. Spans set
 * earlier stay attached to their text as it shrinks. Markup outside these exact forms stays as
 * literal text.
 */
package belvivo.sdk.skin.core

import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import kotlin.text.Regex

object SkinH5Text {

  // 定义正则表达式模式
  private val patternColor = Regex("<font color='#([a-fA-F0-9]+)'>")
  private val patternSize = Regex("<span style='font-size:([0-9]+)px;'>")
  private val patternBold = Regex("<strong>")
  private val patternUnderline = Regex("<u>")

  /**
   * 格式化 h5 传递的富文本信息
   *
   * <font color='#E54B3E'>急</font><span style='font-size:12px;'>压注</span>
   *
   * 目前支持h5返回的字符串是 "<font color='#E54B3E'>急</font><span style='font-size:12px;'>压注</span>"
   */
  fun formatRichText(htmlText: String, extra: String?): SpannableStringBuilder {
    // 创建一个 SpannableStringBuilder，用于复制原始字符串
    val spannableString = SpannableStringBuilder(htmlText)

    // 查找并替换符合正则表达式的部分
    while (true) {
      val match = patternColor.find(spannableString) ?: break
      // 获取标签中的颜色值
      val color = (match.groups[1]?.value ?: "").let { if (it.length == 3) it.map { c -> "$c$c" }.joinToString("") else it }
      // Each pass takes the first remaining tag in the current text, so its range is not shifted
      // by earlier deletions.
      val startIndex = match.range.first
      val endIndex = spannableString.indexOf("</font>", startIndex)
      if (endIndex != -1) {
        spannableString.setSpan(
          ForegroundColorSpan(Color.parseColor("#$color")),
          startIndex,
          endIndex,
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // The close tag is deleted first so startIndex stays valid; 7 is the length of "</font>".
        // After both deletions, "<font color='#E54B3E'>急</font>" leaves "急" with the color span.
        spannableString.delete(endIndex, endIndex + 7)
        // 删除前标签
        spannableString.delete(startIndex, startIndex + match.value.length)
      } else {
        // An open font tag without a close tag stops color handling, and any later color tags
        // remain as text.
        break
      }
    }

    while (true) {
      val match = patternSize.find(spannableString) ?: break
      // 获取标签中的字号
      val sizeString = match.groups[1]?.value ?: ""
      // A missing or unparsable size becomes 0. AbsoluteSizeSpan gets dip=true, so the number is
      // applied in dp rather than raw pixels.
      val size = sizeString.toIntOrNull() ?: 0
      val startIndex = match.range.first
      val endIndex = spannableString.indexOf("</span>", startIndex)
      if (endIndex != -1) {
        spannableString.setSpan(
          AbsoluteSizeSpan(size, true),
          startIndex,
          endIndex,
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // 7 is also the length of "</span>", which is removed before the open tag for the same
        // index reason.
        spannableString.delete(endIndex, endIndex + 7)
        // 删除前标签
        spannableString.delete(startIndex, startIndex + match.value.length)
      } else {
        break
      }
    }

    // <strong></strong>
    while (patternBold.containsMatchIn(spannableString)) {
      val startIndex = spannableString.indexOf("<strong>")
      val endIndex = spannableString.indexOf("</strong>", startIndex)

      // Each pass pairs the first <strong> with the first </strong> after it; a close tag that
      // comes before its open tag stays as text.
      if (startIndex != -1 && endIndex != -1) {
        spannableString.setSpan(
          StyleSpan(Typeface.BOLD),
          startIndex,
          endIndex,
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // 9 and 8 are the lengths of "</strong>" and "<strong>"; the later tag goes first so
        // startIndex still points at the open tag.
        spannableString.delete(endIndex, endIndex + 9)
        spannableString.delete(startIndex, startIndex + 8)
      } else {
        // 缺少结束标签时停止处理
        break
      }
    }

    // <u></u>
    while (patternUnderline.containsMatchIn(spannableString)) {
      val startIndex = spannableString.indexOf("<u>")
      val endIndex = spannableString.indexOf("</u>", startIndex)
      if (startIndex != -1 && endIndex != -1) {
        spannableString.setSpan(UnderlineSpan(), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // 4 and 3 are the lengths of "</u>" and "<u>", removed in the same later-first order.
        spannableString.delete(endIndex, endIndex + 4)
        spannableString.delete(startIndex, startIndex + 3)
      } else {
        // 缺少结束标签时停止处理
        break
      }
    }

    return spannableString
  }

  /**
   * 判断字符串是否符合富文本格式
   */
  fun isRichText(value: String?): Boolean {
    // Any angle-bracketed tag counts, including tags formatRichText leaves alone. matches needs
    // the whole string to fit and . does not cross line breaks, so text containing a newline
    // returns false.
    return value?.matches(Regex(".*<[^>]+>.*")) ?: false
  }
}
