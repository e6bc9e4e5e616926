/*
 * Splits grid spacing evenly among columns by giving each item left, right, top and bottom offsets
 * based on its column, which is the adapter position modulo spanCount. With includeEdge, the outer
 * edges and the first row's top also get the full spacing; without it, only the gaps between items
 * do.
 */
package cn.belvivo.rideshare.widget;

import android.graphics.Rect;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

public class GridItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * 分割线尺寸
     */
    private int spacingHorizontal;
    private int spacingVertical;

    private boolean includeEdge;

    /**
     * 列数
     */
    private int spanCount;

    /**
     * Constructor
     *
     * @param spanCount 列数
     */
    public GridItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this(spanCount, spacing, spacing, includeEdge);
    }


    public GridItemDecoration(int spanCount, int spacingHorizontal, int spacingVertical, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacingHorizontal = spacingHorizontal;
        this.spacingVertical = spacingVertical;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;//取模得到column位置

        if (includeEdge) {//如果包含最边缘
            // Example with spanCount 3, spacing 30 and includeEdge: column 0 gets left 30 and
            // right 10, column 1 gets 20 and 20, and column 2 gets 10 and 30. Each gap between
            // columns sums to 30, and so does each outer edge.
            outRect.left = spacingHorizontal - column * spacingHorizontal / spanCount;// 当前位置的左边的偏移量
            outRect.right = (column + 1) * spacingHorizontal / spanCount;// 当前位置右边偏移量
            //第一行只加上偏移量
            if (position < spanCount) {
                outRect.top = spacingVertical;
            }
            //都设置下偏移量
            outRect.bottom = spacingVertical;
        } else {
            // Example with spanCount 3 and spacing 30 without edges: column 0 gets 0 and 20,
            // column 1 gets 10 and 10, and column 2 gets 20 and 0. Inner gaps still sum to 30, and
            // only rows after the first get a top offset.
            outRect.left = column * spacingHorizontal / spanCount;
            outRect.right = spacingHorizontal - (column + 1) * spacingHorizontal / spanCount;
            if (position >= spanCount) {
                outRect.top = spacingVertical;
            }
        }
    }

}
