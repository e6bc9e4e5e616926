/*
 * A paged list screen: it builds a title bar, a RecyclerView inside a pull-to-refresh layout, and
 * panes for no data, errors, no network and missing location, then fills the list page by page
 * from the Observable returned by createRequest. Pulling down or retrying calls refreshData, while
 * pulling up or scrolling near the end calls loadNextPage; both go through loadData, guarded by
 * the loading flag and a request sequence number. handleLoadResult adds each page to dataList, the
 * list the adapter was built on, updates hasMore and pageIndex, and switches the panes and
 * load-more state. initListeners starts the first refresh, held back while a required location is
 * missing.
 */
package cn.belvivo.cccx_go.base.common;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belvivo.cccx_go.BaseActivityGo;
import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.widgets.GoSimpleFooter;
import cn.belvivo.cccx_go.widgets.UXSmartRefreshLayout;
import cn.belvivo.cccx_go.widgets.compatible.CompatibleLinearLayoutManager;
import cn.belvivo.common.base.AppConfig;
import cn.belvivo.common.network.ApiCallback;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.common.utils.ViewUtil;

import com.belvivo.rxretrofit.BaseEntity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public abstract class CommonListActivity<T,V> extends BaseActivityGo {

    protected RelativeLayout titleLayout;
    protected ImageView backButton;
    protected TextView titleText;
    protected RecyclerView recyclerView;
    protected UXSmartRefreshLayout refreshLayout;
    protected CompatibleLinearLayoutManager layoutManager;
    protected RecyclerView.Adapter adapter;
    /**
     * Set from the start of a request until its own finish; loadData returns early while it is
     * set.
     */
    protected boolean loading;
    /**
     * Counts requests so onFinish clears loading only if no newer request began meanwhile.
     */
    private int requestSeq;
    /**
     * Page to load next: 1 after a refresh, then one more after each handled page.
     */
    protected int pageIndex;
    protected boolean hasMore;
    protected ArrayList<T> dataList;

    protected View noLocationContainer;
    protected View noLocationConfirmButton;

    protected View noDataContainer;
    protected View noNetworkContainer;
    protected View errorContainer;
    protected ImageView noDataImage;
    protected TextView noDataText;
    protected Button errorConfirmButton;
    protected Button noNetworkConfirmButton;

    @Override
    protected void initData() {
        dataList = new ArrayList<>();
        hasMore = true;
        pageIndex = 1;
    }

    @Override
    protected View[] getClickableViews() {
        return null;
    }

    @Override
    protected void initWidgets() {

        titleLayout = (RelativeLayout) findView(R.id.go_common_rl_title);
        backButton = (ImageView) findView(R.id.go_common_list_iv_back);
        titleText = (TextView) findView(R.id.go_common_list_tv_title);
        refreshLayout = (UXSmartRefreshLayout) findView(R.id.go_common_list_srl);
        recyclerView = (RecyclerView) findView(R.id.go_common_list_recyclerview);
        layoutManager = new CompatibleLinearLayoutManager(this);
        // The adapter is built on dataList itself, so initData must have run first; rows follow
        // later changes to that list once notified.
        adapter = createAdapter(context, dataList);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        noDataContainer = findView(R.id.common_no_serverdata_container);
        errorContainer = findView(R.id.common_error_container);
        noDataImage = (ImageView) findView(R.id.common_no_server_data_image);
        noDataText = (TextView) findView(R.id.common_no_server_data_text);

        noNetworkContainer = findView(R.id.common_no_network_container);
        errorConfirmButton = (Button) findView(R.id.common_error_confirm);
        noNetworkConfirmButton = (Button) findView(R.id.common_no_network_confirm);

        noLocationContainer = findView(R.id.common_no_location_container);
        noLocationConfirmButton = findView(R.id.common_no_location_confirm);

        initViews();

        // The title bar shows only when attachPresenter returns true.
        if (attachPresenter()) {
            titleLayout.setVisibility(View.VISIBLE);
            titleText.setText(getPageTitle());
        } else {
            titleLayout.setVisibility(View.GONE);
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        noNetworkConfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pane is hidden only if autoRefresh reports that a refresh started.
                onRetry();
                if (refreshLayout.autoRefresh())
                    ViewUtil.hideViews(new View[]{noNetworkContainer});
            }
        });

        errorConfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRetry();
                if (refreshLayout.autoRefresh())
                    ViewUtil.hideViews(new View[]{errorContainer});
            }
        });
        noLocationConfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system location settings; onResume checks the location again on
                // return.
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
            }
        });

        if(requiresLocation()){
            if (AppConfig.getLocation() == null) {
                noLocationContainer.setVisibility(View.VISIBLE);

            } else {
                noLocationContainer.setVisibility(View.GONE);
            }
        } else {
            noLocationContainer.setVisibility(View.GONE);
        }


        if (isLoadMoreEnabled()) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // With 20 rows and threshold 5, scrolling down with the last visible position
                    // at 15 or more fetches the next page; loadData drops repeats while one is in
                    // flight.
                    int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                    if (hasMore && lastVisibleItemPosition >= dataList.size() - getLoadMoreThreshold() && dy > 0) {
                        loadNextPage();
                    }
                }
            });
        }
    }

    // The hook of the pages written against this list (the contents around a place)
    /** The retry button of the error or no-network note was tapped; the list is refreshed after it. */
    public void onRetry() {
    }

    protected boolean attachPresenter() {
        return true;
    }

    @Override
    protected int getCenterMessageRes() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.go_common_list_recommendation;
    }

    protected void initViews() {
        refreshLayout.setOnStatusChangeListener(new UXSmartRefreshLayout.StatusChangeListener() {
            @Override
            public void onRefreshRequested(RefreshLayout refreshLayout) {
                refreshData();
            }

            @Override
            public void onLoadMoreRequested(RefreshLayout refreshLayout) {
                loadNextPage();
            }
        });

        // The layout's footer gets an empty no-more-data text, leaving the end notice to the
        // adapter's own footer row.
        if (usesFooter()) {
            if (adapter instanceof FooterControl) {
                GoSimpleFooter footer = new GoSimpleFooter(this);
                footer.setNoMoreDataResId(R.string.go_empty_string);
                refreshLayout.setRefreshFooter(footer);
            }
        }
    }

    protected void loadNextPage() {
        loadData(false);
    }

    protected void refreshData() {
        loadData(true);
    }

    protected void loadData(final boolean isRefresh) {
        if (loading) {
            return;
        }
        // A load-more after the last page only stops the load-more animation.
        if (!isRefresh && !hasMore) {
            updateRefreshState(false);
            return;
        }

        // Reset before createRequest is called, so a request built from pageIndex starts at page
        // 1.
        if (isRefresh) {
            pageIndex = 1;
        }

        loading = true;
        // Example: the auto fill in handleLoadResult starts request 2 while request 1 is still
        // finishing, so request 1's onFinish sees requestSeq 2 and leaves loading set for request
        // 2.
        final int seq = ++requestSeq;

        Observable<BaseEntity<V>> request = createRequest();

        request.subscribe(new ApiCallback<V>(true) {
            @Override
            protected void onCCSuccess(V v) {
                handleLoadResult(isRefresh, v);
            }

            @Override
            protected void onFailed(int e, String msg) {
                // When handleLoadError returns false, the callback's default failure handling
                // runs.
                if (!handleLoadError(isRefresh, e, msg)) {
                    super.onFailed(e, msg);
                }
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                // Stops the refresh or load-more animation once the request ends, whether it
                // succeeded or failed.
                updateRefreshState(isRefresh);
                if (seq == requestSeq) {
                    loading = false;
                }
            }
        });
    }

    protected boolean handleLoadError(boolean isRefresh, int e, String msg) {
        // Only a failed refresh shows a pane: code -1002 shows the no-network pane, others the
        // error pane, and true skips the default failure handling; a failed load-more returns
        // false.
        if (isRefresh) {
            if (e == -1002)
                ViewUtil.showViews(new View[]{noNetworkContainer});
            else
                ViewUtil.showViews(new View[]{errorContainer});
            return true;
        } else {
            return false;
        }
    }

    protected void updateRefreshState(boolean isRefresh) {
        if (isRefresh) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }

        // Copies hasMore to the layout so pulling up stops once the last page is loaded.
        if (hasMore) {
            refreshLayout.setNoMoreData(false);
        } else {
            refreshLayout.setNoMoreData(true);
        }
    }

    protected void handleLoadResult(boolean isFirstOrRefresh, V response) {
        // A refresh drops the old rows before the new page is added.
        if (isFirstOrRefresh) {
            dataList.clear();
        }

        // Both run before the null check, so extractList and hasMoreData must accept a null
        // response.
        List<T> list = extractList(response);
        hasMore = hasMoreData(response);

        if (response != null && !CollectionUtils.isEmpty(list)) {


            dataList.addAll(list);
            ViewUtil.hideViews(new View[]{noDataContainer});
            ViewUtil.showViews(new View[]{recyclerView});

            refreshLayout.setEnableLoadMore(true);

            if (!hasMore) {
                refreshLayout.finishLoadMoreWithNoMoreData();
                refreshLayout.setNoMoreData(true);
            } else {
                refreshLayout.setNoMoreData(false);
            }

            if (isFirstOrRefresh) {
                adapter.notifyDataSetChanged();
            } else {
                // Only the new rows are announced: with 20 rows and a page of 10, dataList holds
                // 30 and rows 20 to 29 are inserted.
                adapter.notifyItemRangeInserted(dataList.size() - list.size(), list.size());
            }

            pageIndex++;

            // A short list cannot be scrolled, so the scroll trigger never fires: with 3 rows and
            // threshold 5, loading is cleared and the next page is requested at once.
            if (isLoadMoreEnabled() && dataList.size() < getLoadMoreThreshold()) {
                if (hasMore) {
                    loading = false;
                    loadNextPage();
                }
            }

            // Shows the adapter's footer row after the last page and hides it while more pages
            // remain.
            if (usesFooter()) {
                if (adapter instanceof FooterControl) {
                    if (!hasMore) {
                        ((FooterControl) adapter).showFooter();
                    } else {
                        ((FooterControl) adapter).hideFooter();
                    }
                }
            }

        } else {
            // An empty refresh empties the list, shows the no-data pane and turns off load-more.
            if (isFirstOrRefresh) {
                ViewUtil.showViews(new View[]{noDataContainer});
                ViewUtil.hideViews(new View[]{recyclerView});

                dataList.clear();
                adapter.notifyDataSetChanged();

                refreshLayout.setEnableLoadMore(false);
                refreshLayout.finishRefresh();
            } else {
                refreshLayout.setEnableLoadMore(true);

                // An empty page still advances pageIndex, so the next load-more asks for the page
                // after it.
                pageIndex++;
            }
        }
    }

    protected boolean isLoadMoreEnabled() {
        return true;
    }

    /**
     * Rows from the end at which the next page is fetched, and the row count below which it is
     * fetched at once.
     */
    protected int getLoadMoreThreshold() {
        return 5;
    }

    protected boolean usesFooter() {
        return false;
    }

    protected boolean requiresLocation(){
        return false;
    }

    /**
     * Called once per loadData, after pageIndex is reset for a refresh.
     */
    protected abstract Observable<BaseEntity<V>> createRequest();

    protected abstract RecyclerView.Adapter createAdapter(Context context, ArrayList<T> dataList);

    protected abstract List<T> extractList(V response);

    protected abstract boolean hasMoreData(V response);

    protected abstract String getPageTitle();

    @Override
    protected void onResume() {
        super.onResume();
        // 无定位提示可见且已获取到位置时，重新加载数据
        if(requiresLocation()){
            // Covers the return from the location settings: once a location exists the pane is
            // hidden and initListeners starts the held-back refresh.
            if(noLocationContainer!=null && noLocationContainer.getVisibility()==View.VISIBLE){
                if(AppConfig.getLocation()!=null){
                    noLocationContainer.setVisibility(View.GONE);
                    initListeners();
                }
            }
        }
    }

    @Override
    protected void initListeners() {
        // 需要定位但位置为空时不自动刷新
        if(!requiresLocation() || AppConfig.getLocation()!=null){
            refreshLayout.autoRefresh();
        }
    }
}
