/*
 * Pager adapter that serves a fixed list of search result fragments. The caller's list is kept by
 * reference, so getItem and getCount read whatever it holds at call time. Page titles come from
 * string resources chosen by position: 0 location, 1 content, 2 user, 3 topic, 4 post. Any other
 * position, for example 5 or -1, gets the "all" title.
 */
package cn.belvivo.cccx_go.pages.search.result;

import android.content.Context;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.pages.search.result.page.BaseSearchResultFragment;

import java.util.List;

public class SearchResultAdapter extends FragmentPagerAdapter {
    Context context;
    List<BaseSearchResultFragment> pages;

    /**
     * pages is indexed directly by position; getItem throws IndexOutOfBoundsException for a
     * position outside 0..size-1.
     */
    public SearchResultAdapter(FragmentManager fm, Context context, List<BaseSearchResultFragment> pages) {
        super(fm);
        this.context = context;
        this.pages = pages;
    }

    @Override
    public Fragment getItem(int position) {
        return pages.get(position);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Example: position 3 resolves to R.string.go_search_topic and returns that localized
        // string through context.
        switch (position) {
            case -1:
                return getTitleText(position, R.string.go_search_all);
            case 0:
                return getTitleText(position, R.string.go_search_location);
            case 1:
                return getTitleText(position, R.string.go_search_content);
            case 2:
                return getTitleText(position, R.string.go_search_user);
            case 3:
                return getTitleText(position, R.string.go_search_topic);
            case 4:
                return getTitleText(position, R.string.go_search_post);
            default:
                return getTitleText(position, R.string.go_search_all);
        }
    }

    private String getTitleText(int position, int strRes) {
        return context.getString(strRes);
    }
}
