/*
 * A reusable paging list screen: subclasses supply the adapter, an Observable request and the way
 * to read items and a has-more flag from each response V, and this class drives loading, paging
 * and the state overlays. Pull-down, visibility, retry buttons and initListeners all start a
 * refresh, while pull-up and scrolling near the end start a load-more, and both paths end in
 * requestData. requestData subscribes to createRequest and hands results to handleData or
 * handleError, then finishLoading closes the indicator. The loading, requestSeq, pageIndex and
 * hasMore fields and the dataList shared with the adapter are the state these steps read and
 * update. When reportPage() is true, the root view is kept across onDestroyView and onCreateView,
 * so the widgets and loaded items survive.
 */
package cn.belvivo.cccx_go.base.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belvivo.cccx_go.BaseFragmentGo;
import cn.belvivo.cccx_go.BasePresenter;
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

/**
 * 完全通用列表style，支持自动分页、no data、no network、error 机制
 * <p/>
 */
public abstract class CommonListFragment<T, V> extends BaseFragmentGo {
    protected FrameLayout containerFrame;
    protected View noDataContainer;
    protected View errorContainer;
    protected View noNetworkContainer;
    protected View noLocationContainer;
    protected View noLocationConfirmButton;
    protected ImageView noDataImage;
    protected TextView noDataText;
    protected Button errorConfirmButton;
    protected Button noNetworkConfirmButton;
    protected UXSmartRefreshLayout refreshLayout;
    protected RecyclerView recyclerView;
    protected CompatibleLinearLayoutManager layoutManager;
    protected RecyclerView.Adapter adapter;
    /**
     * The same instance is handed to createAdapter; it is changed in place and the adapter is then
     * notified, and it is only replaced when a fresh view is built.
     */
    protected ArrayList<T> dataList;
    /**
     * Starts at 1, resets to 1 on refresh, and grows by one after each non-empty page and each
     * empty load-more page; this class only writes it.
     */
    protected int pageIndex;
    /**
     * While true, requestData ignores new calls, so one fetch runs at a time.
     */
    protected boolean loading;
    /**
     * Each subscription takes the next number, and only the newest request's onFinish clears
     * loading. For example, request 1 succeeds, and handleData clears loading and chains request
     * 2; when request 1 then finishes, 1 != 2, so loading stays true for request 2.
     */
    private int requestSeq;
    protected boolean hasMore;
    /**
     * Set after the first successful response; until then, becoming visible triggers an automatic
     * refresh.
     */
    protected boolean dataLoaded;

    /**
     * Kept only for pages where reportPage() is true; reusingView tells onViewCreated whether this
     * view was reused.
     */
    protected View rootView2;
    protected boolean reusingView;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        onVisibilityChanged(isVisibleToUser);
        // refreshLayout is still null if the hint arrives before initWidgets has run.
        if (isVisibleToUser && !dataLoaded && refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    protected void initData() {

    }

    /** The common list has no presenter: it makes its requests itself. */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected cn.belvivo.common.mvp.BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // On return from location settings, if the overlay is showing and a location now exists,
        // hide it and start the first load.
        if (isLocationRequired() && noLocationContainer != null && noLocationContainer.getVisibility() == View.VISIBLE && AppConfig.getLocation() != null) {
            noLocationContainer.setVisibility(View.GONE);
            initListeners();
        }
    }

