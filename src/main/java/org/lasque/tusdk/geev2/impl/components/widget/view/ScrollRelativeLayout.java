/*
 * Detects a sideways swipe across this layout and reports its direction to a listener, before and
 * apart from whichever child handles the touch. Detection runs in dispatchTouchEvent ahead of
 * normal dispatch, and a DOWN sets the start point that later moves are measured from.
 */
package org.lasque.tusdk.geev2.impl.components.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * 支持左右滑动的布局
 */
public class ScrollRelativeLayout extends RelativeLayout {

    public ScrollRelativeLayout(Context context) {
        super(context);

        // Paging slop is the minimum sideways travel in pixels for a swipe; being clickable lets
        // this layout accept the DOWN, so it keeps getting the gesture's MOVE events.
        mTouchSlop = ViewConfiguration.get(context).getScaledPagingTouchSlop();
        setClickable(true);
    }

    public ScrollRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        mTouchSlop = ViewConfiguration.get(context).getScaledPagingTouchSlop();
        setClickable(true);
    }

    public ScrollRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        mTouchSlop = ViewConfiguration.get(context).getScaledPagingTouchSlop();
        setClickable(true);
    }

    private int mTouchSlop;
    private boolean mIsBeingDragged;

    private float mInitialMotionX;
    private float mLastMotionX;

    private float mInitialMotionY;
    private float mLastMotionY;

    private OnScrollListener mOnScrollListener;

    public interface OnScrollListener {
        void onScrollToLeft();
        void onScrollToRight();
    }

    /**
     * Returns this for chaining; with null the swipe is still detected and its move consumed, but
     * nobody is told.
     */
    public ScrollRelativeLayout setOnScrollListener(OnScrollListener listener) {
        this.mOnScrollListener = listener;

        return this;
    }

    /**
     * Fires the listener at most once per gesture: the flag stays set until ACTION_UP or ACTION_CANCEL.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        float x = event.getX();
        float y = event.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                // Until a swipe is detected, the last point stays equal to this start point, so
                // distances below are measured from where the finger went down.
                mInitialMotionX = mLastMotionX = x;
                mInitialMotionY = mLastMotionY = y;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (!mIsBeingDragged) {
                    final float xDiff = Math.abs(x - mLastMotionX);
                    final float yDiff = Math.abs(y - mLastMotionY);
                    // With a slop of 16, moving from (100,200) to (120,205) gives 20 > 16 and 20 >
                    // 5, so it counts as a rightward swipe, since 120 - 100 > 0; moving to
                    // (110,230) does not count.
                    if (xDiff > mTouchSlop && xDiff > yDiff) {
                        mIsBeingDragged = true;

                        boolean isScrollRight = x - mInitialMotionX > 0;

                        mLastMotionX = isScrollRight ? mInitialMotionX + mTouchSlop
                            : mInitialMotionX - mTouchSlop;
                        mLastMotionY = y;

                        if (mOnScrollListener != null) {
                            if (isScrollRight) {
                                mOnScrollListener.onScrollToRight();
                            } else {
                                mOnScrollListener.onScrollToLeft();
                            }
                        }

                        // 已识别为水平滑动，事件不再向下分发
                        return true;
                    }
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                mIsBeingDragged = false;
                break;
            default:
                break;
        }

        // Later moves of a detected swipe, and all other events, still reach the children
        // normally.
        return super.dispatchTouchEvent(event);
    }

    /**
     * Interception keeps the default; swipe detection happens in dispatchTouchEvent instead.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return super.onInterceptTouchEvent(event);
    }
}
