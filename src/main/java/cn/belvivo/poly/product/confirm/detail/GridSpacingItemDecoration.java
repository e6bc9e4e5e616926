/*
 * Gives each grid cell offsets so that spacing is split evenly across spanCount columns, with or
 * without outer edge spacing. With includeEdge, 30px spacing and 3 columns, the columns get
 * left/right offsets of 30/10, 20/20 and 10/30, so every gap and both edges are 30px. Without
 * includeEdge they get 0/20, 10/10 and 20/0. With edges only the first row gets a top offset;
 * without edges every row after the first does.
 */
package cn.belvivo.poly.product.confirm.detail;

import android.graphics.Rect;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import belvivo.sdk.basis.tool.utils.SizeUtil;

/**
 * Description:   RecyclerView网格间隔
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacingPx;
    private boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacingDp, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacingPx = SizeUtil.dpToPx(spacingDp);
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        int column = position % spanCount; // item column

        if (includeEdge) {
            outRect.left = spacingPx - column * spacingPx / spanCount;
            outRect.right = (column + 1) * spacingPx / spanCount;
            if (position < spanCount) { // top edge
                outRect.top = spacingPx;
            }
            outRect.bottom = spacingPx; // item bottom
        } else {
            outRect.left = column * spacingPx / spanCount;
            outRect.right = spacingPx - (column + 1) * spacingPx / spanCount;
            if (position >= spanCount) {
                outRect.top = spacingPx; // item top
            }
        }
    }
}
