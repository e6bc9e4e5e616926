/*
 * Builds a HomeTab with four tabs over a ViewPager fed by a minimal PagerAdapter of empty views,
 * so the tab bar is tested apart from any real page. The intercept listener records the index it
 * was asked about and blocks indexes 2 and 3. A tap on tab 3 must still consult the listener but
 * leave the pager at 0. A tap on tab 1 must turn the pager and recolour the tab labels.
 */
package cn.belvivo.cccx_go.pages.main;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.belvivo.cccx_go.R;

import static org.junit.Assert.assertEquals;
import static testsupport.AppSteps.tap;

/**
 * The Go home's tab bar: a tab click goes through the home's intercept
 * listener (the home keeps a logged-out user off "发现" and "我的") before the pager turns, and the
 * page turned to selects its tab.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    @Test
    public void anInterceptedTabKeepsThePageAndAnotherTurnsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final ViewPager pager = new ViewPager(activity);
        // Four pages, one per tab; each page is a bare View added to and removed from the
        // container, and isViewFromObject compares by identity because the key object returned is
        // the view itself.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 4;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        // The last addTab argument is the tab's index, matching the pager positions 0 to 3.
        HomeTab homeTab = new HomeTab(activity);
        homeTab.addTab("首页", R.drawable.go_common_ic_home_normal, R.drawable.go_common_ic_home_select, 0)
                .addTab("推荐", R.drawable.go_common_ic_recommend_normal, R.drawable.go_common_ic_recommend_select, 1)
                .addTab("发现", R.drawable.go_ic_find_normal, R.drawable.go_common_ic_go_select, 2)
                .addTab("我的", R.drawable.go_common_ic_personal_normal, R.drawable.go_common_ic_personal_select, 3)
                .withType(HomeTab.Type.NORMAL)
                .bindViewPager(pager)
                .buildTabs();
        activity.setContentView(homeTab);
        // One-element array so the lambda can write the index it was asked about; -1 means the
        // listener has not been called.
        final int[] asked = {-1};
        homeTab.setOnTabLayoutInterceptEventListener(index -> {
            asked[0] = index;
            // Returning true blocks the switch, as the pager staying at 0 after the tab 3 tap
            // shows; only indexes 2 and 3 are blocked here.
            return index == 2 || index == 3;
        });

        // tabLayouts holds each tab's inner layout; the tap targets that layout's parent.
        tap(((View) homeTab.tabLayouts.get(3).getParent()));
        assertEquals(3, asked[0]);
        assertEquals(0, pager.getCurrentItem());

        tap(((View) homeTab.tabLayouts.get(1).getParent()));
        assertEquals(1, asked[0]);
        assertEquals(1, pager.getCurrentItem());
        // Child 1 of a tab layout is its label; the selected tab's text is expected in
        // go_color_00BB2C and an unselected one in go_color_AAAAB3.
        TextView selected = (TextView) homeTab.tabLayouts.get(1).getChildAt(1);
        TextView left = (TextView) homeTab.tabLayouts.get(0).getChildAt(1);
        assertEquals(activity.getColor(R.color.go_color_00BB2C), selected.getCurrentTextColor());
        assertEquals(activity.getColor(R.color.go_color_AAAAB3), left.getCurrentTextColor());
    }
}