    @Override
    protected void initListeners() {
        // With a required location still missing, no load starts, and the overlay set in
        // initWidgets stays up.
        if (!isLocationRequired() || AppConfig.getLocation() != null) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    protected View[] getClickableViews() {
        return null;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A reused view must leave its old parent first; otherwise adding it to the new container
        // fails because it already has a parent.
        if (reportPage() && rootView2 != null) {
            ViewGroup parent = (ViewGroup) rootView2.getParent();
            if (parent != null) {
                parent.removeView(rootView2);
            }
            reusingView = true;
            return rootView2;
        } else {
            reusingView = false;
            // State is reset only when a new view is built, before super.onCreateView runs, so the
            // adapter can be created from the new list.
            pageIndex = 1;
            dataList = new ArrayList<>();
            hasMore = true;
            rootView2 = super.onCreateView(inflater, container, savedInstanceState);
            return rootView2;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // On reuse the base setup is skipped, which keeps the existing widgets, listeners and
        // list.
        if (!reportPage() || !reusingView) {
            super.onViewCreated(view, savedInstanceState);
        }
    }

    @Override
    protected void initWidgets() {
        containerFrame = (FrameLayout) findView(R.id.go_common_fl_container);
        refreshLayout = (UXSmartRefreshLayout) findView(R.id.go_common_list_srl);
        recyclerView = (RecyclerView) findView(R.id.go_common_list_recyclerview);
        adapter = createAdapter(_mActivity, dataList);
        layoutManager = new CompatibleLinearLayoutManager(_mActivity);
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

        setupRefreshLayout();
        // The overlay is hidden only when autoRefresh returns true, meaning a refresh actually
        // started.
        noNetworkConfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshLayout.autoRefresh()) {
                    ViewUtil.hideViews(new View[]{noNetworkContainer});
                }
            }
        });

        errorConfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshLayout.autoRefresh()) {
                    ViewUtil.hideViews(new View[]{errorContainer});
                }
            }
        });
        noLocationConfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                _mActivity.startActivity(intent);
            }
        });
        // Decided once here; onResume hides the overlay later if a location appears.
        if (isLocationRequired()) {
            if (AppConfig.getLocation() == null) {
                noLocationContainer.setVisibility(View.VISIBLE);
            } else {
                noLocationContainer.setVisibility(View.GONE);
            }
        } else {
            noLocationContainer.setVisibility(View.GONE);
        }
        if (isAutoLoadEnabled()) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    int lastPosition = layoutManager.findLastVisibleItemPosition();
                    // With 20 items and a preload count of 5, a load starts once the last visible
                    // position reaches 15 while scrolling down. Repeated scroll events during that
                    // fetch are dropped by the loading guard.
                    if (hasMore && lastPosition >= dataList.size() - getPreloadCount() && dy > 0) {
                        loadMore();
                    }
                }
            });
        }
    }

    // The hooks of the pages written against this list (the nearby tabs)
    /** The page was shown to the user or hidden from them. */
    protected void onVisibilityChanged(boolean visible) {
    }

    /** Whether pulling down refreshes the list. */
    public boolean isRefreshEnabled() {
        return true;
    }

    /** Whether pulling up loads the next page. */
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    protected boolean isAutoLoadEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.go_common_fragment_list_recommendation;
    }

    protected int getPreloadCount() {
        return 5;
    }

    protected boolean isFooterEnabled() {
        return false;
    }

    protected boolean isLocationRequired() {
        return false;
    }

    /**
     * Pull-down and pull-up both route into requestData. A custom footer with empty no-more-data
     * text is used only when enabled and the adapter is a FooterAdapter.
     */
    protected void setupRefreshLayout() {
        refreshLayout.setOnStatusChangeListener(new UXSmartRefreshLayout.StatusChangeListener() {
            @Override
            public void onRefreshRequested(RefreshLayout refreshLayout) {
                refresh();
            }

            @Override
            public void onLoadMoreRequested(RefreshLayout refreshLayout) {
                loadMore();
            }
        });
        refreshLayout.setEnableRefresh(isRefreshEnabled());
        refreshLayout.setEnableLoadMore(isLoadMoreEnabled());
        if (isFooterEnabled() && adapter instanceof FooterAdapter) {
            GoSimpleFooter footer = new GoSimpleFooter(_mActivity);
            footer.setNoMoreDataResId(R.string.go_empty_string);
            refreshLayout.setRefreshFooter(footer);
        }
    }


    protected abstract RecyclerView.Adapter createAdapter(Context context, ArrayList<T> dataList);

    protected abstract boolean parseHasMore(V response);

    protected abstract List<T> extractList(V response);

    public abstract boolean reportPage();

    protected void loadMore() {
        requestData(false);
    }

    protected void refresh() {
        requestData(true);
    }

    protected void requestData(final boolean isRefreshRequest) {
        // A call dropped here does not close its own indicator.
        if (loading) {
            return;
        }

        // Without more pages, only the load-more indicator is closed and marked as no more data.
        if (!isRefreshRequest && !hasMore) {
            finishLoading(false);
            return;
        }

        if (isRefreshRequest) {
            pageIndex = 1;
        }

        loading = true;
        Observable<BaseEntity<V>> request = createRequest();
        // When createRequest returns null no callback runs, so loading is cleared and the
        // indicator closed here.
        if (request == null) {
            loading = false;
            finishLoading(isRefreshRequest);
            return;
        }
        final int seq = ++requestSeq;
        request.subscribe(new ApiCallback<V>(true) {

            @Override
            protected void onCCSuccess(V data) {
                // handleData runs before dataLoaded is set, so a chained loadMore inside it still
                // sees the old flag.
                handleData(isRefreshRequest, data);
                dataLoaded = true;
            }

            @Override
            protected void onFailed(int errorCode, String errorMsg) {
                // If handleError returns false, as it does for load-more failures, the callback's
                // default failure handling runs.
                if (!handleError(isRefreshRequest, errorCode, errorMsg)) {
                    super.onFailed(errorCode, errorMsg);
                }
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                // This runs after both success and failure. The seq check keeps an older request
                // from clearing the flag of a newer one.
                finishLoading(isRefreshRequest);
                if (seq == requestSeq) {
                    loading = false;
                }
            }
        });
    }

    /**
     * Only refresh failures replace the list with an overlay: the no-network overlay for error
     * code -1002, and the error overlay for any other code. The list is hidden in both cases.
     */
    protected boolean handleError(boolean isRefreshRequest, int errorCode, String errorMsg) {
        if (isRefreshRequest) {
            if (errorCode == -1002) {
                ViewUtil.showViews(new View[]{noNetworkContainer});
                ViewUtil.hideViews(new View[]{noDataContainer});
                ViewUtil.hideViews(new View[]{errorContainer});
            } else {
                ViewUtil.hideViews(new View[]{noNetworkContainer});
                ViewUtil.hideViews(new View[]{noDataContainer});
                ViewUtil.showViews(new View[]{errorContainer});
            }
            ViewUtil.hideViews(new View[]{recyclerView});
            return true;
        }
        return false;
    }

    /**
     * The indicator matching the request type is closed, and the no-more-data state is synced with
     * hasMore.
     */
    protected void finishLoading(boolean isRefreshRequest) {
        if (isRefreshRequest) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
        if (hasMore) {
            refreshLayout.setNoMoreData(false);
        } else {
            refreshLayout.setNoMoreData(true);
        }
    }

    protected abstract Observable<BaseEntity<V>> createRequest();

    /**
     * isForced is the refresh flag. hasMore is taken from the body even when the page is empty,
     * and a null body changes nothing.
     */
    protected void handleData(boolean isForced, V body) {
        if (body != null) {
            if (isForced) {
                dataList.clear();
            }
            List<T> list = extractList(body);
            hasMore = parseHasMore(body);
            if (!CollectionUtils.isEmpty(list)) {
                dataList.addAll(list);

                ViewUtil.hideViews(new View[]{noDataContainer});
                ViewUtil.hideViews(new View[]{errorContainer});
                ViewUtil.hideViews(new View[]{noNetworkContainer});
                ViewUtil.showViews(new View[]{recyclerView});
                refreshLayout.setEnableLoadMore(true);
                if (isForced) {
                    adapter.notifyDataSetChanged();
                } else {
                    // Only new rows are announced: with 10 old items and 5 new ones, the size is
                    // 15, so the range is 10 to 14.
                    adapter.notifyItemRangeInserted(dataList.size() - list.size(), list.size());
                }
                pageIndex++;
                // Keeps fetching while fewer than preload-count items exist. For example, a first
                // page of 3 with preload 5 and more pages clears loading so the chained request is
                // not blocked by the one still finishing.
                if (isAutoLoadEnabled() && dataList.size() < getPreloadCount() && hasMore) {
                    loading = false;
                    loadMore();
                }
                if (isFooterEnabled() && adapter instanceof FooterAdapter) {
                    if (!hasMore) {
                        ((FooterAdapter) adapter).showNoMoreData();
                    } else {
                        ((FooterAdapter) adapter).showLoadMore();
                    }
                }
            } else {
                // An empty refresh clears the list, shows the no-data overlay and disables
                // pull-up.
                if (isForced) {
                    ViewUtil.showViews(new View[]{noDataContainer});
                    ViewUtil.hideViews(new View[]{recyclerView});
                    dataList.clear();
                    adapter.notifyDataSetChanged();
                    refreshLayout.setEnableLoadMore(false);
                    refreshLayout.finishRefresh();
                } else {
                    // An empty load-more page still advances pageIndex, so the next request asks
                    // for the following page.
                    refreshLayout.setEnableLoadMore(true);
                    pageIndex++;
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching the kept view here lets onCreateView return it into a new container.
        if (reportPage() && rootView2 != null) {
            ViewGroup parent = (ViewGroup) rootView2.getParent();
            if (parent != null) {
                parent.removeView(rootView2);
            }
        }
    }
}
