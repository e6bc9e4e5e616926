/*
 * Lets the user change the destination, and an optional final destination, of an existing order on
 * a map, then re-plans the route, shows a new price and arrival time, and submits the change.
 * newInstance packs the start model, order and biz number into arguments. onCreate unpacks them
 * and keeps the original end points for comparison. Each time the fragment becomes visible, a
 * debounced route plan runs. Its ETA updates the map overlay and its distance and time go to the
 * presenter, whose estimate callback enables the confirm button. Marker taps and picker results
 * change the shared addressModel and trigger a fresh plan, and confirm validates the points, then
 * submits through the presenter, whose callbacks restore the button or close the page.
 */
package cn.belvivo.customer.addess.update;

import android.app.Activity;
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
import belvivo.sdk.log.LogWriter;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapLoadedListener;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMarkerClickListener;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.router.RouteBuilder;
import belvivo.sdk.strategy.base.StrategyFactory;
import belvivo.sdk.strategy.base.route.CaocaoRoute;
import belvivo.sdk.strategy.base.route.CaocaoRouteResult;
import belvivo.sdk.strategy.base.route.CaocaoStrategyQuery;
import belvivo.sdk.strategy.base.route.OnCaocaoRouteListener;

import cn.belvivo.common.AppContext;
import cn.belvivo.common.base.UserSession;
import cn.belvivo.common.config.AppUrlConfig;
import cn.belvivo.common.eventbusDTO.EventBusHomeElementDTO;
import cn.belvivo.common.mvp.BasePresenter;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.travel.component.map.MapComponent;
import cn.belvivo.common.travel.component.map.route.RouteLayerBuilder;
import cn.belvivo.common.travel.component.map.route.RoutePoint;
import cn.belvivo.common.travel.model.VipOrder;
import cn.belvivo.common.utils.CollectionUtil;
import cn.belvivo.common.views.PointsLoadingView;
import cn.belvivo.customer.addess.CustomerAddressFragment;
import cn.belvivo.customer.business.OrderTypeChecker;
import cn.belvivo.customer.base.BaseCustomerFragment;
import cn.belvivo.customer.util.AddressUtil;
import cn.belvivo.customer.confirm.RouteLocations;
import cn.belvivo.customer.home.AddressPickerLauncher;
import cn.belvivo.customer.model.AddAddress;
import cn.belvivo.customer.model.Estimate;
import cn.belvivo.customer.model.UpdateSuccessEventBus;
import cn.belvivo.embedment.core.SendDataUtil;
import cn.belvivo.vip.R;
import cn.belvivo.vip.time.TimeFormatter;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class UpdateEndAddressFragment extends BaseCustomerFragment implements UpdateAddressContract.ComplainView {
    /**
     * Argument keys read back in onCreate; the biz number decides which presenter is built.
     */
    public static final String ORDER_KEY = "UPDATEA_ADDRESS_ORDER";
    //修改地址接口参数，biz_no
    public static final String BIZ_NO_KEY = "update_biz_no";
    public static final String ADDRESS_INFO_KEY = "ADDRESS_INFO";

    /**
     * Marker address_type value that, like value 4, opens the full address editor; only this value
     * also logs a click event.
     */
    public static final int UPDATE_ADDRESS_TYPE = 0x05;

    /**
     * Shared instance handed out by newInstance; onDestroy sets it back to null.
     */
    private static UpdateEndAddressFragment instance;

    /**
     * Reuses one shared instance until onDestroy clears it. If that instance is added or its state
     * is saved, a fresh one is built instead. bizNo picks the presenter in initPresenter.
     */
    public static UpdateEndAddressFragment newInstance(AddAddress start, VipOrder order, int bizNo) {
        // When the instance is reused, the new bundle replaces any earlier arguments.
        if (instance == null || instance.isAdded() || instance.isStateSaved()) {
            instance = new UpdateEndAddressFragment();
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable(ADDRESS_INFO_KEY, start);
        bundle.putSerializable(ORDER_KEY, order);
        bundle.putInt(BIZ_NO_KEY, bizNo);
        instance.setArguments(bundle);
        return instance;
    }

    /**
     * A retry from the loading view only reschedules the debounced route plan; the estimate
     * follows from that plan.
     */
    PointsLoadingView.RetryListener retryListener = new PointsLoadingView.RetryListener() {
        @Override
        public void onRetry() {
            scheduleRoutePlan();//路径规划
        }
    };
    /**
     * Dispatches on the marker's "address_type" extra: 2 picks a new end with request 4098, but
     * only before arrival. 3 picks a new final end with request 4099. 4 and 5 open the address
     * editor with request 0x3003. Request codes must match the cases in onFragmentResult. Any
     * exception is printed, and the tap is always reported as handled.
     */
    private CaocaoOnMarkerClickListener markerClickListener = new CaocaoOnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(CaocaoMarker caocaoMarker) {
            try {
                int addressType = (Integer) caocaoMarker.getExtra("address_type");
                switch (addressType) {
                    case 2:
                        if (!addressModel.isArrived()) {
                            AddressPickerLauncher.launch(UpdateEndAddressFragment.this, addressModel.getStart(),
                                    order.getOrderType(), 4098);
                            hideBottomPanel();
                        }
                        break;

                    case 3:
                        AddressPickerLauncher.launch(UpdateEndAddressFragment.this, addressModel.getStart(),
                                order.getOrderType(), 4099);
                        hideBottomPanel();
                        break;

                    case 4:
                    case UPDATE_ADDRESS_TYPE:
                        if (addressType == UPDATE_ADDRESS_TYPE) {
                            SendDataUtil.click("F047910", null);
                        }
                        // Marks the model's update source before it is handed to the editor
                        // fragment.
                        addressModel.setUpdateSource(4);
                        String title = getString(R.string.customer_update_address);
                        CustomerAddressFragment startFragment = CustomerAddressFragment.newInstance(addressModel, title, order, bizNo);
                        startForResult(startFragment, 0x3003);
                        break;
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
    };
    private VipOrder order;
    private Estimate estimate;
    private MapComponent mapComponent;
    private PointsLoadingView loadingView;
    private TextView moneyText;
    private View positionView;
    private UXLoadingButton confirmButton;
    /**
     * Distance and minutes already known for the trip, taken from the model; added to the route
     * estimate only while the order is in service.
     */
    private float tripDistance;
    private int tripMinute;
    /**
     * Distance of the latest planned route, possibly including tripDistance; sent again with the
     * update request.
     */
    private float estimateKm;
    private int estimateType;
    private int bizNo;

    /**
     * Snapshots taken in onCreate, so that getChangeFlag can tell whether the user really moved
     * the end points.
     */
    private AddressInfo originalEnd;
    private AddressInfo originalLastEnd;
    private boolean isSpecialOrderType;
    private EvaluationContract presenter;
    private boolean needRecharge;//是否需要跳转到我的-充值页面充值(因余额不足)
    private RouteLayerBuilder routeLayer;
    /**
     * Minutes until arrival shown on the map; zero or less hides the time tip.
     */
    private int arrivalMinutes;

    private AddAddress addressModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // bizNo is read ahead of super.onCreate, since initPresenter chooses the presenter from
        // it.
        Bundle bundle = getArguments();
        if (bundle != null) {
            bizNo = bundle.getInt(BIZ_NO_KEY);
        }
        super.onCreate(savedInstanceState);
        if (bundle != null) {
            addressModel = (AddAddress) bundle.getSerializable(ADDRESS_INFO_KEY);
            if (addressModel != null) {
                // Kept as the baseline for change detection before any picker result replaces the
                // model's points.
                originalEnd = addressModel.getEnd();
                originalLastEnd = addressModel.getTheLastEnd();
            }
            order = (VipOrder) bundle.getSerializable(ORDER_KEY);
            tripDistance = addressModel.getTripDistance();
            tripMinute = addressModel.getTripMinute();
        }
        if (order != null) {
            // Passed into the route layer as its special flag and updated by the order-type
            // callbacks.
            isSpecialOrderType = OrderTypeChecker.isSpecialType(order.getOrderType());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.customer_fra_update_address;
    }

    @Override
    protected View[] getClickViews() {
        return new View[]{backView, positionView, confirmButton};
    }

    @Override
    protected void initData() {
        loadingView = (PointsLoadingView) findView(R.id.pl_view);
        loadingView.setBackgroundColor(0);
        moneyText = (TextView) findView(R.id.tv_update_money);
        positionView = findView(R.id.iv_update_position);
        confirmButton = (UXLoadingButton) findView(R.id.customer_load_btn);
        // Stays disabled until onEstimateLoaded gets a usable fee, so an update cannot be sent
        // without an estimate.
        confirmButton.setEnabled(false);
        loadingView.setRetryListener(retryListener);

        // Exposure event carrying the order number, type and status.
        SendDataUtil.show("F040038", null, buildOrderParams());
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        EventBus.getDefault().post(new EventBusHomeElementDTO(EventBusHomeElementDTO.Type.OPERATE_INDICATOR_AND_TITLE_BAR,false));

        // Shown before every plan; cleared by onEstimateLoaded or replaced by a failure state.
        loadingView.showLoading(); //loading预估数据

        // Set when the user left for the recharge page after a balance failure; it is cleared
        // before resubmitting, so the retry happens only once per return.
        if (needRecharge) {
            needRecharge = false;
            submitUpdate(getChangeFlag());
        }

        // Re-plans on every return to the page, since picker or editor results may have changed
        // the points.
        scheduleRoutePlan();  //路径规划

        //地图初始化
        mapFragment.addOnMapLoadedListener(new CaocaoOnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                mapFragment.getMap().setOnMarkerClickListener(markerClickListener);
                mapComponent = MapComponent.create(mapFragment);

                mapComponent.setCallback(UpdateEndAddressFragment.this);
                refreshRouteOverlay(true);
            }
        });
    }
    @Override
    protected void initViews() {
        super.initViews();
        titleView.setText("新目的地");
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == backView) {
            onBackPressedSupport();
        } else if (v == positionView) {
            setPanelExpanded(true);  //拓展
        } else if (v == confirmButton) {
            // A non-empty message blocks the submit and is shown in a single-button dialog.
            String errorMessage = getRouteErrorMessage(); // 起终点重合则弹窗提示
            if (!TextUtils.isEmpty(errorMessage)) {
                DialogUtil.showSingle(getActivity(), errorMessage, getString(R.string.vip_ok), null);
                return;
            }
            submitUpdate(getChangeFlag());  //提交修改
        }
    }

    /**
     * 检查起终点是否重合
     */
    private String getRouteErrorMessage() {
        // With a final end present, a start equal to the end is reported before an end equal to
        // the final end; without one, only the start against end check below applies.
        if (addressModel.getTheLastEnd() != null) {
            boolean isStartAndEndClose = AddressUtil.isSamePlace(addressModel.getStart(), addressModel.getEnd());
            boolean isTheLastEnd = AddressUtil.isSamePlace(addressModel.getEnd(), addressModel.getTheLastEnd());
            if (isStartAndEndClose) {
                return "起终点不可重合";
            } else if (isTheLastEnd) {
                return "相邻终点不可重合";
            }
        }
        boolean isstartend = AddressUtil.isSamePlace(addressModel.getStart(), addressModel.getEnd());
        if (isstartend)
            return "起终点不可重合";

        return null;
    }

    /**
     * 判断终点是否有改动，有改动返回"1"，否则返回"0"
     */
    private String getChangeFlag() {
        String result = "";
        boolean isChange = addressModel.isHasChange();
        if (isChange) {
            return "1";
        }
        boolean isChangeStartAddress = false;
        boolean isChangeEndAddress = false;
        AddressInfo endAddress = null;
        AddressInfo lastEndAddress = null;
        if (addressModel != null) {
            endAddress = addressModel.getEnd();
            lastEndAddress = addressModel.getTheLastEnd();
        }

        if (originalEnd != null && endAddress != null) {
            CaocaoLatLng startLatLng = new CaocaoLatLng(endAddress.getLat(), endAddress.getLng());
            CaocaoLatLng endLatLng = new CaocaoLatLng(originalEnd.getLat(), originalEnd.getLng());
            float distance = AddressUtil.distance(startLatLng, endLatLng);// 计算终点是否移动了5米
            if (distance > 5f) {
                isChangeStartAddress = true;
            }
        }
        if (!isChangeStartAddress && originalLastEnd != null && lastEndAddress != null) {
            CaocaoLatLng startLatLng = new CaocaoLatLng(originalLastEnd.getLat(), originalLastEnd.getLng());
            CaocaoLatLng endLatLng = new CaocaoLatLng(lastEndAddress.getLat(), lastEndAddress.getLng());
            float distance = AddressUtil.distance(startLatLng, endLatLng);// 计算最后终点是否移动了5米
            if (distance > 5f) {
                isChangeEndAddress = true;
            }
        }
        // && binds tighter than ||, so this is true when exactly one of the original and current
        // final ends is null.
        if (originalLastEnd == null && lastEndAddress != null || originalLastEnd != null && lastEndAddress == null) {
            //初始地址一个为空，一个不为空则判定为有改动
            isChangeEndAddress = true;
        }
        result = (isChangeStartAddress || isChangeEndAddress) ? "1" : "0";
        return result;
    }

    /**
     * 规划路线
     */
    private Runnable planRouteTask = new Runnable() {
        @Override
        public void run() {
            planRoute();
            LogWriter.e("UpdateEndAddress", "planARoute");
        }
    };

    /**
     * Debounces planning: calls within 350 ms of each other collapse into one run, 350 ms after
     * the last call. It does nothing before initData has set loadingView.
     */
    void scheduleRoutePlan() {
        if (loadingView != null) {
            loadingView.removeCallbacks(planRouteTask);  //移除
            loadingView.postDelayed(planRouteTask, 350);
        }
    }

    /**
     * Needs both a start and an end, or the loading view shows failure. While in service with
     * non-zero car coordinates, the route starts at the car. With a final end, the route ends
     * there and passes through the end as a center point. Only the first returned route is used.
     */
    private void planRoute() {
        if (addressModel.getStart() == null || addressModel.getEnd() == null) {
            loadingView.showFailed();
            return;
        }
        CaocaoLatLng startLatLng = new CaocaoLatLng(addressModel.getStart().getLat(), addressModel.getStart().getLng());
        if (isInService() && addressModel.getCarLat() != 0 && addressModel.getCarLng() != 0) {
            LogWriter.e("calculateRoute", "isInService");
            startLatLng = new CaocaoLatLng(addressModel.getCarLat(), addressModel.getCarLng());
        }
        CaocaoLatLng endLatLng = new CaocaoLatLng(addressModel.getEnd().getLat(), addressModel.getEnd().getLng());
        CaocaoLatLng pass = null;

        if (addressModel.getTheLastEnd() != null) {
            endLatLng = new CaocaoLatLng(addressModel.getTheLastEnd().getLat(), addressModel.getTheLastEnd().getLng());
            pass = new CaocaoLatLng(addressModel.getEnd().getLat(), addressModel.getEnd().getLng());
        }
        CaocaoRoute route = StrategyFactory.createRoute();
        String userNo = UserSession.getUser() != null ? UserSession.getUser().getId() : null;
        CaocaoStrategyQuery query = new CaocaoStrategyQuery().startPoint(startLatLng).endPoint(endLatLng)
                .addGroupType(order.getGroupType()).biz(1).userId(userNo).orderType(order.getOrderType())
                .cityCode(order.getCostCity());
        if (pass != null) {
            query.addCenterPoint(pass);
        }
        route.calculateDriveRoute(AppContext.context, AppUrlConfig.routeHost, query, new OnCaocaoRouteListener() {
            @Override
            public void onDriveRouteSearched(List<CaocaoRouteResult> list) {
                if (CollectionUtil.isEmpty(list)) {
                    loadingView.showFailed();
                } else {
                    CaocaoRouteResult routeResult = list.get(0);
                    estimateKm = routeResult.getEstimateKm();
                    // The raw route time goes to the overlay. For pricing, the trip's known
                    // minutes and distance are added while in service. For example, a 12 min route
                    // with tripMinute 5 shows 12 but is priced at 17.
                    int eta = (int) routeResult.getEstimateTime();
                    String encryptCode = routeResult.getEncryptCode();
                    onEtaReceived(eta);
                    //加上司机位置到最近终点的预估
                    if (isInService() && addressModel.getCarLat() != 0 && addressModel.getCarLng() != 0) {
                        estimateKm += tripDistance;
                        eta += tripMinute;
                    }
                    presenter.estimatePrice(eta, estimateKm, addressModel, order, encryptCode);  //预估
                }

            }
        });
    }

    /**
     * 行程中
     */
    private boolean isInService() {
        // Only order statuses 3 and 8 count as in service here.
        return order != null && (order.getOrderStatus() == 3 || order.getOrderStatus() == 8);
    }

    @Override
    public void onEtaReceived(int eta) {
        // Status 9 adds the model's arrived minutes to the ETA. An arrival time is kept only for
        // statuses 9, 12 and 3; any other status sets zero, which hides the tip.
        if (addressModel != null && order.getOrderStatus() == 9) {
            eta = eta + addressModel.getArrivedMin();
        }

        if (order.getOrderStatus() == 9 || order.getOrderStatus() == 12
                || order.getOrderStatus() == 3) {

            arrivalMinutes = eta;
        } else {
            arrivalMinutes = 0;
        }
        refreshRouteOverlay(false);
    }

    @Override
    public void onEstimateLoaded(Estimate estimate, int estimateType) {
        this.estimate = estimate;
        this.estimateType = estimateType;
        try {
            // The fee is converted by changeF2Y from the estimate's real cost fee. If that throws,
            // confirm stays disabled, but the loading view still shows success.
            String fee = MoenyUtils.changeF2Y(estimate.getRealCostFee() + "");
            moneyText.setText(fee);
            confirmButton.setEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        loadingView.showSuccess();
    }

    @Override
    public void onEstimateFailed() {
        loadingView.showFailed();
    }

    @Override
    public void onUpdateSuccess() {
        // Notifies listeners on the event bus, returns RESULT_OK to the caller and closes this
        // page.
        EventBus.getDefault().post(new UpdateSuccessEventBus());
        setFragmentResult(Activity.RESULT_OK, null);
        pop();
    }


    @Override
    public void onBalanceInsufficient() {
        // The right button sets needRecharge, so onSupportVisible resubmits when the user comes
        // back. Both buttons log the same event with state "0".
        DialogUtil.show(getActivity(), "您的账户余额不够支付本次行程，请充值", "取消", "去充值", new DialogUtil.ClickListener() {
            @Override
            public void onRightClicked() {
                needRecharge = true;
                HashMap map = SendDataUtil.getCustomMap();
                map.put("order", "" + order.getOrderNo());
                map.put("state", "0");
                SendDataUtil.click("F181469", null, map);
                RouteBuilder.navigate("/menu/charge");
            }

            @Override
            public void onLeftClicked() {
                super.onLeftClicked();
                HashMap map = SendDataUtil.getCustomMap();
                map.put("order", "" + order.getOrderNo());
                map.put("state", "0");
                SendDataUtil.click("F181469", null, map);
            }
        });
        // The button is restored right away, whichever choice the dialog later gets.
        confirmButton.stopLoading();
        confirmButton.setEnabled(true);
    }

    @Override
    public void onUpdateFailed(String message) {
        String content = message;
        // showErrorDialog falls back to a fixed message for an empty one and closes the page once
        // acknowledged.
        showErrorDialog(content);
        confirmButton.setEnabled(true);
        confirmButton.stopLoading();
    }

    @Override
    public void onUpdateError() {
        confirmButton.setEnabled(true);
        confirmButton.stopLoading();
    }

    @Override
    public void onRequestFailed() {
        confirmButton.setEnabled(true);
        confirmButton.stopLoading();
    }

    /**
     * 提交修改
     */
    private void submitUpdate(String isChangeEnd) {
        // Needs an estimate from onEstimateLoaded; estimateKm and the estimate type, sent as a
        // string, come from the latest plan.
        confirmButton.startLoading();
        if (estimate == null) {
            ToastUtil.showMessage("请重新预估价格！");
            return;
        }
        if (addressModel != null && order != null) {
            presenter.updateAddress(order, addressModel, estimate, estimateKm, isChangeEnd, estimateType + "");
        }
    }

    private void showErrorDialog(String message) {
        String info = TextUtils.isEmpty(message) ? "行程已结束，目的地不能再修改" : message;
        DialogUtil.showSingle(getActivity(), info, "知道了", new DialogUtil.SingleClickListener() {
            @Override
            public void onClicked() {
                UpdateEndAddressFragment.this.pop();
            }
        });
    }

    /**
     * Only RESULT_OK results change anything. 4097 replaces the start and reloads city config for
     * its city code. 4098 and 4099 replace the end and final end. 0x3003 copies all three points
     * from the editor's "ADDRESS_ADD" model. Each case redraws the route and schedules a new plan.
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 4097:
                //修改起点逻辑
                AddressInfo startAddressInfo = (AddressInfo) data.get("resultAddress");
                if (startAddressInfo != null) {
                    addressModel.setStart(startAddressInfo);
                    refreshRouteOverlay(true);
                    scheduleRoutePlan();
                    presenter.loadCityConfig(startAddressInfo.getCityCode(), 1);
                }

                break;
            case 4098:
                AddressInfo endAddressInfo = (AddressInfo) data.get("resultAddress");
                if (endAddressInfo != null) {
                    addressModel.setEnd(endAddressInfo);
                    refreshRouteOverlay(true);
                    scheduleRoutePlan();
                }
                break;
            case 4099:
                AddressInfo theLastEndAddressInfo = (AddressInfo) data.get("resultAddress");
                if (theLastEndAddressInfo != null) {
                    addressModel.setTheLastEnd(theLastEndAddressInfo);
                    refreshRouteOverlay(true);
                    scheduleRoutePlan();
                }
                break;
            case 0x3003:
                AddAddress addAddress = (AddAddress) data.get("ADDRESS_ADD");
                addressModel.setStart(addAddress.getStart());
                addressModel.setEnd(addAddress.getEnd());
                addressModel.setTheLastEnd(addAddress.getTheLastEnd());
                refreshRouteOverlay(true);
                scheduleRoutePlan();
            // The 0x3003 case falls into default, which only breaks.
            default:
                break;
        }
    }

    @Override
    public void onOrderTypeChanged() {
        // Recomputes the flag from the order's current type and passes it to the map component.
        isSpecialOrderType = OrderTypeChecker.isSpecialType(order.getOrderType());
        setPanelCollapsed(isSpecialOrderType);
    }

    @Override
    public void onPlainOrderSelected() {
        isSpecialOrderType = false;
        setPanelCollapsed(false);
    }

    @Override
    protected BasePresenter initPresenter() {
        // 0x0001 builds UpdateAddressPresenter and 0x000D builds UpdateSpecialPresenter.
        if (bizNo == 0x0001) {
            presenter = new UpdateAddressPresenter(this);
        } else if (bizNo == 0x000D) {
            presenter = new UpdateSpecialPresenter(this);
        }
        return presenter;
    }

    @Override
    public boolean onBackPressedSupport() {
        // Pops only when this fragment is on top, and always reports the back press as consumed.
        if (getTopFragment() == this) {
            pop();
        }
        return true;
    }

    /**
     * Order number, type and status as strings for analytics; left unfilled when there is no
     * order.
     */
    private HashMap buildOrderParams() {
        HashMap mapData = SendDataUtil.getCustomMap();
        if (order != null) {
            mapData.put("order", "" + order.getOrderNo());
            mapData.put("order_type", "" + order.getOrderType());
            mapData.put("order_status", "" + order.getOrderStatus());
        }
        return mapData;
    }

    @Override
    public void onDestroy() {
        // Detaches the marker listener, dismisses the panel and clears the map, then resets the
        // shared instance, so the next newInstance builds a fresh fragment.
        super.onDestroy();
        if (mapFragment.getMap() != null) {
            mapFragment.getMap().setOnMarkerClickListener(null);
        }
        hideBottomPanel();
        if (mapFragment != null) {
            mapFragment.clear(true);
        }
        instance = null;
    }

    /**
     * Rebuilds the whole route layer from the current start, end and final end, with 250 dp
     * padding and blank titles. The time tip is the current time plus arrivalMinutes. For example,
     * 20 minutes at 14:05 shows 14:25 in green, formatted as HH:mm.
     */
    private void refreshRouteOverlay(boolean animate) {
        if (mapComponent == null || mapFragment == null || mapFragment.getMap() == null) {
            return;
        }
        ArrayList<RoutePoint> locations = RouteLocations.buildPoints(addressModel.getStart(), addressModel.getEnd(),
                addressModel.getTheLastEnd());
        routeLayer = RouteLayerBuilder.create().points(locations).special(isSpecialOrderType).padding(SizeUtil.dpToPx(250.0F));
        routeLayer.setTitle("");
        routeLayer.setDescription("");
        routeLayer.setSubTitle("");
        String arrivedInfo = "";
        if (arrivalMinutes > 0) {
            long timeMillis = System.currentTimeMillis() + arrivalMinutes * 60 * 1000;//毫秒级
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            TimeFormatter.configure(sdf);
            String timeInfo = sdf.format(new Date(timeMillis));
            arrivedInfo = "预计 <font color=\'#00BB2C\'>" + timeInfo + "</font> 到达";
        }
        routeLayer.setTimeTip(arrivedInfo);
        routeLayer.setAnimate(animate);
        routeLayer.padding(SizeUtil.dpToPx(250.0F));
        mapComponent.showRoute(routeLayer);
    }

    /**
     * Forwards the special-order flag to the map component, whose applyOrderType decides the
     * layout; it has no effect before the map has loaded.
     */
    private void setPanelCollapsed(boolean expanded) {
        if (mapComponent != null) {
            mapComponent.applyOrderType(expanded);
        }
    }

    /**
     * Moves the camera with the same 250 dp padding the route layer uses.
     */
    private void setPanelExpanded(boolean expanded) {
        if (mapComponent != null) {
            mapComponent.adjustCamera(expanded, SizeUtil.dpToPx(250.0F));
        }
    }

    /**
     * Called before opening pickers and on destroy, so the map panel does not stay over other
     * pages.
     */
    private void hideBottomPanel() {
        if (mapComponent != null) {
            mapComponent.dismiss();
        }
    }


}
