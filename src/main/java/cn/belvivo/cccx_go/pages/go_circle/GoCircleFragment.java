/*
 * Shows a paged content feed in a RecyclerView with pull-to-refresh and scroll-triggered loading.
 * Pages come first from the circle list request; once that source reports no next page, the feed
 * continues from the nearby request, which begins with a decoration row. loadData and loadNearby
 * share the page counters, cursors, the hasMore flags and the loading flags, and the two result
 * handlers update them. The fragment also serves the detail activity: it hands over the current
 * list, loads further pages for it, and applies likes, collections, comment counts and removals
 * made there. Item clicks open detail pages or route content, or start a call-car flow whose
 * chosen addresses come back through onActivityResult.
 */
package cn.belvivo.cccx_go.pages.go_circle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.map.adapter.search.listener.CaocaoOnRegeoListener;
import belvivo.sdk.map.amap.search.utils.AMapUtils;
import belvivo.sdk.map.amap.search.AGeographyManager;
import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import cn.belvivo.cccx_go.BaseFragmentGo;
import cn.belvivo.cccx_go.BasePresenter;
import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.api.ApiClient;
import cn.belvivo.cccx_go.base.BaseRecyclerAdapter;
import cn.belvivo.cccx_go.base.common.FooterAdapter;
import cn.belvivo.cccx_go.dto.GoCircleWrapContent;
import cn.belvivo.cccx_go.dto.GoFormatContentDTO;
import cn.belvivo.cccx_go.dto.GoFormatContentListDTO;
import cn.belvivo.cccx_go.dto.NewMessageDTO;
import cn.belvivo.cccx_go.dto.RecommendationDetailDTO;
import cn.belvivo.cccx_go.dto.socket.NewMessagePushDTO;
import cn.belvivo.cccx_go.data.ContentRequestBuilder;
import cn.belvivo.cccx_go.pages.callCar.CallCarController;
import cn.belvivo.cccx_go.pages.main.recommend.ContentRouter;
import cn.belvivo.cccx_go.pages.main.recommendation.SwapStateListener;
import cn.belvivo.cccx_go.pages.publish.auditfailed.AuditFailedContract;
import cn.belvivo.cccx_go.pages.publish.auditfailed.AuditFailedModel;
import cn.belvivo.cccx_go.pages.recommendationdetail.RecommendationDetailActivity;
import cn.belvivo.cccx_go.util.CountFormatter;
import cn.belvivo.cccx_go.util.TrackParams;
import cn.belvivo.cccx_go.widgets.GoSimpleFooter;
import cn.belvivo.cccx_go.widgets.UXSmartRefreshLayout;
import cn.belvivo.cccx_go.widgets.compatible.CompatibleLinearLayoutManager;
import cn.belvivo.cccx_go.widgets.format.FormatDialogs;
import cn.belvivo.common.base.AppConfig;
import cn.belvivo.common.base.LoginManager;
import cn.belvivo.common.network.ApiCallback;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.sqlDTO.LocationInfo;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.common.utils.ViewUtil;
import cn.belvivo.embedment.core.SendDataUtil;

import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.BaseEntity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;

/**
 * Implements the detail page's LinkedPageListener so that the detail activity can read this list,
 * ask for more pages, and send changes back to the rows.
 */
public class GoCircleFragment extends BaseFragmentGo implements GoCircleContract.IView, RecommendationDetailActivity.LinkedPageListener {

    /**
     * Called by loadData at the start of each refresh request, only when the user is logged in and
     * no request is already in flight.
     */
    public interface RefreshCallback{
        void onRefresh();
    }
    /**
     * Holds only items that came from the circle list request. Its size tells loadData whether
     * nearby content is needed, and it tells the nearby handlers whether anything has been shown
     * yet.
     */
    protected ArrayList<GoCircleWrapContent> allItems = new ArrayList<>();
    /**
     * The list the adapter renders, including nearby items and the decoration row. The adapter is
     * built over this instance, so it is changed in place and each change is followed by a notify
     * call.
     */
    protected ArrayList<GoCircleWrapContent> items = new ArrayList<>();
    protected RecyclerView listRecycler;
    private SwapStateListener swapStateListener;
    protected UXSmartRefreshLayout refreshLayout;
    /**
     * hasMore covers the circle list and hasMoreNearby covers the nearby list. Loading more
     * continues while either is true, and the no-more-data state is set only when both are false.
     */
    protected boolean hasMore = true;
    protected boolean hasMoreNearby = true;
    /**
     * pageIndex is the next circle page and contentPage is the next nearby page. A value of 1
     * makes the request builders drop their cursors, and in the circle case it also fixes a new
     * requestTime.
     */
    protected int pageIndex;
    protected int contentPage;
    protected RecyclerView.Adapter adapter;
    protected View noDataContainer;
    protected View errorContainer;
    protected View noNetworkContainer;
    protected ImageView noDataImage;
    protected TextView noDataText;
    protected Button errorConfirmButton;
    protected Button noNetworkConfirmButton;
    protected RecommendationDetailActivity.PageDataCallback listener;
    protected LinearLayoutManager layoutManager;
    private RefreshCallback refreshListener;
    /**
     * cursorId and nearbyCursorId come from the last circle response and are sent with the next
     * circle request. lastCursorId plays the same role for nearby pages.
     */
    private String cursorId;
    private String nearbyCursorId;
    private String lastCursorId;
    /**
     * Content code of the item most recently located by indexOfContent. reportEvent skips
     * scrolling back to that item.
     */
    private String lastContentCode;

