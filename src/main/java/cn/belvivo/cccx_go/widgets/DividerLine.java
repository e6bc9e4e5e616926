/*
 * Draws a bar after each visible RecyclerView child: below it when the orientation is vertical, to
 * its right otherwise. Drawing in onDrawOver puts the bars on top of item content. Each bar is
 * dividerSize pixels thick and spans the parent's padded width or height. No item offsets are set,
 * so the bars take no layout space.
 */
package cn.belvivo.cccx_go.widgets;

import android.graphics.Canvas;
import android.graphics.Paint;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

public class DividerLine extends RecyclerView.ItemDecoration {

    private int orientation;
    private Paint paint;
    private int dividerSize;

    public DividerLine() {
        this(RecyclerView.VERTICAL);
    }

    public DividerLine(int orientation) {
        this.orientation = orientation;
        this.paint = new Paint();
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        // A vertical list stacks items, so its dividers are horizontal bars.
        if (orientation == RecyclerView.VERTICAL) {
            drawHorizontal(c, parent);
        } else {
            drawVertical(c, parent);
        }
    }

    protected void drawVertical(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                    child.getLayoutParams();
            // The bar starts past the child's right margin. For example, child right 300, margin 8
            // and size 2 fill x from 308 to 310.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + dividerSize;
            c.drawRect(left, top, right, bottom, paint);
        }
    }

    protected void drawHorizontal(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                    child.getLayoutParams();
            // The bar starts past the child's bottom margin. For example, child bottom 500, margin
            // 4 and size 2 fill y from 504 to 506.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + dividerSize;
            c.drawRect(left, top, right, bottom, paint);
        }
    }
}
