/*
 * Hosts a vertically draggable content panel: on the first pre-draw this layout's own children are
 * moved into an inflated container, the inflated root becomes its only child, and one frame later
 * a ViewDragHelper is created and the panel is offset so its visible height matches the configured
 * mode. The resting heights come from the heights of the first items. Drag releases, flings and
 * the public settle methods snap the panel to a min, default or full position, remembered in
 * defaultMode. Each move reported by the drag helper, whether dragged or animated from
 * computeScroll, fades the header mask, updates item exposure bit flags and feeds the listeners.
 * Several public methods return early until initPosition has set laidOut.
 */
package cn.belvivo.common.travel.widget;

import androidx.customview.widget.ViewDragHelper;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import cn.belvivo.R;
import cn.belvivo.common.travel.widget.home.BaseCustomView;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements OnClickListener only for the scroll-bottom view bound in bindViews.
 */
public class SlideBannerLayout extends LinearLayout implements View.OnClickListener {
    //动画控制
    private ValueAnimator heightAnimator;
    /**
     * Last height written by the running height animation; each update shifts currentTop by the
     * difference from this value.
     */
    private int animStartHeight;
    private View rootView;
    private DefaultHeightListener defaultHeightListener;
    private TopChangeListener topChangeListener;
    private Drawable contentBackground;
    private ExposureItemListener exposureItemListener;
    /**
     * Container inflated in createContent that holds the banner views; the drag helper moves it,
     * so its top is the panel's offset inside this layout.
     */
    protected ViewGroup contentContainer;
    /**
     * Parent handed to ViewDragHelper.create, so the drag helper can capture its child
     * contentContainer; initPosition makes it visible.
     */
    protected ViewGroup contentGroup;
    /**
     * Stays null until bindViews runs one frame after the first pre-draw; touch handling,
     * computeScroll and moveContentTo check for null.
     */
    private ViewDragHelper mDragHelper;
    private ScrollThresholdListener scrollThresholdListener;
    /**
     * 是否已经滚动超过指定高度
     */
    private boolean thresholdReached;
    /**
     * 遮罩渐变及顶部位置通知的阈值,单位px
     */
    private int maskThreshold;
    /**
     * 内容区默认展示高度
     */
    private int showHeight;
    /**
     * Smallest resting visible height; equals showHeight when showMinItemOffset is 0 (see
     * updateHeights).
     */
    private int minShowHeight;
    /**
     * 默认显示高度包含的item数量
     */
    private int showMinItemCount;

    /**
     * Extra pixels added to showHeight when the container has more children than showMinItemCount.
     */
    private int showDefItemOffset;

    /**
     * Extra pixels added to the min height in the same case; when 0, minShowHeight falls back to
     * showHeight.
     */
    private int showMinItemOffset;
    /**
     * 默认显示高度类型，1：最小，2：默认，3：最大(全屏滚动)
     */
    private int showDefType = 2;
    /**
     * Resting mode that restoreDefaultPosition returns to, using the same values 1, 2 and 3 as
     * showDefType; the collapse and expand methods overwrite it.
     */
    private int defaultMode = showDefType;
    /**
     * Last top passed to moveContentTo, recorded even when no move happens.
     */
    private int targetTop;
    /**
     * Content top in pixels relative to this layout; the visible panel height is getHeight() -
     * currentTop, and onLayout reapplies it after a relayout.
     */
    private int currentTop;
    /**
     * Last value sent to defaultHeightListener, kept so that identical values are not reported
     * twice.
     */
    private int scrollDelta;
    private View backgroundView;
    private View foregroundView;
    private View scrollBottomView;
    private View gradientMask;
    /**
     * Number of leading children whose height sets the overstep top; 0 makes getOverstepTop return
     * 0.
     */
    private int overstepCount;
    /**
     * False when bindViews ran before this layout had a height; onVisibilityAggregated then
     * repeats the sizing and positioning once.
     */
    private boolean initialized;
    /**
     * Set by initPosition; gates onLayout's offset restore and the public re-measure methods.
     */
    private boolean laidOut;
    private boolean overScrollEnabled = true;
    /**
     * True from the first clamp call of a drag until release; adds bit 2 to exposure flags and
     * limits exposeItemGroup to growing offsets.
     */
    private boolean dragging;
    /**
     * True while the content sits below the default show line and is not at the last target top.
     */
    private boolean pastShowLimit;
    /**
     * Largest offset reported to exposureItemListener during the current drag; reset to 0 on
     * release.
     */
    private int lastExposeOffset;
    /**
     * Flags to write back into ItemState at the next ACTION_DOWN, keyed by item view.
     */
    private Map<View, Integer> savedItemFlags;

    /**
     * 顶部不响应拖拽的触摸偏移量
     */
    private int touchOffset;

