/*
 * Lets the user confirm a new destination for an existing order: it shows the new receiver, plans
 * a driving route, asks the server for a price estimate and then submits the change. Control runs
 * from onSupportVisible to fetchRouteStrategy, then to dispatchRouteSearch, then to planRoute
 * (preceded by planRouteFromDriver when the order status is 5 and a last driver point is known).
 * From the route callback, an optional server polyline choice leads to requestEstimatePrice and
 * then showEstimatePrice, which enables submit; onSubmitClicked then leads to submitModify. The
 * order comes from the static OrderProcessingFragment.currentOrderDetail and the receivers come
 * from the arguments. Route callbacks fill the shared distance and duration fields that the
 * estimate, fee page and submit requests read. initViews uses views bound in onViewInflated and
 * the order read in readArguments, so both must run before it.
 */
package cn.belvivo.aide.pages.modifyconfirm;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.BottomViewUtil;
import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.ui.ui.views.widget.UXLoadingButton;
import belvivo.sdk.log.LogWriter;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMarkerClickListener;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.adapter.search.listener.CaocaoRouteListener;
import belvivo.sdk.map.adapter.search.model.CaocaoDrivePath;
import belvivo.sdk.map.adapter.search.model.CaocaoDriveRoutePath;
import belvivo.sdk.map.adapter.search.model.CaocaoDriveRouteQuery;
import belvivo.sdk.map.adapter.search.model.CaocaoWalkRoutePath;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import cn.belvivo.aide.BaseFragmentAide;
import cn.belvivo.aide.R;
import cn.belvivo.aide.entity.AddressItemEntity;
import cn.belvivo.aide.entity.EstimateParam;
import cn.belvivo.aide.entity.EstimatePriceEntity;
import cn.belvivo.aide.entity.LatLngAddress;
import cn.belvivo.aide.entity.OrderDetailEntity;
import cn.belvivo.aide.entity.PolyPath;
import cn.belvivo.aide.event.AddressItemEvent;
import cn.belvivo.aide.event.OrderStatusEvent;
import cn.belvivo.aide.event.RefreshOrderEvent;
import cn.belvivo.aide.pages.addaddress.AddAddressFragmentNew;
import cn.belvivo.aide.pages.orderconfirm.OrderConfirmFragment;
import cn.belvivo.aide.pages.orderlist.AideOrderListActivity;
import cn.belvivo.aide.pages.orderprocessing.OrderProcessingFragment;
import cn.belvivo.aide.server.H5UrlFactory;
import cn.belvivo.aide.server.OrderServer;
import cn.belvivo.aide.utils.AddressConverter;
import cn.belvivo.aide.utils.AddressPicker;
import cn.belvivo.aide.utils.AddressUtil;
import cn.belvivo.aide.utils.BalanceHelper;
import cn.belvivo.aide.utils.ListUtil;
import cn.belvivo.aide.utils.LocationUtil;
import cn.belvivo.aide.utils.MoneyFormat;
import cn.belvivo.aide.utils.RoutePlanner;
import cn.belvivo.aide.utils.SearchHelper;
import cn.belvivo.aide.utils.ViewUtil;
import cn.belvivo.common.base.LoginManager;
import cn.belvivo.common.eventbusDTO.LoginRequestEvent;
import cn.belvivo.common.network.ApiCallback;
import cn.belvivo.common.h5.H5Launcher;
import cn.belvivo.common.mvp.BasePresenter;
import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.common.views.PointsLoadingView;
import cn.belvivo.embedment.core.SendDataUtil;
import cn.belvivo.pay.PayConstants;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own map marker listener and as the route listener for planRoute, so that route
 * results arrive in onDriveRouteSearched below.
 */
public class ModifyConfirmFragment extends BaseFragmentAide implements CaocaoOnMarkerClickListener, CaocaoRouteListener {
    private static final String emptyText = "";
    private TextView warningText;
    private Dialog loadingDialog;
    private ConstraintLayout addressLayout;
    private TextView addressText, addressDetailText;
    /**
     * Kilometres, computed as route distance divided by 1000.0, for example 12500 gives 12.5.
     * estimateKm is reset to 0 whenever a route fails, so hasValidEstimate rejects submission. The
     * driver values cover the leg from the driver's last position.
     */
    private double estimateKm, driverEstimateKm;
    /**
     * Raw route durations as returned by the route search, not divided by 60 as they are for the
     * polyline candidates.
     */
    private long estimateTime, driverEstimateDuration;
    private static final int MODE_DEFAULT = 1;
    private CaocaoMapFragment mapFragment;
    private LinearLayout bottomLayout;
    private OrderDetailEntity orderDetail;
    /**
     * The new destinations taken from the arguments. Only the first entry is shown and edited, and
     * an address result replaces the whole list with one entry.
     */
    private ArrayList<AddressItemEntity> receiverList;
    /**
     * Exactly the destination points planRoute last sent to the route search, kept so the callback
     * can check that its result belongs to them.
     */
    private ArrayList<AddressItemEntity> viaAddressList;
    /**
     * routeStrategy is passed straight to RoutePlanner. After fetchRouteStrategy,
     * routeStrategyType is always 1 or 2, and 2 lets several candidate paths go to the server for
     * selection.
     */
    private int routeStrategy, routeStrategyType;
    /**
     * Built from the order's sender fields. It is the route start, the duplicate-info reference
     * and the estimate's start point.
     */
    private AddressItemEntity startAddress;
    private PointsLoadingView loadingView;
    private View gpsView;
    private UXLoadingButton submitButton;
    private LinearLayout cityCloseLayout;
    private LinearLayout mainLayout;
    private TextView predictPriceText;
    private TextView originPriceText;
    private TextView priceUpdatedText;
    private TextView discountText;
    private ImageView priceInfoIcon;
    private ConstraintLayout payChannelsLayout;
    private TextView payChannelText;
    /**
     * Starts as the order's selected pay type and changes only through the pay channel picker. It
     * is sent with every estimate and with the fee page parameters.
     */
    private int payType;
    /**
     * Holds the last non-null estimate returned by the server.
     */
    private EstimatePriceEntity estimatePrice;

