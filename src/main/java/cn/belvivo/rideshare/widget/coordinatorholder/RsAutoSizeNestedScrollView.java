/*
 * Sizes a vertical scroll view that sits under an AppBarLayout in a CoordinatorLayout, and
 * switches its nested scrolling on or off to match. The constructor reads a minimum child height
 * and the app bar's id, then looks up the app bar once through the activity window. onMeasure then
 * stretches the single child to fill the height left under the app bar, and turns nesting off when
 * the content already fits. The nestedEnable flag gates nested-scroll start, dispatch and parent
 * checks, as well as the drag callback installed by setUserVisibleHint, so a short page can
 * collapse the app bar neither by scrolling nor by dragging. The remaining methods read or reset
 * the app bar offset and this view's scroll position.
 */
package cn.belvivo.rideshare.widget.coordinatorholder;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import belvivo.sdk.log.Logger2;

import cn.belvivo.rideshare.R;
import cn.belvivo.cccx_rent.utils.ActivityUtil2;
import cn.belvivo.rideshare.utils.RideshareNavigator;

import com.google.android.material.appbar.AppBarLayout;

public class RsAutoSizeNestedScrollView extends NestedScrollView {

    private final String tag = RsAutoSizeNestedScrollView.class.getSimpleName();

    private View contentView;
    /**
     * Found once in the constructor by appBarLayoutId and null when no such view is in the window
     * then; with null, onMeasure falls back to plain NestedScrollView measuring, and resetScroll,
     * setExpanded(false) and setUserVisibleHint leave the app bar alone.
     */
    private AppBarLayout appBarLayout;
    private int appBarLayoutId;

    /**
     * 是否允许嵌套滚动
     */
    private boolean nestedEnable = true;
    /**
     * Floor for the child height in pixels, from rs_childMinHeight with default 0; onMeasure never
     * sizes the child below it.
     */
    private int minChildHeight;

    /**
     * Set by setUserVisibleHint; while true, a measure pass that turns nesting off also snaps
     * everything back to the top.
     */
    private boolean userVisibleHint = false;

    public RsAutoSizeNestedScrollView(@NonNull Context context) {
        this(context, null);
    }

