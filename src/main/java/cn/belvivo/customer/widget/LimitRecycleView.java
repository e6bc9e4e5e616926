/*
 * A RecyclerView that swaps the parent's height spec for an at-most 196 dp limit, so it wraps
 * short lists and scrolls longer ones within that height.
 */
package cn.belvivo.customer.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.sdk.ui.common.util.DensityUtils;

public class LimitRecycleView extends RecyclerView {

    public LimitRecycleView(Context context) {
        super(context);
    }

    public LimitRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LimitRecycleView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            // Should the conversion throw, measuring falls back to the spec the parent gave.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(DensityUtils.dpToPx(196.0F), MeasureSpec.AT_MOST);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
