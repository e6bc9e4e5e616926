/*
 * Computes per-item offsets for a grid RecyclerView so that neighbouring cells are separated by
 * one horizontal spacing and every column gets a roughly equal share of it. The constructor
 * converts both spacings from dp to pixels once, and getItemOffsets derives each item's column
 * from its adapter position.
 */
package cn.belvivo.luxury.product.home.recommend;

import android.graphics.Rect;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import belvivo.sdk.basis.tool.utils.SizeUtil;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int horizontalSpacing;
    private int verticalSpacing;
    private boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacingH, int spacingV, boolean includeEdge) {
        this.spanCount = spanCount;
        this.horizontalSpacing = SizeUtil.dpToPx(spacingH);
        this.verticalSpacing = SizeUtil.dpToPx(spacingV);
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        int column = position % spanCount; // item column

        if (includeEdge) {
            outRect.left = horizontalSpacing - column * horizontalSpacing / spanCount;
            outRect.right = (column + 1) * horizontalSpacing / spanCount;

            if (position < spanCount) { // top edge
                outRect.top = verticalSpacing;
            }
            outRect.bottom = verticalSpacing; // item bottom
        } else {
            // Example with three columns and 48 px spacing: the columns get left/right offsets of
            // 0/32, 16/16 and 32/0, so each inner gap is 48 px and the outer edges get nothing;
            // only rows after the first get a top offset.
            outRect.left = column * horizontalSpacing / spanCount;
            outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount;
            if (position >= spanCount) {
                outRect.top = verticalSpacing; // item top
            }
        }
    }
}
