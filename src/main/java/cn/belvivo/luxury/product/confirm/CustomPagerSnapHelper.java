/*
 * Snaps RecyclerView items one page at a time, aligning the target child's centre with the
 * container's centre. After a fling, findTargetSnapPosition takes the child with the smallest
 * start edge and moves one position along the fling direction. createSnapScroller then scrolls to
 * that position, and its onTargetFound uses calculateDistanceToFinalSnap to land on centre.
 * findSnapView picks the child nearest the centre for the base class's settle snap.
 * OrientationHelpers are cached per layout manager, and attachToRecyclerView must run before a
 * scroller is created because the scroller reads the stored RecyclerView.
 */
package cn.belvivo.luxury.product.confirm;

import android.graphics.PointF;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;
import android.util.DisplayMetrics;
import android.view.View;

import belvivo.sdk.log.LogWriter;

public class CustomPagerSnapHelper extends SnapHelper {

    /**
     * Maximum number of milliseconds to scroll
     */
    private static final int MAX_SCROLL_TIME = 100;

    /**
     * Numerator used by calculateSpeedPerPixel
     */
    static final float MAX_SPEED_NUMERATOR = 100f;
    /**
     * Cached helpers. They are rebuilt by the getters whenever the layout manager they wrap
     * changes.
     */
    @Nullable
    private OrientationHelper verticalHelper;
    @Nullable
    private OrientationHelper horizontalHelper;
    /**
     * Set by attachToRecyclerView; the snap scroller takes its context and layout manager from
     * this field.
     */
    private RecyclerView recyclerView;

    /**
     * {@inheritDoc}
     *
     * @param layoutManager  {@inheritDoc}
     * @param targetView  {@inheritDoc}
     * @return the [dx,dy] vector to get to the target view from its current position
     */
    @Nullable
    @Override
    public int[] calculateDistanceToFinalSnap(
            @NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        // Each component is the target's centre minus the container's centre. A positive value
        // means the list must scroll forward by that many pixels.
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            out[0] = computeDistanceToCenter(layoutManager, targetView,
                    getHorizontalHelper(layoutManager));
            LogWriter.e("CustomPagerSnapHelper",out[0]+"");
        } else {
            out[0] = 0;
        }

        if (layoutManager.canScrollVertically()) {
            out[1] = computeDistanceToCenter(layoutManager, targetView,
                    getVerticalHelper(layoutManager));
        } else {
            out[1] = 0;
        }

