/*
 * Detects vertical swipes on a vertical LinearLayout and reports their direction to one
 * SwipeListener. onInterceptTouchEvent records where the touch went down and takes the gesture
 * from the children once a move passes the touch slop. onTouchEvent then measures the total travel
 * on release and calls onSwipe with true when the finger moved upward. With no listener set, both
 * methods fall back to plain LinearLayout behaviour.
 */
package cn.belvivo.rideshare.order.detail.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The order-detail card: a vertical stack whose up and down swipes (a move past the touch slop)
 * are taken from its children and handed to its SwipeController, which shows or folds sections.
 */
public class SwipeLayout extends LinearLayout {

    /**
     * The interface is package-private, so only classes in this package can register for swipes.
     */
    interface SwipeListener {
        void onSwipe(boolean up);
    }

    /**
     * The distance in pixels a move must exceed, scaled to the display by ViewConfiguration.
     */
    private final int touchSlop;
    private SwipeListener swipeListener;
    /**
     * Both touch methods set this, since the down event can arrive through either path.
     */
    private float downY;
    private boolean dragging;

    public SwipeLayout(@NonNull Context context) {
        this(context, null);
    }

    public SwipeLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    void setSwipeListener(SwipeListener swipeListener) {
        this.swipeListener = swipeListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (swipeListener == null) {
            return super.onInterceptTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each new gesture resets the drag flag, so a previous swipe does not carry over.
                downY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // a vertical move past the slop is a swipe: the children's clicks stop here
                if (Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        // Returning true steals the rest of the gesture: the child gets a cancel and later events
        // come to onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (swipeListener == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true on a down that no child took keeps the later events coming here.
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                // Y grows downward, so a negative distance means up; for example, down at 400 and
                // up at 300 give -100, which with a slop of 24 is an upward swipe.
                float distance = event.getY() - downY;
                dragging = false;
                if (Math.abs(distance) > touchSlop) {
                    // A travel exactly equal to the slop is not a swipe.
                    swipeListener.onSwipe(distance < 0);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
            default:
                // Moves are consumed without action; only the release decides the swipe.
                return true;
        }
    }
}
