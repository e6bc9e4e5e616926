/*
 * Adds a top gap to the first row and a bottom gap to the last row of a three-column grid; both
 * gaps are given in dp and converted to pixels whenever they are set.
 */
package cn.belvivo.menu.module.main;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.belvivo.common.utils.DensityUtil;

public class MenuSpaceDecoration extends RecyclerView.ItemDecoration {
    private int topOffset;
    private int bottomOffset;

    public MenuSpaceDecoration(int topOffset, int bottomOffset) {
        this.topOffset = DensityUtil.dpToPx(topOffset);
        this.bottomOffset = DensityUtil.dpToPx(bottomOffset);
    }

    public void setTopOffset(int topOffset) {
        this.topOffset = DensityUtil.dpToPx(topOffset);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
            RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null) {
            return;
        }

        // Fixed at 3, so it must match the span count of the grid this decoration is attached to;
        // otherwise the first and last rows are misjudged.
        int spanCount = 3;
        int position = parent.getChildLayoutPosition(view);

        // 第一行加上 topOffset
        if (position < spanCount) {
            outRect.top = topOffset;
        }

        // 最后一行加上 bottomOffset
        int lastRowCount = adapter.getItemCount() % spanCount != 0 ? adapter.getItemCount() % spanCount : spanCount;
        if (position >= adapter.getItemCount() - lastRowCount) {
            outRect.bottom = bottomOffset;
        }
    }
}