        return out;
    }

    /**
     * {@inheritDoc}
     *
     * @param layoutManager {@inheritDoc}
     * @return the child view that is currently closest to the center of this parent.
     */
    @Nullable
    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        // The vertical axis is checked first, so a layout manager that scrolls both ways is
        // searched only along its vertical axis.
        if (layoutManager.canScrollVertically()) {
            return findCenterView(layoutManager, getVerticalHelper(layoutManager));
        }  else if(layoutManager.canScrollHorizontally()) {
            return findCenterView(layoutManager, getHorizontalHelper(layoutManager));
        }
        return null;
    }

    /**
     * {@inheritDoc}
     *
     * @param layoutManager {@inheritDoc}
     * @param velocityX {@inheritDoc}
     * @param velocityY {@inheritDoc}
     * @return the target scroll position
     */
    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX,
                                      int velocityY) {
        int itemCount = layoutManager.getItemCount();
        if (itemCount == 0) {
            return RecyclerView.NO_POSITION;
        }

        View currentView = null;
        // Uses the child whose decorated start is smallest, which can be a child partly scrolled
        // off the start edge, rather than the centred child.
        if (layoutManager.canScrollVertically()) {
            currentView = findStartView(layoutManager, getVerticalHelper(layoutManager));
        } else if(layoutManager.canScrollHorizontally()) {
            currentView = findStartView(layoutManager, getHorizontalHelper(layoutManager));
        }

        if (currentView == null) {
            return RecyclerView.NO_POSITION;
        }

        int currentPosition = layoutManager.getPosition(currentView);
        if (currentPosition == RecyclerView.NO_POSITION) {
            return RecyclerView.NO_POSITION;
        }

        boolean forwardDirection;
        // A positive velocity on the scroll axis means forward; a zero or negative velocity keeps
        // the start child's position.
        if (layoutManager.canScrollHorizontally()) {
            forwardDirection = velocityX > 0;
        } else {
            forwardDirection = velocityY > 0;
        }

        // The layout counts as reversed when the scroll vector toward the last item points in a
        // negative direction.
        boolean reverseLayout = false;
        if (layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider) {
            RecyclerView.SmoothScroller.ScrollVectorProvider vectorProvider =
                    (RecyclerView.SmoothScroller.ScrollVectorProvider) layoutManager;
            PointF vectorForEnd = vectorProvider.computeScrollVectorForPosition(itemCount - 1);
            if (vectorForEnd != null) {
                reverseLayout = vectorForEnd.x < 0 || vectorForEnd.y < 0;
            }
        }
        // Example: the start child is at position 4. A forward fling targets 5 in a normal layout
        // and 3 in a reversed one; a backward fling targets 4 in either.
        return reverseLayout
                ? (forwardDirection ? currentPosition - 1 : currentPosition)
                : (forwardDirection ? currentPosition + 1 : currentPosition);
    }

    /**
     * {@inheritDoc}
     *
     * @param layoutManager {@inheritDoc}
     * @return a LinearSmoothScroller which takes the LayoutManager.canScrollVertically() or
     * LayoutManager.canScrollHorizontally() into account.
     */
    @Nullable
    @Override
    protected LinearSmoothScroller createSnapScroller(RecyclerView.LayoutManager layoutManager) {
        // Without scroll vectors, no scroller is returned, so this method starts no snap scroll.
        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            return null;
        }
        return new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected void onTargetFound(View targetView, RecyclerView.State state,
                                         RecyclerView.SmoothScroller.Action action) {
                int[] snapDistances = calculateDistanceToFinalSnap(recyclerView.getLayoutManager(),
                        targetView);
                final int dx = snapDistances[0];
                final int dy = snapDistances[1];
                // The duration is based on the larger of the two axis distances.
                // calculateTimeForDeceleration builds on calculateTimeForScrolling, so the cap
                // below also shapes it.
                final int time = calculateTimeForDeceleration(Math.max(Math.abs(dx), Math.abs(dy)));
                if (time > 0) {
                    action.update(dx, dy, time, mDecelerateInterpolator);
                }
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Example: at densityDpi 480, the speed is 100/480 ≈ 0.208 ms per pixel, so a 300
                // px scroll takes about 62 ms.
                return MAX_SPEED_NUMERATOR / displayMetrics.densityDpi;
            }

            // Caps any scroll at MAX_SCROLL_TIME. Example: at 480 dpi, 600 px would take 125 ms
            // and is cut to 100 ms.
            @Override
            protected int calculateTimeForScrolling(int dx) {
                /**小于等于此值*/
                return Math.min(MAX_SCROLL_TIME,super.calculateTimeForScrolling(dx));
            }
        };
    }

    private int computeDistanceToCenter(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView,
                                        OrientationHelper helper) {
        // Comparing helper with verticalHelper by identity works only because callers pass the
        // cached helpers from the getters. Example: a 1080 px wide container with 40 px padding
        // per side has its centre at 40 + 1000/2 = 540. A child starting at 100 with width 800 has
        // its centre at 500, giving -40, a 40 px scroll back.
        int childStart  = helper.getDecoratedStart(targetView);
        // The child centre uses the raw view size along the helper's axis, not the decorated
        // measurement, so item decorations are not counted in the centre.
        int childCenter = childStart
                + (helper == verticalHelper ? targetView.getHeight() : targetView.getWidth())  / 2;
        LogWriter.e("CustomPagerSnapHelper","Measurement:"+helper.getDecoratedMeasurement(targetView)/2+"start:"+helper.getDecoratedStart(targetView));
        int containerCenter = layoutManager.getClipToPadding()
                ? helper.getStartAfterPadding() + helper.getTotalSpace() / 2
                : helper.getEnd()                              / 2;
        return childCenter - containerCenter;
    }

    @Nullable
    private View findCenterView(RecyclerView.LayoutManager manager, OrientationHelper helper) {
        // Unlike computeDistanceToCenter, this uses the decorated measurement for the child
        // centre. With the strict comparison, a tie keeps the child with the lower index.
        int childCount = manager.getChildCount();
        if (childCount == 0) {
            return null;
        }

        View closestChild = null;
        final int center;
        if (manager.getClipToPadding()) {
            center = helper.getStartAfterPadding() + helper.getTotalSpace() / 2;
        } else {
            center = helper.getEnd() / 2;
        }
        int absClosest = Integer.MAX_VALUE;

        for (int i = 0; i < childCount; i++) {
            final View child = manager.getChildAt(i);
            int childCenter = helper.getDecoratedStart(child)
                    + helper.getDecoratedMeasurement(child) / 2;
            int absDistance = Math.abs(childCenter - center);

            /** if child center is closer than previous closest, set it as closest  **/
            if (absDistance < absClosest) {
                absClosest = absDistance;
                closestChild = child;
            }
        }
        return closestChild;
    }
    @Nullable
    private View findStartView(RecyclerView.LayoutManager manager, OrientationHelper helper) {
        int childCount = manager.getChildCount();
        if (childCount == 0) {
            return null;
        }

        View closestChild = null;
        // Tracks the smallest decorated start seen so far; with a tie, the first child in index
        // order is kept.
        int startest = Integer.MAX_VALUE;

        for (int i = 0; i < childCount; i++) {
            final View child = manager.getChildAt(i);
            int childStart = helper.getDecoratedStart(child);

            if (childStart<startest) {
                startest = childStart;
                closestChild = child;
            }
        }
        return closestChild;
    }

    @NonNull
    private OrientationHelper getVerticalHelper(@NonNull RecyclerView.LayoutManager layoutManager) {
        // Rebuilt when the layout manager instance differs from the one the cached helper was made
        // for.
        if (verticalHelper == null || verticalHelper.getLayoutManager() != layoutManager) {
            verticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
        }
        return verticalHelper;
    }

    @NonNull
    private OrientationHelper getHorizontalHelper(
            @NonNull RecyclerView.LayoutManager layoutManager) {
        if (horizontalHelper == null || horizontalHelper.getLayoutManager() != layoutManager) {
            horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return horizontalHelper;
    }

    @Override
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView)
            throws IllegalStateException {
        // The field is stored only after super returns. If super throws IllegalStateException, the
        // previous RecyclerView stays recorded.
        super.attachToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }
}
