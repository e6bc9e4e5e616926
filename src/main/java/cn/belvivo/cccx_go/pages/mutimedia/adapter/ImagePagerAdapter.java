/*
 * Shows a list of gallery images full screen in a ViewPager, one image per page, and reuses page
 * views. Each page is a FrameLayout that holds a CCImageView at index 0 and a
 * SubsamplingScaleImageView at index 1. bindItem shows one of the two and hides the other,
 * depending on whether the item's path is an animated image. destroyItem puts detached pages into
 * viewCache, and instantiateItem takes pages from it, building a new one only when the cache is
 * empty. Clicks on either child go through one shared listener, which reads the position tag and
 * forwards it to pagerItemClickListener. refreshItem rebinds the page that shows the pager's
 * current item.
 */
package cn.belvivo.cccx_go.pages.mutimedia.adapter;

import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.pages.mutimedia.entry.GalleyItem;
import cn.belvivo.cccx_go.util.CountFormatter;
import cn.belvivo.cccx_go.util.FileUtil;
import cn.belvivo.cccx_go.util.ImageLoader2;
import cn.belvivo.cccx_go.widgets.CCImageView;
import cn.belvivo.common.utils.ViewUtil;

import com.belvivo.rxretrofit.util.AppLog;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.facebook.drawee.drawable.p;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {

    private OnItemClickListener pagerItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private Context context;
    /**
     * Pool of detached pages: destroyItem adds to it and instantiateItem removes from it, so it
     * holds only views that no container currently holds.
     */
    private List<FrameLayout> viewCache = new ArrayList<>();
    private ArrayList<GalleyItem> items = new ArrayList<>();

    public ImagePagerAdapter(Context context, ViewPager viewPager) {
        this.context = context;
    }

    /**
     * The order of the addView calls matters: bindItem fetches the children by index 0 and 1 and
     * casts them, so swapping the order would make those casts fail.
     */
    private FrameLayout createPageView() {
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        CCImageView frescoImageView = new CCImageView(context);
        frescoImageView.setLayoutParams(layoutParams);
        frescoImageView.getHierarchy().a(p.b.c_3);

        SubsamplingScaleImageView subsamplingScaleImageView = new SubsamplingScaleImageView(context);
        subsamplingScaleImageView.setLayoutParams(layoutParams);

        final FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.setLayoutParams(layoutParams);
        frameLayout.addView(frescoImageView);
        frameLayout.addView(subsamplingScaleImageView);
        return frameLayout;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list also change
     * getCount and getItem.
     */
    public void setItems(ArrayList<GalleyItem> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public GalleyItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        AppLog.debug("ImagePagerAdapter", "destroyItem :  position = " + position + ", mViewList " + viewCache.size());
        // Only FrameLayouts come back from instantiateItem, so only they go back into the pool.
        if (object instanceof FrameLayout) {
            FrameLayout instantiatedView = (FrameLayout) object;
            viewCache.add(instantiatedView);
            container.removeView(instantiatedView);
        }
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        AppLog.debug("ImagePagerAdapter", "instantiateItem :  position = " + position + ", mViewList " + viewCache.size());
        // On an empty pool one page is built first, which guarantees that remove(0) on the next
        // line has an element to take.
        if (viewCache.size() == 0) {
            viewCache.add(createPageView());
        }
        FrameLayout frameLayout = viewCache.remove(0);
        container.addView(frameLayout);
        // This tag on the frame is what refreshItem matches against the pager's current item.
        frameLayout.setTag(R.id.image_position, position);
        bindItem(frameLayout, position);
        return frameLayout;
    }

    /**
     * 绑定Item数据
     *
     * @param frameLayout
     * @param position
     */
    private void bindItem(FrameLayout frameLayout, int position) {
        GalleyItem item = getItem(position);
        String until = item.getPath();
        String converted;
        // The converted path is used only if the path is convertible and the conversion is
        // non-empty; otherwise the original path stays.
        if (CountFormatter.isConvertible(until) && !TextUtils.isEmpty(converted = CountFormatter.getConvertedPath(until))) {
            until = converted;
        }

        CCImageView frescoImageView = (CCImageView) frameLayout.getChildAt(0);
        SubsamplingScaleImageView subsamplingScaleImageView = (SubsamplingScaleImageView) frameLayout.getChildAt(1);
        // Animated files go to the CCImageView with autoplay on; all others go to the subsampling
        // view, which applies the EXIF orientation.
        if (FileUtil.isAnimatedImage(until)) {
            ViewUtil.show(frescoImageView);
            ViewUtil.hide(subsamplingScaleImageView);
            ImageLoader2.with(frescoImageView)
                    .autoPlay(true)
                    .load(new File(until))
                    .show();
            // The tag goes on the child that gets the listener, because itemClickListener reads
            // the tag from the clicked view itself.
            frescoImageView.setTag(R.id.image_tag_position, position);
            frescoImageView.setOnClickListener(itemClickListener);
        } else {
            ViewUtil.show(subsamplingScaleImageView);
            ViewUtil.hide(frescoImageView);
            subsamplingScaleImageView.setTag(R.id.image_tag_position, position);
            subsamplingScaleImageView.setImage(ImageSource.uri(until));
            subsamplingScaleImageView.setOrientation(SubsamplingScaleImageView.ORIENTATION_USE_EXIF);
            subsamplingScaleImageView.setOnClickListener(itemClickListener);
        }
    }

    View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // bindItem always sets this tag before it attaches this listener, so the unboxing cast
            // finds an Integer.
            int item = (int) v.getTag(R.id.image_tag_position);
            AppLog.debug("renderItem", "onClick position " + item + ", v " + v);
            if (ImagePagerAdapter.this.pagerItemClickListener != null) {
                ImagePagerAdapter.this.pagerItemClickListener.onItemClick(item);
            }
        }
    };

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key object, so identity is the whole
        // test.
        return view == object;
    }


    /**
     * Walks the pager's attached children and rebinds the one whose image_position tag equals the
     * current item. This lets the current page switch between the static and the animated view
     * after its item's path has changed.
     */
    public void refreshItem(ViewPager viewpager, GalleyItem galleyItem) {
        View findView;
        for (int index = 0; index < viewpager.getChildCount(); index++) {
            findView = viewpager.getChildAt(index);
            if (findView.getTag(R.id.image_position) == null) {
                // break ends the whole search at the first untagged child, so any tagged children
                // after it are never checked.
                break;
            }
            int pos = (int) findView.getTag(R.id.image_position);
            //找到当前的视图
            if (pos == viewpager.getCurrentItem()) {
                //根据gofSubsamplingScaleImageView 和 CCImageView 静动态切换
                if (findView == null || !(findView instanceof FrameLayout)) {
                    return;
                }
                bindItem((FrameLayout) findView, viewpager.getCurrentItem());
            }
        }
    }

    public void setOnPagerItemClickListener(OnItemClickListener listener) {
        this.pagerItemClickListener = listener;
    }

}
