package cn.belvivo.common.module.sos.views;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Root of the SOS dialog's content: a downward fling on it closes the dialog it was given.
 */
public class SosAlarmLayout extends FrameLayout {
    private Dialog dialog;
    private final GestureDetector gestureDetector;

    public SosAlarmLayout(Context context) {
        this(context, null);
    }

    public SosAlarmLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A mostly vertical fling downwards closes the dialog.
                if (dialog != null && e1 != null && e2.getY() - e1.getY() > 0
                        && Math.abs(velocityY) > Math.abs(velocityX)) {
                    dialog.dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The down event already reached the detector in onInterceptTouchEvent.
        if (event.getActionMasked() != MotionEvent.ACTION_DOWN) {
            gestureDetector.onTouchEvent(event);
        }
        super.onTouchEvent(event);
        return true;
    }
}
