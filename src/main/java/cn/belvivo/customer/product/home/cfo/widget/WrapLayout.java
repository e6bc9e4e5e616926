/*
 * Measures and places its children in rows that wrap at the available width. onMeasure simulates
 * the wrapping to find the widest row and the summed row heights. onLayout repeats the same wrap
 * rule on the measured child sizes to set the final positions, so the two passes must keep the
 * same test for when a new row starts. GONE children take no space in either pass.
 */
package cn.belvivo.customer.product.home.cfo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import belvivo.sdk.basis.tool.utils.SizeUtil;

/**
 * Lays its children out left to right and starts a new row when the next child does not fit the
 * width; children and rows are 8dp apart.
 */
public class WrapLayout extends ViewGroup {
    /**
     * Used between neighbours in a row and, as verticalSpacing, only between rows, never before
     * the first child or above the first row.
     */
    private final int horizontalSpacing = SizeUtil.dpToPx(8);
    private final int verticalSpacing = SizeUtil.dpToPx(8);

    public WrapLayout(Context context) {
        super(context);
    }

    public WrapLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // An UNSPECIFIED width never wraps, so every visible child ends up on one row.
        int maxRowWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();

        int rowWidth = 0;
        int rowHeight = 0;
        int usedWidth = 0;
        int totalHeight = 0;
        boolean firstRow = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // The first child of a row needs no spacing in front of it. With spacing 24 (8dp at
            // density 3) and a 300px limit, three 100px children give 100, then 224, then 348, so
            // the third starts a new row.
            int needed = rowWidth == 0 ? childWidth : rowWidth + horizontalSpacing + childWidth;
            // A row never wraps before its first child, so a child wider than the limit still gets
            // a row of its own.
            if (rowWidth > 0 && needed > maxRowWidth) {
                usedWidth = Math.max(usedWidth, rowWidth);
                // The finished row is closed before the current child opens the next one.
                totalHeight += (firstRow ? 0 : verticalSpacing) + rowHeight;
                firstRow = false;
                rowWidth = childWidth;
                rowHeight = childHeight;
            } else {
                rowWidth = needed;
                rowHeight = Math.max(rowHeight, childHeight);
            }
        }
        // The last row is still open after the loop, so it is added here; with no visible child
        // the content size stays 0.
        if (rowWidth > 0) {
            usedWidth = Math.max(usedWidth, rowWidth);
            totalHeight += (firstRow ? 0 : verticalSpacing) + rowHeight;
        }

        // EXACTLY keeps the given width even when the rows are narrower; otherwise the widest row
        // plus padding is offered to resolveSize.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Right edge of the content area, relative to this view, with the same limit onMeasure
        // used.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // x above the left padding means the row already holds a child, which mirrors the
            // rowWidth > 0 test in onMeasure.
            if (x > getPaddingLeft() && x + childWidth > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + verticalSpacing;
                rowHeight = 0;
            }
            child.layout(x, y, x + childWidth, y + childHeight);
            x += childWidth + horizontalSpacing;
            rowHeight = Math.max(rowHeight, childHeight);
        }
    }
}