    public RsAutoSizeNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RsAutoSizeNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr);
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyle) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RsAutoSizeNestedScrollView);
        minChildHeight = typedArray.getDimensionPixelSize(R.styleable.RsAutoSizeNestedScrollView_rs_childMinHeight, 0);
        //AppBarLayout参数
        appBarLayoutId = typedArray.getResourceId(R.styleable.RsAutoSizeNestedScrollView_rs_bindAppBarLayout, 0);
        typedArray.recycle();
        // Both lookups go through the hosting activity's window at construction, so the app bar
        // must already be attached there; a later attachment is not picked up.
        contentView = ActivityUtil2.getActivity(context).getWindow().findViewById(android.R.id.content);
        appBarLayout = (AppBarLayout) ActivityUtil2.getActivity(context).getWindow().findViewById(appBarLayoutId);
        setFocusable(true);
        setFitsSystemWindows(false);
    }

    /**
     * 设置{@link AppBarLayout.Behavior}的{@linkplain AppBarLayout.Behavior.DragCallback}
     *
     * @param appBarLayout       目标AppBarLayout
     * @param nestedScrollEnable 拖动回调
     */
    private void setAppBarDragCallback(AppBarLayout appBarLayout, AppBarLayout.Behavior.DragCallback nestedScrollEnable) {
        // Assumes the app bar is a direct child of a CoordinatorLayout whose behavior is an
        // AppBarLayout.Behavior; with no behavior set, the callback is skipped and only logged.
        CoordinatorLayout.LayoutParams param = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) param.getBehavior();
        if (behavior != null) {
            behavior.setDragCallback(nestedScrollEnable);

        } else {
            Logger2.log(tag, "behavior is null");
        }
    }

    public boolean isNestedEnable() {
        return nestedEnable;
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, @Nullable int[] consumed,
                                           @Nullable int[] offsetInWindow, int type) {
        // With nesting off, pre-scroll deltas are never offered to the parent, so it cannot
        // consume any of them, and the call returns false.
        return nestedEnable && super.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed,
                                        int dxUnconsumed, int dyUnconsumed,
                                        @Nullable int[] offsetInWindow,
                                        int type) {
        // Likewise, leftover scroll is kept from the parent while nesting is off.
        return nestedEnable && super.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed,
                offsetInWindow, type);
    }

    /**
     * 强制回到顶部
     */
    public void scrollToTop() {
        // A non-smooth reset also calls stopScroll on the app bar behavior before zeroing its
        // offset, if the bar is displaced.
        resetScroll(false);
    }

    /**
     * 滑到顶部
     *
     * @param smooth 是否平滑，不平滑则要强制重置
     */
    public void resetScroll(boolean smooth) {
        // This view goes back to its top first, whatever state the app bar is in.
        this.scrollTo(0, 0);
        if (appBarLayout != null) {
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
            // The cast assumes the app bar's behavior is a FlingBehavior; an offset of 0 means the
            // app bar is fully shown.
            FlingBehavior behavior = (FlingBehavior) params.getBehavior();
            if (behavior != null) {
                // With smooth=true it always zeroes and re-expands; with smooth=false it acts only
                // when the bar is displaced, e.g. at offset -120, and stops the behavior's scroll
                // first.
                if (behavior.getTopAndBottomOffset() != 0 || smooth) {
                    if (!smooth) {
                        behavior.stopScroll(this);
                    }
                    behavior.setTopAndBottomOffset(0);
                    // Expands without animation in both cases, matching the offset just set to 0.
                    appBarLayout.setExpanded(true, false);
                }
            }
        }
    }


    @Override
    public boolean hasNestedScrollingParent(int type) {
        return nestedEnable && super.hasNestedScrollingParent(type);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no app bar, or no child, measuring falls through to the plain path with nesting on.
        if (appBarLayout != null) {
            View childView = null;
            if (getChildCount() > 0) {
                childView = getChildAt(0);
            }

            if (childView != null) {
                // Reset to WRAP_CONTENT so that the next super pass yields the child's natural
                // content height rather than the height set by the previous pass.
                childView.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
                // This pass also sets this view's own measured size, which the early return below
                // keeps.
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                int measuredHeight = getMeasuredHeight();
                int childContentHeight = childView.getMeasuredHeight();

                int contentViewHeight = 0;
                if (contentView != null) {
                    contentViewHeight = contentView.getMeasuredHeight();
                }

                if (contentViewHeight == 0) {
                    contentViewHeight = RideshareNavigator.getScreenHeight(this.getContext());
                }

                int parentHeight = ((View) appBarLayout.getParent()).getMeasuredHeight();
                int appBarHeight = appBarLayout.getMeasuredHeight();
                // Room left for the child under the app bar, using the heights the parent and app
                // bar were last measured at; e.g. a parent of 2000 minus an app bar of 600 gives
                // 1400.
                int targetHeight = parentHeight - appBarHeight;
                // A smaller target is raised to minChildHeight, e.g. a target of 1400 with a
                // minimum of 1600 becomes 1600.
                if (targetHeight <= minChildHeight) {
                    targetHeight = minChildHeight;
                }

                FrameLayout.LayoutParams targetParams = (FrameLayout.LayoutParams) childView.getLayoutParams();

                // With a target of 1400, content of 1000 gives a 1400 child with nesting off,
                // while content of 1800 keeps 1800 with nesting on; equal heights count as
                // fitting.
                if (childContentHeight <= targetHeight) {
                    //内容高度不超过目标高度，高度设置为目标高度，不可以滚动
                    targetParams.height = targetHeight;
                    setNestedEnable(false);
                } else {
                    //内容高度大于目标高度，高度设置为内容高度，可以滚动，实现嵌套滚动
                    targetParams.height = childContentHeight;
                    setNestedEnable(true);
                }

                int childWidthMeasureSpec = getChildMeasureSpec(widthMeasureSpec,
                        getPaddingLeft() + getPaddingRight(), targetParams.width);
                // Re-measures the child at exactly the chosen height, with its width from its own
                // params and this view's horizontal padding.
                int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(targetParams.height, android.view.View.MeasureSpec.EXACTLY);
                childView.measure(childWidthMeasureSpec, childHeightMeasureSpec);

                // Only while visible: a page whose content now fits is reset to the top, app bar
                // included, so it is not left scrolled or collapsed.
                if (!isNestedEnable()) {
                    if (userVisibleHint) {
                        scrollToTop();
                    }
                }
                return;
            } else {
                Logger2.log(tag, "onMeasure childView is " + childView);
            }
        }
        //走到这里则利用父类的方式
        setNestedEnable(true);
        // Nesting is switched back on here, so a view with no app bar or no child scrolls like a
        // normal NestedScrollView.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** This view's content is scrolled to its top. */
    public boolean isAtTop() {
        return !canScrollVertically(-1);
    }

    /** The AppBarLayout is scrolled away as far as it goes. */
    public boolean isCollapsed() {
        int offset = getAppBarOffset();
        // Offsets go negative as the app bar moves up; e.g. an offset of -300 with a range of 300
        // counts as collapsed, and an offset of 0 never does.
        return appBarLayout != null && offset != 0 && -offset >= appBarLayout.getTotalScrollRange();
    }

    /** The AppBarLayout is fully shown and this view is at its top. */
    public boolean isExpanded() {
        // Has no app bar check: with no app bar the offset reads 0, so only the scroll position
        // decides.
        return getAppBarOffset() == 0 && getScrollY() == 0;
    }

    /** Expanding goes back to the top (resetScroll); collapsing scrolls the AppBarLayout away. */
    public void setExpanded(boolean expanded) {
        if (expanded) {
            // Expanding uses the smooth reset, which re-expands the app bar even when its offset
            // is already 0.
            resetScroll(true);
        } else if (appBarLayout != null) {
            // Collapses with animation; with no app bar nothing happens.
            appBarLayout.setExpanded(false, true);
        }
    }

    private int getAppBarOffset() {
        if (appBarLayout == null) {
            return 0;
        }
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams()).getBehavior();
        // Any behavior other than FlingBehavior reads as offset 0, the same as fully expanded.
        return behavior instanceof FlingBehavior ? ((FlingBehavior) behavior).getTopAndBottomOffset() : 0;
    }

    public void setNestedEnable(boolean enabled) {
        this.nestedEnable = enabled;
    }

    /**
     * 记录当前是否对用户可见；
     * 可见时为AppBarLayout设置拖动回调，仅在允许嵌套滚动时可以拖动
     * @param userVisibleHint
     */
    public void setUserVisibleHint(boolean userVisibleHint) {
        this.userVisibleHint = userVisibleHint;
        // Hiding only records the flag; the drag callback installed earlier stays in place.
        if(!userVisibleHint) {
            return;
        }
        if (appBarLayout != null) {
            // Each time the view becomes visible, a new callback replaces any earlier one; it
            // reads nestedEnable at drag time, so it follows the latest measure pass.
            setAppBarDragCallback(appBarLayout, new AppBarLayout.Behavior.DragCallback() {
                @Override
                public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                    Logger2.log(tag, "setUserVisibleHint isNestedEnable：" + isNestedEnable() + ",isUserVisibleHint:" + RsAutoSizeNestedScrollView.this.userVisibleHint);
                    return isNestedEnable();
                }
            });
        } else {
            Logger2.log(tag, "setUserVisibleHint appBarLayout is null");
        }
    }

    @Override
    public boolean startNestedScroll(int axes, int type) {
        // Refusing to start means no nested-scroll parent is attached for the gesture while
        // nesting is off.
        return nestedEnable && super.startNestedScroll(axes, type);
    }

    @Override
    public void stopNestedScroll(int type) {
        // When nesting is off, the stop is still passed on if a nested scroll started earlier is
        // still open, so the parent always sees it end.
        if (nestedEnable || super.hasNestedScrollingParent(type)) {
            super.stopNestedScroll(type);
        }
    }
}
