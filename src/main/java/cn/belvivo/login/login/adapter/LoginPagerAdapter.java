/*
 * Feeds a ViewPager from a list of LoginStep objects, using each step's own view as the page:
 * instantiateItem adds that view to the container and returns it as the page key, and destroyItem
 * removes it again.
 */
package cn.belvivo.login.login.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import cn.belvivo.login.login.steps.LoginStep;

import java.util.List;

public class LoginPagerAdapter extends PagerAdapter {

    private List<LoginStep> pages;

    public LoginPagerAdapter(List<LoginStep> pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key returned by instantiateItem is the page view itself, so an identity check is
        // enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(pages.get(position).getView());
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View pageView = pages.get(position).getView();
        container.addView(pageView);
        return pageView;
    }
}
