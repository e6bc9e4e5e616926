/*
 * Builds one centred TextView tab for each adapter page, titled with the page title, and keeps the
 * selected flag of the tabs in step with the pager. A tab tap turns the pager to that page and a
 * page change from swiping re-marks the tabs, so the two directions share the one markSelected
 * pass. setViewPager must run first; until then tab taps do nothing.
 */
package cn.belvivo.taxi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * The tab row over the taxi confirm panel's car types: one tab per page of the pager (its title),
 * the current page's tab selected; tapping a tab turns the pager to it.
 */
public class SlidingTabLayout extends LinearLayout {

    private ViewPager viewPager;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        // Old tabs are dropped first, so calling this again rebuilds the row rather than appending
        // to it.
        removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // A pager without an adapter gives an empty row.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(24, 12, 24, 12);
            // The loop variable is copied into a final local so that each click lambda keeps its
            // own index.
            final int index = i;
            tab.setOnClickListener(v -> setCurrentTab(index));
            addView(tab, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        markSelected(pager.getCurrentItem());
        // Swipes change the page without a tab tap, so this listener moves the selection along.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markSelected(position);
            }
        });
    }

    public void setCurrentTab(int index) {
        // Ignores taps before a pager is set and indexes outside the tab row.
        if (viewPager != null && index >= 0 && index < getChildCount()) {
            viewPager.setCurrentItem(index);
            // Marks the tab directly as well, since the pager reports no page change when it is
            // already on that page.
            markSelected(index);
        }
    }

    private void markSelected(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
        }
    }
}
