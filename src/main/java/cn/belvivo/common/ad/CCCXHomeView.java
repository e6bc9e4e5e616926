/*
 * Shows ads as an endlessly looping image carousel with a page indicator and timed auto-advance.
 * For two or more ads, setData installs an adapter with Integer.MAX_VALUE pages, maps each
 * position to an ad by modulo, and jumps far from zero so the user can swipe backward. Page
 * selection updates currentPosition and the indicator and notifies the page-change listener. A
 * main-thread Handler advances one page every 3000 ms, pauses while a finger is down and resumes
 * on release. The constructor's setData call sees no data, so ads must be supplied through a later
 * setData call.
 */
package cn.belvivo.common.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;

import cn.belvivo.common.DTO.AdInfo;
import cn.belvivo.common.R;
import cn.belvivo.common.module.sos.views.banner.HomeAdIndicator;
import cn.belvivo.common.utils.FoldScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页广告视图
 */
public class CCCXHomeView extends RelativeLayout {

    private ViewPager viewPager;
    private HomeAdIndicator indicator;
    private List<String> imageUrls;
    /**
     * Raw pager position, not an ad index; it can be as large as size*100 and beyond.
     */
    private int currentPosition;

    private View adContainer;

    private List<AdInfo> adInfos;
    private OnAdClickListener onItemClickListener;
    private OnAdPageChangeListener onPageChangeListener;

    public interface OnAdClickListener {
        void onItemClick(int position, AdInfo adInfo);
    }

    public interface OnAdPageChangeListener {
        void onAdSelected(int position, AdInfo adInfo);
    }

    /**
     * Set at the start of initView, so setData knows the pager and indicator exist before it
     * touches them.
     */
    private boolean initialized;

    public CCCXHomeView(Context context) {
        this(context, null);
    }

    public CCCXHomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Width is 77% of the screen and height is 1.333 times that; a 1080 px screen gives 831 by
     * 1107 px. On foldable devices this is replaced by a fixed 250 by 333 dp, which requires the
     * container's layout params to be LinearLayout params.
     */
    private void updateAdSize() {
        try {
            int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.77f);
            if (width > 0) {
                ViewGroup.LayoutParams layoutParams = adContainer.getLayoutParams();
                layoutParams.width = width;
                layoutParams.height = (int) (width * 1.333f);
                adContainer.setLayoutParams(layoutParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (FoldScreenUtil.isFoldable()) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) adContainer.getLayoutParams();
            layoutParams.width = SizeUtil.dpToPx(250f);
            layoutParams.height = SizeUtil.dpToPx(333f);
            adContainer.setLayoutParams(layoutParams);
        }
    }

    private void initView(Context context) {
        // Set before inflation, so the setData call below passes the initialized check once it has
        // data.
        initialized = true;
        ViewGroup view;
        if (FoldScreenUtil.isFoldable()) {
            view = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.common_home_ad_view_fold, null);
        } else {
            view = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.common_home_ad_view, null);
        }
        viewPager = view.findViewById(R.id.platform_home_ad_viewpager);
        indicator = view.findViewById(R.id.platform_ad_indicator);
        adContainer = view.findViewById(R.id.platform_home_ad_container);
        addView(view);
        // Still null while the constructor runs, so this returns at once; real data arrives
        // through a later public setData call.
        setData(adInfos);
        updateAdSize();
    }

    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reposts itself after every advance, so scrolling continues until the callbacks are removed.
     */
    private Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            int page = currentPosition + 1;
            viewPager.setCurrentItem(page);
            handler.postDelayed(autoScrollTask, 3000);
        }
    };

    private void startAutoScroll() {
        handler.postDelayed(autoScrollTask, 3000);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touch-down pauses auto-scroll so the carousel does not move under the user's finger; up,
        // cancel or outside restart the 3000 ms delay.
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                stopAutoScroll();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                startAutoScroll();
                break;
        }

        return super.dispatchTouchEvent(ev);
    }

    public void stopAutoScroll() {
        // Removes every pending callback on this handler, which in the shown code is only
        // autoScrollTask.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only the page listeners are cleared here; the handler's auto-scroll callbacks are
        // removed only through stopAutoScroll or setData.
        if (viewPager != null) {
            viewPager.clearOnPageChangeListeners();
        }
    }

    public void setData(List<AdInfo> adInfos) {
        // Null or empty input is ignored and any ads already shown stay in place.
        if (adInfos == null || adInfos.size() == 0) {
            return;
        }

        this.adInfos = adInfos;

        List<String> imageUrls = new ArrayList<>();
        for (AdInfo adInfo : adInfos) {
            imageUrls.add(adInfo.getMaterialUrl());
        }

        // Before initialization only the ads are stored; the rest needs the inflated pager and
        // indicator.
        if (!initialized) {
            return;
        }

        // Cancels the pending advance before the adapter is replaced.
        handler.removeCallbacks(autoScrollTask);

        this.imageUrls = imageUrls;
        // A single ad needs no indicator; for more, the indicator gets one dot per ad.
        if (imageUrls.size() < 2) {
            indicator.setVisibility(View.GONE);
        } else {
            indicator.setVisibility(View.VISIBLE);
            indicator.setIndicatorSize(imageUrls.size());
        }

        viewPager.setAdapter(new AdPagerAdapter());
        // Earlier listeners are removed first, so repeated calls do not stack listeners.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                indicator.onPageSelected(position);
                if (onPageChangeListener != null) {
                    // Maps the raw position to an ad. With 3 ads the start jump goes to position
                    // 300, so index 0; position 301 gives index 1.
                    int index = position % CCCXHomeView.this.imageUrls.size();
                    onPageChangeListener.onAdSelected(position, CCCXHomeView.this.adInfos.get(index));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Reports a single ad as selected right away, because the jump below does not fire
        // onPageSelected when there is only one page.
        if (onPageChangeListener != null && imageUrls.size() < 2) {
            // With one ad the adapter has a single page, and ViewPager clamps the jump to position
            // 100 down to page 0, so no selection event follows.
            onPageChangeListener.onAdSelected(0, CCCXHomeView.this.adInfos.get(0));
        }

        //避免ViewPager滑到第一页停住不动
        viewPager.setCurrentItem(imageUrls.size() * 100, false);

        // Auto-advance starts only for two or more ads, and only from setData.
        if (imageUrls.size() > 1) {
            startAutoScroll();
        }
    }

    private class AdPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // A single ad gives one page, so the carousel does not loop; two or more give
            // Integer.MAX_VALUE pages for looping in both directions.
            return imageUrls == null ? 0 : (imageUrls.size() == 1 ? 1 : Integer.MAX_VALUE);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Every pager position maps to an image URL index, so each page is a new view for one
            // of the ads.
            final int index = position % imageUrls.size();

            UXImageView imageView = new UXImageView(getContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            String url = imageUrls.get(index);
            ImageLoader.from(imageView).autoPlay(true).progressive(false).url(url).placeholder(R.drawable.common_home_ad_loading_placehold).scaleType(ImageView.ScaleType.FIT_XY).show();

            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the ad index, not the raw pager position that onAdSelected receives.
                    onItemClickListener.onItemClick(index, adInfos.get(index));
                }
            });

            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Pages are created per position and removed here when they leave the pager's
            // offscreen range.
            container.removeView((View) object);
        }
    }

    public void setOnItemClickListener(OnAdClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnPageChangeListener(OnAdPageChangeListener onPageChangeListener) {
        this.onPageChangeListener = onPageChangeListener;
    }
}
