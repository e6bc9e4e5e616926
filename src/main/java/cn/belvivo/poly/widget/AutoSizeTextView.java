/*
 * Shrinks a label's text size until the text fits a width fixed at the first layout with a
 * positive result. onLayout works out that width once, then adjustTextSize lowers the size one
 * pixel at a time on a copied paint and applies the final size.
 */
package cn.belvivo.poly.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import belvivo.sdk.log.LogUtil;

import module.poly.res.R;

public class AutoSizeTextView extends AppCompatTextView {
    private int maxWidth;
    private int drawPadding;
    public AutoSizeTextView(Context context) {
        super(context);
    }

    public AutoSizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AutoSizeTextView);
        // Only this constructor reads draw_padding; a view built with the context-only constructor
        // keeps it at 0.
        drawPadding = (int) typedArray.getDimension(R.styleable.AutoSizeTextView_draw_padding, 0);
        typedArray.recycle();
    }

    private void adjustTextSize() {
        if (getText() == null || TextUtils.isEmpty(getText().toString())) {
            return;
        }
        if (maxWidth == 0) {
            return;
        }
        // A copy is measured so the view's own paint changes only through the setTextSize call
        // below.
        TextPaint paint = new TextPaint(getPaint());
        float textSize = paint.getTextSize();
        float measureWidth = paint.measureText(getText().toString());
        // Example: text 380px wide at size 40 with maxWidth 350 steps through 39, 38 and so on
        // until a measurement is at most 350. This method never raises the size again for shorter
        // text.
        while (measureWidth > maxWidth) {
            textSize--;
            paint.setTextSize(textSize);
            measureWidth = paint.measureText(getText().toString());
        }
        setTextSize(TypedValue.COMPLEX_UNIT_PX, paint.getTextSize());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (maxWidth == 0) {
            // Computed once a positive value is seen. For example, width 400, draw_padding 30 and
            // paddings 10+10 give 350. Later size changes keep the old value.
            maxWidth = Math.max(0, getWidth() - drawPadding - getPaddingLeft() - getPaddingRight());
        }
        LogUtil.log("TestAutoSizeTextView", "" + maxWidth);
        // Runs on every layout, so text set later is checked against the same width.
        adjustTextSize();
    }
}
