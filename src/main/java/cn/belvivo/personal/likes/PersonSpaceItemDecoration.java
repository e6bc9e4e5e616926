/*
 * Adds horizontal gaps between grid items by column. The first column gets a double gap on its
 * right, the last column a double gap on its left, and middle columns a single gap on each side.
 * With three columns and spacing s, every gap between neighbours is 3s: 2s plus s, then s plus 2s.
 */
package cn.belvivo.personal.likes;

import android.graphics.Rect;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import cn.belvivo.common.utils.DensityUtil;

public class PersonSpaceItemDecoration extends RecyclerView.ItemDecoration {
    int spacing = DensityUtil.dpToPx(4.0F);
    int spanCount = 3;
    public PersonSpaceItemDecoration() {
    }

    public PersonSpaceItemDecoration(int spacing, int spanCount) {
        this.spacing = spacing;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // The column is the adapter position modulo the span count, which assumes each item spans
        // one column. A position of -1 gives -1 here and falls into the middle branch.
        int i = position % spanCount;
        if (i == 0) {
            outRect.left = 0;
            outRect.right = spacing * 2;
        } else if (i == spanCount - 1) {
            outRect.left = spacing * 2;
            outRect.right = 0;
        } else {
            outRect.left = spacing;
            outRect.right = spacing;
        }
    }
}
