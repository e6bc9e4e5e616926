/*
 * Shows the signed-in user's pending trips in a list, for the driver role or the passenger role as
 * chosen by a subclass through isRouteOpen() and getRouteLimit(). refresh() or
 * refreshWithLoading() set the visible state and call requestTravels(). Its subscriber hands the
 * result to onTravelsLoaded() to fill the list and to dispatchTravelStatus() to tell the host
 * through PendTravelCallback whether any trip is in progress. Row taps open a notify page or the
 * order detail screen, and results from the notify pages (request code 112) come back in
 * onActivityResult() to drop a cancelled row or reload. Order-state events from EventBus,
 * registered between onViewCreated() and onDestroyView(), also trigger a reload.
 */
package cn.belvivo.rideshare.home.pendtravel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.sdk.router.Router;
import belvivo.sdk.router.core.RouterServices;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.api.RideshareApi2;
import cn.belvivo.rideshare.base.OnItemClickListener;
import cn.belvivo.rideshare.home.e.AbstractHomeBase;
import cn.belvivo.rideshare.home.entity.PendTravelInfo;
import cn.belvivo.rideshare.order.detail.OrderDetailActivity;
import cn.belvivo.rideshare.service.middlepoint.MiddlePointManager;
import cn.belvivo.rideshare.service.tcp.RSTcpOrderStateChangeEvent;
import cn.belvivo.rideshare.utils.ThrottledClickListener;
import cn.belvivo.rideshare.utils.RecyclerAnimationUtils;
import cn.belvivo.rideshare.utils.RideshareUtils;
import cn.belvivo.rideshare.widget.PointsGrayLoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 待处理行程 Fragment
 */
public abstract class BasePendTravelFragment extends AbstractHomeBase implements View.OnClickListener {

    /**
     * Host hook called after each successful, non-null load: onInProgress when any returned trip
     * has status 11 or more, onNotInProgress when none does.
     */
    public interface PendTravelCallback {
        void onInProgress();
        void onNotInProgress();
    }
    private View contentLayout;
     private RecyclerView travelList;
     private PendTravelAdapter adapter;
     /**
      * Rows handed to the adapter; onTravelsLoaded() clears and refills it in place and
      * onActivityResult() removes a cancelled entry, each followed by notifyDataSetChanged().
      */
     private List<PendTravelInfo> travels = new ArrayList<>();
     PointsGrayLoadingView loadingView;
     View cardLoadingLayout;

     /**
      * Optional; while it is null, dispatchTravelStatus() reports nothing.
      */
     PendTravelCallback callback;

    private Handler handler = new Handler();

    private View errorView;

    /**
     * Row tap handler: records tracking events, then picks the destination from the route status.
     */
    private OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            // The router calls and the detail screen need a live activity, so taps after detach
            // are ignored.
            if (getActivity() == null) {
                return;
            }
            // The tapped position goes out as the click_order extra; for example, the third row
            // sends 2.
            if (!isRouteOpen()) {
                //乘客
                Map<String, String> extras = new HashMap<>();
                extras.put("click_order", "" + position);
                TrackUtil2.show("S020039", "", extras);
            }
            if (isRouteOpen()) {
                Map<String, String> extras = new HashMap<>();
                extras.put("click_order", "" + position);
                TrackUtil2.show("S005036", "", extras);
            }
            TrackUtil2.click(!isRouteOpen() ? "S005037" : "S005036", "", null);

        PendTravelInfo data = adapter.getItemInfo(position);
        // Status 1 opens one of two notify pages with request code 112, whose result is handled in
        // onActivityResult(). isRouteOpen() is already fixed inside each branch, so the first
        // branch always passes the driver route id and the second passes the passenger route id
        // plus seat count and fees.
        if (data.getRouteStatus() == 1) {
            if (isRouteOpen()) {
                Router.buildPostcard("/frbusiness/notify_find_passenger").withString("routeId", isRouteOpen() ?
                        data.getDriverRouteId() : data.getPassengerRouteId()).withLong("startTime", data.getStartTime())
                        .withString("startAddr", data.getStartAddress()).withString("endAddr", data.getEndAddress()).withInt("sourceType",1)
                        .navigation(getActivity(), 112);
            } else {
                RouterServices.getInstance().build("/frbusiness/notify_driver_pick").withString("routeId", isRouteOpen() ?
                        data.getDriverRouteId() : data.getPassengerRouteId()).withLong("startTime", data.getStartTime())
                        .withInt("num", data.getSeatCapacity()).withString("startAddr", data.getStartAddress())
                        .withString("endAddr", data.getEndAddress()).withInt("thankFee", data.getThankFee())
                        .withInt("totalFee", data.getTotalFee()).withInt("sourceType", 1)
                        .navigation(getActivity(), 112);
            }
            return;
        }

