/*
 * A RelativeLayout that shrinks a header view (fromView) between an expanded height and a
 * collapsed reference height as the user drags inside a scrollable descendant. While it shrinks,
 * it interpolates the size, margins and alpha of chosen child views toward matching reference
 * views. setParams stores the setup and finds the scroll view, and initViews then runs after
 * layout to read heights and build one ChangeItem per EvaluationContract. dispatchTouchEvent turns
 * vertical MOVE deltas into applyScrollDelta calls, which resize fromView and call applyProgress.
 * On release, animateToTarget settles to fully expanded or fully collapsed, and notifyStateChanged
 * tells the listener and rebuilds the items.
 */
package cn.belvivo.menu.views.menu;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import belvivo.cccx.ui.ui.views.ToastUtil;

import cn.belvivo.common.utils.ClickGuard;

import java.util.ArrayList;
import java.util.List;

public class ScrollChangeLayout extends RelativeLayout {
    /**
     * Makes initViews run only once, even if setParams is called again and posts another
     * initViews.
     */
    private boolean initialized;
    /** 动画执行时长 */
    private static final long ANIMATION_DURATION = 340L;
    /** 滑动速度阈值 */
    private static final int SWIPE_VELOCITY_THRESHOLD = 600;

    /**
     * Progress at which fromView is at the reference (collapsed) height; progress 0 is the default
     * (expanded) height.
     */
    private static final float FULL_PROGRESS = 1.0f;

    /**
     * Descriptions passed to setParams; each one becomes one ChangeItem in buildChangeItems.
     */
    private List<EvaluationContract> changeParams;
    /**
     * Stays null until the header heights are known, because each item records the measured sizes
     * and positions of its views at build time.
     */
    private List<ChangeItem> changeItems;

    /** 主视图 */
    private View fromView;
    /**
     * First ListView, RecyclerView, ScrollView or NestedScrollView found depth-first under this
     * layout; a gesture can resize the header only if it starts inside this view.
     */
    private View scrollView;

    private OnChangeListener changeListener;
    /**
     * Y of the previous MOVE, used to compute the per-move delta; also reset on ACTION_POINTER_UP.
     */
    private int lastTouchY;
    private int activePointerId;
    /**
     * Y of ACTION_DOWN for the slop test; it becomes NaN once the finger leaves the band.
     */
    private float touchDownY;
    /**
     * Expanded height of fromView: the measured FromViewLayout height plus paddingTop.
     */
    private int defaultHeight;
    /**
     * Collapsed height of fromView: the measured ReferViewLayout height plus paddingTop.
     */
    private int referHeight;
    private int fromViewHeight;
    private int referViewHeight;
    /**
     * How far fromView has shrunk, defaultHeight minus its current height, from 0 (expanded) to
     * getMaxDistance (collapsed). With default 400 and refer 160, max is 240, and a height of 280
     * gives offset 120 and progress 0.5.
     */
    private int currentOffset;
    private int paddingTop;
    private VelocityTracker velocityTracker;
    private boolean touchInside;
    private boolean expanded = true;
    /**
     * Copy of expanded taken at ACTION_DOWN, so ACTION_UP can tell whether the drag itself changed
     * the state.
     */
    private boolean expandedAtDown;
    @Nullable
    private OverScrollDecor overScrollDecor;
    /**
     * The running settle animation; a new drag or a new animation cancels it so the two never both
     * write fromView's height.
     */
    private ValueAnimator settleAnimator;

    public ScrollChangeLayout(Context context) {
        super(context);
    }

    public ScrollChangeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollChangeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setParams(List<EvaluationContract> changeParams, View fromView) {
        setParams(changeParams, fromView, 0);
    }

    /**
     * Views are looked up here, but initViews is posted so it runs after the next layout pass,
     * when getHeight returns measured values instead of 0.
     */
    public void setParams(List<EvaluationContract> changeParams, View fromView, int paddingTop) {
        this.changeParams = changeParams;
        this.fromView = fromView;
        this.paddingTop = paddingTop;

        scrollView = findScrollView(this);

        post(new Runnable() {
            @Override
            public void run() {
                initViews();
            }
        });
    }

