/*
 * Supplies AdInfo items to a ViewPager as one image view per page, created in instantiateItem and
 * removed in destroyItem. setData copies the given list into the adapter's own list. A page click
 * forwards its position and item to the listener, if one is set.
 */
package cn.belvivo.intercity.module.home.banner;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Keep;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import belvivo.sdk.uximage.UXImageView;
import belvivo.sdk.uximage.ImageLoader;

import cn.belvivo.common.DTO.AdInfo;
import cn.belvivo.intercity.R;

import java.util.ArrayList;
import java.util.List;

@Keep
public class GalleryPagerAdapter extends PagerAdapter {

    private List<AdInfo> infoLists = new ArrayList<>();
    private OnPhotoClickListener mOnPhotoClickListener;
    private Context mContext;

    public interface OnPhotoClickListener {
        void onPhotoClick(int position, AdInfo info);
    }

    public GalleryPagerAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setData(List<AdInfo> listData) {
        // The owned list is cleared first, so a null listData leaves it empty before addAll throws
        // NullPointerException. This method does not call notifyDataSetChanged, so the caller has
        // to.
        infoLists.clear();
        infoLists.addAll(listData);
    }

    public List<AdInfo> getInfoLists() {
        return infoLists;
    }

    @Override
    public int getCount() {
        return infoLists.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // The page key is the view itself, because instantiateItem returns the view it added.
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        UXImageView photoView = new UXImageView(container.getContext());
        ViewPager.LayoutParams params = new ViewPager.LayoutParams();
        photoView.setLayoutParams(params);
        photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // position must be a valid index into infoLists. The item and its position are captured
        // here for the click callback.
        final AdInfo info = infoLists.get(position);
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnPhotoClickListener != null) {
                    mOnPhotoClickListener.onPhotoClick(position, info);
                }
            }
        });

        container.addView(photoView);

        // The constructor's Context is cast to Activity, so a non-Activity context throws
        // ClassCastException here. While the activity is finishing or destroyed, loading is
        // skipped and the view stays empty.
        if (!((Activity)mContext).isFinishing() && !((Activity)mContext).isDestroyed()) {
            // imgType -10086 shows the bundled ic_img_top drawable, and any other type loads
            // getMaterialUrl().
            if (info.getImgType() == -10086) {
                ImageLoader.with(photoView).load(R.drawable.ic_img_top).show();
            } else {
                ImageLoader.with(photoView).load(info.getMaterialUrl()).show();
            }
        }

        return photoView;
    }

    public void setOnPhotoClickListener(OnPhotoClickListener listener) {
        mOnPhotoClickListener = listener;
    }

}