        int status = data.getRouteStatus();
        if (status == 81 || status == 91) {
            // 81、91 状态不进入详情页
            ToastUtil.showMessage(getResources().getString(R.string.rs_data_err));
            return;
        }
        // Any other status opens the order detail with both route ids and getRouteLimit(); the
        // order id is the group order id when isRouteOpen() is true, else the plain order id.
        OrderDetailActivity.startDetailWithVendor(getActivity(), data.getDriverRouteId(), data.getPassengerRouteId(), getRouteLimit(), isRouteOpen() ? data.getGroupOrderId() : data.getOrderId(), 1, 0, 0);

    }};

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.rs_fragment_pending_travel, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onViewCreated(), so a recreated view can register again
        // without EventBus rejecting a duplicate registration.
        EventBus.getDefault().unregister(this);
        hideLoading2();
        // Drops every pending callback and message on the handler so nothing runs against the
        // destroyed view.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Registered per view so notifyTravelStatusChange() only receives events while there are
        // views to update.
        EventBus.getDefault().register(this);
        contentLayout = view.findViewById(R.id.pend_travel_lay);
        travelList = view.findViewById(R.id.pend_travel_info_list);
        loadingView = view.findViewById(R.id.loading_view);
        cardLoadingLayout = view.findViewById(R.id.card_loading_layout);
        errorView = view.findViewById(R.id.pend_travel_data_err_view);
        travelList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Item animations are off so full resets through notifyDataSetChanged() redraw without
        // animating, and nested scrolling is off so the list does not join its parent's nested
        // scrolling.
        RecyclerAnimationUtils.disableRecyclerAnimations(travelList);
        travelList.setHasFixedSize(Boolean.TRUE);
        travelList.setNestedScrollingEnabled(Boolean.FALSE);
        // Tapping the error view retries through onClick(); the throttled wrapper limits rapid
        // repeat taps.
        errorView.setOnClickListener(new ThrottledClickListener(this));

        adapter = new PendTravelAdapter(this, travels);
        // isRouteOpen() becomes the adapter's driver flag, which decides how each row shows its
        // time and plate.
        adapter.setDriver(isRouteOpen());
        adapter.setItemClickListener(itemClickListener);
        travelList.setAdapter(adapter);
    }

    /**
     * Maps a state code to visibility: 2 shows the error view, 3 the loading card, 4 the list, 8
     * the content area with nothing inside it, and 5 hides the whole content area; other codes
     * change nothing. Each state except 5 sets all three inner parts, so no view left over from an
     * earlier state stays visible.
     */
    private void showState(int state) {
        switch (state) {
            case 2 :
                contentLayout.setVisibility(View.VISIBLE);
                travelList.setVisibility(View.GONE);
                hideLoading2();
                errorView.setVisibility(View.VISIBLE);
                break;
            case 3 :
                contentLayout.setVisibility(View.VISIBLE);
                travelList.setVisibility(View.GONE);
                showLoading2();
                errorView.setVisibility(View.GONE);
                break;
            case 4 :
                contentLayout.setVisibility(View.VISIBLE);
                travelList.setVisibility(View.VISIBLE);
                hideLoading2();
                errorView.setVisibility(View.GONE);
                break;
            case 8:
                contentLayout.setVisibility(View.VISIBLE);
                travelList.setVisibility(View.GONE);
                hideLoading2();
                errorView.setVisibility(View.GONE);
                break;
            case 5 :
                contentLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Stops the animation before hiding its card; showLoading2() shows the card first and then
     * starts it.
     */
    private void hideLoading2 (){
        loadingView.stopAnimation();
        cardLoadingLayout.setVisibility(View.GONE);
    }

    private void showLoading2 (){
        cardLoadingLayout.setVisibility(View.VISIBLE);
        loadingView.startAnimation();
    }

    /**
     * Scans for the first non-null trip whose status is 11 or more, skipping null entries. For
     * statuses [1, 11] the scan stops at the second item and onInProgress() is called; for [1, 5],
     * an empty list or null, onNotInProgress() is called.
     */
    protected void dispatchTravelStatus(List<PendTravelInfo> list) {
        boolean inProgress = false;
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                PendTravelInfo info = list.get(i);
                if (info == null) {
                    continue;
                }
                int statusCnt = info.getRouteStatus();
                if (statusCnt >= 11) {
                    inProgress = true;
                    break;
                }
            }
        }
        if (inProgress && callback != null) {
            callback.onInProgress();
            return;
        }
        if (!inProgress && callback != null) {
            callback.onNotInProgress();
        }
    }

    /**
     * Fetches pending trips from the driver or the passenger endpoint, bound to this fragment
     * through bind(this). The local subscriber named callback shadows the PendTravelCallback
     * field. MiddlePointManager's routes are refreshed on every call, whatever the role.
     */
    public void requestTravels(String uid, boolean isDriver) {
         BaseBizSubscriber<List<PendTravelInfo>> callback = new BaseBizSubscriber<List<PendTravelInfo>>() {
              @Override
              protected void onFailed(int i, String s) {
                  onTravelsLoaded(false, s, null);
              }

              @Override
              protected void onCCSuccess(List<PendTravelInfo> list) {
                  // A null body counts as a failure and shows the parse-error string through the
                  // same path as a network failure, so the error state appears.
                  if (list == null) {
                      onFailed(-1, getResources().getString(R.string.rs_data_analy_err));
                      return;
                  }
                  onTravelsLoaded(true, null, list);
                  // The host hears about progress only after a successful, non-null load; a
                  // failure does not call it.
                  dispatchTravelStatus(list);
              }
          };

         if(isDriver){
             RideshareApi2.getPendTravelList(uid)
                     .bind(this)
                     .subscribe(callback);
         }else{
             RideshareApi2.getPendingTravelList(uid)
                     .bind(this)
                     .subscribe(callback);
         }

        MiddlePointManager.getInstance().refreshRoutes();
    }

    /**
     * On success, a non-null list is counted in a tracking event. An empty list then hides the
     * content area, while a non-empty one shows the list and replaces travels with it. On failure,
     * a non-empty message is toasted and the error view is shown.
     */
    public void onTravelsLoaded(boolean success, String message, List<PendTravelInfo> list) {
        if (success) {
            if (list != null) {
                Map<String, String> extras = new HashMap<>();
                extras.put("unfinished_order_num",  ""+list.size());
                TrackUtil2.show("S020038", "", extras);
            }

            if (CollectionUtils.isEmpty(list)) {
                showState(5);
            } else {
                showState(4);
                travels.clear();
                travels.addAll(list);
                adapter.notifyDataSetChanged();
            }
        } else {
            if (!TextUtils.isEmpty(message)) {
                ToastUtil.showMessage(message);
            }
            showState(2);
        }
    }

    /**
     * 隐藏列表并重新请求待处理行程
     */
    public void refresh() {
        // Without a login the whole content area is hidden and no request is made.
        if (!RideshareUtils.isLoggedIn()) {
            contentLayout.setVisibility(View.GONE);
            return;
        }
        contentLayout.setVisibility(View.VISIBLE);
        travelList.setVisibility(View.GONE);
        // State 8 keeps the area visible with the list, loader and error view hidden until the
        // response arrives, so no spinner shows here, unlike refreshWithLoading().
        showState(8);
        requestTravels(RideshareUtils.getUserId(), isRouteOpen());
    }

    /**
     * 显示加载并重新请求待处理行程
     */
    protected void refreshWithLoading() {
        if (!RideshareUtils.isLoggedIn()) {
            contentLayout.setVisibility(View.GONE);
            return;
        }
        contentLayout.setVisibility(View.VISIBLE);
        travelList.setVisibility(View.GONE);
        // State 3 shows the animated loading card while the request runs.
        showState(3);
        requestTravels(RideshareUtils.getUserId(), isRouteOpen());
    }

    public void setCallback(PendTravelCallback callback) {
        this.callback = callback;
    }

    /**
     * Reloads on order-state codes -3502 or -3501 when the event's user role equals
     * getRouteLimit(). For example, a driver fragment (limit 2) reloads for role 2 and ignores
     * role 1. Events are dropped while the fragment is detached, not visible or hidden.
     */
    @Subscribe
    public void notifyTravelStatusChange(RSTcpOrderStateChangeEvent event) {
        if (isDetached() || !isVisible()) {
            return;
        }
        if (event.getCode() == -3502 || event.getCode() == -3501) {
            if (event.getUserRole() == getRouteLimit() && !isHidden()) {
                refresh();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (isDetached()) {
            return;
        }

        if (getContext() == null) {
            return;
        }

        switch (resultCode) {
            case Activity.RESULT_OK:
                // 112 is the request code used when a status-1 row opens a notify page.
                if (112 == requestCode) {
                    boolean isCancel = data.getBooleanExtra("isCancel", Boolean.FALSE);
                    boolean shouldRefresh = data.getBooleanExtra("shouldRefresh", Boolean.FALSE);
                    String mRouteId = data.getStringExtra("routeId");
                    // A cancelled route is removed locally, without a server call, by matching its
                    // id against the driver or the passenger route id as chosen by isRouteOpen().
                    // The loop stops right after the removal, since continuing a for-each over a
                    // modified ArrayList throws ConcurrentModificationException.
                    if (isCancel) {
                        for (PendTravelInfo info : travels) {
                            if (TextUtils.equals(isRouteOpen() ? info.getDriverRouteId() : info.getPassengerRouteId(), mRouteId)) {
                                travels.remove(info);
                                adapter.notifyDataSetChanged();
                                break;
                            }
                        }
                        return;
                    }

                    // When nothing was cancelled, a reload happens only if the returned page asked
                    // for one.
                    if (shouldRefresh) {
                        refresh();
                    }

                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.pend_travel_data_err_view) {
            // The loading card is made visible at once, then refreshWithLoading() sets state 3 and
            // requests again.
            cardLoadingLayout.setVisibility(View.VISIBLE);
            refreshWithLoading();
        }
    }

}
