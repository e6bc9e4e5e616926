/*
 * A ScrollView whose height never exceeds maxHeight and that reports edge overscrolls to an
 * optional listener. onMeasure replaces the parent's height spec with an AT_MOST spec of
 * maxHeight, so the view wraps short content and scrolls longer content.
 */
package cn.belvivo.vip.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import belvivo.sdk.basis.tool.utils.SizeUtil;
import cn.belvivo.vip.R;

/**
 * 限制最大高度的ScrollView
 */
public class LimitScrollView extends ScrollView {
    /**
     * Upper bound on the measured height in pixels; it defaults to 140dp when the attribute is
     * absent or the single-argument constructor is used.
     */
    private int maxHeight;
    private Context context;
    private OverScrolledListener overScrolledListener;

    /**
     * This constructor sets maxHeight to the 140dp default.
     */
    public LimitScrollView(Context context) {
        super(context);
        this.context = context;
        maxHeight = SizeUtil.dpToPx(140.0F);
    }

    public interface OverScrolledListener {
        void notifyOverScrolled(boolean isTop, boolean isBottom);
    }

    public OverScrolledListener getOverScrolledListener() {
        return overScrolledListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int hh) {
        try {
            // Even an exact height from the parent is discarded; with the 140dp default, a 300dp
            // child measures 140dp and scrolls.
            hh = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onMeasure(widthMeasureSpec, hh);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // Top means clamped at scroll y 0 and bottom means clamped at any other y, so the two
        // flags are never both true, and both are false when clampedY is false.
        if (overScrolledListener != null)
            overScrolledListener.notifyOverScrolled(scrollY == 0 && clampedY, scrollY != 0 && clampedY);
    }

    public void setOverScrolledListener(OverScrolledListener overScrolledListener) {
        this.overScrolledListener = overScrolledListener;
    }

    public LimitScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LimitScrollView);
        // getDimension converts dp or sp values from XML into pixels, and the cast drops the
        // fraction.
        maxHeight = (int) a.getDimension(R.styleable.LimitScrollView_maxHeight2, SizeUtil.dpToPx(140.0F));
        a.recycle();
    }
}
