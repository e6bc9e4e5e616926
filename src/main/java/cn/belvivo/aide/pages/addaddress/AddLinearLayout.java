/*
 * A LinearLayout that lets an outside listener claim a touch gesture before any child sees it,
 * asking the listener on each down event and otherwise leaving interception to LinearLayout.
 */
package cn.belvivo.aide.pages.addaddress;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class AddLinearLayout extends LinearLayout {

    public AddLinearLayout(Context context) {
        super(context);
    }

    /**
     * Package-private and null until setTouchListener is called; while null, interception is
     * decided by LinearLayout alone.
     */
    TouchInterceptListener touchListener;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is offered, so the listener decides once per gesture; answering true
        // there sends the rest of that gesture to this layout instead of its children.
        if (touchListener != null && ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (touchListener.onIntercept(ev)) {
                return true;
            }
        }

        return super.onInterceptTouchEvent(ev);
    }

    public void setTouchListener(TouchInterceptListener touchListener) {
        this.touchListener = touchListener;
    }

    public interface TouchInterceptListener {
        boolean onIntercept(MotionEvent ev);
    }

    public AddLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AddLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
