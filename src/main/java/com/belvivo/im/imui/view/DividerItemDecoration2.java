/*
 * Reserves a strip of the given height below every row, including the last one, and paints it in
 * the given colour across the list's width between its paddings. The drawing pass covers only the
 * children currently attached, which are the rows on screen.
 */
package com.belvivo.im.imui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A line of the given colour and height (px) under each row of a vertical list.
 */
public class DividerItemDecoration2 extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int height;

    public DividerItemDecoration2(Context context, int color, int height) {
        this.height = height;
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Adds space only at the bottom, which is why the line sits under the row rather than
        // between row tops.
        outRect.set(0, 0, 0, height);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Uses the row's laid-out bottom edge, so the line stays at the layout position while
            // a row is shifted by an animation's translation.
            c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(),
                    child.getBottom() + height, paint);
        }
    }
}
