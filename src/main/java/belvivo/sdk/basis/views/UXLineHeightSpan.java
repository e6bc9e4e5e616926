package belvivo.sdk.basis.views;

import android.graphics.Paint;
import android.text.style.LineHeightSpan;

/**
 * The span UXTextView sets over its whole text: each line gets exactly lineHeight pixels from
 * ascent to descent, the extra space split in half, with a small push downward for larger text
 * sizes (textSize in dp).
 */
public class UXLineHeightSpan implements LineHeightSpan {
    private final int lineHeight;
    private final int textSize;

    public UXLineHeightSpan(int lineHeight, int textSize) {
        this.lineHeight = lineHeight;
        this.textSize = textSize;
    }

    @Override
    public void chooseHeight(CharSequence text, int start, int end, int spanstartv, int v, Paint.FontMetricsInt fm) {
        int originHeight = fm.descent - fm.ascent;
        if (originHeight <= 0) {
            return;
        }
        float heightDifference = lineHeight - originHeight;
        int other = 0;
        if (textSize > 14) {
            other = Math.round(UXTextView.DENSITY);
        } else if (textSize > 10) {
            other = Math.round(0.5f * UXTextView.DENSITY);
        }
        fm.descent += (int) Math.ceil(heightDifference / 2f) + other;
        fm.ascent = fm.descent - lineHeight;
    }
}
