package com.yanzhenjie.recyclerview.swipe.touch;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the SwipeRecyclerView library's listener (see OnItemMoveListener): the directions
 * (ItemTouchHelper's flags) an item may be dragged and swiped in.
 */
public interface OnItemMovementListener {

    int INVALID = 0;
    int LEFT = 4;
    int RIGHT = 8;
    int UP = 1;
    int DOWN = 2;

    int onDragFlags(RecyclerView recyclerView, RecyclerView.ViewHolder targetViewHolder);

    int onSwipeFlags(RecyclerView recyclerView, RecyclerView.ViewHolder targetViewHolder);
}
