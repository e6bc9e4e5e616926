/*
 * A ViewPager whose touch swiping stays off until setEnableScroll(true) is called.
 */
package org.lasque.tusdk.geev2.impl.components.widget.view;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class TuViewPager extends ViewPager {

    public TuViewPager(Context context) {
        super(context);
    }

    public TuViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean mEnableScroll = false;

    /**
     * While disabled, returning false here and from interception leaves touches to the pages' own
     * views and keeps the pager from dragging.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mEnableScroll) {
            return super.onTouchEvent(event);
        }

        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mEnableScroll) {
            return super.onInterceptTouchEvent(event);
        }

        return false;
    }

    public boolean enableScroll() {
        return mEnableScroll;
    }

    /**
     * Read on every touch event, so it takes effect from the next one; page changes made from code
     * do not depend on it.
     */
    public void setEnableScroll(boolean enableScroll) {
        this.mEnableScroll = enableScroll;
    }
}
