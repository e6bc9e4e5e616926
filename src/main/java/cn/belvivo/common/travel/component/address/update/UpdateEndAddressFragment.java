/*
 * Lets the user change the destination, and an optional second destination, of an existing order
 * on a map, then re-prices and submits the change. onCreate copies the order and the editable
 * address set from the arguments. onSupportVisible and every picked address schedule a 350 ms
 * debounced drive-route plan, and the route result goes to the presenter for a price estimate. The
 * presenter calls back through the EvaluationView methods: onPriceLoaded enables submit, and the
 * submit path validates the points and sends the estimate id. addAddress is edited in place by
 * marker picks and fragment results, and is read by routing, pricing and submit.
 */
package cn.belvivo.common.travel.component.address.update;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.ui.ui.views.widget.UXLoadingButton;
import belvivo.sdk.basis.tool.utils.MoenyUtils;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapLoadedListener;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMarkerClickListener;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.adapter.search.listener.CaocaoRouteListener;
import belvivo.sdk.map.adapter.search.model.CaocaoDriveRoutePath;
import belvivo.sdk.map.adapter.search.model.CaocaoDriveRouteQuery;
import belvivo.sdk.map.adapter.search.model.CaocaoWalkRoutePath;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.search.CCSearch;

import cn.belvivo.R;
import cn.belvivo.common.base.BasePresenter;
import cn.belvivo.common.eventbusDTO.EventBusHomeElementDTO;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.travel.component.address.AddAddressFragment;
import cn.belvivo.common.travel.component.address.BaseAddressFragment;
import cn.belvivo.common.travel.model.CommonAddAddress;
import cn.belvivo.common.travel.model.PathUrl;
import cn.belvivo.common.travel.model.VipOrder;
import cn.belvivo.common.views.PointsLoadingView;

import java.util.ArrayList;

/**
 * The presenter drives this view through the EvaluationView callbacks: wait time, price, load
 * errors, submit outcomes and the map fence layer.
 */
public class UpdateEndAddressFragment extends BaseAddressFragment implements EvaluationContract.EvaluationView {

    /**
     * Argument keys used both by newInstance and onCreate; the path-url key is written inline as a
     * literal in both places.
     */
    public static final String addressInfoKey = "ADDRESS_INFO";
    public static final String updateOrderKey = "UPDATE_ADDRESS_ORDER";
    public static final String updateBizNoKey = "update_biz_no";
    /**
     * Request code for AddAddressFragment; onFragmentResult handles it by replacing all three
     * points at once.
     */
    public static final int addressAddRequestCode = 0x3003;
    /**
     * Static shared instance handed out by newInstance and cleared in onDestroy.
     */
    private static UpdateEndAddressFragment instance;
    private cn.belvivo.common.travel.component.map.MapHelper mapHelper;

    private TextView moneyText;
    private UXLoadingButton submitButton;
    private PointsLoadingView loadingView;
    private View positionView;

    /**
     * price and payChannel come from the latest estimate and are sent unchanged with the update
     * request.
     */
    private int price;
    /**
     * Minutes shown on the map by updateMapOptions; 0 means no wait label.
     */
    private int waitMinutes;

    private VipOrder vipOrder;
    /**
     * Snapshots of the end points taken in onCreate, so getChangeFlag can compare them against the
     * edited points later.
     */
    private AddressInfo initialEnd;
    private AddressInfo initialLastEnd;
    private CommonAddAddress addAddress;
    private BaseEstimatePresenter presenter;
    /**
     * Route distance divided by 1000, with tripDistance added while the order is in service; used
     * for both the estimate and the submit.
     */
    private float distance;
    private int payChannel;
    private PathUrl pathUrl;
    /**
     * Set when the user leaves for the recharge page; onSupportVisible clears it and resubmits
     * once.
     */
    private boolean pendingRecharge;
    /**
     * Trip distance and minutes from the arguments, added to the new route's figures only while
     * the order is in service.
     */
    private float tripDistance;
    private int tripMinute;
    private int bizNo;

    //预估价
    private int estimateId = -1;

