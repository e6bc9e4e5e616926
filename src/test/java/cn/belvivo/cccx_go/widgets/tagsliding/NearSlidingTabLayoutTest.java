/*
 * Builds the tab layout over a pager whose adapter supplies only titles, one long and one of two
 * characters, with wrap-content default tab params. It then compares the widths stored in the
 * layout params of the first two tabs. If the check fails, the assertion message prints both
 * widths.
 */
package cn.belvivo.cccx_go.widgets.tagsliding;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/**
 * Tabs sized to their titles each keep their own width: a longer title gives a wider tab.
 */
@RunWith(RobolectricTestRunner.class)
public class NearSlidingTabLayoutTest {

    @Test
    public void eachTabKeepsTheWidthOfItsOwnTitle() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        NearSlidingTabLayout tabs = new NearSlidingTabLayout(activity);
        tabs.setDefaultLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ViewPager pager = new ViewPager(activity);
        pager.setAdapter(new Titles("美食与周末的山里", "全部"));

        tabs.setViewPager(pager);

        // Each width is read from that tab's own layout params, so tabs sharing one params object
        // would report the same width and fail here.
        int first = tabs.getTabContainer().getChildAt(0).getLayoutParams().width;
        int second = tabs.getTabContainer().getChildAt(1).getLayoutParams().width;
        assertTrue(first + " > " + second, first > second);
    }

    private static class Titles extends PagerAdapter {
        private final String[] titles;

        /**
         * Keeps the varargs array as given. getPageTitle indexes it directly, so a position past
         * the end throws.
         */
        Titles(String... titles) {
            this.titles = titles;
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }
}
