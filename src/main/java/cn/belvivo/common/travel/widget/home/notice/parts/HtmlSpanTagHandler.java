/*
 * Turns myspan tags met during Html.fromHtml into color and bold spans. handleTag tracks nesting:
 * on the outer opening tag it reads the tag's attributes into styleAttrs and records the output
 * length as the start. On the matching closing tag, applySpan reads the style attribute, matches
 * color and font-weight with regular expressions and spans the text written in between. Inner
 * myspans only change the depth, so their own styles are ignored.
 */
package cn.belvivo.common.travel.widget.home.notice.parts;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import belvivo.sdk.log.Logger2;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xml.sax.XMLReader;

public class HtmlSpanTagHandler implements Html.TagHandler{

    /**
     * Attributes of the current outer myspan tag; the map is cleared each time a new outer tag is
     * read, so a style from an earlier tag does not apply to a later span.
     */
    final HashMap<String, String> styleAttrs = new HashMap<>();

    /**
     * Number of myspan tags currently open; a closing tag with none open is ignored, so the count
     * never goes negative.
     */
    private int spanDepth;
    /**
     * Offsets into output of the outer span's text: the start is set on the opening tag and the
     * end on the closing tag.
     */
    private int spanStart = 0;
    private int spanEnd = 0;

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (tag.equalsIgnoreCase("myspan")) {
            // Only an outer opening tag reads the style and records a start. Only the matching
            // outer closing tag applies a span.
            if (opening) {
                if (spanDepth == 0) {
                    readStyleAttributes(xmlReader);
                    markSpanStart(tag, output, xmlReader);
                }
                spanDepth++;
            } else if (spanDepth > 0) {
                spanDepth--;
                if (spanDepth == 0) {
                    applySpan(tag, output, xmlReader);
                }
            }
        }
    }

    private static Pattern fontWeightPattern = null;
    private static Pattern getFontWeightPattern() {
        if (fontWeightPattern == null) {
            // Captures the value after font-weight; the value decides whether the text is bold.
            fontWeightPattern = Pattern.compile("(?:\\s+|\\A)font-weight\\s*:\\s*(\\S*)\\b");
        }

        return fontWeightPattern;
    }

    private static boolean isBoldWeight(String weight) {
        if ("normal".equalsIgnoreCase(weight) || "lighter".equalsIgnoreCase(weight)) {
            return false;
        }
        // Numbers count as bold from 600 up, so 500 is normal and 700 is bold; any other
        // non-numeric value, such as bold or bolder, also counts as bold.
        try {
            return Integer.parseInt(weight) >= 600;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    private static Pattern colorPattern = null;
    private static Pattern getColorPattern() {
        if (colorPattern == null) {
            // Requiring whitespace or the string start before color keeps background-color from
            // matching. For "color:#FF0000;" the greedy \S* first takes "#FF0000;" and then backs
            // off to the word boundary, giving #FF0000.
            colorPattern = Pattern.compile("(?:\\s+|\\A)color\\s*:\\s*(\\S*)\\b");
        }

        return colorPattern;
    }

    /** Reads the current element's attributes from the parser internals via reflection. */
    private void readStyleAttributes(XMLReader xmlReader) {
        // Clearing first means that any reflection failure below leaves no attributes, so no style
        // is applied to that span.
        styleAttrs.clear();
        try {
            Field elementField = xmlReader.getClass().getDeclaredField("theNewElement");
            elementField.setAccessible(true);
            Object element = elementField.get(xmlReader);
            Field attsField = element.getClass().getDeclaredField("theAtts");
            attsField.setAccessible(true);
            Object atts = attsField.get(element);
            Field dataField = atts.getClass().getDeclaredField("data");
            dataField.setAccessible(true);
            String[] data = (String[]) dataField.get(atts);
            Field lengthField = atts.getClass().getDeclaredField("length");
            lengthField.setAccessible(true);
            int len = (int) lengthField.get(atts);

            // The attribute array holds five slots per attribute in the SAX AttributesImpl order,
            // so slot 1 is the local name and slot 4 the value.
            for(int i = 0; i < len; ++i) {
                styleAttrs.put(data[i * 5 + 1],data[i * 5 + 4]);
            }
        } catch (Exception e) {
            return;
        }
    }

    public void applySpan(String tag, Editable output, XMLReader xmlReader) {
        // Example: if output held "Pay " at the opening tag and holds "Pay 5" now, the spans cover
        // offsets 4 to 5.
        spanEnd = output.length();

        String style = styleAttrs.get("style");
        Logger2.info("SPANTAG", style);
        if (!TextUtils.isEmpty(style)) {
            Matcher matcher = getColorPattern().matcher(style);
            if (matcher.find()) {
                String colorStr = matcher.group(1);
                if (!TextUtils.isEmpty(colorStr)) {
                    // Color.parseColor throws on a value it cannot read, and that exception ends
                    // the whole fromHtml call.
                    output.setSpan(new ForegroundColorSpan(Color.parseColor(colorStr)), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            matcher = getFontWeightPattern().matcher(style);

            if (matcher.find() && isBoldWeight(matcher.group(1))) {
                // Bold is applied independently of color, over the same range.
                output.setSpan(new StyleSpan(Typeface.BOLD), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    public void markSpanStart(String tag, Editable output, XMLReader xmlReader) {
        spanStart = output.length();
    }
}
