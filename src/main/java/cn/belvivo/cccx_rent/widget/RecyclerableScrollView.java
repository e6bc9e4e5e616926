/*
 * Takes over a gesture once the finger has moved vertically farther than the system touch slop
 * since it went down. From then on, this scroll view receives the move events instead of its
 * children.
 */
package cn.belvivo.cccx_rent.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

public class RecyclerableScrollView extends ScrollView {
    private int downRawY;
    private int touchSlop;

    public RecyclerableScrollView(Context context) {
        super(context);
        setSlop(context);
    }

    public RecyclerableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSlop(context);
    }

    public RecyclerableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setSlop(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downRawY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int moveY = (int) ev.getRawY();
                // Only vertical distance counts, in raw screen pixels. With a slop of 16 px, a
                // move from y 500 to 517 is intercepted, while 500 to 510 is left to the
                // superclass.
                if (Math.abs(moveY - downRawY) > touchSlop) {
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private void setSlop(Context context) {
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
    }
}
