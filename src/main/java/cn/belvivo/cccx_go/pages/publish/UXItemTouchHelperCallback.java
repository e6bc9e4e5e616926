package cn.belvivo.cccx_go.pages.publish;

import androidx.recyclerview.widget.RecyclerView;

import com.yanzhenjie.recyclerview.swipe.touch.DefaultItemTouchHelperCallback;

/**
 * The publish grid's drag: as the list's own, except that the cell adding a picture (view type
 * 1) is never picked up.
 */
public class UXItemTouchHelperCallback extends DefaultItemTouchHelperCallback {

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (viewHolder.getItemViewType() == 1) {
            return makeMovementFlags(0, 0);
        }
        return super.getMovementFlags(recyclerView, viewHolder);
    }
}
