/*
 * A row that opens to show its delete button and closes again, snapping with no animation. It
 * tracks Open, Close or Swiping, tells the listener when a drag starts and when the row opens, and
 * treats a release with no movement as a click. The content does not follow the finger; only the
 * release position decides whether the row opens or closes.
 */
package com.belvivo.im.imui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A quick-reply row that slides left to show its delete button: its first child is the content,
 * its second the button behind it. The listener hears when a row is dragged and when it opens.
 */
public class SwipeView extends FrameLayout {

    public enum SwipeStatus {
        Open, Close, Swiping
    }

    public interface OnSwipeStatusChangeListener {
        void onSwipeDragged(SwipeView swipeView);

        void onSwipeOpened(SwipeView swipeView);

        void setOpenedView(SwipeView swipeView);
    }

    /**
     * Starts closed; close() changes the state without notifying the listener.
     */
    private SwipeStatus swipeStatus = SwipeStatus.Close;
    private OnSwipeStatusChangeListener listener;
    private float downX;

    public SwipeView(Context context) {
        super(context);
    }

    public SwipeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSwipeStatusChangeListener(OnSwipeStatusChangeListener listener) {
        this.listener = listener;
    }

    public SwipeStatus getSwipeStatus() {
        return swipeStatus;
    }

    public void setSwipeStatus(SwipeStatus swipeStatus) {
        this.swipeStatus = swipeStatus;
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    /**
     * Returns 0 when there is no second child or it has not been laid out yet; a width of 0 blocks
     * opening by swipe.
     */
    private int buttonWidth() {
        return getChildCount() > 1 ? getChildAt(1).getWidth() : 0;
    }

    public void open() {
        View content = content();
        if (content != null) {
            // Moves the content left by the button's width, which uncovers the button behind it.
            content.setTranslationX(-buttonWidth());
        }
        swipeStatus = SwipeStatus.Open;
        if (listener != null) {
            listener.onSwipeOpened(this);
        }
    }

    public void close() {
        View content = content();
        if (content != null) {
            content.setTranslationX(0);
        }
        swipeStatus = SwipeStatus.Close;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                // Returning true on down is what makes this view receive the following move and up
                // events.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Any horizontal movement at all starts Swiping, and the listener hears about it
                // only once per drag.
                if (Math.abs(event.getX() - downX) > 0 && swipeStatus != SwipeStatus.Swiping) {
                    swipeStatus = SwipeStatus.Swiping;
                    if (listener != null) {
                        listener.onSwipeDragged(this);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Opens when the row was pulled left by more than half the button's width. For
                // example, with a 120 px button, a 70 px pull opens the row (70 > 60) and a 50 px
                // pull closes it.
                if (downX - event.getX() > buttonWidth() / 2f && buttonWidth() > 0) {
                    open();
                } else {
                    close();
                    // Counts as a tap only on ACTION_UP with less than 1 px of movement; a
                    // cancelled gesture never clicks.
                    if (event.getAction() == MotionEvent.ACTION_UP && Math.abs(event.getX() - downX) < 1) {
                        performClick();
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
