/*
 * Caps this layout's measured height at 400dp.
 */
package cn.belvivo.poly.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import cn.belvivo.common.utils.DensityUtil;

public class LimitRelativeLayout extends RelativeLayout {
    public LimitRelativeLayout(Context context) {
        super(context);
    }

    public LimitRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            int limitHeight = DensityUtil.dpToPx(400.0F);
            // The check reads the height from the previous measure pass, so the first pass is
            // unbounded. Later passes use AT_MOST 400dp, for example 1200px at density 3.
            if (getMeasuredHeight() > limitHeight) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(limitHeight, MeasureSpec.AT_MOST);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
