/*
 * Pager adapter that shows each AdInfo as a center-cropped image page and reports taps with the
 * page position and its ad. setAds replaces the contents of its own list, and each page is a view
 * added to the container in instantiateItem and removed in destroyItem, so the view itself serves
 * as the page key.
 */
package cn.belvivo.cccx_rent.pages.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.common.DTO.AdInfo;

import java.util.ArrayList;
import java.util.List;

public class GalleryPagerAdapter extends PagerAdapter {
    private List<AdInfo> ads = new ArrayList<>();
    private Context context;
    private OnItemClickListener listener;

    public GalleryPagerAdapter(Context context) {
        this.context = context;
    }

    public void setAds(List<AdInfo> ads) {
        // The list passed in must be non-null, because addAll is called on it directly.
        this.ads.clear();
        this.ads.addAll(ads);
    }

    /**
     * Returns the adapter's own list, so changes made to it change what the pager shows.
     */
    public List<AdInfo> getAds() {
        return ads;
    }

    @Override
    public int getCount() {
        return ads.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Identity check that works because instantiateItem returns the page view itself.
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final UXImageView imageView = new UXImageView(container.getContext());
        imageView.setLayoutParams(new ViewPager.LayoutParams());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Position and ad are captured per page, so a click reports the item the page was built
        // for.
        final AdInfo ad = ads.get(position);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position, ad);
                }
            }
        });
        container.addView(imageView);
        // The context must be an Activity, or this cast throws.
        if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
            // Activity 已结束时不再加载图片
            if (ad.getImgType() == -10086) {
                ImageLoader.with(imageView).load(R.drawable.img_banner_defult).show();
            } else {
                ImageLoader.with(imageView).load(ad.getMaterialUrl()).show();
            }
        }
        return imageView;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, AdInfo adInfo);
    }
}
