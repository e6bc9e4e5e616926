/*
 * Shows one order while it is in progress, using a map with pickup, route and driver-trail
 * markers, a status title, a cancel action and a four-column grid of action buttons. Each time the
 * fragment becomes visible with nothing pending, loadOrderDetail fetches the order, stores it in
 * orderDetail and the static currentOrderDetail, and calls refreshOrderUi, which picks status text
 * and a map state from the order status. The map states start driver-position polling through
 * pollHandler, and each poll reschedules itself every ten seconds while the fragment is visible
 * and the status still fits. EventBus events push new details, bills and cancellations. When these
 * arrive while the page is hidden they set pending flags, which onSupportVisible consumes.
 */
package cn.belvivo.aide.pages.orderprocessing;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.basis.tool.utils.ImageUtils;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.map.adapter.map.CaocaoMapElementDelegate;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.map.callback.CaocaoImageInfoWindowAdapter;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapLoadedListener;
import belvivo.sdk.map.adapter.map.model.CaocaoBitmapDescriptor;
import belvivo.sdk.map.adapter.map.model.CaocaoLatLngBounds;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.adapter.map.smove.dto.CaocaoMapElement;
import belvivo.sdk.map.base.consts.WholeConfig;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.map.CCMap;
import belvivo.sdk.uximage.UXImageLoader;

import cn.belvivo.aide.BaseFragmentAide;
import cn.belvivo.aide.R;
import cn.belvivo.aide.config.AideConfig;
import cn.belvivo.aide.config.OrderFlagUtil;
import cn.belvivo.aide.entity.AddressItemEntity;
import cn.belvivo.aide.entity.LngLatPoint;
import cn.belvivo.aide.entity.OrderCancelledEntity;
import cn.belvivo.aide.entity.OrderDetailEntity;
import cn.belvivo.aide.entity.PopActivityEntity;
import cn.belvivo.aide.entity.PositionInServiceEntity;
import cn.belvivo.aide.entity.PositionTakingEntity;
import cn.belvivo.aide.entity.RedPacketEntity;
import cn.belvivo.aide.event.OrderStatusEvent;
import cn.belvivo.aide.event.OrderCancelledByServerEvent;
import cn.belvivo.aide.ordercancel.OrderCancelActivity;
import cn.belvivo.aide.pages.addaddress.AddAddressFragmentNew;
import cn.belvivo.aide.pages.evaluate.AideEvaluateFragment;
import cn.belvivo.aide.pages.modifyconfirm.ModifyConfirmFragment;
import cn.belvivo.aide.pages.orderdetail.OrderDetailActivity;
import cn.belvivo.aide.pages.pay.PayFragmentAide2;
import cn.belvivo.aide.server.H5UrlFactory;
import cn.belvivo.aide.server.OrderServer;
import cn.belvivo.aide.socket.entity.OrderBillEntity;
import cn.belvivo.aide.utils.AddressUtil;
import cn.belvivo.aide.utils.BalanceHelper;
import cn.belvivo.aide.utils.ListUtil;
import cn.belvivo.aide.utils.MapUtil;
import cn.belvivo.aide.utils.MarkerUtil;
import cn.belvivo.aide.utils.PageIdUtil;
import cn.belvivo.aide.utils.RedPacketTask;
import cn.belvivo.aide.utils.StatsUtil;
import cn.belvivo.aide.utils.ViewUtil;
import cn.belvivo.aide.widgets.AideDriverInfoView;
import cn.belvivo.aide.widgets.AideRedPackageDialog;
import cn.belvivo.aide.widgets.DestinationPickDialog;
import cn.belvivo.aide.widgets.PopActivityDialog;
import cn.belvivo.common.base.BaseFragment;
import cn.belvivo.common.network.ApiCallback;
import cn.belvivo.common.network.CCCallback;
import cn.belvivo.common.h5.H5Launcher;
import cn.belvivo.common.mvp.BasePresenter;
import cn.belvivo.common.module.cityselect.BaseAdapter;
import cn.belvivo.common.utils.DensityUtil;
import belvivo.sdk.basis.tool.utils.IntentUtil;
import cn.belvivo.embedment.core.SendDataUtil;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订单进行中页面
 */
public class OrderProcessingFragment extends BaseFragmentAide{

    /**
     * Bundle key used by both newInstance, which writes the order number, and readArguments, which
     * reads it back, so the two always agree.
     */
    private static final String ARG_ORDER_KEY = "";
    /**
     * Flag key passed with orderNo to OrderFlagUtil by showActivityPopup, which checks it before
     * showing the popup and marks it afterwards.
     */
    public static final String DEFAULT_KEY = "";
    /**
     * Message codes handled by pollHandler: MSG_POLL_TAKING runs pollTakingPosition(false) and
     * MSG_POLL_SERVICE runs pollServicePosition.
     */
    private static final int MSG_POLL_TAKING = 2;
    private static final int MSG_POLL_SERVICE = 3;
    private static final int PAGE_TYPE_ORDER = 1;
    /**
     * Views looked up in onViewInflated; cancelView and gpsView are returned by getClickableViews,
     * so taps on them reach onClick.
     */
    TextView cancelView;
    AideDriverInfoView driverInfoView;
    View bottomLineView;
    ImageView gpsView;
    /**
     * Created once by addPickupMarker and nulled by clearMapElements and onSupportInvisible, so
     * the next map state draws it again.
     */
    private CaocaoMarker pickupMarker;
    private String orderNo;
    /**
     * Latest driver distance and minutes from polling, cached so createInfoWindowView can fill a
     * freshly inflated info window.
     */
    private double driverDistance;
    private int driverMinutes;
    private CaocaoMapFragment mapFragment;
    /**
     * Text views inside the non-taking driver info window; they stay null until that layout is
     * first inflated, and updateDriverTrail writes into them on every poll.
     */
    private TextView distanceText;
    private TextView timeText;
    /**
     * Marker returned by mapElementDelegate.updateTargetTrail; it is tagged with extra 1 so the
     * info-window adapter inflates the driver window for it.
     */
    private CaocaoMarker trailMarker;
    /**
     * Allocated in onCreate before any view exists, because fitMapToBounds and onDestroy iterate
     * it without a null check; ensureRouteMarkers fills it in the service state.
     */
    private List<CaocaoMarker> routeMarkers;
    /**
     * Created only in the map-loaded callback; clearMapElements and updateDriverTrail dereference
     * it, so they need the map to have loaded first.
     */
    private CaocaoMapElementDelegate mapElementDelegate;
    private boolean isLoaded = false;
    /**
     * Set by event handlers while the page is hidden and no modify-confirm or add-address screen
     * is showing; onSupportVisible acts on the first true flag in the order pay, evaluate, cancel.
     */
    private boolean cancelPending;
    private boolean evaluatePending;
    private boolean payPending;
    private boolean mapLoaded = false;
    /**
     * Static mirror of orderDetail that other classes can read; it is set with every stored detail
     * and nulled in onDestroy.
     */
    public static OrderDetailEntity currentOrderDetail;

