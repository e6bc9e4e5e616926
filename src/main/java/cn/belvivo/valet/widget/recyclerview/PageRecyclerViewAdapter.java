/*
 * Adds a load-more footer to the base adapter. On attach it builds one footer frame holding
 * loading, failed and no-more views, registers it as the base footer and adds a scroll listener.
 * While the footer is in its empty state and the listener reports more data, scrolling to within
 * two positions of the end shows loading and calls onLoadMore. setLoadState decides which footer
 * child is visible. Tapping the failed view retries the same way.
 */
package cn.belvivo.valet.widget.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.belvivo.valet.ValetIdRes;
import cn.belvivo.valet.ValetLayoutRes;

public abstract class PageRecyclerViewAdapter<T, Vh extends RecyclerView.ViewHolder> extends
        BaseRecyclerViewAdapter<T, Vh> {

    private OnLoadMoreListener loadMoreListener;
    private View failedView;
    private View loadingView;
    private View noMoreView;
    /**
     * Assigned nowhere else in this class; with its initial true, FLAG_NO_MORE shows the no-more
     * view.
     */
    private boolean hasMoreData = true;
    /**
     * Scroll-triggered loading fires only in LOAD_EMPTY_FOOTER. After one request, more scroll
     * loads stay blocked until setLoadState puts this state back.
     */
    private int loadState = LOAD_EMPTY_FOOTER;
    private static final int LOAD_EMPTY_FOOTER = 0;
    private static final int LOAD_MORE_RESPONSE = 1;
    private static final int LOAD_MORE_FAILED = 2;
    private static final int FLAG_NO_MORE = 3;

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            if (loadMoreListener == null) {
                return;
            }
            // Callbacks that report no movement, for example after a layout pass, cannot start a
            // load.
            if (dx == 0 && dy == 0) {
                return;
            }
            super.onScrolled(recyclerView, dx, dy);
            if (loadState != LOAD_EMPTY_FOOTER) {
                return;
            }
            int all = recyclerView.getLayoutManager().getItemCount();
            int lastPositon = LayoutManagerHelper.findLastVisiblePosition(
                    recyclerView.getLayoutManager());
            if (loadMoreListener.hasMore()) {
                // The layout manager count includes the header and footer rows. With 20 rows, last
                // visible 18 becomes 20 and triggers a load, because 20 <= 20; last visible 17
                // becomes 19 and does not.
                lastPositon += 2;
                if (all <= lastPositon) {
                    if (loadState != LOAD_MORE_RESPONSE) {
                        setLoadState(LOAD_MORE_RESPONSE);
                    }
                    loadMoreListener.onLoadMore();
                }
            }
        }
    };

    private void updateFooterVisibility() {
        // Under FLAG_NO_MORE with hasMoreData true, the footer shows only the no-more view; it
        // hides completely if that view is null.
        if (hasMoreData) {
            loadingView.setVisibility(View.GONE);
            if (noMoreView != null) {
                footerView.setVisibility(View.VISIBLE);
                noMoreView.setVisibility(View.VISIBLE);
            } else {
                footerView.setVisibility(View.GONE);
            }
            failedView.setVisibility(View.GONE);
        } else {
            footerView.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
            if (noMoreView != null) {
                noMoreView.setVisibility(View.GONE);
            }
            failedView.setVisibility(View.GONE);
        }
    }


    public PageRecyclerViewAdapter(Context context) {
        super(context);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {

        super.onAttachedToRecyclerView(recyclerView);
        // super runs first because createFooter reads the recyclerView it stores. The footer is
        // built only once, so attaching again reuses it.
        if (footerView == null) {
            createFooter();
            setLoadState(LOAD_EMPTY_FOOTER);
        }
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        // Dropping the listener stops a detached RecyclerView from triggering loads.
        recyclerView.removeOnScrollListener(scrollListener);
        super.onDetachedFromRecyclerView(recyclerView);
    }

    public void createFooter() {
        FrameLayout footerLayout = (FrameLayout) LayoutInflater.from(context)
                .inflate(ValetLayoutRes.vd_layout_page_load_empty_footer, recyclerView, false);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) manager;
            // In a horizontal list the footer root is set to wrap content in both directions, so
            // it takes only its own size.
            if (layoutManager.getOrientation() == RecyclerView.HORIZONTAL) {
                View wrap = footerLayout.findViewById(ValetIdRes.layout_page_load_empty_footer_root);
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) wrap
                        .getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                wrap.setLayoutParams(layoutParams);
            }
        }


        // Each child is inflated against footerLayout for its layout params but not attached; the
        // addView calls below attach all three.
        if (failedView == null) {
            failedView = LayoutInflater.from(context)
                    .inflate(ValetLayoutRes.vd_layout_page_load_failed, footerLayout, false);
        }
        if (loadingView == null) {
            loadingView = LayoutInflater.from(context)
                    .inflate(ValetLayoutRes.vd_layout_page_load_loading, footerLayout, false);
        }
        if (noMoreView == null) {
            noMoreView = LayoutInflater.from(context)
                    .inflate(ValetLayoutRes.vd_layout_page_load_no_more, footerLayout, false);
        }
        footerLayout.addView(failedView);
        footerLayout.addView(loadingView);
        footerLayout.addView(noMoreView);
        // Registering through the base setter makes getItemCount add the footer row and gives it
        // the footer view type.
        super.setFooterView(footerLayout);
        failedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A retry shows loading and calls loadMoreListener with no null check, so a
                // listener must already be set.
                setLoadState(LOAD_MORE_RESPONSE);
                loadMoreListener.onLoadMore();
            }
        });
    }


    /**
     * The state is stored before the views change. LOAD_MORE_RESPONSE shows loading,
     * LOAD_MORE_FAILED shows failed, and LOAD_EMPTY_FOOTER hides the whole footer. FLAG_NO_MORE
     * defers to updateFooterVisibility. Any other value only updates loadState.
     */
    protected void setLoadState(int state) {
        loadState = state;
        if (state == LOAD_MORE_RESPONSE) {
            footerView.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.VISIBLE);
            if (noMoreView != null) {
                noMoreView.setVisibility(View.GONE);
            }
            failedView.setVisibility(View.GONE);
        } else if (state == LOAD_MORE_FAILED) {
            footerView.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
            if (noMoreView != null) {
                noMoreView.setVisibility(View.GONE);
            }
            failedView.setVisibility(View.VISIBLE);
        } else if (state == LOAD_EMPTY_FOOTER) {
            footerView.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
            if (noMoreView != null) {
                noMoreView.setVisibility(View.GONE);
            }
            failedView.setVisibility(View.GONE);
        } else if (state == FLAG_NO_MORE) {
            updateFooterVisibility();
        }
    }

    /**
     * hasMore is checked on each qualifying scroll, before onLoadMore is called.
     */
    public interface OnLoadMoreListener {

        void onLoadMore();

        public boolean hasMore();
    }
}
