package belvivo.sdk.ui.photopicker.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spaces items evenly in a vertical grid with spanCount columns. The column is derived from the
 * adapter position, so every item is assumed to span exactly one column.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacing;
    private boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    /**
     * include_edge=true:
     * 原rect绘制情况：
     * --------------
     * |   |  |  |  |
     * --------------
     * |   |  |  |  |
     * --------------
     * 边剪边绘制：
     * -1111111111---
     * 1 |  |  |  1 |
     * 1--1--1--1-1--
     * 1 |  |  |  1 |
     * 1--1--1--1-1--
     * 1 |  |  |  1 |
     * -1111111111---
     * ##
     * include_edge=false:
     * 原rect绘制情况:
     * --------------
     * |   |  |  |  |
     * --------------
     * |   |  |  |  |
     * --------------
     * 边剪边绘制：
     * ---------------
     * |  |  |  |  |  |
     * ----1---1---1---
     * |  |  |  |  |  |
     * ----1---1---1---
     * ##
     *
     * @param outRect Rect to receive the output.
     * @param view    The child view to decorate
     * @param parent  RecyclerView this ItemDecoration is decorating
     * @param state   The current state of RecyclerView.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        // During removal animations the position can be RecyclerView.NO_POSITION (-1). Then -1 %
        // spanCount gives a negative column.
        int position = parent.getChildAdapterPosition(view); // item position
        int column = position % spanCount; // item column

        if (includeEdge) {
            // Example: spanCount 3 and spacing 30 give left/right offsets of 30/10, 20/20 and
            // 10/30. Every gap is then 30, edges included. Integer division can make gaps differ
            // by a pixel when spacing is not divisible by spanCount.
            outRect.left = (spacing - column * spacing / spanCount); // spacing - column * ((1f / spanCount) * spacing)
            outRect.right = ((column + 1) * spacing / spanCount); // (column + 1) * ((1f / spanCount) * spacing)

            // Only the first row gets top spacing. Every row gets bottom spacing, so rows are
            // separated by exactly one spacing.
            if (position < spanCount) { // top edge
                outRect.top = spacing;
            }
            outRect.bottom = spacing; // item bottom
        } else {
            // The same example gives 0/20, 10/10 and 20/0. Inner gaps are 30 and the outer edges
            // stay 0.
            outRect.left = (column * spacing / spanCount); // column * ((1f / spanCount) * spacing)
            outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
            // Without edges, spacing goes only above rows after the first.
            if (position >= spanCount) {
                outRect.top = spacing; // item top
            }
        }
    }
}
