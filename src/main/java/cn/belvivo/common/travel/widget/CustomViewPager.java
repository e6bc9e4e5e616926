/*
 * An ad carousel that shows each AdInfo's image in a ViewPager, marks the current page with dot
 * indicators and can advance pages on a timer. setData turns the list into image URLs and rebuilds
 * the dots, adapter and page listener. It then jumps to a distant page so the pager can loop both
 * ways, because the adapter reports Integer.MAX_VALUE pages and maps each one to an entry by
 * modulo. Auto play runs through one main-looper handler: startAutoPlay posts autoScrollTask,
 * which moves one page and reposts itself. Pressing stops it, and releasing restarts it.
 */
package cn.belvivo.common.travel.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import belvivo.sdk.ad.R;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.log.Logger2;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;

import cn.belvivo.common.DTO.AdInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 自定义广告viewpager，支持点击回调，
 * 以及广告列表有多张图片时循环播放的功能
 */
public class CustomViewPager extends RelativeLayout {

    private ViewPager viewPager;
    private ViewGroup bottomCircleContainer;
    private List<String> imageUrls;
    private OnAdClickListener itemClickListener;
    /**
     * This is the raw pager position, not the list index; the list index is this value modulo the
     * image count.
     */
    private int currentPosition;
    /**
     * Set only through setStartTask, and it must be true before setData for setData to start the
     * timer. Once it turns false, a running task stops at its next run without reposting.
     */
    private boolean autoPlay;
    private ArrayList<View> indicatorViews = new ArrayList<>();
    private List<AdInfo> adInfos;
    /**
     * 0 or less means the 3000ms default.
     */
    private int loopTime = 0;
    private OnAdPageSelectedListener pageChangeListener;
    private boolean initialized;

