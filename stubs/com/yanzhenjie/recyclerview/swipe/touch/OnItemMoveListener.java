package com.yanzhenjie.recyclerview.swipe.touch;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the SwipeRecyclerView library's (com.yanzhenjie:recyclerview-swipe) listener, on
 * androidx's RecyclerView: the served AAR is built on the old support RecyclerView, which the app
 * (androidx) can't hold. An item dragged onto another (true: the move is taken) or swiped away.
 */
public interface OnItemMoveListener {

    boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder);

    void onItemDismiss(RecyclerView.ViewHolder srcHolder);
}
