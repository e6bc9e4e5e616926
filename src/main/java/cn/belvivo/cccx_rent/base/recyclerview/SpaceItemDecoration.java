package cn.belvivo.cccx_rent.base.recyclerview;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Spaces a list's rows: the side space left and right of each row, the gap above each. */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int sideSpace;
    private final int gap;

    public SpaceItemDecoration(int sideSpace, int gap) {
        this.sideSpace = sideSpace;
        this.gap = gap;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(sideSpace, gap, sideSpace, 0);
    }
}
