/*
 * Turns a FrameLayout into a vertical drag panel: its first child, a ViewGroup holding the items,
 * slides up and down over this view and settles at computed heights. Attaching builds a
 * ViewDragHelper and hides the content. A posted step then reads the sizes, works out the default
 * and minimum shown heights from item counts, and shows the content at the default height. Touches
 * go through the helper into the clamp, position and release hooks, which keep mMarginTop (the
 * content's top) current and snap releases to the nearest adsorb point through scrollTo and
 * computeScroll. Every layout pass re-applies mMarginTop, and a shared VisibilityCallback gets the
 * top on each move to track item exposure.
 */
package cn.belvivo.common.travel.widget.drag;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import belvivo.sdk.log.Logger;

import androidx.customview.widget.ViewDragHelper;

/**
 *
 常用方法：
 *  【设置视图相关】
 * addOnItemVisibilityChangeListener(View item,OnItemVisibilityChangeListener onItemVisibilityChangeListener):监听View可见性的变化
 * addOnItemVisibilityChangeListener(View item,OnItemVisibilityChangeListener onItemVisibilityChangeListener,OnItemVisibilityGroupGetListener onItemVisibilityGroupGetListener):监听View及其子View可见性的变化
 * removeOnItemVisibilityChangeListener(View item):移除View可见性的变化
 * itemVisibilityRefresh():刷新可见性监听的view
 *  【设置滑动相关】
 * setInitHeightCallbackListener(InitHeightCallbackListener initHeightCallbackListener):滑动初始化回调
 * setLimitMinHeight(boolean isLimitMinHeight):限制滑动导致的高度变化，默认true
 * checkDefaultHeight():检查当前高度，若小于初始高度，展示初始高度
 * scrollToHeight(int height,boolean isForceTop):滑动到指定高度位置,特殊高度：-3为默认高度，-2为顶部高度，-1为最小高度
 * scrollToDefault():滑动到默认位置
 * scrollToBottom():滑动到最小高度位置
 * scrollToTop():滑动到顶部
 * setDefShowHeight(int defShowHeight):设置默认展示高度
 * setDefShowCount(int numFirst, int defExtraHeight):设置默认展示数量及默认额外高度
 * setTouchOffset(int touchOffset):设置触摸窗口高度，默认从顶部开始计数
 * setMinShowHeight(int minShowHeight):设置最小展示高度
 * setMinShowCount(int numFirst):设置最小展示数量
 * setExposureView(ViewGroup exposureView):设置曝光的ViewGroup
 * setDisableScroll(boolean isDisableScroll):设置是否禁止滚动
 * setMaxScrollDistance(int maxScrollDistance):设置单次移动最大距离，若不设置则无限制
 * setOverScroll:设置是否可以越界滑动，默认跟高度是否有滚动空间
 * setDragAdsorb(DragAdsorb dragAdsorb):设置滑动吸附功能
 * setAdsorbStatusChangeListener(AdsorbStatusChangeListener adsorbStatusChangeListener):设置滑动吸附状态改变，滑动完成再回调
 * setOnHeightChangeListener(OnHeightChangeListener onHeightChangeListener):设置内容高度改变
 * setOnShowHeightChangeListener(OnShowHeightChangeListener onShowHeightChangeListener):设置显示高度改变
 * setOnTopChangeListener(OnTopChangeListener onTopChangeListener):设置顶部坐标改变
 * getContentHeight():获取内容区域高度
 * getCurrentHeight():获取当前显示高度
 * isTouchDown():获取手指是否在屏幕中
 * getVisibilityCallback():获取可见性回调接口
 * setVisibilityCallback(VisibilityCallback visibilityCallback):设置见性回调接口
 * setIgnoreMinHeight(boolean isIgnoreMinHeight):设置忽略最小高度，滑动可以小于最小高度
 *
 * */
public class DragScrollView extends FrameLayout {

    /**
     * Created in initView when attached; it stays null before that, so scrollTo, computeScroll and
     * the touch handlers check it first.
     */
    protected ViewDragHelper mViewDragHelper;

    /**
     * First child of this view, cast to ViewGroup in initView; its direct children are the items
     * counted by defShowCount and minShowCount.
     */
    protected ViewGroup contentView;

    /**
     * Read from contentView after layout in initHeight and layoutChange, and adjusted by hand in
     * changeHeight.
     */
    protected int contentHeight; //内容高度

    /**
     * Receives contentHeight after every layout pass.
     */
    protected OnHeightChangeListener onHeightChangeListener;

    /**
     * Receives the content's top on every drag or settle step and after layout or changeHeight.
     */
    protected OnTopChangeListener onTopChangeListener;

    protected OnShowHeightChangeListener onShowHeightChangeListener;

    /**
     * Null means isOverScroll() falls back to isCanScroll().
     */
    protected Boolean isOverScroll; // 是否可越过最底部位置继续滑动

    protected InitHeightCallbackListener initHeightCallbackListener;

    /**
     * Snap points applied on release; a non-null value also changes which lower bound getMaxTop
     * picks.
     */
    protected DragAdsorb dragAdsorb;

    /**
     * Gets the snap status 1000 ms after scrollTo picks a snap point.
     */
    private AdsorbStatusChangeListener adsorbStatusChangeListener;

    /**
     * Gets the same status as adsorbStatusChangeListener, but on the next message instead of after
     * a delay.
     */
    private AdsorbStatusChangeListener newAdsorbStatusChangeListener;

