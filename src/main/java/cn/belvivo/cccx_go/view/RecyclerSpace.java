/*
 * Spaces and paints dividers between RecyclerView items. getItemOffsets reserves a gap of spacing
 * pixels around each item. onDraw then paints strips into those gaps before the children are
 * drawn. Both methods pick their branch from the same test on the layout manager: a horizontal or
 * vertical LinearLayoutManager, or a grid. The optional Drawable and Paint are each applied to
 * every strip, the drawable first and the paint rectangle over it. gridMode chooses between the
 * two grid routines, which place their lines from child indices, margins and measured sizes.
 */
package cn.belvivo.cccx_go.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

public class RecyclerSpace extends RecyclerView.ItemDecoration {
    /**
     * Its bounds are set to each strip before drawing. It may be null, in which case only
     * dividerPaint paints.
     */
    private Drawable divider;
    private Paint dividerPaint;
    /**
     * Width in pixels of every reserved gap and every drawn strip.
     */
    private int spacing;
    /**
     * 0 selects drawGridDividersCompact; any other value selects drawGridDividers.
     */
    private int gridMode;

    public RecyclerSpace(int spacing, Drawable divider, Paint dividerPaint, int gridMode) {
        this.spacing = spacing;
        this.divider = divider;
        this.dividerPaint = dividerPaint;
        this.gridMode = gridMode;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        // With no layout manager attached, outRect is left as passed in, so no gap is reserved.
        if (parent.getLayoutManager() != null) {
            // GridLayoutManager is a subclass of LinearLayoutManager, so it must be excluded here
            // for grids to reach the four-sided branch.
            if (parent.getLayoutManager() instanceof LinearLayoutManager && !(parent.getLayoutManager() instanceof GridLayoutManager)) {
                if (((LinearLayoutManager) parent.getLayoutManager()).getOrientation() == LinearLayoutManager.HORIZONTAL) {
                    // A horizontal list gets the gap on both sides along the scroll axis, so two
                    // neighbouring items end up 2 × spacing apart.
                    outRect.set(spacing, 0, spacing, 0);

                } else {

                    outRect.set(0, spacing, 0, spacing);
                }
            } else {

                // Grids and any other layout manager get spacing on all four sides.
                outRect.set(spacing, spacing, spacing, spacing);
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        if (parent.getLayoutManager() != null) {

            // This is the same test as in getItemOffsets, so the strips lie on the same axis as
            // the reserved gaps. The grid helpers cast to GridLayoutManager, so the else branch
            // expects one.
            if (parent.getLayoutManager() instanceof LinearLayoutManager && !(parent.getLayoutManager() instanceof GridLayoutManager)) {

                if (((LinearLayoutManager) parent.getLayoutManager()).getOrientation() == LinearLayoutManager.HORIZONTAL) {

                    drawVerticalDividers(c, parent);

                } else {
                    drawHorizontalDividers(c, parent);
                }
            } else {

                if (gridMode == 0) {
                    drawGridDividersCompact(c, parent);
                } else {
                    drawGridDividers(c, parent);
                }
            }
        }
    }


    /**
     * Used for a horizontal list. It paints a vertical strip, spacing wide, just right of each
     * attached child past its right margin. Each strip spans the parent's height inside its top
     * and bottom padding. The locals named left/right hold the vertical extent and top/bottom the
     * horizontal one, as their order in setBounds shows.
     */
    private void drawVerticalDividers(Canvas canvas, RecyclerView parent) {
        final int left = parent.getPaddingTop();
        final int right = parent.getMeasuredHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            final int top = child.getRight() + params.rightMargin;
            final int bottom = top + spacing;
            if (divider != null) {
                divider.setBounds(top, left, bottom, right);
                divider.draw(canvas);
            }
            if (dividerPaint != null) {
                canvas.drawRect(top, left, bottom, right, dividerPaint);
            }
        }
    }

    /**
     * Used for a vertical list. It paints a strip, spacing tall, just below each attached child
     * past its bottom margin. Each strip spans the parent's width inside its left and right
     * padding.
     */
    private void drawHorizontalDividers(Canvas canvas, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getMeasuredWidth() - parent.getPaddingRight();

        // Only attached children are visited, so the strips follow the items on screen as they
        // scroll.
        final int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + spacing;
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
            }
            if (dividerPaint != null) {
                canvas.drawRect(left, top, right, bottom, dividerPaint);
            }
        }
    }

    /**
     * Grid drawing without outer edges. Horizontal lines go under each child in the complete rows
     * by index, and vertical lines go right of each child except the last column.
     */
    private void drawGridDividersCompact(Canvas canvas, RecyclerView parent) {
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        int childCount = parent.getChildCount();

        // half is the number of complete rows among the attached children, at least 1. Example: 7
        // children and 3 spans give half 2 and bottom1 6, so children 0 to 5 get a bottom line and
        // child 6 gets none.
        int half = (parent.getChildCount() / layoutManager.getSpanCount());
        if (half < 1) {
            half = 1;
        }
        int bottom1 = half * layoutManager.getSpanCount();


        // With fewer children than spans, every child gets a bottom line. Example: 2 children and
        // 3 spans give bottom1 2.
        if (parent.getChildCount() < layoutManager.getSpanCount()) {
            bottom1 = parent.getChildCount();
        }

        // k holds the index of the last column in the current row, for example 2, 5, 8 with 3
        // spans.
        int k = (layoutManager.getSpanCount() - 1);

        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();

            if (i < bottom1) {
                final int top = child.getBottom() + params.bottomMargin;
                final int bottom = top + spacing;
                // The horizontal extent comes from the index, not from the child's position.
                // Example: leftMargin 0, spacing 10, width 100 and i 1 give left 20 and right 20 +
                // 200 + 10 = 230.
                final int left = (params.leftMargin + spacing) * (i + 1);
                final int right = left + child.getMeasuredWidth() * (i + 1) + spacing * i;
                if (divider != null) {
                    divider.setBounds(left, top, right, bottom);
                    divider.draw(canvas);
                }
                if (dividerPaint != null) {
                    canvas.drawRect(left, top, right, bottom, dividerPaint);
                }

            }
            // The child at index k gets no right line, and k moves on to the next row's last
            // column. Every other child gets a vertical strip on its right.
            if (i != k) {
                // The row is i / spanCount, and the vertical range scales with row + 1. Example:
                // spacing 10, topMargin 0, height 100, 3 spans and i 4 give row 1, top 20 and
                // bottom 2 × 110 + 10 = 230.
                final int top = (params.topMargin + spacing) * ((i) / layoutManager.getSpanCount() + 1);
                final int bottom = (child.getMeasuredHeight() + spacing) * ((i) / layoutManager.getSpanCount() + 1) + spacing;
                final int left = child.getRight() + params.rightMargin;
                final int right = left + spacing;
                if (divider != null) {
                    divider.setBounds(left, top, right, bottom);
                    divider.draw(canvas);
                }
                if (dividerPaint != null) {
                    canvas.drawRect(left, top, right, bottom, dividerPaint);
                }
            } else {
                k = k + layoutManager.getSpanCount();
            }
        }
    }

    /**
     * Grid drawing with outer edges. Every child gets a strip below and a strip to its right.
     * Children in the first row by index also get one along their top, and those in the first
     * column by index get one along their left.
     */
    private void drawGridDividers(Canvas canvas, RecyclerView parent) {
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        int childCount = parent.getChildCount();
        // k is the span count, used both as the first-row bound and as the column modulus.
        // GridLayoutManager rejects span counts below 1, so i % k never divides by zero.
        int k = layoutManager.getSpanCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + spacing;
            // Unlike the compact routine, left here does not grow with the index; only right does.
            final int left = params.leftMargin + child.getPaddingLeft() + spacing;
            final int right = left + child.getMeasuredWidth() * (i + 1) + spacing * i;

            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
            }
            if (dividerPaint != null) {
                canvas.drawRect(left, top, right, bottom, dividerPaint);
            }


            final int top2 = (params.topMargin + spacing) * ((i) / layoutManager.getSpanCount() + 1);
            final int bottom2 = (child.getMeasuredHeight() + spacing) * ((i) / layoutManager.getSpanCount() + 1) + spacing;
            final int left2 = child.getRight() + params.rightMargin;
            final int right2 = left2 + spacing;

            if (divider != null) {
                divider.setBounds(left2, top2, right2, bottom2);
                divider.draw(canvas);
            }
            if (dividerPaint != null) {
                canvas.drawRect(left2, top2, right2, bottom2, dividerPaint);
            }

            //补一条分割线
            if (i < k) {
                // Indices below k form the first row. Each of them gets a strip at its top edge,
                // above the grid.
                final int top3 = child.getTop() + params.topMargin;
                final int bottom3 = top3 + spacing;
                final int left3 = (params.leftMargin + spacing) * (i + 1);
                final int right3 = left3 + child.getMeasuredWidth() * (i + 1) + spacing * i;
                if (divider != null) {
                    divider.setBounds(left3, top3, right3, bottom3);
                    divider.draw(canvas);
                }
                if (dividerPaint != null) {
                    canvas.drawRect(left3, top3, right3, bottom3, dividerPaint);
                }
            }
            // i % k == 0 marks the first column, for example 0, 3, 6 with 3 spans. Each such child
            // gets a strip at its left edge, past its left margin.
            if (i % k == 0) {
                final int top4 = (params.topMargin + spacing) * ((i) / layoutManager.getSpanCount() + 1);
                final int bottom4 = (child.getMeasuredHeight() + spacing) * ((i) / layoutManager.getSpanCount() + 1) + spacing;
                final int left4 = child.getLeft() + params.leftMargin;
                final int right4 = left4 + spacing;

                if (divider != null) {
                    divider.setBounds(left4, top4, right4, bottom4);
                    divider.draw(canvas);
                }
                if (dividerPaint != null) {
                    canvas.drawRect(left4, top4, right4, bottom4, dividerPaint);
                }
            }
        }
    }
}
