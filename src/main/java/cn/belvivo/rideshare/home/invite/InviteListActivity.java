/*
 * Lists the invitation entries for the route held in routeId, which the router fills from the
 * intent. Each load calls requestInviteList, and a success rebuilds the adapter data from the
 * response: a type-3 footer item goes on the end, or the whole list becomes a single type-1 empty
 * item. A tap on a row sends two tracking events, then checkRouteAndOpen asks the server whether
 * the passenger route is still offered before opening order detail. The isLoading flag, shared
 * with the base class, stops overlapping requests. OrderEvent messages close the screen when they
 * name this route.
 */
package cn.belvivo.rideshare.home.invite;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.sdk.router.facade.annotation.Autowired;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.common.module.sos.views.SafeCenterViewV2;
import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.api.RideshareApi2;
import cn.belvivo.rideshare.base.ConfigFlags;
import cn.belvivo.rideshare.entity.event.OrderEvent;
import cn.belvivo.rideshare.match.entity.passenger.PassengerInviteListResult;
import cn.belvivo.rideshare.match.list.MatchListActivity;
import cn.belvivo.rideshare.order.detail.OrderDetailActivity;
import cn.belvivo.rideshare.utils.EmptyUtils;
import cn.belvivo.rideshare.utils.MapBuilder;
import cn.belvivo.rideshare.utils.RideshareUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

@Route(path = "/frbusiness/passenger_invite_list")
public class InviteListActivity extends MatchListActivity implements View.OnClickListener {
    /**
     * Passed as the page argument to OrderDetailActivity.startDetailWithPageSource; nothing in
     * this class changes it, so it stays 1 unless set from outside.
     */
    public int pageIndex2 = 1;
    @Autowired
    public String routeId;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Stays true until a request succeeds. hasMoreData returns it, so after the first success the
     * base class sees no more data. onRefreshData sets it back to true.
     */
    private boolean firstLoad = true;
    private TextView titleView6;
    private SafeCenterViewV2 safeCenterView;
    private View lyjView;

