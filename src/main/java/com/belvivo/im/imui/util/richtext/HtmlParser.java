package com.belvivo.im.imui.util.richtext;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;

/**
 * Turns the HTML of customer-service answers into styled text; pictures come through the image
 * getter and &lt;img&gt; tags through the tag handler, when given.
 */
public final class HtmlParser {

    /**
     * Loads the picture of an &lt;img&gt; source.
     */
    public interface RichTextImageGetter extends Html.ImageGetter {
    }

    /**
     * Handles a tag Html does not style itself.
     */
    public interface RichTextTagHandler extends Html.TagHandler {
    }

    private HtmlParser() {
    }

    public static Spanned fromHtml(String html, RichTextImageGetter imageGetter, RichTextTagHandler tagHandler) {
        String source = html == null ? "" : html;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY, imageGetter, tagHandler);
        }
        return Html.fromHtml(source, imageGetter, tagHandler);
    }
}
