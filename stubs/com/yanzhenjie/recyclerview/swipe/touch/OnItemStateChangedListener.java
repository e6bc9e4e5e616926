package com.yanzhenjie.recyclerview.swipe.touch;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the SwipeRecyclerView library's listener (see OnItemMoveListener): an item is
 * picked up to be dragged (2) or swiped (1), or let go (0).
 */
public interface OnItemStateChangedListener {

    int ACTION_STATE_IDLE = 0;
    int ACTION_STATE_SWIPE = 1;
    int ACTION_STATE_DRAG = 2;

    void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState);
}
