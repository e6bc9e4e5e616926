/*
 * Supplies a pager with a fixed list of fragments and names the tabs. Position 0 gets the "want to
 * go" title, and every other position gets the "have been" title.
 */
package cn.belvivo.cccx_go.pages.myplace;

import android.content.Context;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import cn.belvivo.cccx_go.BaseFragmentGo;
import cn.belvivo.cccx_go.R;

import java.util.List;

public class MyPlaceAdapter extends FragmentPagerAdapter {

    Context context;
    List<BaseFragmentGo> pages;

    public MyPlaceAdapter(FragmentManager fm, Context context, List<BaseFragmentGo> pages) {
        super(fm);
        this.context = context;
        this.pages = pages;
    }

    @Override
    public Fragment getItem(int position) {
        // The list is kept as passed in, so the position must lie within its size.
        return pages.get(position);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Any index other than 0 or 1 falls back to the "have been" title; position 2, for
        // example, gives that title.
        CharSequence title = null;
        switch (position) {
            case 0:
                title = getWantToGoTitle();
                break;
            case 1:
                title = getHaveBeenTitle();
                break;
            default:
                title = getHaveBeenTitle();
                break;
        }
        return title;
    }

    private CharSequence getHaveBeenTitle() {
        String haveBeen = getString(R.string.my_place_i_have_been);
        return haveBeen;
    }

    private CharSequence getWantToGoTitle() {
        String wantToGo = getString(R.string.my_place_i_want_to_go);
        return wantToGo;

    }

    private String getString(int id) {
        // Titles are resolved through the context given to the constructor.
        return context.getString(id);
    }
}