    /**
     * Stores the list under the "receiverbean" key, which readArguments reads back.
     */
    public static ModifyConfirmFragment newInstance(ArrayList<AddressItemEntity> addressItemEntities) {
        ModifyConfirmFragment modifyConfirmFragment = new ModifyConfirmFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("receiverbean", addressItemEntities);
        modifyConfirmFragment.setArguments(bundle);
        return modifyConfirmFragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases SearchHelper when the view goes away.
        SearchHelper.release();
    }

    @Override
    protected String getCenterMessage() {
        return "新目的地确认";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SendDataUtil.show("", null);
    }

    /**
     * Delivered only while registered, which is between onSupportVisible and onSupportInvisible.
     * Status 5 for this order replaces the local order and shows a dialog whose dismissal reruns
     * the route search.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OrderStatusEvent orderStatusEvent) {

        // Events for other orders are ignored.
        if (!TextUtils.equals(orderStatusEvent.orderNo, orderDetail.orderNo)) {
            return;
        }

        // The static flag is set while the submit-success dialog is open, so a status change
        // cannot open a second dialog over it.
        if (AddressUtil.isSubmitting) {
            return;
        }

        if (orderStatusEvent.status == 5) {
            // The shared copy is re-read so that dispatchRouteSearch, run when the dialog is
            // dismissed, sees the new status and can route from the driver.
            orderDetail = OrderProcessingFragment.currentOrderDetail;
            showMessageDialog(getString(R.string.aide_dialog_driver_taked));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initViews() {

        ViewUtil.fitBottom(bottomLayout);

        // The marker listener is attached only if the map is already available.
        mapFragment = clearMapFragment();
        if (mapFragment.getMap() != null) {
            mapFragment.getMap().setOnMarkerClickListener(this);
        }
        // Created here because every route search and route callback uses it, so no search may
        // start before initViews.
        viaAddressList = new ArrayList<>();
        // Retry restarts the whole chain from the strategy query, not just the estimate.
        loadingView.setRetryListener(new PointsLoadingView.RetryListener() {
            @Override
            public void reTry() {
                fetchRouteStrategy();
            }
        });

        // Submit stays disabled until an estimate succeeds and showSubmitButton enables it.
        DensityUtil.disable(submitButton);

        startAddress = new AddressItemEntity();
        startAddress.lat = orderDetail.startLat;
        startAddress.lng = orderDetail.startLng;
        startAddress.cityCode = orderDetail.cityCode;
        startAddress.address = orderDetail.senderAddress;
        startAddress.detailAddress = orderDetail.senderDetailAddress;
        // isDelivery is true only for deliveryType 1.
        startAddress.isDelivery = orderDetail.deliveryType == 1;
        startAddress.contactName = orderDetail.senderName;
        startAddress.contactPhone = orderDetail.senderPhone;
        // Requires the order to have at least one destination. The warning text depends on whether
        // the first original destination has deliveryType 1.
        if (orderDetail.destinations.get(0).deliveryType == 1) {
            warningText.setText(R.string.aide_modify_confirm_warning_with_delivery);
        } else {
            warningText.setText(R.string.aide_modify_confirm_warning_without_delivery);
        }
        payType = orderDetail.selectedPayType;
        refreshAddressText();
    }

    /**
     * Shows only the first receiver and does nothing for a null or empty list. The address and
     * detail are joined with no separator, so "A" and "B" give "AB"; the name and phone are joined
     * with one space.
     */
    private void refreshAddressText() {
        if (receiverList == null || receiverList.size() < 1) {
            return;
        }
        AddressItemEntity receiver = receiverList.get(0);
        addressText.setText(receiver.address + receiver.detailAddress);
        addressDetailText.setText(receiver.contactName + " " + receiver.contactPhone);
    }

    @Override
    protected void onViewInflated(View view) {
        // Binds every view that initViews, the click handling and the price display use later.
        submitButton = findView(R.id.aide_modify_confirm_btn_submit);
        warningText = findView(R.id.aide_modify_confirm_tv_warning);
        loadingView = findView(R.id.aide_modify_confirm_line_loadingview);
        gpsView = findView(R.id.aide_modify_confirm_iv_gps);
        mainLayout = findView(R.id.aide_modify_confirm_mainview);
        cityCloseLayout = findView(R.id.aide_modify_confirm_line_city_close);
        predictPriceText = findView(R.id.aide_modify_confirm_tv_price_predict);
        originPriceText = findView(R.id.aide_modify_confirm_tv_price_predict_origin);
        discountText = findView(R.id.aide_modify_confirm_tv_discount_description);
        priceInfoIcon = findView(R.id.aide_modify_confirm_iv_priceinfo);
        bottomLayout = findView(R.id.ll_bottom);
        payChannelsLayout = findView(R.id.aide_modify_confirm_cl_pay_channels);
        payChannelText = findView(R.id.aide_modify_confirm_tv_pay_channels_value);
        addressLayout = findView(R.id.aide_modify_confirm_cl_address);
        addressText = findView(R.id.aide_modify_confirm_tv_address);
        addressDetailText = findView(R.id.aide_modify_confirm_tv_address_detail);
        priceUpdatedText = findView(R.id.aide_modify_confirm_tv_price_updated);

    }

