/*
 * Lets a rider change the destinations of an existing order on a map, re-plan the route and
 * confirm a new fare. onCreate reads the route address (start, end, optional last end) and the
 * order from the arguments. Route planning runs through RoutePlanner, after first asking the
 * presenter for distance and time in statuses 3 or 8. The chosen path goes to
 * presenter.requestEstimate, and setUpdateParams stores the returned estimate and enables confirm.
 * Marker taps, the add button, search results and AddressFragment results all edit the shared
 * routeAddress, then redraw or re-plan. Confirm validates the points, derives a modify flag and
 * submits through the presenter.
 */
package cn.belvivo.common.address.fragment.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.ui.ui.views.toast.UXToast;
import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;
import belvivo.cccx.wrapper.base.lifecycle.BaseView;
import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.basis.utils.UXFontUtils;
import belvivo.sdk.log.Logger2;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapLoadedListener;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMarkerClickListener;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.router.Router;
import belvivo.sdk.strategy.base.route.CaocaoPoiLatLng;
import belvivo.sdk.strategy.base.route.CaocaoStrategyQuery;
import belvivo.sdk.strategy.model.PathResult;
import belvivo.sdk.strategy.planner.RoutePlanListener;
import belvivo.sdk.strategy.planner.RoutePlanner;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.R;
import cn.belvivo.common.travelpanel.VipRateConfig;
import cn.belvivo.common.order.base.DialogManager;
import cn.belvivo.common.map.overlay.MapHelper;
import cn.belvivo.common.address.AddressFragment;
import cn.belvivo.common.address.BaseMapFragment;
import cn.belvivo.common.search.AddressRules;
import cn.belvivo.common.search.SearchLauncher;
import cn.belvivo.common.bubble.BubbleManager;
import cn.belvivo.common.route.model.RouteInfo2;
import cn.belvivo.common.route.model.RoutePoint;
import cn.belvivo.common.module.search.AddressConfig;
import cn.belvivo.common.module.search.SearchManager;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.travel.model.CommonAddAddress;
import cn.belvivo.common.travel.model.PathUrl;
import cn.belvivo.common.travel.model.TripServiceInfo;
import cn.belvivo.common.travel.model.eventbus.RefreshMsgBar;
import cn.belvivo.common.travel.model.order.VipOrder;
import cn.belvivo.common.travel.util.MoneyFormatUtils;
import cn.belvivo.common.travel.widget.CustomLoadingButton;
import cn.belvivo.common.travel.widget.common.BackView;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.common.views.PointsLoadingView;

