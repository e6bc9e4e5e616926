/*
 * Linear layout manager whose smooth scrolls run at a fixed pace tied to screen density, in place
 * of the default scroll speed.
 */
package belvivo.sdk.endrp.widget.confirm;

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

    /**
     * The four-argument form is the one RecyclerView uses when a layout manager is named in a
     * layout XML attribute.
     */
    public RpLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                       int position) {
        LinearSmoothScroller smoothScroller =
                new LinearSmoothScroller(recyclerView.getContext()) {
                    //返回：滑过1px时经历的时间(ms)。
                    @Override
                    protected float calculateSpeedPerPixel
                    (DisplayMetrics displayMetrics) {
                        // At 480 dpi this gives 150/480 = 0.3125 ms per pixel, so a 960 px scroll
                        // takes about 300 ms; a denser screen spends less time per pixel.
                        return 150f / displayMetrics.densityDpi;
                    }

                };
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
