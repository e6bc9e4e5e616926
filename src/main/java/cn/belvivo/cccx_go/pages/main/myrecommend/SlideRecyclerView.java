/*
 * RecyclerView whose rows slide left to reveal a menu, which is the row's last child; the list
 * scrolls the row view itself to do this. onInterceptTouchEvent picks the row on ACTION_DOWN and
 * drags it on ACTION_MOVE, keeping it between 0 and menuWidth. On ACTION_UP it starts a Scroller
 * animation that opens or closes the row, and computeScroll steps that animation. slideState moves
 * from 0 (idle) to 1 (closing) or 2 (opening) while the row settles, then ends at 0 or at 3
 * (open). A new touch while a row is open closes it first.
 */
package cn.belvivo.cccx_go.pages.main.myrecommend;

import android.content.Context;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

public class SlideRecyclerView extends RecyclerView {
    private int menuWidth;
    private boolean sliding;
    private boolean dragging;
    private int downX;
    private int downY;
    private boolean settling;
    private VelocityTracker velocityTracker;
    private Scroller scroller;
    private View slidingView;
    private int pressedPosition;
    private int slideState;

    public SlideRecyclerView(Context context) {
        super(context);
        init(context);
    }

    public SlideRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SlideRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Linear interpolation makes the 200 ms settle animation run at a constant speed.
        scroller = new Scroller(context, new LinearInterpolator());
        velocityTracker = VelocityTracker.obtain();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Consumes the down itself when no row has been picked yet or the picked row is
                // still slid out, so RecyclerView's own touch handling is skipped. Otherwise the
                // list handles the touch as usual.
                if (slidingView == null || slidingView.getScrollX() != 0) {
                    return true;
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Every event that reaches here is added to the tracker so that ACTION_UP can measure the
        // fling velocity.
        velocityTracker.addMovement(e);
        int x = (int) e.getX();
        int y = (int) e.getY();
        switch (e.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // A positive dx means the finger has moved left of the recorded point, and a
                // positive dy means it has moved up.
                int dx = downX - x;
                int dy = downY - y;
                // A slide starts when the finger has moved up less than 80 px and is on the right
                // half of the row, or whenever the row is already partly open. Because && binds
                // tighter than ||, either condition alone is enough.
                if (dy < 80 && x >= slidingView.getWidth() / 2 || slidingView.getScrollX() > 0) {
                    sliding = true;
                    int scrollX = slidingView.getScrollX();
                    // Only mostly horizontal moves scroll the row, and the clamps keep it between
                    // 0 (closed) and menuWidth (open). For example, with menuWidth 200, scrollX
                    // 150 and dx 80, the sum is 230, so the row snaps to 200.
                    if (Math.abs(dx) > Math.abs(dy)) {
                        if (scrollX + dx <= 0) {
                            slidingView.scrollTo(0, 0);
                            return true;
                        }
                        if (scrollX + dx >= menuWidth) {
                            slidingView.scrollTo(menuWidth, 0);
                            return true;
                        }
                        slidingView.scrollBy(dx, 0);
                    }
                } else {
                    sliding = false;
                }
                // While sliding, the parent is asked not to intercept, so an enclosing pager or
                // scroll view does not take the drag. Returning false keeps this list from
                // intercepting it either.
                getParent().requestDisallowInterceptTouchEvent(sliding);
                return false;
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(sliding);
                // A new row is picked only in the idle state, and pressedPosition records that
                // row's adapter position.
                if (slideState == 0) {
                    View child = findChildViewUnder(x, y);
                    if (child != null) {
                        ViewHolder holder = getChildViewHolder(child);
                        slidingView = holder.itemView;
                        // The row's last child is its menu; a row without one has no menu to open.
                        menuWidth = slidingView instanceof ViewGroup && ((ViewGroup) slidingView).getChildCount() > 1
                                ? ((ViewGroup) slidingView).getChildAt(((ViewGroup) slidingView).getChildCount() - 1).getWidth() : 0;
                        slidingView.setClickable(true);
                        pressedPosition = holder.getAdapterPosition();
                        break;
                    }
                    // A down on empty space is not intercepted, and the previously picked
                    // slidingView stays in place.
                    return false;
                }
                if (slideState == 3) {
                    // close the opened menu before handling a new touch
                    scroller.startScroll(slidingView.getScrollX(), 0, -menuWidth, 0, 200);
                    invalidate();
                    slideState = 0;
                }
                return false;
            case MotionEvent.ACTION_UP:
                velocityTracker.computeCurrentVelocity(1000);
                float xVelo = velocityTracker.getXVelocity();
                float yVelo = velocityTracker.getYVelocity();

                int startX = slidingView.getScrollX();
                int settleDx = 0;
                // A horizontal fling faster than 100 px/s decides the outcome: a leftward fling
                // opens the row and a rightward one closes it. Otherwise the row opens when at
                // least half its menu is showing. With menuWidth 200, scrollX 120 opens by 80, and
                // scrollX 90 closes by -90.
                if (Math.abs(xVelo) > 100 && Math.abs(xVelo) > Math.abs(yVelo)) {
                    if (xVelo <= -100) {
                        settleDx = menuWidth - startX;
                        slideState = 2;
                    } else if (xVelo > 100) {
                        settleDx = -startX;
                        slideState = 1;
                    }
                } else {
                    if (startX >= menuWidth / 2) {
                        settleDx = menuWidth - startX;
                        slideState = 2;
                    } else if (startX < menuWidth / 2) {
                        settleDx = -startX;
                        slideState = 1;
                    }
                }
                scroller.startScroll(startX, 0, settleDx, 0, 200);
                // settling tells computeScroll to move slideState to its final value once this
                // animation ends.
                settling = true;
                getParent().requestDisallowInterceptTouchEvent(false);
                // Resets the tracker so the next gesture's velocity is measured from scratch.
                velocityTracker.clear();
                break;
        }
        downX = x;
        downY = y;
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public void computeScroll() {
        // While the scroller runs, each frame scrolls the row to the current offset and
        // invalidates to request the next frame. The first call after it finishes turns state 1
        // into 0 and state 2 into 3.
        if (scroller.computeScrollOffset()) {
            slidingView.scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        } else if (settling) {
            settling = false;
            if (slideState == 1) {
                slideState = 0;
            }
            if (slideState == 2) {
                slideState = 3;
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The tracker is recycled here and obtained again when the view is reattached.
        velocityTracker.recycle();
        velocityTracker = null;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Records whether the list itself is currently being dragged by the user.
        dragging = state == SCROLL_STATE_DRAGGING;
    }
}
