/*
 * A horizontal scroll view that builds a row of tabs from a ViewPager adapter's page titles and
 * keeps that row scrolled to follow the pager. init creates the container through the overridable
 * createTabContainer, adds it, records the screen width and sets a 140dp default total width.
 * setViewPager clears old tabs, moves the shared page listener to the new pager and calls
 * populateTabs. Taps go through TabClickListener to setCurrentItem, and pager scroll events go
 * through TabPageChangeListener to scrollToTab. The custom layout, padding, layout params, text
 * size and width only affect tabs built later, so set them before setViewPager.
 */
package cn.belvivo.cccx_go.widgets.tagsliding;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belvivo.cccx_go.widgets.slidingtab.OnSlidingTabEventListener;
import cn.belvivo.common.utils.ViewUtil;

public class NearSlidingTabLayout extends HorizontalScrollView {
   /**
    * This field is protected so that a subclass's createTabContainer can assign a different
    * container. It must be set before init calls addView.
    */
   protected  NearSlidingTabView tabView;
    /**
     * 滚动的位置偏移
     */
    private int tabOffset;
    private ViewPager viewPager;
    protected float tabTextSize = 14;
    /**
     * SlidingTab的总宽度
     */
    int slidingTabWidth;
    private String logTag = "SlidingTabLayout";
    /**
     * Holds the last scroll state the pager reported. onPageSelected only acts when this is
     * SCROLL_STATE_IDLE.
     */
    private int pagerState;
    /**
     * 单个tab的宽度
     */
    int singleTabWidth;
    OnSlidingTabEventListener slidingTabListener;
    /**
     * A value of 0 means no custom layout, so populateTabs builds plain TextViews instead.
     */
    private int customTabLayoutId;
    private int customTabTextId;
    /**
     * Captured once in init and used to centre the selected tab. It is not refreshed on later size
     * changes.
     */
    private int screenWidth;
    private ViewGroup.LayoutParams defaultLayoutParams;
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;
    private OnCustomViewRenterListener customViewListener;
    private boolean smoothScroll;
    /**
     * A single final instance lets setViewPager remove exactly the listener it added to the
     * previous pager.
     */
    private final TabPageChangeListener pageChangeListener = new TabPageChangeListener();

