/*
 * Wraps a ViewPager2 that fills the frame, together with a timer that advances it. The timer posts
 * a self-rescheduling task on the main thread: start begins the chain and stop cancels it. Each
 * tick moves one page forward with a smooth scroll, but only when the adapter has more than one
 * page.
 */
package cn.belvivo.autodrive.module.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

/**
 * The ad pager of the robotaxi pages and the helper that turns its page every few seconds while
 * it runs.
 */
public class AutoDriveAdBannerView extends FrameLayout {

    private final ViewPager2 viewPager;
    private final BannerHelper bannerHelper;

    public AutoDriveAdBannerView(Context context) {
        this(context, null);
    }

    public AutoDriveAdBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager2(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        bannerHelper = new BannerHelper(viewPager);
    }

    public ViewPager2 getViewPager() {
        return viewPager;
    }

    public BannerHelper getBannerHelper() {
        return bannerHelper;
    }

    /** Turns the pager to its next page every 3 seconds between start and stop. */
    public static class BannerHelper {

        private static final long INTERVAL = 3000;
        private final ViewPager2 pager;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final Runnable next = new Runnable() {
            @Override
            public void run() {
                // With one page or no adapter the tick does nothing but still reschedules, so an
                // adapter set after start is turned once it has two or more pages.
                if (pager.getAdapter() != null && pager.getAdapter().getItemCount() > 1) {
                    pager.setCurrentItem(pager.getCurrentItem() + 1, true);
                }
                handler.postDelayed(this, INTERVAL);
            }
        };

        BannerHelper(ViewPager2 pager) {
            this.pager = pager;
        }

        public void start() {
            // Clearing first keeps repeated starts from running two chains, which would turn the
            // pages twice per interval.
            handler.removeCallbacks(next);
            handler.postDelayed(next, INTERVAL);
        }

        public void stop() {
            handler.removeCallbacks(next);
        }
    }
}