    @Override
    protected View[] getClickableViews() {
        // Clicks on these views reach onClick.
        return new View[]{gpsView, submitButton, priceInfoIcon, payChannelsLayout, addressLayout};
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aide_frg_modify_confirm;
    }

    @Override
    protected void readArguments(Bundle bundle) {
        // The order is not passed in the arguments but read from the shared static. If it is null
        // the fragment pops and receiverList stays null.
        orderDetail = OrderProcessingFragment.currentOrderDetail;
        if (orderDetail == null) {
            pop();
        } else {
            // Unchecked cast of the Serializable stored by newInstance.
            receiverList = (ArrayList<AddressItemEntity>) bundle.get("receiverbean");
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == gpsView) {
            // Redraws the map sheet with userInputLocation false, whereas the other calls pass
            // true.
            showAddressSheet(false);
        } else if (view == submitButton) {
            onSubmitClicked();
        } else if (view == priceInfoIcon) {
            openPriceDetailPage();
        } else if (view == payChannelsLayout) {
            showPayChannelPicker();
        } else if (view == addressLayout) {
            // Opens the address editor on a copy of the list, using its first entry, so
            // receiverList must not be empty. The edited address returns through onFragmentResult
            // under REQUEST_CODE_ADDRESS.
            List<AddressItemEntity> addressList = new ArrayList<>(receiverList);
            startForResult(AddAddressFragmentNew.newModifyInstance(addressList.get(0),
                                                                REQUEST_CODE_ADDRESS, true), REQUEST_CODE_ADDRESS);
        }
    }

    /**
     * Passed to the address editor and matched in onFragmentResult.
     */
    private static final int REQUEST_CODE_ADDRESS = 2;

    /**
     * Offers two channels. Picking either one maps its position through
     * OrderConfirmFragment.getPayTypeCode and re-requests the estimate, and cancelling changes
     * nothing.
     */
    private void showPayChannelPicker() {
        List<String> contentList = new ArrayList<>();
        contentList.add(getContext().getString(R.string.aide_personal_pay));
        contentList.add(getContext().getString(R.string.company_pay));
        BottomViewUtil.showList(getActivity(), getContext().getString(R.string.aide_cancel), contentList, new BottomViewUtil.ItemClickListener() {
            @Override
            public void onItemClicked(int position, String content) {
                switch (position) {
                    case 0:
                        payChannelText.setText(content);
                        break;
                    case 1:
                        payChannelText.setText(content);
                        break;
                }
                // Runs for any position, so the shown price always follows the last channel
                // picked.
                payType = OrderConfirmFragment.getPayTypeCode(position);
                requestEstimatePrice();
            }

            @Override
            public void onFooterClicked() {

            }

            @Override
            public void onCanceled() {

            }
        });

    }

    @Override
    protected BasePresenter initPresenter() {
        // The fragment uses no presenter.
        return null;
    }

    /**
     * Handles the route requested by planRoute. Only code 1000 is accepted, and a result that
     * arrives while the fragment is hidden is dropped without touching the loading view. The query
     * echoed back is compared with the current start and via points, so a result for a different
     * set of points goes to the error state.
     */
    @Override
    public void onDriveRouteSearched(CaocaoDriveRoutePath driveRoutePath, int i) {
        if (i != 1000) {
            onRouteFailed();
            return;
        }

        if (!isSupportVisible()) {
            return;
        }

        CaocaoDriveRouteQuery query = driveRoutePath.getDriveRouteQuery();
        // If the query or its start or via points are missing, the match check is skipped and the
        // result is used as is.
        if (query != null && query.getPassedByPoints() != null && query.getStartPoint() != null) {

            List<CaocaoLatLng> passByPoints = query.getPassedByPoints();
            if (viaAddressList.size() != passByPoints.size()) {
                onRouteFailed();
                return;
            }

            CaocaoLatLng startLatlng = query.getStartPoint();
            if (!LocationUtil.isSameLocation(startAddress, startLatlng)) {
                onRouteFailed();
                return;
            }

            for (int m = 0; m < viaAddressList.size(); m++) {
                if (!LocationUtil.isSameLocation(viaAddressList.get(m), passByPoints.get(m))) {
                    onRouteFailed();
                    return;
                }
            }
        }

        if (routeStrategyType == 2) {
            //后台配置了动态调整路线轨迹
            final List<CaocaoDrivePath> drivePaths = driveRoutePath.getDrivePaths();
            // Zero or one candidate path needs no server choice, so the overall route distance and
            // duration are used directly.
            if (drivePaths == null || drivePaths.size() <= 1) {
                if (ListUtil.size(drivePaths) == 1) {
                }
                estimateKm = driveRoutePath.getDistance() / 1000.0;
                estimateTime = driveRoutePath.getDuration();
                requestEstimatePrice();
            } else {
                // Each candidate becomes a PolyPath holding its index, its distance in km, its
                // traffic light count and its duration divided by 60. For example, 12500 and 1800
                // give 12.5 and 30.0.
                ArrayList<PolyPath> polyPaths = new ArrayList<>();
                for (int m = 0; m < drivePaths.size(); m++) {
                    CaocaoDrivePath drivePath = drivePaths.get(m);
                    PolyPath polyPath = new PolyPath();
                    polyPath.setEstimateDistance(drivePath.getDistance() / 1000.0);
                    polyPath.setPolylineNo(m);
                    polyPath.setTrafficNum(drivePath.getTotalTrafficlights());
                    polyPath.setEstimateTime(drivePath.getDuration() / 60.0);
                    LogWriter.d("ModifyConfirmFragment", String.valueOf(polyPath.getTrafficNum()));
                    LogWriter.d("ModifyConfirmFragment", String.valueOf(polyPath.getPolylineNo()));
                    polyPaths.add(polyPath);
                }
                // The server gets the start point and the last via point as the end, which
                // requires viaAddressList to be non-empty here.
                int receiverSize = viaAddressList.size();
                AddressItemEntity receiver = viaAddressList.get(receiverSize - 1);
                OrderServer.selectPolyline(startAddress.lat, startAddress.lng, receiver.lat, receiver.lng,
                                                    startAddress.cityCode, String.valueOf(PayConstants.BizLine.AIDE.value()),
                                                    JSONObject.toJSONString(polyPaths)).bindLifecycle(this).subscribe(new ApiCallback() {
                    @Override
                    protected void onCCSuccess(Object o) {
                        handleSuccess((String) o);
                    }

                    protected void handleSuccess(String data) {
                        JSONObject jsonObject = JSONObject.parseObject(data);
                        // The server returns the index of the chosen path. An index within range
                        // takes that path's numbers, and anything at or beyond the path count ends
                        // in the error state.
                        int j = jsonObject.getIntValue("polylineNo");
                        if (drivePaths.size() > j) {
                            CaocaoDrivePath path = drivePaths.get(j);
                            estimateKm = path.getDistance() / 1000.0;
                            estimateTime = path.getDuration();
                            requestEstimatePrice();
                        } else {
                            estimateKm = 0;
                            loadingView.showErrorState();
                        }
                    }

                    @Override
                    protected void onFailed(int resultCode, String resultMsg) {
                        super.onFailed(resultCode, resultMsg);
                        // Zeroing the distance keeps hasValidEstimate false after a failed choice.
                        estimateKm = 0;
                        loadingView.showErrorState();
                    }
                });
            }
        } else {
            // For strategy type 1, the single overall route is used.
            estimateKm = driveRoutePath.getDistance() / 1000.0;
            estimateTime = driveRoutePath.getDuration();
            requestEstimatePrice();
        }
    }

