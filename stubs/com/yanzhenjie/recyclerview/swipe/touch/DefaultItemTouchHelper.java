package com.yanzhenjie.recyclerview.swipe.touch;

import androidx.recyclerview.widget.ItemTouchHelper;

/**
 * Stand-in for the SwipeRecyclerView library's helper (see OnItemMoveListener): androidx's
 * ItemTouchHelper over a DefaultItemTouchHelperCallback, whose settings it passes on.
 */
public class DefaultItemTouchHelper extends ItemTouchHelper {

    private final DefaultItemTouchHelperCallback itemTouchHelperCallback;

    public DefaultItemTouchHelper() {
        this(new DefaultItemTouchHelperCallback());
    }

    private DefaultItemTouchHelper(DefaultItemTouchHelperCallback callback) {
        super(callback);
        this.itemTouchHelperCallback = callback;
    }

    public DefaultItemTouchHelperCallback getItemTouchHelperCallback() {
        return itemTouchHelperCallback;
    }

    public void setOnItemMovementListener(OnItemMovementListener onItemMovementListener) {
        itemTouchHelperCallback.setOnItemMovementListener(onItemMovementListener);
    }

    public void setOnItemMoveListener(OnItemMoveListener onItemMoveListener) {
        itemTouchHelperCallback.setOnItemMoveListener(onItemMoveListener);
    }

    public void setOnItemStateChangedListener(OnItemStateChangedListener onItemStateChangedListener) {
        itemTouchHelperCallback.setOnItemStateChangedListener(onItemStateChangedListener);
    }

    public void setLongPressDragEnabled(boolean canDrag) {
        itemTouchHelperCallback.setLongPressDragEnabled(canDrag);
    }

    public boolean isLongPressDragEnabled() {
        return itemTouchHelperCallback.isLongPressDragEnabled();
    }

    public void setItemViewSwipeEnabled(boolean canSwipe) {
        itemTouchHelperCallback.setItemViewSwipeEnabled(canSwipe);
    }

    public boolean isItemViewSwipeEnabled() {
        return itemTouchHelperCallback.isItemViewSwipeEnabled();
    }
}
