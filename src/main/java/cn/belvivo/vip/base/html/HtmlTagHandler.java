package cn.belvivo.vip.base.html;

import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.graphics.Typeface;

import belvivo.sdk.basis.tool.utils.CommonUtil;

import cn.belvivo.vip.R;

import org.xml.sax.XMLReader;

/**
 * Renders the {@code <bluefont>} tag that TemplateUtil.wrapBlueFont puts around the numbers of a
 * tip: the enclosed text is drawn bold in the highlight colour. Other unknown tags are ignored.
 */
public class HtmlTagHandler implements Html.TagHandler {

    private static final String TAG_HIGHLIGHT = "bluefont";

    /** Where the open highlight tag started in the output, or -1. */
    private int start = -1;

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (!TAG_HIGHLIGHT.equalsIgnoreCase(tag)) {
            return;
        }
        if (opening) {
            start = output.length();
            return;
        }
        int end = output.length();
        // The empty tag pair after each highlight spans nothing and gets no span.
        if (start >= 0 && end > start) {
            int color = CommonUtil.getContext().getResources().getColor(R.color.customer_dispatch_highlight);
            output.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            output.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        start = -1;
    }
}
