/*
 * Adds paged loading to the base adapter. The footer is a frame holding failed, loading and
 * no-more views, and their visibility follows one int state. On attach it builds that footer once
 * and starts listening to scrolls. In the idle state, a scroll near the end with canLoadMore true
 * switches to loading and calls onLoadMore. The caller then reports the result through
 * onLoadMoreSuccess or onLoadMoreFailed, which pick the next state 300 ms later from canLoadMore.
 * Tapping the failed view retries.
 */
package belvivo.sdk.recycler.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.sdk.recycler.RecyclerHelper;
import belvivo.sdk.recycler.R;

/**
 * 支持分页加载数据
 */
public abstract class LoadMoreAdapter<T, Vh extends RecyclerView.ViewHolder> extends BaseRecyclerAdapter<T, Vh> {

    /**
     * 0 idle with the footer hidden, 1 loading, 2 failed, 3 no more data. Scroll-triggered loads
     * start only from 0.
     */
    private int loadingState = 0;
    private LoadMoreListener loadMoreListener;
    private String noMoreText;
    private View failedView;
    private View loadingView;
    private View noMoreView;
    private boolean showNoMore = true;

    public LoadMoreAdapter(Context context) {
        super(context);
    }

    /**
     * Needs footerView, loadingView and failedView to exist, so addFooterView must have run first.
     * A state value outside 0 to 3 changes nothing.
     */
    private void checkStatusVisibility(int state) {
        switch (state) {
            case 1:
                footerView.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.VISIBLE);
                if (this.noMoreView != null) {
                    this.noMoreView.setVisibility(View.GONE);
                }

                failedView.setVisibility(View.GONE);
                break;
            case 2:
                footerView.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                if (this.noMoreView != null) {
                    this.noMoreView.setVisibility(View.GONE);
                }

                failedView.setVisibility(View.VISIBLE);
                break;
            case 3:
                resetFooterVisibility();
                break;
            case 0:
                footerView.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                if (this.noMoreView != null) {
                    this.noMoreView.setVisibility(View.GONE);
                }

                failedView.setVisibility(View.GONE);
                break;
        }
    }

    private void resetFooterVisibility() {
        // For the no-more state, the footer shows only when showNoMore is true and a no-more view
        // exists; otherwise the whole footer is hidden.
        if (showNoMore) {
            loadingView.setVisibility(View.GONE);
            if (this.noMoreView != null) {
                footerView.setVisibility(View.VISIBLE);
                this.noMoreView.setVisibility(View.VISIBLE);
            } else {
                footerView.setVisibility(View.GONE);
            }

            failedView.setVisibility(View.GONE);
        } else {
            footerView.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
            if (this.noMoreView != null) {
                this.noMoreView.setVisibility(View.GONE);
            }

            failedView.setVisibility(View.GONE);
        }
    }

    public void addFooterView() {
        // Inflated with the RecyclerView as parent but not attached, so the root gets
        // RecyclerView.LayoutParams, which the cast below needs. This requires the adapter to be
        // attached already.
        FrameLayout frameLayout = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.recycler_layout_page_load_empty_footer, recyclerView, false);

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // In horizontal linear lists the footer root is switched to wrap its content in both
        // directions.
        if (layoutManager instanceof LinearLayoutManager && (((LinearLayoutManager) layoutManager).getOrientation() == RecyclerView.HORIZONTAL)) {
            View footerView = frameLayout.findViewById(R.id.layout_page_load_empty_footer_root);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) footerView.getLayoutParams();
            params.width = RecyclerView.LayoutParams.WRAP_CONTENT;
            params.height = RecyclerView.LayoutParams.WRAP_CONTENT;
            footerView.setLayoutParams(params);
        }

        // The three status views are created only when missing, so views supplied earlier are
        // kept.
        if (failedView == null) {
            failedView = LayoutInflater.from(context).inflate(R.layout.recycler_layout_page_load_failed, frameLayout, false);
        }

        if (loadingView == null) {
            loadingView = LayoutInflater.from(context).inflate(R.layout.recycler_layout_page_load_loading, frameLayout, false);
        }

        if (noMoreView == null) {
            noMoreView = LayoutInflater.from(context).inflate(R.layout.recycler_layout_page_load_no_more, frameLayout, false);
            // The custom text applies only if setNoMoreText was called before the footer is built.
            if (!TextUtils.isEmpty(noMoreText)) {
                ((TextView) noMoreView.findViewById(R.id.tv_no_more)).setText(noMoreText);
            }
        }

        frameLayout.addView(failedView);
        frameLayout.addView(loadingView);
        frameLayout.addView(noMoreView);
        super.setFooterView(frameLayout);
        // Retry: shows loading, then asks the listener for the next page. loadMoreListener must be
        // set by then.
        failedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setLoadingState(1);
                loadMoreListener.onLoadMore();
            }
        });
    }

    public void setNoMoreText(String noMoreText) {
        this.noMoreText = noMoreText;
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The footer is built on the first attach only and starts hidden in the idle state.
        if (footerView == null) {
            addFooterView();
            setLoadingState(0);
        }

        // Removed again on detach, so re-attaching does not register a second listener.
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        recyclerView.removeOnScrollListener(scrollListener);
        super.onDetachedFromRecyclerView(recyclerView);
    }

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            if (loadMoreListener == null) {
                return;
            }

            // Calls with no movement, such as those from layout passes, never trigger a load.
            if (dx == 0 && dy == 0) {
                return;
            }

            super.onScrolled(recyclerView, dx, dy);
            // Loading, failed and no-more states block further requests until the state returns to
            // 0.
            if (loadingState != 0) {
                return;
            }

            // The layout's item count includes header and footer rows. The load starts when the
            // last visible position plus 2 reaches it. Example: 20 rows and last visible 18 gives
            // 20 <= 20, so it loads; last visible 17 gives 19, so it does not.
            int lastItemIndex = recyclerView.getLayoutManager().getItemCount();
            int lastVisiblePosition = RecyclerHelper.findLastVisiblePosition(recyclerView.getLayoutManager());
            if (loadMoreListener.canLoadMore()) {
                lastVisiblePosition += 2;
                if (lastItemIndex <= lastVisiblePosition) {
                    if (loadingState != 1) {
                        setLoadingState(1);
                    }
                    loadMoreListener.onLoadMore();
                }
            }
        }
    };

    public void onLoadMoreFailed() {
        // After a failure with more pages available, the retryable failed view is shown. If no
        // more can load, it goes back to idle with the footer hidden.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (loadMoreListener == null || !loadMoreListener.canLoadMore()) {
                    setLoadingState(0);
                } else {
                    setLoadingState(2);
                }

            }
        }, 300);
    }

    public void onLoadMoreSuccess() {
        // After success it shows the no-more footer when paging is finished, or returns to idle so
        // the next scroll can load again.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (loadMoreListener == null || !loadMoreListener.canLoadMore()) {
                    setLoadingState(3);
                } else {
                    setLoadingState(0);
                }
            }
        }, 300);
    }

    /**
     * Returns to idle and hides the whole footer.
     */
    public void resetState() {
        loadingState = 0;
        setLoadingState(0);
    }

    /**
     * Keeps the stored state and the footer's visibility in step; subclasses can drive the footer
     * through it.
     */
    protected void setLoadingState(int loadingState) {
        this.loadingState = loadingState;
        checkStatusVisibility(loadingState);
    }

    /**
     * canLoadMore is checked on each qualifying scroll and after each reported result. onLoadMore
     * starts the next page, which the caller answers with onLoadMoreSuccess or onLoadMoreFailed.
     */
    public interface LoadMoreListener {

        boolean canLoadMore();

        void onLoadMore();
    }
}
