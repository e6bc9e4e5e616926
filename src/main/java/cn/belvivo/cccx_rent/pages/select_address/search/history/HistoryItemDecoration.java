package cn.belvivo.cccx_rent.pages.select_address.search.history;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps the given space (px) around each history place, so the flowing places stand apart.
 */
public class HistoryItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public HistoryItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        outRect.set(space, space, space, space);
    }
}