    //重试
    PointsLoadingView.RetryListener retryListener = new PointsLoadingView.RetryListener() {
        @Override
        public void onRetry() {
            // Retry just re-plans the route, which in turn re-requests the price.
            scheduleRouteRefresh();
        }
    };

    /**
     * 地图点击事件
     */
    private CaocaoOnMarkerClickListener markerClickListener = new CaocaoOnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(CaocaoMarker caocaoMarker) {
            try {
                // Types 4 and 5 open the full address editor, 2 and 3 open a single-point picker,
                // and any other type does nothing. A missing or non-int extra throws, and the
                // catch only prints the error.
                int type = (int) caocaoMarker.getExtra("address_type");
                switch (type) {
                    case 4:
                    case  5:
                        addAddress.setUpdateSource(4);
                        String title = getString(R.string.common_travel_update_address);
                        AddAddressFragment addressFrag = AddAddressFragment.newInstance(addAddress, title, vipOrder, bizNo,pathUrl);
                        startForResult(addressFrag, addressAddRequestCode);
                        break;
                    case 2://end
                    case 3://last_end
                        // Once the order reports arrival, end and last-end markers no longer open
                        // the picker.
                        if (addAddress.isArrived()) {//已到达
                            break;
                        }
                        // The page code tells onFragmentResult which point to overwrite: 4099 sets
                        // the last end and 4098 sets the end.
                        int addressPage = type == 3 ? 4099 : 4098;
                        cn.belvivo.common.travel.component.address.helper.AddressPickHelper.startPick(UpdateEndAddressFragment.this, addAddress.getStart(), addAddress.getOrderType(), addressPage);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The click is always consumed, even when nothing was opened or an exception was
            // caught.
            return true;
        }
    };

    public static UpdateEndAddressFragment newInstance(CommonAddAddress addAddress, VipOrder vipOrder, int bizNo, PathUrl pathUrl) {
        // A single shared instance is reused; each call replaces its arguments, and onDestroy
        // clears it so the next call builds a fresh fragment. If that instance is added or its
        // state is saved, a fresh one is built instead.
        if (instance == null || instance.isAdded() || instance.isStateSaved()) {
            instance = new UpdateEndAddressFragment();
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable(addressInfoKey, addAddress);
        bundle.putSerializable(UpdateEndAddressFragment.updateOrderKey, vipOrder);
        bundle.putSerializable("address_path_url", pathUrl);
        bundle.putInt(UpdateEndAddressFragment.updateBizNoKey, bizNo);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Only bizNo is read before super.onCreate; the other argument fields are read after it.
        Bundle bundle = getArguments();
        if (bundle != null) {
            bizNo = bundle.getInt(UpdateEndAddressFragment.updateBizNoKey);
        }
        super.onCreate(savedInstanceState);

        if (bundle != null) {
            addAddress = (CommonAddAddress) bundle.getSerializable(addressInfoKey);
            pathUrl = (PathUrl) bundle.getSerializable("address_path_url");
            if (addAddress != null) {
                // Kept as references to the original end points; the setters used later replace
                // the points rather than editing these objects.
                initialEnd = addAddress.getEnd();
                initialLastEnd = addAddress.getTheLastEnd();
            }
            vipOrder = (VipOrder) bundle.getSerializable(updateOrderKey);
            // Read without a null check on addAddress, so the arguments must carry the address
            // set.
            tripDistance = addAddress.getTripDistance();
            tripMinute = addAddress.getTripMinute();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_travel_fra_update_address;
    }

    @Override
    protected View[] getBindViews() {
        // Views returned here are routed to onClick.
        return new View[]{backIcon, positionView, submitButton};
    }

    @Override
    protected void initViews() {
        loadingView = findView(R.id.pl_view);
        // Colour 0 is fully transparent, so the map stays visible behind the loader.
        loadingView.setBackgroundColor(0);
        moneyText = findView(R.id.tv_update_money);
        positionView = findView(R.id.iv_update_position);
        submitButton = findView(R.id.customer_load_btn);
        // Submit stays disabled until onPriceLoaded has stored an estimate.
        submitButton.setEnabled(false);
        loadingView.setRetryListener(retryListener);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Hides the home page's indicator and title bar while this page is shown.
        org.greenrobot.eventbus.EventBus.getDefault().post(new EventBusHomeElementDTO(EventBusHomeElementDTO.Type.OPERATE_INDICATOR_AND_TITLE_BAR, false));
        loadingView.showLoading();
        //从充值页面返回
        if (pendingRecharge) {
            pendingRecharge = false;
            // Resubmits with a change flag recomputed from the current points.
            submitOrder(getChangeFlag());
        }
        // Each time the page becomes visible, the route is re-planned and the price refreshed.
        scheduleRouteRefresh();
        // mapHelper exists only after the map loads; until then updateMapOptions and the zoom
        // button do nothing.
        mapController.addOnMapLoadedListener(new CaocaoOnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                mapController.getMap().setOnMarkerClickListener(markerClickListener);
                mapHelper = cn.belvivo.common.travel.component.map.MapHelper.getInstance(mapController);
                updateMapOptions();
            }
        });
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        titleText.setText("新目的地");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == backIcon) {
            onBackPressedSupport();
        } else if (v == positionView) {
            //地图缩放
            if(null !=mapHelper){
                // Fits all markers, keeping 220 dp of padding for the bottom panel.
                mapHelper.zoomToFit(true, SizeUtil.dpToPx(220.0F));
            }
        } else if (v == submitButton) {
            // Validation runs before any request. A non-empty message is shown in a dialog and
            // nothing is submitted.
            String errorMsg = checkRouteError();
            if (!TextUtils.isEmpty(errorMsg)) {
                DialogUtil.showSingle(getActivity(), errorMsg, getString(R.string.common_travel_got_it), null);
                return;
            }
            submitOrder(getChangeFlag());
        }
    }

