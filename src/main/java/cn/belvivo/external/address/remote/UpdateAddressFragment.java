/*
 * Lets a rider change the destination of an existing order and confirm the re-estimated fare.
 * onCreate unpacks the working address set (commonAddress), the order and the route endpoint from
 * the arguments and builds the presenter. Each time the screen becomes visible, a debounced
 * refresh plans a start-to-end route, picks one path and asks the presenter for a price estimate;
 * applyUpdateInfo stores that estimate and enables the confirm button. Map marker taps, the add
 * icon, search results (onActivityResult) and the address editor (onFragmentResult, request 12291)
 * all change commonAddress in place, and most of them trigger a new route plan. Confirming checks
 * the addresses and then sends everything through submitUpdate.
 */
package cn.belvivo.external.address.remote;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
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

import cn.belvivo.R;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.travelpanel.VipRateConfig;
import cn.belvivo.common.map.overlay.MapHelper;
import cn.belvivo.common.bubble.BubbleManager;
import cn.belvivo.common.route.model.RouteInfo2;
import cn.belvivo.common.route.model.RoutePoint;
import cn.belvivo.common.order.base.DialogManager;
import cn.belvivo.common.module.search.AddressConfig;
import cn.belvivo.common.module.search.SearchManager;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.travel.model.CommonAddAddress;
import cn.belvivo.common.travel.model.PathUrl;
import cn.belvivo.common.travel.util.MoneyFormatUtils;
import cn.belvivo.common.travel.widget.CustomLoadingButton;
import cn.belvivo.common.travel.widget.common.BackView;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.common.views.PointsLoadingView;
import cn.belvivo.external.address.AddressFragment;
import cn.belvivo.external.address.BaseAddressFragment;
import cn.belvivo.external.address.search.OrderFilter;
import cn.belvivo.external.address.search.SearchLauncher;
import cn.belvivo.external.model.ui.OrderInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * All edit paths mutate one shared CommonAddAddress instead of copies, so start, end and the last
 * end must be read fresh from commonAddress after any edit. estimatePrice and selectedPath
 * describe only the most recent successful plan.
 */
public class UpdateAddressFragment extends BaseAddressFragment implements BaseView {
    /**
     * Each newInstance call creates a fresh fragment and keeps it here. It is cleared in
     * onDestroy.
     */
    private static UpdateAddressFragment instance = null;

    /**
     * A new Bundle is set on every call. onCreate reads these keys, so the key strings here and
     * there must stay identical, misspellings included.
     */
    public static UpdateAddressFragment newInstance(CommonAddAddress commonAddress, OrderInfo orderInfo, int bizNo, PathUrl pathUrl) {
        // The static field is overwritten on every call, so it only ever refers to the most
        // recently created fragment.
        instance = new UpdateAddressFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("ADDRESS_INFO", commonAddress);
        bundle.putSerializable("UPDATEA_ADDRESS_ORDER", orderInfo);
        bundle.putInt("update_biz_no", bizNo);
        bundle.putSerializable("address_path_url",pathUrl);
        instance.setArguments(bundle);
        return instance;
    }

