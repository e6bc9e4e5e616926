/*
 * Lays out children in columns from left to right. Each even-indexed child and the odd-indexed
 * child after it share a left edge and both start at the top, with the odd one given twice its
 * measured height. Only odd children move the next column along.
 */
package cn.belvivo.cccx_go.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class VerticalFloatView extends ViewGroup {
    public VerticalFloatView(Context context) {
        super(context);
    }

    public VerticalFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalFloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();


        int left = 0;

        int height = getHeight();

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            // Sizes come from the measured size this call produces.
            child.measure(0, 0);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            // With widths 40, 50 and 30, the children land at x 0 to 40, 0 to 50 and 50 to 80.
            if (i % 2 == 0) {
                child.layout(left, 0, left + childWidth, 0 + childHeight);

            } else {
                child.layout(left, 0, left + childWidth, 0 + childHeight * 2);

                left += childWidth;
            }


        }

    }
}
