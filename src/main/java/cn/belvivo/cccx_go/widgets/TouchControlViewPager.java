/*
 * ViewPager whose interception step cannot break the touch pipeline: any exception from the
 * superclass is printed and the event is left to the children.
 */
package cn.belvivo.cccx_go.widgets;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class TouchControlViewPager extends ViewPager {
    private int touchSlop;
    public TouchControlViewPager(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public TouchControlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }
    //拦截时抛出的异常被吞掉，按不拦截处理
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try{
            return super.onInterceptTouchEvent(ev);
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }
}