    /**
     * 检查地址变更是否非法
     * 起终点，终点中转点不可重合
     */
    private String checkRouteError() {
        // With a last end, start is checked against end and end against last end; start and last
        // end are not compared. Null means the points are valid.
        if (addAddress.getTheLastEnd() != null) {
            boolean startPointIsSameWithEnd = cn.belvivo.common.travel.util.AddressUtil.isSamePoint(addAddress.getStart(), addAddress.getEnd());
            boolean endPointIsSameWithLastEnd = cn.belvivo.common.travel.util.AddressUtil.isSamePoint(addAddress.getEnd(), addAddress.getTheLastEnd());
            if (startPointIsSameWithEnd) {
                return "起终点不可重合";
            }
            if (endPointIsSameWithLastEnd) {
                return "相邻终点不可重合";
            }
        } else {
            boolean b = cn.belvivo.common.travel.util.AddressUtil.isSamePoint(addAddress.getStart(), addAddress.getEnd());
            if (b) {
                return "起终点不可重合";
            }
        }
        return null;
    }

    /**
     * 判断目的地是否变更，变更返回"1"，否则"0"
     */
    private String getChangeFlag() {
        // An explicit change mark wins. Otherwise a point counts as changed if calculateDistance
        // puts it more than 5 from its snapshot: a distance of 3 gives "0", and 6 gives "1".
        String changeCount = "0";
        if (addAddress.isHasChange()) {
            changeCount = "1";
        } else {
            AddressInfo newEnd = null;
            if (addAddress != null) {
                newEnd = addAddress.getEnd();
            }
            AddressInfo newLastEnd = null;
            if (addAddress != null) {
                newLastEnd = addAddress.getTheLastEnd();
            }

            boolean isChanged = false;
            if (initialEnd != null && newEnd != null) {
                if (cn.belvivo.common.travel.util.AddressUtil.calculateDistance(new CaocaoLatLng(newEnd.getLat(), newEnd.getLng()), new CaocaoLatLng(initialEnd.getLat(), initialEnd.getLng())) > 5) {
                    isChanged = true;
                }
            }

            if (!isChanged && initialLastEnd != null && newLastEnd != null) {
                if (cn.belvivo.common.travel.util.AddressUtil.calculateDistance(new CaocaoLatLng(initialLastEnd.getLat(), initialLastEnd.getLng()), new CaocaoLatLng(newLastEnd.getLat(), newLastEnd.getLng())) > 5) {
                    isChanged = true;
                }
            }

            // Adding a last end where none existed, or removing one, always counts as a change,
            // whatever the distances.
            if (initialLastEnd == null && newLastEnd != null || initialLastEnd != null && newLastEnd == null) {
                isChanged = true;
            }

            changeCount = isChanged ? "1" : "0";
        }
        return changeCount;
    }


