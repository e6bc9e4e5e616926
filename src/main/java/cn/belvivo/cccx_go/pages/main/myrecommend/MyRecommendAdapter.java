/*
 * Supplies a fixed list of fragments to a ViewPager and gives each tab a label with a count.
 * Positions 0, 1 and 2 use the content, topic and post labels with contentCount, topicCount and
 * postCount. The counts are package-private fields with no setter here, so code elsewhere in the
 * package assigns them. Tab titles are built on each getPageTitle call, so they use whatever the
 * counts are at that moment.
 */
package cn.belvivo.cccx_go.pages.main.myrecommend;

import android.content.Context;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import cn.belvivo.cccx_go.BaseFragmentGo;
import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.util.CountFormatter;

import java.util.List;

public class MyRecommendAdapter extends FragmentPagerAdapter {
    List<BaseFragmentGo> fragments;
    Context context;
    int contentCount, topicCount, postCount;

    public MyRecommendAdapter(FragmentManager fm, Context context, List<BaseFragmentGo> fragments) {
        super(fm);
        this.context = context;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String pageTitle;
        switch (position) {
            case 0:
                pageTitle = formatTitle(position, R.string.recommend_content, contentCount);
                break;
            case 1:
                pageTitle = formatTitle(position, R.string.recommend_topic, topicCount);
                break;
            case 2:
                pageTitle = formatTitle(position, R.string.recommend_post, postCount);
                break;
            // Any position beyond 2 reuses the content label and count.
            default:
                pageTitle = formatTitle(position, R.string.recommend_content, contentCount);
                break;
        }
        return pageTitle;

    }

    /**
     * Formats count with CountFormatter and inserts it into the string resource, which is expected
     * to hold one %s. A formatted "0" becomes an empty string, so a tab with nothing to count
     * shows only its label and no number.
     */
    private String formatTitle(int position, int resId, int count) {
        String countStr = CountFormatter.format(count);
        if (countStr != null && countStr.equals("0")) {
            countStr = "";
        }
        return String.format(context.getString(resId), countStr);
    }
}
