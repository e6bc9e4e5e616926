/*
 * Hosts one content child that the user drags up and down inside this FrameLayout, and marginTop
 * is the child's top offset from this view's top. The flow starts in onAttachedToWindow, which
 * builds the ViewDragHelper and hides the child, then posts initLayout and placeContent so they
 * run once sizes are known. During a drag, clampDragTop limits each move and onTopPositionChanged
 * records marginTop and notifies listeners. On release, onDragReleased projects the fling, snaps
 * to the nearest DragAdsorb point and animates there through computeScroll. Every onLayout
 * re-clamps marginTop and shifts the child back to it.
 */
package cn.belvivo.autodrive.widget.drag;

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

import cn.belvivo.common.travel.widget.drag.DragAdsorb;
import cn.belvivo.common.travel.widget.drag.DragScrollView;
import cn.belvivo.common.travel.widget.drag.VisibilityCallback;
import cn.belvivo.common.travel.widget.drag.VisibilityChangeCallHelp;
import androidx.customview.widget.ViewDragHelper;

public class AutoDragScrollView extends FrameLayout {
    protected ViewDragHelper dragHelper;
    protected ViewGroup contentView;
    /**
     * Current top of the content child relative to this view; larger values show less of the
     * content.
     */
    protected int marginTop;
    protected int contentHeight;
    /**
     * How many leading children of the content make up the default and the minimum visible
     * heights; see updateShowHeights.
     */
    protected int defShowCount, minShowCount;
    protected int defShowHeight;
    protected int minShowHeight;
    /**
     * Extra pixels added to defShowHeight, and below to minShowHeight, when the stop positions are
     * worked out.
     */
    protected int defShowExtra;
    protected int minShowExtra;
    /**
     * Null means over-scroll follows isBelowMinHeight; a non-null value forces it on or off.
     */
    protected Boolean overScroll;
    protected DragScrollView.OnTopChangeListener topChangeListener;
    protected DragScrollView.OnHeightChangeListener heightChangeListener;
    protected DragScrollView.OnShowHeightChangeListener showHeightChangeListener;
    protected VisibilityCallback visibilityCallback;
    protected DragScrollView.InitHeightCallbackListener initHeightCallbackListener;
    private DragScrollView.AdsorbStatusChangeListener adsorbStatusChangeListener;
    protected ViewGroup exposureView;
    protected boolean placed;
    protected boolean disableScroll;
    protected DragAdsorb dragAdsorb;
    /**
     * When above zero, caps how far one drag step may move the content; zero or less means no cap.
     */
    private int maxScrollDistance;
    /**
     * Subtracted from every shown height reported to listeners and added to the touch threshold in
     * onTouchEvent.
     */
    private int touchOffset;
    private boolean ignoreMinHeight;
    private boolean limitMinHeight = true;

    public AutoDragScrollView(@NonNull Context context) {
        super(context);
    }

    public AutoDragScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoDragScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Runs once, posted after attach, so getHeight is known; it starts the content at the default
     * shown height, clamped, and only then makes it visible.
     */
    private void placeContent() {
        int top = getHeight() - getDefExtraShowHeight();
        Logger.log("onViewPositionChanged", "toptoptoptoptoptoptoptoptoptoptop:" + top);
        marginTop = clampTop(top);
        placed = true;
        // The offset is relative to the child's current top, which the layout pass has just set
        // back to its laid-out position.
        ViewCompat.offsetTopAndBottom(contentView, marginTop);
        contentView.setVisibility(VISIBLE);

        Logger.log("onViewPositionChanged", "mMarginTopmMarginTopmMarginTopmMarginTopmMarginTop:" + marginTop);
    }

