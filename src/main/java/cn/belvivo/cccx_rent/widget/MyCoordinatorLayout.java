/*
 * Makes a CoordinatorLayout respond to touches only on its second child when it has more than one
 * child. Both interception and its own touch handling return false for any event whose raw screen
 * point lies outside that child, and defer to CoordinatorLayout otherwise. With zero or one child,
 * every event goes to the superclass.
 */
package cn.belvivo.cccx_rent.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class MyCoordinatorLayout extends CoordinatorLayout {
    public MyCoordinatorLayout(@NonNull Context context) {
        this(context, null);
    }

    public MyCoordinatorLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Example: if the second child spans screen y 400 to 900, an event at raw y 300 returns
        // false and is left to the children, while one at y 500 goes to CoordinatorLayout.
        return getChildCount() > 1 && !isTouchInsideView(getChildAt(1), (int) ev.getRawX(), (int) ev.getRawY()) ? false : super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return getChildCount() > 1 && !isTouchInsideView(getChildAt(1), (int) ev.getRawX(), (int) ev.getRawY()) ? false : super.onTouchEvent(ev);
    }


    /**
     * Compares against screen coordinates of the view; the callers pass raw screen coordinates
     * of the event, so the check holds wherever this layout sits on screen.
     * Edges count as inside.
     */
    private boolean isTouchInsideView(View view, int x, int y) {
        boolean isInsideView = false;
        if (view != null) {
            int[] viewLocationArray = new int[2];
            view.getLocationOnScreen(viewLocationArray);
            int viewLeft = viewLocationArray[0];
            int viewTop = viewLocationArray[1];
            int viewRight = viewLeft + view.getMeasuredWidth();
            int viewBottom = viewTop + view.getMeasuredHeight();

            if (y >= viewTop && y <= viewBottom && x >= viewLeft && x <= viewRight) {
                isInsideView = true;
            }
        }

        return isInsideView;
    }

}