    @SuppressLint("NewApi")
    public NearSlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // The other two constructors chain here, so init runs for every construction path.
        init(context);
    }


    public NearSlidingTabLayout(Context context) {
        this(context, null);
    }

    public NearSlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    protected void init(Context context) {

        // Must run before addView below, which adds tabView. It runs inside the super constructor
        // chain, so a subclass's own field initializers have not run yet.
        createTabContainer(context);

        setHorizontalScrollBarEnabled(false);

        // Example: at density 2 this gives 48px. scrollToTab replaces the value before it is used.
        tabOffset = (int) (24 * getResources().getDisplayMetrics().density);

        addView(tabView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        // An Activity context reads the display metrics from its window; any other context
        // falls back to the resource display metrics.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        } else {
            displaymetrics = getResources().getDisplayMetrics();
        }
        screenWidth = displaymetrics.widthPixels;

        setSlidingTabWidth(ViewUtil.dpToPx(140.0F));

        observeLayout();



    }

    /**
     * This is the hook that subclasses override to supply their own container for the tab row.
     */
    protected void createTabContainer(Context context) {
        tabView = new NearSlidingTabView(context);
    }

    /**
     * The listener is called only for tabs inflated from a custom layout, once per page index.
     */
    public void setOnCustomViewRenterListener(OnCustomViewRenterListener customViewRenterListener) {
        this.customViewListener = customViewRenterListener;
    }

    /**
     * define custom tab view
     *
     * @param layoutId     layout id of a tab
     * @param tabTextViewId id of the TextView inside the tab layout
     */
    public void setCustomTabView(int layoutId, int tabTextViewId) {
        // Set both values together: a nonzero layoutId makes populateTabs inflate that layout and
        // look up tabTextViewId inside it.
        this.customTabLayoutId = layoutId;
        this.customTabTextId = tabTextViewId;
    }

    public void setSmoothScroll(boolean smoothScroll) {
        this.smoothScroll = smoothScroll;
    }

    private void observeLayout(){
      getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        // The view is invalidated after every global layout, so drawing is redone once tab sizes
        // are known.
        NearSlidingTabLayout.this.postInvalidate();
      }
	});
}
    
    /**
     * 绑定ViewPager并生成tab
     */
    public void setViewPager(ViewPager viewPager,int singleTabWidth) {
        // Clears earlier tabs so calling this again does not duplicate them; the page
        // listener is removed from the previous pager.
        tabView.removeAllViews();
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(pageChangeListener);
        }

        this.viewPager = viewPager;
        // The second argument is a tab count that setTabWidth divides slidingTabWidth by. Example:
        // 280px over 4 gives 70px per tab, and 0 throws ArithmeticException. It is applied before
        // populateTabs so createTabView reads the new width.
        setTabWidth(singleTabWidth);
        // A null pager leaves the row empty with no listener attached.
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(pageChangeListener);
            populateTabs();
        }
    }
    
    /**
     * 绑定ViewPager并生成tab
     */
    public void setViewPager(ViewPager viewPager) {
        tabView.removeAllViews();
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(pageChangeListener);
        }

        this.viewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(pageChangeListener);
            populateTabs();
        }
    }
    
    //addTabs
    @SuppressLint("NewApi")
    private void populateTabs() {

        // The pager must already have an adapter, because its count and titles are read
        // immediately.
        final PagerAdapter adapter = viewPager.getAdapter();
        // One listener is shared by all tabs; it finds the tapped tab's index by identity.
        final TabClickListener clickListener = new TabClickListener();
        for (int i = 0; i < adapter.getCount(); i++) {

            CharSequence title = adapter.getPageTitle(i);
            View tabView = null;
            TextView tabTextView = null;

            if (customTabLayoutId != 0) {
                tabView = LayoutInflater.from(getContext()).inflate(customTabLayoutId, this.tabView, false);
                tabTextView = (TextView) tabView.findViewById(customTabTextId);
                if (customViewListener != null) {
                    customViewListener.onCustomViewRender(tabView, i);
                }
            }
            // Used when no custom layout is set.
            if (tabView == null) {
                tabView = createTabView(getContext(), title);
            }
            // If the custom layout has no view with the text id but its root is a TextView, the
            // root is used as the label.
            if (tabTextView == null && TextView.class.isInstance(tabView)) {
                tabTextView = (TextView) tabView;
            }
            // tabTextView must be non-null by this point, so a custom layout has to contain the
            // text id or be a TextView itself.
            tabTextView.setText(title);

            tabView.setOnClickListener(clickListener);

            // Child index equals page index, and both TabClickListener and scrollToTab rely on
            // that.
            this.tabView.addView(tabView);
        }
    }

    @SuppressLint("NewApi")
    protected TextView createTabView(Context context, CharSequence title) {


        TextView textView = new TextView(context);

        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, tabTextSize);
        textView.setText(title);

        if (Build.VERSION.SDK_INT >= 11) {
            TypedValue tv = new TypedValue();
            getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, tv, true);
            textView.setBackgroundResource(tv.resourceId);
        }

        if (Build.VERSION.SDK_INT >= 14) {
            // setAllCaps 从 API 14 起可用
            textView.setAllCaps(true);
        }
        // Reads the normal color from the container, so setNormalTextColor must be called before
        // tabs are built.
        textView.setTextColor(getTabContainer().getNormalTextColor());
        textView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        // Example: with singleTabWidth 0, text measuring 60px and 10px padding on each side, the
        // tab is 80px wide.
        int tabWidth = singleTabWidth!=0 ? singleTabWidth : measureTextWidth(textView) + paddingLeft + paddingRight;
        // The default LayoutParams object is shared, so each tab takes its own copy before the width
        // is set: the tab row keeps LinearLayout params as given and copies any other kind on add.
        ViewGroup.LayoutParams layoutParams = getTabLayoutParams();
        if (layoutParams instanceof LinearLayout.LayoutParams) {
            layoutParams = new LinearLayout.LayoutParams((LinearLayout.LayoutParams) layoutParams);
        }
        layoutParams.width = tabWidth;
        textView.setLayoutParams(layoutParams);
        return textView;
    }

    /**
     * 测量textView中的text的宽度，以计算字体所占的宽度
     */
    private int measureTextWidth(TextView textView) {
        // makeMeasureSpec将大小和模式合成一个值
        int measureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        // The measure call sizes the view, but the returned width comes from Paint.measureText on
        // the text alone, which excludes padding, so the caller adds the padding.
        textView.measure(measureSpec, measureSpec);
        int measuredWidth = (int) textView.getPaint().measureText(textView.getText().toString());
        return measuredWidth;
    }

    /**
     * Applied only in createTabView, to tabs created after this call.
     */
    public void setDefaultTextPadding(int left,int top,int right,int bottom){
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
    }

    /**
     * 设置默认的TAB布局属性
     */
    public void setDefaultLayoutParams(ViewGroup.LayoutParams layoutParams){
        defaultLayoutParams = layoutParams;
    }

    /**
     * 获取默认的布局属性，子类可以重写此方法，以自己定义布局
     */
    protected ViewGroup.LayoutParams getTabLayoutParams(){
        // Created lazily as WRAP_CONTENT on both axes and then kept for reuse.
        if(defaultLayoutParams==null){
            defaultLayoutParams =  new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return defaultLayoutParams;
    }
    private class TabClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            // Linear search, so a tap costs time proportional to the tab count.
            for (int i = 0; i < NearSlidingTabLayout.this.tabView.getChildCount(); i++) {

                if (v == NearSlidingTabLayout.this.tabView.getChildAt(i)) {
                    /*检查是否要Lock*/
                    if (slidingTabListener == null || !slidingTabListener.onInterceptTabClick(i)) {
                        // The page changes only when there is no listener or the listener returns
                        // false; returning true blocks the change.
                        viewPager.setCurrentItem(i);
                    }

                    break;
                }

            }
        }

    }

    /**
     * 设置滚动的位置
     *
     * @param position       tab的下标
     * @param positionOffset 额外的水平偏移
     */

    @SuppressLint("NewApi")
    private void scrollToTab(int position, int positionOffset) {

        final int tabCount = tabView.getChildCount();

        // Out-of-range positions or an empty row leave the scroll position unchanged.
        if (tabCount == 0 || position < 0 || position >= tabCount) {
            return;
        }

        View selectedChild = tabView.getChildAt(position);

        if (selectedChild != null) {
            int extraOffset = 0;

            // Example: with a 1080px screen, a tab at left 400 that is 200 wide and offset 0,
            // tabOffset is 440 and the target is -40. HorizontalScrollView clamps a negative
            // target to 0.
            int xdistance = selectedChild.getLeft() + positionOffset;//the distance of moved
            int xSelected = selectedChild.getWidth();
            tabOffset = (int) ((screenWidth - xSelected) / 2.0F);
            // The first tab at rest is not centred; it stays aligned to its left edge.
            if (position > 0 || positionOffset > 0) {
                // 让选中的tab居中
                extraOffset -= tabOffset;
            }
            if(smoothScroll){
                smoothScrollTo(xdistance + extraOffset, 0);
            }else{
                scrollTo(xdistance + extraOffset, 0);
            }
        }
    }


    /**
     * 用于设置ViewPager页面切换的时候，标签滚动跟随
     *
     */
    private class TabPageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * @param position             : 当前的页面 偏移为0的时候返回
         * @param positionOffset       : 页面的偏移量，从0.0-1.0
         * @param positionOffsetPixels dragging的时候为间距
         */
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            // Applies the same bounds check as scrollToTab before the tab row is touched.
            final int tabCount = tabView.getChildCount();

            if (tabCount == 0 || position < 0 || position >= tabCount) {
                return;
            }

            // The page index and fractional offset are forwarded to the container before the
            // scroll view moves.
            tabView.setScrollPosition(position, positionOffset);

            View selectedChild = tabView.getChildAt(position);

            // Converts page progress to pixels. Example: an offset of 0.5 on a 200px tab gives
            // 100.
            int extraOffset = (selectedChild != null) ? (int) (positionOffset * selectedChild.getWidth()) : 0;

            scrollToTab(position, extraOffset);

        }

        @Override
        public void onPageScrollStateChanged(int state) {
            Log.d(logTag, "view pager state: " + state);
            pagerState = state;
        }

        @Override
        public void onPageSelected(int position) {
            // While dragging or settling, onPageScrolled already moves the tabs, so this branch
            // covers selections made while the pager is idle.
            if(pagerState==ViewPager.SCROLL_STATE_IDLE) {
                if (slidingTabListener != null) {
                }
                tabView.setScrollPosition(position, 0.0F);
                scrollToTab(position, 0);
            }

        }

    }

    public int getPagerState() {
        return pagerState;
    }

    /**
     * 按tab数量平分SlidingTab的总宽度，得到单个tab的宽度
     *
     * @param singleTabNum tab的数量
     */
    public void setTabWidth(int singleTabNum) {
      // Integer division truncates, so 281 over 4 gives 70. A count of 0 throws
      // ArithmeticException.
      setSingleTabWidth(slidingTabWidth / singleTabNum);	
    }

    /**
     * 设置SlidingTab 页卡的总宽度
     */
    public void setSlidingTabWidth(int slidingTabWidth) {
        this.slidingTabWidth = slidingTabWidth;

    }

    /**
     * 设置每个Tab的宽度
     */

    public void setSingleTabWidth(int singleTabWidth) {

        this.singleTabWidth = singleTabWidth;

    }

    /**
     * 设置文字颜色
     */
    public void setNormalTextColor(int textColor) {
        tabView.setNormalTextColor(textColor);
    }

    /**
     * 设置选中的颜色
     */
    public void setSelectTextColor(int textColor) {
        tabView.setSelectTextColor(textColor);
    }

    /**
     * 设置分隔线的颜色
     */
    public void setDividerColor(int triangleColor) {
        tabView.setDividerColor(triangleColor);
    }

    /**
     * 设置线条颜色
     */
    public void setLineColor(int lineColor) {
        tabView.setLineColor(lineColor);
    }

    /**
     * 设置SlidingTab的文字的大小
     */
    public void setTabTextSize(float tabTextSize) {
        // The size is in dip and is read only by createTabView, so it affects tabs built
        // afterwards.
        this.tabTextSize = tabTextSize;
    }

    /**
     * 获取SlidingTab的文字的大小
     */
    public float getTabTextSize() {
        return tabTextSize;
    }

    public NearSlidingTabView getTabContainer() {
        return tabView;
    }

    public int getSingleTabWidth() {
        return singleTabWidth;
    }


    public void setOnSlidingTabLayoutEventListener(OnSlidingTabEventListener listener) {
        slidingTabListener = listener;
    }

    /**
     * Implemented by callers to adjust each inflated custom tab view, given its page position.
     */
    public interface OnCustomViewRenterListener {
        void onCustomViewRender(View view, int position);
    }

}