    private void initViews() {
        if (initialized) return;
        initialized = true;

        overScrollDecor = findOverScrollDecor(this);

        View fromGroup = findFromView(this);
        View referGroup = findReferView(this);
        // The extra padding is added to fromView's height and also used as the FromViewLayout's
        // top margin. That layout's LayoutParams are cast to FrameLayout.LayoutParams, so it must
        // sit in a FrameLayout or the cast throws.
        if (paddingTop != 0) {
            ViewGroup.LayoutParams fromLP = fromView.getLayoutParams();
            fromLP.height = fromLP.height + paddingTop;
            fromView.setLayoutParams(fromLP);
            fromView.requestLayout();

            FrameLayout.LayoutParams fromGroupLP = (FrameLayout.LayoutParams) fromGroup.getLayoutParams();
            fromGroupLP.topMargin = paddingTop;
            fromGroup.setLayoutParams(fromGroupLP);
            fromGroup.requestLayout();
        }

        // paddingTop is added to both measured heights so they match fromView's padded height. For
        // example, 300 and 100 with padding 50 give default 350, refer 150 and a max distance of
        // 200.
        fromViewHeight = fromGroup.getHeight();
        referViewHeight = referGroup.getHeight();
        defaultHeight = fromViewHeight + paddingTop;
        referHeight = referViewHeight + paddingTop;
        // If the header is not measured yet, items are not built here; applyProgress later builds
        // them on demand through refreshItems.
        if (fromViewHeight != 0) {
            buildChangeItems();
        }
    }

    /**
     * 刷新item
     */
    private void refreshItems() {
        // Items are rebuilt only when the layout is expanded and at rest, because buildChangeItem
        // records current sizes and margins as the starting values; rebuilding mid-drag or while
        // collapsed would record shrunk values as the origin.
        if (!expanded) {
            return;
        }
        if (isInTransition()) {
            return;
        }
        buildChangeItems();
    }

    private void buildChangeItems() {
        changeItems = new ArrayList<>();
        for (EvaluationContract param : changeParams) {
            changeItems.add(buildChangeItem(param));
        }
    }

