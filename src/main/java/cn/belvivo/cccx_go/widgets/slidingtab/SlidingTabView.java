package cn.belvivo.cccx_go.widgets.slidingtab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.belvivo.common.utils.ViewUtil;

/**
 * The row of tabs of a {@link SlidingTabLayout}: one title a tab, the current tab's title in the
 * selected colour and typeface, and a line under it that follows the pager as it slides.
 */
public class SlidingTabView extends LinearLayout {

    protected int currentPosition;
    protected float currentOffset;
    protected int normalTextColorRes;
    protected int selectedTextColorRes;
    protected float textSize = 14f;
    protected Typeface selectedTypeface = Typeface.DEFAULT;
    protected final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final int lineHeight = ViewUtil.dpToPx(2f);
    /** Set once the row holds the tabs {@link #setTabs} gave it. */
    protected boolean tabsReady;

    public SlidingTabView(Context context) {
        this(context, null);
    }

    public SlidingTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
    }

    /** One tab a title, each {@code tabWidth} wide; a tab clicked is told to the listener with its index. */
    void setTabs(CharSequence[] titles, int tabWidth, final OnClickListener clickListener) {
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(titles[i]);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            tab.setTag(i);
            tab.setOnClickListener(clickListener);
            addView(tab, new LayoutParams(tabWidth, LayoutParams.MATCH_PARENT));
        }
        updateSelection(Math.min(currentPosition, Math.max(0, titles.length - 1)), 0);
        markTabsReady();
    }

    /** Marks the row ready once it holds tabs; whether it is. */
    public boolean markTabsReady() {
        if (getChildCount() > 0) {
            tabsReady = true;
        }
        return tabsReady;
    }

    /** The width, in pixels, of {@code text} at {@code size} sp. */
    public int measureText(String text, int size) {
        Paint paint = new Paint();
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics()));
        return (int) Math.ceil(paint.measureText(text == null ? "" : text));
    }

    /** The pager is at {@code currentPosition}, slid {@code positionOffset} of the way to the next page. */
    protected void updateSelection(int currentPosition, float positionOffset) {
        this.currentPosition = currentPosition;
        this.currentOffset = positionOffset;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = getTabTextView(getChildAt(i));
            boolean selected = i == currentPosition;
            int colorRes = selected ? selectedTextColorRes : normalTextColorRes;
            if (colorRes != 0) {
                tab.setTextColor(ContextCompat.getColor(getContext(), colorRes));
            }
            tab.setTypeface(selected ? selectedTypeface : Typeface.DEFAULT);
        }
        invalidate();
    }

    protected TextView getTabTextView(View currentTabView) {
        return (TextView) currentTabView;
    }

    /** The top of the line under the current tab. */
    protected int getLineTop() {
        return getHeight() - lineHeight;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (getChildCount() == 0 || currentPosition >= getChildCount()) {
            return;
        }
        View current = getChildAt(currentPosition);
        float startX = current.getLeft();
        float endX = current.getRight();
        if (currentOffset > 0 && currentPosition + 1 < getChildCount()) {
            View next = getChildAt(currentPosition + 1);
            startX += (next.getLeft() - startX) * currentOffset;
            endX += (next.getRight() - endX) * currentOffset;
        }
        int top = getLineTop();
        drawIndicator(canvas, startX, top, endX, top + lineHeight);
    }

    /** Draws the line under the current tab, in its title's colour. */
    protected void drawIndicator(Canvas canvas, float startX, float startY, float endX, float endY) {
        if (selectedTextColorRes != 0) {
            linePaint.setColor(ContextCompat.getColor(getContext(), selectedTextColorRes));
        }
        canvas.drawRect(startX, startY, endX, endY, linePaint);
    }
}
