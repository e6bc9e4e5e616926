/*
 * Shows trip orders as an unfinished section and a finished section in one RecyclerView, with
 * pull-to-refresh, paged load-more and loading, empty, error and no-network states. Loads go to
 * the presenter from initData or loadMore, and each page arrives through showOrders. showOrders
 * appends the page to primaryOrders and secondaryOrders, then builds or refreshes
 * TripOrderAdapter. Clearing both lists in initData is what makes the next showOrders call count
 * as a first load, and noMoreData blocks further pages until the next reset. EventBus refresh
 * events, retry buttons, page changes and resume all lead back to initData.
 */
package cn.belvivo.trip.module;

import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.wrapper.base.lifecycle.BaseView;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.detector.UXDetector;
import belvivo.sdk.module.manager.UXModuleManager;
import belvivo.sdk.module.intef.IModuleCenter;
import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.UXService;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.common.config2.BaseFragment;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.utils.NetworkUtil2;
import cn.belvivo.common.utils.StartupTracker;
import cn.belvivo.common.views.CustomFooterView;
import cn.belvivo.trip.R;
import cn.belvivo.trip.dto.UnionOrder;
import cn.belvivo.trip.event.RefreshTripListEvent;
import cn.belvivo.trip.module.nanny.TripNannyListFragment;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

