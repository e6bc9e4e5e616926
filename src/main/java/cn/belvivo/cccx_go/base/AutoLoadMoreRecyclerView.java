/*
 * Extends a RecyclerView so that scrolling near the end of the list asks a listener to load the
 * next page. Each onScrolled call goes first to an optional scroll listener, then, only while
 * loading is false, to the linear or staggered check chosen by the layout manager type. A trigger
 * sets loading to true, and the owner must call loadComplete after the page arrives to allow the
 * next one. loadFinish marks the end of data so hasMore returns false until resetLoadState.
 * Loading starts out true, so nothing fires until loadComplete or setIsLoading(false) is called.
 */
package cn.belvivo.cccx_go.base;

import android.content.Context;
import android.os.Build;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;

import belvivo.sdk.basis.tool.utils.DeviceUtil;

import com.belvivo.rxretrofit.util.AppLog;

public class AutoLoadMoreRecyclerView extends RecyclerView {

    protected OnLoadMoreListener loadMoreListener;
    /**
     * Guards against repeat requests; set true by init, by resetLoadState and by each trigger,
     * cleared by loadComplete or when a trigger finds nothing to load.
     */
    protected boolean loading;
    /**
     * Updated from the layout manager on each linear check, together with firstVisiblePosition.
     */
    protected int lastVisiblePosition = 1;
    protected int firstVisiblePosition = 0;
    /**
     * Top of the first attached child, read only when the last visible position is 1.
     */
    protected int firstChildTop = 0;
    /**
     * Running sum of dy across all scrolls, used with screenHeight in the canScrollVertically
     * test.
     */
    protected int scrolledDistance = 0;
    protected int screenHeight;



    String tag = this.getClass().getSimpleName();
    /**
     * Set by loadFinish and cleared by resetLoadState; hasMore reads it.
     */
    boolean noMoreData = false;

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

    private void init() {

        // Starting true blocks load-more until the owner calls loadComplete or
        // setIsLoading(false).
        loading  = true;

        setOverScrollMode(OVER_SCROLL_NEVER);

        screenHeight = DeviceUtil.getHeight();

    }

    @Override
    public void onScrolled(int dx, int dy) {

        // The extra scroll listener runs on every scroll, even while a load is in progress.
        if(scrollListener!=null) {
            scrollListener.onScrolled(dx,dy);
        }

        if (!loading) {

            // GridLayoutManager extends LinearLayoutManager, so grids take the linear path; other
            // layout managers get no load-more check.
            if (getLayoutManager() instanceof LinearLayoutManager) {

                //线性布局加载更多
                checkLinearLayoutLoadMore(dy);
            } else if (getLayoutManager() instanceof StaggeredGridLayoutManager) {

                //瀑布流状态，加载更多
                checkStaggeredLoadMore(dy);
            }
        }
    }

    private void checkLinearLayoutLoadMore(int dy) {

        scrolledDistance += dy;

        LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();

        if (layoutManager == null) {
            return;
        }

        if (layoutManager == null) {
            return;
        }

        if (Build.VERSION.SDK_INT > 0) {

            int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            // The first position must be completely visible, so it can be -1 when no item is fully
            // shown.
            int firstVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition();

            lastVisiblePosition = lastVisibleItem;
            firstVisiblePosition = firstVisibleItem;

            int totalItemCount = layoutManager.getItemCount();

            // getChildAt(0) relies on an attached child; with the last visible position at 1 there
            // is at least one.
            if (lastVisibleItem == 1) {
                firstChildTop = getChildAt(0).getTop();
                if (firstChildTop == 0) {
                    //到达顶部了。
                    if (loadMoreListener != null) {
                    }
                }
            }


            //距离底部不足5项时触发加载更多
            if (lastVisibleItem + 5 >= totalItemCount) {
                // Example: with 20 items, last visible 15 gives 20 >= 20 and fires, while 14 does
                // not. Unlike the staggered check, this also fires when scrolling up or when dy is
                // 0.
                setIsLoading(true);

                // When nothing is requested, loading is cleared again so a later scroll can retry.
                if (hasMore() && loadMoreListener != null) {
                    loadMoreListener.onLoadMore();
                } else {
                    setIsLoading(false);
                }
            }

        } else {
            if (!ViewCompat.canScrollVertically(this, scrolledDistance + screenHeight)) {
                loading = true;

                if (hasMore() && loadMoreListener != null) {
                    loadMoreListener.onLoadMore();
                }
            }
        }
    }

    private void checkStaggeredLoadMore(int dy) {

        scrolledDistance += dy;

        StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) getLayoutManager();

        if (layoutManager == null) {
            return;
        }

        if (layoutManager == null) {
            return;
        }

        if (Build.VERSION.SDK_INT > 0) {
            // Passing null makes the layout manager allocate an array with one entry per span.
            int[] lastPositions = layoutManager.findLastCompletelyVisibleItemPositions(null);
            // Takes the largest completely visible position across spans; -1 counts as no item when
            // a span has none.
            int lastVisibleItem = -1;
            for (int position : lastPositions) {
                lastVisibleItem = Math.max(lastVisibleItem, position);
            }
            // Unlike the linear case this only fires on downward scrolling; loading is cleared
            // again when nothing was requested.
            if (lastVisibleItem + 5 >= layoutManager.getItemCount() && dy > 0) {
                loading = true;

                if (hasMore() && loadMoreListener != null) {
                    loadMoreListener.onLoadMore();
                } else {
                    loading = false;
                }
            }
        } else {
            if (!ViewCompat.canScrollVertically(this, scrolledDistance + screenHeight)) {
                loading = true;

                if (hasMore() && loadMoreListener != null) {
                    loadMoreListener.onLoadMore();
                }
            }
        }
    }

    public boolean isLoading() {
        return loading;
    }

    public void setIsLoading(boolean loading) {
        this.loading = loading;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }


    public boolean hasMore() {
        if (noMoreData) {
            //如果列表已经显示完毕，就不能在加载新数据了
            return false;
        }
        return true;
    }

    /**
     * Used when reloading from the start: clears the end-of-data mark but leaves loading true, so
     * loadComplete must follow before scrolling can trigger again.
     */
    public void resetLoadState() {
        noMoreData = false;
        setIsLoading(true);
    }

    /**
     * Call after each page is delivered; this re-enables the scroll check.
     */
    public void loadComplete() {
        AppLog.d(AutoLoadMoreRecyclerView.class.getSimpleName(), "on load complete..");
        setIsLoading(false);
    }

    /**
     * Leaves loading as it is; from now on each trigger finds hasMore false and clears loading
     * again.
     */
    public void loadFinish() {
        AppLog.d(AutoLoadMoreRecyclerView.class.getSimpleName(), "on load finish..");
        noMoreData = true;
    }

    /**
     * A single slot: addOnRecyclerViewScrollListener replaces any earlier listener instead of
     * adding one.
     */
    private OnRecyclerScrollListener scrollListener;
    //recyclerVie的滚动监听
    public interface OnRecyclerScrollListener{
        void onScrolled(int dx, int dy);
    }

    public void addOnRecyclerViewScrollListener(OnRecyclerScrollListener scrollListener){
       this.scrollListener = scrollListener;
    }

}