    /**
     * Walks the whole view tree under view depth first and hands this container to every
     * DragParentAware it finds.
     */
    private void setDragScrollView(View view) {
        if (view == null) {
            return;
        }

        if (view instanceof DragParentAware) {
            ((DragParentAware) view).bindParent(AutoDragScrollView.this);
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View childView = viewGroup.getChildAt(i);
                setDragScrollView(childView);
            }
        }
    }

    protected int clampTop(int top) {
        return clampTopLimited(top, false);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        try {
            // continueSettling advances the smoothSlideViewTo animation one frame; invalidating
            // again keeps frames coming until it returns false.
            if (dragHelper != null && dragHelper.continueSettling(true)) {
                invalidate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected int clampTopLimited(int top, boolean isClickFromAdsorb) {
        return clampTopRange(top, isClickFromAdsorb, true);
    }

    /**
     * Height 1000 and contentHeight 600 give minTop 400, content fully shown and bottom-aligned;
     * with maxTop 800, a top of 900 becomes 800 and 300 becomes 400. The floor is applied last, so
     * it wins if maxTop is ever below minTop.
     */
    protected int clampTopRange(int top, boolean isClickFromAdsorb, boolean useMinLimit) {
        if (useMinLimit) {
            int maxTop = getMaxTop(isClickFromAdsorb);
            if (top > maxTop) {
                top = maxTop;
            }
        }

        int minTop = getMinTop();
        if (top < minTop) {
            top = minTop;
        }

        return top;
    }

    /**
     * Called by ViewDragHelper for each move; it also marks the visibility callback as touched,
     * which onDragReleased clears.
     */
    protected int clampDragTop(@NonNull View child, int top, int dy) {
        getVisibilityCallback().setTouch(true);
        if (disableScroll) {
            return child.getTop();
        }
        // The lowest allowed top keeps the minimum height plus its extra on screen, but never more
        // than the whole content.
        int minShowHeightWithExtra = Math.min(getMinExtraShowHeight(), contentHeight);
        int maxTop = getHeight() - minShowHeightWithExtra;
        if (top > maxTop) {
            // With over-scroll on, the content follows only 40% of the finger past the bottom
            // stop: dy 50 moves it 20 pixels.
            return isOverScrollEnabled() ? child.getTop() + (int) (dy * 0.4F) : maxTop;
        }

        int minTop = getHeight() - contentHeight;
        if (top < minTop) {
            return minTop;
        }

        // This step cap is checked only after the range checks, so a capped move may still land
        // beyond those limits.
        int v = Math.abs(dy);
        if (maxScrollDistance > 0 && v > maxScrollDistance) {
            return dy > 0 ? child.getTop() + maxScrollDistance : child.getTop() - maxScrollDistance;
        }

        return top;
    }

    /**
     * The child must use MarginLayoutParams, or the cast throws; GONE children count as zero.
     */
    public int getChildHeightWithMargin(View child) {
        if (child.getVisibility() == View.GONE) {
            return 0;
        }
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
        return child.getHeight() + lp.topMargin + lp.bottomMargin;
    }

    public int getContentHeight() {
        return contentHeight;
    }

    public int getCurrentHeight() {
        return getHeight() - marginTop;
    }

    public int getDefExtraShowHeight() {
        return defShowHeight + defShowExtra;
    }

    public int getDefShowHeight() {
        return getDefExtraShowHeight() - touchOffset;
    }

    public int getDefaultTop() {
        return clampTop(getHeight() - getDefExtraShowHeight());
    }

    public int getMarginTop() {
        return marginTop;
    }

    protected int getMinExtraShowHeight() {
        return minShowHeight + minShowExtra;
    }

    public int getMinTop() {
        return getHeight() - contentHeight;
    }

    public VisibilityCallback getVisibilityCallback() {
        if (visibilityCallback == null) {
            visibilityCallback = new VisibilityChangeCallHelp();
        }
        return visibilityCallback;
    }

    /**
     * Chooses which show height sets the bottom stop. When the default and minimum heights are
     * equal, it uses the minimum plus its extra if no DragAdsorb is set, otherwise the default
     * plus extra for adsorb clicks and the bare minimum for others; when they differ, adsorb
     * clicks use the minimum plus extra and others the bare minimum.
     */
    public int getMaxTop(boolean isClickFromAdsorb) {
        int minHeight = (defShowHeight == minShowHeight)
                ? (dragAdsorb == null ? getMinExtraShowHeight() : (isClickFromAdsorb ? getDefExtraShowHeight() : minShowHeight))
                : (isClickFromAdsorb ? getMinExtraShowHeight() : minShowHeight);
        return getHeight() - Math.min(minHeight, contentHeight);
    }

    /**
     * The exposure view, if set, is what the visibility callback watches instead of the content.
     */
    protected void initLayout() {
        getVisibilityCallback().init(this.exposureView == null ? contentView : this.exposureView, getHeight());
        contentHeight = contentView.getHeight();
        if (initHeightCallbackListener != null) {
            initHeightCallbackListener.onInitHeight();
        }

        updateShowHeights();
    }

    /**
     * Children 100, 120 and 80 high with defShowCount 2 and minShowCount 1 give defShowHeight 220
     * and minShowHeight 100. Sums of zero keep any height set directly, and if the minimum is
     * still zero it copies the default count, height and extra.
     */
    protected void updateShowHeights() {
        int tempDefHeight = 0, tmpMinHeight = 0;
        if (defShowCount != 0) {
            for (int i = 0; i < defShowCount; i++) {
                View child = contentView.getChildAt(i);
                if (child == null) {
                    continue;
                }
                tempDefHeight += getChildHeightWithMargin(child);
                if (i < minShowCount) {
                    tmpMinHeight += getChildHeightWithMargin(child);
                }
            }
        }
        if (tempDefHeight != 0) {
            defShowHeight = tempDefHeight;
        }
        if (tmpMinHeight != 0) {
            minShowHeight = tmpMinHeight;
        } else if (minShowHeight == 0) {
            minShowCount = defShowCount;
            minShowHeight = defShowHeight;
            minShowExtra = defShowExtra;
        }
    }

    protected void setupDragHelper() {
        // 0.2 is the touch-slop sensitivity; the child must be a ViewGroup or the cast throws.
        dragHelper = ViewDragHelper.create(this, 0.2f, new DragHelperCallback());
        dragHelper.setMinVelocity(1000);
        contentView = (ViewGroup) getChildAt(0);
        // Kept invisible until placeContent has moved it to its starting top, so it never shows at
        // top 0 first.
        contentView.setVisibility(INVISIBLE);
        setDragScrollView(contentView);
    }

    public boolean isBelowMinHeight() {
        // Reduces to minShowHeight being smaller than contentHeight.
        return getHeight() - Math.min(minShowHeight, contentHeight) != getHeight() - contentHeight;
    }

    protected boolean isOverScrollEnabled() {
        if (overScroll != null) {
            return overScroll;
        }
        return isBelowMinHeight();
    }

    /**
     * Runs after every layout pass because FrameLayout has just put the child back at its laid-out
     * top, which would otherwise lose the drag offset.
     */
    protected void applyLayoutPosition() {
        if (contentView == null) {
            return;
        }

        contentHeight = contentView.getHeight();
        updateShowHeights();

        // 根据业务策略决定是否允许落到 minHeight 之下
        if (ignoreMinHeight) {
            // No bottom stop here, so the content may sit lower than the minimum height; the
            // full-expansion floor still holds.
            marginTop = clampTopRange(marginTop, false, false);
        } else {
            marginTop = clampTopRange(marginTop, false, limitMinHeight);
        }
        ViewCompat.offsetTopAndBottom(contentView, marginTop);

        if (heightChangeListener != null) {
            heightChangeListener.onHeightChange(contentHeight);
        }
        if (showHeightChangeListener != null) {
            int top = getCurrentHeight() - touchOffset;
            showHeightChangeListener.onShowHeightChange(top);
        }
        if (topChangeListener != null) {
            topChangeListener.onTopChange(marginTop);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The child is read here, so it must already be added when the view is attached.
        setupDragHelper();
        post(new Runnable() {
            @Override
            public void run() {
                initLayout();
                placeContent();
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        try {
            if (e.getAction() == MotionEvent.ACTION_DOWN) {
                // Each new gesture starts by resetting item visibility state in the callback.
                getVisibilityCallback().resetItemVisibility();
            }
            if (dragHelper != null) {
                return dragHelper.shouldInterceptTouchEvent(e);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        applyLayoutPosition();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // With no height limit the FrameLayout measurement is kept as is.
        if (heightMode == MeasureSpec.UNSPECIFIED) {
            return;
        }
        if (getChildCount() > 0) {
            View child = getChildAt(0);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // let the content take as much height as it needs
            int heightSpec = MeasureSpec.makeMeasureSpec(536870911, MeasureSpec.AT_MOST);
            int widthSpec = ViewGroup.getChildMeasureSpec(widthMeasureSpec, 0, lp.width);
            child.measure(widthSpec, heightSpec);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // A press above the visible content top goes to FrameLayout handling instead of starting a
        // drag.
        if (e.getY() < marginTop + touchOffset) {
            if (e.getAction() == MotionEvent.ACTION_DOWN) {
                return super.onTouchEvent(e);
            }
        }

        try {
            if (dragHelper != null) {
                dragHelper.processTouchEvent(e);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Other events are always consumed so the rest of the gesture reaches this view.
        return true;
    }

    protected class DragHelperCallback extends ViewDragHelper.Callback {
        @Override
        public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
            return clampDragTop(child, top, dy);
        }

        @Override
        public void onViewPositionChanged(
                @NonNull View changedView, int left, int top, int dx, int dy) {
            onTopPositionChanged(changedView, left, top, dx, dy);
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            onDragReleased(releasedChild, xvel, yvel);
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return getDragRange(child);
        }

        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            return canCaptureView(child, pointerId);
        }
    }

    protected int getDragRange(View child) {
        // Any positive range lets ViewDragHelper treat the child as vertically draggable when it
        // checks touch slop.
        return 1;
    }

    protected boolean canCaptureView(@NonNull View child, int pointerId) {
        // Only the first child, the content, can be dragged.
        return getChildAt(0) ==  child;
    }

    protected void onTopPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
        marginTop = top;

        Logger.log("onViewPositionChanged", marginTop + "");

        if (topChangeListener != null) {
            topChangeListener.onTopChange(top);
        }

        getVisibilityCallback().itemVisibilityChange(top);
    }

    protected void onDragReleased(@NonNull View releasedChild, float xvel, float yvel) {
        getVisibilityCallback().setTouch(false);
        // The release velocity projects the landing point: top 500 and yvel 1200 give 700, then
        // clamped as usual.
        int tempMarginTop = clampTop((int) (marginTop + yvel / 6f));

        // Snapping runs only for a projected top of zero or more unless DragAdsorb allows negative
        // tops; otherwise the projected top is used directly.
        if (dragAdsorb != null && (tempMarginTop >= 0 || dragAdsorb.isNegativeTop())) {
            int closestDistance = Integer.MAX_VALUE;
            int finalValue = tempMarginTop;
            for (DragAdsorb.AdsorbInfo adsorbInfo : dragAdsorb.getAdsorbInfoList()) {
                int value;
                // Codes: -1 minimum shown height plus extra, -2 default plus extra, -3 top 0, -4
                // fully expanded; any other value is a shown height counted up from the bottom.
                if (adsorbInfo.getValue() == -1) {
                    value = getHeight() - getMinExtraShowHeight();
                } else if (adsorbInfo.getValue() == -2) {
                    value = getHeight() - getDefExtraShowHeight();
                } else if (adsorbInfo.getValue() == -3) {
                    value = 0;
                } else if (adsorbInfo.getValue() == -4) {
                    value = getMinTop();
                } else {
                    value = getHeight() - adsorbInfo.getValue();
                }
                value = clampTop(value);
                int distance = Math.abs(tempMarginTop - value);
                // Strict less-than means that when two points are equally close, the first in the
                // list wins.
                if (distance < closestDistance) {
                    closestDistance = distance;
                    finalValue = value;
                }
            }
            tempMarginTop = finalValue;
            animateToTop(tempMarginTop);
        } else {
            animateToTop(tempMarginTop);
        }
    }

    /**
     * Starts a settle animation that computeScroll drives; the listener gets the target shown
     * height at once, not at the end.
     */
    public void animateToTop(int top) {
        if (dragHelper == null) {
            return;
        }

        Logger.log("onTopChangeListener14", marginTop + "");
        if (dragHelper.smoothSlideViewTo(contentView, 0, top)) {
            ViewCompat.postInvalidateOnAnimation(contentView);
            postInvalidate();
        }

        if (showHeightChangeListener != null) {
            int height = getHeight() - top - touchOffset;
            showHeightChangeListener.onShowHeightChange(height);
        }

        if (adsorbStatusChangeListener != null) {
            // Status uses the same codes as the adsorb list, checked in this order; a top matching
            // none of them reports nothing.
            int status = 0;
            if (top == (getHeight() - getMinExtraShowHeight())) {
                status = -1;
            } else if (top == (getHeight() - getDefExtraShowHeight())) {
                status = -2;
            } else if (top == getMinTop()){
                status = -4;
            } else if (top <= 0) {
                status = -3;
            }

            if (status != 0) {
                final int statusCode = status;
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Logger.log("DRAGxxxxxxxxxxxx", "22222222222222:" + statusCode);
                        // The listener is read when the delayed task runs, so clearing it within
                        // the 1000 ms delay drops the report.
                        DragScrollView.AdsorbStatusChangeListener listener = adsorbStatusChangeListener;
                        if (listener != null) {
                            listener.onStatusChange(statusCode);
                        }
                    }
                }, 1000);
            }
        }
    }

    public void setAdsorbStatusChangeListener(DragScrollView.AdsorbStatusChangeListener adsorbStatusChangeListener) {
        this.adsorbStatusChangeListener = adsorbStatusChangeListener;
    }

    public void setDefShowCount(int defShowCount) {
        this.defShowCount = defShowCount;
    }

    public void setDefShowHeight(int defShowHeight) {
        this.defShowHeight = defShowHeight;
    }

    public void setDisableScroll(boolean disableScroll) {
        this.disableScroll = disableScroll;
    }

    public void setDragAdsorb(DragAdsorb dragAdsorb) {
        this.dragAdsorb = dragAdsorb;
    }

    public void setExposureView(ViewGroup exposureView) {
        this.exposureView = exposureView;
    }

    public void setIgnoreMinHeight(boolean ignoreMinHeight) {
        this.ignoreMinHeight = ignoreMinHeight;
    }

    public void setInitHeightCallbackListener(DragScrollView.InitHeightCallbackListener initHeightCallbackListener) {
        this.initHeightCallbackListener = initHeightCallbackListener;
    }

    public void setLimitMinHeight(boolean limitMinHeight) {
        this.limitMinHeight = limitMinHeight;
    }

    public void setMaxScrollDistance(int maxScrollDistance) {
        this.maxScrollDistance = maxScrollDistance;
    }

    public void setMinShowCount(int minShowCount) {
        this.minShowCount = minShowCount;
    }

    public void setMinShowHeight(int minShowHeight) {
        this.minShowHeight = minShowHeight;
    }

    public void setOnHeightChangeListener(DragScrollView.OnHeightChangeListener heightChangeListener) {
        this.heightChangeListener = heightChangeListener;
    }

    public void setOnShowHeightChangeListener(DragScrollView.OnShowHeightChangeListener showHeightChangeListener) {
        this.showHeightChangeListener = showHeightChangeListener;
    }

    public void setOnTopChangeListener(DragScrollView.OnTopChangeListener topChangeListener) {
        this.topChangeListener = topChangeListener;
    }

    public void setOverScroll(Boolean overScroll) {
        this.overScroll = overScroll;
    }

    public void setShowExtraHeight(int extraHeight) {
        this.defShowHeight = extraHeight;
    }

    /**
     * Listeners get the new shown height immediately, without waiting for a layout pass.
     */
    public void setTouchOffset(int touchOffset) {
        this.touchOffset = touchOffset;
        if (showHeightChangeListener != null) {
            int height = getCurrentHeight() - touchOffset;
            showHeightChangeListener.onShowHeightChange(height);
        }
    }

    public void setVisibilityCallback(VisibilityCallback visibilityCallback) {
        this.visibilityCallback = visibilityCallback;
    }

    /**
     * Counts take effect at the next updateShowHeights, which runs in initLayout and every layout
     * pass.
     */
    public void setDefShowCount(int defShowCount, int extraHeight) {
        this.defShowCount = defShowCount;
        this.defShowExtra = extraHeight;
    }

    public void setMinShowCount(int minShowCount, int extraHeight) {
        this.minShowCount = minShowCount;
        this.minShowExtra = extraHeight;
    }
}
