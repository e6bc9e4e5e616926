package belvivo.sdk.basis.tool.utils.html;

import android.text.Spanned;
import android.text.SpannableString;

import androidx.core.text.HtmlCompat;

/**
 * Text in HTML as shown in the app's text views.
 */
public class UXHtml {

    /**
     * The styled text of an HTML string (legacy mode: block elements are separated by blank lines);
     * null gives empty text.
     */
    public static Spanned fromHtml(String html) {
        if (html == null) {
            return new SpannableString("");
        }
        return HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY);
    }
}
