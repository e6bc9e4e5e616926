package belvivo.sdk.dynamic.highlight;

import androidx.core.text.HtmlCompat;

/**
 * Formatted template text: the text carries HTML style tags (&lt;font color&gt;, &lt;b&gt;,
 * &lt;br&gt; ...), which become spans.
 */
public class TextStyleFormatter {

    /**
     * @param flags HtmlCompat.FROM_HTML_* flags (0: legacy mode)
     */
    public static CharSequence format(String text, int flags) {
        if (text == null) {
            return null;
        }
        return HtmlCompat.fromHtml(text, flags);
    }
}
