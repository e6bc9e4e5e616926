/*
 * Forwards every scroll offset change of a ScrollView to one optional listener.
 * AlphaScrollListener is one such listener: it turns the vertical offset into a title alpha on the
 * home fragment, fading the title in over a short scroll band.
 */
package cn.belvivo.rideshare.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.rideshare.home.HomeFragment2;

public class RSScrollView extends ScrollView {

    private OnScrollListener onScrollListener;



    public RSScrollView(Context context) {
        super(context);
    }


    public RSScrollView setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
        return this;
    }

    public OnScrollListener getOnScrollListener() {
        return onScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Called after the base class has applied the scroll, with the new horizontal and vertical
        // offsets.
        if(onScrollListener!=null){
            onScrollListener.onScroll(l,t);
        }
    }

    public RSScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor, the one used for XML inflation, turns off the over-scroll glow.
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public RSScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The band limits are converted to pixels once, when the listener is built.
     */
    public static class AlphaScrollListener implements OnScrollListener {
        HomeFragment2 homeFragment;
        int minOffset = DensityUtil.dpToPx(14.0F);
        int maxOffset = DensityUtil.dpToPx(34.0F);
        int offsetRange = maxOffset - minOffset;
        private final boolean lightStatusBar;

        public AlphaScrollListener(HomeFragment2 homeFragment, boolean lightStatusBar) {
            this.homeFragment = homeFragment;
            this.lightStatusBar = lightStatusBar;
        }

        @Override
        public void onScroll(int l, int t) {
            if (homeFragment == null) {
                return;
            }

            // Offsets at or below minOffset give 0 and offsets above maxOffset give 255; in
            // between the alpha is linear. Example: with limits of 42 and 102 px, t = 72 gives
            // 30/60×255 = 127.5, which becomes 127.
            if (t <= minOffset) {
                homeFragment.setTitleAlpha(0,lightStatusBar);
            } else if (t > maxOffset) {
                homeFragment.setTitleAlpha(255,lightStatusBar);
            } else {
                homeFragment.setTitleAlpha((int) ((t - minOffset) * 1.0 / offsetRange * 255),lightStatusBar);
            }
        }
    }


    public interface OnScrollListener{
        void onScroll(int l, int t);
    }

}