    /**
     * Created lazily as a VisibilityChangeCallHelp by getVisibilityCallback.
     */
    protected VisibilityCallback visibilityCallback;

    /**
     * While true, clampViewPositionVertical returns the current top, so drags do not move the
     * content.
     */
    protected boolean isDisableScroll;

    /**
     * Zero or negative leaves per-step movement unlimited.
     */
    private int maxScrollDistance;//单次最大滚动距离

    /**
     * Set true on the first clamp call of a drag, not on ACTION_DOWN, and false on release.
     */
    private boolean isTouchDown;//手指是否在屏幕

    public static final int ANIM_DURATION = 1000;

    /**
     * These special heights are negative so scrollToHeight can tell them apart from real pixel
     * heights.
     */
    public final static int SCROLL_MAX_HEIGHT = -2; // 滑动列表最大可滑动的高度

    public final static int SCROLL_MIN_HEIGHT = -1; // 滑动列表最小的高度

    public final static int SCROLL_DEF_HEIGHT = -3; // 滑动列表默认高度

    /**
     * Top of contentView in this view's coordinates; the shown height is getHeight() minus this
     * value.
     */
    protected int mMarginTop;

    /**
     * A down event above mMarginTop + touchOffset is not handled as a drag, and reported shown
     * heights subtract this value.
     */
    private int touchOffset; // 触摸的初始位置（从顶部计算）

    /**
     * Set once showDefHeight has placed the content; loadingStart scrolls to default only after
     * that.
     */
    protected boolean isInitShow;//是否是首次展现

    private boolean isIgnoreMinHeight;//是否忽略最小高度

    private boolean isLimitMinHeight = true;//是否限制最小高度

    /**
     * When null, contentView is handed to the visibility callback instead.
     */
    protected ViewGroup exposureView;//控制曝光的（默认是contentView）

    /**
     * Number of leading items whose heights initShowHeight sums into defShowHeight.
     */
    protected int defShowCount;//默认显示的个数
    /**
     * Leading items summed into minShowHeight; only the first defShowCount items are ever looked
     * at.
     */
    protected int minShowCount;//最小显示的个数

    /**
     * Either summed from defShowCount items or set directly; used with defExtraHeight as the
     * default shown height.
     */
    protected int defShowHeight;//默认显示的高度

    protected int minShowHeight;//最小显示的高度

    /**
     * Added to defShowHeight by getDefExtraShowHeight; checkExtraHeightTopCullNegative treats a
     * negative value as an upward shift.
     */
    protected int defExtraHeight;//默认显示的额外高度

    protected int minExtraHeight;//最小显示的额外高度

    /**
     * Each constructor only passes through to FrameLayout; setup waits until the view is attached
     * to a window.
     */
    public DragScrollView(@NonNull Context context) {
        super(context);
    }