    /**
     * Returning true for a MOVE that is not forwarded hides it from children, which is how the
     * drag takes over from the list while the header resizes.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            if (this.fromView == null || scrollView == null) {
                return super.dispatchTouchEvent(ev);
            }

            // One tracker covers a whole gesture: it is obtained on the first event and recycled
            // on UP or CANCEL.
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            }
            velocityTracker.addMovement(ev);

            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Whether this gesture can resize the header is decided once, from where it
                    // went down.
                    touchInside = isTouchInsideScrollView(ev.getX(), ev.getY());
                    lastTouchY = (int) ev.getY();
                    activePointerId = ev.getPointerId(0);
                    touchDownY = ev.getY();
                    expandedAtDown = expanded;
                    return super.dispatchTouchEvent(ev);
                case MotionEvent.ACTION_POINTER_UP:
                    // When one pointer lifts, tracking moves to the other one (index 1 if index 0
                    // lifted, else index 0), so the next delta does not jump.
                    lastTouchY = (int) ev.getY(ev.getActionIndex() == 0 ? 1 : 0);
                    return super.dispatchTouchEvent(ev);
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Velocity is in pixels per second (1000 ms), the same unit as
                    // SWIPE_VELOCITY_THRESHOLD.
                    velocityTracker.computeCurrentVelocity(1000);
                    float yvel = velocityTracker.getYVelocity(ev.getPointerId(activePointerId));
                    if (velocityTracker != null) {
                        velocityTracker.recycle();
                        velocityTracker = null;
                    }
                    // A release partway through starts a settle animation, and the children get a
                    // CANCEL instead of the UP. At either end, the UP is forwarded normally only
                    // if the state did not flip during the gesture or the decor is overscrolling.
                    if (currentOffset < getMaxDistance() && currentOffset > 0) {
                        animateToTarget(yvel, false);
                    } else if (expandedAtDown == expanded || isOverScrollActive()) {
                        return super.dispatchTouchEvent(ev);
                    }
                    // The copy is recycled after dispatch; the original event belongs to the
                    // caller.
                    MotionEvent cancelEvent = MotionEvent.obtain(ev);
                    cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancelEvent);
                    cancelEvent.recycle();
                    break;
                case MotionEvent.ACTION_MOVE:
                    int currY = (int) ev.getY();
                    // dy is positive when the finger moves up, which shrinks the header, and
                    // negative when it moves down, which grows it.
                    int dy = lastTouchY - currY;
                    lastTouchY = currY;
                    // Nothing resizes until the finger has left the 50px band around the DOWN
                    // point; after that touchDownY is set to NaN, so later moves always count as
                    // outside the band.
                    if (touchInside && !isWithinTapSlop(currY)) {
                        // Already fully expanded and dragging down: there is nothing to grow, so
                        // the list gets the event.
                        if (currentOffset <= 0 && dy < 0) {
                            return super.dispatchTouchEvent(ev);
                        }
                        if (!isAtTop() && dy < 0) {// 列表未到顶部时交给列表滚动
                            return super.dispatchTouchEvent(ev);
                        }
                        // A single step larger than the whole resize range is passed to the
                        // children instead of resizing.
                        if (Math.abs(dy) > getMaxDistance()) {
                            return super.dispatchTouchEvent(ev);
                        }
                        if (currentOffset >= getMaxDistance() && dy > 0) {//向上滑动结束，内容需要滑动
                            return super.dispatchTouchEvent(ev);
                        }
                        // Lets the overscroll decor pull its own displacement back before the
                        // header resizes.
                        if (isOverScrollDirection(dy)) {
                            return super.dispatchTouchEvent(ev);
                        }

                        // Any MOVE that ends at the break below, including those still inside the
                        // slop band or outside the scroll view, returns true without reaching
                        // children.
                        applyScrollDelta((int) (dy * 1.0f));
                    }
                    break;
            }
        } catch (IllegalArgumentException e) {
            // A caught exception shows its message only in debug builds; the event is then
            // reported as unhandled.
            if (ClickGuard.isDebug()) {
                ToastUtil.showMessage(e.getMessage());
            }
            return false;
        }
        return true;
    }

    private boolean isOverScrollDirection(int dy) {
        if (overScrollDecor == null) {
            return false;
        }

        // A child pushed down (top > 0) with an upward drag, or pushed up (top < 0) with a
        // downward drag, means the drag is moving it back toward rest.
        if (overScrollDecor.getChildTop() > 0 && dy > 0) {//向上回滑，抓手要向下 或者向下回滑 抓手要向上
            return true;
        }
        return overScrollDecor.getChildTop() < 0 && dy < 0;
    }

    private boolean isOverScrollActive() {
        if (overScrollDecor == null) {
            return false;
        }
        return overScrollDecor.isOverScrolling();
    }

    /**
     * 判断当前位置是否在touchDownY的间距内
     */
    private boolean isWithinTapSlop(float currY) {
        // The band is a fixed 50 raw pixels, not scaled by screen density.
        boolean withinSlop = Math.abs(currY - touchDownY) < 50;
        if (!withinSlop) {
            touchDownY = Float.NaN;
        }
        return withinSlop;
    }

    /**
     * 判断触摸点是否在scrollview内
     */
    private boolean isTouchInsideScrollView(float x, float y) {
        // Event coordinates are relative to this layout, so the scroll view's screen position is
        // converted by subtracting this layout's screen position. Bounds use the measured size,
        // and the edges count as inside.
        int[] location = new int[2];
        scrollView.getLocationOnScreen(location);
        int[] selfLocation = new int[2];
        getLocationOnScreen(selfLocation);
        int left = location[0] - selfLocation[0];
        int top = location[1] - selfLocation[1];

        int right = left + scrollView.getMeasuredWidth();
        int bottom = top + scrollView.getMeasuredHeight();
        return (y >= top && y <= bottom && x >= left && x <= right);
    }

    /**
     * A velocity equal to the threshold always selects the expand branch in animateToTarget,
     * whatever the current offset.
     */
    public void expand() {
        if (!expanded) {//已经展开了就不处理啦
            animateToTarget(SWIPE_VELOCITY_THRESHOLD, true);
        }
    }

    /**
     * A velocity of minus the threshold always selects the collapse branch.
     */
    public void collapse() {
        if (expanded) {//已收缩就不处理了
            animateToTarget(-SWIPE_VELOCITY_THRESHOLD, true);
        }
    }

