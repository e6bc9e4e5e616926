/*
 * Keeps two side-by-side text views within the layout's width. On every layout, the first two
 * children are cast to TextView, and both fonts are reduced by one pixel per step, together, until
 * their combined single-line text widths fit. A missing child makes getChildAt return null and the
 * fit is skipped. A child that is not a TextView fails the cast.
 */
package cn.belvivo.common.travel.widget;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

public class AutoSizeLayout extends LinearLayout {

    private int availableWidth;

    public AutoSizeLayout(Context context) {
        super(context);
    }

    public AutoSizeLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    private void fitTextSizes(TextView textViewLeft, TextView textViewRight) {
        // availableWidth is the layout's full width, padding included, and it is 0 before the
        // first layout has sized the view.
        if (textViewLeft == null || textViewRight == null || availableWidth == 0) {
            return;
        }

        TextPaint textPaintLeft = new TextPaint(textViewLeft.getPaint());
        TextPaint textPaintRight = new TextPaint(textViewRight.getPaint());
        float leftTextSize = textPaintLeft.getTextSize();
        float rightTextSize = textPaintRight.getTextSize();

        // Both sizes drop by the same amount, which keeps their difference rather than their
        // ratio. For example, 20 and 14 px become 18 and 12 px after two steps.
        while (textPaintLeft.measureText(textViewLeft.getText().toString()) + textPaintRight.measureText(textViewRight.getText().toString()) > availableWidth) {
            leftTextSize--;
            rightTextSize--;
            textPaintLeft.setTextSize(leftTextSize);
            textPaintRight.setTextSize(rightTextSize);
        }

        // The sizes are applied in pixels to match the paint's unit; the text views then lay out
        // again at the new size.
        textViewLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, textPaintLeft.getTextSize());
        textViewRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, textPaintRight.getTextSize());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        availableWidth = getWidth();
        fitTextSizes((TextView) getChildAt(0), (TextView) getChildAt(1));
    }
}
