/*
 * Shows a horizontally swiping ad carousel with one indicator dot per ad, and advances it by one
 * page every 3000 ms. The constructor inflates the layout. setData then takes each ad's material
 * URL, rebuilds the dots, installs a fresh adapter and page listener, and starts the timer. The
 * adapter reports a huge page count and maps each virtual page to an ad with `position % size`, so
 * swiping loops in both directions. Page changes, the timer and touch handling all share
 * currentPosition and the main-thread handler.
 */
package cn.belvivo.platform.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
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

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.uximage.UXImageView;
import belvivo.sdk.uximage.UXImageLoader;

import cn.belvivo.common.DTO.AdInfo;
import cn.belvivo.platform.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页顶部广告轮播组件
 *
 */
public class CCCXHomeView extends RelativeLayout {
    private ViewPager viewPager;
    /**
     * One dot per URL, in the same order as imageUrls, so a real ad index is also a dot index.
     */
    private ArrayList<View> indicatorViews = new ArrayList<>();
    private ViewGroup indicatorContainer;
    /**
     * Set at the start of initView; while false, setData stores the ads and returns before
     * touching any child view.
     */
    private boolean isInflated;
    /**
     * Stays null until setData runs on the inflated view; every modulo in this class divides by
     * its size, so it must be non-empty when read.
     */
    private List<String> imageUrls;
    private View adContainer;

    public CCCXHomeView(Context context) {
        this(context, null);
    }

    /**
     * Turns a virtual pager index into a dot index. For example, with 3 ads, position 301 gives
     * 301 % 3 = 2, so only the third dot is selected. Every dot is cleared first, so exactly one
     * stays selected.
     */
    private void updateIndicator(int pos) {
        //计算当前真实position值
        pos = pos % imageUrls.size();
        if (indicatorViews == null) {
            return;
        }
        for (View indicatorView : indicatorViews) {
            indicatorView.setSelected(false);
        }
        View indicator = indicatorViews.get(pos);
        if (indicator != null) {
            indicator.setSelected(true);
        }
    }