    @Override
    public void onWalkRouteSearched(CaocaoWalkRoutePath caocaoWalkRoutePath, int i) {

    }

    /**
     * Amounts arrive in hundredths and are divided by 100.0 before formatting, for example 2550
     * becomes 25.5. Submit is enabled only on this path.
     */
    public void showEstimatePrice(EstimatePriceEntity entity) {
        loadingView.showLoadingState();

        DensityUtil.setText(predictPriceText, String.format(emptyText, entity.realAmount / 100.0));
        showSubmitButton();
        DensityUtil.setText(originPriceText, String.format(emptyText, entity.originRealAmount / 100.0));

        // The discount line is shown only when the server sends non-empty text.
        if (!TextUtils.isEmpty(entity.discountFormat)) {
            DensityUtil.setText(discountText, entity.discountFormat);
            DensityUtil.visible(discountText);
        } else {
            DensityUtil.gone(discountText);
        }

        String symbol = emptyText;
        if (entity.diffRealAmount < 0) {
            symbol = emptyText;
        } else if (entity.diffRealAmount == 0) {
            symbol = emptyText;
        }
        // The sign of the price difference is dropped and only its magnitude is formatted, so -300
        // and 300 display the same amount.
        DensityUtil.setText(priceUpdatedText, symbol + MoneyFormat.format(Math.abs(entity.diffRealAmount)));
    }

    private void showSubmitButton() {
        DensityUtil.enable(submitButton);
    }

    public void hideSubmitButton() {
        DensityUtil.disable(submitButton);
    }

    /**
     * Used for a null estimate and for ordinary estimate failures. It shows the error state, a
     * zero difference and a disabled submit.
     */
    public void resetEstimate() {
        loadingView.showErrorState();

        DensityUtil.setText(priceUpdatedText, MoneyFormat.format(0.0));
        hideSubmitButton();
    }

    /**
     * Sets the strategy before each route search. Type 1 maps to strategy 2, and any other value,
     * for example 0, is normalised to type 2 with strategy 10. A failed query falls back to type 1
     * and strategy 2, so a route search always follows.
     */
    public void fetchRouteStrategy() {
        OrderServer.queryRouteStrategy().bindLifecycle(this).subscribe(new ApiCallback() {
            @Override
            protected void onCCSuccess(Object o) {
                handleSuccess((String) o);
            }

            protected void handleSuccess(String data) {
                JSONObject jsonObject = JSONObject.parseObject(data);
                routeStrategyType = jsonObject.getIntValue("routeStrategyType");
                int strategy;
                if (routeStrategyType == 1) {
                    strategy = 2;
                } else {
                    routeStrategyType = 2;
                    strategy = 10;
                }
                routeStrategy = strategy;
                dispatchRouteSearch();
            }

            @Override
            protected void onFailed(int resultCode, String resultMsg) {
                super.onFailed(resultCode, resultMsg);
                routeStrategyType = 1;
                routeStrategy = 2;
                dispatchRouteSearch();
            }
        });
    }

