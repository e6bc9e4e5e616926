package cn.belvivo.cccx_rent.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Horizontal list meant to sit inside a scrolling parent. It keeps the gesture while movement is
 * mostly sideways and hands it back when movement is mostly vertical.
 */
public class HorizontalRecyclerView extends RecyclerView {

    public HorizontalRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HorizontalRecyclerView(Context context) {
        this(context,null);
    }

    public HorizontalRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }
    /**
     * Raw screen coordinates of the previous event, updated on ACTION_DOWN and ACTION_MOVE.
     */
    int lastRawX = 0;
    int lastRawY = 0;
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int rawX = (int) ev.getRawX();
        int rawY = (int) ev.getRawY();
        switch (ev.getAction()){
            case MotionEvent.ACTION_MOVE:
                int dx = Math.abs(rawX-lastRawX);
                int dy = Math.abs(rawY-lastRawY);

                // A tie counts as horizontal. For example, dx = 5 and dy = 5 still blocks the
                // parent from intercepting.
                if(dx>=dy){
                    getParent().requestDisallowInterceptTouchEvent(true);
                }else{
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                lastRawX= rawX;
                lastRawY= rawY;

                break;
            // On touch down the parent is blocked at once, before any direction is known. The last
            // coordinates are reset here, so the first move is measured from the touch-down point.
            case MotionEvent.ACTION_DOWN:
                lastRawX = rawX;
                lastRawY = rawY;
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
        }

        return super.dispatchTouchEvent(ev);
    }
}
