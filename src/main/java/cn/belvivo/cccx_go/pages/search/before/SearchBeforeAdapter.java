/*
 * Supplies the search-before pager with a caller-built list of BaseSearchFragmentV4 pages, one
 * page per list entry, and titles each tab from string resources by position.
 */
package cn.belvivo.cccx_go.pages.search.before;

import android.content.Context;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import cn.belvivo.cccx_go.R;

import java.util.List;

/**
 * 搜索前Adapter
 */
public class SearchBeforeAdapter extends FragmentPagerAdapter {
    Context context;

    /**
     * The caller's list itself is held, not a copy; page count and order follow it.
     */
    List<BaseSearchFragmentV4> fragments;

    public SearchBeforeAdapter(FragmentManager fm, Context context, List<BaseSearchFragmentV4> fragments) {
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
        // Positions 0 to 4 map to location, content, user, topic and post; -1 and every other
        // position, such as 5 in a six-page list, fall back to the all title.
        switch (position) {
            case -1:
                return resolveTitle(position, R.string.go_search_all);
            case 0:
                return resolveTitle(position, R.string.go_search_location);
            case 1:
                return resolveTitle(position, R.string.go_search_content);
            case 2:
                return resolveTitle(position, R.string.go_search_user);
            case 3:
                return resolveTitle(position, R.string.go_search_topic);
            case 4:
                return resolveTitle(position, R.string.go_search_post);
            default:
                return resolveTitle(position, R.string.go_search_all);
        }
    }

    /**
     * The position is not used; the title comes from the resource alone.
     */
    private String resolveTitle(int position, int titleRes) {
        return context.getString(titleRes);
    }
}
