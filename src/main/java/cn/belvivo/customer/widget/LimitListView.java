/*
 * A ScrollView whose height spec is replaced in onMeasure, so it grows with its content up to 424
 * dp and scrolls beyond that; the parent's height limit is ignored.
 */
package cn.belvivo.customer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import belvivo.sdk.ui.common.util.DensityUtils;

public class LimitListView extends ScrollView {

    private Context context;

    public LimitListView(Context context) {
        super(context);
        this.context = context;
    }

    public LimitListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            // If the dp conversion throws, the parent's spec is kept.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(DensityUtils.dpToPx(424.0F), MeasureSpec.AT_MOST);
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