    private RecyclerView recyclerView;
    /**
     * The four grid buttons; carItem is the modify-destination button, and refreshOrderUi sets its
     * enabled flag from canModifyDest.
     */
    private ArrayList<OrderButtonItem> bottomItems;
    private OrderBottonAdapter bottomAdapter;
    private OrderButtonItem carItem;
    private AideRedPackageDialog redPacketDialog;
    private RedPacketEntity.ExtInfo redPacketExtInfo;
    private String pendingOrderNo;
    /**
     * Icon built from the car photo by loadCarPhoto; it is applied to trailMarker at once if that
     * exists, otherwise on the next updateDriverTrail.
     */
    private CaocaoBitmapDescriptor carIcon;
    private View markerWindowView;
    /**
     * Latest order detail; it stays null until the first load or OrderDetailEntity event, and most
     * UI, stats and poll methods dereference it.
     */
    private OrderDetailEntity orderDetail;
    /**
     * Same values as MSG_POLL_TAKING and MSG_POLL_SERVICE.
     */
    private static final int REFRESH_TAKING_STATUS = 2;
    private static final int REFRESH_SERVICE_STATUS = 3;
    /**
     * Created in onViewInflated with the no-argument Handler constructor, so it is bound to the
     * creating thread's looper; it carries the delayed poll messages and the car-icon runnable
     * posted by loadCarPhoto.
     */
    @SuppressLint("HandlerLeak")
    private Handler pollHandler ;
    /**
     * currentTime returned by the previous service poll and sent with the next getServicePosition
     * request; it starts at 0.
     */
    private long serverTime;
    private LngLatPoint startPoint;
    private View bottomView;
    /**
     * Static copy of the last coordinate from the latest service poll, cleared in onDestroy.
     */
    public static LngLatPoint lastDriverPoint;

    /**
     * EventBus registration lasts from onCreate to onDestroy, so events also arrive while the page
     * is hidden; this is why the handlers store pending flags instead of navigating.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        routeMarkers = new ArrayList<>();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Shows the popup for activity config 6 at most once per order flag. It is called from
     * loadOrderDetail only when the order has no activityId.
     */
    private void showActivityPopup() {

        if (OrderFlagUtil.isShown(orderNo, DEFAULT_KEY)) {
            return;
        }
        PopActivityEntity.ActivityConfigEntity config =
                AideConfig.popActivity.getActivity(6);
        // The popup is skipped when no config exists or its isDownloaded flag is false.
        if (config == null || !config.isDownloaded) {
            return;
        }
        PopActivityDialog popActivityDialog = new PopActivityDialog(getContext(), config.photo, config.jumpUrl, new PopActivityDialog.Listener() {
            @Override
            public void onSubmit(String url) {

            }

            @Override
            public void onCancel() {

            }
        });
        popActivityDialog.show();
        // The flag is marked after showing, so the reload that follows every return to this page
        // does not show the popup again.
        OrderFlagUtil.markShown(orderNo, DEFAULT_KEY);
    }

