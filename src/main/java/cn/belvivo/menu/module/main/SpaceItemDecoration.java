/*
 * Adds 4dp of space above each item in the first row and below each item in the last row, assuming
 * three items per row; other rows get no offsets.
 */
package cn.belvivo.menu.module.main;

import android.graphics.Rect;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import cn.belvivo.common.utils.DensityUtil;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int topSpace = DensityUtil.dpToPx(4.0F);
    private int bottomSpace = DensityUtil.dpToPx(4.0F);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        // Without an adapter there is no item count, so no offsets are set.
        if (adapter != null) {
            // 每行列数
            int spanCount = 3;
            // 当前item的位置
            int itemPosition = parent.getChildLayoutPosition(view);
            // 第一行
            if (itemPosition < spanCount) {
                outRect.top = topSpace;
            }
            // 最后一行
            int mod = adapter.getItemCount() % spanCount;
            // Sets the size of the last row. With 7 items, 7 % 3 = 1, so only position 6 gets
            // bottom space. With 6 items, mod 0 means a full row of 3, so positions 3 to 5 do.
            int num = mod != 0 ? mod : spanCount;
            if (itemPosition >= (adapter.getItemCount() - num)) {
                outRect.bottom = bottomSpace;
            }
        }
    }
}