    private void updateMapOptions() {
        if (mapHelper != null) {
            cn.belvivo.common.travel.component.map.model.MapOptions mapOptions = cn.belvivo.common.travel.component.map.model.MapOptions.create()
                    .setPoints(buildMarkers())
                    .setPadding(SizeUtil.dpToPx(220.0F))
                    .setAnimate(false);
            // Zero becomes an empty label; 12 becomes "12".
            mapOptions.setWaitTime(waitMinutes != 0 ? waitMinutes + "" : "");
            mapHelper.update(mapOptions);

        }
    }

    /**
     * 构建markers
     */
    public ArrayList<cn.belvivo.common.travel.component.map.model.MapPoint> buildMarkers() {
        // Markers are added in order start (1), end (2), last end (3). When a last end exists, the
        // end is added without a null check.
        ArrayList<cn.belvivo.common.travel.component.map.model.MapPoint> markers = new ArrayList<>();
        if (addAddress.getStart() != null) {
            markers.add(new cn.belvivo.common.travel.component.map.model.MapPoint(addAddress.getStart(), 1));
        }

        if (addAddress.getTheLastEnd() != null) {
            markers.add(new cn.belvivo.common.travel.component.map.model.MapPoint(addAddress.getEnd(), 2));
            markers.add(new cn.belvivo.common.travel.component.map.model.MapPoint(addAddress.getTheLastEnd(), 3));
        } else {
            if (addAddress.getEnd() != null) {
                markers.add(new cn.belvivo.common.travel.component.map.model.MapPoint(addAddress.getEnd(), 2));
            }
        }
        return markers;
    }


    /**
     * 触发路径刷新
     */
    void scheduleRouteRefresh() {
        // Debounce: each call cancels the pending plan. Three picks within 350 ms therefore
        // produce one planRoute. Before initViews, loadingView is null and nothing is scheduled.
        if (loadingView != null) {
            loadingView.removeCallbacks(planRouteRunnable);
            loadingView.postDelayed(planRouteRunnable, 350);
        }
    }

    private Runnable planRouteRunnable = new Runnable() {
        @Override
        public void run() {
            planRoute();
            belvivo.sdk.log.Logger.e("UpdateEndAddress", "planARoute");
        }
    };

    private void planRoute() {
        // If either start or end is null, retry is shown and no route is planned.
        if (addAddress.getStart() == null || addAddress.getEnd() == null) {
            loadingView.showRetry();
            return;
        }
        CaocaoLatLng start = new CaocaoLatLng(addAddress.getStart().getLat(), addAddress.getStart().getLng());
        // While in service, the route starts from the car's position. A latitude or longitude of
        // exactly 0 is treated as unknown, and the order's start is kept.
        if (isInService() && addAddress.getCarLat() != 0 && addAddress.getCarLng() != 0) {
            belvivo.sdk.log.Logger.e("calculateRoute", "isInService");
            start = new CaocaoLatLng(addAddress.getCarLat(), addAddress.getCarLng());
        }
        CaocaoLatLng end = new CaocaoLatLng(addAddress.getEnd().getLat(), addAddress.getEnd().getLng());
        ArrayList<CaocaoLatLng> middleAddress = new ArrayList<>();
        // With a last end, the route ends there and passes through the first end as a waypoint.
        if (addAddress.getTheLastEnd() != null) {
            end = new CaocaoLatLng(addAddress.getTheLastEnd().getLat(), addAddress.getTheLastEnd().getLng());
            middleAddress.add(new CaocaoLatLng(addAddress.getEnd().getLat(), addAddress.getEnd().getLng()));
        }
        CaocaoDriveRouteQuery query = new CaocaoDriveRouteQuery(start, end);
        query.setPassedByPoints(middleAddress);
        // The result arrives asynchronously in routeListener.
        CCSearch.getInstance().createSearchManager().calculateDriveRoute(getContext(), query, 5, routeListener);
    }