    /**
     * Jumps straight to expanded without animating and fires onProgress(0), but neither onExpand
     * nor notifyStateChanged.
     */
    public void reset() {
        fromView.getLayoutParams().height = getDefaultHeight();
        applyProgress(0.0f);

        if (changeListener != null) {
            changeListener.onProgress(0.0f);
        }

        fromView.requestLayout();
        currentOffset = 0;
        expanded = true;
    }

    /**
     * Clamps the new height to [referHeight, defaultHeight] so the offset stays within [0, max].
     * With default 350, max 200 and height 350, a delta of 30 gives height 320, offset 30 and
     * progress 0.15.
     */
    private void applyScrollDelta(int delta) {
        if (settleAnimator != null) {
            settleAnimator.cancel();
        }
        ViewGroup.LayoutParams lp = fromView.getLayoutParams();

        int height = lp.height - delta;
        if (height > getDefaultHeight()) {
            height = getDefaultHeight();
        } else if (height < getReferHeight()) {
            height = getReferHeight();
        }

        lp.height = height;
        currentOffset = getDefaultHeight() - lp.height;
        float progress = 1.0f * currentOffset / getMaxDistance();
        applyProgress(progress);
        fromView.requestLayout();
        // Only progress of exactly 0 or 1, which the clamp produces at the ends, can flip expanded
        // here.
        updateExpandedState(progress);
        if (changeListener != null) {
            changeListener.onProgress(progress);
        }
    }

    /**
     * 开始执行动画
     */
    private void animateToTarget(float velocity, boolean immediate) {
        // A fast fling of at least 600 px/s decides the direction (downward opens, upward closes);
        // otherwise the half-way point decides. With max 200, a slow release at offset 120 closes
        // and one at offset 100 opens.
        final int targetOffset;
        int startOffset;
        if (velocity >= SWIPE_VELOCITY_THRESHOLD) { //打开
            startOffset = this.currentOffset;
            targetOffset = 0;
        } else if (velocity <= -SWIPE_VELOCITY_THRESHOLD) {//关闭
            startOffset = this.currentOffset;
            targetOffset = getMaxDistance();
        } else if (this.currentOffset > getMaxDistance() / 2) {//关闭
            startOffset = this.currentOffset;
            targetOffset = getMaxDistance();
        } else {//打开
            startOffset = this.currentOffset;
            targetOffset = 0;
        }

        if (settleAnimator != null) {
            settleAnimator.cancel();
        }
        ValueAnimator animator = ValueAnimator.ofInt(startOffset, targetOffset);
        settleAnimator = animator;
        animator.setDuration(ANIMATION_DURATION);
        // The overshoot briefly carries the offset past the target, so progress can go slightly
        // outside 0..1 and sizes and margins extend past their endpoints; only alpha is clamped in
        // applyProgress.
        animator.setInterpolator(new OvershootInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int val = (Integer) animation.getAnimatedValue();
                ViewGroup.LayoutParams lp = fromView.getLayoutParams();
                // The animated value is an offset, so the height is defaultHeight minus it;
                // currentOffset is then recomputed from the height.
                lp.height = getDefaultHeight() - val;

                currentOffset = getDefaultHeight() - lp.height;
                float progress = 1.0f * currentOffset / getMaxDistance();
                applyProgress(progress);
                fromView.requestLayout();
                if (changeListener != null) {
                    changeListener.onProgress(progress);
                }
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            // Set by a cancel, so a superseded animation does not overwrite expanded or notify
            // after another drag or animation has taken over.
            private boolean cancelled;

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled) {
                    return;
                }
                // The final state comes from the chosen target, not the last animated value, which
                // the overshoot can move off the endpoint.
                expanded = (targetOffset == 0);
                notifyStateChanged();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    private void notifyStateChanged() {
        if (changeListener != null) {
            if (expanded) {
                changeListener.onExpand();
            } else {
                changeListener.onCollapse();
            }
        }

        // Items are rebuilt on a later frame so they are measured after the new layout;
        // refreshItems skips this when collapsed.
        post(new Runnable() {
            @Override
            public void run() {
                refreshItems();
            }
        });
    }

    private void updateExpandedState(float progress) {
        // Only an exact progress of 0 counts as expanded and full progress as collapsed; a partial
        // drag keeps the current state.
        if (progress > 0 && progress < FULL_PROGRESS) {
            return;
        }
        boolean newExpanded = progress == 0;
        if (expanded != newExpanded) {
            expanded = !expanded;
            notifyStateChanged();
        }
    }

    /**
     * If no items exist yet, they are built first, and nothing happens if that still yields none.
     * Only Frame, Relative and Linear layout params are changed; other params get just a
     * requestLayout.
     */
    private void applyProgress(float progress) {
        if (changeItems == null || changeItems.size() == 0) refreshItems();
        if (changeItems == null || changeItems.size() == 0) return;


        for (ChangeItem item : changeItems) {
            ViewGroup.LayoutParams lp = item.view.getLayoutParams();

            if (lp instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) lp;
                if (item.changesSize) {
                    params.width = interpolateWidth(progress, item);
                    params.height = interpolateHeight(progress, item);
                }
                if (item.changesMargin) {
                    params.leftMargin = interpolateLeftMargin(progress, item);
                    params.topMargin = interpolateTopMargin(progress, item);
                }

                if (item.changesAlpha) {
                    float alpha = interpolateAlpha(progress, item);
                    // Alpha is clamped to [0, 1] because the overshoot can push progress past its
                    // ends.
                    alpha = alpha > 1.0f ? 1.0f : alpha < .0f ? .0f : alpha;
                    item.view.setAlpha(alpha);
                }
            } else if (lp instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lp;
                if (item.changesSize) {
                    params.width = interpolateWidth(progress, item);
                    params.height = interpolateHeight(progress, item);
                }
                if (item.changesMargin) {
                    params.leftMargin = interpolateLeftMargin(progress, item);
                    params.topMargin = interpolateTopMargin(progress, item);
                }

                if (item.changesAlpha) {
                    float alpha = interpolateAlpha(progress, item);
                    alpha = alpha > 1.0f ? 1.0f : alpha < .0f ? .0f : alpha;
                    item.view.setAlpha(alpha);
                }
            } else if (lp instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lp;
                if (item.changesSize) {
                    params.width = interpolateWidth(progress, item);
                    params.height = interpolateHeight(progress, item);
                }
                if (item.changesMargin) {
                    params.leftMargin = interpolateLeftMargin(progress, item);
                    params.topMargin = interpolateTopMargin(progress, item);
                }

                if (item.changesAlpha) {
                    float alpha = interpolateAlpha(progress, item);
                    alpha = alpha > 1.0f ? 1.0f : alpha < .0f ? .0f : alpha;
                    item.view.setAlpha(alpha);
                }
            }
            item.view.requestLayout();
        }
    }