@Route(path = "/trip/trip")
public class TripFragment extends BaseFragment<TripListPresenter> implements BaseView,
    View.OnClickListener {

    private View rootView;
    private RecyclerView recyclerView;
    private TripOrderAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    private View errorContainer;
    /**
     * Unfinished section entries, led by a title row on first load; the adapter is given this same
     * list object.
     */
    private ArrayList<UnionOrder> primaryOrders;
    /**
     * Finished section entries, led by the finishedTitle row when the first page had any finished
     * orders.
     */
    private ArrayList<UnionOrder> secondaryOrders;

    /**
     * Copied from RefreshTripListEvent; true defers the reload to the next onResume.
     */
    private boolean needResume;

    /**
     * Kept from the confirmed delete dialog so onOrderDeleted can remove this order and notify its
     * adapter position.
     */
    private UnionOrder pendingOrder;
    private int deletePosition;

    private View loadingContainer;
    private View noNetworkContainer;
    private View commonErrorContainer;
    private GifImageView loadingGif;
    /**
     * Set when an order click is dispatched to a module center; onStart then calls the presenter
     * with the three clickedOrder fields below.
     */
    private boolean needRefreshOnStart;
    private String clickedOrderNo;
    private int clickedOrderStatus;
    private int clickedOrderBiz;
    /**
     * From the page_type argument, default true; it picks setRefreshing or onLoadResult for
     * loading, and decides how back is handled.
     */
    private boolean isStandalonePage;
    private View tucaoContainer;
    private String employeeNo;
    private String groupNo;
    /**
     * True once a page returns fewer than 20 entries; showOrders ignores pages until initData
     * resets it.
     */
    private boolean noMoreData;

    /**
     * Each status passes its own container to sv and the other four to sg, so every one of the
     * five containers is chosen by exactly one status.
     */
    private void showStatus(Status status) {
        if (status == Status.EMPTY_DATA) {
            sg(commonErrorContainer, noNetworkContainer, loadingContainer, refreshLayout);
            sv(errorContainer);
        } else if (status == Status.NO_NETWORK) {
            sg(commonErrorContainer, errorContainer, loadingContainer, refreshLayout);
            sv(noNetworkContainer);
        } else if (status == Status.ERROR) {
            sg(noNetworkContainer, errorContainer, loadingContainer, refreshLayout);
            sv(commonErrorContainer);
        } else if (status == Status.NORMAL) {
            sg(noNetworkContainer, errorContainer, commonErrorContainer, loadingContainer);
            sv(refreshLayout);
        } else if (status == Status.LOADING) {
            sg(noNetworkContainer, errorContainer, commonErrorContainer, refreshLayout);
            sv(loadingContainer);
        }
    }

    private void initRecyclerView() {
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        // The decoration casts the layout manager to LinearLayoutManager, which is set just above.
        recyclerView.addItemDecoration(new TitleHeaderDecoration(_mActivity));
    }

    private void reloadData(){
        initData();
    }

    private void showDeleteDialog(final UnionOrder order, final int position) {
        TrackUtil2.trackShow("E030701", null);

        // Left button is cancel and right button is confirm; the tracking calls only record which
        // one was pressed.
        DialogUtil.show(_mActivity, CommonUtil.getContext().getString(R.string
                .trip_prompt_delete_order),
            CommonUtil.getContext().getString(R.string.trip_cancel),
            CommonUtil.getContext().getString(R.string.trip_confirm), new DialogUtil.ClickListener() {
                @Override
                public void onLeftClicked() {
                    TrackUtil2.trackClick("E030703", null);
                    super.onLeftClicked();
                }

                @Override
                public void onRightClicked() {
                    TrackUtil2.trackClick("E030702", null);
                    // Stored before the presenter call because onOrderDeleted reads both.
                    pendingOrder = order;
                    deletePosition = position;
                    // Biz is turned into a string by concatenating with an empty string.
                    mPresenter.loadOrders(order.getBiz() + "", order.getOrderNo());
                }
            });
    }

    private void initData() {
        // Reset first so that showOrders accepts pages again after an earlier short page.
        this.noMoreData = false;
        if (NetworkUtil2.isNetworkConnected(_mActivity)) {
            refreshLayout.setEnableLoadMore(true);
            // Emptying both lists makes the next showOrders take its first-load branch and re-add
            // the title rows.
            primaryOrders.clear();
            secondaryOrders.clear();
            if (adapter != null && adapter.getItemCount() > 0) {
                recyclerView.scrollToPosition(0);
            }
            // Standalone pages pass false to setRefreshing; embedded ones pass false and groupNo
            // to onLoadResult. loadMore passes true on both paths.
            if (isStandalonePage) {
                mPresenter.setRefreshing(false);
            } else {
                mPresenter.onLoadResult(false, groupNo);
            }
        } else {
            // Offline, the lists and adapter are left as they were behind the no-network view.
            showStatus(Status.NO_NETWORK);
        }
    }

    private void initRefresh() {
        final int[] colors = new int[2];
        colors[0] = R.color.trip_backgroud_color;
        // Both slots hold the same colour resource id.
        colors[1] = colors[0];
        refreshLayout.setPrimaryColorsId(colors);
        refreshLayout.setEnableLoadMore(true);
        MaterialHeader radarHeader = new MaterialHeader(_mActivity);
        radarHeader.setColorSchemeColors(Color.parseColor("#FF00BF30"));
        refreshLayout.setRefreshHeader(radarHeader);
        refreshLayout.setRefreshFooter(new CustomFooterView(_mActivity));
        // Pull-down restarts from the first page, while the footer asks for the next one.
        refreshLayout
            .setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    initData();
                }
            })
            .setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(final RefreshLayout refreshLayout) {
                    loadMore();
                }
            });
    }

    /**
     * Must run before initRefresh and initRecyclerView, which use the views found here.
     */
    private void initView() {
        commonErrorContainer = rootView.findViewById(R.id.common_error_container);
        rootView.findViewById(R.id.common_error_confirm)
            .setOnClickListener(this);
        noNetworkContainer = rootView.findViewById(R.id.common_no_network_container);
        rootView.findViewById(R.id.common_no_network_confirm)
            .setOnClickListener(this);
        tucaoContainer = rootView.findViewById(R.id.ll_tucao_container);

        rootView.findViewById(R.id.menu_iv_arrow_back)
            .setOnClickListener(this);
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.menu_trip_refresh_view);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.menu_trip_rv_content);
        errorContainer = rootView.findViewById(R.id.menu_trip_error_container);
        loadingContainer = rootView.findViewById(R.id.menu_charge_confirm_loading_container);
        loadingGif = (GifImageView) rootView.findViewById(R.id.menu_charge_confirm_loading_gif);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The paging branch of showOrders sets noMoreData without disabling load-more;
                // this listener does that once the user reaches the last item.
                if (noMoreData && isScrolledToBottom(recyclerView)) {
                    refreshLayout.finishLoadMore();
                    refreshLayout.setEnableLoadMore(false);
                }
            }
        });
        rootView.findViewById(R.id.trip_title_right_tv_invoice).setOnClickListener(this);
        tucaoContainer.setOnClickListener(this);
    }

    private void loadMore() {
        // Any Throwable from the presenter is printed and swallowed, so the footer may keep
        // loading until the next showOrders.
        try {
            if (isStandalonePage) {
                mPresenter.setRefreshing(true);
            } else {
                mPresenter.onLoadResult(true, groupNo);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void startAnim() {
        try {
            // The loading container is chosen before the GIF is built, so it is shown even if
            // decoding throws.
            showStatus(Status.LOADING);
            GifDrawable gif = new GifDrawable(getResources(), R.drawable.common_loading_gif);
            gif.setLoopCount(200);
            android.graphics.drawable.Drawable oldDrawable = loadingGif.getDrawable();
            loadingGif.setImageDrawable(gif);
            // The old GIF is recycled only after the view holds the new one, so the view never
            // draws a recycled drawable.
            if (oldDrawable instanceof GifDrawable) {
                ((GifDrawable) oldDrawable).recycle();
            }
            gif.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so events can arrive for the whole fragment
        // lifetime.
        EventBus.getDefault().register(this);
        primaryOrders = new ArrayList<>();
        secondaryOrders = new ArrayList<>();
        Bundle arguments = getArguments();
        // getArguments must be non-null; page_type defaults to true and key_group_no to null.
        isStandalonePage = arguments.getBoolean("page_type", true);
        groupNo = arguments.getString("key_group_no", null);
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        // initView, initRefresh and initRecyclerView must run in this order. startAnim shows
        // loading before initData, which switches to the no-network state when offline.
        rootView = View.inflate(_mActivity, R.layout.trip_frg_my_trip, null);
        initView();
        initRefresh();
        initRecyclerView();
        startAnim();
        initData();
        mPresenter.refreshOrders();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageFresh(RefreshTripListEvent event) {
        // False reloads at once; true waits for onResume.
        needResume = event.needResume;
        if (!needResume){
            reloadData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        StartupTracker.trackOrderListResume(SystemClock.elapsedRealtime());
        // Cleared before reloading so that only one reload runs per event.
        if (needResume){
            needResume = false;
            reloadData();
        }
    }

    @Override
    protected TripListPresenter2 initPresenter() {
        return new TripListPresenter2(this);
    }

    /**
     * True when at least one child is attached and the last visible position is the adapter's
     * last; e.g. 25 items with position 24 visible gives true.
     */
    public boolean isScrolledToBottom(RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition(); // 获取最后一个可见的View的位置
        // getChildCount counts attached child views, not adapter items.
        int totalItemCount = layoutManager.getChildCount();
        int count = layoutManager.getItemCount();
        recyclerView.getScrollState();
        return totalItemCount > 0 && (lastVisibleItem == (count - 1));
    }

    public void onPageChanged(String oldTabTag, int oldIndex, int newIndex) {
        // Reloads only on a real tab switch, not on reselecting the same index.
        if(oldIndex != newIndex) {
            initData();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs once per armed click, when the fragment becomes visible again after the order's
        // page.
        if (needRefreshOnStart) {
            needRefreshOnStart = false;
            mPresenter.cancelOrder(clickedOrderBiz + "", clickedOrderNo, clickedOrderStatus);
        }
    }

    public void showOrders(boolean more, List<UnionOrder> primary, List<UnionOrder> secondary, boolean searchSuccess, String dynamicTemplate) {
        // Pages are dropped once the end is reached; initData clears this flag.
        if(this.noMoreData) {
            return;
        }
        // Null pages are treated as empty, so the size checks below never fail on null.
        if(primary == null) {
            primary = new ArrayList<>();
        }
        if(secondary == null) {
            secondary = new ArrayList<>();
        }
        // 首次加载
        if (primaryOrders.size() == 0 && secondaryOrders.size() == 0) {
            // First load ends the pull-to-refresh spinner whatever the outcome.
            refreshLayout.finishRefresh();
            if(!searchSuccess) {
                showStatus(Status.ERROR);
                return ;
            }
            if (primary.size() == 0 && secondary.size() == 0) {
                showStatus(Status.EMPTY_DATA);
                return ;
            }
            // Example: 12 unfinished plus 5 finished is 17, under 20, so this is the last page and
            // load-more is switched off at once.
            if (primary.size() + secondary.size() < 20) {
                this.noMoreData = true;
                refreshLayout.finishLoadMore();
                refreshLayout.setEnableLoadMore(false);
            }
            if (primary.size() > 0) {
                // Title rows go in before the page is appended, so each section starts with its
                // title; a section empty on the first page gets none.
                primaryOrders.add(0, new UnionOrder(TripOrderAdapter.unfinishedTitle));
            }
            if (secondary.size() > 0) {
                secondaryOrders.add(0, new UnionOrder(TripOrderAdapter.finishedTitle));
            }
        } else {
            // The footer is finished even when the request failed; a failed page adds nothing.
            refreshLayout.finishLoadMore();
            if (!searchSuccess) {
                return;
            }
            // Here load-more stays enabled until the scroll listener in initView sees the bottom.
            if (primary.size() + secondary.size() < 20) {
                this.noMoreData = true;
            }
        }
        showStatus(Status.NORMAL);
        primaryOrders.addAll(primary);
        secondaryOrders.addAll(secondary);
        // Built once, holding these list objects; later pages pass the lists in again through
        // setOrders and redraw everything.
        if(adapter == null) {
            adapter = new TripOrderAdapter(_mActivity, more, primaryOrders, secondaryOrders);
            this.adapter.setDataFinish(noMoreData);
            this.adapter.setDynamicTemplate(dynamicTemplate);
            this.adapter.setActionListener(new TripOrderAdapter.OrderActionListener() {
                @Override
                public void onOrderClick(UnionOrder unionOrder) {
                    TrackUtil2.trackClick("E181139", null);
                    TrackUtil2.trackEvent("F1001945");
                    if (unionOrder == null) {
                        return;
                    }
                    // Group type 1 with more than one un-started order opens the nanny list
                    // fragment instead of a single order.
                    if(unionOrder.getGroupType() == 1 && unionOrder.getUnStartCount() > 1){
                        TripNannyListFragment fragment = new TripNannyListFragment();
                        fragment.setPageArguments(false, null);
                        extraTransaction().setCustomAnimations(R.anim.h_fragment_enter, R.anim
                            .h_fragment_pop_exit, R.anim.h_fragment_pop_enter, R.anim
                            .h_fragment_exit).start(fragment);
                    } else {
                        // Jump type 1 sends orderNo, biz and bizStatus as strings to the service
                        // at /special/unknowBiz and skips the other routes.
                        if (unionOrder.getJumpType() == 1) {
                            UXService tripListService = (UXService) Router.buildPostcard("/special/unknowBiz").navigation();
                            Map<String, Object> params = new HashMap<>();
                            params.put("orderNo", unionOrder.getOrderNo());
                            params.put("biz",String.valueOf(unionOrder.getBiz()));
                            params.put("orderStatus", String.valueOf(unionOrder.getBizStatus()));


                            tripListService.request(params);
                            return;
                        }

                        List<IModuleCenter> moduleCenters = UXModuleManager.getModuleCentersByOrderBiz(unionOrder.getBiz(), unionOrder.getOrderLabel());
                        // With no module center for this biz and label, the click does nothing and
                        // no onStart re-query is armed.
                        if (moduleCenters == null || moduleCenters.size() == 0) {
                            return;
                        }

                        // 触发onStart时，重新查询该订单
                        needRefreshOnStart = true;
                        clickedOrderNo = unionOrder.getOrderNo();
                        // The re-query uses getStatus, while the detail route below sends
                        // getBizStatus as orderStatus.
                        clickedOrderStatus = unionOrder.getStatus();
                        clickedOrderBiz = unionOrder.getBiz();
                        // The overload with a label is tried first, then the one without it; if
                        // neither reports the click handled, the generic detail route is used.
                        if(moduleCenters.get(0).tripItemClick(unionOrder.getBiz(), unionOrder.getOrderLabel(), unionOrder.getOrderNo(), unionOrder.getStatus(), unionOrder.getBizStatus())) {
                            return ;
                        }
                        if(moduleCenters.get(0).tripItemClick(unionOrder.getBiz(), unionOrder.getOrderNo(), unionOrder.getStatus(), unionOrder.getBizStatus())) {
                            return ;
                        }
                        Router.buildPostcard("/menu/detail")
                            .withInt("orderBiz", unionOrder.getBiz())
                            .withInt("orderLabel", unionOrder.getOrderLabel())
                            .withString("orderNo", unionOrder.getOrderNo())
                            .withInt("orderStatus", unionOrder.getBizStatus())
                            .navigation();
                    }
                }

                @Override
                public void onOrderLongClick(UnionOrder unionOrder, int position) {
                    // The adapter position is passed through so that the later removal can be
                    // animated at that row.
                    showDeleteDialog(unionOrder, position);
                }
            });
            recyclerView.setAdapter(adapter);
        } else {
            this.adapter.setDataFinish(noMoreData);
            this.adapter.setDynamicTemplate(dynamicTemplate);
            this.adapter.setOrders(primaryOrders, secondaryOrders);
            this.adapter.notifyDataSetChanged();
        }
        StartupTracker.trackOrderListShow(SystemClock.elapsedRealtime());
    }

    public void onOrderDeleted(boolean success) {
        // A failed result or no pending order changes nothing.
        if (success && pendingOrder != null) {
            secondaryOrders.remove(pendingOrder);
            primaryOrders.remove(pendingOrder);
            adapter.setOrders(primaryOrders, secondaryOrders);
            // 判断是否需要清空数据
            if (primaryOrders.size() == 0 && secondaryOrders.size() == 0 || (primaryOrders.size() == 0 && secondaryOrders.size() == 1)) {
                showStatus(Status.EMPTY_DATA);
            } else {
                // Removal plus a range change from that position to the end makes the rows below
                // rebind with their new positions.
                adapter.notifyItemRemoved(deletePosition);
                adapter.notifyItemRangeChanged(deletePosition, adapter.getItemCount() - deletePosition);
            }
        }
    }

    /**
     * Stores empNo for the click handler; null or empty passes the container to sg, otherwise it
     * goes to sv and a show event is tracked with the phone (empty without a user) and empNo.
     */
    public void updateTucaoEntry(String empNo) {
        employeeNo = empNo;
        if(!TextUtils.isEmpty(empNo)) {
            sv(this.tucaoContainer);
            HashMap<String, String> pageParams = new HashMap<>();
            pageParams.put("param1", UserPrefs.getUser() != null ? UserPrefs.getUser().getPhone() : "");
            pageParams.put("param2", empNo);
            TrackUtil2.trackShowWithParams("F055703", null, pageParams);
        } else {
            sg(this.tucaoContainer);
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // Back is always consumed: standalone pages close the activity, and embedded ones pop, or
        // close the activity when there is no previous fragment.
        if (isStandalonePage) {
            TrackUtil2.trackClick("E181138",null);
            _mActivity.finish();
        } else {
            if (getPreFragment() == null) {
                _mActivity.finish();
            } else {
                pop();
            }
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.menu_iv_arrow_back) {
            onBackPressedSupport();
        } else if (v.getId() == R.id.common_error_confirm) {
            // Retry goes back to the loading state before reloading, as on first creation.
            startAnim();
            initData();
        } else if (v.getId() == R.id.common_no_network_confirm) {
            UXDetector.event("F5732553");
            startAnim();
            initData();
        } else if(v.getId() == R.id.trip_title_right_tv_invoice) {
            TrackUtil2.trackEvent("E047903");
            Router.dispatch("passenger-invoice/invoiceEnter");
        } else if(v.getId() == R.id.ll_tucao_container) {
            // employeeNo is whatever updateTucaoEntry last stored, appended as the empNo query
            // value.
            Router.dispatch("passenger-main/feedBack/inside?empNo="+employeeNo);
            HashMap<String, String> pageParams = new HashMap<>();
            pageParams.put("param1", UserPrefs.getUser() != null ? UserPrefs.getUser().getPhone() : "");
            pageParams.put("param2", employeeNo);
            TrackUtil2.trackClickWithParams("F055704", null, pageParams);
        }
    }

    /**
     * Each value selects one container in showStatus.
     */
    enum Status {
        NO_NETWORK,
        ERROR,
        EMPTY_DATA,
        NORMAL,
        LOADING
    }
}
