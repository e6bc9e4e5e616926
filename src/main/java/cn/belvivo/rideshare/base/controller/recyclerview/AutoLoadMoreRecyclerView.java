/*
 * Extends RecyclerView to ask a listener for more items when scrolling nears the end of the list.
 * onScrolled forwards every scroll to an optional scroll listener. While no load is in progress,
 * it also checks how close the last visible item is to the item count, for linear or
 * staggered-grid layout managers. A trigger within five items sets loading and calls onLoadMore.
 * Loading then stays true, blocking further checks, until setIsLoading(false) is called from
 * outside; other layout managers never trigger.
 */
package cn.belvivo.rideshare.base.controller.recyclerview;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import belvivo.sdk.basis.tool.utils.DeviceUtil;

public class AutoLoadMoreRecyclerView extends RecyclerView {

    protected OnLoadMoreListener loadMoreListener;
    protected OnScrollChangedListener scrollListener;
    /**
     * Starts true from init, so no end-of-list checks run until setIsLoading(false) is first
     * called.
     */
    protected boolean loading;
    /**
     * Last visible adapter position from the latest linear check; when it equals 1, the top of the
     * first attached child is recorded in firstChildTop.
     */
    protected int lastVisiblePosition = 1;
    protected int firstFullyVisiblePosition = 0;
    protected int firstChildTop = 0;
    protected int screenHeight;
    /**
     * Running sum of vertical scroll deltas; it only grows while loading is false, because the
     * checks are skipped otherwise.
     */
    protected int scrollOffset = 0;
    String tag = getClass().getSimpleName();
    boolean loadMoreDisabled = false;

    private void init() {
        loading = true;
        setOverScrollMode(OVER_SCROLL_NEVER);
        screenHeight = DeviceUtil.getHeight();
    }

    private void checkLinearScroll(int dy) {
        scrollOffset += dy;

        LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
        if (layoutManager != null) {
            final int currentApiVersion = android.os.Build.VERSION.SDK_INT;

            if (currentApiVersion > 0) {
                int last = layoutManager.findLastVisibleItemPosition();
                int firstFully = layoutManager.findFirstCompletelyVisibleItemPosition();

                int visibleItemCount = last;
                lastVisiblePosition = last;
                firstFullyVisiblePosition = firstFully;

                int totalItemCount = layoutManager.getItemCount();

                if (lastVisiblePosition == 1) {
                    firstChildTop = getChildAt(0).getTop();
                }
                // visibleItemCount holds the last visible position, not a count: with 20 items and
                // position 15 visible, 15 + 5 >= 20 triggers. Unlike the staggered check, this
                // fires for any dy, upward scrolls included.
                if (visibleItemCount + 5 >= totalItemCount) {
                    // Set before calling the listener so later scrolls skip the checks; cleared at
                    // once when loading more is disabled or no listener is set.
                    setIsLoading(true);
                    if (canLoadMore() && loadMoreListener != null) {
                        loadMoreListener.onLoadMore();
                    } else {
                        setIsLoading(false);
                    }
                }
            } else {
                boolean boo = ViewCompat.canScrollVertically(this, scrollOffset + screenHeight);

                if (!boo) {
                    //load more
                    loading = true;

                    if (canLoadMore()) {
                        if (loadMoreListener != null) {
                            loadMoreListener.onLoadMore();
                        }
                    }
                }
            }
        }
    }

    private void checkStaggeredScroll(int dy) {
        scrollOffset += dy;

        StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) getLayoutManager();
        if (layoutManager != null) {
            final int currentApiVersion = android.os.Build.VERSION.SDK_INT;

            if (currentApiVersion > 0) {
                // Gives one position per span for the last fully visible item; passing null lets
                // the manager allocate the array.
                int[] lastVisibleItemPositions = layoutManager.findLastCompletelyVisibleItemPositions(null);

                // Takes the largest value across spans.
                int lastVisiblePosition = -1;
                for (int position : lastVisibleItemPositions) {
                    lastVisiblePosition = Math.max(lastVisiblePosition, position);
                }
                int totalItemCount = layoutManager.getItemCount();

                // With spans at 17 and 18 and 22 items, 18 + 5 >= 22 triggers. A span reporting -1
                // for no fully visible item does not raise the maximum.
                if (lastVisiblePosition + 5 >= totalItemCount) {

                    // Only downward scrolls trigger, and loading stays true until it is cleared
                    // from outside; if loading more is not possible, it is cleared right away.
                    if (dy > 0) {
                        loading = true;
                        if (canLoadMore() && loadMoreListener != null) {
                            loadMoreListener.onLoadMore();
                        } else {
                            loading = false;
                        }
                    }
                }
            } else {
                boolean boo = ViewCompat.canScrollVertically(this, scrollOffset + screenHeight);

                if (!boo) {
                    //load more
                    loading = true;

                    if (canLoadMore()) {
                        if (loadMoreListener != null) {
                            loadMoreListener.onLoadMore();
                        }
                    }
                }
            }
        }
    }


    /**
     * True unless loadMoreDisabled is set; it is consulted only at the moment a trigger fires.
     */
    public boolean canLoadMore() {
        return !loadMoreDisabled;
    }


    public AutoLoadMoreRecyclerView(Context context) {
        super(context);
        init();
    }

    public AutoLoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AutoLoadMoreRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    public void onScrolled(int dx, int dy) {
        if (this.scrollListener != null) {
            this.scrollListener.onScrollChanged(dx, dy);
        }

        if (!loading) {
            if (getLayoutManager() instanceof LinearLayoutManager) {
                checkLinearScroll(dy);
            } else if (getLayoutManager() instanceof StaggeredGridLayoutManager) {
                checkStaggeredScroll(dy);
            }
        }
    }

    /**
     * 是否需要加载
     *
     * @param booIsLoading 加载状态
     */
    public void setIsLoading(boolean booIsLoading) {
        // Pass false once a requested page has arrived; otherwise no later scroll can trigger
        // another load.
        loading = booIsLoading;
    }

    /**
     * 设置加载更多监听器
     *
     * @param listener listener
     */
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {

        // Replaces any previous listener; with none set, a trigger sets the loading flag and then
        // clears it again.
        loadMoreListener = listener;
    }

    public interface OnLoadMoreListener {

        void onLoadMore();
    }

    public interface OnScrollChangedListener {

        void onScrollChanged(int dx, int dy);
    }
}
