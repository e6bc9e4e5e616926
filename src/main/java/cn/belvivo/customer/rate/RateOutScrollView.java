/*
 * A ScrollView that stays out of gestures whose down event lands inside the child sv_rate, letting
 * that child receive them. All other touches get normal ScrollView handling.
 */
package cn.belvivo.customer.rate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import cn.belvivo.vip.R;

public class RateOutScrollView extends ScrollView {

    public RateOutScrollView(Context context) {
        super(context);
    }

    public RateOutScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    private View rateView;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only the down event is tested. Later events of the same gesture go straight to the
        // ScrollView's own interception logic.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if(rateView == null){
                // The child is looked up lazily and cached. If it is not found, the field stays
                // null and the lookup is retried on the next down event.
                rateView = findViewById(R.id.sv_rate);
            }
            if(isTouchInsideView(rateView, ev)){
                return false;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    private boolean isTouchInsideView(final View view, final MotionEvent ev){
        boolean isInside = false;//默认为false
        if(view != null) {
            final int[] loc = new int[2];
            view.getLocationOnScreen(loc);
            final int left = loc[0], top = loc[1];
            // The edges count as inside, and a null view is treated as outside.
            if (ev.getRawX() < left || ev.getRawX() > (left + view.getWidth()) || ev.getRawY() < top || ev.getRawY() > (top + view.getHeight()))
                isInside = false;
            else
                isInside = true;
        }
        return isInside;
    }

}
