/*
 * A ScrollView that does not intercept a gesture's down event when the touch lands on the
 * descendant with id sv_rate, so that press goes to the rating view. Every other event takes
 * ScrollView's normal path.
 */
package cn.belvivo.common.travel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import cn.belvivo.R;

/**
 * description: 五星评论外部布局滚动视图，触摸落在评分区域内时不拦截事件
 *
 */
public class RateOutScrollView extends ScrollView {

    private View rateView;

    public RateOutScrollView(Context context) {
        super(context);
    }

    public RateOutScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Looked up on the first down event and then cached; findViewById also searches
                // descendants.
                if (rateView == null){
                    rateView = findViewById(R.id.sv_rate);
                }
                if (isTouchInside(rateView, ev)) {
                    return false;//不拦截，交给子控件处理
                } else {
                    return super.onInterceptTouchEvent(ev);
                }
            default:
                return super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }



    /**
     * 判断触摸的位置是否在指定控件之内
     */
    private boolean isTouchInside(View view, MotionEvent ev) {
        if (view == null) {
            return false;
        }

        int[] location = new int[2];
        view.getLocationOnScreen(location);

        // Compares raw screen coordinates with the view's screen position, edges included. A view
        // at (100, 400) sized 200 by 50 accepts x from 100 to 300 and y from 400 to 450.
        return !(ev.getRawX() < location[0])
                && !(ev.getRawX() > (location[0] + view.getWidth()))
                && !(ev.getRawY() < location[1])
                && !(ev.getRawY() > (location[1] + view.getHeight()));
    }
}