    //宽 = 起始宽 - (起始宽-目标宽)*进度
    private int interpolateWidth(float progress, ChangeItem item) {
        // From width 100 and refer width 60 at progress 0.5 give 100 - 40 * 0.5 = 80.
        return (int) (item.fromWidth - (item.fromWidth - item.referWidth) * progress);
    }

    //高 = 起始高 - (起始高-目标高)*进度
    private int interpolateHeight(float progress, ChangeItem item) {
        return (int) (item.fromHeight - (item.fromHeight - item.referHeight) * progress);
    }

    //起始位置 = 原始的 + offsetX*进度
    private int interpolateLeftMargin(float progress, ChangeItem item) {
        return (int) (item.originLeft + item.offsetX * progress);
    }

    //起始位置 = 原始的 - offsetY*进度
    private int interpolateTopMargin(float progress, ChangeItem item) {
        // offsetY is minus (referTop - fromTop), so at progress 1 the top margin is originTop plus
        // that vertical distance. A from-view at top 300 and a refer view at top 120 give offsetY
        // 180, so the margin decreases by 180.
        return (int) (item.originTop - item.offsetY * progress);
    }

    //透明度 = 起始透明度 + (目标透明度-起始透明度)*进度
    private float interpolateAlpha(float progress, ChangeItem item) {
        // From alpha 1.0 and refer alpha 0.0 at progress 0.25 give 0.75.
        return (item.fromAlpha + (item.referAlpha - item.fromAlpha) * progress);
    }

    /**
     * list是否在顶部
     */
    private boolean isAtTop() {
        // The scroll view is at its top when it cannot scroll further up (direction -1).
        return !scrollView.canScrollVertically(-1);
    }