import com.alibaba.fastjson.JSONObject;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class UpdateAddressFragment extends BaseMapFragment implements BaseView {

    /**
     * Holds the fragment most recently built by newInstance; onDestroy sets it back to null.
     */
    private static UpdateAddressFragment instance;
    private TextView titleText;
    private BubbleManager bubbleMarker;
    private View reminderTipsContainer;
    private TextView reminderTipsText;
    private TextView tipsText;
    private TextView meterChargeText;
    private TextView moneyText;
    private TextView moneyUnitText;
    private View positionIcon;
    private CustomLoadingButton confirmButton;
    /**
     * estimatedPrice -1 means there is no valid estimate: submitOrderUpdate refuses to submit
     * while it is -1. Swapping the two ends resets it to -1, and setUpdateParams overwrites it.
     * totalFee is the amount shown in moneyText.
     */
    private int estimatedPrice = -1, totalFee;
    private ImageView addAddressButton;
    /**
     * Snapshots of end and last end taken in onCreate, before any edits; buildModifyFlag measures
     * the current points against them.
     */
    private AddressInfo originalEnd, originalLastEnd;
    /**
     * Mutable route being edited; every path that changes a point writes into this one object.
     */
    private CommonAddAddress routeAddress;
    private OrderAddressPresenter presenter;
    private VipOrder order;
    private PathUrl pathUrl;

    /**
     * The loading view's retry action goes through the same 350 ms debounce as every other
     * re-plan.
     */
    PointsLoadingView.RetryListener retryListener = new PointsLoadingView.RetryListener() {
        @Override
        public void reTry() {
            scheduleRouteUpdate();
        }
    };
    private PointsLoadingView loadingView;
    /**
     * Path picked from the latest planning result; drawn on the map and sent with the submission.
     */
    private PathResult selectedPath;
    private float estimateKm;
    /**
     * Minutes until arrival used for the map label; 0 hides the time.
     */
    private int arrivalMinutes;
    private Dialog dialog;
    private String modifyTips;
    private int sourceType;
    private String traceId;
    private long expireTime;

    /**
     * Every tap is consumed (returns true), even for unknown types or after an exception. A marker
     * without an "address_type" extra makes the int unboxing throw, and the catch below absorbs
     * it.
     */
    private CaocaoOnMarkerClickListener markerClickListener = new CaocaoOnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(CaocaoMarker caocaoMarker) {
            try {
                int type = (int) caocaoMarker.getExtra("address_type");
                switch (type) {
                    // Type 4 opens AddressFragment for result 12291, whose reply is handled in
                    // onFragmentResult; it does nothing once the order is arrived.
                    case 4:
                        if (!routeAddress.isArrived()) {
                            routeAddress.setUpdateSource(4);
                            AddressFragment addressFragment = AddressFragment.newInstance(routeAddress, order, updateBizNo);
                            extraTransaction().setCustomAnimations(R.anim.common_travel_anim_bottom_to_top, 0, 0, R.anim.common_travel_anim_top_to_bottom)
                                .startForResult(addressFragment, 12291);
                        }
                        break;
                    case 2:
                    case 3:
                        // After arrival, type 2 taps are ignored. Type 3 then searches with only
                        // start and last end, and with multi-destination editing off.
                        if (type == 2 && routeAddress.isArrived()) {
                            return true;
                        }
                        if (routeAddress.isArrived()) {
                            SearchLauncher.launchSearch(UpdateAddressFragment.this, type, updateBizNo, order.getOrderType(), routeAddress.getStart(), routeAddress.getTheLastEnd(), null, false, false);
                        } else {
                            boolean allowMultiDest = AddressRules.isAllowed(order.getOrderType(), updateBizNo, routeAddress.isAllowMultiDestModify());
                            SearchLauncher.launchSearch(UpdateAddressFragment.this, type, updateBizNo, order.getOrderType(), routeAddress.getStart(), routeAddress.getEnd(), routeAddress.getTheLastEnd(), allowMultiDest, false);
                        }
                        break;
                    // Type 5 swaps end and last end, invalidates the old estimate and disables
                    // confirm. It then plans immediately rather than through the debounce.
                    case 5:
                        AddressInfo end = routeAddress.getEnd();
                        AddressInfo theLastEnd = routeAddress.getTheLastEnd();
                        routeAddress.setTheLastEnd(end);
                        routeAddress.setEnd(theLastEnd);
                        drawRouteOnMap(false);
                        estimatedPrice = -1;
                        confirmButton.setEnabled(false);
                        planRoute();
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
    };

    /**
     * Posted by scheduleRouteUpdate on the loading view, so it runs on the main thread after the
     * delay.
     */
    private Runnable routeTask = new Runnable() {
        @Override
        public void run() {
            planRoute();
            Logger2.info("UpdateEndAddress", "planARoute");
        }
    };
    /**
     * Set when the user leaves for the recharge page; the next onSupportVisible clears it and
     * submits again.
     */
    private boolean pendingRecharge;
    private BackView backView3;
    private TextView descText;
    private TextView discountText;
    private int updateBizNo;
    /**
     * Result of AddressRules.isAllowed; passed to the map route as its enabled flag.
     */
    private boolean multiDestAllowed;
    private RouteInfo2 routeParams;

    /**
     * 请求route规划
     */
    private void planRoute() {
        // Planning needs both a start and an end, since requestRoute dereferences both.
        if (routeAddress == null || routeAddress.getStart() == null || routeAddress.getEnd() == null) {
            // The error state exposes retryListener, which schedules another attempt.
            loadingView.showErrorState();
            return;
        }
        // In statuses 3 or 8 the presenter first fetches driven distance and time. Otherwise the
        // route is planned from the stored start with no trip data.
        if (isInServiceStatus()) {
            Logger2.info("calculateRoute", "isInService0");
            presenter.queryDistanceAndTime(routeAddress.getOrderNo(), routeAddress.getDriverNo());
        } else {
            requestRoute(false, null);
        }
    }

    /**
     * Each call creates a fresh fragment and keeps it in the static instance. onDestroy clears
     * the instance.
     */
    public static UpdateAddressFragment newInstance(CommonAddAddress address, VipOrder order, int updateBizNo, PathUrl pathUrl) {

        instance = new UpdateAddressFragment();

        // These keys must match the ones onCreate reads back.
        Bundle args = new Bundle();
        args.putSerializable("ADDRESS_INFO", address);
        args.putSerializable("UPDATEA_ADDRESS_ORDER", order);
        args.putInt("update_biz_no", updateBizNo);
        args.putSerializable("address_path_url", pathUrl);
        instance.setArguments(args);
        return instance;
    }

    /**
     * Does nothing until onMapLoaded has created bubbleMarker and the map exists, so calls before
     * the map loads are dropped. Each call rebuilds the RouteInfo2 from the current routeAddress.
     */
    private void drawRouteOnMap(boolean isShowSteet) {
        if (bubbleMarker == null || mapFragment3 == null || mapFragment3.getMap() == null) {
            return;
        }
        // set route data
        ArrayList<PathResult> paths = new ArrayList<>();
        // The path list stays empty until a plan has succeeded, so only the points are drawn.
        if (selectedPath != null) {
            paths.add(selectedPath);
        }
        ArrayList<RoutePoint> routePoints = buildRouteList(routeAddress.getStart(), routeAddress.getEnd(), routeAddress.getTheLastEnd());
        routeParams = RouteInfo2.create().setPoints(routePoints).setEnabled(multiDestAllowed).setNumber(SizeUtil.dpToPx(300f)).setPaths(paths);
        routeParams.setWaitSeconds(0);
        routeParams.setCarCallWarn("");
        routeParams.setLabel("");
        String showTime = "";
        // Example: arrivalMinutes 15 with the clock at 10:05 in GMT+8 gives "10:20". The zone is
        // fixed, so the label does not follow the device's zone.
        if (arrivalMinutes > 0) {
            long aftAranTimeMillis = System.currentTimeMillis() + arrivalMinutes * 60 * 1000;
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            showTime = sdf.format(new Date(aftAranTimeMillis));
        }
        routeParams.setMessage(showTime);
        // true after an estimate arrives or the map loads; false while a new plan is pending.
        routeParams.setVisible(isShowSteet);
        routeParams.setNumber(SizeUtil.dpToPx(300f));
        bubbleMarker.updateRoute(routeParams);
        //set add status
        if (routeAddress != null && routeAddress.getTheLastEnd() != null) {
            addAddressButton.setImageResource(R.drawable.common_travel_icon_map_add_edit);
        } else {
            addAddressButton.setImageResource(R.drawable.common_travel_icon_map_add_end);
        }
    }

    /**
     * Orders points as start (tag 1), end (tag 2), last end (tag 3). Example: A, B, C gives [A/1,
     * B/2, C/3]; A, B, null gives [A/1, B/2]. A null start is left out.
     */
    private ArrayList<RoutePoint> buildRouteList(AddressInfo start, AddressInfo end, AddressInfo lastEnd) {
        ArrayList<RoutePoint> routePoints = new ArrayList<>();
        if (start != null) {
            routePoints.add(new RoutePoint(start, 1));
        }
        if (lastEnd != null) {
            routePoints.add(new RoutePoint(end, 2));
            routePoints.add(new RoutePoint(lastEnd, 3));
        } else {
            if (end != null) {
                routePoints.add(new RoutePoint(end, 2));
            }
        }
        return routePoints;
    }

    /**
     * Uses the last entry of the trip's mid points, reading "lt" and "lg". A missing trip, an
     * empty array, a null entry or a zero in either coordinate returns null, and the caller then
     * keeps the stored start.
     */
    private CaocaoPoiLatLng parseMidPoint(TripServiceInfo tripServiceInfo) {
        if (tripServiceInfo == null) {
            return null;
        }
        JSONObject[] midPoints = tripServiceInfo.getMidPoints();
        if (CollectionUtils.isEmptyArray(midPoints)) {
            return null;
        }
        JSONObject lastMidPoint = midPoints[midPoints.length - 1];
        if (lastMidPoint == null) {
            return null;
        }
        double lat = lastMidPoint.getDoubleValue("lt");
        double lng = lastMidPoint.getDoubleValue("lg");
        if (lat == 0 || lng == 0) {
            return null;
        }
        return new CaocaoPoiLatLng(lat, lng);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
    }

    /**
     * Dereferences routeAddress and, through refreshEditFlag, order, so both must have been read
     * from the arguments before this runs.
     */
    @Override
    protected void initViews() {
        backView3 = findView(R.id.backView);
        loadingView = findView(R.id.pl_view);
        loadingView.setBackgroundColor(Color.TRANSPARENT);
        reminderTipsContainer = findView(R.id.ll_reminder_tips_container);
        reminderTipsText = findView(R.id.tv_reminder_tips_container);
        titleText = findView(R.id.tv_update_title);
        tipsText = findView(R.id.tv_update_tips);
        meterChargeText = findView(R.id.tv_meter_charge);
        moneyUnitText = findView(R.id.tv_update_money_unit);
        positionIcon = findView(R.id.iv_update_position);
        confirmButton = findView(R.id.customer_load_btn);
        addAddressButton = findView(R.id.iv_add_address);
        descText = findView(R.id.tv_update_desc);
        discountText = findView(R.id.tv_update_discount);
        moneyText = findView(R.id.tv_update_money);
        UXFontUtils.setCaocaoNumTypeface(moneyText);
        // Stays disabled until setUpdateParams supplies a fare.
        confirmButton.setEnabled(false);
        loadingView.setRetryListener(retryListener);
        TrackUtil2.show("F040038", null, buildTrackParams());
        refreshEditFlag();
        // Meter-charged orders show a meter notice in place of the amount and its unit.
        if (routeAddress.isMeterCharge()) {
            titleText.setText("行程费用确认");
            tipsText.setText("实际以打表计费为准");
            meterChargeText.setVisibility(View.VISIBLE);
            moneyText.setVisibility(View.GONE);
            moneyUnitText.setVisibility(View.GONE);
        } else {
            titleText.setText("修改行程后，已为您重新预估全程费用");
            tipsText.setText("本次行程将按实际里程计费，请提醒司机更新导航路线");
            meterChargeText.setVisibility(View.GONE);
            moneyText.setVisibility(View.VISIBLE);
            moneyUnitText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_travel_fra_update_address;
    }

    /**
     * Builds the query from routeAddress. In service, with a usable mid point, the start becomes
     * that point. With a last end, the query ends at the last end and passes through the current
     * end, except after arrival. Null VipRateConfig flags default to true.
     */
    public void requestRoute(boolean isInService, final TripServiceInfo tripServiceInfo) {
        // set start address
        CaocaoPoiLatLng startLatlng = new CaocaoPoiLatLng(routeAddress.getStart().getLat(),
            routeAddress.getStart().getLng(), routeAddress.getStart().getPoiId(), routeAddress.getStart().getTitle());
        CaocaoPoiLatLng midPoiPoint = parseMidPoint(tripServiceInfo);
        if (isInService && midPoiPoint != null) {
            //替换成实时点start-mid-end
            startLatlng = midPoiPoint;
            Logger2.info("calculateRoute", "isInService");
        }

        CaocaoPoiLatLng endLatlng = new CaocaoPoiLatLng(routeAddress.getEnd().getLat(),
            routeAddress.getEnd().getLng(), routeAddress.getEnd().getPoiId(), routeAddress.getEnd().getTitle());

        // with a last end, route to it and pass through the current end
        CaocaoPoiLatLng centerLatLng = null;
        if(routeAddress.getTheLastEnd() != null){
            endLatlng = new CaocaoPoiLatLng(routeAddress.getTheLastEnd().getLat(),
                routeAddress.getTheLastEnd().getLng(),routeAddress.getTheLastEnd().getPoiId(),
                routeAddress.getTheLastEnd().getTitle());
            // After arrival the current end is not used as a waypoint, so the route runs from the
            // start straight to the last end.
            if(!routeAddress.isArrived()){
                centerLatLng = new CaocaoPoiLatLng(routeAddress.getEnd().getLat(),
                    routeAddress.getEnd().getLng(),routeAddress.getEnd().getPoiId(),
                    routeAddress.getEnd().getTitle());
            }
        }

        // Stays null when no user is logged in, and the query then carries a null user id.
        String userId = null;
        if (UserPrefs.getUser() != null) {
            userId = UserPrefs.getUser().getId();
        }

        final VipRateConfig vipRateConfig = VipRateConfig.getInstance();
        CaocaoStrategyQuery strategyQuery = new CaocaoStrategyQuery().startPoiPoint(startLatlng)
            .endPoiPoint(endLatlng).setGroupType(0).biz(1)
            .userId(userId).orderType(order.getOrderType()).cityCode(order.getCostCity()).setUseUserParam(true)
            .setStrategySwitch(vipRateConfig.getRateFlagExtra() != null ? vipRateConfig.getRateFlagExtra() : true)
            .setUseNavi(vipRateConfig.getRateFlag() != null ? vipRateConfig.getRateFlag() : true);
        // Use time is sent in seconds, and only when the type is not 1, the time is non-zero and
        // the status is 2. Example: 90,000 ms becomes 90.
        long useTime = order.getUseTime();
        if (order.getOrderType() != 1 && useTime != 0 &&
            order.getOrderStatus() == 2) {
            strategyQuery.setUseTime(useTime / 1000);
        }
        if (centerLatLng != null) {
            strategyQuery.addCenterPoiPoint(centerLatLng);
        }
        strategyQuery.setTripType("3");
        RoutePlanner routePlanner = new RoutePlanner();
        // Strategy 1 when VipRateConfig is enabled, otherwise 2.
        int strategy = VipRateConfig.getInstance().isEnabled() ? 1 : 2;
        routePlanner.planRoute(strategy, CommonUtil.getContext(), EnvHelper.getBaseCap(), strategyQuery, new RoutePlanListener() {

            @Override
            public void onRoutesReady(int strategyType, List<PathResult> paths) {
                selectedPath = pickSelectedPath(paths);
                if (selectedPath == null) {
                    loadingView.showErrorState();
                    return;
                }
                estimateKm = selectedPath.getEstimateKm();
                int time = (int) selectedPath.getEstimateTime();
                // The arrival label uses only the planned remaining time, before the driven part
                // is added below.
                updateArrivalMinutes(time);
                // Adds the distance and minutes already driven so the estimate covers the whole
                // trip. Example: 8.0 km and 20 min planned plus 3.5 km and 12 min driven gives
                // 11.5 km and 32 min.
                if (isInService && midPoiPoint != null && tripServiceInfo != null) {
                    estimateKm += tripServiceInfo.getDistance();
                    time += tripServiceInfo.getMinute();
                }
                // Tolls are scaled by 100 and truncated toward zero: 12.5 becomes 1250, and 12.999
                // becomes 1299.
                presenter.requestEstimate(time, estimateKm, (long) (selectedPath.getTolls() * 100), routeAddress, order);
            }

            @Override
            public void onPlanError(int code) {
                loadingView.showErrorState();
            }

            @Override
            public void onPlanFinished() {

            }
        });
    }

    /**
     * Returns null for a null or empty list. Otherwise it returns the first path already marked
     * selected, or else the first path. The returned path is marked selected, mutating the list's
     * element.
     */
    private PathResult pickSelectedPath(List<PathResult> paths) {
        if (CollectionUtils.isEmpty(paths)) {
            return null;
        }
        if (paths.size() == 1) {
            PathResult pathResult = paths.get(0);
            pathResult.setSelected(true);
            return pathResult;
        }
        PathResult reSult = null;
        for (PathResult pathResult : paths) {
            if (pathResult.isSelected()) {
                reSult = pathResult;
                break;
            }
        }
        if (reSult == null) {
            reSult = paths.get(0);
            reSult.setSelected(true);
        }
        return reSult;
    }

    /**
     * Confirm is re-enabled as soon as the dialog opens, whichever button is later pressed. Both
     * buttons send the same tracking event with state "0".
     */
    public void showRechargeDialog(String message) {
        DialogUtil.show(getActivity(), message, "取消", "去充值", new DialogUtil.ClickListener() {

            @Override
            public void onRightClicked() {
                // Makes onSupportVisible resubmit when the user returns from the charge page.
                pendingRecharge = true;

                HashMap<String, String> map = new HashMap<>();
                map.put("order", order.getOrderNo() + "");
                map.put("state", "0");
                TrackUtil2.click("F181469", null, map);

                Router.dispatch("/menu/charge");
            }

            @Override
            public void onLeftClicked() {
                super.onLeftClicked();
                HashMap<String, String> map = new HashMap<>();
                map.put("order", order.getOrderNo() + "");
                map.put("state", "0");
                TrackUtil2.click("F181469", null, map);
            }
        });
        confirmButton.hideLoading();
        confirmButton.setEnabled(true);
    }

    /**
     * Debounces re-planning: a new call cancels the pending task. Example: calls 100 ms apart lead
     * to one planRoute 350 ms after the last. Before initViews has set loadingView this does
     * nothing.
     */
    void scheduleRouteUpdate() {
        if (loadingView != null) {
            // coalesce repeated requests into one delayed route planning
            loadingView.removeCallbacks(routeTask);
            loadingView.postDelayed(routeTask, 350);
        }
    }

    @Override
    protected BaseLifeCyclePresenter initPresenter() {
        return presenter;
    }

    /**
     * Unlike the confirm click, this submits without running checkAddress.
     */
    public void submitWithFlag() {
        submitOrderUpdate(buildModifyFlag());
    }

    /**
     * Example: status 9, 10 planned minutes and 5 arrived minutes gives 15. Statuses 9, 12 and 3
     * keep the time; any other status stores 0, which hides the label. Always redraws the route in
     * its non-street mode.
     */
    public void updateArrivalMinutes(int time) {
        if (routeAddress != null && order.getOrderStatus() == 9) {
            //司机已到达，应该用司机已到时长加上超时等待时长
            time = time + routeAddress.getArrivedMin();
        }
        if (order.getOrderStatus() == 9 || order.getOrderStatus() == 12 || order.getOrderStatus() == 3) {
            this.arrivalMinutes = time;
        } else {
            arrivalMinutes = 0;
        }
        drawRouteOnMap(false);
    }

    /**
     * Shows the error state, which offers retry.
     */
    public void stopLoading() {
        loadingView.showErrorState();
    }

    /**
     * Empty map when order is null; values are sent as strings.
     */
    private HashMap buildTrackParams() {
        HashMap trackParams = new HashMap();
        if (order != null) {
            trackParams.put("order", order.getOrderNo() + "");
            trackParams.put("order_type", order.getOrderType() + "");
            trackParams.put("order_status", order.getOrderStatus() + "");
        }
        return trackParams;
    }

    /**
     * Returns the first message that applies, or null if none. With a last end, start and end are
     * compared before end and last end. Start and last end are never compared with each other.
     */
    private String checkAddress() {
        if (routeAddress.getTheLastEnd() != null) {
            boolean isStartEndSame = MapHelper.isSameAddress(routeAddress.getStart(), routeAddress.getEnd());
            boolean isEndVoiceSame = MapHelper.isSameAddress(routeAddress.getEnd(), routeAddress.getTheLastEnd());
            if (isStartEndSame) {
                return "起终点不可重合";
            }
            if (isEndVoiceSame) {
                return "相邻终点不可重合";
            }
        } else {
            if (MapHelper.isSameAddress(routeAddress.getStart(), routeAddress.getEnd())) {
                return "起终点不可重合";
            }
        }
        return null;
    }

    /**
     * "1" when routeAddress already reports a change. Otherwise end is compared with originalEnd,
     * and last end with originalLastEnd, by MapHelper.distance above 5. Example: a move of 3 gives
     * "0", a move of 6 gives "1". A last end that appeared or vanished also gives "1". End is only
     * compared when both values exist.
     */
    private String buildModifyFlag() {
        if (routeAddress.isHasChange()) {
            return "1";
        }
        AddressInfo bfEnd, bfMiddle;
        AddressInfo end = routeAddress != null ? routeAddress.getEnd() : null;
        AddressInfo middle = routeAddress != null ? routeAddress.getTheLastEnd() : null;
        boolean change = false;
        CaocaoLatLng point;

        if (originalEnd != null && end != null) {
            point = new CaocaoLatLng(end.getLat(), end.getLng());
            bfEnd = originalEnd;
            float v = MapHelper.distance(point, new CaocaoLatLng(bfEnd.getLat(), bfEnd.getLng()));
            //变化超过5认为用户修改过点
            if (v > 5) {
                change = true;
            }
        }
        if (!change && originalLastEnd != null && middle != null) {
            point = new CaocaoLatLng(originalLastEnd.getLat(), originalLastEnd.getLng());
            bfMiddle = middle;
            float v = MapHelper.distance(point, new CaocaoLatLng(bfMiddle.getLat(), bfMiddle.getLng()));
            //变化超过5认为用户修改过点
            if (v > 5) {
                change = true;
            }
        }
        if (originalLastEnd == null && middle != null) {
            change = true;
        }
        if (originalLastEnd != null && middle == null) {
            change = true;
        }
        if (change) {
            return "1";
        } else {
            return "0";
        }
    }

    /**
     * Statuses 3 and 8 count as in service; a null order never does.
     */
    private boolean isInServiceStatus() {
        if (order == null) {
            return false;
        }
        return order.getOrderStatus() == 3 || order.getOrderStatus() == 8;
    }

    /**
     * Recomputes the multi-destination permission from the current order and address.
     */
    public void refreshEditFlag() {
        multiDestAllowed = AddressRules.isAllowed(order.getOrderType(), updateBizNo, routeAddress.isAllowMultiDestModify());
        applyMapFlag(multiDestAllowed);
    }

    private void applyMapFlag(boolean multiDestAllowed) {
        if (bubbleMarker == null) {
            return;
        }
    }

    /**
     * Always consumes back and pops itself.
     */
    @Override
    public boolean onBackPressedSupport() {
        popSelf();
        return true;
    }

    /**
     * After arrival, only the last end is replaced, and it becomes null if the result has no END.
     * Otherwise a MIDDLE result becomes the end and END the last end; an END alone replaces the
     * end and clears the last end. Neither redraws nor re-plans here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        HashMap<AddressConfig.Type, AddressInfo> addressInfoMap = SearchManager.getSearchResult(requestCode, resultCode, data);
        if (addressInfoMap == null) {
            return;
        }
        AddressInfo start = addressInfoMap.get(AddressConfig.Type.START);
        AddressInfo middle = addressInfoMap.get(AddressConfig.Type.MIDDLE);
        AddressInfo end = addressInfoMap.get(AddressConfig.Type.END);

        if (routeAddress != null && routeAddress.isArrived()) {
            routeAddress.setTheLastEnd(end);
        } else {
            if (start != null) {
                routeAddress.setStart(start);
            }
            if (middle != null) {
                routeAddress.setEnd(middle);
                routeAddress.setTheLastEnd(end);
            } else if (end != null) {
                routeAddress.setEnd(end);
                routeAddress.setTheLastEnd(null);
            }
        }
        if (middle != null) {
            addAddressButton.setImageResource(R.drawable.common_travel_icon_map_add_edit);
        } else {
            addAddressButton.setImageResource(R.drawable.common_travel_icon_map_add_end);
        }
    }

    /**
     * These views are routed to onClick.
     */
    @Override
    protected View[] getClickViews() {
        return new View[] {backView3, positionIcon, confirmButton, addAddressButton};
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == backView3) {
            onBackPressedSupport();
        } else if (v == positionIcon) {
            zoomMap(true);
        } else if (v == confirmButton) {
            // A validation message blocks submission and is shown in a single-button dialog.
            String message = checkAddress();
            if (!TextUtils.isEmpty(message)) {
                DialogUtil.showSingle(getActivity(), message, getString(R.string.common_travel_got_it), null);
                return;
            }
            submitOrderUpdate(buildModifyFlag());
        } else if (v == addAddressButton) {
            // With two destinations the button swaps them, as marker type 5 does, and also
            // restarts the loading animation before planning. With one destination it opens
            // AddressFragment, unless the order is arrived.
            if (routeAddress != null && routeAddress.getTheLastEnd() != null) {
                AddressInfo end = routeAddress.getEnd();
                AddressInfo theLastEnd = routeAddress.getTheLastEnd();
                routeAddress.setTheLastEnd(end);
                routeAddress.setEnd(theLastEnd);
                drawRouteOnMap(false);
                estimatedPrice = -1;
                confirmButton.setEnabled(false);
                loadingView.startAnimation();
                planRoute();
            } else if (!routeAddress.isArrived()) {
                routeAddress.setUpdateSource(4);
                AddressFragment addressFragment = AddressFragment.newInstance(routeAddress, order, updateBizNo);
                extraTransaction().setCustomAnimations(R.anim.common_travel_anim_bottom_to_top, 0, 0, R.anim.common_travel_anim_top_to_bottom)
                    .startForResult(addressFragment, 12291);
            }
        }
    }

    /**
     * Falls back to a default message when none is given; dismissing the dialog pops this
     * fragment.
     */
    private void showEndReachedDialog(String message) {
        if (TextUtils.isEmpty(message)) {
            message = "行程已结束，目的地不能再修改";
        }
        DialogUtil.showSingle(getActivity(), message, "知道了", new DialogUtil.SingleClickListener() {
            @Override
            public void onClicked() {
                pop();
            }
        });
    }

    /**
     * Without server tips, shows the confirmation dialog unless the previous one is still showing.
     * With tips, shows a toast. RefreshMsgBar is posted in every case.
     */
    private void showModifyTips() {
        if (TextUtils.isEmpty(modifyTips)) {
            if (dialog != null && dialog.isShowing()) {
                return;
            }
            dialog = DialogUtil.showSingle(getActivity(), "您已成功修改目的地，请及时告知司机师傅您的新目的地，以免影响您的行程。", "我知道了", null);
            dialog.show();
        } else {
            UXToast.show(modifyTips);
        }
        DialogManager.register(dialog);
        // notify the message bar to refresh
        EventBus.getDefault().post(new RefreshMsgBar());
    }

    /**
     * Stores the values that submitOrderUpdate sends and toggles each optional text by whether it
     * is empty. Empty title or tips keep the current text. It then enables confirm and redraws the
     * route with its street flag on.
     */
    public void setUpdateParams(int estimatedPrice, int totalFee, int sourceType, String traceId, long expireTime,
        String reminderTips, String renovationTitle, String renovationTips,
        String descTips, String pricePreDealType) {
        this.estimatedPrice = estimatedPrice;
        this.totalFee = totalFee;
        this.sourceType = sourceType;
        this.traceId = traceId;
        this.expireTime = expireTime;
        if (!TextUtils.isEmpty(reminderTips)) {
            reminderTipsContainer.setVisibility(View.VISIBLE);
            reminderTipsText.setText(reminderTips);
        } else {
            reminderTipsContainer.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(renovationTitle)) {
            titleText.setText(renovationTitle);
        }
        if (!TextUtils.isEmpty(renovationTips)) {
            tipsText.setText(renovationTips);
        }
        if (!TextUtils.isEmpty(descTips)) {
            descText.setText(descTips);
            descText.setVisibility(View.VISIBLE);
        } else {
            descText.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(pricePreDealType)) {
            discountText.setText(pricePreDealType);
            discountText.setVisibility(View.VISIBLE);
        } else {
            discountText.setVisibility(View.GONE);
        }
        moneyText.setText(MoneyFormatUtils.formatYuanOneDecimalRounded(totalFee));
        confirmButton.setEnabled(true);
        loadingView.showLoadingState();
        drawRouteOnMap(true);
    }

    /**
     * Restores confirm after a failed or abandoned submission.
     */
    public void resetButton() {
        confirmButton.setEnabled(true);
        confirmButton.hideLoading();
    }

    /**
     * Shows the dialog that pops the fragment on dismiss and re-enables confirm.
     */
    public void showErrorAndReset(String toastText) {
        showEndReachedDialog(toastText);
        confirmButton.setEnabled(true);
        confirmButton.hideLoading();
    }

    public void enableAndReset() {
        confirmButton.setEnabled(true);
        confirmButton.hideLoading();
    }

    /**
     * updateBizNo is read before the superclass's onCreate, so it is already set while that runs.
     * The rest of the arguments are read afterwards.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            updateBizNo = bundle.getInt("update_biz_no");
        }
        super.onCreate(savedInstanceState);
        if (bundle != null) {
            pathUrl = (PathUrl) bundle.getSerializable("address_path_url");
            routeAddress = (CommonAddAddress) bundle.getSerializable("ADDRESS_INFO");
            if (routeAddress != null) {
                // Captured before any edit, as the baseline for buildModifyFlag.
                originalEnd = routeAddress.getEnd();
                originalLastEnd = routeAddress.getTheLastEnd();
            }
            order = (VipOrder) bundle.getSerializable("UPDATEA_ADDRESS_ORDER");
        }
        if (order != null) {
            // Assumes routeAddress is present whenever order is.
            multiDestAllowed = AddressRules.isAllowed(order.getOrderType(), updateBizNo, routeAddress.isAllowMultiDestModify());
        }
        // initPresenter returns this field, so it is null until onCreate has run.
        presenter = new OrderAddressPresenter(this, pathUrl);
        if (order != null && order.getFunctionExtInfo() != null) {
            modifyTips = order.getFunctionExtInfo().getModifyDestinationTips();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = super.onCreateView(inflater, container, savedInstanceState);
        return inflate;
    }

    /**
     * The loading state is shown before the checks. A -1 estimate only toasts a request to
     * re-estimate, and a missing route or order returns without a call. sourceType is sent as a
     * string.
     */
    private void submitOrderUpdate(String modifyFlag) {
        confirmButton.showLoading();
        if (estimatedPrice == -1) {
            ToastUtil.showMessage("请重新预估价格！");
            return;
        }
        if (routeAddress == null || order == null) {
            return;
        }
        presenter.submitOrderChange(order, selectedPath, routeAddress, estimatedPrice, totalFee, estimateKm, modifyFlag, sourceType + "", traceId, expireTime);
    }

    /**
     * 设置地图放大缩小
     */
    private void zoomMap(boolean isShowPeople) {
        if (bubbleMarker != null) {
            bubbleMarker.fitCamera(isShowPeople, SizeUtil.dpToPx(300f));
        }
    }

    /**
     * Runs on every return to visibility. It restarts the animation, resumes a submission left
     * pending by recharge, schedules re-planning and registers a map-loaded listener. That
     * listener creates bubbleMarker, attaches the marker tap handler and draws the route.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        loadingView.startAnimation();
        if (pendingRecharge) {
            pendingRecharge = false;
            submitOrderUpdate(buildModifyFlag());
        }
        scheduleRouteUpdate();
        mapFragment3.addOnMapLoadedListener(new CaocaoOnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                mapFragment3.getMap().setOnMarkerClickListener(markerClickListener);
                bubbleMarker = BubbleManager.getInstance(mapFragment3);
                bubbleMarker.setPaddingTop(SizeUtil.dpToPx(125f));
                bubbleMarker.setHostFragment(UpdateAddressFragment.this);
                drawRouteOnMap(true);
            }
        });
    }

    /**
     * Detaches the tap handler, clears and destroys the bubble markers, and drops the static
     * instance.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mapFragment3.getMap() != null) {
            mapFragment3.getMap().setOnMarkerClickListener(null);
        }
        clearBubbleMarker();
        instance = null;
    }

    private void clearBubbleMarker() {
        if (bubbleMarker == null) {
            return;
        }
        bubbleMarker.clearMarkers();
        bubbleMarker.destroy();
    }

    /**
     * Only result 12291 with RESULT_OK is handled. Start, end and last end are copied from the
     * "ADDRESS_ADD" value, then the route is redrawn and a re-plan scheduled.
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle result) {
        super.onFragmentResult(requestCode, resultCode, result);
        if (resultCode == Activity.RESULT_OK && requestCode == 12291) {
            CommonAddAddress commonAddAddress = (CommonAddAddress) result.get("ADDRESS_ADD");
            routeAddress.setStart(commonAddAddress.getStart());
            routeAddress.setEnd(commonAddAddress.getEnd());
            routeAddress.setTheLastEnd(commonAddAddress.getTheLastEnd());
            drawRouteOnMap(true);
            scheduleRouteUpdate();
        }
    }

    /**
     * Sends result -1, which equals Activity.RESULT_OK, with no data, after showing the change
     * notice, then pops.
     */
    public void finishWithUpdate() {
        showModifyTips();
        setFragmentResult(-1, null);
        popSelf();
    }
}
