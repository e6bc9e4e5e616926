/*
 * Draws a thin colored line between rows of a RecyclerView. getItemOffsets opens a gap above each
 * row after the first, and onDraw paints the divider into that gap below each visible child.
 */
package cn.belvivo.feedback.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Dimension;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.sdk.basis.tool.utils.SizeUtil;

public class DividerItemDecoration2 extends RecyclerView.ItemDecoration {
    private Drawable divider;
    private int spacing;
    private int leftInset;
    private int rightInset;

    public DividerItemDecoration2(Context context, @ColorInt int color, @Dimension float spacing, int leftInset, int rightInset) {
        this.divider = new ColorDrawable(color);
        // Sizes arrive in dp and are converted to pixels once here; spacing is both the line
        // thickness and the gap height.
        this.spacing = SizeUtil.dpToPx(spacing);
        this.leftInset = SizeUtil.dpToPx(leftInset);
        this.rightInset = SizeUtil.dpToPx(rightInset);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        // Position 0 and RecyclerView.NO_POSITION (-1) get no gap, so nothing appears above the
        // first row.
        if (position > 0) {
            outRect.set(0, this.spacing, 0, 0);
        }

    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int left = parent.getPaddingLeft() + this.leftInset;
        int right = parent.getWidth() - parent.getPaddingRight() - this.rightInset;

        // Stops one short of the child count, so no line is drawn under the last visible child;
        // with five children on screen, four lines are drawn.
        for (int i = 0; i < parent.getChildCount() - 1; ++i) {
            View child = parent.getChildAt(i);
            int top = child.getBottom();
            int bottom = top + this.spacing;
            this.divider.setBounds(left, top, right, bottom);
            this.divider.draw(c);
        }

    }
}
