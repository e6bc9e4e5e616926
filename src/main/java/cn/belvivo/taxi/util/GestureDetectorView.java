/*
 * Relays touches on this RelativeLayout to one callback object. Each constructor builds a
 * GestureDetector around gestureListener, and onTouchEvent feeds it every event. The listener
 * sorts a fling into down or up by comparing vertical with horizontal travel, and it reports
 * single taps. Nothing fires until a FlingListener is set through setOnFlingDownListener, which
 * receives all three callbacks.
 */
package cn.belvivo.taxi.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class GestureDetectorView extends RelativeLayout{

    private GestureDetector gestureDetector;
    FlingListener flingListener;

    /**
     * Detects vertical flings and single taps on the view.
     */
    GestureDetector.OnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener(){

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            // Deltas run from the gesture's down event e1 to its last event e2. Screen y grows
            // downward, so a positive deltaY means the finger moved down.
            float deltaX = e2.getX() - e1.getX();
            float deltaY = e2.getY() - e1.getY();

            //Check for top to bottom swipe
            if (Math.abs(deltaY) > (Math.abs(deltaX)) && deltaY > 0) {
                // Reading the field once into a local keeps the null check and the call on the
                // same object.
                FlingListener listener = flingListener;
                if (listener != null) {
                    listener.onFlingDown();
                }
            }
            //Check for bottom to top swipe
            else if (Math.abs(deltaY) > (Math.abs(deltaX)) && deltaY < 0) {
                FlingListener listener = flingListener;
                if (listener != null) {
                    listener.onFlingUp();
                }
            }

            // SimpleOnGestureListener returns false here, but onTouchEvent ignores the detector's
            // result anyway.
            return super.onFling(e1, e2, velocityX, velocityY);
        }


        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            FlingListener listener = flingListener;
            if (listener != null) {
                listener.onSingleTap();
            }
            return super.onSingleTapUp(e);
        }


    };


    private void setupGestureDetector(Context context) {
        // Field initializers run before the constructor body, so gestureListener is already set
        // when any constructor calls this.
        gestureDetector = new GestureDetector(context, gestureListener);
    }

    /**
     * Delegates touch events to the gesture detector and always consumes them.
     */
    @Override
    public boolean onTouchEvent( MotionEvent event ){
        // Returning true for every event, including ACTION_DOWN, keeps the later MOVE and UP
        // events coming to this view; without them the detector could not recognise a fling.
        gestureDetector.onTouchEvent(event);
        return true;
    }

    public GestureDetectorView(Context context) {
        super(context);
        setupGestureDetector(context);
    }

    public GestureDetectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupGestureDetector(context);
    }

    public GestureDetectorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupGestureDetector(context);
    }

    public interface FlingListener {
        void onSingleTap();
        void onFlingUp();
        void onFlingDown();
    }

    public void setOnFlingDownListener(FlingListener flingListener) {
        this.flingListener = flingListener;
    }
}
