/*
 * ScrollView that declines to intercept a gesture's ACTION_DOWN when it lands inside the
 * descendant with id sv_rate, so that view gets the touch first. Later events of the same gesture
 * still go through ScrollView's own interception.
 */
package cn.belvivo.rideshare.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import cn.belvivo.rideshare.R;

/**
 * 按下位置落在评价区域内时不拦截触摸事件
 */
public class RsRateOutScrollView extends ScrollView {

    /**
     * Looked up on the first ACTION_DOWN. While it is null it is looked up again on each later
     * down.
     */
    private View rateView;

    public RsRateOutScrollView(Context context) {
        super(context);
    }

    public RsRateOutScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN ){
            if (rateView == null){
                rateView = findViewById(R.id.sv_rate);
            }
            if (isTouchInside(rateView,ev)){
                return false;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    private boolean isTouchInside(View view, MotionEvent ev) {
        if (view == null){
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];

        // Edges count as inside. For example, a view at screen x 100 with width 200 accepts raw x
        // from 100 through 300.
        if (ev.getRawX() < x || ev.getRawX() > x + view.getWidth() || ev.getRawY() < y || ev.getRawY() > y + view.getHeight()){
            return false;
        }
        return true;

    }
}
