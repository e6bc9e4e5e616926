package cn.belvivo.cccx_go.widgets.slidingtab;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import belvivo.sdk.basis.tool.utils.DeviceUtil;

/**
 * The Go pages' tab bar over a {@link ViewPager}: the pager's page titles in a row of tabs
 * ({@link SlidingTabView}, made by {@link #initTab}) that scrolls sideways when they are wider than the
 * bar. A tab clicked shows its page (unless the {@link OnSlidingTabEventListener} keeps the page as
 * it is); the current tab follows the pager.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    protected SlidingTabView tabView;
    protected int singleTabWidth;
    private ViewPager viewPager;
    private OnSlidingTabEventListener tabEventListener;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        initTab(context);
        if (tabView == null) {
            tabView = new SlidingTabView(context);
        }
        addView(tabView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /** Makes the row of tabs ({@link #tabView}) and sets its colours and text; the plain row by default. */
    protected void initTab(Context context) {
    }

    public void setSelectTextColor(int colorRes) {
        tabView.selectedTextColorRes = colorRes;
    }

    public void setNormalTextColor(int colorRes) {
        tabView.normalTextColorRes = colorRes;
    }

    /** The titles' size, in sp. */
    public void setTabTextSize(float textSize) {
        tabView.textSize = textSize;
    }

    /** The current tab's typeface. */
    public void setTypeface(Typeface typeface) {
        tabView.selectedTypeface = typeface;
    }

    /** The width of a tab: the screen's width shared among the tabs unless a bar sets its own. */
    public void setSingleTabWidth(int singleTabWidth) {
        this.singleTabWidth = singleTabWidth;
    }

    public int getSingleTabWidth() {
        return singleTabWidth;
    }

    /** Gives each tab the width. */
    public void setTabWidth(int tabWidth) {
        for (int i = 0; i < tabView.getChildCount(); i++) {
            View tab = tabView.getChildAt(i);
            tab.getLayoutParams().width = tabWidth;
            tab.requestLayout();
        }
    }

    public void setOnSlidingTabEventListener(OnSlidingTabEventListener listener) {
        this.tabEventListener = listener;
    }

    public void setViewPager(ViewPager viewPager) {
        PagerAdapter adapter = viewPager.getAdapter();
        setViewPager(viewPager, adapter == null ? 0 : adapter.getCount());
    }

    /** Shows the pager's first {@code tabCount} page titles as tabs and follows the pager. */
    public void setViewPager(final ViewPager viewPager, int tabCount) {
        this.viewPager = viewPager;
        PagerAdapter adapter = viewPager.getAdapter();
        CharSequence[] titles = new CharSequence[tabCount];
        for (int i = 0; i < tabCount; i++) {
            titles[i] = adapter == null ? null : adapter.getPageTitle(i);
        }
        setSingleTabWidth(DeviceUtil.getWidth() / Math.max(1, tabCount));
        tabView.currentPosition = viewPager.getCurrentItem();
        tabView.setTabs(titles, singleTabWidth, tabClickListener);
        setTabWidth(singleTabWidth);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                tabView.updateSelection(position, positionOffset);
                scrollToTab(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                tabView.updateSelection(position, 0);
                scrollToTab(position, 0);
            }
        });
    }

    private void scrollToTab(int position, float offset) {
        if (position < tabView.getChildCount()) {
            View tab = tabView.getChildAt(position);
            int left = tab.getLeft() + (int) (tab.getWidth() * offset);
            smoothScrollTo(left - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }

    private final OnClickListener tabClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            int index = (Integer) v.getTag();
            if (tabEventListener != null && tabEventListener.onInterceptTabClick(index)) {
                return;
            }
            if (viewPager != null) {
                viewPager.setCurrentItem(index);
            }
        }
    };
}
