/*
 * Spaces grid cells evenly and paints the gaps in one color. getItemOffsets splits the gap between
 * columns so every cell gets the same total horizontal inset. onDraw paints a bar below and to the
 * right of each visible child, beneath the items.
 */
package com.belvivo.im.adapter;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class GridDividerDecoration extends RecyclerView.ItemDecoration {
    Paint dividerPaint = new Paint();
    private int spanCount;
    private int space;
    private boolean includeEdge;


    public GridDividerDecoration(int spanCount, int space, int color, boolean includeEdge) {
        this.spanCount = spanCount;
        this.space = space;
        this.includeEdge = includeEdge;
        dividerPaint.setColor(color);
    }

    private void drawHorizontal(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getLeft() - params.leftMargin;
            final int right = child.getRight() + params.rightMargin;
            final int top = child.getBottom() + params.bottomMargin;
            // The bar spans the child's width including its margins and is space tall.
            final int bottom = top + space;
            c.drawRect(left, top, right, bottom, dividerPaint);
        }
    }

    private void drawVertical(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getTop() - params.topMargin;
            // space is added to the bottom edge of the vertical line.
            final int bottom = child.getBottom() + params.bottomMargin + space;
            // The vertical bar starts at the outer edge of the child's right margin and is space
            // wide.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + space;
            c.drawRect(left, top, right, bottom, dividerPaint);
        }
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        // Assumes every item takes one column and items fill rows left to right.
        int column = position % spanCount; // item column

        if (includeEdge) {
            // With spanCount 3 and space 30, columns 0, 1 and 2 get left/right insets of 30/10,
            // 20/20 and 10/30, so each cell totals 40, gaps between cells are 30, and the outer
            // edges get the full 30.
            outRect.left = space - column * space / spanCount; // spacing - column * ((1f / spanCount) * spacing)
            outRect.right = (column + 1) * space / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

            // Only the first row gets a top inset, while every row gets a bottom one.
            if (position < spanCount) { // top edge
                outRect.top = space;
            }
            outRect.bottom = space; // item bottom
        } else {
            // With spanCount 3 and space 30, columns 0, 1 and 2 get 0/20, 10/10 and 20/0, so each
            // cell totals 20, gaps between cells are 30, and the outer edges stay flush.
            outRect.left = column * space / spanCount; // column * ((1f / spanCount) * spacing)
            outRect.right = space - (column + 1) * space / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
            // Rows after the first get a top inset and no row gets a bottom one, so nothing is
            // added above the first row or below the last.
            if (position >= spanCount) {
                outRect.top = space; // item top
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        drawHorizontal(c, parent);
        drawVertical(c, parent);
    }


}