    /**
     * Tied to the main looper, so the timer and page changes run on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public CustomViewPager(Context context) {
        this(context, null);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    /**
     * 自动轮播任务
     */
    private Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            if (autoPlay) {
                viewPager.setCurrentItem(currentPosition + 1, true);
                // Reposts after loopTime when it is set, otherwise after 3000ms.
                handler.postDelayed(autoScrollTask, loopTime > 0 ? loopTime : 3000);
                Logger2.log("CustomViewPager", "run:" + CustomViewPager.this.hashCode());
            }
        }
    };

    /**
     * 更新指示器
     */
    private void updateIndicators(int position) {
        // For example, pager position 301 with 3 images selects dot 1; the dots were built from
        // the same list, so that index exists.
        int tagPosition = position % imageUrls.size();
        if (indicatorViews == null) {
            return;
        }
        for (View indicatorView : indicatorViews) {
            indicatorView.setSelected(false);
        }
        View imageView = indicatorViews.get(tagPosition);
        if (imageView != null) {
            imageView.setSelected(true);
        }
    }

    /**
     * 创建指示器
     */
    private void createIndicators() {
        // Old dots are removed first so repeated setData calls don't stack them.
        bottomCircleContainer.removeAllViews();
        indicatorViews.clear();
        for (int i = 0; i < imageUrls.size(); i++) {
            View indicatorItem = new View(getContext());
            LinearLayout.LayoutParams indicatorParams =
                    new LinearLayout.LayoutParams(SizeUtil.dpToPx(6), SizeUtil.dpToPx(6));
            indicatorParams.leftMargin = SizeUtil.dpToPx(2);
            indicatorParams.rightMargin = SizeUtil.dpToPx(2);
            indicatorItem.setLayoutParams(indicatorParams);
            indicatorItem.setBackgroundResource(R.drawable.common_travel_ad_circle_bg);
            bottomCircleContainer.addView(indicatorItem);
            indicatorViews.add(indicatorItem);
        }
    }

    private void initView(Context context) {
        initialized = true;
        ViewGroup rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.common_travel_ad_view, this, true);

        viewPager = rootView.findViewById(R.id.ad_viewpager);
        bottomCircleContainer = rootView.findViewById(R.id.ad_bottom_circle_container);

        try {
            // Replaces ViewPager's private scroller by reflection with a FixedDurationScroller
            // that has a linear interpolator and duration 300. If the field can't be reached, the
            // error is printed and the stock scroller stays.
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            // 创建Interpolator
            Interpolator interpolator = new LinearInterpolator();
            FixedDurationScroller scroller = new FixedDurationScroller(viewPager.getContext(), interpolator);
            // 设置duration
            mScroller.set(viewPager, scroller);
            scroller.setDuration(300);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // adInfos is still null during construction, so this call returns at once; data arrives
        // through a later setData.
        setData(adInfos);

    }

    /**
     * 如果手指按下停止轮播，抬起则开始轮播
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            // A press clears the pending advance so the page doesn't move under the finger;
            // release, cancel and outside touches restart the full delay when auto play is on.
            case MotionEvent.ACTION_DOWN:
                stopAutoPlay();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                startAutoPlay();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void startAutoPlay() {
        if (autoPlay) {
            // Clearing first keeps a single pending task, so repeated starts don't make the
            // carousel advance faster.
            handler.removeCallbacksAndMessages(null);
            if (loopTime > 0) {
                handler.postDelayed(autoScrollTask, loopTime);
            } else {
                handler.postDelayed(autoScrollTask, 3000);
            }
            Logger2.log("CustomViewPager", "startTask");
        }
    }

    public void stopAutoPlay() {
        // Clears every message on this handler, not only autoScrollTask.
        handler.removeCallbacksAndMessages(null);
        Logger2.log("CustomViewPager", "stopTask");
    }

    public void setData(List<AdInfo> list) {
        // Null or empty input leaves the current content unchanged.
        if (list == null || list.size() == 0) {
            return;
        }
        adInfos = list;
        List<String> valueList = new ArrayList<>();
        for (AdInfo adInfo : list) {
            // URLs keep the list order, so index i in imageUrls and in adInfos refers to the same
            // ad.
            valueList.add(adInfo.getMaterialUrl());
        }
        if (!initialized) {
            return;
        }
        // The old timer is cancelled before the new data is shown; it restarts at the end only for
        // more than one image.
        handler.removeCallbacks(autoScrollTask);
        this.imageUrls = valueList;
        // A single-image list hides the indicators; a list with more images shows them again.
        if (valueList.size() == 1) {
            //一张图片，不要轮播
            bottomCircleContainer.setVisibility(INVISIBLE);
        } else {
            bottomCircleContainer.setVisibility(VISIBLE);
        }
        createIndicators();
        viewPager.setAdapter(new AdPagerAdapter());
        // Earlier listeners are cleared before adding this one, so callbacks do not repeat
        // after repeated calls.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The listener gets the list index, not the raw position; for example, position
                // 302 with 3 ads gives entry 2.
                currentPosition = position;
                updateIndicators(currentPosition);
                if (pageChangeListener != null) {
                    int dataPosition = position % imageUrls.size();
                    pageChangeListener.onAdPageSelected(dataPosition, adInfos.get(dataPosition));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        if (pageChangeListener != null) {
            pageChangeListener.onAdPageSelected(0, adInfos.get(0));
        }
        // A multiple of the image count (300 for 3 ads) maps to entry 0, matching the dot selected
        // below, and leaves room to swipe backwards.
        viewPager.setCurrentItem(imageUrls.size() * 100, false);
        updateIndicators(0);
        if (imageUrls.size() > 1) {
            startAutoPlay();
        }
    }

    public void setLoopTime(int loopTime) {
        this.loopTime = loopTime;
    }

    public void setOnItemClickListener(OnAdClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnPageChangeListener(OnAdPageSelectedListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    public void setStartTask(boolean start) {
        this.autoPlay = start;
    }

    public interface OnAdClickListener {
        void onAdClick(int position, AdInfo adInfo);
    }

    public interface OnAdPageSelectedListener {
        void onAdPageSelected(int position, AdInfo adInfo);
    }

    private class AdPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // One image gives a single page; more images give Integer.MAX_VALUE pages, so swiping
            // never reaches an end.
            return imageUrls == null ? 0 : imageUrls.size() == 1 ? 1 : Integer.MAX_VALUE;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            // The same modulo index drives both the image URL and the click callback, so the
            // reported AdInfo matches the picture shown.
            final int dataPosition = position % imageUrls.size();
            UXImageView imageView = new UXImageView(getContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            try {
                ImageLoader.from(imageView).scaleType(ImageView.ScaleType.FIT_XY).animate(true).url(imageUrls.get(dataPosition)).placeholder(R.drawable.sdk_ad_default_logo, ImageView.ScaleType.FIT_XY).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onAdClick(dataPosition, adInfos.get(dataPosition));
                    }
                }
            });
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            container.addView(imageView);

            return imageView;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            // instantiateItem returns the view itself, so the match is by identity.
            return view == o;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Pages are removed as the pager releases them, so only the pages near the current
            // position exist at any time.
            container.removeView((View) object);
        }
    }


}
