/*
 * Lets an outside listener veto each touch event before normal RelativeLayout dispatch reaches
 * this layout and its children.
 */
package cn.belvivo.cccx_go.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class TouchControlRelativeLayout extends RelativeLayout {
    public TouchControlRelativeLayout(Context context) {
        super(context);
    }

    public TouchControlRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchControlRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface OnDispatchTouchListener {
        boolean onDispatchTouch(MotionEvent ev);
    }

    private OnDispatchTouchListener dispatchTouchListener;

    public void setOnDispatchTouchListener(OnDispatchTouchListener listener) {
        dispatchTouchListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When the listener returns true, the event is swallowed and false is returned, so on
        // ACTION_DOWN the parent stops sending this layout the rest of that gesture. With no
        // listener, or when it returns false, normal dispatch runs.
        if (dispatchTouchListener == null || !dispatchTouchListener.onDispatchTouch(ev)) {
            return super.dispatchTouchEvent(ev);
        }

        return false;
    }
}