    /**
     * The status 5 order with a known driver point first gets a driver-to-receivers route, whose
     * callback calls planRoute. Otherwise planRoute runs directly.
     */
    private void dispatchRouteSearch() {
        loadingView.startAnimation();
        DensityUtil.disable(submitButton);
        if (orderDetail.status == 5 && OrderProcessingFragment.lastDriverPoint != null) {
            planRouteFromDriver(OrderProcessingFragment.lastDriverPoint.lat, OrderProcessingFragment.lastDriverPoint.lng);
        } else {
            planRoute();
        }
    }

    /**
     * Rebuilds the via list on every call. For status 5 the original first destination is put
     * ahead of the new receivers, so one new receiver gives start, old destination, new receiver.
     * The result comes back to onDriveRouteSearched, which checks it against this list.
     */
    private void planRoute() {
        viaAddressList.clear();
        if (orderDetail.status == 5) {
            viaAddressList.add(AddressUtil.toAddressItem(orderDetail.destinations.get(0)));
        }
        viaAddressList.addAll(receiverList);
        CaocaoLatLng startPoint = new CaocaoLatLng(startAddress.lat, startAddress.lng);

        ArrayList<CaocaoLatLng> destPoints = new ArrayList<>();
        for (AddressItemEntity entity : viaAddressList) {
            destPoints.add(new CaocaoLatLng(entity.lat, entity.lng));
        }

        RoutePlanner.searchDriveRoute(getActivity(), startPoint, destPoints, routeStrategy, this);
    }

    /**
     * Zeroing the distance blocks submission through hasValidEstimate until a later route
     * succeeds.
     */
    private void onRouteFailed() {
        estimateKm = 0;
        loadingView.showErrorState();
    }

    /**
     * Opens the fee detail page built from the same kind of inputs as the estimate request.
     */
    public void openPriceDetailPage() {
        String h5 = H5UrlFactory.buildFeeDetailUrlFromMap(buildH5Params());
        H5Launcher.open(h5, true);
    }

    /**
     * Every value is a string. endCoordinates uses each receiver's own estimateKm, whereas
     * buildEstimateParam gives every coordinate the fragment-wide estimateKm. customerNo is left
     * out when there is no user.
     */
    public HashMap<String, String> buildH5Params() {
        HashMap<String, String> params = new HashMap<>();
        params.put("estimateKm", estimateKm + "");
        params.put("estimateTime", estimateTime + "");
        params.put("serviceType", "2");
        params.put("cityCode", startAddress.cityCode + "");
        if (LoginManager.getUser() != null) {
            params.put("customerNo", LoginManager.getUser().getId() + "");
        }
        params.put("useTime", orderDetail.useTime + "");
        params.put("orderType", orderDetail.orderType + "");
        params.put("startLng", startAddress.lng + "");
        params.put("startLat", startAddress.lat + "");
        ArrayList<LatLngAddress> list = new ArrayList<>();
        for (int i = 0; i < receiverList.size(); i++) {
            AddressItemEntity data = receiverList.get(i);
            boolean isDelivery = data.isDelivery;

            // The delivery flag becomes 1 or 0 in the coordinate.
            LatLngAddress address = new LatLngAddress(data.lng, data.lat, data.estimateKm, isDelivery ? 1 : 0,data.cityCode);
            list.add(address);
        }
        // DisableCircularReferenceDetect makes fastjson write repeated objects out in full instead
        // of as references.
        params.put("endCoordinates", JSONObject.toJSONString(list, SerializerFeature.DisableCircularReferenceDetect) + "");
        params.put("selectedPayType", payType + "");

        params.put("goodsType", orderDetail.goodsType + "");
        params.put("deliveryType", orderDetail.deliveryType + "");
        params.put("couponNo", orderDetail.couponNo + "");
        return params;
    }

    /**
     * Checks run in order: login, then (except for status 5) a changed destination and a valid
     * estimate, then a duplicate-info confirmation. Status 5 skips both the destination and the
     * estimate checks.
     */
    public void onSubmitClicked() {
        SendDataUtil.click("", null);
        if (!LoginManager.isLogin()) {
            // A user who is not logged in gets a login request event and nothing is submitted.
            postStatusEvent();
        } else if (orderDetail.status != 5 && !isDestinationChanged()) {
            // The dialog for an unchanged destination does not re-estimate on dismissal.
            showMessageThenEstimate(getString(R.string.aide_dialog_address_invalid), false);
        } else if (orderDetail.status != 5 && !hasValidEstimate()) {
            // The dialog for an invalid estimate re-requests the estimate when dismissed.
            showMessageThenEstimate(getString(R.string.aide_dialog_estimatefee_failed), true);
        } else {

            // When the sender and the first receiver repeat the same info, the change is submitted
            // only through the dialog's right button. The other button does nothing here.
            if (startAddress.hasRepetitionInfo(receiverList.get(0))) {

                DialogUtil.show(getActivity(), getString(R.string.aide_sender_receiver_addressinfo_repetition),
                                getActivity().getString(R.string.aide_modify_now),
                                getActivity().getString(R.string.aide_confirm), new DialogUtil.ClickListener() {

                                    @Override
                                    public void onRightClicked() {
                                        submitModify();
                                    }

                                });

            } else {
                submitModify();
            }
        }
    }

    /**
     * Returns false only when there is exactly one receiver at exactly the start's latitude and
     * longitude, compared as doubles. For example, a start at (30.1, 120.2) and one receiver at
     * (30.1, 120.2) give false. An empty list or several receivers count as changed.
     */
    private boolean isDestinationChanged() {
        boolean changed = true;
        if (ListUtil.size(receiverList) == 1) {
            AddressItemEntity newDestination = receiverList.get(0);
            if (startAddress.lat == newDestination.lat
                                && startAddress.lng == newDestination.lng) {
                changed = false;
            }
        }
        return changed;
    }

