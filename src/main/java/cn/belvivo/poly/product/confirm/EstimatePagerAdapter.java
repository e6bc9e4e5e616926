/*
 * Feeds a ViewPager from a list of views built beforehand. The view at a position is added to the
 * container when the pager asks for that page and removed when the pager drops it.
 */
package cn.belvivo.poly.product.confirm;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * The confirm page's pages of price cards, one ready view per category tab.
 */
public class EstimatePagerAdapter extends PagerAdapter {

    private final List<View> views;

    public EstimatePagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return views == null ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Each page's key object is its view itself, so pages are matched by identity.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
