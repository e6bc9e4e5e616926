/*
 * Shows the drivers that match one passenger route, in pages of 20 from the driver match list,
 * below that route's card. initData reads the extras that start wrote, builds the adapter and asks
 * for the first page as a refresh; after that the base class drives refresh and load-more through
 * onRefreshData and onLoadMoreData, and both end in loadDrivers. isLoading and loadSeq together
 * let only one request's answer be applied: a refresh makes any page still in flight stale. A
 * cancelled trip comes back through onActivityResult, which hands the outcome to the caller and
 * closes the page.
 */
package cn.belvivo.rideshare.match.list;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.sdk.router.facade.annotation.Route;

import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.api.RideshareApi2;
import cn.belvivo.rideshare.cancel.navigation.CancelNavigator;
import cn.belvivo.rideshare.match.adapter.DriverMatchAdapter;
import cn.belvivo.rideshare.match.entity.driver.DriverMatchInfo;
import cn.belvivo.rideshare.match.entity.driver.DriverMatchListResult;
import cn.belvivo.rideshare.match.notify.DriverRouteViewHolder;
import cn.belvivo.rideshare.order.detail.OrderDetailActivity;
import cn.belvivo.rideshare.order.detail.entity.TravelStatusChangeResult;
import cn.belvivo.rideshare.trip.dialog.TripFeeDialog;
import cn.belvivo.rideshare.utils.RideshareUtils;

/**
 * The passenger's copy of FindPassengerActivity: the drivers that match the passenger route
 * routeId, under the route's card (DriverRouteViewHolder, whose thank fee opens showFeeDialog).
 * A row's invite button invites that driver's route; the right button cancels the trip.
 * The extras are the keys start and the route table write ("routeId", "startTime", "num",
 * "startAddr", "endAddr", "thankFee", "totalFee", "sourceType").
 */
@Route(path = "/frbusiness/notify_driver_pick")
public class NotifyDriverPickActivity extends MatchListActivity<DriverMatchInfo> {
    /** Rows asked for per page. */
    private static final int PAGE_SIZE = 20;
    /** The match type of the driver list: every matching driver. */
    private static final int MATCH_TYPE = 1;
    /**
     * Request code of the trip-cancel page; onActivityResult acts only on a result carrying it.
     */
    private static final int REQUEST_CANCEL = 101;

    /**
     * Filled from the extras in initData; routeId is also the passenger route sent with every
     * list, fee, invite and cancel request.
     */
    public String routeId;
    public long startTime;
    public int num;
    public String startAddr;
    public String endAddr;
    public int thankFee;
    public int totalFee;
    public int sourceType;

    /**
     * Bound to the route of each refreshed first page, and updated in place when the thank fee
     * changes.
     */
    private DriverRouteViewHolder routeHeader;
    /**
     * Stays true until an applied page reports no next page; every refresh sets it back to true.
     */
    private boolean hasNextPage = true;
    /** Bumped by each refresh; a request started before it is no longer applied. */
    private int loadSeq;

    /**
     * The caller gets its result under requestCode; when the trip is cancelled that result carries
     * routeId, isCancel and shouldRefresh.
     */
    public static void start(Activity context, String routeId, long startTime, int num, String startAddr, String endAddr, int thankFee, int totalFee, int sourceType, int requestCode) {
        Intent intent = new Intent(context, NotifyDriverPickActivity.class);
        intent.putExtra("routeId", routeId);
        intent.putExtra("startTime", startTime);
        intent.putExtra("num", num);
        intent.putExtra("startAddr", startAddr);
        intent.putExtra("endAddr", endAddr);
        intent.putExtra("thankFee", thankFee);
        intent.putExtra("totalFee", totalFee);
        intent.putExtra("sourceType", sourceType);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rs_activity_notify_driver_pick;
    }

    @Override
    protected void initView() {
        // Built over the activity's content view, so the header finds its views in this page's
        // layout.
        routeHeader = new DriverRouteViewHolder(this, findViewById(android.R.id.content));
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        routeId = intent.getStringExtra("routeId");
        startTime = intent.getLongExtra("startTime", 0L);
        num = intent.getIntExtra("num", 0);
        startAddr = intent.getStringExtra("startAddr");
        endAddr = intent.getStringExtra("endAddr");
        thankFee = intent.getIntExtra("thankFee", 0);
        totalFee = intent.getIntExtra("totalFee", 0);
        // A missing sourceType falls back to 1; the other numbers fall back to 0 and the strings
        // to null.
        sourceType = intent.getIntExtra("sourceType", 1);
        adapter = new DriverMatchAdapter(this, new DriverMatchAdapter.DriverInviteListener() {
            @Override
            public void onInvite(DriverMatchInfo item) {
                inviteDriver(item);
            }
        });
        // Loaded as a refresh, so the first answer also binds the route header.
        onRefreshData();
    }

    @Override
    protected void setupListeners() {
    }

    @Override
    protected boolean hasMoreData() {
        return hasNextPage;
    }

    /** A driver's route on the list was chosen: its detail with this passenger route. */
    @Override
    protected void onRouteClick(String driverRouteId) {
        // Opens the detail of the chosen driver route paired with this page's passenger route,
        // passing on this page's sourceType.
        OrderDetailActivity.startDetailWithSource(this, driverRouteId, routeId, 1, sourceType);
    }

