package cn.belvivo.rideshare.order.detail.swipe;

import android.view.View;

/**
 * Folds sections of an order-detail card: swiping the SwipeLayout down (or collapse(), the pack-up
 * button) hides the given sections, swiping up shows them again. Each change is told to the
 * SwipeStateListener, whose pages then recompute the card's bottom offset.
 */
public class SwipeController implements SwipeLayout.SwipeListener {

    public interface SwipeStateListener {
        void onStateChanged(boolean expanded);
    }

    private SwipeLayout swipeLayout;
    private final View[] foldViews;
    private SwipeStateListener stateListener;
    private boolean expanded = true;

    public SwipeController(SwipeLayout swipeLayout, View... foldViews) {
        this.swipeLayout = swipeLayout;
        this.foldViews = foldViews;
        if (swipeLayout != null) {
            swipeLayout.setSwipeListener(this);
        }
    }

    public void setSwipeStateListener(SwipeStateListener stateListener) {
        this.stateListener = stateListener;
    }

    @Override
    public void onSwipe(boolean up) {
        setExpanded(up);
    }

    public void collapse() {
        setExpanded(false);
    }

    private void setExpanded(boolean expanded) {
        if (this.expanded == expanded) {
            return;
        }
        this.expanded = expanded;
        for (View view : foldViews) {
            if (view != null) {
                view.setVisibility(expanded ? View.VISIBLE : View.GONE);
            }
        }
        if (stateListener != null) {
            stateListener.onStateChanged(expanded);
        }
    }

    public void release() {
        if (swipeLayout != null) {
            swipeLayout.setSwipeListener(null);
            swipeLayout = null;
        }
        stateListener = null;
    }
}
