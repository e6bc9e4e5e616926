/*
 * Linear layout manager whose smooth scrolling runs at a fixed, slower pace. Each
 * smoothScrollToPosition call builds a fresh scroller aimed at the requested position and starts
 * it.
 */
package belvivo.sdk.rp.widget.mall;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class RpLinearLayoutManager extends LinearLayoutManager {

    public RpLinearLayoutManager(Context context) {
        super(context);
    }

    public RpLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller linearSmoothScroller =
                new LinearSmoothScroller(recyclerView.getContext()) {
                    @Override
                    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        // Milliseconds per pixel: on a 480 dpi screen this is 150/480 = 0.3125 ms,
                        // so a 1000 px scroll takes about 312 ms, six times the default
                        // 25/densityDpi.
                        return 150f / displayMetrics.densityDpi;
                    }
                };
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }
}
