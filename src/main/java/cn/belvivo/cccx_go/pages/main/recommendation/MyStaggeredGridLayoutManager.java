/*
 * Staggered grid layout manager with two changes. It logs and drops IndexOutOfBoundsException
 * during layout instead of crashing. It also runs smooth scrolls through its own
 * LinearSmoothScroller, which takes its direction from this manager and uses a faster per-pixel
 * speed.
 */
package cn.belvivo.cccx_go.pages.main.recommendation;

import android.content.Context;
import android.graphics.PointF;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import com.belvivo.rxretrofit.util.AppLog;

public class MyStaggeredGridLayoutManager extends StaggeredGridLayoutManager {
    public MyStaggeredGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public MyStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    /**
     * Only IndexOutOfBoundsException is caught; the message goes to AppLog and the stack trace to
     * standard error, and any other exception still propagates.
     */
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        }catch (IndexOutOfBoundsException e){
            AppLog.log("MyStaggeredGridLayoutManager", e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                       int position) {
        // Each call builds a new scroller aimed at position.
        PositionScroller scroller = new PositionScroller(recyclerView.getContext(), 10);
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    /**
     * Non-static so it can ask the outer manager for the scroll direction to the target.
     */
    class PositionScroller extends LinearSmoothScroller {
        private int scrollSpeed = 0;
        private DisplayMetrics displayMetrics;
        private Context context;

        public PositionScroller(Context context, int scrollSpeed) {
            super(context);
            this.context = context;
            this.scrollSpeed = scrollSpeed;
            displayMetrics = this.context.getResources().getDisplayMetrics();
        }

        @Nullable
        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            return MyStaggeredGridLayoutManager.this.computeScrollVectorForPosition(targetPosition);
        }

        @Override
        protected int calculateTimeForScrolling(int dx) {
            return super.calculateTimeForScrolling(dx);
        }

        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // Milliseconds per pixel: at 480 dpi this is 10/480 ≈ 0.0208, so a 1000 px scroll
            // takes about 21 ms once the base class rounds up.
            return 10.0F / displayMetrics.densityDpi;
        }
    }
}
