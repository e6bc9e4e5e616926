/*
 * Keeps the tab row and the pager on one selection. A tap goes through setCurrentTab, which turns
 * the pager, and the pager's page listener then calls updateSelection. updateSelection marks the
 * tabs and tells the listener, with currentTab as the state both paths share. setViewPager must
 * run first, since no tab exists before it.
 */
package cn.belvivo.poly.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.belvivo.poly.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tabs over a {@link ViewPager}, one per title: a tap turns the pager, turning the pager
 * selects the tab. Each tab is a {@code poly_confirm_tab_item} view (its title, and a badge the
 * page may fill), which {@link #getTabView(int)} hands out.
 */
public class CommonTabLayout extends HorizontalScrollView {

    private final LinearLayout tabsContainer;
    private final List<View> tabViews = new ArrayList<>();
    private ViewPager viewPager;
    private OnTabSelectListener listener;
    private int currentTab;

    /**
     * Kept as a field so setViewPager can take it off a previous pager; while a pager is attached,
     * it is what moves the selection after a tap.
     */
    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            updateSelection(position);
        }
    };

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        // One horizontal LinearLayout as wide as its tabs holds them all, so the scroll view
        // scrolls once they overflow.
        addView(tabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /** Builds one tab per title over the pager, whose pages are in the same order. */
    public void setViewPager(ViewPager pager, ArrayList<String> titles) {
        // Detaching first stops an earlier pager from still driving this selection.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        viewPager = pager;
        tabsContainer.removeAllViews();
        tabViews.clear();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < titles.size(); i++) {
            View tab = inflater.inflate(R.layout.poly_confirm_tab_item, tabsContainer, false);
            ((TextView) tab.findViewById(R.id.tv_tab_title)).setText(titles.get(i));
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the current tab only reports a reselect and leaves the pager where
                    // it is.
                    if (position == currentTab) {
                        if (listener != null) {
                            listener.onTabReselect(position);
                        }
                        return;
                    }
                    setCurrentTab(position);
                }
            });
            tabsContainer.addView(tab);
            tabViews.add(tab);
        }
        pager.addOnPageChangeListener(pageChangeListener);
        // currentTab starts at 0, so a pager on page 0 fires no onTabSelect here, while one on
        // page 2 fires onTabSelect(2).
        updateSelection(pager.getCurrentItem());
    }

    public void setCurrentTab(int position) {
        // Out-of-range positions are ignored, and so is every position before setViewPager has
        // built tabs.
        if (position < 0 || position >= tabViews.size()) {
            return;
        }
        // When the pager must move, the selection waits for onPageSelected; otherwise, as with no
        // pager attached, it is updated directly.
        if (viewPager != null && viewPager.getCurrentItem() != position) {
            viewPager.setCurrentItem(position);
        } else {
            updateSelection(position);
        }
    }

    /** The tab's view, or null when there is no such tab. */
    public View getTabView(int position) {
        return position >= 0 && position < tabViews.size() ? tabViews.get(position) : null;
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    private void updateSelection(int position) {
        // The listener hears only real changes, so selecting the same position again notifies
        // nothing.
        boolean changed = position != currentTab;
        currentTab = position;
        for (int i = 0; i < tabViews.size(); i++) {
            tabViews.get(i).setSelected(i == position);
        }
        if (changed && listener != null) {
            listener.onTabSelect(position);
        }
    }
}
