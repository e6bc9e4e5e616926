/*
 * Moves itself with translationY instead of a new layout. Touches are taken from the children once
 * a vertical move passes the touch slop, and each later move adds its finger delta to the
 * translation, clamped between 0 and the height minus the first child's height. reportTop sends
 * the visible top (layout top plus translation) after each layout, drag step and scrollToChild,
 * but only when it differs from the last value sent.
 */
package cn.belvivo.aide.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * The confirm page's bottom panel: dragged down it slides until only its first child (the price
 * and call button row) shows, dragged up it comes back; each change of its visible top goes to the
 * callback (the page keeps its location button just above it). scrollToChild brings a child of its
 * scrolling content into view.
 */
public class DragableLinearLayout extends LinearLayout {

    public interface DragCallback {
        void onTopChanged(int top);
    }

    private DragCallback callback;
    private final int touchSlop;
    private float downY;
    private float lastY;
    private boolean dragging;
    /**
     * Starts at MIN_VALUE so the first report made with a callback set goes through; it changes
     * only when a value is actually sent.
     */
    private int lastReportedTop = Integer.MIN_VALUE;

    public DragableLinearLayout(Context context) {
        this(context, null);
    }

    public DragableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setCallback(DragCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        reportTop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Both Y values are reset on each down, so a new gesture never starts from the
                // previous gesture's position.
                downY = lastY = event.getRawY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Either direction counts. Once past the slop, the rest of the gesture goes to
                // onTouchEvent, and lastY is moved to the current point so the panel doesn't jump
                // by the slop distance.
                if (Math.abs(event.getRawY() - downY) > touchSlop) {
                    dragging = true;
                    lastY = event.getRawY();
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Example: a 600px panel whose first child is 120px tall can slide down at most
                // 480px, leaving that row visible; with no children it can't move.
                float maxOffset = getChildCount() > 0 ? getHeight() - getChildAt(0).getHeight() : 0;
                float translation = getTranslationY() + event.getRawY() - lastY;
                // The clamp at 0 keeps a drag upward from lifting the panel above its laid-out
                // place.
                setTranslationY(Math.max(0, Math.min(maxOffset, translation)));
                lastY = event.getRawY();
                reportTop();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Slides the panel back up and scrolls its content so the child shows, offset px below the top. */
    public void scrollToChild(View child, int offset) {
        setTranslationY(0);
        reportTop();
        ScrollView scrollView = findScrollView(this);
        // Only the first ScrollView found depth-first is used, and only when the child is inside
        // it; otherwise the child asks its own ancestors to bring it on screen.
        if (scrollView != null && isDescendant(scrollView, child)) {
            Rect rect = new Rect();
            child.getDrawingRect(rect);
            scrollView.offsetDescendantRectToMyCoords(child, rect);
            // The child's rect is mapped into the scroll view's coordinates. Example: a child
            // 900px down with an offset of 100 scrolls to 800, and a negative target becomes 0.
            scrollView.smoothScrollTo(0, Math.max(0, rect.top - offset));
        } else {
            child.requestRectangleOnScreen(new Rect(0, 0, child.getWidth(), child.getHeight()));
        }
    }

    private void reportTop() {
        int top = (int) (getTop() + getTranslationY());
        if (callback != null && top != lastReportedTop) {
            lastReportedTop = top;
            callback.onTopChanged(top);
        }
    }

    private static ScrollView findScrollView(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ScrollView) {
                return (ScrollView) child;
            }
            if (child instanceof ViewGroup) {
                ScrollView found = findScrollView((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean isDescendant(ViewGroup group, View view) {
        // Walks up the parents until one that is not a View ends the loop.
        for (Object parent = view.getParent(); parent instanceof View; parent = ((View) parent).getParent()) {
            if (parent == group) {
                return true;
            }
        }
        return false;
    }
}
