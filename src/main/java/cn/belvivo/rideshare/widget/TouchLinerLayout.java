/*
 * LinearLayout whose children can be cut off from touch input: while shouldIntercept is true,
 * onInterceptTouchEvent claims every gesture for the layout itself, and while it is false, events
 * pass to the children as usual.
 */
package cn.belvivo.rideshare.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class TouchLinerLayout extends LinearLayout {

    private boolean shouldIntercept = false;

    public TouchLinerLayout(Context context) {
        super(context);
    }

    public TouchLinerLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchLinerLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return shouldIntercept;
    }

    /**
     * Applies from the next event the layout sees.
     */
    public void setShouldIntercept(boolean shouldIntercept) {
        this.shouldIntercept = shouldIntercept;
    }
}
