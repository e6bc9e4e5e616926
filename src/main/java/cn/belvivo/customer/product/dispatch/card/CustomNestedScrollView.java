/*
 * A ScrollView that stretches its header so the bottom container starts near the lower edge of the
 * view. Touches inside the "call more" container are neither intercepted nor handled by it. As the
 * bottom container scrolls close to the top, an external topView is shown, and it is hidden again
 * when the container moves away. requestScrollToBottom schedules a single scroll to the end, and
 * each new request restarts the wait.
 */
package cn.belvivo.customer.product.dispatch.card;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.log.Logger;

import cn.belvivo.customer.product.confirm.helper.VisibilityHelper;
import cn.belvivo.vip.R;

/**
 * Description: 可以监听滚动的ScrollView，隐藏/显示一些view
 */
public class CustomNestedScrollView extends ScrollView {

    private View headerView;
    private View fl_call_more_container;
    private View bottomContainer;
    private View topView;//需要隐藏的view
    /**
     * 90dp converted to pixels in init; the header is shortened by this amount.
     */
    private int topOffset;
    private VisibilityHelper visibilityHelper;
    private ValueAnimator animator;
    /**
     * Created in init, and recreated in scrollToBottom if it is null. Only one delayed scroll is
     * kept pending on it at a time.
     */
    private Handler handler;


    public CustomNestedScrollView(@NonNull Context context) {
        super(context);
        init();
    }

    public CustomNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        topOffset = SizeUtil.dpToPx(90);
        visibilityHelper = new VisibilityHelper();
        handler = new Handler();
    }


    /**
     * Returns false for touches inside fl_call_more_container, so the scroll view never takes that
     * gesture from the child. Any exception thrown here is swallowed and also yields false.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            if (isTouchInsideView(fl_call_more_container, ev)) {
                return false;
            } else {
                return super.onInterceptTouchEvent(ev);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The same container test as in onInterceptTouchEvent. Returning false leaves such a touch
     * unhandled here, so no scroll starts from it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            if (isTouchInsideView(fl_call_more_container, ev)) {
                return false;
            } else {
                return super.onTouchEvent(ev);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        headerView = findViewById(R.id.view_top);
        bottomContainer = findViewById(R.id.fl_bottom_container);
        fl_call_more_container = findViewById(R.id.fl_call_more_container);
        // The height is set in a posted runnable, after this inflation pass. For example, if
        // DeviceUtil.getHeight() returns 2000 and 90dp is 270px at 3x density, the header becomes
        // 1730px tall.
        post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams layoutParams = headerView.getLayoutParams();
                layoutParams.height = DeviceUtil.getHeight() - topOffset;
                headerView.setLayoutParams(layoutParams);
            }
        });

    }


    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The bottom container's distance from the visible top of the scroll view. For example,
        // getTop 1730 and scrollY 1725 give 5, which is below 10dp (30px at 3x), so topView is
        // shown.
        int top = bottomContainer.getTop() - getScrollY();
        Logger.e("onScrollChanged", "top:" + top);
        if (topView != null) {
            if (top < SizeUtil.dpToPx(10)) {
                // Checking the current visibility first means showOrHide runs only when the state
                // changes, not on every scrolled pixel.
                if (topView.getVisibility() != View.VISIBLE) {
                    visibilityHelper.showOrHide(topView, true);

                }
            } else {
                if (topView.getVisibility() != View.GONE) {
                    visibilityHelper.showOrHide(topView, false);
                }
            }
        }
    }

    /**
     * 滚动到底部
     */
    public void requestScrollToBottom() {
        // The public entry point; the delay and the debouncing live in scrollToBottom.
        scrollToBottom();
    }


    /**
     * 为了防抖，延时2秒滚到bottom
     */
    private void scrollToBottom() {
        Logger.e("scrollToBottom", "scrollToBottom");
        if (handler == null) {
            handler = new Handler();
        }
        // Removing every pending callback means repeated requests within 2 seconds collapse into
        // one scroll, which runs 2 seconds after the last request.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fullScroll(ScrollView.FOCUS_DOWN);
                Logger.e("scrollToBottom", "postDelayedscrollToBottom");
            }
        }, 2000);
    }

    public void setTopView(View topView) {
        this.topView = topView;
    }

    /**
     * Compares the event's raw screen coordinates with the view's on-screen bounds, counting the
     * edges as inside. A null view gives false. For example, a 200x80 view at (100,500) contains a
     * touch at (300,580).
     */
    public static boolean isTouchInsideView(final View view, final MotionEvent ev) {
        boolean isInside = false;//默认为false
        if (view != null) {
            final int[] loc = new int[2];
            view.getLocationOnScreen(loc);
            final int left = loc[0], top = loc[1];
            if (ev.getRawX() < left || ev.getRawX() > (left + view.getWidth()) || ev.getRawY() < top || ev.getRawY() > (top + view.getHeight())) {
                isInside = false;
            } else {
                isInside = true;
            }
        }
        return isInside;
    }
}
