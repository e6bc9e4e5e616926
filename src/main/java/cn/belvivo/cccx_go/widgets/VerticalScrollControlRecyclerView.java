/*
 * Keeps the RecyclerView from taking touch streams that have moved sideways past the touch slop
 * before it starts dragging, leaving those streams to its children. Everything else goes to
 * RecyclerView's own interception. One pointer id is followed: it is set on each down, replaced
 * when that pointer lifts, and its displacement is measured from where tracking began.
 */
package cn.belvivo.cccx_go.widgets;

import android.content.Context;
import androidx.annotation.Nullable;
import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class VerticalScrollControlRecyclerView extends RecyclerView {
    private float initialTouchX;
    /**
     * System touch slop scaled for this display; horizontal movement must exceed it before a
     * gesture is left to the children.
     */
    private int touchSlop;
    private float initialTouchY;
    private float lastTouchX;
    private float lastTouchY;
    /**
     * Id of the one pointer whose movement is judged; it stays -1 until the first down event.
     */
    private int scrollPointerId = -1;


    public VerticalScrollControlRecyclerView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public VerticalScrollControlRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public VerticalScrollControlRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        final int action = MotionEventCompat.getActionMasked(event);
        final int actionIndex = MotionEventCompat.getActionIndex(event);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                scrollPointerId = event.getPointerId(0);
                // Adding 0.5 before the int cast rounds non-negative coordinates to the nearest
                // pixel, the same rounding the move branch uses.
                initialTouchX = (int) (event.getX() + 0.5f);
                lastTouchX = initialTouchX;
                initialTouchY = (int) (event.getY() + 0.5f);
                lastTouchY = initialTouchY;

                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                scrollPointerId = event.getPointerId(actionIndex);
                initialTouchX = (int) (event.getX(actionIndex) + 0.5f);
                lastTouchX = initialTouchX;
                initialTouchY = (int) (event.getY(actionIndex) + 0.5f);
                lastTouchY = initialTouchY;
                break;

            case MotionEvent.ACTION_MOVE: {
                final int index = event.findPointerIndex(scrollPointerId);
                // The tracked pointer is not in this event, so interception is refused without
                // consulting RecyclerView.
                if (index < 0) {
                    return false;
                }

                final int x = (int) (event.getX(index) + 0.5f);
                final int y = (int) (event.getY(index) + 0.5f);
                if (getScrollState() != SCROLL_STATE_DRAGGING) {
                    // lastTouchX and lastTouchY are set only on down and pointer changes, so these
                    // are displacements since tracking began. With slop 8, dx 20 and dy 30 pass
                    // both tests (20 > 8 and 20 > 15), and the gesture stays with the children.
                    final int dx = (int) (x - lastTouchX);
                    final int dy = (int) (y - lastTouchY);

                    // let mostly horizontal drags pass through to the children
                    if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy) * 0.5) {
                        return false;
                    }

                }
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                if (event.getPointerId(actionIndex) == scrollPointerId) {
                    // Pick a new pointer to pick up the slack.
                    final int newIndex = actionIndex == 0 ? 1 : 0;
                    scrollPointerId = event.getPointerId(newIndex);
                    initialTouchX = (int) (event.getX(newIndex) + 0.5f);
                    lastTouchX = initialTouchX;
                    initialTouchY = (int) (event.getY(newIndex) + 0.5f);
                    lastTouchY = initialTouchY;
                }

                break;
            }
        }

        // Every case not returned early, including vertical drags and any move once dragging is
        // under way, falls through to RecyclerView's own interception.
        return super.onInterceptTouchEvent(event);
    }
}