    /**
     * Fixed on the first circle page as local time plus the server time difference, then reused
     * for every later page of the same pass.
     */
    private long requestTime;
    /**
     * Screen width minus 92 dp, computed in initData and sent with both list requests.
     */
    private int itemWidth;

    /**
     * Time the fragment last became invisible. setUserVisibleHint compares it with the current
     * time to decide whether the list is stale.
     */
    private long hiddenTime;
    private boolean loaded;
    private CallCarController addressPresenter;
    private AddressInfo addressInfo;
    /**
     * Taken from resetRadiusDistance in each circle response. buildListRequest drops the nearby
     * cursor once the device has moved more than twice this distance.
     */
    private int radius;

    /**
     * Either 0 or 1, as reported to swapStateListener by the scroll listener. It is replayed
     * whenever the fragment becomes visible again.
     */
    private int listScrollState = 0;
    /**
     * Last coordinates sent with a request. They stay null until a current location has been read.
     */
    private Double latitude;
    private Double longitude;

    /**
     * loading blocks overlapping requests. nearbyLoading is true while a nearby request is in
     * flight, so the circle request's onFinish leaves loading set when its result handler has
     * already started a nearby request.
     */
    private boolean loading;
    private boolean nearbyLoading;
    /**
     * rootView3 is kept across view recreation, and viewReused tells onViewCreated that the kept
     * view is being returned again.
     */
    private View rootView3;
    private boolean viewReused;
    /**
     * Created at the end of initWidgets and used only to show the reedit hint. It is null before
     * then, and its callers check for that.
     */
    GoCirclePresenter presenter5;
    AuditFailedContract.Model viewModel;

    /**
     * Both presenter hooks delegate to createPresenter2, so a subclass changes the presenter in
     * one place; each call builds a new instance.
     */
    @Override
    protected BasePresenter createPresenter() {
        return createPresenter2();
    }

    @Override
    protected cn.belvivo.common.mvp.BasePresenter initPresenter() {
        return createPresenter2();
    }

    public void setOnSwapStateListener(SwapStateListener swapStateListener) {
        this.swapStateListener = swapStateListener;
    }

    /**
     * Hiding records the time. Showing again more than 3,600,000 ms later refreshes the list: for
     * example, hidden at t and shown at t + 3,660,000 ms leads to refreshIfStale. The first time
     * the fragment is shown after its widgets exist, it also runs the initial load, and it replays
     * the last scroll state to the listener.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            hiddenTime = System.currentTimeMillis();
        } else if (hiddenTime != 0L && rootView3 != null && (System.currentTimeMillis() - hiddenTime > 60 * 60 * 1000)) {
            refreshIfStale();
        }
        if (isVisibleToUser && !loaded && refreshLayout != null) {
            initListeners();
        }
        if (rootView3 != null && isVisibleToUser && swapStateListener != null) {
            swapStateListener.onSwapStateChanged(listScrollState);
        }
    }

    /**
     * Setting true before the fragment is shown suppresses the initial auto-refresh in
     * initListeners.
     */
    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    /**
     * refreshLayout.autoRefresh() starts the refresh animation, which in turn calls back into refresh().
     * Logged-out users are skipped because loadData would return immediately anyway.
     */
    private void refreshIfStale() {
        if (refreshLayout != null) {
            if (LoginManager.isLogin()) {
                refreshLayout.autoRefresh();
            }
        }
    }

    /**
     * Runs the first load only while nothing has loaded and the fragment is visible.
     * handleListResult sets loaded, which stops this from running again.
     */
    @Override
    protected void initListeners() {
        if (!loaded) {
            if (getUserVisibleHint()) {
                refreshLayout.autoRefresh();
            }
        }
    }

