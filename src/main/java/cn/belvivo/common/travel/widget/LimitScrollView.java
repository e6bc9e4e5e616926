/*
 * A ScrollView whose height is capped at maxHeight and which optionally reports over-scroll at its
 * top or bottom edge. onMeasure replaces the parent's height limit with an at-most limit of
 * maxHeight, and onOverScrolled sends flags to the listener while reporting is enabled.
 */
package cn.belvivo.common.travel.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import cn.belvivo.R;
import cn.belvivo.common.utils.DensityUtil;

/**
 * @description: 有高度限制的ScrollView
 */
public class LimitScrollView extends ScrollView {

    /**
     * Gates listener callbacks only; the scrolling itself is unaffected.
     */
    private boolean overScrollEnabled;
    private Context context;

    // 接口
    public interface OverScrollListener {
        void onOverScroll(boolean topOverScrolled, boolean bottomOverScrolled);
    }

    /**
     * Pixels; 140 dp when not set in code or XML.
     */
    private int maxHeight;
    private OverScrollListener overScrolledListener;

    public LimitScrollView(Context context) {
        super(context);
        this.context = context;
        // 默认最大高度为140dp
        maxHeight = DensityUtil.dpToPx(140);
        overScrollEnabled = true;
    }

    public LimitScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LimitScrollView);
        // 默认最大高度为140dp
        maxHeight = (int) typedArray.getDimension(R.styleable.LimitScrollView_maxHeight2, DensityUtil.dpToPx(140));
        typedArray.recycle();
        overScrollEnabled = true;
    }

    public OverScrollListener getOverScrolledListener() {
        return overScrolledListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度最多为maxHeight
        int heightMeasure = heightMeasureSpec;
        try {
            // The parent's height spec is replaced, so content shorter than maxHeight wraps it and
            // taller content is capped and scrolls.
            heightMeasure = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onMeasure(widthMeasureSpec, heightMeasure);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        if (!overScrollEnabled) {
            return;
        }
        if (overScrolledListener != null) {
            // A clamped vertical scroll at scrollY 0 counts as the top edge; any other clamped
            // position counts as the bottom.
            overScrolledListener.onOverScroll(scrollY == 0 && clampedY, scrollY != 0 && clampedY);
        }
    }

    public void setOverScrolledListener(OverScrollListener overScrolledListener) {
        this.overScrolledListener = overScrolledListener;
    }

    /**
     * Enables or disables over-scroll reporting.
     */
    public void setmIsScrolled(boolean b) {
        this.overScrollEnabled = b;
    }
}
