/*
 * Parses HTML into a Spanned, passing FROM_HTML_MODE_LEGACY from Android N on and using the
 * one-argument call on older versions.
 */
package belvivo.sdk.skin.utils

import android.os.Build
import android.text.Html
import android.text.Spanned

/**
 * Html 转换工具类
 */
object HtmlUtils {

    /**
     * 处理 HTML 文本兼容
     */
    fun fromHtmlCompat(source: String): Spanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY)
    } else {
        Html.fromHtml(source)
    }

}