    @Override
    protected void handleArguments(Bundle bundle) {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected View[] getClickableViews() {
        return null;
    }

    /**
     * Builds the list over items, binds the error and no-data views, and attaches two scroll
     * listeners: one for paging and one for reporting scroll state.
     */
    @Override
    protected void initWidgets() {
        refreshLayout = (UXSmartRefreshLayout) findView(R.id.go_common_list_srl);
        setupRefreshLayout();
        listRecycler = (RecyclerView) findView(R.id.go_common_list_recyclerview);
        layoutManager = new CompatibleLinearLayoutManager(_mActivity);
        listRecycler.setLayoutManager(layoutManager);
        adapter = createAdapter(_mActivity, items);
        listRecycler.setAdapter(adapter);

        noDataContainer = findView(R.id.common_no_serverdata_container);
        errorContainer = findView(R.id.common_error_container);
        noDataImage = (ImageView) findView(R.id.common_no_server_data_image);
        noDataText = (TextView) findView(R.id.common_no_server_data_text);
        noNetworkContainer = findView(R.id.common_no_network_container);
        errorConfirmButton = (Button) findView(R.id.common_error_confirm);
        noNetworkConfirmButton = (Button) findView(R.id.common_no_network_confirm);

        noNetworkConfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // autoRefresh returns false when no refresh starts, and in that case the
                // no-network overlay stays visible.
                if (refreshLayout.autoRefresh()) {
                    ViewUtil.gone(noNetworkContainer);
                }
            }
        });

        errorConfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshLayout.autoRefresh()) {
                    ViewUtil.gone(errorContainer);
                }
            }
        });

        listRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int lastPosition = layoutManager.findLastVisibleItemPosition();
                // Loads more once the last visible row is within five of the end while scrolling
                // down. For example, with 20 items, position 15 qualifies because 15 >= 15.
                // Repeated calls are absorbed by the loading check in loadData.
                if ((hasMore || hasMoreNearby) && lastPosition >= items.size() - 5 && dy > 0) {
                    loadMore();
                }
            }
        });
        SendDataUtil.show("Z009000", null, TrackParams.pageParams());
        listRecycler.setBackgroundColor(getResources().getColor(R.color.go_white));
        noDataText.setText(getResources().getString(R.string.go_no_content));
        noDataImage.setImageResource(R.drawable.go_302_img1);
         listRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (swapStateListener != null) {
                    // LinearLayoutManager returns -1 when no row is fully visible, and the state
                    // is then left unchanged.
                    int firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                    // 1 once the list is scrolled past the first items, 0 near the top
                    if (firstVisibleItemPosition > 5) {
                        swapStateListener.onSwapStateChanged(1);
                        listScrollState = 1;
                    } else if (firstVisibleItemPosition != -1) {
                        swapStateListener.onSwapStateChanged(0);
                        listScrollState = 0;
                    }
                }
            }
        });
        // Built last, with the lazily created audit-failed model.
        presenter5 = new GoCirclePresenter<>(this, getAuditFailedModel());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.go_fragment_circle;
    }

    /**
     * Uses a footer with an empty no-more-data text, and routes pull-down to refresh and pull-up
     * to loadMore.
     */
    protected void setupRefreshLayout() {
        refreshLayout.setRefreshFooter(new GoSimpleFooter(_mActivity).setNoMoreDataResId(R.string.go_empty_string));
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
    }

    private void loadMore() {
        loadData(false);
    }

    private void refresh() {
        loadData(true);
    }

    public void setOnRefreshListener(RefreshCallback listener){
        this.refreshListener = listener;
    }

    /**
     * Does nothing while a request is loading. The one-shot layout listener starts the refresh
     * only after the scroll to position 0 has been laid out, and it removes itself so it fires
     * once.
     */
    public void scrollToTopAndRefresh(){
        if (listRecycler != null && !loading) {
            listRecycler.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    refreshLayout.autoRefresh();
                    listRecycler.removeOnLayoutChangeListener(this);
                }
            });
            listRecycler.scrollToPosition(0);
        }
    }

    /**
     * Not logged in: returns without touching the refresh animation. A request in flight: only
     * stops the animation for this call. Otherwise a refresh resets both counters and requests the
     * first circle page, and load-more requests the next one. When the circle list is exhausted,
     * nearby is loaded only if at most 10 circle items exist: with 8 it calls loadNearby, and with
     * 12 it marks nearby as done and shows no more data.
     */
    protected void loadData(final boolean refresh) {
        if (!LoginManager.isLogin()) {
            return;
        }
        if (loading) {
            finishRefreshing(refresh);
            return;
        }

        if(refresh&&refreshListener!=null){
            refreshListener.onRefresh();
        }

        if (refresh || hasMore) {
            if (refresh) {
                pageIndex = 1;
                contentPage = 1;
            }
            loading = true;
            buildListRequest().subscribe(new ApiCallback<GoFormatContentListDTO>(true) {
                @Override
                protected void onCCSuccess(GoFormatContentListDTO result) {
                    handleResult(result);
                }

                protected void handleResult(GoFormatContentListDTO result) {
                    handleListResult(refresh, result);
                }

                @Override
                protected void onFailed(int errCode, String errMsg) {
                    // handleError returns true only for a refresh, after it has shown a
                    // full-screen overlay. Otherwise the base callback's failure handling runs.
                    // The detail page's callback is told in both cases.
                    boolean b = handleError(refresh, errCode, errMsg);
                    if (!b) {
                        super.onFailed(errCode, errMsg);
                    }
                    if (listener != null) {
                        listener.onError(errCode, errMsg);
                    }
                }

                @Override
                protected void onFinish() {
                    super.onFinish();
                    // Stopping the animation happens before loading is cleared. A request chained
                    // from the result handler has already set loading itself, so it is left for
                    // that request to clear.
                    finishRefreshing(refresh);
                    if (!nearbyLoading) {
                        loading = false;
                    }
                }
            });
        } else if (!refresh && !hasMore) {
            if (allItems.size() > 10) {
                hasMoreNearby = false;
                if (adapter instanceof FooterAdapter) {
                    ((FooterAdapter) adapter).showNoMoreData();
                }
                finishRefreshing(false);
            } else {
                loadNearby(false);
            }
        }
    }


    /**
     * While a request is loading, returns early unless nothing is shown yet on the first page. The
     * nearby response goes to handleNearbyResult, and failures are reported as a full-screen error
     * only when neither source has produced anything.
     */
    protected void loadNearby(final boolean refresh) {
        if (!LoginManager.isLogin()) {
            return;
        }
        if ((pageIndex != 1 || items.size() != 0) && loading) {
            finishRefreshing(false);
            return;
        }


        if (!hasMoreNearby) {
            finishRefreshing(false);
        } else {
            loading = true;
            nearbyLoading = true;
            buildNearbyRequest().subscribe(new ApiCallback<GoFormatContentListDTO>(true) {
                @Override
                protected void onCCSuccess(GoFormatContentListDTO result) {
                    handleResult(result);
                }

                protected void handleResult(GoFormatContentListDTO result) {
                    handleNearbyResult(refresh, result);
                }

                @Override
                protected void onFailed(int errCode, String errMsg) {
                    boolean b;
                    // pageIndex stays 1 when a circle refresh came back empty, because
                    // handleListResult returns before incrementing it. This case therefore means
                    // the screen is still blank and needs an overlay.
                    if (pageIndex == 1 && allItems.size() == 0 && contentPage == 1) {
                        b = handleError(true, errCode, errMsg);
                        if (!b) {
                            super.onFailed(errCode, errMsg);
                        }
                    } else {
                        b = handleError(false, errCode, errMsg);
                        if (!b) {
                            super.onFailed(errCode, errMsg);
                        }
                    }
                    if (listener != null) {
                        listener.onError(errCode, errMsg);
                    }
                }

                // Clears loading as well, since a nearby request chained from handleListResult
                // inherits the loading state that the circle request left set.
                @Override
                protected void onFinish() {
                    super.onFinish();
                    finishRefreshing(false);
                    nearbyLoading = false;
                    loading = false;
                }
            });
        }
    }

    /**
     * The first nearby page is requested without a cursor. If no current location is available,
     * the previously sent coordinates are reused, and these may be null.
     */
    private Observable<BaseEntity<GoFormatContentListDTO>> buildNearbyRequest() {
        if (contentPage == 1) {
            lastCursorId = null;
        }
        LocationInfo locationInfo = AppConfig.getCurrentLocation();
        if (locationInfo != null) {
            double lat = locationInfo.getLat();
            double lng = locationInfo.getLng();
            latitude = lat;
            longitude = lng;
        }
        return ApiClient.queryNearbyList(contentPage, itemWidth, latitude, longitude, lastCursorId).bind(this);
    }

    /**
     * On the first page, both cursors are dropped and requestTime is fixed. The nearby cursor is
     * also dropped when the new location is more than radius * 2 away from the last one sent. With
     * no earlier coordinates, the comparison is made against (0, 0). With radius 0, which it is
     * before any response, any movement resets the cursor.
     */
    protected Observable<BaseEntity<GoFormatContentListDTO>> buildListRequest() {
        if (pageIndex == 1) {
            cursorId = null;
            nearbyCursorId = null;
            requestTime = System.currentTimeMillis() + com.belvivo.rxretrofit.RetrofitManager.getInstance().getConfig().getServerTimeInfo().timeDiff;
        }
        LocationInfo locationInfo = AppConfig.getCurrentLocation();
        double lat = 0.0;
        double lng = 0.0;
        if (locationInfo != null) {
            lat = locationInfo.getLat();
            lng = locationInfo.getLng();
            double oldLatitude = 0.0;
            double oldLongitude = 0.0;
            if (latitude != null && longitude != null) {
                oldLatitude = latitude;
                oldLongitude = longitude;
            }
            double distance = AMapUtils.calculateLineDistance(new CaocaoLatLng(lat, lng), new CaocaoLatLng(oldLatitude, oldLongitude));
            if (distance > radius * 2) {
                nearbyCursorId = null;
            }
            latitude = lat;
            longitude = lng;
        }
        return ApiClient.queryCircleList(pageIndex, itemWidth, requestTime, latitude, longitude, cursorId, nearbyCursorId).bind(this);
    }

    /**
     * Only refresh errors are handled here: the list is hidden, errCode -1002 shows the no-network
     * view, and any other code shows the generic error view. Load-more errors return false so the
     * caller falls back to the base handling.
     */
    protected boolean handleError(boolean refresh, int errCode, String errMsg) {
        if (refresh) {
            if (errCode == -1002) {
                ViewUtil.visible(noNetworkContainer);
            } else {
                ViewUtil.visible(errorContainer);
            }
            ViewUtil.gone(listRecycler);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Stops the animation that matches the request. The no-more-data flag is set only when both
     * sources are exhausted, and it is cleared otherwise so that pull-up stays available.
     */
    protected void finishRefreshing(boolean refresh) {
        if (refresh) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }

        if (!hasMore && !hasMoreNearby) {
            refreshLayout.setNoMoreData(true);
        } else {
            refreshLayout.setNoMoreData(false);
        }

    }

    /**
     * A null result changes nothing, though onFinish still stops the animation. A refresh
     * re-enables nearby loading and replaces both lists with the new page. An empty refresh hands
     * over to a nearby refresh instead. An empty load-more page while hasMore is true skips ahead
     * a page and waits for the next scroll.
     */
    protected void handleListResult(boolean refresh, GoFormatContentListDTO result) {
        if (result == null) {
            return;
        }
        if (refresh) {
            hasMoreNearby = true;
        }
        loaded = true;
        cursorId = result.cursorId;
        nearbyCursorId = result.nearbyCursorId;
        radius = result.resetRadiusDistance;
        // wrapList returns null when result.list is null; that case is treated as an empty page.
        List<GoCircleWrapContent> itemsList = wrapList(result);
        if (itemsList == null) {
            itemsList = new ArrayList<>();
        }
        hasMore = hasNextPage(result);

        if (!CollectionUtils.isEmpty(itemsList)) {
            if (refresh) {
                items.clear();
                allItems.clear();
            }
            allItems.addAll(itemsList);
            items.addAll(itemsList);
            ViewUtil.gone(noDataContainer);
            ViewUtil.visible(listRecycler);
        } else {
            if (refresh) {
                // Cleared so that loadNearby's guard does not return early. loadNearby then sets
                // nearbyLoading, which makes this request's onFinish leave loading for the nearby
                // request to clear.
                loading = false;
                loadNearby(true);
                return;
            } else {
                refreshLayout.setEnableLoadMore(true);
                if (hasMore) {
                    pageIndex++;
                    if (adapter instanceof FooterAdapter) {
                        ((FooterAdapter) adapter).showLoadMore();
                    }
                    return;
                }
            }
        }

        refreshLayout.setEnableLoadMore(true);

        if (refresh) {
            adapter.notifyDataSetChanged();
        } else {
            // New rows sit at the end: with 20 rows before and 10 added, the size is 30, so the
            // insertion starts at 30 - 10 = 20 and covers 10 rows.
            adapter.notifyItemRangeInserted(items.size() - itemsList.size(), itemsList.size());
        }

        // Advanced after each handled page. The detail activity is given pageIndex - 1 as the last
        // page loaded.
        pageIndex++;

        if (listener != null) {
            listener.onDataLoaded(CountFormatter.toDetailList(unwrapList(itemsList)), hasMore || hasMoreNearby);
        }

        // Once the circle list is done and fewer than five rows are shown, nearby loading starts
        // at once instead of waiting for the scroll listener.
        if (items.size() < 5 && !hasMore) {
            loading = false;
            loadNearby(false);
        } else if (adapter instanceof FooterAdapter) {
            if (hasMore || hasMoreNearby) {
                ((FooterAdapter) adapter).showLoadMore();
            } else {
                ((FooterAdapter) adapter).showNoMoreData();
            }
        }
    }

    /**
     * Stores the nearby cursor and the nearby hasNext flag. A refresh clears both lists even when
     * the nearby page is empty. Nearby items go only into items, never into allItems, so the
     * checks on allItems keep counting circle items only.
     */
    private void handleNearbyResult(boolean refresh, GoFormatContentListDTO result) {
        if (result == null) {
            return;
        }
        lastCursorId = result.cursorId;
        List<GoCircleWrapContent> itemsList = wrapList(result);
        hasMoreNearby = hasNextPage(result);
        if (refresh) {
            items.clear();
            allItems.clear();
        }
        if (!CollectionUtils.isEmpty(itemsList)) {
            // the first nearby page starts with a decoration item
            if (contentPage == 1) {
                GoFormatContentDTO formatContentDTO = new GoFormatContentDTO();
                GoCircleWrapContent decorationContent = new GoCircleWrapContent(false, false, formatContentDTO);
                decorationContent.isDecoration = true;
                items.add(decorationContent);
            }
            items.addAll(itemsList);
            ViewUtil.gone(noDataContainer);
            ViewUtil.visible(listRecycler);
            refreshLayout.setEnableLoadMore(true);
            if (pageIndex == 1 && contentPage == 1 && allItems.size() == 0) {
                adapter.notifyDataSetChanged();
            } else {
                if (contentPage == 1) {
                    // The decoration row is counted in the insertion: with 12 rows before and 5
                    // nearby items, the size becomes 18, so the insertion starts at 18 - 6 = 12
                    // and covers 6 rows.
                    adapter.notifyItemRangeInserted(items.size() - (1 + itemsList.size()), itemsList.size() + 1);
                } else {
                    adapter.notifyItemRangeInserted(items.size() - itemsList.size(), itemsList.size());
                }
            }
            contentPage++;

            if (listener != null) {
                listener.onDataLoaded(CountFormatter.toDetailList(unwrapList(itemsList)), hasMore || hasMoreNearby);
            }

            if (adapter instanceof FooterAdapter) {
                if (hasMore || hasMoreNearby) {
                    ((FooterAdapter) adapter).showLoadMore();
                } else {
                    ((FooterAdapter) adapter).showNoMoreData();
                }
            }
        } else {
            // Neither source has produced anything, so the no-data view replaces the list and
            // pull-up is disabled. finishRefresh is called here because this path is reached from
            // a refresh.
            if (pageIndex == 1 && contentPage == 1 && allItems.size() == 0) {
                ViewUtil.visible(noDataContainer);
                ViewUtil.gone(listRecycler);
                adapter.notifyDataSetChanged();
                refreshLayout.setEnableLoadMore(false);
                refreshLayout.finishRefresh();
            } else {
                refreshLayout.setEnableLoadMore(true);
                // Advanced even for an empty page, so the next nearby request asks for the
                // following page.
                contentPage++;
                if (adapter instanceof FooterAdapter) {
                    if (hasMoreNearby) {
                        ((FooterAdapter) adapter).showLoadMore();
                    } else {
                        ((FooterAdapter) adapter).showNoMoreData();
                    }
                }
            }
        }
    }

    @Override
    public ContentRequestBuilder getListState() {
        return ContentRequestBuilder.builder()
                .refreshEnabled(true)
                .loadMoreEnabled(true)
                .list(CountFormatter.toDetailList(unwrapList(items)))
                .hasNext(hasMore || hasMoreNearby)
                .build();
    }

    @Override
    public void loadPage(int pageType, RecommendationDetailActivity.PageDataCallback callback, boolean isLoadMore) {
        listener = callback;
        loadData(isLoadMore);
    }

    @Override
    public void release() {
        // After this, results and errors from requests are no longer forwarded anywhere.
        listener = null;
    }

    /**
     * On the first call, resets the paging state and inflates the view. Later calls return the
     * same view, detached from its old parent because an Android View can have only one parent, so
     * the rows and the scroll position are kept.
     */
    @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
        if (rootView3 == null) {
            viewReused = false;
            pageIndex = 1;
            contentPage = 1;
            allItems = new ArrayList<>();
            items = new ArrayList<>();
            hasMore = true;
            hasMoreNearby = true;
            rootView3 = super.onCreateView(inflater, container, savedInstanceState);
        } else {
            ViewGroup parent = (ViewGroup) rootView3.getParent();
            if (parent != null) {
                parent.removeView(rootView3);
            }
            viewReused = true;
        }
        return rootView3;
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The base class's view setup runs only for a newly inflated view, not for the kept one.
        if (!viewReused) {
            super.onViewCreated(view, savedInstanceState);
        }
    }

    @Override
    protected void initData() {

        // 92 dp is converted to pixels before it is subtracted from the screen width, which is
        // also in pixels.
        itemWidth = DeviceUtil.getWidth() - ViewUtil.dpToPx(92.0F);
    }

    /**
     * Wires the adapter's callbacks: the go-by-car click starts openLocation, the more click opens
     * an action sheet, and item, comment and picture clicks open details or route the content.
     */
    protected RecyclerView.Adapter createAdapter(Context context, final ArrayList<GoCircleWrapContent> items) {
        GoCircleAdapter adapter = new GoCircleAdapter(context, items, listRecycler, this);
        adapter.setOnGoByCarListener(new GoCircleAdapter.GoByCarListener() {
            @Override
            public void onGoByCarClick(GoFormatContentDTO goFormatContentDTO) {
                SendDataUtil.click("Z009002", null, TrackParams.params(new String[]{"0"}));
                openLocation(goFormatContentDTO);
            }

            @Override
            public void onMoreClick(final int position, final GoFormatContentDTO goFormatContentDTO) {
                SendDataUtil.click("Z009006", null, TrackParams.params(new String[]{"0"}));
                // contentType 4 opens the sheet as type 3, and every other type opens it as type
                // 1. Only type 1 is marked deletable.
                int contentType = 1;
                if (goFormatContentDTO.contentType == 4) {
                    contentType = 3;
                }

                FormatDialogs.FormatPopupBuilder builder = new FormatDialogs.FormatPopupBuilder(_mActivity, contentType, goFormatContentDTO.contentCode)
                        .setActionListener(new FormatDialogs.FormatActionListener() {
                            // The sheet's items: its fourth, the delete, is the confirmed action; it
                            // tells no cancel.
                            @Override public void onFirstItemClick() { }
                            @Override public void onSecondItemClick() { }
                            @Override public void onThirdItemClick() { }
                            @Override public void onFourthItemClick() { onConfirm(); }

                            public void onConfirm() {
                                SendDataUtil.click("Z009008", null, TrackParams.params(new String[]{"0"}));
                            }

                            public void onCancel() {
                                SendDataUtil.click("Z009007", null, TrackParams.params(new String[]{"0"}));
                            }
                        })
                        .setDismissListener(new FormatDialogs.FormatDismissListener() {
                            @Override
                            public void onDismiss() {
                                items.remove(position);
                                // The range change after the removal rebinds the following rows,
                                // so the positions they pass to click listeners match the
                                // shortened list.
                                GoCircleFragment.this.adapter.notifyItemRemoved(position);
                                GoCircleFragment.this.adapter.notifyItemRangeChanged(position, items.size());
                            }
                        });
                if (contentType == 1) {
                    builder.setDeletable(true);
                }
                if (goFormatContentDTO.publisher != null) {
                    builder.setCreatorId(goFormatContentDTO.publisher.uid);
                }
                builder.build().display();
            }
        });
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<GoCircleWrapContent>() {
            @Override
            public void onItemClick(View view, int position, GoCircleWrapContent goCircleWrapContent) {
                // Rows with sourceType 4 ignore clicks. Types 1 and 3 open the detail page at the
                // item's index in the detail list, not at its adapter position, together with the
                // last loaded page.
                if (goCircleWrapContent.getGoFormatContentDTO().getSourceType() == 4) {
                    return;
                }
                GoFormatContentDTO formatContentDTO = goCircleWrapContent.goFormatContentDTO;
                if (isPoiType(formatContentDTO.contentType)) {
                    SendDataUtil.click("Z0090089", null, TrackParams.params(new String[]{"0"}));
                    int j = findPosition(formatContentDTO);
                    RecommendationDetailActivity.start(_mActivity, GoCircleFragment.this, j, pageIndex - 1);
                } else if (formatContentDTO.contentType == 4) {
                    ContentRouter.open(formatContentDTO);
                    SendDataUtil.click("Z009013", null, TrackParams.emptyParams());
                } else if (formatContentDTO.contentType == 7) {

                }
            }
        });

        adapter.setOnCommentClickListener(new GoCircleAdapter.CommentClickListener() {
            @Override
            public void onCommentClick(GoFormatContentDTO goFormatContentDTO, int position) {
                if (goFormatContentDTO.getSourceType() == 4) {
                    return;
                }
                if (isPoiType(goFormatContentDTO.contentType)) {
                    int j = findPosition(goFormatContentDTO);
                    RecommendationDetailActivity.startWithComment(_mActivity, GoCircleFragment.this, j, pageIndex - 1, true);
                } else if (goFormatContentDTO.contentType == 4) {
                    ContentRouter.open(goFormatContentDTO);
                    SendDataUtil.click("Z009013", null, TrackParams.emptyParams());
                }
            }
        });

        adapter.setOnPicturesItemClickListener(new GoCircleAdapter.PicturesItemClickListener() {
            @Override
            public void onPictureItemClick(GoFormatContentDTO goFormatContentDTO, int position, int index) {
                // For type 3, a picture click opens the detail page at the tapped picture index.
                // Type 1 opens the plain detail page.
                if (isPoiType(goFormatContentDTO.contentType)) {
                    int j = findPosition(goFormatContentDTO);
                    if (goFormatContentDTO.contentType == 3) {
                        RecommendationDetailActivity.startWithPicture(_mActivity, GoCircleFragment.this, j, pageIndex - 1, index);
                    } else {
                        RecommendationDetailActivity.start(_mActivity, GoCircleFragment.this, j, pageIndex - 1);
                    }
                } else if (goFormatContentDTO.contentType == 4) {
                    ContentRouter.open(goFormatContentDTO);
                    SendDataUtil.click("Z009013", null, TrackParams.emptyParams());
                } else if (goFormatContentDTO.contentType == 7) {

                }

            }
        });
        return adapter;
    }

    /**
     * Looks the item up in the same detail list that getListState builds, so the index matches
     * what the detail activity receives. The result is -1 when the item is not found.
     */
    private int findPosition(GoFormatContentDTO goFormatContentDTO) {
        int findIndex = indexOfContent(CountFormatter.toDetailList(unwrapList(items)), goFormatContentDTO);
        if (findIndex < 0) {
            findIndex = -1;
        }
        return findIndex;
    }

    private boolean isPoiType(int contentType) {
        return contentType == 3 || contentType == 1;
    }

    /**
     * Only rows of types 1 and 3 can match. A match also records lastContentCode for reportEvent.
     * The argument's contentCode is compared with equals, so it must be non-null.
     */
    private int indexOfContent(ArrayList<RecommendationDetailDTO> list, GoFormatContentDTO goFormatContentDTO) {
        if (goFormatContentDTO == null||CollectionUtils.isEmpty(list)) {
            return -1;
        }
        for (int i = 0; i < list.size(); i++) {
            RecommendationDetailDTO detail = list.get(i);
            if ((detail.contentType == 1 || detail.contentType == 3) && goFormatContentDTO.contentCode.equals(detail.getContentCode())) {
                lastContentCode = goFormatContentDTO.contentCode;
                return i;
            }
        }
        return -1;
    }

    /**
     * Overridable hooks that let a subclass read paging and items from a different response shape.
     */
    protected boolean hasNextPage(GoFormatContentListDTO result) {
        return result.hasNext;
    }

    protected List<GoCircleWrapContent> wrapList(GoFormatContentListDTO result) {
        List<GoFormatContentDTO> content = result.list;
        return wrapContents(content);
    }

    protected List<GoFormatContentDTO> unwrapList(List<GoCircleWrapContent> items) {
        return unwrapContents(items);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 40001:
                    String startAddress = data.getExtras().getString("addressInfo");
                    if (TextUtils.isEmpty(startAddress)) {
                        return;
                    }
                    addressInfo = JSONObject.parseObject(startAddress, AddressInfo.class);
                    if (addressInfo == null) {
                        return;
                    }
                    addressPresenter.setStartAddress(addressInfo);
                    break;
                case 40002:
                    String echoAddress = data.getExtras().getString("addressInfo");
                    if (TextUtils.isEmpty(echoAddress)) {
                        return;
                    }
                    AddressInfo echoLocation = JSONObject.parseObject(echoAddress, AddressInfo.class);
                    if (echoLocation == null) {
                        return;
                    }
                    addressPresenter.setEndAddress(echoLocation);
                    break;
            }
        }
    }

    /**
     * The start address is the current location, or null when none is known. If the POI has
     * nonzero coordinates, a reverse geocode runs first, and its address becomes the end, titled
     * with the POI name, only when the search reports code 1000. Otherwise the end is null. The
     * controller is kept so that onActivityResult can update its addresses.
     */
    private void openLocation(GoFormatContentDTO goFormatContentDTO) {
        if (goFormatContentDTO != null) {
            GoFormatContentDTO.PoiBean poi = goFormatContentDTO.getPoi();
            final double lat = poi.lat;
            final double lng = poi.lng;

            LocationInfo locationInfo = AppConfig.getCurrentLocation();
            if (locationInfo != null) {
                addressInfo = new AddressInfo();
                addressInfo.setLat(locationInfo.getLat());
                addressInfo.setLng(locationInfo.getLng());
                addressInfo.setTitle(locationInfo.getPoiName());
                addressInfo.setAddress(locationInfo.getAddress());
                addressInfo.setCityCode(locationInfo.getCityCode());
                addressInfo.setCityName(locationInfo.getCityName());
                addressInfo.setAdCode(locationInfo.getAdCode());
                addressInfo.setAdName(locationInfo.getAdName());
            } else {
                addressInfo = null;
            }

            if ((lat != 0.0) && (lng != 0.0)) {
                new AGeographyManager().regeocodeSearch(_mActivity, lat, lng, new CaocaoOnRegeoListener() {
                    @Override
                    public void onRegeocodeSearched(CaocaoAddressInfo
                                                            caocaoAddressInfo, CaocaoLatLng caocaoLatLng, int code) {
                        AddressInfo endPoi = null;
                        if (code == 1000) {
                            endPoi = AddressInfo.copy(caocaoAddressInfo);
                            endPoi.setTitle(poi.name);
                        }
                        CallCarController controller = CountFormatter.createCallCarController(_mActivity, addressInfo, endPoi, goFormatContentDTO.poi.realName, goFormatContentDTO.contentCode);
                        if (controller != null) {
                            controller.bindFragment(GoCircleFragment.this);
                            addressPresenter = controller;
                        }
                    }
                });
            } else {
                CallCarController controller = CountFormatter.createCallCarController(_mActivity, addressInfo, null, "", goFormatContentDTO.contentCode);
                if (controller != null) {
                    controller.bindFragment(this);
                    addressPresenter = controller;
                }
            }
        }
    }

    /**
     * A null input returns null, which handleListResult turns into an empty page. Each item is
     * wrapped with its follow state and with the first flag false, unlike the decoration row.
     */
    public ArrayList<GoCircleWrapContent> wrapContents(List<GoFormatContentDTO> contends) {
        if (contends == null) {
            return null;
        }
        ArrayList<GoCircleWrapContent> wrappedContents = new ArrayList<>();

        for (GoFormatContentDTO content : contends) {
            wrappedContents.add(new GoCircleWrapContent(false,content.isFollow, content));
        }

        return wrappedContents;
    }

    /**
     * Returns the wrapped items in the same order, so indexes match positions in items.
     */
    public ArrayList<GoFormatContentDTO> unwrapContents(List<GoCircleWrapContent> wrappedContents) {
        if (wrappedContents == null) {
            return null;
        }

        ArrayList<GoFormatContentDTO> contents = new ArrayList<>();
        for (GoCircleWrapContent content : wrappedContents) {
            contents.add(content.goFormatContentDTO);
        }

        return contents;
    }

    @Override
    public void reportEvent(int type, String contentCode) {
        int size = items.size();
        for (int i = 0; i < size; i++) {
            GoCircleWrapContent detailDTO = items.get(i);
            if (!contentCode.equals(lastContentCode)) {
                if (contentCode.equals(detailDTO.goFormatContentDTO.contentCode)) {
                    layoutManager.scrollToPositionWithOffset(i, 0);
                }
            }
        }
    }

    @Override
    public void reportDetail(int type, boolean isLikeOrCollect, int count, int circleId, String contentCode) {
        int size = items.size();
        for (int i = 0; i < size; i++) {
            GoFormatContentDTO goFormatContentDTO = items.get(i).goFormatContentDTO;
            if (contentCode.equals(goFormatContentDTO.contentCode)) {
                if (type == 0) {
                    goFormatContentDTO.isLiked = isLikeOrCollect;
                    goFormatContentDTO.stat.like = count;
                } else if (type == 1) {
                    goFormatContentDTO.isCollected = isLikeOrCollect;
                    goFormatContentDTO.stat.collection = count;
                } else if (type == 2) {
                    goFormatContentDTO.stat.comment = count;
                }
                adapter.notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    public void removeRecord(int type, String contentCode) {
        int size = items.size();
        for (int i = 0; i < size; i++) {
            GoFormatContentDTO goFormatContentDTO = items.get(i).goFormatContentDTO;
            if (contentCode.equals(goFormatContentDTO.contentCode)) {
                items.remove(i);
                adapter.notifyItemRemoved(i);
                adapter.notifyItemRangeChanged(i, items.size());
                break;
            }
        }
    }

    /**
     * Starts a refresh without scrolling the list and without checking the loading flag, unlike
     * scrollToTopAndRefresh.
     */
    public void scrollToTop() {
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }


    /**
     * Overridable factory used by both presenter hooks.
     */
    protected GoCircleContract.IPresenter createPresenter2() {
        return new GoCircleListPresenter();
    }

    @Override
    public AuditFailedContract.Model getAuditFailedModel() {
        if (viewModel == null) {
            viewModel = new AuditFailedModel();
        }
        return viewModel;
    }

    /**
     * Shows the reedit hint when getReedit is above zero and hides it otherwise. Before
     * initWidgets, the call has no effect.
     */
    public void handleNewMessage(NewMessageDTO newMessageDTO) {
        if (newMessageDTO != null) {
            if (presenter5 != null) {
                presenter5.showReeditHint(newMessageDTO.getReedit() > 0);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so push events arrive for the whole life
        // of the fragment, including while its view is detached.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NewMessagePushDTO messagePush) {
        // Only shows the hint, never hides it, and only when msgType is 15 and the count is
        // positive.
        if (messagePush.getMsgType() == 15 && messagePush.getMsgCount() > 0) {
            if (presenter5 != null) {
                presenter5.showReeditHint(true);
            }
        }
    }
}
