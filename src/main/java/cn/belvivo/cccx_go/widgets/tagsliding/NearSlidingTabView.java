package cn.belvivo.cccx_go.widgets.tagsliding;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import cn.belvivo.cccx_go.widgets.slidingtab.SlidingTabView;

/**
 * The row of tabs of a {@link NearSlidingTabLayout}: the layout adds the tabs; the current one's
 * title takes the selected colour (resources), the others the normal one, and a line (the
 * indicator, unless turned off) follows the pager under it, in the line colour when one is set.
 */
public class NearSlidingTabView extends SlidingTabView {
    private boolean indicatorEnabled = true;
    private int lineColor;
    private int dividerColor;

    public NearSlidingTabView(Context context) {
        this(context, null);
    }

    public NearSlidingTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The pager is at {@code position}, slid {@code positionOffset} of the way to the next page. */
    public void setScrollPosition(int position, float positionOffset) {
        updateSelection(position, positionOffset);
    }

    public void setNormalTextColor(int textColorRes) {
        normalTextColorRes = textColorRes;
    }

    public void setSelectTextColor(int textColorRes) {
        selectedTextColorRes = textColorRes;
    }

    /** The colour of a title not selected (grey while none is set). */
    public int getNormalTextColor() {
        return normalTextColorRes == 0 ? Color.GRAY : ContextCompat.getColor(getContext(), normalTextColorRes);
    }

    public void setIndicatorEnabled(boolean indicatorEnabled) {
        this.indicatorEnabled = indicatorEnabled;
        invalidate();
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
        invalidate();
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        setDividerDrawable(new android.graphics.drawable.ColorDrawable(dividerColor));
    }

    @Override
    protected void drawIndicator(Canvas canvas, float startX, float startY, float endX, float endY) {
        if (!indicatorEnabled) {
            return;
        }
        super.drawIndicator(canvas, startX, startY, endX, endY);
        if (lineColor != 0) {
            linePaint.setColor(lineColor);
            canvas.drawRect(startX, startY, endX, endY, linePaint);
        }
    }
}