    private CaocaoRouteListener routeListener = new CaocaoRouteListener() {
        @Override
        public void onDriveRouteSearched(CaocaoDriveRoutePath driveRoutePath, int i) {
            // Only result code 1000 is used; any other code shows retry, and the old estimate
            // stays in place.
            if (i == 1000) {
                // A route distance of 12500 gives 12.5.
                distance = driveRoutePath.getDistance() / 1000.0F;

                // The duration is divided by 60 and truncated, so 754 gives 12. The wait label
                // gets these route-only minutes, before the trip figures are added.
                int totalMin = (int) (driveRoutePath.getDuration() / 60);
                belvivo.sdk.log.Logger.e("onDriveRouteSearched", totalMin + "");
                updateWaitMinutes(totalMin);
                // In service, a route of 12.5 and 12 min plus a trip of 8.0 and 20 min is
                // estimated as 20.5 and 32 min.
                if (isInService() && addAddress.getCarLat() != 0 && addAddress.getCarLng() != 0) {
                    distance += tripDistance;
                    totalMin += tripMinute;
                }

                presenter.estimatePrice(totalMin, distance, addAddress, vipOrder);
            } else {
                loadingView.showRetry();
            }

        }

        @Override
        public void onWalkRouteSearched(CaocaoWalkRoutePath walkRoutePath, int i) {

        }
    };


    /**
     * 判断已经被接单
     */
    private boolean isInService() {
        // Only order statuses 3 and 8 count as in service; a null order does not.
        return vipOrder != null && (vipOrder.getOrderStatus() == 3 || vipOrder.getOrderStatus() == 8);
    }

    @Override
    public void updateWaitMinutes(int total) {
        // With status 9, arrivedMin is added: a route of 12 min with arrivedMin 3 shows 15.
        // Statuses 9, 12 and 3 keep the total, and every other status clears it to 0. The map is
        // redrawn either way.
        if (addAddress != null && vipOrder.getOrderStatus() == 9) {
            total += addAddress.getArrivedMin();
        }
        if (vipOrder.getOrderStatus() == 9 || vipOrder.getOrderStatus() == 12 || vipOrder.getOrderStatus() == 3) {
            this.waitMinutes = total;
        } else {
            this.waitMinutes = 0;
        }
        updateMapOptions();
    }