    public DragScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DragScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Walks the whole subtree depth-first and hands this view to every DragScrollViewChild in it,
     * so nested children can reach the panel.
     */
    private void setDragScrollView(View view) {
        if (view == null) {
            return;
        }
        if (view instanceof DragScrollViewChild) {
            ((DragScrollViewChild) view).setDragScrollView(this);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setDragScrollView(group.getChildAt(i));
            }
        }
    }

    /***
     * 添加item可见性变化的view，无嵌套
     * @param item
     * @param onItemVisibilityChangeListener
     */
    public void addOnItemVisibilityChangeListener(View item, VisibilityChangeCallHelp.OnItemVisibilityChangeListener onItemVisibilityChangeListener) {
        // Passes no group listener, so only the item itself is tracked and its nested views are
        // not.
        getVisibilityCallback().addOnItemVisibilityChangeListener(item, onItemVisibilityChangeListener, null);
    }

    /***
     * 显示默认高度
     */
    private void showDefHeight() {
        // Target top for the default height; with getHeight() 1000, defShowHeight 300 and
        // defExtraHeight 20 this is 680, then alignTop clamps it to the allowed range.
        int top = getHeight() - getDefExtraShowHeight();
        Logger.log("onViewPositionChanged","toptoptoptoptoptoptoptoptoptoptop:"+top);
        mMarginTop = alignTop(top);
        isInitShow = true;
        // offsetTopAndBottom is relative, so this moves the content down by mMarginTop from where
        // the last layout placed it.
        ViewCompat.offsetTopAndBottom(contentView, mMarginTop);
        // The content was hidden in initView, so it is never seen at its unshifted position.
        contentView.setVisibility(VISIBLE);
        Logger.log("onViewPositionChanged","mMarginTopmMarginTopmMarginTopmMarginTopmMarginTop:"+mMarginTop);
    }

    /**
     * 是否禁止滑动
     *
     * @param disableScroll
     */
    public void setDisableScroll(boolean disableScroll) {
        isDisableScroll = disableScroll;
    }

    /**
     * 设置单次移动最大距离
     *
     * @param maxScrollDistance
     */
    public void setMaxScrollDistance(int maxScrollDistance) {
        // Applied per clamp call, so it limits each move step, not the whole drag.
        this.maxScrollDistance = maxScrollDistance;
    }

    /***
     * 添加item可见性变化的view，且其嵌套的View也支持
     * @param item
     * @param onItemVisibilityChangeListener
     * @param onItemVisibilityGroupGetListener
     */
    public void addOnItemVisibilityChangeListener(View item, VisibilityChangeCallHelp.OnItemVisibilityChangeListener onItemVisibilityChangeListener,
                                                  VisibilityChangeCallHelp.OnItemVisibilityGroupGetListener onItemVisibilityGroupGetListener) {
        getVisibilityCallback().addOnItemVisibilityChangeListener(item, onItemVisibilityChangeListener, onItemVisibilityGroupGetListener);
    }

    /***
     * 移除item可见性变化的view
     * @param item
     */
    public void removeOnItemVisibilityChangeListener(View item) {
        getVisibilityCallback().removeOnItemVisibilityChangeListener(item);
    }

    /***
     * 内容高度变化监听
     */
    public interface OnHeightChangeListener {

        /**
         * Called from layoutChange with the freshly read content height.
         */
        void onHeightChange(int height);
    }

    /***
     * 显示高度变化监听
     */
    public interface OnShowHeightChangeListener {

        /**
         * The height is the visible part minus touchOffset; scrollTo reports the target height at
         * once, not each animation frame.
         */
        void onShowHeightChange(int height);
    }

    /***
     * 吸附状态回调
     */
    public interface AdsorbStatusChangeListener {

        /***
         *
         * @param adsorbStatus
         * 状态：DragScrollView.SCROLL_MIN_HEIGHT(-1)
         *          DragScrollView.SCROLL_MAX_HEIGHT(-2)
         *          DragScrollView.SCROLL_DEF_HEIGHT(-3)
         *          -4
         */
        void onStatusChange(int adsorbStatus);
    }


    /***
     * 初始高度回调
     */
    public interface InitHeightCallbackListener {
        /**
         * Called after contentHeight is read but before initShowHeight, so the listener can still
         * set counts or heights that the first placement uses.
         */
        void onInitHeight();
    }

    /***
     *滑动顶部高度变化监听
     */
    public interface OnTopChangeListener {
        /**
         * The value is the content's top in this view's coordinates and can be negative once the
         * content is taller than the view.
         */
        void onTopChange(int top);
    }

    /**
     * 滑动处理回调
     */
    protected class DragHelperCallback extends ViewDragHelper.Callback {

        /**
         * Each callback only forwards to a protected method of the outer view, so subclasses
         * change drag behavior by overriding those methods.
         */
        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            return DragScrollView.this.tryCaptureView(child, pointerId);
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return DragScrollView.this.getViewVerticalDragRange(child);
        }

        @Override
        public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
            return DragScrollView.this.clampViewPositionVertical(child, top, dy);
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
            DragScrollView.this.onViewPositionChanged(changedView, left, top, dx, dy);
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            DragScrollView.this.onViewReleased(releasedChild, xvel, yvel);
        }
    }

    /**
     * Only the first child can be captured; touches that land on any other direct child never
     * start a drag.
     */
    protected boolean tryCaptureView(@NonNull View child, int pointerId) {
        return getChildAt(0) == child;
    }

    /**
     * Any positive range lets ViewDragHelper count vertical movement past the touch slop when it
     * decides whether to capture a child.
     */
    protected int getViewVerticalDragRange(View child) {
        return 1;
    }

    /**
     * Bounds a proposed top to the allowed range. Overscroll is damped, and each step is capped at
     * maxScrollDistance.
     */
    protected int clampViewPositionVertical(@NonNull View child, int top, int dy) {
        isTouchDown = true;
        getVisibilityCallback().setTouch(true);
        if (isDisableScroll) {
            return child.getTop();
        }
        //最底部点
        int minTop = getHeight() - Math.min(getMinExtraShowHeight(), contentHeight);
        if (top > minTop) {
            // Overscroll moves only 40% of dy from the current top, so a 10 px finger move shifts
            // the content 4 px and the drag feels resistant.
            if (isOverScroll()) {//可以越到限制位置
                return child.getTop() + (int) (dy * 0.4f);
            }
            return minTop;
        }
        //最顶部点
        int maxTop = getHeight() - contentHeight;
        if (top < maxTop) {
            return maxTop;
        }
        int alertTop =top;
        //限制高度
        int absDy = Math.abs(dy);
        // The cap is measured from the child's current top: with a limit of 30, dy -50 and top 500
        // the result is 470.
        if (maxScrollDistance > 0 && absDy > maxScrollDistance) {
            if (dy > 0) {
                alertTop =  child.getTop() + maxScrollDistance;
            } else {
                alertTop =  child.getTop() - maxScrollDistance;
            }
        }
        return alertTop;
    }

    protected void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
        // Keeps mMarginTop in step with drags and settle animations, so layoutChange can re-apply
        // the same position after a relayout.
        mMarginTop = top;
        Logger.log("onViewPositionChanged",""+mMarginTop);

        if (onTopChangeListener != null) {
            onTopChangeListener.onTopChange(top);
        }
        // The visibility callback recomputes item exposure from the new top on every move.
        getVisibilityCallback().itemVisibilityChange(top);
    }

    /***
     *
     * @param releasedChild
     * @param xvel 水平速度
     * @param yvel  竖直速度
     */
    protected void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
        isTouchDown = false;
        getVisibilityCallback().setTouch(false);
        // Projects the fling: a release at 600 px/s adds 100 px; since initView caps velocity at
        // 1000 px/s, the projection is at most about 166 px.
        float offset2 = yvel / 6f;
        float offset = mMarginTop + offset2;
        // Clamps the projected top into the allowed range before any snap point is considered.
        int releaseTop = alignTop((int) offset);
        // Snapping runs only when the projected top is not above this view's top, unless the
        // adsorb setup allows negative tops.
        if (dragAdsorb != null && (releaseTop >= 0 || dragAdsorb.isNegativeTop())) {
            int oldTop = releaseTop;
            // Starting at Integer.MAX_VALUE means the first snap point always wins at first; later
            // ones must be strictly closer.
            int minDx = Integer.MAX_VALUE;
            for (DragAdsorb.AdsorbInfo adsorbInfo : dragAdsorb.getAdsorbInfoList()) {
                int top;
                // Each snap value becomes a top: the special values map to fixed positions, -4 to
                // getMinTop(), and any other value is a height measured up from the bottom.
                if (adsorbInfo.getValue() == SCROLL_MIN_HEIGHT) {
                    top = getHeight() - getMinExtraShowHeight();
                } else if (adsorbInfo.getValue() == SCROLL_MAX_HEIGHT) {
                    top = getHeight() - getDefExtraShowHeight();
                } else if (adsorbInfo.getValue() == SCROLL_DEF_HEIGHT) {
                    top = 0;
                } else if (adsorbInfo.getValue() == -4) {
                    top = getMinTop();
                } else {
                    top = getHeight() - adsorbInfo.getValue();
                }
                // Aligned so that no snap point lies outside the range the content may occupy.
                top = alignTop(top);
                // 选择离松手位置最近的吸附点
                int dx = Math.abs(oldTop - top);
                if (dx < minDx) {
                    releaseTop = top;
                    minDx = dx;
                }
            }
            scrollTo(releaseTop);
        } else {
            // Without snap points the content settles at the clamped projected top.
            scrollTo(releaseTop);
        }
    }

    /**
     * Created on first use, so every caller works with the same instance unless
     * setVisibilityCallback replaces it.
     */
    public VisibilityCallback getVisibilityCallback() {
        if (this.visibilityCallback == null) {
            this.visibilityCallback = new VisibilityChangeCallHelp();
        }
        return this.visibilityCallback;
    }

    public int getContentHeight() {
        return contentHeight;
    }

    public void setVisibilityCallback(VisibilityCallback visibilityCallback) {
        this.visibilityCallback = visibilityCallback;
    }

    public void setInitHeightCallbackListener(InitHeightCallbackListener initHeightCallbackListener) {
        this.initHeightCallbackListener = initHeightCallbackListener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // initView runs at once so the helper exists before any touch arrives.
        initView();
        // Reading the heights is deferred to a later message on the UI thread, when layout has
        // usually given this view and the content their sizes.
        post(new Runnable() {
            @Override
            public void run() {
                initHeight();
                showDefHeight();
            }
        });
    }

    /***
     * 初始化高度
     */
    protected void initHeight() {
        // The visibility callback is given the exposure root and the viewport height before any
        // item exposure is reported.
        getVisibilityCallback().init(exposureView == null ? contentView : exposureView, getHeight());
        contentHeight = contentView.getHeight();
        if (this.initHeightCallbackListener != null) {
            this.initHeightCallbackListener.onInitHeight();
        }
        // Computed after the listener so that counts it set are included.
        initShowHeight();
    }

    /***
     * 初始化展示高度
     */
    protected void initShowHeight() {
        // Sums leading item heights: with items of 100, 120 and 80 px, defShowCount 3 and
        // minShowCount 1, defHeight is 300 and minHeight 100.
        int defHeight = 0;
        int minHeight = 0;
        if (defShowCount != 0) {
            for (int i = 0; i < defShowCount; i++) {
                View item = contentView.getChildAt(i);
                if (item != null) {
                    defHeight += getItemHeight(item);
                    if (i < minShowCount) {
                        minHeight += getItemHeight(item);
                    }
                }
            }
        }
        // A zero sum keeps any height set directly through setDefShowHeight or setShowExtraHeight.
        if (defHeight != 0) {
            defShowHeight = defHeight;
        }
        if (minHeight != 0) {
            minShowHeight = minHeight;
        } else if (minShowHeight == 0) {
            minShowCount = defShowCount;
            minShowHeight = defShowHeight;
            minExtraHeight = defExtraHeight;
        }
    }

    /**
     * 获取item的高度
     *
     * @param itemView
     * @return
     */
    public int getItemHeight(View itemView) {
        // GONE items take no space, so they count as zero height.
        if (itemView.getVisibility() == View.GONE) {
            return 0;
        }
        // The item's layout params must be MarginLayoutParams, or this cast throws.
        ViewGroup.MarginLayoutParams itemLp = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
        return itemView.getHeight() + itemLp.topMargin + itemLp.bottomMargin;
    }

    /***
     * 布局变化后重新计算高度和位置
     */
    protected void layoutChange() {
        // Called on every layout, including those before initView, when there is no content yet.
        if (contentView == null) {
            return;
        }
        contentHeight = contentView.getHeight();
        initShowHeight();
        //最底部点
        if (isIgnoreMinHeight) {
            // isIgnoreMinHeight drops the lower bound entirely; otherwise isLimitMinHeight decides
            // whether it applies.
            mMarginTop = alignTop(mMarginTop, false, false);
        } else {
            mMarginTop = alignTop(mMarginTop, false, isLimitMinHeight);
        }
        // super.onLayout has just put the content back at its laid-out position, so the offset has
        // to be applied again after each layout.
        ViewCompat.offsetTopAndBottom(contentView, mMarginTop);
        if (onHeightChangeListener != null) {
            onHeightChangeListener.onHeightChange(contentHeight);
        }
        if (onShowHeightChangeListener != null) {
            int height = getCurrentHeight() - touchOffset;
            onShowHeightChangeListener.onShowHeightChange(height);
        }
        if (onTopChangeListener != null) {
            onTopChangeListener.onTopChange(mMarginTop);
        }
    }

    /***
     * 滚动到某个位置
     * @param newTop
     */
    public void scrollTo(int newTop) {
        // Does nothing before initView has created the helper.
        if (mViewDragHelper == null) {
            return;
        }
        Logger.log("onTopChangeListener14",""+mMarginTop);
        // smoothSlideViewTo returns true when the content has to move; the invalidations make
        // computeScroll run each frame and step the settle.
        if (mViewDragHelper.smoothSlideViewTo(contentView, 0, newTop)) {
            ViewCompat.postInvalidateOnAnimation(contentView);
            postInvalidate();

        }
        if (onShowHeightChangeListener != null) {
            int height = getHeight() - newTop - touchOffset;
            onShowHeightChangeListener.onShowHeightChange(height);
        }
        if (adsorbStatusChangeListener != null || newAdsorbStatusChangeListener != null) {
            // A status of 0 means the target is not a recognized snap point, and no listener is
            // called.
            int adsorbStatus = 0;
            // Checks run in order and the first match wins: if the minimum and default tops
            // coincide, the minimum status is reported.
            if (newTop == getHeight() - getMinExtraShowHeight()) {//最小高度点
                adsorbStatus = SCROLL_MIN_HEIGHT;
            } else if (newTop == getHeight() - getDefExtraShowHeight()) {//默认高度点
                adsorbStatus = SCROLL_MAX_HEIGHT;
            } else if (newTop == getMinTop()) {//最大高度点
                adsorbStatus = -4;
            } else if (newTop <= 0) {//完全吸顶点
                adsorbStatus = SCROLL_DEF_HEIGHT;
            }
            if (adsorbStatus != 0) {
                Logger.log("DRAGxxxxxxxxxxxx", "111111111111111:" + adsorbStatus);
                int finalAdsorbStatus = adsorbStatus;
                if (adsorbStatusChangeListener != null) {
                    // Each call that lands on a snap point schedules its own callbacks; earlier
                    // pending ones are not cancelled.
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Logger.log("DRAGxxxxxxxxxxxx", "22222222222222:" + finalAdsorbStatus);
                            adsorbStatusChangeListener.onStatusChange(finalAdsorbStatus);
                        }
                    }, 1000);
                }
                if (newAdsorbStatusChangeListener != null) {
                    int finalAdsorbStatus1 = adsorbStatus;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            newAdsorbStatusChangeListener.onStatusChange(finalAdsorbStatus1);
                        }
                    });
                }
            }
        }
    }

    /**
     * Drives the settle animation: continueSettling moves the content one step and returns true
     * while it is still moving, and invalidate asks for the next frame.
     */
    @Override
    public void computeScroll() {
        super.computeScroll();
        try {
            if (mViewDragHelper != null && mViewDragHelper.continueSettling(true)) {
                invalidate();
            }
        } catch (Exception e) {
            // Exceptions from settling are printed and swallowed, so the frame continues without
            // moving the content.
            e.printStackTrace();
        }

    }

    /***
     * 初始化视图
     */
    protected void initView() {
        // ViewDragHelper divides its touch slop by the sensitivity, so 0.2 needs five times the
        // usual movement before a drag starts.
        mViewDragHelper = ViewDragHelper.create(this, 0.2f, new DragHelperCallback());
        // Fling velocity is capped at 1000 px/s, which bounds the release projection in
        // onViewReleased.
        setMaxVelocity(mViewDragHelper, 1000);
        // The first child must be a ViewGroup, or this cast throws.
        contentView = (ViewGroup) getChildAt(0);
        // Hidden until showDefHeight has moved it into place.
        contentView.setVisibility(INVISIBLE);
        setDragScrollView(contentView);

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Re-applies the stored top and notifies listeners after every layout.
        layoutChange();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With no height bound from the parent there is nothing to lift, and the child keeps its
        // first measurement.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            return;
        }
        if (getChildCount() > 0) {
            View child = this.getChildAt(0);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int childWidthMeasureSpec = ViewGroup.getChildMeasureSpec(widthMeasureSpec, 0, lp.width);
            //高度取消最大值
            int newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
            // Only the child is remeasured; this view keeps the size super.onMeasure gave it.
            child.measure(childWidthMeasureSpec, newHeightMeasureSpec);
        }

    }

    /**
     * 根据可滑动子项选择是否需要拦截
     *
     * @param ev
     * @return
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A down above the content's top plus touchOffset is left to normal FrameLayout handling,
        // so views in that area keep their touches.
        if (ev.getY() < mMarginTop + touchOffset && ev.getAction() == MotionEvent.ACTION_DOWN) {
            return super.onInterceptTouchEvent(ev);
        }
        try {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                // Exposure tracking restarts at the start of each gesture.
                getVisibilityCallback().resetItemVisibility();
            }
            if (mViewDragHelper != null) {
                // The helper intercepts once a vertical move passes its slop over the captured
                // content.
                return mViewDragHelper.shouldInterceptTouchEvent(ev);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onInterceptTouchEvent(ev);
    }

    /***
     * 判断是否需要消耗
     * @param ev
     * @return
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Uses the same area check as interception, so downs above the content are not taken.
        if (ev.getY() < mMarginTop + touchOffset && ev.getAction() == MotionEvent.ACTION_DOWN) {
            return super.onTouchEvent(ev);
        }
        try {
            if (mViewDragHelper != null) {
                mViewDragHelper.processTouchEvent(ev);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns true for every other event so this view keeps getting the rest of the gesture,
        // even when the helper has not captured anything.
        return true;
    }

    /***
     * 滑动到指定高度位置
     * @param height
     * 特殊值：
     *          DragScrollView.SCROLL_MAX_HEIGHT：最大高度
     *          DragScrollView.SCROLL_MIN_HEIGHT：最小高度
     *          DragScrollView.SCROLL_DEF_HEIGHT：默认高度
     */
    public void scrollToHeight(int height) {
        // Defaults to applying the lower bound.
        scrollToHeight(height, true);
    }

    /***
     * 滑动到指定高度位置
     * @param height  特殊值：
     *               DragScrollView.SCROLL_MAX_HEIGHT：最大高度
     *               DragScrollView.SCROLL_MIN_HEIGHT：最小高度
     *               DragScrollView.SCROLL_DEF_HEIGHT：默认高度
     * @param isForceTop 是否限制最小高度
     */
    public void scrollToHeight(int height, boolean isForceTop) {
        // Special values go to their own scroll methods. Any other height becomes a top: height
        // 400 in a 1000 px view gives 600, and isForceTop decides whether the lower bound applies.
        if (height == SCROLL_DEF_HEIGHT) {
            scrollToDefault();
        } else if (height == SCROLL_MIN_HEIGHT) {
            scrollToBottom();
        } else if (height == SCROLL_MAX_HEIGHT) {
            scrollToTop();
        } else {
            scrollTo(alignTop(getHeight() - height, false, isForceTop));
        }
    }

    /***
     * 滚动到初始位置
     */
    public void scrollToDefault() {
        scrollTo(alignTop(getHeight() - getDefExtraShowHeight()));
    }

    /***
     * 滚动到初始位置（无动画）
     */
    public void scrollToDefaultNoAnim() {
        int top = alignTop(getHeight() - getDefExtraShowHeight());
        // offsetTopAndBottom is relative, so only the difference from the current top is applied;
        // no listeners are notified.
        int offset = top - mMarginTop;
        mMarginTop = top;
        ViewCompat.offsetTopAndBottom(contentView, offset);
    }

    /***
     * 滚动到最小位置
     */
    public void scrollToBottom() {
        scrollTo(alignTop(getHeight() - getMinExtraShowHeight()));
    }

    /***
     * 滚动到最小位置（无动画）
     */
    public void scrollToBottomNoAnim() {
        int top = alignTop(getHeight() - getMinExtraShowHeight());
        // Skips the move when the content is already at the minimum top.
        if (mMarginTop != top) {
            int offset = top - mMarginTop;
            mMarginTop += offset;
            ViewCompat.offsetTopAndBottom(contentView, offset);
        }
    }

    /***
     * 滚动到指定高度（无动画）
     */
    public void scrollToHeightNoAnim(int height) {
        // Only the upper bound applies, so the height may go below the minimum.
        int top = alignTop(getHeight() - height, false, false);
        if (mMarginTop != top) {
            int offset = top - mMarginTop;
            mMarginTop += offset;
            ViewCompat.offsetTopAndBottom(contentView, offset);
        }
    }

    /***
     * 滚动到最顶部
     */
    public void scrollToTop() {
        // Goes straight to the fully expanded top without alignTop.
        scrollTo(getHeight() - contentHeight);
    }

    /***
     * 对齐滑动位置
     * @param top
     * @param isDefault 是否是从默认值往上滑动
     * @return
     */
    protected int alignTop(int top, boolean isDefault) {
        return alignTop(top, isDefault, true);
    }


    /***
     * 获取最大高度top
     * @param isDefault 是否是从默认值往上滑动
     * @return
     */
    public int getMaxTop(boolean isDefault) {
        // Nested conditional. If default and minimum heights are equal: with no adsorb it uses the
        // minimum extra height; with adsorb it uses the default extra height when isDefault, else
        // raw minShowHeight. If they differ: isDefault picks the minimum extra height, otherwise
        // raw minShowHeight. The result is capped by the content height: a 1000 px view with a
        // minimum height of 350 and 800 px of content gives 650.
        int minHeight = defShowHeight == minShowHeight ?
                dragAdsorb == null ? getMinExtraShowHeight() //没有吸附
                : isDefault ? getDefExtraShowHeight() : minShowHeight //吸附
                : isDefault ? getMinExtraShowHeight() : minShowHeight;
        //最底部点
        return getHeight() - Math.min(minHeight, contentHeight);
    }

    /***
     * 对齐滑动位置
     * @param top
     * @param isDefault 是否是从默认值往上滑动
     * @param isLimitMinHeight 是否限制最小高度
     * @return
     */
    protected int alignTop(int top, boolean isDefault, boolean isLimitMinHeight) {
        //最底部点
        if (isLimitMinHeight) {
            // Applies the lower bound only when asked; getMaxTop returns the largest,
            // lowest-on-screen top allowed.
            int minTop = getMaxTop(isDefault);
            if (top > minTop) {
                top = minTop;
            }
        }
        //最顶部点
        int maxTop = getMinTop();
        if (top < maxTop) {
            top = maxTop;
        }
        return top;

    }

    protected int alignTop(int top) {
        // The shortest form: no default rule, with the lower bound applied.
        return alignTop(top, false);
    }

    /***
     * 检查是否需要更新高度
     */
    public void checkDefaultHeight() {
        if (contentView != null) {
            // Posted to the content so the check runs after pending work; it only raises the
            // panel, comparing against defShowHeight without extra height.
            contentView.post(new Runnable() {
                @Override
                public void run() {
                    if (getCurrentHeight() < defShowHeight) {
                        //需要更新
                        scrollToDefault();
                    }

                }
            });
        }
    }

    /***
     *动态改变高度
     * @param v
     * @param offset
     */
    public void changeHeight(View v, int offset) {
        // Defaults to moving the top along with the height change.
        changeHeight(v, offset, true);
    }

    /**
     * 动态改变高度
     *
     * @param v
     * @param offset  单位px
     * @param changeY
     */
    public void changeHeight(View v, int offset, boolean changeY) {
        // Changes bookkeeping only and does not move the view: offset 50 turns a top of 600 into
        // 650 and 800 px of content into 750, so the bottom edge stays put.
        if (changeY) {
            mMarginTop += offset;
        }
        contentHeight -= offset;
        // Re-clamps against the new content height, with the lower bound unless isIgnoreMinHeight
        // is set.
        if (isIgnoreMinHeight) {
            mMarginTop = alignTop(mMarginTop, false, false);
        } else {
            mMarginTop = alignTop(mMarginTop);
        }
        if (onTopChangeListener != null) {
            onTopChangeListener.onTopChange(mMarginTop);
        }
    }


    /***
     * 检查拉伸高度
     */
    public void checkExtraHeightTop() {
        int top = mMarginTop;
        // Re-clamps the current top using the default-height rule of getMaxTop and settles there.
        scrollTo(alignTop(top, true));
    }

    /***
     * 检查拉伸高度(defExtraHeight为负数时叠加到当前位置)
     */
    public void checkExtraHeightTopCullNegative() {
        if (defExtraHeight < 0) {
            // A negative extra height raises the panel from where it is: -40 with a top of 600
            // scrolls to 560.
            scrollTo(alignTop(mMarginTop + defExtraHeight, true));
        } else {
            checkExtraHeightTop();
        }
    }

    /**
     * 是否能滑动（需要在测绘完成之后）
     */
    public boolean isCanScroll() {
        // The lowest and the fully expanded tops differ only when minShowHeight is less than
        // contentHeight; the minimum extra height is not counted here.
        return getHeight() - Math.min(minShowHeight, contentHeight) != getHeight() - contentHeight;
    }


    /***
     * 重新刷新曝光
     */
    public void itemVisibilityRefresh() {
        getVisibilityCallback().itemVisibilityRefresh();
    }

    /***
     * 获取当前顶部位置
     */
    public int getMarginTop() {
        return mMarginTop;
    }

    /***
     * 获取当前高度
     */
    public int getCurrentHeight() {
        // With a 1000 px view and a top of 600, 400 px are shown.
        return getHeight() - mMarginTop;
    }

    /***
     * 获取最小高度（包含最小额外高度）
     * @return
     */
    public int getMinExtraShowHeight() {
        return minShowHeight + minExtraHeight;
    }

    /***
     * 获取多个模块展现高度
     * @return
     * @param startPos
     * @param endPos
     */
    public int getShowHeight(int startPos, int endPos) {
        int height = 0;
        // The end index is inclusive; indexes beyond the child count give null and are skipped.
        for (int i = startPos; i <= endPos; i++) {
            View item = contentView.getChildAt(i);
            if (item != null) {
                height += getItemHeight(item);
            }
        }
        return height;
    }

    /***
     * 获取默认展现高度（包含默认额外高度）
     * @return
     */
    public int getDefExtraShowHeight() {
        return defShowHeight + defExtraHeight;
    }

    public void setMinShowHeight(int minShowHeight) {
        this.minShowHeight = minShowHeight;
    }


    /***
     * 获取默认Top
     */
    public int getDefaultTop() {
        // Same clamped top that showDefHeight and scrollToDefault use.
        return alignTop(getHeight() - getDefExtraShowHeight());
    }

    /**
     * 获取最小top
     *
     * @return
     */
    public int getMinTop() {
        // Smallest allowed top, at which the whole content is shown; it goes negative when the
        // content is taller than this view.
        int result = getHeight() - contentHeight;
        return result;
    }


    /***
     * 是否可越界滑动
     */
    protected boolean isOverScroll() {
        // An explicit setting wins; otherwise overscroll is allowed only when the panel has room
        // to move.
        return isOverScroll == null ? isCanScroll() : isOverScroll;
    }

    public void setOverScroll(Boolean overScroll) {
        // Passing null brings back the fallback to isCanScroll().
        isOverScroll = overScroll;
    }

    /***
     * 设置滑动的默认展现高度
     * @param showExtraHeight
     */
    public void setShowExtraHeight(int showExtraHeight) {
        // Writes defShowHeight, the same field as setDefShowHeight; the extra height is left
        // unchanged.
        this.defShowHeight = showExtraHeight;
    }

    public void setTouchOffset(int touchOffset) {
        this.touchOffset = touchOffset;
        // Reports the shown height again at once, since it subtracts the offset.
        if (onShowHeightChangeListener != null) {
            int height = getCurrentHeight() - touchOffset;
            onShowHeightChangeListener.onShowHeightChange(height);
        }
    }

    /**
     * Caps the fling speed (px per second) the drag helper settles with; ViewDragHelper keeps it
     * in a private field, set here by reflection (left unchanged where that fails).
     */
    private static void setMaxVelocity(ViewDragHelper helper, float maxVelocity) {
        try {
            java.lang.reflect.Field field = ViewDragHelper.class.getDeclaredField("mMaxVelocity");
            field.setAccessible(true);
            field.setFloat(helper, maxVelocity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setOnTopChangeListener(OnTopChangeListener onTopChangeListener) {
        this.onTopChangeListener = onTopChangeListener;
    }

    public void setOnHeightChangeListener(OnHeightChangeListener onHeightChangeListener) {
        this.onHeightChangeListener = onHeightChangeListener;
    }

    public void setExposureView(ViewGroup exposureView) {
        this.exposureView = exposureView;
    }

    public void setDragAdsorb(DragAdsorb dragAdsorb) {
        this.dragAdsorb = dragAdsorb;
    }

    public void setOnShowHeightChangeListener(OnShowHeightChangeListener onShowHeightChangeListener) {
        this.onShowHeightChangeListener = onShowHeightChangeListener;
    }

    public void setAdsorbStatusChangeListener(AdsorbStatusChangeListener adsorbStatusChangeListener) {
        this.adsorbStatusChangeListener = adsorbStatusChangeListener;
    }

    public void setNewAdsorbStatusChangeListener(AdsorbStatusChangeListener newAdsorbStatusChangeListener) {
        this.newAdsorbStatusChangeListener = newAdsorbStatusChangeListener;
    }

    public void setDefShowHeight(int defShowHeight) {
        // Replaced at the next initShowHeight if defShowCount gives a non-zero sum.
        this.defShowHeight = defShowHeight;
    }

    public int getDefShowHeight() {
        //默认展现高度减去触摸偏移
        return getDefExtraShowHeight() - touchOffset;
    }

    public void setDefShowCount(int defShowCount) {
        // Takes effect at the next initShowHeight, which runs on every layout.
        this.defShowCount = defShowCount;
    }

    public void setDefShowCount(int defShowCount, int defExtraHeight) {
        this.defShowCount = defShowCount;
        this.defExtraHeight = defExtraHeight;
    }

    public void setMinShowCount(int minShowCount) {
        this.minShowCount = minShowCount;
    }

    public void setMinShowCount(int minShowCount, int minExtraHeight) {
        this.minShowCount = minShowCount;
        // Counts above defShowCount add nothing, because initShowHeight only walks the first
        // defShowCount items.
        this.minExtraHeight = minExtraHeight;
    }

    public boolean isTouchDown() {
        // True from the first clamp of a drag until release.
        return isTouchDown;
    }

    public void setIgnoreMinHeight(boolean isIgnoreMinHeight) {
        this.isIgnoreMinHeight = isIgnoreMinHeight;
    }

    public void setLimitMinHeight(boolean limitMinHeight) {
        // Read only in layoutChange, and only when isIgnoreMinHeight is false.
        isLimitMinHeight = limitMinHeight;
    }

    /***
     * loading的过度动画
     * @param loadingView 原页面上要展现的弹层
     * @param foregroundView  展现的视图
     * @param bottomView  背景视图
     * @param duration  动画时间
     * @param runnable  动画时间后的延时回调
     */
    public void loadingFinish(View loadingView, View foregroundView, View bottomView, int showHeight, int duration, Runnable runnable) {
        // Everything happens after duration ms: scrolling is re-enabled, the loading view hidden,
        // the callback run, and the views cross-faded back; runnable must not be null here, unlike
        // in loadingStart.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                getVisibilityCallback().resetItemVisibility();
                setDisableScroll(false);
                loadingView.setVisibility(GONE);
                runnable.run();
                ObjectAnimator foreAlpha = ObjectAnimator.ofFloat(foregroundView, "alpha", 1.f, 0.f);
                // With a bottom view both fades run together for the same duration; without one
                // only the foreground fades out.
                if (bottomView != null) {
                    ObjectAnimator backAlpha = ObjectAnimator.ofFloat(bottomView, "alpha", 0.f, 1.f);
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.setDuration(duration);
                    animatorSet.playTogether(foreAlpha, backAlpha);
                    animatorSet.start();
                } else {
                    foreAlpha.setDuration(duration);
                    foreAlpha.start();
                }
                // The scroll to showHeight happens on a later message instead of inside this
                // delayed block.
                post(new Runnable() {
                    @Override
                    public void run() {
                        scrollToHeight(showHeight);
                    }
                });
            }
        }, duration);
    }

    /***
     * loading的进度页面动画切换
     * @param loadingView 原页面上要展现的弹层
     * @param foregroundView  展现的视图
     * @param bottomView  背景视图
     * @param duration  动画时间
     * @param runnable  执行loading后
     */
    public void loadingStart(View loadingView, View foregroundView, View bottomView, int showHeight, int duration, Runnable runnable) {
        // Scrolling stays off until loadingFinish turns it back on.
        setDisableScroll(true);
        ObjectAnimator foreAlpha = ObjectAnimator.ofFloat(foregroundView, "alpha", 0.f, 1.f);
        if (bottomView != null) {
            ObjectAnimator backAlpha = ObjectAnimator.ofFloat(bottomView, "alpha", 1.f, 0.f);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setDuration(duration);
            animatorSet.playTogether(foreAlpha, backAlpha);
            animatorSet.start();
        } else {
            foreAlpha.setDuration(duration);
            foreAlpha.start();
        }
        // Before showDefHeight has run, the content is hidden and its heights not yet known, so no
        // scroll is attempted.
        if (isInitShow) {
            scrollToDefault();
        }
        // The loading view appears and the callback runs only after the fade has had its full
        // duration.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                loadingView.setVisibility(VISIBLE);
                if (runnable != null) {
                    runnable.run();
                }
            }
        }, duration);
    }
}