    /**
     * Created in onCreate from pathUrl; initPresenter hands out this same object.
     */
    private DestinationModifyPresenter presenter;
    /**
     * 返回
     */
    private BackView backView5;
    /**
     * 定位按钮
     */
    private View positionView;
    private ImageView addAddressIcon;
    private BubbleManager bubbleMarkerManager;
    /**
     * 重新加载的布局
     */
    private PointsLoadingView loadingView;
    /**
     * 提醒文字
     */
    private TextView reminderTipsText;
    private View reminderTipsContainer;
    /**
     * 确认修改按钮
     */
    private CustomLoadingButton confirmButton;
    /**
     * moneyText, moneyUnitText and meterChargeText are shown or hidden in initViews depending on
     * whether the order is meter charged.
     */
    private TextView titleText2, tipsText, moneyText, moneyUnitText, meterChargeText;
    private Dialog priceDialog;
    private RouteInfo2 routeQueryBuilder;
    private CommonAddAddress commonAddress;
    private OrderInfo orderInfo;
    /**
     * Filled by chooseSelectedPath from the latest plan, drawn by showRouteOnMap and sent with the
     * modify request.
     */
    private PathResult selectedPath;
    private PathUrl pathUrl;
    /**
     * Set when the user leaves for the top-up page from the charge dialog; onSupportVisible clears
     * it and resubmits once on return.
     */
    private boolean chargeRequested;
    private float estimateKm;
    private String tripRemark;
    /**
     * -1 means no valid estimate for the current addresses; swapping ends resets it, and
     * submitUpdate refuses to send while it is -1.
     */
    private int estimatePrice = -1;
    private int fareType, serviceType;
    private long updateTime;
    private int bizNo;
    /**
     * Non-zero only for the order statuses allowed in setWaitMinutes; when positive,
     * showRouteOnMap shows an arrival clock time.
     */
    private int waitMinutes;
    /**
     * 刚进入页面时的目的地，用于判断目的地位置是否有变动
     */
    private AddressInfo originalEnd;

    /**
     * Retries go through the same 350 ms debounce as every other refresh instead of planning at
     * once.
     */
    PointsLoadingView.RetryListener retryListener = new PointsLoadingView.RetryListener() {
        @Override
        public void reTry() {
            scheduleRefresh();
        }
    };