    @Override
    protected void onViewInflated(View view) {
        super.onViewInflated(view);
        // Dispatches the delayed poll messages; each poll method checks again that the fragment is
        // added and visible before it sends a request.
        pollHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch(msg.what){
                    case MSG_POLL_TAKING:
                        // Passes false so repeated polls leave the camera alone; only the first
                        // call from a map state passes true to refocus.
                        pollTakingPosition(false);
                        break;
                    case MSG_POLL_SERVICE:
                        pollServicePosition();
                        break;
                    default:
                        break;
                }
            }
        };
        cancelView = findView(R.id.rightMessage);
        driverInfoView = findView(R.id.aide_orderprocessing_driverinfo);
        bottomLineView = findView(R.id.aide_frg_orderprocessing_line_bottomview);
        gpsView = findView(R.id.aide_frg_orderprocessing_iv_gps);

        recyclerView = (RecyclerView) view.findViewById(R.id.aide_recyclerview);
        bottomView = view.findViewById(R.id.rv_bottom);
        // Four columns, so the four buttons added below fill exactly one row.
        GridLayoutManager manager = new GridLayoutManager(_mActivity, 4);
        recyclerView.setLayoutManager(manager);
        bottomItems = new ArrayList<>();
        // Types used by the click switch: 1001 dials the driver, 1002 opens a destination's trip
        // detail, 1003 opens order detail and 1006 modifies the destination. No item with type
        // 1004 or 1005 is added here.
        bottomItems.add(new OrderButtonItem(1001, "", R.mipmap.aide_customer_driver_card_01_icon_call));
        bottomItems.add(new OrderButtonItem(1002, "", R.mipmap.aide_customer_driver_card_01_icon_share));
        bottomItems.add(new OrderButtonItem(1003, "", R.mipmap.aide_customer_driver_card_01_icon_message));
        carItem = new OrderButtonItem(1006, "", R.mipmap.b7_ic_end);
        // Starts disabled; refreshOrderUi overwrites this with orderDetail.canModifyDest once an
        // order is known.
        carItem.enabled = false;
        bottomItems.add(carItem);
        bottomAdapter = new OrderBottonAdapter(_mActivity, bottomItems, R.layout.aide_item_order);
        bottomAdapter.setOnItermClickListener(new BaseAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                if(orderDetail==null){
                    //orderDetail为空不去加载数据，直接返回
                    return;
                }

                // position indexes bottomItems directly, so the adapter must show items in list
                // order.
                OrderButtonItem entity = bottomItems.get(position);
                if(entity!=null){
                    switch (entity.getType()) {

                        case 1003 : // 跳转订单详情页面;
                            StatsUtil.recordOrderDetailClick(orderDetail.status);
                            OrderDetailActivity.launch(_mActivity, orderNo, orderDetail.serviceWay);
                            break;
                        case 1002 : // 目的地
                            StatsUtil.recordShareClick(orderDetail.status);
                            // With no destinations only the share stat is recorded and nothing
                            // opens.
                            if(ListUtil.isEmpty(orderDetail.destinations)){
                                break;
                            }
                            // One destination opens directly. With several, a stat is recorded for
                            // status 3, 4 or 5 and a picker dialog follows; for example, with two
                            // destinations, onPick receives the chosen destinationId and opens
                            // that trip.
                            if (ListUtil.size(orderDetail.destinations) == 1) {
                                AddressUtil.openOrderDetail(_mActivity, orderNo, orderDetail.destinations.get(0).destinationId, orderDetail.status, orderDetail.serviceWay);
                            } else {
                                // Statuses other than 3, 4 and 5 record no stat here but still get
                                // the picker.
                                switch (orderDetail.status) {
                                    case 3:
                                        SendDataUtil.show(
                                                "",
                                                null
                                        );
                                        break;

                                    case 4:
                                        SendDataUtil.show(
                                                "",
                                                null,
                                                StatsUtil.toParams(StatsUtil.orderTypeName(orderDetail.orderType))
                                        );
                                        break;
                                    case 5:
                                        SendDataUtil.show(
                                                "",
                                                null,
                                                StatsUtil.toParams(StatsUtil.orderTypeName(orderDetail.orderType))
                                        );
                                        break;
                                }
                                new DestinationPickDialog(getContext(), orderDetail, new DestinationPickDialog.PickListener() { // 选择目的地后进入订单行程详情
                                    @Override
                                    public void onCancel() {

                                    }

                                    @Override
                                    public void onPick(long destinationId) {
                                        AddressUtil.openOrderDetail(_mActivity, orderNo, destinationId, orderDetail.status, orderDetail.serviceWay);
                                    }
                                }).show();
                            }
                            break;
                        case 1004 :
                            BalanceHelper.refresh();
                            break;
                        case 1001 : // 点击拨打司机电话
                            startActivity(IntentUtil.getDialIntent(orderDetail.driverPhone));
                            break;
                        case 1005 : // 页面跳转 H5
                            H5Launcher.open(H5UrlFactory.getCityUrl(orderDetail.cityCode),true);
                            break;
                        case 1006 :
                            // The click stat is recorded before the branch, so it is sent whether
                            // or not modification is allowed.
                            sendClickStats();
                            if (orderDetail.canModifyDest) {
                                ArrayList<AddressItemEntity> addresses = new ArrayList<>();
                                // Only the first destination is converted and handed to the modify
                                // screen, together with the arguments 2 and false as passed.
                                addresses.add(AddressUtil.toAddressItem(orderDetail.destinations.get(0)));
                                AddAddressFragmentNew addressFragment = AddAddressFragmentNew.newModifyInstance(addresses.get(0),
                                        2, false);
                                start(addressFragment);
                            } else {
                                // When modification is refused, the refusal reason is recorded as
                                // a stat for status 3, 4 or 5 and then shown as a toast.
                                sendUnsupportedReason();
                                ToastUtil.showMessage(orderDetail.unSupportReason);
                            }
                            break;
                        default :
                            break;
                    }
                }
            }
        });
        recyclerView.setAdapter(bottomAdapter);
        // Adds grid divider lines in the aide_order_line color between the buttons.
        recyclerView.addItemDecoration(new GridItemDecoration(1, 1, ContextCompat.getColor(_mActivity, R.color.aide_order_line)));
    }

    /**
     * Records an exposure stat carrying unSupportReason for statuses 3, 4 and 5 only; other
     * statuses record nothing. It needs orderDetail to be non-null, which the click handler
     * ensures.
     */
    private void sendUnsupportedReason() {
        switch (orderDetail.status) {
            case 3:
                SendDataUtil.show(
                        "",
                        null,
                        StatsUtil.toParams(orderDetail.unSupportReason)
                );
                break;

            case 4:
                SendDataUtil.show(
                        "",
                        null,
                        StatsUtil.toParams(orderDetail.unSupportReason)
                );
                break;
            case 5:
                SendDataUtil.show(
                        "",
                        null,
                        StatsUtil.toParams(orderDetail.unSupportReason)
                );
                break;
        }
    }


    /**
     * Records a click stat for statuses 3, 4 and 5 only; it needs a non-null orderDetail.
     */
    private void sendClickStats() {

        switch (orderDetail.status) {
            case 3:
                SendDataUtil.click(
                        "",
                        null
                );
                break;

            case 4:
                SendDataUtil.click(
                        "",
                        null
                );
                break;
            case 5:
                SendDataUtil.click(
                        "",
                        null
                );
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * removeCallbacksAndMessages(null) drops every queued poll message and any car-icon runnable
     * still pending, which ends the ten-second poll chain.
     */
    private void cancelPolling() {
        if (pollHandler != null) {
            pollHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Turns the my-location layer back on, since the service map state turns it off, then stops
     * polling and clears the map. mapFragment must already have been set by initViews.
     */
    @Override
    public void onDestroyView() {
        mapFragment.setMyLocationEnable(true);
        cancelPolling();
        mapFragment.clear(true);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        // The delegate is null when the map never finished loading.
        if (mapElementDelegate != null) {
            mapElementDelegate.clearAllElement();
        }
        if (pickupMarker != null) {
            pickupMarker.remove();
        }
        if (trailMarker != null) {
            trailMarker.remove();
        }
        for (CaocaoMarker marker : routeMarkers) {
            if (marker != null) {
                marker.remove();
            }
        }
        routeMarkers.clear();
        // The static order and driver-point fields are reset so they no longer describe this order
        // once the fragment is destroyed.
        currentOrderDetail = null;
        lastDriverPoint = null;
    }

    @Override
    protected String getCenterMessage() {
        return null;
    }

    /**
     * Stores orderNo in the arguments bundle; readArguments restores it with the same key, and
     * isCurrentOrder needs it to be non-null.
     */
    public static OrderProcessingFragment newInstance(String orderNo) {
        OrderProcessingFragment fragment = new OrderProcessingFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_ORDER_KEY, orderNo);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Handles a pushed order detail. Status 7 routes to evaluation: it replaces this page when
     * visible, navigates with code 7 when a modify or address screen is on top, and otherwise sets
     * evaluatePending. It returns without storing the detail.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OrderDetailEntity entity) {
        // The order number is concatenated into a string so it compares as text with this
        // fragment's orderNo; events for other orders are ignored.
        if (!isCurrentOrder("" + entity.orderNo)) return;

        if (entity.status == 7) {
            if(isSupportVisible()){
                startWithPop(AideEvaluateFragment.newInstance(entity.orderNo));
            } else {
                if(isModifyOrAddressShowing()){
                    AddressUtil.navigateTo(2, getActivity(), this, orderNo, 7);
                } else {
                    evaluatePending = true;
                }
            }
            return;
        }
        orderDetail = entity;
        currentOrderDetail = orderDetail;
        // Status 3 wipes every map element first, and the refresh below redraws the pickup marker
        // because clearMapElements nulled it.
        if (entity.status == 3) {
            clearMapElements();
        }
        // When hidden, the detail is stored but not drawn; only status 5 with a modify or address
        // screen on top is relayed as an OrderStatusEvent. The stored state is redrawn by the
        // reload in onSupportVisible.
        if (isSupportVisible()) {
            refreshOrderUi();
        } else {
            if (entity.status == 5) {
                if(isModifyOrAddressShowing()){
                    EventBus.getDefault().post(new OrderStatusEvent(entity.status, entity.orderNo));
                }
            }
        }
    }

    private boolean isCurrentOrder(String orderNo) {
        return this.orderNo.equals(orderNo);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OrderCancelledEntity entity) {
        if (!isCurrentOrder("" + entity.orderNo)) return;
        // Only sets the flag, even when the page is visible; onSupportVisible pops the page the
        // next time it becomes visible.
        cancelPending = true;
    }

    /**
     * A bill for this order opens the pay page: directly when visible, through navigateTo with
     * code 6 when a modify or address screen is on top, and otherwise through payPending.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OrderBillEntity entity) {
        if (!isCurrentOrder("" + entity.orderNo)) return;

        if (isSupportVisible()) {
            startWithPop(PayFragmentAide2.newInstance("" + entity.orderNo));
        } else {
            if (isModifyOrAddressShowing()) {
                AddressUtil.navigateTo(2, getActivity(), this, orderNo, 6);
            } else {
                payPending = true;
            }
        }
    }

    /**
     * Scans the fragments of this fragment's manager and matches exact class names, so subclasses
     * of the two screens do not count.
     */
    private boolean isModifyOrAddressShowing() {
        for (Fragment fragment : getFragmentManager().getFragments()) {
            if (TextUtils.equals(fragment.getClass().getName(), ModifyConfirmFragment.class.getName())) {
                return true;
            }
            if (TextUtils.equals(fragment.getClass().getName(), AddAddressFragmentNew.class.getName())) {
                return true;
            }
        }
        return false;
    }



    /**
     * A server-side cancellation pops the page when visible, navigates with type 1 and code 10
     * when a modify or address screen is on top, and otherwise sets cancelPending.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OrderCancelledByServerEvent event) {
        if (!isCurrentOrder(event.orderNo)) return;

        if (isSupportVisible()) {
            pop();
        } else {
            if (isModifyOrAddressShowing()) {
                AddressUtil.navigateTo(1, getActivity(), this, orderNo, 10);
            } else {
                cancelPending = true;
            }
        }
    }

    /**
     * Clears the whole map and the delegate's elements, then only nulls the marker references, so
     * addPickupMarker and updateDriverTrail create fresh markers afterwards. mapElementDelegate
     * must be non-null.
     */
    public void clearMapElements() {
        mapFragment.clear(true);
        mapElementDelegate.clearTargetElement();
        mapElementDelegate.clearAllElement();
        pickupMarker = null;
        trailMarker = null;
        routeMarkers.clear();
    }

    /**
     * Requires a non-null orderDetail. Texts are reset and info windows hidden first, then the
     * modify button, driver card, status text and map are updated in that order.
     */
    public void refreshOrderUi() {
        resetStatusAndWindows();
        carItem.enabled = orderDetail.canModifyDest;
        bottomAdapter.notifyDataSetChanged();
        driverInfoView.setDriverInfos(orderDetail);
        updateStatusViews();
        updateMapForStatus();
    }

    /**
     * Maps the status to the title: 2 and 3 give going, 4 gives taking, 5 and 11 give paid, and
     * any other value falls back to going. For example, status 11 shows the paid title and blanks
     * the cancel text.
     */
    private void updateStatusViews() {
        switch (orderDetail.status) {
            case 2:
            case 3:
                showGoingStatus();
                break;

            case 4:
                showTakingStatus();
                break;
            case 5:
            case 11:
                showPaidStatus();

                break;

            default:
                showGoingStatus();
                break;
        }
    }



    /**
     * Picks between two going titles by serviceWay, where 1 uses the first string. It hides the
     * bottom line and the back button.
     */
    public void showGoingStatus() {
        if(orderDetail != null){
            if(orderDetail.serviceWay == 1){
                DensityUtil.setTextRes(this.centerMessageView, R.string.order_status_going);
            }else{
                DensityUtil.setTextRes(this.centerMessageView, R.string.order_status_going2);
            }

        }
        DensityUtil.setTextRes(this.cancelView, R.string.cancel_car_usage);
        DensityUtil.hideViews(new View[]{this.bottomLineView, backButton});
    }

    public void showTakingStatus() {
        DensityUtil.setTextRes(this.centerMessageView, R.string.order_status_taking);
        DensityUtil.setTextRes(this.cancelView, R.string.cancel_car_usage);
        DensityUtil.hideViews(new View[]{this.bottomLineView, backButton});
    }

    /**
     * Clears the cancel text, because cancel is not offered in this state.
     */
    public void showPaidStatus() {
        DensityUtil.setTextRes(this.centerMessageView, R.string.order_status_paid);
        DensityUtil.setTextRes(cancelView, R.string.no_value);
        DensityUtil.hideViews(new View[]{this.bottomLineView, backButton});
    }

    private void resetStatusAndWindows() {
        DensityUtil.setTextRes(this.centerMessageView, R.string.no_value);
        DensityUtil.setTextRes(this.cancelView, R.string.no_value);
        if (pickupMarker != null) {
            pickupMarker.hideInfoWindow();
        }
        if (trailMarker != null) {
            trailMarker.hideInfoWindow();
        }
    }
    /**
     * mapFragment comes from the base class's clearMapFragment. The load callback marks the map as
     * loaded, installs the info-window adapter and creates mapElementDelegate, and code that uses
     * the delegate depends on this having run.
     */
    @Override
    protected void initViews() {
        ViewUtil.adjustTopMargin(bottomView);
        mapFragment = clearMapFragment();
        mapFragment.addOnMapLoadedListener(new CaocaoOnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                mapLoaded = true;
                bindInfoWindowAdapter();
                mapElementDelegate = MarkerUtil.createDelegate(mapFragment);
            }
        });
    }

    /**
     * Statuses 2 and 3 show the waiting map and 4 shows the taking map; 5, 11 and any other status
     * show the service map. The default case here differs from the going title used by
     * updateStatusViews.
     */
    public void updateMapForStatus() {
        switch (orderDetail.status) {
            case 2:
            case 3:
                showWaitingMapState();
                break;

            case 4:
                showTakingMapState();
                break;
            case 5:
            case 11:
                showServiceMapState();


                break;

            default:
                showServiceMapState();
                break;
        }
    }
    /**
     * With no detail it loads one instead. Otherwise it records a stat, draws the pickup marker,
     * enables my-location, focuses the camera, enables gestures, reopens the trail info window if
     * present and starts taking polls with refocusing.
     */
    private void showTakingMapState() {
        if (orderDetail == null) {
            loadOrderDetail();
        } else {
            SendDataUtil.click("",
                    "",
                    PageIdUtil.getPageId());

            addPickupMarker();
            mapFragment.setMyLocationEnable(true);
            focusMapOnDriver();
            enableMapGestures();
            if (trailMarker != null) {
                trailMarker.showInfoWindow();
            }
            pollTakingPosition(true);
        }
    }

    /**
     * Does nothing without a pickup marker. With only the pickup marker it zooms to it at level
     * 15; if a trail marker or any route marker exists, it fits all of them instead.
     */
    public void focusMapOnDriver() {
        if (this.pickupMarker == null) {
            return;
        } else if (this.routeMarkers == null || this.routeMarkers.size() == 0) {
            if (this.trailMarker == null) {
                mapFragment.getMap().animateCamera(MapUtil.getCameraFactory().newLatLngZoom(pickupMarker.getPosition(), 15.0F));
            } else {
                fitMapToBounds();
            }
        } else {
            fitMapToBounds();
        }
    }

    /**
     * Turns my-location off, ensures the pickup and route markers exist, fits them on screen and
     * starts the service poll chain, which then reschedules itself.
     */
    private void showServiceMapState() {
        if (orderDetail == null) {
            loadOrderDetail();
        } else {
            SendDataUtil.click("",
                    "",
                    PageIdUtil.getPageId());

            mapFragment.setMyLocationEnable(false);
            addPickupMarker();
            ensureRouteMarkers();
            fitMapToBounds();
            enableMapGestures();
            pollServicePosition();
        }

    }

    /**
     * Stops the chain when the fragment is detached or hidden. A success stores the server time
     * for the next request, copies the last coordinate into lastDriverPoint and redraws the trail.
     * onFinish reschedules only while the status is 5 or 11; for example, a pushed status 4 ends
     * this chain.
     */
    private void pollServicePosition() {
        if (!isAdded() || !isSupportVisible()) return;
        OrderServer
                .getServicePosition(orderNo, serverTime)
                .bindLifecycle(this)
                .execute(new ApiCallback<PositionInServiceEntity>() {
            @Override
            protected void onCCSuccess(PositionInServiceEntity entity) {
                onServicePosition(entity);
            }

            protected void onServicePosition(PositionInServiceEntity entity) {
                serverTime = entity.currentTime;
                if(!ListUtil.isEmpty(entity.coordinates)){
                    lastDriverPoint = entity.coordinates.get(entity.coordinates.size() - 1);
                }

                // The trail uses every coordinate in order, while the target element built by
                // toServiceElement uses the first coordinate.
                updateDriverTrail(entity.distance, entity.minute, toMapElements(entity.coordinates), toServiceElement(entity));
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                if (isAdded() &&
                        isPaidStatus(orderDetail)) {
                    scheduleNextPoll(MSG_POLL_SERVICE);
                }
            }
        });
    }

    /**
     * Queues the next poll 10 * 1000 = 10000 ms ahead, only while visible; pollHandler then calls
     * the poll method for that code.
     */
    private void scheduleNextPoll(int poll) {
        if (pollHandler != null && isSupportVisible()) {
            pollHandler.sendEmptyMessageDelayed(poll, 10 * 1000);
        }
    }

    /**
     * True only for status 5 or 11, and false for a null detail.
     */
    private boolean isPaidStatus(OrderDetailEntity orderDetail) {
        return orderDetail != null &&
                (orderDetail.status == 5 ||
                orderDetail.status == 11);
    }

    /**
     * Converts each point to a map element with no id, keeping list order; the constructor takes
     * latitude first, unlike LngLatPoint's constructor used in addPickupMarker.
     */
    private List<CaocaoMapElement> toMapElements(ArrayList<LngLatPoint> coordinates) {
        List<CaocaoMapElement> elements = new ArrayList<>();
        for (LngLatPoint point : coordinates) {
            elements.add(new CaocaoMapElement(null, point.lat, point.lng));
        }
        return elements;
    }

    /**
     * Uses the driver number as the element id; the entity's coordinate must be non-null.
     */
    private CaocaoMapElement toTakingElement(PositionTakingEntity entity) {
        return new CaocaoMapElement("" + orderDetail.driverNo, entity.coordinate.lat, entity.coordinate.lng);
    }

    /**
     * Returns null for an empty list, and otherwise the first coordinate tagged with the driver
     * number.
     */
    private CaocaoMapElement toServiceElement(PositionInServiceEntity entity) {
        if (ListUtil.isEmpty(entity.coordinates)) {
            return null;
        }
        return new CaocaoMapElement("" + orderDetail.driverNo, entity.coordinates.get(0).lat, entity.coordinates.get(0).lng);
    }

    /**
     * Same steps as the taking state, except that the trail info window is not reopened.
     */
    private void showWaitingMapState() {
        if (orderDetail == null) {
            loadOrderDetail();
            return;
        }
        SendDataUtil.click("",
                "",
                PageIdUtil.getPageId());
        mapFragment.setMyLocationEnable(true);
        addPickupMarker();
            focusMapOnDriver();
            enableMapGestures();
            pollTakingPosition(true);
    }

    /**
     * Reads orderDetail.driverNo, so a detail must already be stored. focusDriver is true only for
     * the call made when the map state is entered. onFinish reschedules while the status is
     * between 2 and 4.
     */
    private void pollTakingPosition(final boolean focusDriver) {
        if (!isAdded() || !isSupportVisible()) return;
        OrderServer
                .getTakingPosition(orderNo, "" + orderDetail.driverNo)
                .bindLifecycle(this)
                .execute(new ApiCallback<PositionTakingEntity>() {
            @Override
            protected void onCCSuccess(PositionTakingEntity entity) {
                onTakingPosition(entity);
            }

            protected void onTakingPosition(PositionTakingEntity position) {
                if (focusDriver) {
                    focusMapOnDriver();
                }
                CaocaoMapElement element = toTakingElement(position);
                ArrayList<CaocaoMapElement> elements = new ArrayList<>();
                elements.add(element);
                updateDriverTrail(position.distance, position.minute, elements, element);
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                if (isAdded() &&
                        isTakingStatus(orderDetail)) {
                    scheduleNextPoll(MSG_POLL_TAKING);
                }
            }
        });
    }

    /**
     * Inclusive range: status 3 polls again, while 5 does not.
     */
    private boolean isTakingStatus(OrderDetailEntity orderDetail) {
        return orderDetail != null &&
                (      orderDetail.status >= 2 &&
                        orderDetail.status <= 4);
    }

    /**
     * Builds route markers only when the list is empty, so repeated service refreshes do not
     * duplicate them; after onSupportInvisible empties the list they are built again.
     */
    private void ensureRouteMarkers() {
        if (routeMarkers == null || routeMarkers.size() <= 0) {
            routeMarkers = MarkerUtil.createRouteMarkers(orderDetail, mapFragment);
        }
    }

    /**
     * Collects the trail, pickup and all route marker positions into one bounds. The camera fit
     * uses 80dp padding on three sides and bottomLineView's measured height for the fourth, so the
     * bounds stay clear of the bottom card.
     */
    private void fitMapToBounds() {
        final CaocaoLatLngBounds.Builder builder = MapUtil.newBoundsBuilder();
        if (trailMarker != null) {
            builder.include(trailMarker.getPosition());
        }

        if (pickupMarker != null) {
            builder.include(pickupMarker.getPosition());
        }

        for (CaocaoMarker routeMarker : routeMarkers) {
            builder.include(routeMarker.getPosition());
        }

        mapFragment.getMap().animateCamera(MapUtil.getCameraFactory().newLatLngBoundsRect(builder.build(), DensityUtil.dpToPx(80f), DensityUtil.dpToPx(80f), DensityUtil.dpToPx(80f), bottomLineView.getMeasuredHeight()));
    }

    /**
     * Turns off scrolling and keeps zoom centred on the screen; enableMapGestures reverses these
     * settings and also enables zoom gestures.
     */
    private void disableMapGestures() {
        mapFragment.getMap().getUiSettings().setScrollGesturesEnabled(false);
        mapFragment.getMap().getUiSettings().setZoomInByScreenCenter(true);
        mapFragment.getMap().getUiSettings().setGestureScaleByMapCenter(true);
    }

    private void enableMapGestures() {
        mapFragment.getMap().getUiSettings().setScrollGesturesEnabled(true);
        mapFragment.getMap().getUiSettings().setGestureScaleByMapCenter(false);
        mapFragment.getMap().getUiSettings().setZoomGesturesEnabled(true);
        mapFragment.getMap().getUiSettings().setZoomInByScreenCenter(false);
    }

    /**
     * Chooses an info window from each marker's Integer extra: type 1, the trail marker, gets the
     * driver window; any other type gets null. The cast unboxes the extra, so every marker that
     * shows a window must carry one.
     */
    private void bindInfoWindowAdapter() {
        mapFragment.getMap().setInfoWindowAdapter(new CaocaoImageInfoWindowAdapter() {
            @Override
            public long getInfoWindowUpdateTime() {
                return 0;
            }

            @Override
            public View getInfoWindow(CaocaoMarker marker) {
                int type = (Integer) marker.getExtra("");
                View markerWindow = null;
                switch (type) {
                    case 1 : // 司机轨迹标记
                        markerWindow = createInfoWindowView();
                        break;
                    default :
                        break;
                }
                return markerWindow;
            }

            @Override
            public View getInfoContents(CaocaoMarker marker) {
                return null;
            }
        });
    }

    /**
     * Status 4 inflates the taking layout, which has no distance or time fields, so distanceText
     * and timeText keep their earlier references. Other statuses inflate the driver layout and
     * fill it from the cached values; for example, a poll that reported 6 minutes shows "6".
     */
    private View createInfoWindowView() {
        View markerWindow;
        markerWindowView = null;
        switch (orderDetail.status) {
            case 4 :
                markerWindowView = LayoutInflater.from(_mActivity).inflate(R.layout.marker_window_driver_taking, null, false);
                markerWindow = markerWindowView;
                break;
             default :
                 markerWindowView = LayoutInflater.from(_mActivity).inflate(R.layout.marker_window_driver, null, false);
                 distanceText = (TextView) DensityUtil.findViewById(markerWindowView, R.id.aide_tv_markerwindow_driver_distanceleft);
                 timeText = (TextView) DensityUtil.findViewById(markerWindowView, R.id.aide_tv_markerwindow_driver_timeleft);
                 DensityUtil.setText(timeText, "" + driverMinutes);
                 DensityUtil.setText(distanceText, String.format("", driverDistance));
                 markerWindow = markerWindowView;
                 break;
        }
        return markerWindow;
    }

    @Override
    protected View[] getClickableViews() {
        return new View[]{cancelView, gpsView};
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aide_frg_orderprocessing;
    }

    /**
     * Reads the order number stored by newInstance.
     */
    @Override
    protected void readArguments(Bundle arguments) {
        orderNo = arguments.getString(ARG_ORDER_KEY);
    }
    /**
     * Fetches the order, then stores it and refreshes the UI. A status outside 3, 4, 5 and 11
     * first starts the page for that status, or pops when there is none, yet storing and
     * refreshing still run. A failed request pops the page.
     */
    private void loadOrderDetail() {
        OrderServer.getOrderDetail(orderNo).bindLifecycle(this).execute(new CCCallback<OrderDetailEntity>(_mActivity, true) {
            @Override
            protected void onCCSuccess(OrderDetailEntity orderDetailEntity) {
                onOrderDetail(orderDetailEntity);
            }

            protected void onOrderDetail(OrderDetailEntity orderDetail) {
                if (orderDetail != null) {
                    if (orderDetail.status != 3 &&
                            orderDetail.status != 4 &&
                            orderDetail.status != 5 &&
                            orderDetail.status != 11) {
                        BaseFragment nextFragment = AddressUtil.createFragment(orderDetail.orderNo, orderDetail.status);
                        if (nextFragment != null) {
                            startWithPop(nextFragment);
                        } else {
                            pop();
                        }
                    }
                    OrderProcessingFragment.this.orderDetail = orderDetail;
                    currentOrderDetail = OrderProcessingFragment.this.orderDetail;
                    refreshOrderUi();
                    // The car photo is loaded only when a URL exists; the trail marker picks up
                    // the resulting icon.
                    if(!TextUtils.isEmpty(OrderProcessingFragment.this.orderDetail.carPhotoUrl)){
                        loadCarPhoto();
                    }
                    // Orders with an activityId start a RedPacketTask unless flag 1 is already set
                    // for this order; orders without one try the activity popup instead.
                    if (!TextUtils.isEmpty(OrderProcessingFragment.this.orderDetail.activityId) && !OrderProcessingFragment.this.orderDetail.activityId.equals("")) {
                        boolean isLegOrder = OrderFlagUtil.isFlagged(OrderProcessingFragment.this.orderDetail.orderNo, 1);
                        if (!isLegOrder) {
                            RedPacketTask task = new RedPacketTask(OrderProcessingFragment.this, OrderProcessingFragment.this.orderDetail, 1);
                            task.start();
                        }
                    } else {
                        showActivityPopup();
                    }
                }
            }

            @Override
            protected void onFailed(int code, String msg) {
                super.onFailed(code, msg);
                pop();
            }
        });
    }
    /**
     * Photos at least as wide as the icon width in pixels are compressed to PNG bytes, decoded
     * with a sample size computed against the icon size, scaled to the icon width, and applied
     * through pollHandler. Narrower photos are used as they are. For example, a 480px-wide photo
     * against a 120px icon takes the scaling path.
     */
    private void loadCarPhoto() {
        UXImageLoader.load(getContext(), UXImageLoader.buildUrl(orderDetail.carPhotoUrl), new UXImageLoader.ImageLoadListener() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                //获取到图片的宽高
                if(bitmap.getWidth() >= SizeUtil.dpToPx(WholeConfig.getIconWidth(),getContext())){
                    try {
                        //设置参数
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // Copies the real dimensions into options, so calculateInSampleSize can
                        // read them without a separate bounds-only decode.
                        options.outHeight = bitmap.getHeight();
                        options.outWidth = bitmap.getWidth();
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);

                        int imageWidth = SizeUtil.dpToPx(WholeConfig.getIconWidth(),getContext());
                        int imageHeight = SizeUtil.dpToPx(WholeConfig.getIconHeight(),getContext());
                        //调用图片压缩的工具方法，传入宽高计算采样率

                        int inSampleSize = ImageUtils.calculateInSampleSize(options, imageWidth, imageHeight);
                        options = new BitmapFactory.Options();
                        options.inSampleSize = inSampleSize;
                        options.inJustDecodeBounds = false;
                        Bitmap bitmap1 = BitmapFactory.decodeByteArray(baos.toByteArray(), 0, baos.toByteArray().length, options);
                        final Bitmap scaledBitmap = ImageUtils.decodeSampledBitmapFromBitmap(bitmap1,SizeUtil.dpToPx(WholeConfig.getIconWidth(),getContext()));
                        // Posted through pollHandler, so cancelPolling also drops this icon update
                        // if it has not run yet.
                        pollHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                carIcon = CCMap.getInstance().createBitmapDescriptorFactoryOption().fromBitmap(scaledBitmap);
                                if (trailMarker != null) {
                                    trailMarker.setIcon(carIcon);
                                }
                            }
                        });
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }else{
                    carIcon = CCMap.getInstance().createBitmapDescriptorFactoryOption().fromBitmap(bitmap);
                    if (trailMarker != null) {
                        trailMarker.setIcon(carIcon);
                    }
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onError(String error) {

            }

            @Override
            public void onProgress(int progress) {

            }
        });

    }
    /**
     * The cancel text starts cancellation, and the GPS button refocuses the camera on the pickup
     * and driver.
     */
    @Override
    public void onClick(View view) {
        if (view == this.cancelView) {
            cancelOrder();
        } else if (view == this.gpsView) {
            focusMapOnDriver();
        }
    }

    /**
     * Records the cancel click by status, so orderDetail must already be loaded, and then opens
     * the cancel screen for this order.
     */
    private void cancelOrder() {
        StatsUtil.recordCancelClick(orderDetail.status);
        OrderCancelActivity.start(_mActivity, orderNo);
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    /**
     * Records a back stat only when a detail is loaded, pops, and returns true so the back press
     * counts as handled.
     */
    @Override
    public boolean onBackPressedSupport() {
        if(orderDetail != null){
            StatsUtil.recordBackClick(orderDetail.status);
        }
        pop();
        return true;
    }
    /**
     * Idempotent while the marker exists. The start point is built as longitude, then latitude
     * from the detail. The marker gets extra 2 so the info-window adapter returns no window for
     * it.
     */
    private void addPickupMarker() {
        if (pickupMarker != null) {
            return;
        }

        if (orderDetail != null) {
            startPoint = new LngLatPoint(orderDetail.startLng, orderDetail.startLat);
        }
        if (startPoint == null) {
            return;
        }

        pickupMarker = MarkerUtil.createPickupMarker(orderDetail, mapFragment);
        if(pickupMarker != null) {
            pickupMarker.putExtra("", 2);
        }
    }
    /**
     * Ignores empty point lists. Otherwise it caches distance and minutes, writes them into the
     * open window's text views, lets the delegate redraw the trail marker, reapplies the car icon,
     * and tags and shows the marker's info window.
     */
    public void updateDriverTrail(double driverDistance, int driverMinutes, List<CaocaoMapElement> trailPoints, CaocaoMapElement targetElement) {
        if (trailPoints == null || trailPoints.size() == 0) return;
        this.driverDistance = driverDistance;
        this.driverMinutes = driverMinutes;
        DensityUtil.setText(timeText, "" + this.driverMinutes);
        DensityUtil.setText(distanceText, String.format("", this.driverDistance));
        this.trailMarker = mapElementDelegate.updateTargetTrail(trailPoints, false);
        if(carIcon != null){
            trailMarker.setIcon(carIcon);
        }
        trailMarker.putExtra("", 1);
        trailMarker.showInfoWindow();
    }

    /**
     * Clears AddressUtil's navigation lock, then handles pending work in priority order: pay,
     * evaluate, cancel. With nothing pending it reloads the order, which redraws the map and
     * restarts polling.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        AddressUtil.navigationLocked = false;
        if (payPending) {
            startWithPop(PayFragmentAide2.newInstance("" + orderNo));
        } else if (evaluatePending) {
            startWithPop(AideEvaluateFragment.newInstance(orderNo));
        } else if (cancelPending) {
            pop();
        } else {
            loadOrderDetail();
        }


    }
    /**
     * Removes the trail and pickup markers and empties the route list, so the next visible refresh
     * rebuilds them; polling stops by itself because both poll methods and scheduleNextPoll check
     * visibility.
     */
    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        if (trailMarker != null) {
            trailMarker.remove();
            trailMarker = null;
        }
        if (pickupMarker != null) {
            pickupMarker.remove();
            pickupMarker = null;
        }
        if (routeMarkers != null) {
            routeMarkers.clear();
        }
    }

    /**
     * Returns null for an empty or missing list, and otherwise the latitude and longitude of the
     * last element.
     */
    private CaocaoLatLng lastLatLng(List<CaocaoMapElement> elements) {
        if (ListUtil.isEmpty(elements)) {
            return null;
        }
        return new CaocaoLatLng(elements.get(elements.size() - 1).getLat(), elements.get(elements.size() - 1).getLng());
    }


}