    @Override
    public void onPriceLoaded(final int estimateId, final int price, int payChannel) {
        // A valid estimateId is what submitOrder requires; -1 blocks submission.
        this.estimateId = estimateId;
        this.price = price;
        this.payChannel = payChannel;
        try {
            //更新价格
            moneyText.setText(MoenyUtils.changeF2Y(this.price + ""));
            submitButton.setEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        loadingView.hideLoading();
    }

    @Override
    public void showLoadError() {
        loadingView.showRetry();
    }


    @Override
    public void finishWithResult() {
        // Result code -1 is the value treated as success by fragment results in this class.
        setFragmentResult(-1, null);
        pop();
    }

    /**
     * 余额不足
     */
    @Override
    public void onBalanceInsufficient() {
        DialogUtil.show(getActivity(), "您的账户余额不够支付本次行程，请充值", "取消", "去充值", new DialogUtil.ClickListener() {
            @Override
            public void onRightClicked() {
                // Consumed in onSupportVisible when the user comes back from recharging.
                pendingRecharge = true;
                belvivo.sdk.router.Router.open("/menu/charge");
            }
        });
        // Stops the submit spinner so the user can retry after recharging.
        submitButton.stopLoading();
        submitButton.setEnabled(true);
    }

    @Override
    public void showError(String errorMsg) {
        showFinishedDialog(errorMsg);
        submitButton.setEnabled(true);
        submitButton.stopLoading();
    }

    @Override
    public void onSubmitFailed() {
        submitButton.setEnabled(true);
        submitButton.stopLoading();
    }

    /**
     * 提交订单
     */
    private void submitOrder(final String changeFlag) {
        submitButton.startLoading();
        // Without an estimate, only a toast is shown and no request is sent.
        if (estimateId == -1) {
            ToastUtil.showMessage("请重新预估价格！");
        } else {
            // The change flag and the current estimate figures go to the presenter, which answers
            // through finishWithResult, showError, onBalanceInsufficient or onSubmitFailed.
            if (addAddress != null && vipOrder != null) {
                presenter.updateEndAddress(vipOrder, addAddress, estimateId, price, distance, changeFlag, payChannel + "");
            }
        }
    }

    private void showFinishedDialog(final String content) {
        // A null or empty message falls back to the default text, and closing the dialog leaves
        // the page.
        String tipMessage = TextUtils.isEmpty(content) ? "行程已结束，目的地不能再修改" : content;
        DialogUtil.showSingle(getActivity(), tipMessage, "知道了", new DialogUtil.SingleClickListener() {
            @Override
            public void onClicked() {
                pop();
            }
        });
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Cancelled or failed picks (any code other than -1) leave the points unchanged.
        if (resultCode == -1) {
            switch (requestCode) {
                case 4097://start
                    // Each single-point branch reads "resultAddress"; a null value leaves the
                    // point unchanged and triggers no re-plan.
                    AddressInfo startAddressInfo = (AddressInfo) data.get("resultAddress");
                    if (startAddressInfo != null) {
                        addAddress.setStart(startAddressInfo);
                        updateMapOptions();
                        scheduleRouteRefresh();
                        // Changing the start also reloads the city configuration for its city code
                        // and the current bizNo.
                        presenter.queryCityConfig(startAddressInfo.getCityCode(), bizNo);
                    }
                    break;
                case 4098://end
                    AddressInfo endAddressInfo = (AddressInfo) data.get("resultAddress");
                    if (endAddressInfo != null) {
                        addAddress.setEnd(endAddressInfo);
                        updateMapOptions();
                        scheduleRouteRefresh();
                    }
                    break;
                case 4099://last_end
                    AddressInfo lastEnAddressInfo = (AddressInfo) data.get("resultAddress");
                    if (lastEnAddressInfo != null) {
                        addAddress.setTheLastEnd(lastEnAddressInfo);
                        updateMapOptions();
                        scheduleRouteRefresh();
                    }
                    break;
                case addressAddRequestCode:
                    // All three points are copied, so a null last end in the result removes the
                    // second destination.
                    CommonAddAddress commonAddAddress = (CommonAddAddress) data.get("ADDRESS_ADD");
                    if (commonAddAddress != null) {
                        addAddress.setStart(commonAddAddress.getStart());
                        addAddress.setEnd(commonAddAddress.getEnd());
                        addAddress.setTheLastEnd(commonAddAddress.getTheLastEnd());
                        updateMapOptions();
                        scheduleRouteRefresh();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void updateMapLayer() {
        // The fence follows the order type, but is always hidden when bizNo is 13.
        boolean isShowFence = cn.belvivo.common.travel.component.address.helper.FenceHelper.shouldShowFence(vipOrder.getOrderType());
        if(bizNo==13){
            isShowFence = false;
        }
        cn.belvivo.common.travel.component.map.MapHelper.getInstance(mapController).showFence(isShowFence);
    }

    @Override
    protected BasePresenter initPresenter() {
        // The presenter is built with pathUrl, and every estimate and update request goes through
        // it.
        presenter = new EstimatePresenter(this,pathUrl);
        return presenter;
    }

    @Override
    public boolean onBackPressedSupport() {
        // Pops only when this page is on top, and always returns true so the back press is
        // consumed.
        if (getTopFragment() == this) {
            pop();
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the marker listener, clears the map and its helper, and resets the shared
        // instance so that the next newInstance builds a new fragment.
        if (mapController.getMap() != null) {
            mapController.getMap().setOnMarkerClickListener(null);
        }
        if (mapController != null) {
            mapController.clear(true);
        }
        if(mapHelper!=null){
            mapHelper.destroy();
        }
        instance = null;
    }
}