    /**
     * Both values must be non-zero. A route failure zeroes the distance, and neither value is set
     * before the first route succeeds.
     */
    private boolean hasValidEstimate() {
        return estimateTime != 0 && estimateKm != 0;
    }

    /**
     * Disables submit while the request runs. A null result resets the estimate. Otherwise the
     * per-destination times are copied into the receivers, the sheet is redrawn, and the main
     * layout replaces the city-close layout.
     */
    public void requestEstimatePrice() {

        hideSubmitButton();
        loadingView.startAnimation();
        OrderServer.estimatePrice(buildEstimateParam()).bindLifecycle(this).subscribe(new ApiCallback(false) {
            @Override
            protected void onCCSuccess(Object o) {
                handleEstimateResult((EstimatePriceEntity) o);
            }

            protected void handleEstimateResult(EstimatePriceEntity entity) {
                if (entity == null) {
                    resetEstimate();
                } else {
                    // Times are matched to receivers by position, so receiverList must be at least
                    // as long as endEstimateTimes.
                    for (int i = 0; i < ListUtil.size(entity.endEstimateTimes); i++) {
                        EstimatePriceEntity.EstimateTime estimateTime = entity.endEstimateTimes.get(i);
                        receiverList.get(i).estimateTime = estimateTime.estimateTime;
                        receiverList.get(i).driverEstimateTime = estimateTime.driverEstimateTime;
                        showAddressSheet(true);
                    }
                    DensityUtil.visible(mainLayout , submitButton );
                    DensityUtil.gone(cityCloseLayout );

                    estimatePrice = entity;
                    showEstimatePrice(entity);
                }
            }

            @Override
            protected void onFailed(int resultCode, String resultMsg) {
                // Code 50060 hides the price area and submit and shows the city-close layout
                // instead. It does not reset the estimate or call the base failure handling.
                if (resultCode == 50060) {
                    DensityUtil.gone(mainLayout , submitButton );
                    DensityUtil.visible(cityCloseLayout );
                } else {
                    super.onFailed(resultCode, resultMsg);
                    resetEstimate();
                }
            }

            @Override
            protected void onFinish() {
                super.onFinish();
            }
        });

    }

