/*
 * ViewPager that returns false from onInterceptTouchEvent for every event, so it never takes a
 * gesture away from a child view that is handling it.
 */
package cn.belvivo.cccx_go.pages.main.myrecommend;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MyRecommendViewPager extends ViewPager {
    public MyRecommendViewPager(Context context) {
        super(context);
    }

    public MyRecommendViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return false;
    }
}
