/*
 * Auto-turning image pager. An inner adapter fills a ViewPager from the url list, and a
 * main-thread handler keeps re-posting one turn task while start() has been called, the page is
 * not paused and more than one image exists. setBannerData replaces the list and the adapter and
 * reports page 0 as shown. After that, every page change, whether from a swipe or the timer,
 * reaches the indicator and the exposure listener through the pager's change listener. Touches
 * hold the timer from down until up or cancel, and detaching from the window drops the pending
 * turn.
 */
package cn.belvivo.common.module.sos.views.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Image carousel of the safety centre dialog: one page per image url, turning every few seconds
 * while started, resumed and not touched. The listener hears clicks and page exposures.
 */
public class Banner extends FrameLayout {
    /**
     * Delay in milliseconds before each automatic turn; it also restarts in full after every touch
     * and every schedule() call.
     */
    private static final long INTERVAL = 3000;

    public interface BannerEventListener {
        void onClick(int position, String imgUrl);

        /** show is true when the page at position becomes the shown one. */
        void onPageShow(int position, boolean show);
    }

    private final ViewPager viewPager;
    private final List<String> imageUrls = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BannerEventListener listener;
    private SosBannerIndicator indicator;
    /**
     * started follows start/stop and paused follows onEventResume/onEventPause; schedule() only
     * posts when started is true and paused is false.
     */
    private boolean started;
    private boolean paused;
    /**
     * Position last reported as shown, or -1 when none is, so the first showPage after new data
     * sends no hide event.
     */
    private int shownPosition = -1;

    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            // Counts of 0 or 1 never move the pager; with 3 images and page 2 current, (2 + 1) % 3
            // gives 0, so the carousel wraps to the first page with a smooth scroll.
            int count = imageUrls.size();
            if (count > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count, true);
            }
            // Re-posting from inside the task is what makes the turns repeat; schedule() ends the
            // loop once the banner is stopped, paused or down to one image.
            schedule();
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (indicator != null) {
                    indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (indicator != null) {
                    indicator.onPageSelected(position);
                }
                // Runs for swipes and timer turns alike, so exposure events follow every selected
                // page.
                showPage(position);
            }
        });
    }

    public void setClickListener(BannerEventListener listener) {
        this.listener = listener;
    }

    public void setBannerData(List<String> urls, SosBannerIndicator indicator) {
        this.indicator = indicator;
        imageUrls.clear();
        if (urls != null) {
            imageUrls.addAll(urls);
        }
        // Reset so that page 0 of the new list is reported as shown, even if position 0 was shown
        // before.
        shownPosition = -1;
        viewPager.setAdapter(new BannerAdapter());
        // Setting an adapter fires no onPageSelected for the first page, so it is reported here;
        // an empty list reports nothing.
        if (!imageUrls.isEmpty()) {
            showPage(0);
        }
        schedule();
    }

    public void start() {
        started = true;
        schedule();
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(turnTask);
    }

    public void onEventResume() {
        paused = false;
        schedule();
    }

    public void onEventPause() {
        paused = true;
        handler.removeCallbacks(turnTask);
    }

    private void schedule() {
        // Removing first keeps at most one turn queued, however often schedule() runs.
        handler.removeCallbacks(turnTask);
        if (started && !paused && imageUrls.size() > 1) {
            handler.postDelayed(turnTask, INTERVAL);
        }
    }

    private void showPage(int position) {
        if (position == shownPosition) {
            return;
        }
        // The page that was shown hears false before the new one hears true; the check skips the
        // hide when nothing was shown yet.
        if (listener != null && shownPosition >= 0) {
            listener.onPageShow(shownPosition, false);
        }
        shownPosition = position;
        if (listener != null) {
            listener.onPageShow(position, true);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A finger on the banner halts the timer; lifting or cancelling restarts a full
                // interval, as far as the started and paused flags allow.
                handler.removeCallbacks(turnTask);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                schedule();
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only the pending turn is dropped; started and paused keep their values, so turning
        // resumes at the next schedule(), for example from a touch, start or resume.
        handler.removeCallbacks(turnTask);
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself as its key, so an identity comparison
            // is enough.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            UXImageView imageView = new UXImageView(container.getContext());
            // position and url are captured for each page, so a click reports the page it was
            // built for.
            final String url = imageUrls.get(position);
            ImageLoader.from(imageView).url(url).scaleType(ImageView.ScaleType.CENTER_CROP).show();
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(position, url);
                    }
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
