/*
 * CoordinatorLayout that signals one optional listener while its content scrolls. Each nested
 * pre-scroll from a child reports scrollDelta before the normal coordinator handling. Each touch
 * move handled by this layout itself reports 0. scrollDelta is never assigned in this class, so
 * both paths pass 0 to the listener.
 */
package cn.belvivo.rideshare.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class ScrollCoordinatorLayout extends CoordinatorLayout {

    /**
     * Value sent with each nested pre-scroll notification; it keeps its initial 0 here.
     */
    private int scrollDelta = 0;

    private int pendingCount = 0;

    private int pendingFlags = 0;

    /**
     * Single slot: setting a new listener replaces the old one, and clearScrollListener empties
     * it.
     */
    private OnScrollListener scrollListener;

    public ScrollCoordinatorLayout(Context context) {
        super(context);
    }

    public ScrollCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollCoordinatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void notifyScroll(int delta) {
        if (scrollListener != null) {
            scrollListener.onScroll(delta);
        }
    }
    public void setOnScrollListener(OnScrollListener listener) {
        this.scrollListener = listener;
    }

    public void clearScrollListener() {
        scrollListener = null;
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type) {
        // The listener runs before super, so it fires before coordinator behaviors consume any of
        // dy, for both touch and non-touch nested scroll types.
        notifyScroll(scrollDelta);
        super.onNestedPreScroll(target, dx, dy, consumed, type);
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Masking drops the pointer-index bits so that they do not affect the action comparison.
        switch (e.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_MOVE:
                // Only moves that reach this layout's own onTouchEvent are reported here; child
                // scrolling reaches the listener through onNestedPreScroll.
                notifyScroll(0);
                break;
        }
        return super.onTouchEvent(e);

    }

    public  interface OnScrollListener {
        void onScroll(int delta);
    }
}
