/*
 * Shows a paged list of the user's rides in a RecyclerView, in passenger or driver mode as set by
 * the fragment arguments, and fetches pages from one of two list endpoints chosen by that mode.
 * onViewCreated builds the adapter, registers with EventBus and, through setupListeners, starts
 * the first-page load; the adapter's page-load listener then pulls later pages while hasMore is
 * true. Both loaders share the loading flag and page counter, so only one request runs at a time.
 * The tapped row's position is kept so EventBus events and activity results can patch that row in
 * place, and order-state events received while paused cause a reload on the next resume.
 */
package cn.belvivo.rideshare.order.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.belvivo.common.network.ApiCallback;
import cn.belvivo.embedment.core.SendDataUtil;
import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.api.RideshareApi2;
import cn.belvivo.rideshare.base.OnItemClickListener;
import cn.belvivo.rideshare.base.PageRecyclerViewAdapter;
import cn.belvivo.rideshare.base.RSBaseFragment;
import cn.belvivo.rideshare.match.list.FindPassengerActivity;
import cn.belvivo.rideshare.match.list.NotifyDriverPickActivity;
import cn.belvivo.rideshare.order.detail.OrderDetailActivity;
import cn.belvivo.rideshare.order.detail.entity.OrderTravelInfo;
import cn.belvivo.rideshare.order.list.adapter.OrderListAdapter;
import cn.belvivo.rideshare.order.list.entity.OrderListItem;
import cn.belvivo.rideshare.order.list.entity.OrderListResult;
import cn.belvivo.rideshare.service.tcp.RSTcpOrderStateChangeEvent;
import belvivo.sdk.recycler.ListUtil;
import cn.belvivo.rideshare.utils.RideshareUtils;
import cn.belvivo.rideshare.widget.EmptyView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderListFragment extends RSBaseFragment {

    /**
     * Request code for the matching pages started from the list; onActivityResult reacts only to
     * results carrying it.
     */
    private static final int REQUEST_CODE = 100;
    private RecyclerView recyclerView;
    private EmptyView emptyView;
    private OrderListAdapter adapter;
    /**
     * Copied from each response's hasMore(); the adapter's canLoadMore() returns it, so next-page
     * requests stop once a response says there are no more.
     */
    private boolean hasMore = true;
    /**
     * Set before any request and cleared only in a callback's onFinish, so while one load is in
     * flight every other call to loadFirstPage or loadNextPage does nothing.
     */
    private boolean loading = false;
    private boolean passengerMode;// 乘客模式true，车主模式false
    /**
     * Number of the last page loaded: 0 before any load, set to 1 by a first-page result, and
     * raised by one per next-page success.
     */
    private int page = 0;
    /**
     * Adapter position of the last tapped row, -1 until a row is tapped; updateRouteStatus edits
     * only this row.
     */
    private int selectedPosition = -1;
    /**
     * Set by an order-state event that arrives while not resumed, and consumed in onResume.
     */
    private boolean pendingRefresh = false;
    private boolean resumed = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is dereferenced directly, so arguments must be set before the fragment is
        // created; a bundle without the key gives false, which means driver mode.
        passengerMode = getArguments().getBoolean("passenger_mode");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.rs_fragment_order_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.rs_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);
        adapter = new OrderListAdapter(this);
        recyclerView.setAdapter(adapter);
        emptyView = view.findViewById(R.id.emptyview);

        // Registered here and unregistered in onDestroyView, so the two subscribers run only while
        // the view and adapter exist.
        EventBus.getDefault().register(this);
        // setupListeners also starts the first load, so it must run after the adapter and
        // emptyView are assigned above.
        setupListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        // pendingRefresh is cleared here, so only the first resume after it is set reloads the
        // first page.
        if (pendingRefresh) {
            pendingRefresh = false;
            showLoading();
            loadFirstPage();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    private void setupListeners() {
        // The adapter drives paging: canLoadMore reports hasMore and onLoadMore asks for the page
        // after the current one.
        adapter.setPageLoadListener(new PageRecyclerViewAdapter.PageLoadListener() {
            @Override
            public boolean canLoadMore() {
                return hasMore;
            }

            @Override
            public void onLoadMore() {
                loadNextPage();
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Remembered before navigating, so an event or activity result for this row can
                // update it later without reloading the list.
                selectedPosition = position;
                if (passengerMode) {
                    // Each tap sends one click event, with a different code for each mode.
                    SendDataUtil.click("S004007", "");
                } else {
                    SendDataUtil.click("S004008", "");

                }
                OrderListItem item = adapter.getItem(position);
                // routes in status 1 open the matching page instead of the detail page
                if (item.getRouteStatus() == 1) {
                    if (passengerMode) {
                        Intent intent = new Intent(getActivity(), NotifyDriverPickActivity.class);
                        intent.putExtra("routeId", item.getPassengerRouteId());
                        intent.putExtra("startTime", item.getStartTime());
                        intent.putExtra("num", item.getSeatCapacity());
                        intent.putExtra("startAddr", item.getStartAddress());
                        intent.putExtra("endAddr", item.getEndAddress());
                        intent.putExtra("thankFee", item.getThankFee());
                        intent.putExtra("totalFee", item.getTotalFee());
                        intent.putExtra("sourceType", 4);
                        // Started for a result so that a cancel reported back can be applied to
                        // the row in onActivityResult.
                        startActivityForResult(intent, REQUEST_CODE);
                    } else {
                        Intent intent = new Intent(getActivity(), FindPassengerActivity.class);
                        intent.putExtra("routeId", item.getDriverRouteId());
                        intent.putExtra("startTime", item.getStartTime());
                        intent.putExtra("num", item.getSeatCapacity());
                        intent.putExtra("startAddr", item.getStartAddress());
                        intent.putExtra("endAddr", item.getEndAddress());
                        intent.putExtra("thankFee", item.getThankFee());
                        intent.putExtra("totalFee", item.getTotalFee());
                        intent.putExtra("sourceType", 4);

                        startActivityForResult(intent, REQUEST_CODE);
                    }

                } else {
                    if (passengerMode) {

                        // The detail page is not started for a result, so only the OrderTravelInfo
                        // subscriber can update this row afterwards; the mode argument is 1 for
                        // passenger and 2 for driver, the same values updateRouteStatus passes to
                        // getRouteStatusAlias.
                        OrderDetailActivity.startDetailWithSource(
                            getActivity(),
                            item.getDriverRouteId(),
                            item.getPassengerRouteId(),
                            1,4
                        );
                    } else {
                        OrderDetailActivity.startDetailWithSource(
                            getActivity(),
                            item.getDriverRouteId(),
                            item.getPassengerRouteId(),
                            2,4
                        );
                    }
                }
            }
        });

        showLoading();
        loadFirstPage();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notifyTravelStatusChange(
        OrderTravelInfo event) {// 同步已打开的订单状态到列表
        // Picks the route id that matches the mode, because updateRouteStatus compares passenger
        // rows by passenger route id and driver rows by driver route id.
        updateRouteStatus(passengerMode ? event.getPassengerRouteId() : event.getDriverRouteId(), event.getRouteStatus());
    }

    private void updateRouteStatus(String routeId, int status) {
        // Only the last tapped row is checked; the size test guards against a list that shrank
        // after a reload, for example selectedPosition 5 with 3 items skips the update.
        if (selectedPosition >= 0 && adapter != null && (adapter.getDataList().size() > selectedPosition)) {
            OrderListItem item = adapter.getDataList().get(selectedPosition);
            // The id check stops a stale position from changing a different route that now sits at
            // that index after a reload.
            if ((passengerMode ? TextUtils.equals(item.getPassengerRouteId(), routeId) : TextUtils.equals(item.getDriverRouteId(), routeId))) {
                // Skips the redraw when the status already matches; otherwise the numeric status
                // and its display alias are updated together so the row text stays consistent.
                if (item.getRouteStatus() != status) {
                    item.setRouteStatus(status);
                    item.setRouteStatusAlias(RideshareUtils.getRouteStatusAlias(passengerMode ? 1 : 2, status));
                    adapter.notifyItemChanged(selectedPosition);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recievidTcpMsg(RSTcpOrderStateChangeEvent event) {
        // While resumed the event changes nothing; while paused it only marks the list for reload,
        // so several events before resuming still cause a single request.
        if (!resumed) {
            pendingRefresh = true;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with isCancel set changes the list; any other result leaves it as it
        // is.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            boolean isCancel = data.getBooleanExtra("isCancel", false);
            if (isCancel) {
                // 92: cancelled
                updateRouteStatus(data.getStringExtra(""), 92);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onViewCreated.
        EventBus.getDefault().unregister(this);
    }

    private void loadFirstPage() {
        if (!loading) {
            loading = true;
            // The first page is always requested as page 1 and replaces the whole list.
            ApiCallback callback = new ApiCallback<OrderListResult>(true) {
                @Override
                protected void onCCSuccess(OrderListResult data) {
                    handleResult(data);
                }

                protected void handleResult(OrderListResult result) {
                    // Clearing before adding makes a reload replace the rows rather than append to
                    // them.
                    adapter.clearData();
                    hasMore = result.hasMore();
                    // Resets paging so the next loadNextPage asks for page 2.
                    page = 1;

                    // An empty first page shows a mode-specific empty message instead of the list.
                    if (ListUtil.isEmpty(result.getResultList())) {
                        emptyView.showEmpty(passengerMode ? R.string.rs_passenger_order_empty : R.string.rs_driver_order_empty, R.drawable.rs_img_default_travel);
                    } else {
                        adapter.addData(result.getResultList());
                        emptyView.hide();
                    }
                }

                @Override
                protected void onFailed(int code, String message) {
                    super.onFailed(code, message);
                    // Tapping retry calls loadFirstPage again, which still passes through the
                    // loading guard.
                    emptyView.showNetworkErrorWithRetry(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadFirstPage();
                        }
                    });
                }

                @Override
                protected void onFinish() {
                    super.onFinish();
                    // hideLoading pairs with the showLoading calls made before loadFirstPage.
                    hideLoading();
                    loading = false;
                }
            };

            if (passengerMode) {
                RideshareApi2.getUserRouteList(RideshareUtils.getUid(), 1)
                    .bind(this)
                    .execute(callback);
            } else {
                RideshareApi2.getOrderList(RideshareUtils.getUid(), 1)
                    .bind(this)
                    .execute(callback);
            }
        }
    }

    private void loadNextPage() {
        if (!loading) {
            loading = true;
            ApiCallback callback = new ApiCallback<OrderListResult>(true) {
                @Override
                protected void onCCSuccess(OrderListResult data) {
                    handleNextResult(data);
                }

                protected void handleNextResult(OrderListResult result) {
                    // page is raised only on success, so after a failure a retry asks for the same
                    // number; with page 2, a failed request for page 3 leaves page at 2 and the
                    // next try requests 3 again.
                    hasMore = result.hasMore();
                    page++;

                    if (!ListUtil.isEmpty(result.getResultList())) {
                        adapter.addData(result.getResultList());
                    }

                    // loadMoreComplete runs even when the page came back empty, ending the
                    // adapter's load-more state either way; failures call loadMoreFailed instead.
                    adapter.loadMoreComplete();
                }

                @Override
                protected void onFailed(int code, String message) {
                    super.onFailed(code, message);
                    adapter.loadMoreFailed();
                }

                @Override
                protected void onFinish() {
                    super.onFinish();
                    // This loader shows no loading indicator, so only the flag is reset.
                    loading = false;
                }
            };

            if (passengerMode) {
                // Requests the page after the last loaded one, from the same endpoint
                // loadFirstPage uses for this mode.
                RideshareApi2.getUserRouteList(RideshareUtils.getUid(), page + 1)
                    .bind(this)
                    .execute(callback);
            } else {
                RideshareApi2.getOrderList(RideshareUtils.getUid(), page + 1)
                    .bind(this)
                    .execute(callback);
            }
        }
    }

}