    /**
     * Depth-first in child order, so it returns the first match; a match's own children are not
     * searched, and null means none exists.
     */
    public View findScrollView(ViewGroup parent) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            if (child instanceof ListView || child instanceof RecyclerView || child instanceof ScrollView
                    || child instanceof NestedScrollView) {
                return child;
            }
            if (child instanceof ViewGroup) {
                View v = findScrollView((ViewGroup) child);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /**
     * Description:递归获取对应的{@link FromViewLayout}
     */
    public View findFromView(ViewGroup parent) {
        // Same depth-first search as findScrollView; callers such as getDefaultHeight use the
        // result without a null check.
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            if (child instanceof FromViewLayout) {
                return child;
            }
            if (child instanceof ViewGroup) {
                View v = findFromView((ViewGroup) child);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /**
     * Description:递归获取对应的{@link ReferViewLayout}
     */
    public View findReferView(ViewGroup parent) {
        // Same depth-first search, for the reference layout that sets the collapsed height.
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            if (child instanceof ReferViewLayout) {
                return child;
            }
            if (child instanceof ViewGroup) {
                View v = findReferView((ViewGroup) child);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /**
     * Null here leaves overScrollDecor null, which turns off both overscroll checks in
     * dispatchTouchEvent.
     */
    @Nullable
    public OverScrollDecor findOverScrollDecor(ViewGroup parent) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            if (child instanceof OverScrollDecor) {
                return (OverScrollDecor) child;
            }
            if (child instanceof ViewGroup) {
                OverScrollDecor v = findOverScrollDecor((ViewGroup) child);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /**
     * 创建对应的{@link ChangeItem},提前计算出所有的参数，用于控件变化
     */
    private ChangeItem buildChangeItem(EvaluationContract param) {
        // Both ids are looked up under this layout and are used unchecked, so each must name a
        // laid-out descendant. Every value is read from the views' current geometry, which is why
        // items are built only while expanded and at rest.
        ChangeItem item = new ChangeItem();

        View fromRelativeItem = findViewById(param.getFromId());
        View referRelativeItem = findViewById(param.getReferId());

        int offsetX;
        int offsetY;
        int originLeft = 0;
        int originTop = 0;

        //设置起始marginTop和 marginLeft(起始位置)
        ViewGroup.LayoutParams startLp = fromRelativeItem.getLayoutParams();
        // Only the left and top margins are recorded, and only for these three param types; any
        // other type starts from 0.
        if (startLp instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) startLp;
            originLeft = params.leftMargin;
            originTop = params.topMargin;
        } else if (startLp instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) startLp;
            originLeft = params.leftMargin;
            originTop = params.topMargin;
        } else if (startLp instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) startLp;
            originLeft = params.leftMargin;
            originTop = params.topMargin;
        }

        //计算偏移量
        offsetX = (referRelativeItem.getLeft() - fromRelativeItem.getLeft()) - ((fromRelativeItem.getWidth() - referRelativeItem.getWidth()) / 2);
        // offsetX, computed just above, is the horizontal distance between the left edges minus
        // half the width difference. From left 20, width 100 and refer left 200, width 60 give 180
        // - 20 = 160.
        offsetY = -(referRelativeItem.getTop() - fromRelativeItem.getTop());

        item.view = fromRelativeItem;
        item.originLeft = originLeft;
        item.originTop = originTop;
        item.fromWidth = fromRelativeItem.getWidth();
        item.fromHeight = fromRelativeItem.getHeight();
        item.referWidth = referRelativeItem.getWidth();
        item.referHeight = referRelativeItem.getHeight();
        item.offsetX = offsetX;
        item.offsetY = offsetY;
        item.fromAlpha = fromRelativeItem.getAlpha();
        item.referAlpha = referRelativeItem.getAlpha();
        // Codes 1, 2 and 3 turn on margin, size and alpha changes respectively; other codes are
        // ignored, and repeats have no further effect.
        int[] paramInfo = param.getChangeTypes();
        for (int info : paramInfo) {
            switch (info) {
                case 1: // 位置
                    item.changesMargin = true;
                    break;
                case 2: // 尺寸
                    item.changesSize = true;
                    break;
                case 3: // 透明度
                    item.changesAlpha = true;
                    break;
                default:
                    break;
            }
        }
        return item;
    }

    /**
     * 同步X轴的偏移
     *
     * @param fromRelativeItem 起始控件
     * @param referRelativeItem 目标控件
     */
    public void syncOffset(View fromRelativeItem, View referRelativeItem) {
        // Posted with no delay, so it runs after pending layout, when getLeft and getWidth reflect
        // the current positions.
        postSyncOffset(fromRelativeItem, referRelativeItem, 0);
    }

    /**
     * 延迟同步X轴的偏移
     *
     * @param fromRelativeItem 起始控件
     * @param referRelativeItem 目标控件
     */
    public void syncOffsetDelayed(View fromRelativeItem, View referRelativeItem) {
        // Waits 500 ms before resyncing.
        postSyncOffset(fromRelativeItem, referRelativeItem, 500);
    }

    /**
     * 实时同步偏移位置
     *
     * @param fromRelativeItem 起始控件
     * @param referRelativeItem 目标控件
     * @param delay 延迟时间
     */
    private void postSyncOffset(final View fromRelativeItem, final View referRelativeItem, long delay) {
        // Only offsetX of the first item whose view id matches is recomputed, and the current
        // progress is reapplied at once so the view jumps to the new path.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // Does nothing if the items have not been built yet.
                if (changeItems == null) return;

                for (ChangeItem changeItem : changeItems) {
                    if (changeItem.view.getId() == fromRelativeItem.getId()) {
                        ViewGroup.LayoutParams fromLp = fromRelativeItem.getLayoutParams();
                        int originLeft = 0;
                        if (fromLp instanceof FrameLayout.LayoutParams) {
                            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) fromLp;
                            originLeft = lp.leftMargin;
                        } else if (fromLp instanceof RelativeLayout.LayoutParams) {
                            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) fromLp;
                            originLeft = lp.leftMargin;
                        } else if (fromLp instanceof LinearLayout.LayoutParams) {
                            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) fromLp;
                            originLeft = lp.leftMargin;
                        }
                        //目标的左 - 起始的左 - (起始的宽-目标的宽)/2
                        changeItem.offsetX = (referRelativeItem.getLeft() - fromRelativeItem.getLeft()) - ((fromRelativeItem.getWidth() - referRelativeItem.getWidth()) / 2);
                        applyProgress(1.0f * currentOffset / getMaxDistance());
                        break;
                    }
                }
            }
        }, delay);
    }

    /**
     * 设置动画监听器
     *
     * @param onChangeListener 动画监听器
     */
    public void setOnChangeListener(OnChangeListener onChangeListener) {
        this.changeListener = onChangeListener;
    }

    /**
     * 是否已经展开了
     */
    public boolean isExpanded() {
        return expanded;
    }

    /**
     * 当前是否在过渡态
     */
    public boolean isInTransition() {
        // True while fromView's height is strictly between the two endpoints, as during a drag or
        // animation; false when fromView is unset.
        return fromView != null && fromView.getHeight() != getDefaultHeight() && fromView.getHeight() != getReferHeight();
    }

    public interface OnChangeListener {
        void onExpand();

        void onProgress(float progress);

        void onCollapse();
    }

    private int getDefaultHeight() {
        // A zero height from initViews is retried here, so the heights fill in once layout has
        // happened.
        if (fromViewHeight == 0) {
            fromViewHeight = findFromView(this).getHeight();
            defaultHeight = fromViewHeight + paddingTop;
        }
        return defaultHeight;
    }

    private int getReferHeight() {
        if (referViewHeight == 0) {
            referViewHeight = findReferView(this).getHeight();
            referHeight = referViewHeight + paddingTop;
        }
        return referHeight;
    }

    /**
     * The resize range in pixels; progress everywhere is currentOffset divided by this.
     */
    private int getMaxDistance() {
        return getDefaultHeight() - getReferHeight();
    }

    /**
     * 变化控件描述
     */
    private static class ChangeItem {
        private View view;
        /**
         * Left margin when the item was built; the interpolated left margin is measured from it.
         */
        private int originLeft;
        private int originTop;
        private int fromHeight;
        private int fromWidth;
        private int referHeight;
        private int referWidth;
        /**
         * Amount added to originLeft at progress 1.
         */
        private int offsetX;
        /**
         * Amount subtracted from originTop at progress 1; it is negative when the reference view
         * sits lower.
         */
        private int offsetY;
        private boolean changesMargin;
        private boolean changesSize;
        private boolean changesAlpha;
        private float fromAlpha;
        private float referAlpha;
    }
}