    /**
     * 根布局高度跟随自身高度变化
     */
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // Keeps the inflated root exactly as tall as this layout, ignoring a zero height so an
            // unmeasured pass does not collapse it.
            if (rootView != null) {
                int height = getHeight();
                if (rootView.getHeight() != height && height != 0) {
                    rootView.getLayoutParams().height = height;
                    rootView.requestLayout();
                    // While the container is still exactly minShowHeight tall, the panel is
                    // snapped back to the default show height after the resize.
                    if (!hasContentResized()) {
                        collapseToShowHeight();
                    }
                }
            }
        }
    };

    private Runnable settleRunnable = new Runnable() {
        @Override
        public void run() {
            // Posted by scheduleAutoSettle with a 600 ms delay; the mask is made visible again
            // after the panel settles.
            restoreDefaultPosition();
            if (gradientMask != null && gradientMask.getVisibility() != View.VISIBLE) {
                gradientMask.setVisibility(View.VISIBLE);
            }
        }
    };

    public SlideBannerLayout(Context context) {
        super(context);
        init();
    }

    public SlideBannerLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SlideBannerLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private boolean hasContentResized() {
        // False when the container does not exist yet; once true it enables damped overscroll in
        // clampViewPositionVertical and the mode 3 branch of restoreDefaultPosition.
        return contentContainer != null && contentContainer.getHeight() != minShowHeight;
    }

    private LayoutParams createItemParams(View itemView) {
        // Builds fresh MATCH_PARENT by WRAP_CONTENT LinearLayout params and carries over only the
        // item's margins, not its width or height.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        if (itemView.getLayoutParams() instanceof MarginLayoutParams) {
            MarginLayoutParams mlp = (MarginLayoutParams) itemView.getLayoutParams();
            lp.setMargins(mlp.leftMargin, mlp.topMargin, mlp.rightMargin, mlp.bottomMargin);
        }
        return lp;
    }

    /**
     * Recalculates showHeight after child views have been laid out.
     */
    private Runnable recalcRunnable = new Runnable() {
        @Override
        public void run() {
            // Settles only when re-measuring actually changed showHeight, so repeated checks with
            // no size change leave the panel where it is.
            int oldShowHeight = showHeight;
            updateHeights();
            if (oldShowHeight != showHeight) {
                settleAfterAnimation();
            }
        }
    };

    private int dpToPx(float dpValue) {
        // Uses the system display density and rounds to nearest: 100 dp at density 3 gives 300.5,
        // truncated to 300.
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Returns the total vertical margin for a child view.
     */
    private int getVerticalMargins(View child) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        // Views without layout params count as having no vertical margin.
        if (lp == null) return 0;
        if (lp instanceof MarginLayoutParams) {
            MarginLayoutParams mlp = (MarginLayoutParams) lp;
            return mlp.topMargin + mlp.bottomMargin;
        }
        if (lp instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) lp;
            return rlp.topMargin + rlp.bottomMargin;
        }
        if (lp instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) lp;
            return flp.topMargin + flp.bottomMargin;
        }
        return 0;
    }

    /* GroupProvider Start*/

    /**
     * 分组曝光时，{@link #bindExposure} 通过它获取子view所在的父容器及其上下边距
     */
    public interface GroupProvider {

        /**
         * 得到group父容器
         * @return 返回父容器view
         */
        ViewGroup onGroupGet();

        /**
         * 父容器上边距
         * @return
         */
        int getGroupTopMargin();

        /**
         * 父容器底部边距
         * @return
         */
        int getGroupBottomMargin();
    }

    /**
     * Keys are direct children of contentContainer, matched one by one in exposeVisibleItems;
     * created lazily in bindExposure.
     */
    private Map<View, GroupBinding> groupBindings;

    /* GroupProvider End*/
    public void addBannerView(View bannerView) {
        // Views passed before createContent has inflated the container are not added.
        if (contentContainer != null) {
            LayoutParams bannerLp = createItemParams(bannerView);
            contentContainer.addView(bannerView, bannerLp);
            // Gives custom views a back-reference to this layout; for other ViewGroups only their
            // direct children are checked, one level deep.
            if (bannerView instanceof BaseCustomView) {
                ((BaseCustomView)bannerView).setSlideBannerLayout(SlideBannerLayout.this);
            } else if (bannerView instanceof ViewGroup) {
                final ViewGroup group = (ViewGroup) bannerView;
                for (int i = 0 ;i < group.getChildCount(); i++) {
                    View groupChild = group.getChildAt(i);
                    if (groupChild instanceof BaseCustomView) {
                        ((BaseCustomView)groupChild).setSlideBannerLayout(SlideBannerLayout.this);
                    }

                }
            }
        }
    }

    /**
     * 设置首页view曝光
     * @param contentView 内容view，如果是group,直接绑定父容器即可，但是必须传 {@link GroupProvider}
     * @param exposureListener 每个contentView对应一个exposureListener
     * @param groupProvider group的父容器及其顶部和底部margin
     */
    public void bindExposure(View contentView, ExposureListener exposureListener, GroupProvider groupProvider) {
        // A second call for the same view replaces the earlier listener and provider; a null
        // provider means the view is exposed as a single item.
        if (groupBindings == null) {
            groupBindings = new HashMap<>();
        }
        groupBindings.put(contentView, new GroupBinding(exposureListener, groupProvider));
    }

    /**
     * Per-view exposure progress; bits are set in exposeItem and only lowered by restoring
     * savedItemFlags on the next touch down.
     */
    private static class ItemState {
        /**
         * bit2: 已进入视线, bit4: 已完整展示在视线内
         * bit8: 已部分离开视线, bit16: 已完全离开视线
         */
        private int flags;

        public boolean hasBit16() {
            return (flags & 16) != 0;
        }

        public boolean hasBit4() {
            return (flags & 4) != 0;
        }

        public boolean hasBit8() {
            return (flags & 8) != 0;
        }

        public boolean hasBit2() {
            return (flags & 2) != 0;
        }
    }

    /**
     * itemView曝光参数
     */
    public static class ExposureParams {
        /**
         * 曝光状态位标记，bit2 表示回调时仍在拖拽
         */
        private int flags;

        /**
         * Holds the flags built in exposeItem: 20 on first entry, 0xc added on first full
         * visibility, 16 on partial exit, 8 on full exit, plus 2 while dragging.
         */
        public ExposureParams(int flags) {
            this.flags = flags;
        }

        public boolean isBit8() {
            return (flags & 8) != 0;
        }

        public boolean isBit4() {
            return (flags & 4) != 0;
        }

        public boolean isBit16() {
            return (flags & 16) != 0;
        }
    }

    /**
     * Pairs an item listener with an optional group provider for one content view.
     */
    public static class GroupBinding {
        private final ExposureListener exposureListener;
        private final GroupProvider groupProvider;

        public GroupBinding(ExposureListener exposureListener, GroupProvider groupProvider) {
            this.exposureListener = exposureListener;
            this.groupProvider = groupProvider;
        }
    }

    /**
     * 检测曝光itemview,在拖拽中及 {@link #refreshExposure()} 中调用
     * @param contentTop
     */
    private void exposeVisibleItems(int contentTop) {
        if (groupBindings == null || contentContainer == null) {
            return;
        }
        // 仅显示区域内的item处理曝光
        int visibleTop = getHeight() - contentTop;
        if (visibleTop <= 0) {
            return;
        }
        // Running top of the next item relative to the container, built from each earlier child's
        // height plus vertical margins, so it depends on children being laid out in order.
        int itemTop = 0;
        for (int i = 0; i < contentContainer.getChildCount(); i++) {
            View content = contentContainer.getChildAt(i);
            GroupBinding exposureBinding = groupBindings.get(content);
            // Unbound children still advance itemTop so that later items keep correct positions.
            if (exposureBinding == null || exposureBinding.exposureListener == null) {
                itemTop += content.getHeight() + getVerticalMargins(content);
                continue;
            }
            if (exposureBinding.groupProvider != null) {
                // A group's children are treated as stacked from itemTop: the group top margin
                // comes before the first child, the bottom margin after the last, and an empty
                // group adds neither.
                ViewGroup groupRoot = exposureBinding.groupProvider.onGroupGet();
                // 子itemview
                for (int j = 0 ; j < groupRoot.getChildCount(); j++) {
                    if (j == 0) {
                        itemTop += exposureBinding.groupProvider.getGroupTopMargin();
                    }
                    View itemView = groupRoot.getChildAt(j);
                    // Group items are reported with their index j inside the group, while plain
                    // content views use their index i in the container.
                    exposeItem(visibleTop, itemTop, itemView, exposureBinding, j);
                    itemTop += itemView.getHeight() + getVerticalMargins(itemView);

                    if (j == (groupRoot.getChildCount() - 1)) {
                        itemTop += exposureBinding.groupProvider.getGroupBottomMargin();
                    }
                }
            } else {
                exposeItem(visibleTop, itemTop, content, exposureBinding, i);
                itemTop += content.getHeight() + getVerticalMargins(content);

            }
        }
    }

    /**
     * 根据可见高度更新单个item的曝光状态，状态变化时回调
     */
    private void exposeItem(int visibleTop, int itemTop, View itemView, GroupBinding binding, int position) {
        // Zero-height items are skipped so an unmeasured view is not reported as fully visible.
        if (itemView.getHeight() == 0) {
            return;
        }
        ExposureListener listener = binding.exposureListener;
        ItemState state = getItemState(itemView);
        // Some part of the item is above the visible edge.
        if (visibleTop > itemTop) {
            // Full visibility includes margins: an item at itemTop 300, 200 high with 20 px of
            // margins, needs visibleTop of at least 520.
            boolean fullyVisible = visibleTop >= itemView.getHeight() + itemTop + getVerticalMargins(itemView);
            int flags;
            boolean notify;
            // First entry sets state bit 2 and reports 20; entering fully in the same pass adds
            // 0xc, giving 28.
            if (!state.hasBit2()) {
                state.flags = state.flags | 2;
                flags = 20;
                notify = true;
            } else {
                flags = 0;
                notify = false;
            }
            if (fullyVisible && !state.hasBit4()) {
                state.flags = state.flags | 4;
                flags |= 0xc;
                notify = true;
            }
            // Lets listeners tell reports made during a drag from those made during settling or
            // refresh.
            if (dragging) {
                flags |= 2;
            }
            if (notify) {
                listener.onExposureItem(new ExposureParams(flags), position);
            }
        }
        // Exit checks apply only to items that have entered and whose bottom is now below the
        // visible edge.
        if (state.hasBit2() && visibleTop < itemView.getHeight() + itemTop + getVerticalMargins(itemView)) {
            boolean hidden = visibleTop < itemTop;
            int flags = 0;
            boolean notify;
            // A partial exit is reported once, and only after the item was seen in full.
            if (!state.hasBit8() && state.hasBit4()) {
                state.flags = state.flags | 8;
                // Stashes the flags to restore at the next touch down, so the item can be
                // re-reported in a later gesture.
                saveItemFlags(itemView, 8, state.flags);
                notify = true;
                flags = 16;
            } else {
                notify = false;
            }
            // visibleTop below itemTop means the item has left the visible area entirely.
            if (hidden && !state.hasBit16()) {
                state.flags = state.flags | 0x10;
                flags |= 8;
                saveItemFlags(itemView, 16, state.flags);
                notify = true;
            }
            if (dragging) {
                flags |= 2;
            }
            if (notify) {
                listener.onExposureItem(new ExposureParams(flags), position);
            }
        }
    }

    /**
     * 暂存离开视线后需要恢复的曝光状态，按下时恢复
     */
    private void saveItemFlags(View itemView, int changedBit, int flags) {
        if (savedItemFlags == null) {
            savedItemFlags = new HashMap<>();
        }
        // Re-arms the item for the next gesture: a partial exit clears bits 8 and 4, so state 14
        // becomes 2, while a full exit resets to 0 so entry is reported again; a later call for
        // the same view overwrites the earlier value.
        int restored = flags & ~changedBit;
        if (changedBit == 8) {
            restored &= ~4;
        } else if (changedBit == 16) {
            restored = 0;
        }
        savedItemFlags.put(itemView, restored);
    }

    private void restoreItemFlags() {
        // Runs on ACTION_DOWN from onInterceptTouchEvent and applies the stash before clearing it,
        // so exits in one gesture are re-armed only when the next gesture starts.
        Map<View, Integer> map = savedItemFlags;
        if (map != null && itemStates != null) {
            for (Map.Entry<View, Integer> entry : map.entrySet()) {
                itemStates.get(entry.getKey()).flags = entry.getValue();
            }
            savedItemFlags.clear();
        }
    }

    /**
     * Creates the state map and entry lazily, so every view passed here ends up with an ItemState.
     */
    private ItemState getItemState(View itemView) {
        if (itemStates == null) {
            itemStates = new HashMap<>();
        }
        ItemState state = itemStates.get(itemView);
        if (state == null) {
            state = new ItemState();
            itemStates.put(itemView, state);
        }
        return state;
    }

    private Map<View, ItemState> itemStates;

    private void updateScrollDelta(int visibleHeight) {
        // 通知可见高度减去触摸偏移量后的值
        int delta = visibleHeight - touchOffset;
        if (scrollDelta != delta) {
            scrollDelta = delta;
            // 可见高度超过默认展示高度后不再通知
            if (defaultHeightListener != null && visibleHeight <= showHeight) {
                defaultHeightListener.onDefaultHeightChanged(scrollDelta);
            }
        }
    }

    // --- Initialization ---

    private void init () {
        // Sets thresholds first, since later steps read maskThreshold and showMinItemCount.
        initDefaults();
        // 首次绘制前创建滑动内容
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removes itself so content is created only once, after the XML children are
                // attached.
                getViewTreeObserver().removeOnPreDrawListener(this);
                createContent();
                // 下一帧绑定子view
                post(new Runnable() {
                    @Override
                    public void run() {
                        // Binding waits one frame so the inflated root added by createContent is
                        // in the tree for findViewById.
                        bindViews();
                    }
                });
                return true;
            }
        });
    }

    private void initDefaults() {
        // Mask fading and top-change notifications use 100 dp as the threshold.
        maskThreshold = dpToPx(100);
        showMinItemCount = 1;
    }

    /**
     * 绑定子view并初始化内容位置
     */
    private void bindViews() {
        // These ids come from the inflated layout; scrollBottomView is dereferenced at once, so
        // the layout must contain it.
        scrollBottomView = findViewById(R.id.iv_scroll_bottom);
        scrollBottomView.setOnClickListener(this);
        // Starts not clickable; setMaskAlpha enables it only while the mask is shown.
        scrollBottomView.setClickable(false);
        backgroundView = findViewById(R.id.view_background);
        foregroundView = findViewById(R.id.view_foreground);
        mDragHelper = ViewDragHelper.create(contentGroup, new ContentDragCallback());
        // A zero height here leaves initialized false so onVisibilityAggregated redoes sizing and
        // positioning once visible.
        if (getHeight() == 0) {// 首次layout前可能还没测量完成
            initialized = false;
        } else {
            initialized = true;
        }
        updateHeights();
        initPosition();
    }

    /**
     * 根据前几个item的高度计算默认展示高度和最小展示高度
     */
    public void updateHeights() {
        // Example: with showMinItemCount 2, children 300 and 200 high, five children,
        // showDefItemOffset 60 and showMinItemOffset 40, showHeight is 560 and minShowHeight 540,
        // both capped at the container height; child margins are not counted.
        int defaultHeight = 0;
        int minHeight = 0;
        for (int i = 0; i < showMinItemCount; i++) {
            // Reads contentContainer unchecked, so this public method must not be called before
            // createContent.
            View child = contentContainer.getChildAt(i);
            if (child != null) {
                defaultHeight += child.getHeight();
                minHeight += child.getHeight();
            }
        }
        if (showMinItemCount < contentContainer.getChildCount()) {
            defaultHeight += showDefItemOffset;
            minHeight += showMinItemOffset;
        }
        int contentHeight = contentContainer.getHeight();
        if (defaultHeight > contentHeight) {
            defaultHeight = contentHeight;
        }
        if (minHeight > contentHeight) {
            minHeight = contentHeight;
        }
        showHeight = defaultHeight;
        if (showMinItemOffset == 0) {
            minShowHeight = defaultHeight;
        } else {
            minShowHeight = minHeight;
        }
        // Reports the visible height for the current top, since the threshold in updateScrollDelta
        // may have changed.
        updateScrollDelta(getHeight() - currentTop);
    }

    // --- Drag callback inner class ---

    class ContentDragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Any child of contentGroup can be captured, including contentContainer.
            return true;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int verticalOffset) {
            // Called on every drag step, which is what marks a drag in progress.
            dragging = true;
            int contentHeight = contentContainer.getHeight();
            int parentHeight = getHeight();
            // Top that aligns the content bottom with the parent bottom; parent 1000 and content
            // 1500 give -500, so the panel cannot be dragged above that.
            int bottomBound = parentHeight - contentHeight;
            // Same test as top < bottomBound.
            if (parentHeight - top > contentHeight) {
                top = bottomBound;
            } else if (top > parentHeight - minShowHeight) {//首屏内容展示小于规定高度, 往下拖动
                if (overScrollEnabled && hasContentResized()) {
                    // Dragging below the min line moves the content by only 40 percent of the
                    // finger offset: 50 px becomes 20 px.
                    top = child.getTop() + (int)(verticalOffset * 0.4f);
                } else {
                    top = parentHeight - minShowHeight;
                }
            }
            return top;
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            // Any positive range lets ViewDragHelper pass its vertical touch-slop check, so it can
            // capture the view while intercepting.
            return 1;
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
            // Called for both dragging and the smooth settle animation, so the mask and exposure
            // also follow animated moves.
            currentTop = top;
            setMaskAlpha(currentTop);
            exposeItemGroup(top);
            exposeVisibleItems(top);

            final int parentHeight = getHeight();
            // Top at which exactly showHeight of the panel is visible.
            int refreshDefBottomHeight = parentHeight - showHeight;
            if (targetTop != currentTop && currentTop > refreshDefBottomHeight) {
                pastShowLimit = true;
            } else {
                pastShowLimit = false;
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            dragging = false;
            // Flings inside the fully scrolled region are handled there; otherwise the snapping
            // below decides.
            if (flingToEdge(yvel)) {
                return;
            }
            // Local value read from the container, shadowing the field.
            int currentTop = contentContainer.getTop();
            int parentHeight = getHeight();
            int contentHeight = contentContainer.getHeight();
            int topBound = parentHeight - showHeight;
            //首屏展示高度和首屏高度的中间点
            int halfSmallPageTop = (parentHeight - showHeight) / 2;
            if (contentHeight < parentHeight) {
                halfSmallPageTop = (contentHeight - showHeight) / 2 + parentHeight - contentHeight;
            }
            // Midpoint between the show line and the min line: parent 1000, show 400, min 200
            // gives 600 + 100 = 700.
            int halfDragThreshold = topBound + (showHeight - minShowHeight) / 2;

            // Positive yvel is a downward fling.
            if (yvel > 500) { // 快速向下滑动
                if (currentTop > halfSmallPageTop) {
                    expandToMinHeight();
                } else {
                    collapseToShowHeight();
                }
            } else if (yvel < -500) { // 快速向上滑动
                if (currentTop > halfDragThreshold) {
                    collapseToShowHeight();
                } else {
                    expandToOverstep();
                }
            } else {
                // Slow release: below both midpoints snaps to min, between them to show, above
                // halfSmallPageTop but below the overstep top to full; otherwise the content stays
                // where it was released.
                if (currentTop > halfSmallPageTop) {
                    if (currentTop > halfDragThreshold) {
                        // 滑到最小展示高度
                        expandToMinHeight();
                    } else {
                        // 回弹到第一屏
                        collapseToShowHeight();
                    }
                } else if (currentTop > getOverstepTop()) {// 回弹到overstepTop
                    expandToOverstep();
                }
            }
            // Lets the next drag report exposure offsets from zero again.
            lastExposeOffset = 0;
        }

    }

    /**
     * 快速滑动时按速度滚动到目标位置
     */
    private boolean flingToEdge(float yvel) {
        // Momentum scrolling only applies once the content top is at or above the overstep top.
        if (contentContainer.getTop() > getOverstepTop()) {
            return false;
        }
        // Travel is one sixth of the velocity: top -300 with yvel -1200 targets -500, clamped
        // between the content bottom and the overstep top; defaultMode is not changed.
        int target = (int) (contentContainer.getTop() + yvel / 6.0F);
        if (!(yvel > 500.0F) && !(yvel < -500.0F)) {
            return false;
        }
        int contentHeight = contentContainer.getHeight();
        if (target > getOverstepTop()) {
            target = getOverstepTop();
        } else if (target < getHeight() - contentHeight) {
            target = getHeight() - contentHeight;
        }
        moveContentTo(target);
        return true;
    }

    private void exposeItemGroup(int contentTop) {
        if (exposureItemListener == null) {
            return;
        }
        // Finds the first child not fully inside the visible height and reports how many pixels of
        // it show: visible 450 with a first child of 300 reports the second child with offset 150.
        int visibleHeight = getHeight() - contentTop;
        if (visibleHeight <= 0) {
            return;
        }
        int itemTop = 0;
        for (int i = 0; i < contentContainer.getChildCount(); i++) {
            View child = contentContainer.getChildAt(i);
            if (visibleHeight > child.getHeight() + getVerticalMargins(child) + itemTop) {
                itemTop += child.getHeight() + getVerticalMargins(child);
                continue;
            }
            int offset = visibleHeight - itemTop;
            // During a drag only growing offsets are reported; lastExposeOffset is updated even
            // when the child is not a ViewGroup.
            if (!dragging || offset > lastExposeOffset) {
                if (child instanceof ViewGroup) {
                    ViewGroup group = (ViewGroup) child;
                    if (group.getChildCount() > 0) {
                        exposureItemListener.onExpose(group, offset);
                    }
                }
                lastExposeOffset = offset;
            }
            break;
        }
    }

    private void moveContentTo(int top) {
        // Moves with listener notification.
        moveContentTo(top, true);
    }

    private void moveContentTo(int top, boolean notify) {
        ViewDragHelper helper = mDragHelper;
        if (helper == null) {
            return;
        }
        targetTop = top;
        // currentTop jumps to the target before the animation runs; the drag helper then updates
        // it frame by frame through onViewPositionChanged.
        if (currentTop != top) {
            currentTop = top;
            if (helper.smoothSlideViewTo(contentContainer, 0, top)) {
                // A true return from smoothSlideViewTo means movement is pending, so invalidating
                // starts the computeScroll loop that drives it.
                ViewCompat.postInvalidateOnAnimation(this);
                postInvalidate();
            }
        }
        if (notify) {
            // Reports the min-line top, not the new target, and only when it exceeds
            // maskThreshold.
            notifyTopChange(getHeight() - minShowHeight);
            updateScrollDelta(getHeight() - currentTop);
        }
    }

    /**
     * 按当前展示模式回到对应位置
     */
    private void restoreDefaultPosition() {
        // Does nothing while the content top is at or above this layout's top, that is, while the
        // user has scrolled into the full content.
        if (contentContainer != null && contentContainer.getTop() <= 0) {
            return;
        }
        int mode = defaultMode;
        if (mode == 2) {
            moveContentTo(getHeight() - showHeight);
        } else if (mode == 1) {
            moveContentTo(getHeight() - minShowHeight);
        } else if (!hasContentResized()) {
            moveContentTo(getHeight() - showHeight);
        } else if (defaultMode == 3) {
            int parentHeight = getHeight();
            int contentHeight = contentContainer.getHeight();
            // Unlike expandToOverstep, a content taller than the parent goes to top 0 here rather
            // than to the overstep top.
            if (parentHeight > contentHeight) {
                moveContentTo(parentHeight - contentHeight);
            } else {
                moveContentTo(0);
            }
        }
    }

    private int getOverstepTop() {
        if (overstepCount == 0) {
            return 0;
        }
        int overstepHeight = 0;
        for (int i = 0; i < overstepCount; i++) {
            View child = contentContainer.getChildAt(i);
            if (child != null) {
                overstepHeight += child.getHeight();
            }
        }
        int scrollRange = contentContainer.getHeight() - getHeight();
        // Negative top at which the first overstepCount children, less the foreground height, have
        // scrolled away, capped at the scroll range; children 400 and 300, foreground 100, content
        // 2000, parent 1000 give -600, and content no taller than the parent gives 0.
        return -(scrollRange > 0 ? Math.min(scrollRange, overstepHeight - foregroundView.getHeight()) : 0);
    }

    private int getShowHeight() {
        // Initial visible height for showDefType; type 3 shows the whole container.
        if (showDefType == 1) {
            return minShowHeight;
        }
        if (showDefType == 3) {
            return contentContainer.getHeight();
        }
        return showHeight;
    }

    private void initPosition() {
        currentTop = getHeight() - getShowHeight();
        // Offsets relative to the container's current top, so this expects the container to sit at
        // top 0.
        ViewCompat.offsetTopAndBottom(contentContainer, currentTop);
        contentGroup.setVisibility(View.VISIBLE);
        notifyTopChange(getHeight() - minShowHeight);
        // Set before updateScrollDelta so that onLayout keeps reapplying currentTop from now on.
        laidOut = true;
        updateScrollDelta(getHeight() - currentTop);
    }

    private void notifyTopChange(int top) {
        // Listeners hear only about tops greater than maskThreshold.
        if (topChangeListener != null && top > maskThreshold) {
            topChangeListener.onTopChange(top);
        }
    }

    protected void createContent() {
        // Inflated without a parent, so it receives layout params from addView below.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.common_travel_slide_banner_view, null);
        contentContainer = rootView.findViewById(R.id.ll_content_view);
        gradientMask = rootView.findViewById(R.id.v_gradient_mask);
        if (contentBackground != null) {
            contentContainer.setBackground(contentBackground);
        }
        contentGroup = rootView.findViewById(R.id.rl_content_group);
        int count = getChildCount();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                // Index 0 on every pass because each removal shifts the remaining children down;
                // all XML children move into the container in their original order.
                View childView = getChildAt(0);
                removeView(childView);
                addBannerView(childView);
            }
        }
        // Added last, so the inflated root ends up as this layout's only child.
        addView(rootView);
    }

    // --- View lifecycle overrides ---
    @Override
    public void computeScroll() {
        super.computeScroll();
        try {
            if (mDragHelper != null) {
                // A true result means settling continues, so another frame is requested until the
                // slide ends.
                if (mDragHelper.continueSettling(true)) {
                    invalidate();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 完全显示第一屏高度
     */
    public void collapseToShowHeight() {
        // Also records mode 2 so later automatic settles return here.
        defaultMode = 2;
        moveContentTo(getHeight() - showHeight);
    }

    /**
     * 展示最小滑动高度
     */
    public void expandToMinHeight() {
        // Records mode 1 for later automatic settles.
        defaultMode = 1;
        moveContentTo(getHeight() - minShowHeight);
    }

    /**
     * 展开到最大化
     */
    private void expandToOverstep() {
        defaultMode = 3;
        int parentHeight = getHeight();
        int contentHeight = contentContainer.getHeight();
        // Content shorter than the parent is bottom-aligned so all of it shows; taller content
        // stops at the overstep top.
        if (parentHeight > contentHeight) {
            moveContentTo(parentHeight - contentHeight);
        } else {
            moveContentTo(getOverstepTop());
        }
    }

    public void scheduleAutoSettle() {
        // Removing first restarts the 600 ms delay on repeated calls instead of stacking runs.
        removeCallbacks(settleRunnable);
        postDelayed(settleRunnable, 600);
    }

    private void autoSettle() {
        // 内容仍在底部之外时延迟回位，否则回到默认位置
        if (contentContainer != null && contentContainer.getTop() == getHeight()) {
            scheduleAutoSettle();
        } else {
            collapseToShowHeight();
        }
    }

    private void settleAfterAnimation() {
        if (contentContainer != null && contentContainer.getTop() == getHeight()) {
            scheduleAutoSettle();
        } else {
            restoreDefaultPosition();
        }
    }

    public void showTemporarily(final int closeDelay) {
        // closeDelay is in seconds; with 3 the panel shows its default height 1 s after the call
        // and shrinks to the min height 3 s later.
        if (closeDelay <= 0) {
            return;
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                collapseToShowHeight();
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        expandToMinHeight();
                    }
                }, closeDelay * 1000);
            }
        }, 1000);
    }
    /**
     * 延迟重算高度后回到默认位置
     */
    public void updateAndAutoSettle(View anchorView) {
        if (!laidOut) return;
        // Posted on the anchor view with 50 ms delay so pending layout of the changed content
        // finishes before heights are read.
        anchorView.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateHeights();
                autoSettle();
            }
        }, 50);
    }

    /**
     * 清除暂存的曝光状态并重新计算曝光
     */
    public void refreshExposure() {
        post(new Runnable() {
            @Override
            public void run() {
                // Drops stashed flags without applying them, so current ItemState is kept and only
                // new changes at the container's actual top are reported.
                if (savedItemFlags != null) {
                    savedItemFlags.clear();
                }
                if (contentContainer != null) {
                    exposeVisibleItems(contentContainer.getTop());
                }
            }
        });
    }

    /**
     * 延迟重算高度后执行 runnable
     */
    public void postThen(View anchorView, final Runnable runnable) {
        if (!laidOut) return;
        // Same 50 ms re-measure as updateAndAutoSettle, then runs the caller's task instead of
        // settling.
        anchorView.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateHeights();
                runnable.run();
            }
        }, 50);
    }

    /**
     * 以动画方式将目标view的高度变为其测量高度，结束后重算高度并回位
     * @param target 目标view
     */
    public void animateHeightChange(final View target) {
        if (target == null || !laidOut) {
            return;
        }
        final int startHeight = target.getHeight();
        // Measures at the current width with an unspecified height (spec 0) to get the height the
        // view wants.
        target.measure(MeasureSpec.makeMeasureSpec(target.getWidth(), MeasureSpec.EXACTLY), 0);
        final int endHeight = target.getMeasuredHeight();
        if (startHeight == endHeight) {
            return;
        }
        // Cancelling also ends the earlier animation, whose end listener still posts its own
        // settle.
        if (heightAnimator != null && heightAnimator.isRunning()) {
            heightAnimator.cancel();
        }
        animStartHeight = startHeight;
        heightAnimator = ValueAnimator.ofInt(startHeight, endHeight);
        heightAnimator.setDuration(200);
        heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                // Growth gives a negative delta that raises currentTop; going from 200 to 260
                // lifts it 60 px in total, so onLayout moves the content up while it grows,
                // stopping at 0.
                int delta = animStartHeight - value;
                currentTop += delta;
                if(currentTop < 0) {
                    currentTop = 0;
                }
                animStartHeight = value;
                target.getLayoutParams().height = value;
                target.requestLayout();
            }
        });
        heightAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Posted so that the last requested layout completes before heights are
                // recalculated.
                target.post(new Runnable() {
                    @Override
                    public void run() {
                        updateHeights();
                        settleAfterAnimation();
                    }
                });
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        heightAnimator.start();
    }

    /**
     * 延迟 50ms 重算高度，高度变化时回位
     * @param target 用于投递任务的 View
     */
    public void postSettleCheck(View target) {
        if (target == null || !laidOut) {
            return;
        }
        // Removing first debounces repeated calls on the same target into one check 50 ms after
        // the last.
        target.removeCallbacks(recalcRunnable);
        target.postDelayed(recalcRunnable, 50);
    }

    /**
     * 清除指定视图的组绑定
     * @param contentView 要清除分组的视图
     */
    public void removeBinding(View contentView) {
        if (groupBindings != null) {
            groupBindings.remove(contentView);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered only while attached; onDetachedFromWindow removes it again.
        getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    @Override
    public void onClick(View v) {
        // The scroll-bottom view, clickable only while the mask shows, shrinks the panel to its
        // min height.
        switch (v.getId()) {
            case R.id.iv_scroll_bottom:
                expandToMinHeight();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 如果是在冲突区域，则不拦截事件，交给上层处理
        if (ev.getY() < (currentTop + touchOffset) && ev.getAction() == MotionEvent.ACTION_DOWN) {
            return super.onInterceptTouchEvent(ev);
        }
        try {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                // Re-arms exposure state at the start of each gesture that can reach the drag
                // helper.
                restoreItemFlags();
            }
            if (mDragHelper != null) {
                return mDragHelper.shouldInterceptTouchEvent(ev);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // 布局后内容被重置到顶部时恢复偏移
        if (laidOut && contentContainer != null && contentContainer.getTop() == 0) {
            ViewCompat.offsetTopAndBottom(contentContainer, currentTop);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // 如果是在冲突区域，则不拦截事件，交给上层处理
        if (ev.getY() < (currentTop + touchOffset) && ev.getAction() == MotionEvent.ACTION_DOWN) {
            return super.onTouchEvent(ev);
        }
        try {
            if (mDragHelper != null) {
                mDragHelper.processTouchEvent(ev);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Consumes the gesture so the rest of its events keep reaching the drag helper.
        return true;
    }

    @Override
    public void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
        // Second chance for the case where bindViews ran before measurement; initialized becomes
        // true so this runs once.
        if (contentContainer != null && laidOut && isVisible && !initialized) {
            initialized = true;
            post(new Runnable() {
                @Override
                public void run() {
                    updateHeights();
                    initPosition();
                }
            });
        }
    }

    // --- Mask alpha ---

    private void setMaskAlpha(int top) {
        // The mask shows only above maskThreshold and above the show line. With threshold 300 and
        // top 150, alpha is 0.5; a top at or above 0 keeps it at 1. Fading applies only when the
        // content is taller than this layout.
        if (top < maskThreshold && top < getHeight() - showHeight) {
            float ratio = (float) top / maskThreshold;
            float alpha = 1.0F;
            float remaining = 1.0F - ratio;
            if (remaining > 0.0F && contentContainer.getHeight() > getHeight()) {
                if (!(remaining > 1.0F)) {
                    alpha = remaining;
                }
                backgroundView.setAlpha(alpha);
                foregroundView.setAlpha(alpha);
                scrollBottomView.setAlpha(alpha);
                if (!scrollBottomView.isClickable()) {
                    scrollBottomView.setClickable(true);
                }
            }
            // The listener hears only transitions, tracked by thresholdReached.
            if (scrollThresholdListener != null) {
                if (!thresholdReached) {
                    scrollThresholdListener.onThresholdChanged(true);
                }
                thresholdReached = true;
            }
        } else {
            // Outside the zone the mask is hidden and the scroll-bottom view stops taking clicks.
            backgroundView.setAlpha(0.0F);
            foregroundView.setAlpha(0.0F);
            scrollBottomView.setAlpha(0.0F);
            if (scrollBottomView.isClickable()) {
                scrollBottomView.setClickable(false);
            }
            if (scrollThresholdListener != null) {
                if (thresholdReached) {
                    scrollThresholdListener.onThresholdChanged(false);
                }
                thresholdReached = false;
            }
        }
    }

    public void setContentBackground(Drawable contentBackground) {
        // Before createContent the drawable is kept and applied when the container is inflated.
        if (contentContainer != null) {
            contentContainer.setBackground(contentBackground);
        } else {
            this.contentBackground = contentBackground;
        }
    }

    /**
     * 可见高度不超过默认展示高度时，通知滑动距离
     */
    public void setOnDefaultHeightChangeListener(DefaultHeightListener listener) {
        defaultHeightListener = listener;
    }

    @Deprecated
    public void setOnExposureItemListener(ExposureItemListener exposureListener) {
        exposureItemListener = exposureListener;
    }

    /**
     * 设置滚动超过遮罩阈值的监听
     */
    public void setOnScrollThresholdChangeListener(ScrollThresholdListener scrollThresholdListener) {
        this.scrollThresholdListener = scrollThresholdListener;
    }

    public void setOnTopChangeListener(TopChangeListener listener) {
        topChangeListener = listener;
    }

    public void setOverScroll(boolean overScrollEnabled) {
        // When false, dragging below the min line is pinned instead of damped.
        this.overScrollEnabled = overScrollEnabled;
    }

    public void setOverstepTopCount(int overstepTopCount) {
        // Count of leading children used by getOverstepTop.
        this.overstepCount = overstepTopCount;
    }

    public void setShowDefHeight(int showGravFlag) {
        // Sets both the initial layout type and the resting mode; expected values are 1, 2 and 3.
        showDefType = showGravFlag;
        defaultMode = showGravFlag;
    }

    /**
     * 默认展示高度额外增加的偏移量
     */
    public void setShowDefItemOffset(int showDefItemOffset) {
        // Applied on the next updateHeights call.
        this.showDefItemOffset = showDefItemOffset;
    }

    /**
     * 默认展示高度包含的item数量
     */
    public void setShowMinItemCount(int showMinItemCount) {
        // Applied on the next updateHeights call; the initial value is 1.
        this.showMinItemCount = showMinItemCount;
    }

    public void setShowMinItemOffset(int showMinItemOffset) {
        this.showMinItemOffset = showMinItemOffset;
    }

    /**
     * 设置首页顶部的偏移量
     *
     * @param offset
     */
    public void setTouchOffset(int offset) {
        // The delta is recomputed only when an earlier nonzero offset is replaced; the first
        // change from 0 is stored silently.
        boolean change = touchOffset != 0 && touchOffset != offset;
        touchOffset = offset;
        if (change) {
            // Prefers the last target top, since currentTop may still be mid-animation; a target
            // of 0 falls back to currentTop.
            int actualTop = targetTop == 0 ? currentTop : targetTop;
            updateScrollDelta(getHeight() - actualTop);
        }
    }

    // --- Inner types ---

    public interface DefaultHeightListener {
        /**
         * Receives the visible height minus touchOffset while it does not exceed the show height.
         */
        void onDefaultHeightChanged(int scrollDelta);
    }

    public interface ExposureItemListener {
        /**
         * Receives the ViewGroup at the visible edge and how many of its pixels show.
         */
        void onExpose(View content, int offset);
    }

    public interface ExposureListener {
        /**
         * item曝光状态变化时回调
         * @param params 曝光参数
         * @param position item index
         */
        void onExposureItem(ExposureParams params, int position);
    }

    public interface ScrollThresholdListener {
        /**
         *
         * @param reached = true,说明已经滚动到超过指定区域
         *                = false,说明未滚动超过指定区域
         */
        void onThresholdChanged(boolean reached);
    }

    public interface TopChangeListener {
        /**
         * Receives the min-line top when it exceeds maskThreshold.
         */
        void onTopChange(int offsetTop);
    }
}