    /**
     * Sizes the ad area to 77% of the screen width with a 3:4 width-to-height ratio. A 1080 px
     * screen gives a width of 831 px and a height of (int)(831 × 1.333) = 1107 px. Any exception
     * is printed and leaves the layout params as they were.
     */
    private void adjustAdHeight(){
        try {
            int deviceWidth = (int) (getResources().getDisplayMetrics().widthPixels * 0.77f);
            if (deviceWidth > 0) {
                ViewGroup.LayoutParams layoutParams = adContainer.getLayoutParams();
                layoutParams.width = deviceWidth;
                layoutParams.height = (int) (deviceWidth * 1.333f);
                adContainer.setLayoutParams(layoutParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clearing the old dots first keeps repeated setData calls from stacking extra dots. Each dot
     * is 7dp square with 4dp on each side.
     */
    private void buildIndicators() {
        indicatorContainer.removeAllViews();
        indicatorViews.clear();
        for (int i = 0; i < imageUrls.size(); i++) {
            View indicatorView = new View(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    SizeUtil.dpToPx(7f), SizeUtil.dpToPx(7f));
            layoutParams.leftMargin = SizeUtil.dpToPx(4f);
            layoutParams.rightMargin = SizeUtil.dpToPx(4f);
            indicatorView.setLayoutParams(layoutParams);

            indicatorView.setBackgroundResource(R.drawable.platform_home_ad_circle_bg);
            indicatorContainer.addView(indicatorView);
            indicatorViews.add(indicatorView);
        }
    }

    private void initView(Context context) {
        isInflated = true;

        // The layout is inflated without a parent and then added as this view's only child.
        ViewGroup contentView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.platform_home_ad_view, null);
        viewPager = contentView.findViewById(R.id.platform_home_ad_viewpager);
        indicatorContainer = contentView.findViewById(R.id.platform_home_ad_bottom_circle_container);
        adContainer = contentView.findViewById(R.id.platform_home_ad_container);
        addView(contentView);

        // When called from the constructor, adInfos is still null here, so setData returns at its
        // first check.
        setData(adInfos);
        adjustAdHeight();
    }

    /**
     * The last index reported by onPageSelected; the timer moves one page past it.
     */
    private int currentPosition;
    /**
     * The handler is bound to the main looper, so the timer runs on the UI thread where the
     * ViewPager is changed.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Moves one page forward with animation and reposts itself. The loop ends only when its
     * pending post is removed by stopAutoScroll or by setData.
     */
    private Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            int nextPosition = currentPosition + 1;
            viewPager.setCurrentItem(nextPosition);
            handler.postDelayed(autoScrollTask, 3000);
        }
    };

    private void startAutoScroll() {
        handler.postDelayed(autoScrollTask, 3000);
    }

    /**
     * Pauses the timer when a finger goes down and schedules it again on up, cancel or outside.
     * The event is always passed on to super, so swipes and clicks still reach the pager.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_CANCEL
                || action == MotionEvent.ACTION_UP
                || action == MotionEvent.ACTION_OUTSIDE) {
            startAutoScroll();
        } else if (action == MotionEvent.ACTION_DOWN) {
            stopAutoScroll();
        }
        return super.dispatchTouchEvent(ev);
    }

    public void stopAutoScroll() {
        // Drops every pending post on this handler; only autoScrollTask is posted to it here.
        handler.removeCallbacksAndMessages(null);
    }

    private List<AdInfo> adInfos;

    /**
     * A null or empty list is ignored and the current content stays. Otherwise the order is: stop
     * the timer, store the URLs, rebuild the dots, install the adapter and listener, jump to the
     * middle, then restart the timer.
     */
    public void setData(List<AdInfo> images) {
        if (images == null || images.size() == 0) {
            return;
        }
        adInfos = images;

        ArrayList<String> urls = new ArrayList<>();
        for (AdInfo adInfo : images) {
            urls.add(adInfo.getMaterialUrl());
        }

        if (!isInflated) {
            return;
        }

        // Removing the pending tick first keeps the old loop from running alongside the one
        // started at the end.
        handler.removeCallbacks(autoScrollTask);

        imageUrls = urls;
        if (imageUrls.size() == 1) {
            // INVISIBLE hides the single dot but keeps its space in the layout.
            indicatorContainer.setVisibility(INVISIBLE);
        } else {
            indicatorContainer.setVisibility(VISIBLE);
        }
        buildIndicators();
        // A fresh adapter makes the pager read the new page count.
        viewPager.setAdapter(new AdPagerAdapter());
        // Earlier listeners are removed first, so listener callbacks fire once per page change.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(final int position) {
                // Example: with 3 ads, position 300 maps to ad 0 and position 302 maps to ad 2.
                // The listener receives the raw position together with the resolved ad.
                currentPosition = position;
                updateIndicator(currentPosition);
                if (onAdPageListener != null) {
                    int realPosition = position % imageUrls.size();
                    onAdPageListener.onAdSelected(position, adInfos.get(realPosition));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // A single ad is reported up front because the jump below fires onPageSelected only when
        // there are two or more ads.
        if (onAdPageListener != null && imageUrls.size() < 2) {
            onAdPageListener.onAdSelected(0, adInfos.get(0));
        }

        // Starting at size × 100 leaves many pages on both sides. With 3 ads the pager opens at
        // 300, and 300 % 3 = 0 shows the first ad. With one ad the count is 1, so ViewPager clamps
        // the jump to item 0.
        viewPager.setCurrentItem(imageUrls.size() * 100, false);
        // Sets the first dot directly, which also covers the single-ad case, where no page event
        // arrives.
        updateIndicator(0);

        if (imageUrls.size() > 1) {
            startAutoScroll();
        }
    }

    /**
     * Inflates right away; the ads arrive later through setData.
     */
    public CCCXHomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * The listener is read at click time, so it can be set before or after setData.
     */
    public void setOnItemClickListener(OnAdClickListener onItemClickListener) {
        this.onAdClickListener = onItemClickListener;
    }

    /**
     * Page changes read this at event time, but the single-ad report in setData only happens if it
     * is already set when setData runs.
     */
    public void setOnPageChangeListener(OnAdPageListener onAdPageListener) {
        this.onAdPageListener = onAdPageListener;
    }

    private OnAdClickListener onAdClickListener;
    private OnAdPageListener onAdPageListener;

    // 点击监听
    public interface OnAdClickListener {
        /**
         * Receives the real index, from 0 to size − 1, captured when the page was created.
         */
        void onAdClick(int position, AdInfo adInfo);
    }

    // 页面切换监听
    public interface OnAdPageListener {
        /**
         * The position can be a raw pager index such as 300, while the ad has already been
         * resolved with the modulo.
         */
        void onAdSelected(int position, AdInfo adInfo);
    }


    /**
     * Creates one image page per visible virtual position, mapped to an ad by modulo, and removes
     * the page when the pager releases it.
     */
    private class AdPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            if (imageUrls == null) {
                return 0;
            }
            // Integer.MAX_VALUE pages give an endless loop. A single ad gets one page, so it
            // cannot be swiped.
            return imageUrls.size() == 1 ? 1 : Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself as its key, so an identity check is
            // enough.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Example: 5 ads and position 507 give 507 % 5 = 2.
            int realPosition = position % imageUrls.size();

            UXImageView imageView = new UXImageView(getContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

            // The placeholder and FIT_XY stretching are set through the builder before the bitmap
            // is requested separately.
            UXImageLoader.Builder builder = UXImageLoader.with(imageView);
            builder.enable(true);
            builder.placeholder(R.drawable.plat4_ad_loading_placehold);
            builder.scaleType(ImageView.ScaleType.FIT_XY);

            builder.show();
            // An empty URL starts no load.
            if (!TextUtils.isEmpty(imageUrls.get(realPosition))) {
                UXImageLoader.loadBitmap(CommonUtil.getContext(), true, imageUrls.get(realPosition), new UXImageLoader.BitmapCallback() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        // The callback can arrive after the page was created, so the context is
                        // checked before the bitmap is set.
                        if (getContext() != null) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }

                    @Override
                    public void onFailure(String e) {

                    }

                    @Override
                    public void onProgress(int progress) {

                    }

                    @Override
                    public void onSuccessWithEmptyBitmap() {

                    }
                });
            }

            // The listener gets realPosition, the index captured when the page was built, not the
            // virtual position.
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onAdClickListener != null) {
                        onAdClickListener.onAdClick(realPosition, adInfos.get(realPosition));
                    }
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Only pages near the current one stay attached, so views are created and removed as
            // the user scrolls.
            container.removeView((View) object);
        }
    }
}
