/*
 * Serves a fixed list of ready-made page views to a ViewPager, adding each page to the container
 * when the pager asks for its position and removing it when the pager drops it.
 */
package cn.belvivo.cccx_go.emoji.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * The emoji panel's pages: the views of all packages, in order.
 */
public class EmotionViewPagerAdapter extends PagerAdapter {
    private final List<View> pageViews;

    public EmotionViewPagerAdapter(List<View> pageViews) {
        this.pageViews = pageViews;
    }

    @Override
    public int getCount() {
        return pageViews.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as the key, so identity between view and
        // key is enough to match them.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View page = pageViews.get(position);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