    /**
     * Ends a request on both the success and the failure path: it clears isLoading and stops the
     * refresh spinner for a refresh, or reports load-more done otherwise.
     */
    private void finishRequest(boolean isRefresh) {
        dismissLoading();
        isLoading = false;
        if (isRefresh) {
            swipeRefreshLayout.setRefreshing(false);
        } else {
            adapter.onLoadMoreSuccess();
        }

        // Dismisses the loading indicator a second time, 200 ms later, on the main-looper handler;
        // onDestroy removes this callback if it is still pending.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
            }
        }, 200);
    }

    private void requestInviteList(final boolean isRefresh) {
        // Only one request may run at a time. A refresh that arrives during a load still stops its
        // spinner, so the pull indicator does not stay shown.
        if (isLoading) {
            if (isRefresh) {
                swipeRefreshLayout.setRefreshing(false);
            }
            return;
        }
        isLoading = true;
        // Refreshes rely on the swipe spinner; only the other loads (resume, load more, retry
        // after a route change) show the loading dialog.
        if (!isRefresh) {
            showLoading();
        }
        RideshareApi2.getPassengerInviteListResult(routeId).bindLifecycle(this).subscribe(new BaseBizSubscriber<PassengerInviteListResult>(true) {
            @Override
            protected void onCCSuccess(PassengerInviteListResult invitResult) {
                finishRequest(isRefresh);
                adapter.clear();//清除掉原先的缓存数据，重新加载网络返回的数据
                // The title shows the invite count from the response, formatted into the string
                // resource.
                titleView6.setText(String.format(getString(R.string.rs_passengers_invite_to_travel), invitResult.getInviteNum()));
                adapter.getData().addAll(invitResult.getInviteList());
                firstLoad = false;
                // The footer is added only when at least one entry came back. For example, two
                // invites give data of [invite, invite, footer].
                if (adapter.getData().size() > 0) {
                    PassengerInviteListResult.InviteListBean footerBean = new PassengerInviteListResult.InviteListBean();
                    footerBean.setType(3);
                    adapter.getData().add(footerBean);
                }
                refreshEmptyState();
            }

            @Override
            protected void onFailed(int code, String message) {
                finishRequest(isRefresh);
                refreshEmptyState();
                super.onFailed(code, message);
                if (code == 10004) {
                    ToastUtil.showMessage(message);
                    finish();
                }
            }
        });
    }

    /**
     * The cast works only because initData installs an InviteListAdapter; an empty list, or one
     * holding just the empty item, is rebuilt by showEmpty.
     */
    private void refreshEmptyState() {
        if (((InviteListAdapter) adapter).isEmptyState()) {
            showEmpty();
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Replaces all data with one type-1 item, which the adapter turns into its empty view, and
     * resets the title to the text shown when there are no invites.
     */
    private void showEmpty() {
        adapter.clear();
        PassengerInviteListResult.InviteListBean emptyBean = new PassengerInviteListResult.InviteListBean();
        emptyBean.setType(1);
        adapter.getData().add(emptyBean);
        adapter.notifyDataSetChanged();
        titleView6.setText(R.string.rs_driver_passenger_invite);
    }

    /**
     * Called by the retry listener on the adapter's empty view; it runs a full refresh.
     */
    public void onRetry() {
        onRefreshData();
    }

    @Override
    protected void onScrolled(int lastVisibleItemPosition) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.rs_activity_invite_list;
    }

    @Override
    protected void initData() {
        // This registration pairs with the unregister call in onDestroy; onTravelStatusChange
        // receives the events.
        EventBus.getDefault().register(this);
        adapter = new InviteListAdapter(this);
    }

    @Override
    protected void initView() {
        safeCenterView = findViewById(R.id.rs_find_passenger_safecenter);
        titleView6 = findViewById(R.id.rs_invite_title);

        lyjView = findViewById(R.id.rs_find_passenger_iv_lyj);
        // The view is made visible only when the flag is set; otherwise it keeps the visibility
        // from the layout.
        if (ConfigFlags.flagFirst) {
            lyjView.setVisibility(View.VISIBLE);
        }
        rightButton.setVisibility(View.GONE);
    }

    @Override
    protected void setupListeners() {
        safeCenterView.setOnClickListener(this);
    }

    @Override
    protected void onCancelTripClick() {

    }

    /**
     * Scans the items linearly and returns the index of the first type-2 entry whose passenger
     * route id equals routeId, or -1 for a null or empty id or no match. For data [A, B, footer]
     * and B's id, the result is 1.
     */
    protected int findPositionByRouteId(String routeId) {
        if (routeId == null || routeId.equals("")) {
            return -1;
        }
        if (adapter != null && adapter.getItemCount() != 0) {
            for (int i = 0, size = adapter.getItemCount(); i < size; i++) {
                Object itemObject = adapter.getItemInfo(i);
                if (itemObject != null && itemObject instanceof PassengerInviteListResult.InviteListBean) {
                    PassengerInviteListResult.InviteListBean bean = (PassengerInviteListResult.InviteListBean) itemObject;
                    if (((PassengerInviteListResult.InviteListBean) itemObject).getType() == 2 && bean.getPassengerRoute() != null && routeId.equals(bean.getPassengerRoute().getRouteId())) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    @Override
    protected boolean hasMoreData() {
        // Ties "more data" to whether the first load has not yet succeeded, so load-more asks for
        // the list only until a success.
        return firstLoad;
    }

    /**
     * Returns the first data item whose passenger route id matches, compared with
     * TextUtils.equals; it returns null for an empty list or when nothing matches.
     */
    private PassengerInviteListResult.InviteListBean findInviteBean(String passRouteId) {
        if (EmptyUtils.isEmptyList(adapter.getData())) {
            return null;
        }
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (TextUtils.equals(passRouteId, ((PassengerInviteListResult.InviteListBean) adapter.getData().get(i)).getPassengerRoute().getRouteId())) {
                return (PassengerInviteListResult.InviteListBean) adapter.getData().get(i);
            }
        }
        return null;
    }

    @Override
    protected void onRouteClick(String passRouteId) {
        // Concatenating with "" turns a null id into the text "null" before the lookup.
        PassengerInviteListResult.InviteListBean bean = findInviteBean(passRouteId + "");
        if (bean != null) {
            // The first parameter is "1" when the passenger has seen the invite and "2" otherwise,
            // including when passenger info is null.
            TrackUtil2.trackEvent("S002019", "", MapBuilder.buildParamMap(bean.getPassengerInfo() != null && bean.getPassengerInfo().isHasSeen() ? "1" : "2", "3"));
            //上报节点
            if (bean.getPassengerInfo() != null) {
                bean.getPassengerInfo().getUserId();
            }

            String driverRouteId = routeId;
            String matchPercent = bean.getPassengerRoute() != null ? bean.getPassengerRoute().getMatchPercent() + "" : "";
            // Sent as "-1" when the route is not found among the type-2 items.
            String position = findPositionByRouteId(passRouteId) + "";
            String cityCode = RideshareUtils.getCityCode();
            TrackUtil2.trackEvent("S009006", "", MapBuilder.buildParamMap(driverRouteId, matchPercent, position, cityCode));
            // Opening is deferred until the server confirms the passenger route is still offered.
            checkRouteAndOpen(passRouteId, bean.getPassengerRoute().getMatchPercent());
        }
    }

    @Override
    protected void onLoadMoreData() {
        requestInviteList(false);
    }

    @Override
    protected void onRefreshData() {
        // Clears the list and resets firstLoad before loading, so hasMoreData is true again until
        // this request succeeds.
        adapter.clear();
        firstLoad = true;
        requestInviteList(true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == safeCenterView) {
            RideshareUtils.openDetail(this, "", "2", 0);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Drops the pending delayed dismissLoading; the handler and adapter are then nulled, so no
        // later callback in this class may use them.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        adapter = null;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the screen becomes visible, including the first start, with the
        // loading dialog, so returning from order detail shows current data.
        requestInviteList(false);
    }

    /**
     * Fetches the offered passenger route ids for this screen's routeId; onFinish dismisses the
     * loading shown here on either outcome.
     */
    private void checkRouteAndOpen(final String passRouteId, final int matchPercent) {

        showLoading();
        RideshareApi2.getOptionList(routeId).bindLifecycle(this)
                .subscribe(new BaseBizSubscriber<List<String>>(true) {
                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        dismissLoading();
                    }

                    @Override
                    protected void onCCSuccess(List<String> passengerRouteIds) {
                        //判断请求回来的列表是不是包括redId是的路径id 包括就跳转订单详情，不包括就提示乘客行程发生变化
                        if (passengerRouteIds != null && passengerRouteIds.size() > 0 && passengerRouteIds.contains(passRouteId)) {
                            // Forwards the driver routeId, the tapped passenger route, pageIndex2
                            // and the match percent, with fixed values for the other arguments.
                            OrderDetailActivity.startDetailWithPageSource(InviteListActivity.this, routeId, passRouteId, 2, "", pageIndex2, matchPercent, 0, 0, 3);
                        } else {
                            ToastUtil.showMessage("乘客行程发生变化");
                            // The list is reloaded so that the changed route shows its current
                            // state.
                            requestInviteList(false);
                        }
                    }
                });
    }

    @Subscribe
    public void onTravelStatusChange(OrderEvent event) {
        int code = event.getCode();
        switch (code) {
            case -32767: {
                String routId = event.getRouteId();
                if (TextUtils.equals(routeId, routId)) {
                    finish();
                }
            }
            break;
            case -32764: {
                String routId = event.getRouteId();
                if (TextUtils.equals(routeId, routId)) {
                    finish();
                }
            }
            break;
            case -32762: {
                String routId = event.getRouteId();
                if (!EmptyUtils.isEmpty(routId) && TextUtils.equals(routId, routeId)) {
                    finish();
                }
            }
            break;
            default:
                break;

        }
    }
}