    private CaocaoOnMarkerClickListener markerClickListener = new CaocaoOnMarkerClickListener() {

        @Override
        public boolean onMarkerClick(CaocaoMarker caocaoMarker) {
            try {
                // If the marker's extra is not an Integer, the cast throws, the catch below
                // swallows it, and the tap still counts as handled.
                int addType = (Integer) caocaoMarker.getExtra("address_type");

                // 2、3：打开地址搜索；4：打开途经点编辑页；5：交换终点与最终终点
                switch (addType) {
                    case 2:
                    case 3:
                        // After arrival the end can no longer be changed, so type 2 taps do
                        // nothing; type 3 taps still open the search.
                        if (addType == 2 && commonAddress.isArrived()) {
                            return true;
                        }
                        if (commonAddress.isArrived()) {
                            // After arrival the search gets the start and the last end, with no
                            // middle point and filtering off.
                            SearchLauncher.launchSearch(
                                    UpdateAddressFragment.this,
                                    addType,
                                    bizNo,
                                    orderInfo.getOrderType(),
                                    commonAddress.getStart(),
                                    commonAddress.getTheLastEnd(),
                                    null,
                                    false,
                                    false);
                        } else {
                            // Before arrival the current end goes in as the middle point, and
                            // OrderFilter decides from order type, bizNo and the multi-destination
                            // permission whether results are filtered.
                            boolean filter = OrderFilter.isAvailable(orderInfo.getOrderType(), bizNo, commonAddress.isAllowMultiDestModify());
                            SearchLauncher.launchSearch(
                                    UpdateAddressFragment.this,
                                    addType,
                                    bizNo,
                                    orderInfo.getOrderType(),
                                    commonAddress.getStart(),
                                    commonAddress.getEnd(),
                                    commonAddress.getTheLastEnd(),
                                    filter,
                                    false);
                        }
                        break;
                    case 4:
                        if (!commonAddress.isArrived()) {
                            // Update source 4 tags the edit as coming from the editor; its result
                            // comes back in onFragmentResult under request code 12291.
                            commonAddress.setUpdateSource(4);
                            AddressFragment addressFragment = AddressFragment.newInstance(commonAddress,
                                    orderInfo, bizNo);
                            extraTransaction().setCustomAnimations(R.anim.common_travel_anim_bottom_to_top,
                                    0,
                                    0,
                                    R.anim.common_travel_anim_top_to_bottom)
                                    .startForResult(addressFragment, 12291);
                        }
                        break;
                    case 5:
                        // Swapping makes the last end the next stop. The old estimate no longer
                        // matches, so the price is cleared and confirm stays off until a new
                        // estimate comes in.
                        AddressInfo newEnd = commonAddress.getEnd();
                        AddressInfo theLastEnd = commonAddress.getTheLastEnd();
                        commonAddress.setTheLastEnd(newEnd);
                        commonAddress.setEnd(theLastEnd);
                        showRouteOnMap(false);
                        estimatePrice = -1;
                        confirmButton.setEnabled(false);
                        // Plans at once rather than through scheduleRefresh, so no debounce
                        // applies here.
                        refreshRoute();
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Every marker tap, of any type and even after an exception, is reported as handled.
            return true;
        }
    };

    /**
     * Shows the success dialog first, then returns RESULT_OK with no data to the previous fragment
     * and closes this one.
     */
    public void finishAndReturn() {
        showChangedTip();
        setFragmentResult(Activity.RESULT_OK, null);
        popSelf();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_travel_fra_update_address;
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
    }

    @Override
    protected void initViews() {
        backView5 = (BackView) findView(R.id.backView);
        loadingView = (PointsLoadingView) findView(R.id.pl_view);
        loadingView.setBackgroundColor(0);
        reminderTipsContainer = findView(R.id.ll_reminder_tips_container);
        reminderTipsText = (TextView) findView(R.id.tv_reminder_tips_container);
        titleText2 = (TextView) findView(R.id.tv_update_title);
        tipsText = (TextView) findView(R.id.tv_update_tips);
        meterChargeText = (TextView) findView(R.id.tv_meter_charge);
        moneyUnitText = (TextView) findView(R.id.tv_update_money_unit);
        moneyText = (TextView) findView(R.id.tv_update_money);
        UXFontUtils.setCaocaoNumTypeface(moneyText);
        positionView = findView(R.id.iv_update_position);
        confirmButton = (CustomLoadingButton) findView(R.id.customer_load_btn);
        addAddressIcon = (ImageView) findView(R.id.iv_add_address);

        // Confirm stays disabled until applyUpdateInfo receives an estimate.
        confirmButton.setEnabled(false);
        loadingView.setRetryListener(retryListener);
        // Meter-charged orders show a metering notice in place of the amount, so the money fields
        // are hidden.
        if (commonAddress.isMeterCharge()) {
            titleText2.setText("行程费用确认");
            tipsText.setText("实际以打表计费为准");
            meterChargeText.setVisibility(View.VISIBLE);
            moneyText.setVisibility(View.GONE);
            moneyUnitText.setVisibility(View.GONE);
        } else {
            titleText2.setText("修改行程后，已为您重新预估全程费用");
            tipsText.setText("本次行程将按实际里程计费，请提醒司机更新导航路线");
            meterChargeText.setVisibility(View.GONE);
            moneyText.setVisibility(View.VISIBLE);
            moneyUnitText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Plans only start to end; the last end is not sent to the planner. This throws if the start
     * or end is null, so refreshRoute calls it only when both are set.
     */
    public void queryRoute() {
        // Only the start and the next end are planned; the last end never reaches the planner.
        CaocaoPoiLatLng startPoint = new CaocaoPoiLatLng(commonAddress.getStart().getLat(),
                commonAddress.getStart().getLng(), commonAddress.getStart().getPoiId(), commonAddress.getStart().getTitle());
        CaocaoPoiLatLng endPoint = new CaocaoPoiLatLng(commonAddress.getEnd().getLat(),
                commonAddress.getEnd().getLng(), commonAddress.getEnd().getPoiId(), commonAddress.getEnd().getTitle());
        String userId = null;
        // userId stays null when no user is stored, and the query is still sent.
        if (UserPrefs.getUser() != null) {
            userId = UserPrefs.getUser().getId();
        }
        VipRateConfig rateConfig = VipRateConfig.getInstance();
        CaocaoStrategyQuery query =
                new CaocaoStrategyQuery()
                        .startPoiPoint(startPoint)
                        .endPoiPoint(endPoint)
                        .setGroupType(0)
                        .biz(1)
                        .userId(userId)
                        .orderType(orderInfo.getOrderType())
                        .cityCode(orderInfo.getCostCity())
                        .setUseUserParam(true)
                        .setStrategySwitch(rateConfig.getRateFlagExtra() != null ? rateConfig.getRateFlagExtra() : true)
                        .setUseNavi(rateConfig.getRateFlag() != null ? rateConfig.getRateFlag() : true);
        // useTime is in milliseconds and the query takes seconds, for example 90000 becomes 90. It
        // is set only when the order type is not 1, a use time exists and the real order status is
        // 2.
        long useTime = orderInfo.getUseTime();
        if (orderInfo.getOrderType() != 1 && useTime != 0 && orderInfo.getRealOrderStatus() == 2) {
            query.setUseTime(useTime / 1000);
        }
        query.setTripType("3");

        // Channel 1 when the VIP rate config is enabled, otherwise 2.
        int channel = VipRateConfig.getInstance().isEnabled() ? 1 : 2;
        new RoutePlanner().planRoute(channel, CommonUtil.getContext(), EnvHelper.getBaseCap(), query, new RoutePlanListener() {
            @Override
            public void onRoutesReady(int i, List<PathResult> list) {
                // With no usable path the screen goes to the error state, and its retry button
                // schedules a new plan.
                selectedPath = chooseSelectedPath(list);
                if (selectedPath == null) {
                    loadingView.showErrorState();
                    return;
                }
                estimateKm = selectedPath.getEstimateKm();
                int seconds = (int) selectedPath.getEstimateTime();
                // The path's estimated time, cut to an int, goes to setWaitMinutes, which also
                // redraws the route with the new path.
                setWaitMinutes(seconds);
                // Tolls are scaled by 100 and truncated before being sent, for example 12.5
                // becomes 1250.
                long tolls = (long) (selectedPath.getTolls() * 100);
                presenter.requestEstimate(seconds, estimateKm, tolls, commonAddress, orderInfo);
            }

            @Override
            public void onPlanError(int i) {
                loadingView.showErrorState();
            }

            @Override
            public void onPlanFinished() {

            }
        });
    }

    /**
     * Returns null for a null or empty list. For one path, that path is used. For several, the
     * first one already flagged as selected wins, and if none is flagged the first path is used.
     * Whichever path is picked is flagged as selected before it is returned.
     */
    private PathResult chooseSelectedPath(List<PathResult> paths) {
        if (CollectionUtils.isEmpty(paths)) {
            return null;
        }
        PathResult selectedResult = null;
        if (paths.size() != 1) {
            for (PathResult pathResult : paths) {
                if (pathResult.isSelected()) {
                    selectedResult = pathResult;
                    break;
                }
            }
            if (selectedResult == null) {
                selectedResult = paths.get(0);
                selectedResult.setSelected(true);
            }
        } else {
            selectedResult = paths.get(0);
            selectedResult.setSelected(true);
        }
        return selectedResult;
    }

    /**
     * 提示充值
     */
    public void showChargeDialog(String tips) {
        // The left button only dismisses. The right button sets chargeRequested so that the submit
        // is repeated when this fragment becomes visible again after the top-up page.
        DialogUtil.show(getActivity(), tips, "取消", "去充值", new DialogUtil.ClickListener() {
            @Override
            public void onLeftClicked() {
                super.onLeftClicked();
            }

            @Override
            public void onRightClicked() {
                chargeRequested = true;
                Router.dispatch("/menu/charge");
            }
        });
        // The button is re-enabled right away so the user can retry without topping up.
        confirmButton.hideLoading();
        confirmButton.setEnabled(true);
    }

    /**
     * Debounces refreshes: each call cancels any pending refresh and posts a new one 350 ms later,
     * so quick bursts from visibility, retry and editor results end in one plan. It does nothing
     * until the views exist.
     */
    void scheduleRefresh() {
        if (loadingView != null) {
            loadingView.removeCallbacks(refreshRunnable);
            loadingView.postDelayed(refreshRunnable, 350);
        }
    }

    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            refreshRoute();
            Logger2.info("UpdateEndAddress",
                    "planARoute");
        }
    };

    /**
     * Shows the error state when either point is missing, because queryRoute reads from both.
     */
    private void refreshRoute() {
        // Shows the error when either point is missing, since queryRoute dereferences both.
        if (commonAddress == null || commonAddress.getStart() == null ||
                commonAddress.getEnd() == null) {
            loadingView.showErrorState();
        } else {
            queryRoute();
        }
    }

    /**
     * 检查是否允许调用修改目的地接口
     */
    private String checkAddress() {
        // With a last end, start equal to end is reported before end equal to last end. Without a
        // last end, only start equal to end is checked. Returns null when the addresses pass.
        // onClick shows any message as a dialog and does not submit.
        if (commonAddress.getTheLastEnd() != null) {
            boolean sameAsStart = MapHelper.isSameAddress(commonAddress.getStart(), commonAddress.getEnd());
            boolean sameAsEnd = MapHelper.isSameAddress(commonAddress.getEnd(), commonAddress.getTheLastEnd());
            if (sameAsStart) {
                return "起终点不可重合";
            } else if (sameAsEnd) {
                return "相邻终点不可重合";
            }
        }
        boolean sameAsStart = MapHelper.isSameAddress(commonAddress.getStart(), commonAddress.getEnd());
        if (sameAsStart) {
            return "起终点不可重合";
        }
        return null;
    }

    /**
     * Start is tagged 1 and end 2. A null point is skipped, so two nulls give an empty list.
     */
    private ArrayList<RoutePoint> buildRoutePoints(AddressInfo startInfo, AddressInfo endInfo) {
        ArrayList<RoutePoint> points = new ArrayList<>();
        if (startInfo != null) {
            points.add(new RoutePoint(startInfo, 1));
        }
        if (endInfo != null) {
            points.add(new RoutePoint(endInfo, 2));
        }
        return points;
    }

    private void showRouteOnMap(boolean zoom) {
        // Returns early until onMapLoaded has created the bubble manager, so calls made before the
        // map loads draw nothing.
        if (bubbleMarkerManager == null || mapFragment5 == null || mapFragment5.getMap() == null) {
            return;
        }
        ArrayList<PathResult> results = new ArrayList<>();
        // Only the selected path is drawn; when there is no plan yet, the points are drawn without
        // a line.
        if (selectedPath != null) {
            results.add(selectedPath);
        }
        ArrayList<RoutePoint> points = buildRoutePoints(commonAddress.getStart(), commonAddress.getEnd());
        routeQueryBuilder = RouteInfo2.create()
                .setPoints(points)
                .setEnabled(false)
                .setNumber(SizeUtil.dpToPx(300))
                .setPaths(results);
        routeQueryBuilder.setWaitSeconds(0);
        routeQueryBuilder.setCarCallWarn("");
        routeQueryBuilder.setLabel("");
        String time;
        // The label is the expected arrival clock time, always in GMT+8. For example, waitMinutes
        // 15 adds 900000 ms to the current time.
        if (waitMinutes > 0) {
            long tipTime = System.currentTimeMillis() + waitMinutes * 60 * 1000;
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            time = simpleDateFormat.format(new Date(tipTime));
        } else {
            time = "";
        }
        routeQueryBuilder.setMessage(time);

        // zoom controls visibility through setVisible; callers pass true after a fresh estimate or
        // map load, and false for in-place redraws.
        routeQueryBuilder.setVisible(zoom);
        routeQueryBuilder.setNumber(SizeUtil.dpToPx(300));
        bubbleMarkerManager.updateRoute(routeQueryBuilder);
        // The edit icon means a last end exists and the add icon can swap it in. Otherwise the
        // add-end icon is shown.
        if (commonAddress != null && commonAddress.getTheLastEnd() != null) {
            addAddressIcon.setImageResource(R.drawable.common_travel_icon_map_add_edit);
        } else {
            addAddressIcon.setImageResource(R.drawable.common_travel_icon_map_add_end);
        }
    }

    /**
     * Fits the camera to the route with 300 dp of padding; the position button passes true.
     */
    private void zoomMap(boolean bottom) {
        if (bubbleMarkerManager == null) {
            return;
        }
        int padding = SizeUtil.dpToPx(300);
        bubbleMarkerManager.fitCamera(bottom, padding);
    }

    /**
     * In status 9 the order's arrived minutes are added first. The result is kept only for
     * statuses 9, 12 and 3, otherwise it is 0 and no time label is shown. For example, status 12
     * with value 20 keeps 20, and status 2 keeps 0. The route is always redrawn.
     */
    public void setWaitMinutes(int value) {
        if (commonAddress != null && orderInfo.getRealOrderStatus() == 9) {
            value += commonAddress.getArrivedMin();
        }

        if (orderInfo.getRealOrderStatus() == 9 || orderInfo.getRealOrderStatus() == 12 || orderInfo.getRealOrderStatus() == 3) {
            this.waitMinutes = value;
        } else {
            this.waitMinutes = 0;
        }

        showRouteOnMap(false);
    }

    public void hideLoading() {
        loadingView.showErrorState();
    }

    @Override
    protected BaseLifeCyclePresenter initPresenter() {
        return presenter;
    }

    /**
     * Keeps the estimate fields that submitUpdate later sends. A non-empty tips string shows the
     * reminder bar, and an empty one hides it.
     */
    public void applyUpdateInfo(int estimatePrice, int fareType, int serviceType, String tripRemark, long updateTime, String tips) {
        this.estimatePrice = estimatePrice;
        this.fareType = fareType;
        this.tripRemark = tripRemark;
        this.serviceType = serviceType;
        this.updateTime = updateTime;
        if (!TextUtils.isEmpty(tips)) {
            reminderTipsContainer.setVisibility(View.VISIBLE);
            reminderTipsText.setText(tips);
        } else {
            reminderTipsContainer.setVisibility(View.GONE);
        }
        // Shows fareType when it is non-zero, otherwise estimatePrice. For example, fareType 0 and
        // estimatePrice 2350 format 2350.
        moneyText.setText(MoneyFormatUtils.formatYuanOneDecimalRounded(this.fareType == 0 ? this.estimatePrice : this.fareType));
        confirmButton.setEnabled(true);
        loadingView.showLoadingState();
        // Redraws with zoom so the newly estimated route is shown.
        showRouteOnMap(true);
    }

    /**
     * Lets the user tap confirm again after a failed or cancelled submit.
     */
    public void resetConfirmButton() {
        confirmButton.setEnabled(true);
        confirmButton.hideLoading();
    }

    /**
     * Unlike showErrorDialog alone, this also re-enables the confirm button.
     */
    public void showErrorAndReset(String errMsg) {
        showErrorDialog(errMsg);
        confirmButton.setEnabled(true);
        confirmButton.hideLoading();
    }

    private void showErrorDialog(String errMsg) {
        // A null or empty message falls back to the default trip-ended text. Tapping the single
        // button pops this fragment.
        if (TextUtils.isEmpty(errMsg)) {
            errMsg = "行程已结束，目的地不能再修改";
        }
        DialogUtil.showSingle(getActivity(), errMsg, "知道了", new DialogUtil.SingleClickListener() {
            @Override
            public void onClicked() {
                pop();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result means the request was not a search result, so nothing changes.
        HashMap<AddressConfig.Type, AddressInfo> result = SearchManager.getSearchResult(requestCode, resultCode, data);
        if (result == null) {
            return;
        }
        AddressInfo startInfo, endInfo, multiInfo;
        startInfo = result.get(AddressConfig.Type.START);
        multiInfo = result.get(AddressConfig.Type.MIDDLE);
        endInfo = result.get(AddressConfig.Type.END);
        // After arrival only the last end is replaced, and it is set even when the search returned
        // no end.
        if (commonAddress != null && commonAddress.isArrived()) {
            commonAddress.setTheLastEnd(endInfo);
        } else {
            if (startInfo != null) {
                commonAddress.setStart(startInfo);
            }
            // Without a middle point, an end result replaces the end and removes the last end.
            // With a middle point, the middle becomes the end and the returned end becomes the
            // last end.
            if (multiInfo == null) {
                if (endInfo != null) {
                    commonAddress.setEnd(endInfo);
                    commonAddress.setTheLastEnd(null);
                }
            } else {
                commonAddress.setEnd(multiInfo);
                commonAddress.setTheLastEnd(endInfo);
            }
        }
        // The icon follows whether a middle point came back from the search, not the final state
        // of commonAddress.
        if (multiInfo != null) {
            addAddressIcon.setImageResource(R.drawable.common_travel_icon_map_add_edit);
        } else {
            addAddressIcon.setImageResource(R.drawable.common_travel_icon_map_add_end);
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        popSelf();
        return true;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Taps reach here only for the views listed in getClickViews.
        if (v == backView5) {
            onBackPressedSupport();
        } else if (v == positionView) {
            zoomMap(true);
        } else if (v == confirmButton) {
            // Submitting is blocked, with a dialog, while checkAddress reports overlapping points.
            String check = checkAddress();
            if (!TextUtils.isEmpty(check)) {
                DialogUtil.showSingle(getActivity(), check, getString(R.string.common_travel_got_it), null);
                return;
            }
            submitUpdate(getUpdateFlag());
        } else if (v == addAddressIcon) {
            // With a last end, the icon swaps the ends the same way marker type 5 does, and it
            // also restarts the loading animation.
            if (commonAddress != null && commonAddress.getTheLastEnd() != null) {
                AddressInfo newEnd = commonAddress.getEnd();
                AddressInfo theLastEnd = commonAddress.getTheLastEnd();
                commonAddress.setTheLastEnd(newEnd);
                commonAddress.setEnd(theLastEnd);
                showRouteOnMap(false);
                estimatePrice = -1;
                confirmButton.setEnabled(false);
                loadingView.startAnimation();
                refreshRoute();
            } else if (!commonAddress.isArrived()) {
                commonAddress.setUpdateSource(4);
                AddressFragment addressFragment = AddressFragment.newInstance(commonAddress,
                        orderInfo, bizNo);
                extraTransaction().setCustomAnimations(R.anim.common_travel_anim_bottom_to_top,
                        0,
                        0,
                        R.anim.common_travel_anim_top_to_bottom)
                        .startForResult(addressFragment, 12291);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // bizNo is read before super.onCreate, so it is already set while the base class's
        // onCreate runs.
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            bizNo = arguments.getInt("update_biz_no");
        }
        super.onCreate(savedInstanceState);
        if (arguments != null) {
            pathUrl = (PathUrl) arguments.getSerializable("address_path_url");
            commonAddress = (CommonAddAddress) arguments.getSerializable("ADDRESS_INFO");
            if (commonAddress != null) {
                // Snapshot of the end at entry, used by getUpdateFlag to detect whether the
                // destination moved.
                originalEnd = commonAddress.getEnd();
            }
            orderInfo = (OrderInfo) arguments.getSerializable("UPDATEA_ADDRESS_ORDER");
        }
        // The presenter exists only after onCreate.
        presenter = new DestinationModifyPresenter(this,pathUrl);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the marker listener from the map, then clears and destroys the bubble manager's
        // markers, and drops the static instance.
        if (mapFragment5.getMap() != null) {
            mapFragment5.getMap().setOnMarkerClickListener(null);
        }
        clearBubbleMarker();
        instance = null;
    }

    private void clearBubbleMarker() {
        if (bubbleMarkerManager == null) {
            return;
        }
        bubbleMarkerManager.clearMarkers();
        bubbleMarkerManager.destroy();
    }

    /**
     * Returns "1" when the address set is flagged as changed, or when the current end is more than
     * 5.0 by MapHelper.distance from the end at entry. Otherwise returns "0", for example when
     * only the start changed without the flag.
     */
    private String getUpdateFlag() {
        if (commonAddress.isHasChange()) {
            return "1";
        }
        AddressInfo end = commonAddress != null ? commonAddress.getEnd() : null;
        if (originalEnd != null && end != null
                && MapHelper.distance(new CaocaoLatLng(end.getLat(), end.getLng()),
                new CaocaoLatLng(originalEnd.getLat(), originalEnd.getLng())) > 5.0F) {
            return "1";
        }
        return "0";
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the address editor is used. Its start, end and last end are copied
        // into the working set, then the route is redrawn and a new plan is scheduled.
        if (resultCode == Activity.RESULT_OK && requestCode == 12291) {
            CommonAddAddress commonAddAddress = (CommonAddAddress) data.get("ADDRESS_ADD");
            commonAddress.setStart(commonAddAddress.getStart());
            commonAddress.setEnd(commonAddAddress.getEnd());
            commonAddress.setTheLastEnd(commonAddAddress.getTheLastEnd());
            showRouteOnMap(true);
            scheduleRefresh();
        }
    }

    /**
     * Does the same as resetConfirmButton.
     */
    public void enableConfirmButton() {
        confirmButton.setEnabled(true);
        confirmButton.hideLoading();
    }

    /**
     * Public way to submit with the flag worked out from the current addresses, the same as a
     * confirm tap without checkAddress.
     */
    public void submitWithChangeFlag() {
        submitUpdate(getUpdateFlag());
    }

    private void submitUpdate(String changeFlag) {
        // Loading is shown before the checks, so an early return here keeps the loading state on
        // the button.
        confirmButton.showLoading();

        // A -1 price means the addresses changed since the last estimate, so submitting is refused
        // with a toast.
        if (estimatePrice == -1) {
            ToastUtil.showMessage("请重新预估价格！");
            return;
        }

        if (commonAddress == null || orderInfo == null) {
            return;
        }
        // serviceType is sent as a string, and updateTime is the value from the last
        // applyUpdateInfo.
        presenter.submitModify(orderInfo, selectedPath, commonAddress, estimatePrice, fareType,
                estimateKm, changeFlag, "" + serviceType, tripRemark, updateTime);
    }

    private void showChangedTip() {
        // Does not stack a second success dialog while one is already showing. A new one is
        // registered with DialogManager.
        if (priceDialog != null && priceDialog.isShowing()) {
            return;
        }
        priceDialog = DialogUtil.showSingle(getActivity(), "您已成功修改目的地，请及时告知司机师傅您的新目的地，以免影响您的行程。", "我知道了", null);
        priceDialog.show();
        DialogManager.register(priceDialog);
    }

    /**
     * Runs on every return to this screen: it resubmits once if a top-up was requested, schedules
     * a new plan, and adds a new map-loaded listener.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        loadingView.startAnimation();
        if (chargeRequested) {
            chargeRequested = false;
            submitUpdate(getUpdateFlag());
        }
        scheduleRefresh();
        mapFragment5.addOnMapLoadedListener(new CaocaoOnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                // The marker listener and bubble manager are set up only after the map loads, and
                // they draw the route with zoom. Until then, showRouteOnMap and zoomMap do
                // nothing.
                mapFragment5.getMap().setOnMarkerClickListener(markerClickListener);
                bubbleMarkerManager = BubbleManager.getInstance(mapFragment5);
                bubbleMarkerManager.setPaddingTop(SizeUtil.dpToPx(125));
                bubbleMarkerManager.setHostFragment(UpdateAddressFragment.this);
                showRouteOnMap(true);
            }
        });
    }

    /**
     * These four views are routed to onClick.
     */
    @Override
    protected View[] getClickViews() {
        return new View[]{backView5, positionView, confirmButton, addAddressIcon};
    }
}
