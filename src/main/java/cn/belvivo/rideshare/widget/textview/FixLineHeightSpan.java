/*
 * Forces every line covered by the span to one pixel height by rewriting the font metrics that
 * Android layout passes to chooseHeight. The original glyph box is centred in the new height and
 * then shifted down by an offset that depends on text size.
 */
package cn.belvivo.rideshare.widget.textview;

import android.graphics.Paint;
import android.text.style.LineHeightSpan;

import cn.belvivo.rideshare.utils.RideshareUtils;

public class FixLineHeightSpan implements LineHeightSpan {
    private final int lineHeight;
    private final int textSize;

    public FixLineHeightSpan(int lineHeight, int textSize) {
        this.lineHeight = lineHeight;
        this.textSize = textSize;
    }

    @Override
    public void chooseHeight(CharSequence text, int start, int end, int spanstartv, int v, Paint.FontMetricsInt fm) {
        final int originHeight = fm.descent - fm.ascent;
        // A zero or negative glyph height gives nothing to centre, so the metrics are left
        // unchanged.
        if (originHeight <= 0) {
            return;
        }
        float heightDifference = lineHeight - originHeight;
        // 根据字号追加的偏移量
        int other = 0;
        if (textSize > 14) {
            other = Math.round(1.0f * RideshareUtils.scale);
        } else if (textSize > 10) {
            other = (int) Math.round(0.5 * RideshareUtils.scale);
        }
        int top = (int) Math.ceil(heightDifference / 2f);
        fm.descent += top + other;
        // Ascent is derived from the shifted descent, so descent minus ascent always equals
        // lineHeight. For example, with lineHeight 40, ascent -28, descent 8 and other 0, the
        // difference is 4 and top is 2, so descent becomes 10 and ascent becomes -30.
        fm.ascent = fm.descent - this.lineHeight;
    }
}
