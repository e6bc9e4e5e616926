/*
 * ScrollView whose height is capped at maxHeight, and which reports over-scroll clamping at its
 * top or bottom edge to an optional listener. The cap is 140dp, or the rs_maxHeight2 attribute
 * when the view is inflated with attributes. onMeasure replaces the parent's height spec with
 * AT_MOST maxHeight. Content shorter than the cap therefore wraps, and taller content scrolls
 * inside the capped height.
 */
package cn.belvivo.rideshare.order.detail.evaluate;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.rideshare.R;

public class RsLimitScrollView extends ScrollView {
    private Context context;
    private int     maxHeight;

    public RsLimitScrollView(Context context) {
        super(context);
        this.context = context;
        // dpToPx converts 140dp to pixels for the current screen density.
        this.maxHeight = DensityUtil.dpToPx(140.0F);
    }

    private OverScrolledListener overScrolledListener;

    public OverScrolledListener getOverScrolledListener() {
        return overScrolledListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            // The incoming height spec is discarded, not combined. A parent that offers exactly
            // 100px still lets this view measure up to maxHeight.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        if (overScrolledListener != null) {
            // Clamping at scrollY 0 reports the top edge; clamping at any other offset reports the
            // bottom. Example: 300px of content in a 140px view clamps at scrollY 160, giving
            // (false, true).
            overScrolledListener.onEdgeReached(scrollY == 0 && clampedY, scrollY != 0 && clampedY);
        }
    }

    public void setOverScrolledListener(OverScrolledListener overScrolledListener) {
        this.overScrolledListener = overScrolledListener;
    }

    public interface OverScrolledListener {
        void onEdgeReached(boolean atTop, boolean atBottom);
    }

    public RsLimitScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RsLimitScrollView);
        // With no rs_maxHeight2 attribute the cap is 140dp, converted to pixels, the same default
        // the one-argument constructor sets.
        this.maxHeight = (int) typedArray.getDimension(R.styleable.RsLimitScrollView_rs_maxHeight2, DensityUtil.dpToPx(140.0F));
        typedArray.recycle();
    }
}