    /**
     * Submits the order number, the current local status, the route distance and duration, and the
     * receivers as JSON. A loading dialog opens in onStart and closes in onFinish unless
     * keepLoading is set.
     */
    private void submitModify() {
        String addressJson = AddressUtil.toDestinationJson(receiverList);
        OrderServer.modifyDestination(orderDetail.orderNo, orderDetail.status, estimateKm, estimateTime, addressJson).bindLifecycle(this).subscribe(new ApiCallback(true) {
            boolean keepLoading = false;
            @Override
            protected void onCCSuccess(Object o) {
                handleSuccess((String) o);
            }

            @Override
            public void onStart() {
                super.onStart();
                loadingDialog = DialogUtil.makeLoadingDialog(_mActivity);
                loadingDialog.setCanceledOnTouchOutside(false);
                loadingDialog.show();
            }

            protected void handleSuccess(String data) {
                // The static flag is raised before the success dialog so onEvent ignores status
                // events until the user dismisses it. Dismissal clears the flag and returns to
                // OrderProcessingFragment.
                AddressUtil.isSubmitting = true;
                DialogUtil.showSingle(getActivity(), getString(R.string.aide_modify_confirm_succ_title),
                                      getString(R.string.aide_modify_confirm_succ_content),
                                      getString(R.string.aide_dialog_known),
                                      new DialogUtil.SingleClickListener() {
                                          @Override
                                          public void onClicked() {
                                              AddressUtil.isSubmitting = false;
                                              popTo(OrderProcessingFragment.class, false);
                                          }
                                      });
            }

            // Known codes map to a message dialog that reruns the route search, a dialog alone,
            // AddressUtil.handleModifyFailure with different arguments, a toast or the top-up
            // dialog. Other codes use the base failure handling.
            @Override
            protected void onFailed(int resultCode, String resultMsg) {
                if (resultCode == 501015) {
                    showMessageDialog(resultMsg);
                } else if (resultCode == 501016) {
                    showMessageThenEstimate(resultMsg, false);
                } else if (resultCode == 503003) {
                    AddressUtil.handleModifyFailure(2, getActivity(), ModifyConfirmFragment.this,
                                                                     orderDetail.orderNo,
                                                                     6);
                } else if (resultCode == 503004) {
                    AddressUtil.handleModifyFailure(1, getActivity(), ModifyConfirmFragment.this,
                                                                     orderDetail.orderNo,
                                                                     10);
                } else if (resultCode == 503005) {
                    showMessageDialog(resultMsg);
                    // The status is changed after the dialog is shown, but the dialog's click runs
                    // later. The route search it starts therefore sees status 5 and takes the
                    // driver and old-destination branches.
                    orderDetail.status = 5;
                } else if (resultCode == 503006) {
                    SendDataUtil.show("", null);
                    ToastUtil.showMessage(resultMsg);
                } else if (resultCode == 503008) {
                    showMessageThenEstimate(resultMsg, false);
                } else if (resultCode == 503009) {
                    showTopUpDialog(resultMsg);
                } else {
                    super.onFailed(resultCode, resultMsg);
                }
            }

            @Override
            protected void onFinish() {
                if (!keepLoading) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * Dismissal reruns the route search, which leads to a new estimate with the current order
     * status.
     */
    private void showMessageDialog(String msg) {
        DialogUtil.showSingle(getActivity(), msg, getString(R.string.aide_dialog_known), new DialogUtil.SingleClickListener() {

            @Override
            public void onClicked() {
                dispatchRouteSearch();
            }
        });
    }

    /**
     * Re-estimates on dismissal only when doEstimate is true. Otherwise the dialog only informs.
     */
    private void showMessageThenEstimate(String msg, final boolean doEstimate) {
        DialogUtil.showSingle(getActivity(), msg, getString(R.string.aide_dialog_known), new DialogUtil.SingleClickListener() {

            @Override
            public void onClicked() {
                if (doEstimate) {
                    requestEstimatePrice();
                }
            }
        });
    }

    /**
     * The right button opens the balance top-up.
     */
    private void showPriceUpdateDialog() {
        DialogUtil.show(getActivity(),
                        getString(R.string.aide_delivery_fee_price_update_title),
                        getString(R.string.aide_delivery_fee_price_update_content),
                        emptyText,
                        getString(R.string.aide_delivery_dialog_go_chage),
                        new DialogUtil.ClickListener() {

                            @Override
                            public void onRightClicked() {
                                BalanceHelper.openTopUp();
                            }
                        });
    }

    /**
     * The right button opens the order list activity.
     */
    private void showOrderDialog(String msg) {

        DialogUtil.show(_mActivity, msg, emptyText, emptyText, new DialogUtil.ClickListener() {

            @Override
            public void onRightClicked() {
                AideOrderListActivity.launch(ModifyConfirmFragment.this.getActivity());

            }

        });
    }

    /**
     * Only the right, top-up button acts. The left button keeps the default behaviour.
     */
    private void showTopUpDialog(String msg) {

        DialogUtil.show(_mActivity, msg, getString(R.string.not_top_up_now), getString(R.string.go_top_up),
                        new DialogUtil.ClickListener() {

                            @Override
                            public void onRightClicked() {
                                BalanceHelper.openTopUp();
                            }

                            @Override
                            public void onLeftClicked() {
                                super.onLeftClicked();
                            }
                        });
    }

    private void postStatusEvent() {
        EventBus.getDefault().post(new LoginRequestEvent(5));
    }

    /**
     * Every coordinate carries the same fragment-wide estimateKm and driverEstimateKm, not
     * per-receiver values; two receivers with a 12.5 km route both get 12.5. Before any route
     * succeeds, the distance and duration fields are still zero.
     */
    public EstimateParam buildEstimateParam() {
        EstimateParam estimateParam = new EstimateParam();
        estimateParam.cityCode = startAddress.cityCode;
        if (LoginManager.getUser() != null) {
            estimateParam.customerNo = LoginManager.getUser().getId();
        }
        estimateParam.estimateKm = estimateKm;
        estimateParam.serviceType = 2;
        estimateParam.orderType = orderDetail.orderType;
        estimateParam.startLat = startAddress.lat;
        estimateParam.startLng = startAddress.lng;
        ArrayList<LatLngAddress> coordinates = new ArrayList<>();
        for (int i = 0; i < receiverList.size(); i++) {
            AddressItemEntity data = receiverList.get(i);
            boolean isDelivery = data.isDelivery;

            LatLngAddress latLngAddress = new LatLngAddress(data.lng, data.lat, estimateKm, isDelivery ? 1 : 0,data.cityCode);
            latLngAddress.setDriverEstimateKm(driverEstimateKm);
            coordinates.add(latLngAddress);
        }
        estimateParam.endCoordinates = JSONObject.toJSONString(coordinates, SerializerFeature.DisableCircularReferenceDetect);
        estimateParam.estimateTime = estimateTime;
        estimateParam.useTime = orderDetail.useTime;
        estimateParam.selectedPayType = payType;

        estimateParam.goodsType = orderDetail.goodsType;
        estimateParam.deliveryType = orderDetail.deliveryType;
        estimateParam.couponNo = orderDetail.couponNo;
        estimateParam.orderNo = orderDetail.orderNo;
        return estimateParam;
    }

    /**
     * Converts the receivers and shows them on the map with the start address. The current height
     * of bottomLayout is passed, so it depends on that layout having been measured.
     */
    private void showAddressSheet(boolean userInputLocation) {
        ArrayList<AddressItemEntity> list = AddressConverter.convert(receiverList);
        AddressPicker.create(getActivity(), list.size(), 2).show(mapFragment, startAddress.toAddressInfo(),
                                                                                       list, -10, userInputLocation, emptyText,
                                                                                       true, bottomLayout.getHeight());
    }

    /**
     * Asks listeners to refresh the order before leaving and reports the back press as handled.
     */
    @Override
    public boolean onBackPressedSupport() {

        EventBus.getDefault().post(new RefreshOrderEvent());
        pop();

        return true;
    }

    /**
     * Returning true consumes every marker click with no further action.
     */
    @Override
    public boolean onMarkerClick(CaocaoMarker marker) {

        return true;
    }

    /**
     * Handles only OK results from the address editor. The returned entity replaces all receivers,
     * and the route search restarts with the existing strategy. A missing event changes nothing.
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_ADDRESS:
                AddressItemEvent itemEvent = (AddressItemEvent) data.getSerializable("address");
                if (itemEvent != null) {
                    receiverList.clear();
                    receiverList.add(itemEvent.entities);
                    refreshAddressText();
                    dispatchRouteSearch();
                }
                break;
        }
    }

    /**
     * Registration here is paired with the unregister in onSupportInvisible. Each time the
     * fragment becomes visible, the map is cleared, the sheet is redrawn and the whole strategy,
     * route and estimate chain restarts.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        EventBus.getDefault().register(this);
        mapFragment.setMyLocationEnable(false);
        mapFragment.clear(false);
        showAddressSheet(true);
        fetchRouteStrategy();
    }

    /**
     * Routes from the driver's last known position through the receivers only, and stores the
     * result in the driver fields before calling planRoute. Unlike the main callback, a mismatched
     * result returns without changing the loading view.
     */
    private void planRouteFromDriver(double startLat, double startLng) {
        CaocaoLatLng startPoint = new CaocaoLatLng(startLat, startLng);

        ArrayList<CaocaoLatLng> destPoints = new ArrayList<>();
        for (AddressItemEntity entity : receiverList) {
            destPoints.add(new CaocaoLatLng(entity.lat, entity.lng));
        }

        RoutePlanner.searchDriveRoute(getActivity(), startPoint, destPoints, routeStrategy, new CaocaoRouteListener() {
            @Override
            public void onDriveRouteSearched(CaocaoDriveRoutePath driveRoutePath, int i) {

                // Any code other than 1000 fails the whole chain, the same as for the main route.
                if (i != 1000) {
                    onRouteFailed();
                    return;
                }

                if (!isSupportVisible()) {
                    return;
                }

                CaocaoDriveRouteQuery query = driveRoutePath.getDriveRouteQuery();
                if (query != null && query.getPassedByPoints() != null && query.getStartPoint() != null) {

                    List<CaocaoLatLng> passByPoints = query.getPassedByPoints();
                    // The driver route's via points are the receivers themselves, so their count
                    // and positions must match.
                    if (receiverList.size() != passByPoints.size()) {
                        return;
                    }

                    CaocaoLatLng startLatlng = query.getStartPoint();
                    if (!LocationUtil.isSameLatLng(startLat, startLng, startLatlng.lat, startLatlng.lng)) {
                        return;
                    }

                    for (int i1 = 0; i1 < receiverList.size(); i1++) {
                        if (!LocationUtil.isSameLocation(receiverList.get(i1), passByPoints.get(i1))) {
                            return;
                        }
                    }
                }

                // The same strategy handling as the main route, except that the chosen path fills
                // the driver fields and then continues with planRoute.
                if (routeStrategyType == 2) {
                    //后台配置了动态调整路线轨迹
                    final List<CaocaoDrivePath> drivePaths = driveRoutePath.getDrivePaths();
                    if (drivePaths == null || drivePaths.size() <= 1) {
                        driverEstimateKm = driveRoutePath.getDistance() / 1000.0;
                        driverEstimateDuration = driveRoutePath.getDuration();
                        planRoute();
                    } else {
                        ArrayList<PolyPath> polyPaths = new ArrayList<>();
                        for (int i1 = 0; i1 < drivePaths.size(); i1++) {
                            CaocaoDrivePath drivePath = drivePaths.get(i1);
                            PolyPath polyPath = new PolyPath();
                            polyPath.setEstimateDistance(drivePath.getDistance() / 1000.0);
                            polyPath.setPolylineNo(i1);
                            polyPath.setTrafficNum(drivePath.getTotalTrafficlights());
                            polyPath.setEstimateTime(drivePath.getDuration() / 60.0);
                            LogWriter.d("ModifyConfirmFragment", String.valueOf(polyPath.getTrafficNum()));
                            LogWriter.d("ModifyConfirmFragment", String.valueOf(polyPath.getPolylineNo()));
                            polyPaths.add(polyPath);
                        }
                        // The last receiver is the end point sent for the server's path choice.
                        int receiverSize = receiverList.size();
                        AddressItemEntity receiver = receiverList.get(receiverSize - 1);
                        OrderServer.selectPolyline(startLat, startLng, receiver.lat, receiver.lng,
                                                            startAddress.cityCode, String.valueOf(PayConstants.BizLine.AIDE.value()),
                                                            JSONObject.toJSONString(polyPaths)).bindLifecycle(ModifyConfirmFragment.this).subscribe(new ApiCallback() {
                            @Override
                            protected void onCCSuccess(Object o) {
                                handleSuccess((String) o);
                            }

                            protected void handleSuccess(String data) {
                                JSONObject jsonObject = JSONObject.parseObject(data);
                                int j = jsonObject.getIntValue("polylineNo");
                                // An out-of-range index stops the chain with the error state, and
                                // planRoute is not called.
                                if (drivePaths.size() > j) {
                                    CaocaoDrivePath path = drivePaths.get(j);
                                    driverEstimateKm = path.getDistance() / 1000.0;
                                    driverEstimateDuration = path.getDuration();
                                    planRoute();
                                } else {
                                    driverEstimateKm = 0;
                                    loadingView.showErrorState();// 停止loading
                                }
                            }

                            @Override
                            protected void onFailed(int resultCode, String resultMsg) {
                                super.onFailed(resultCode, resultMsg);
                                driverEstimateKm = 0;
                                loadingView.showErrorState();
                            }
                        });
                    }
                } else {
                    driverEstimateKm = driveRoutePath.getDistance() / 1000.0;
                    driverEstimateDuration = driveRoutePath.getDuration();
                    planRoute();
                }
            }

            @Override
            public void onWalkRouteSearched(CaocaoWalkRoutePath caocaoWalkRoutePath, int i) {

            }
        });
    }

    /**
     * Unregistering when hidden keeps onEvent from running for a fragment that is not shown.
     */
    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any OK activity result re-requests the estimate with the current route values, whatever the
     * request code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {

            requestEstimatePrice();
        }
    }

}
