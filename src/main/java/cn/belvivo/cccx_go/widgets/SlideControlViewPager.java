/*
 * ViewPager that neither takes touches away from its pages nor pages itself on a swipe, so page
 * changes come only from code such as setCurrentItem.
 */
package cn.belvivo.cccx_go.widgets;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/*
* 不拦截触摸事件，自身也不响应滑动，只能通过代码切换页面
*/
public class SlideControlViewPager extends ViewPager {
    private OnSlidingListener slidingListener;
    private int downX = -1,downY=-1;
    private int touchSlop;
    public SlideControlViewPager(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public SlideControlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepting lets child views receive every touch.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Consumes the event without calling super, which skips ViewPager's own drag and fling
        // handling.
        return true;
    }

    public void setOnSlidingListener(OnSlidingListener onSlidingListener) {
        this.slidingListener = onSlidingListener;

    }
    public interface OnSlidingListener{
    }
}