    @Override
    protected void onLoadMoreData() {
        loadDrivers(false);
    }

    @Override
    protected void onScrolled(int lastVisibleItemPosition) {
    }

    @Override
    protected void onRefreshData() {
        // Order matters: the paging state is reset and loadSeq bumped before isLoading is cleared,
        // so loadDrivers is not blocked by a request that has just become stale.
        hasNextPage = true;
        pageNum = 1;
        loadSeq++;
        isLoading = false;
        loadDrivers(true);
    }

    @Override
    protected void onCancelTripClick() {
        // The outcome comes back to onActivityResult under REQUEST_CANCEL.
        CancelNavigator.openTripCancel(this, routeId, 1, REQUEST_CANCEL);
    }

    /** The empty row's retry (DriverMatchAdapter). */
    public void onRetry() {
        onRefreshData();
    }

    /** The notify list's reload (NotifyDriverAdapter). */
    public void reload() {
        onRefreshData();
    }

    /** The route card's thank fee: a new fee is set on the route and shown in the card's total. */
    public void showFeeDialog(int currentThankFee) {
        TripFeeDialog dialog = new TripFeeDialog(this);
        // The dialog works in whole units and the route in hundredths: a current fee of 500
        // preselects 5.
        dialog.selectFee(currentThankFee / 100);
        dialog.setListener(new TripFeeDialog.OnFeeSelectedListener() {
            @Override
            public void onConfirm(final int fee) {
                // RideshareApi2.checkRouteOpen posts hotwheel-route/setThankFee (routeId, thankFee, uid).
                RideshareApi2.checkRouteOpen(routeId, fee, RideshareUtils.getUid())
                        .bind(NotifyDriverPickActivity.this)
                        .subscribe(new BaseBizSubscriber<Boolean>(true) {
                            @Override
                            protected void onCCSuccess(Boolean data) {
                                // Stored back in hundredths: confirming 8 sets thankFee and the
                                // card's fee to 800. Only a successful answer changes them.
                                thankFee = fee * 100;
                                routeHeader.changeThankFee(fee * 100);
                            }
                        });
            }
        });
        dialog.show();
    }

    private void inviteDriver(final DriverMatchInfo item) {
        // A row without a driver route cannot be invited, so nothing is sent for it.
        if (item.getDriverRoute() == null) {
            return;
        }
        // hotwheel-route/passengerInviteV2, as the passenger's invite card sends it.
        RideshareApi2.updateTravelStatus(item.getDriverRoute().getRouteId(), routeId, RideshareUtils.getUid(), 0, 0)
                .bind(this)
                .subscribe(new BaseBizSubscriber<TravelStatusChangeResult>(true) {
                    @Override
                    protected void onCCSuccess(TravelStatusChangeResult data) {
                        // The row is marked invited and the whole list redrawn, so its invite
                        // button shows the new state.
                        item.getDriverInfo().setHasInvited(true);
                        adapter.notifyDataSetChanged();
                        ToastUtil.showMessage(getString(R.string.rs_already_invite_trip));
                    }
                });
    }

    private void loadDrivers(final boolean isRefresh) {
        // No request starts once the last page has been reached, or while another request is
        // running.
        if (!hasNextPage || isLoading) {
            return;
        }
        isLoading = true;
        // Captured so the answers below can tell whether a refresh has started since this request
        // was sent.
        final int seq = loadSeq;
        if (!isRefresh) {
            // Only load-more shows the loading dialog; a refresh already shows the pull spinner.
            showLoading();
        }
        RideshareApi2.getDriverMatchList(pageNum, routeId, PAGE_SIZE, userId, MATCH_TYPE)
                .bind(this)
                .subscribe(new BaseBizSubscriber<DriverMatchListResult>(true) {
                    @Override
                    protected void onCCSuccess(DriverMatchListResult data) {
                        // An empty answer, or one overtaken by a newer refresh, changes neither
                        // the list nor the paging.
                        if (data == null || seq != loadSeq) {
                            return;
                        }
                        hasNextPage = data.isHasNext();
                        // Advanced only for an applied page: after page 1 arrives the next request
                        // asks for page 2.
                        pageNum++;
                        if (isRefresh) {
                            // A refresh replaces the rows instead of appending to them, and takes
                            // the route card from the same answer.
                            adapter.getData().clear();
                            routeHeader.bind(data.getRoute());
                        }
                        if (data.getMatchList() != null) {
                            adapter.getData().addAll(data.getMatchList());
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        // When a newer refresh has taken over, isLoading now belongs to that
                        // refresh's request and is left as it is.
                        if (seq == loadSeq) {
                            isLoading = false;
                        }
                        dismissLoading();
                        // A refresh stops the pull spinner; a load-more tells the adapter the page
                        // has finished.
                        if (isRefresh) {
                            swipeRefreshLayout.setRefreshing(false);
                        } else {
                            adapter.onLoadMoreSuccess();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, or a cancel page that did not finish with RESULT_OK, leaves this page
        // open.
        if (resultCode != RESULT_OK || requestCode != REQUEST_CANCEL) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("routeId", routeId);
        // The cancel page's flags are passed on, with false where it did not set them.
        intent.putExtra("isCancel", data.getBooleanExtra("isCancel", false));
        intent.putExtra("shouldRefresh", data.getBooleanExtra("shouldRefresh", false));
        setResult(RESULT_OK, intent);
        finish();
    }
}
