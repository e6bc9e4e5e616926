/*
 * Reports each scroll change to a listener together with how far the content can scroll, and
 * detects when scrolling stops after the finger lifts. onLayout stores the limit, onScrollChanged
 * passes it on, and lifting the finger starts a poll that reads scrollX every 50ms until two reads
 * match and then calls onScrollEnd. A new drag cancels any poll still pending.
 */
package cn.belvivo.common.travel.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import belvivo.sdk.basis.tool.utils.SizeUtil;

public class CustomHorizontalScrollView extends HorizontalScrollView {
    private int maxScroll;
    private Handler handler = new Handler();
    /**
     * Last scrollX seen by the poll. It is kept across gestures, so a lift with no movement since
     * the previous stop ends on the first check.
     */
    private int lastScrollX = -9999;
    private ScrollListener scrollListener;

    public CustomHorizontalScrollView(Context context) {
        super(context);
    }

    public CustomHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * HorizontalScrollView accepts one direct child, so this is normally that child's measured
     * width.
     */
    private int getContentWidth() {
        int totalWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            totalWidth += getChildAt(i).getMeasuredWidth();
        }
        return totalWidth;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // For example, content 1000px wide in a 400px view with no padding, at 2px per dp (8dp =
        // 16px), gives 584.
        super.onLayout(changed, l, t, r, b);
        // Total child width less the visible width and 8dp; recomputed on every layout, so it is 0
        // until the first layout pass.
        maxScroll = getContentWidth() - (getWidth() - getPaddingLeft() - getPaddingRight())
                - SizeUtil.dpToPx(8);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrolled(l, t, oldl, oldt, maxScroll);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;

            case MotionEvent.ACTION_MOVE:
                // Drops a poll left from an earlier lift, so onScrollEnd does not fire in the
                // middle of a drag.
                handler.removeCallbacksAndMessages(null);
                break;

            case MotionEvent.ACTION_UP:
                handler.removeCallbacksAndMessages(null);
                // The first check runs right away; while a fling keeps moving, each check stores
                // the position and reposts itself 50ms later.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (getScrollX() == lastScrollX) {
                            if (scrollListener != null) {
                                scrollListener.onScrollEnd();
                            }
                            handler.removeCallbacks(this);
                        } else {
                            lastScrollX = getScrollX();
                            handler.postDelayed(this, 50);
                        }
                    }
                });
                break;

            case MotionEvent.ACTION_CANCEL:

                break;
        }
        return super.onTouchEvent(ev);
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public interface ScrollListener {
        void onScrolled(int l, int t, int oldl, int oldt, int max);

        void onScrollEnd();
    }


}
