/*
 * A SlidingTabLayout that supplies a TagSlidingView as its tab container and prepares dp-based
 * padding bounds at construction. setDynamicPadding moves each tab's text bottom padding between
 * the minimum and maximum bounds.
 */
package cn.belvivo.cccx_go.widgets.tagsliding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import cn.belvivo.cccx_go.widgets.slidingtab.SlidingTabLayout;
import cn.belvivo.common.utils.ViewUtil;

public class TagSlidingLayout extends SlidingTabLayout {

    public interface OnShowStateChangeListener {
    }

    private int scrollState = 0;
    private int touchState = 0;
    private OnShowStateChangeListener showStateListener;
    private int hiddenOffset;
    private int minPadding;
    private int maxPadding;
    private int basePadding;
    private boolean animated = true;

    public TagSlidingLayout(Context context) {
        super(context);
        initDimens(context);
    }

    public TagSlidingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDimens(context);
    }

    public TagSlidingLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDimens(context);
    }

    /**
     * Called after each super constructor, so the values exist only once construction finishes.
     * Each dp value is converted to pixels through ViewUtil.
     */
    private void initDimens(Context context) {
        hiddenOffset = -ViewUtil.dpToPx(34f);
        basePadding =  0;
        minPadding =  ViewUtil.dpToPx(7f);
        maxPadding =  ViewUtil.dpToPx(11f);
    }

    @Override
    protected void createTabContainer(Context context) {
        // getSlidingTabView and setDynamicPadding cast tabView back to TagSlidingView, relying on
        // this override.
        tabView = new TagSlidingView(context);
    }

    public TagSlidingView getSlidingTabView() {
        return (TagSlidingView) tabView;
    }

    public int getCurrentTouchState() {
        return this.touchState;
    }

    private void setDynamicPadding(float percent) {
        // Linear interpolation between the bounds. Example: at density 2, percent 0.5 gives 14 +
        // (22 - 14) × 0.5 = 18px. Every child must be a ViewGroup for the cast below.
        float p = minPadding + (maxPadding - minPadding) * percent;
        TagSlidingView tabContainer = (TagSlidingView) getTabContainer();
        int childCount = tabContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            //child改变padding使 child可以跟视图一块移动
            tabContainer.getTabTextView((ViewGroup) tabContainer.getChildAt(i)).setPadding(0, 0, 0, (int) p);
        }
    }

    public void setOnShowStateChangeListener(OnShowStateChangeListener listener) {
        this.showStateListener = listener;
    }
}
