/*
 * Drives the rider's screen for one taxi order, from waiting for pickup to the end of the trip, on
 * a map fragment shared through the hosting activity. The order comes in the arguments or is
 * loaded by the presenter, and updateOrderStatus maps its orderStatus to markers, title text, a
 * camera mode and whether a 10-second driver-location poll runs. Socket broadcasts and presenter
 * callbacks change the status later. Each polled driver position triggers a route search, and its
 * time and distance appear in the car marker's info window. Statuses 5 and 7 hand the order to the
 * pay or evaluation fragment, while cancel, close or back pops the fragment or finishes the
 * activity.
 */
package cn.belvivo.taxi.module.travel;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.basis.tool.utils.IntentUtil;
import belvivo.sdk.basis.tool.utils.NullUtil;
import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.map.adapter.CaocaoMapAdapter;
import belvivo.sdk.map.adapter.map.callback.CaocaoInfoWindowAdapter;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnCameraChangeListener;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapLoadedListener;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMarkerClickListener;
import belvivo.sdk.map.adapter.map.model.CaocaoCameraPosition;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.adapter.map.model.CaocaoMarkerOptions;
import belvivo.sdk.map.adapter.map.smove.dto.CaocaoMapElement;
import belvivo.sdk.map.adapter.search.listener.CaocaoRouteListener;
import belvivo.sdk.map.adapter.search.model.CaocaoDriveRoutePath;
import belvivo.sdk.map.adapter.search.model.CaocaoWalkRoutePath;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.map.CCMap;
import belvivo.sdk.netty.bean.Msg;

import cn.belvivo.common.base.AppConfig;
import cn.belvivo.common.base.BaseFragment;
import cn.belvivo.common.event2.BindSuccessEvent;
import cn.belvivo.common.eventbusDTO.EventBusShareCallback;
import cn.belvivo.common.map.MapFragmentHolder;
import cn.belvivo.common.mvp.BasePresenter;
import cn.belvivo.common.sqlDTO.LocationInfo;
import cn.belvivo.common.utils.ShareHelper;
import cn.belvivo.embedment.core.SendDataUtil;
import cn.belvivo.taxi.DTO.NearByCar;
import cn.belvivo.taxi.DTO.ShareTaxiOrderInfo;
import cn.belvivo.taxi.DTO.TaxiOrder;
import cn.belvivo.taxi.R;
import cn.belvivo.taxi.socket.SocketCmd;
import cn.belvivo.taxi.module.evaluation.TaxiEvaluationFragment;
import cn.belvivo.taxi.module.pay.TaxiPayFragment;
import cn.belvivo.taxi.util.LocationUtil;
import cn.belvivo.taxi.util.RouteUtil;
import cn.belvivo.taxi.widget.MyRatingBar;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.gyf.barlibrary.ImmersionBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements the map callbacks itself so that onMapLoaded can register this fragment as marker,
 * info-window and camera listener. The TravelView methods are what the presenter calls back with
 * orders, driver positions and share data.
 */
public class TaxiTravelFragment extends BaseFragment implements View.OnClickListener, CaocaoInfoWindowAdapter, CaocaoOnCameraChangeListener,
        CaocaoOnMapLoadedListener, CaocaoOnMarkerClickListener, CaocaoRouteListener, TravelContract.TravelView {
    /**
     * Argument keys read in initData. KEY_ORDER and KEY_IS_FROM_MENU are also written into the
     * bundle passed to the pay and evaluation fragments.
     */
    public static final String KEY_ORDER = "key_order";
    public static final String KEY_ORDER_NO = "key_order_no";
    //是否从菜单进入
    public static final String KEY_IS_FROM_MENU = "key_is_from_menu";
    public static final int REQUEST_CODE=13;
    /**
     * Stays null until onMapLoaded. Marker adds in updateOrderStatus and onTripStarted are skipped
     * while it is null, which is why onMapLoaded runs updateOrderStatus again.
     */
    private CaocaoMap map;
    /**
     * Given to the map delegate in initMap as the translation animation duration for the driver
     * element moved by updateTargetTrail.
     */
    private static final int MAP_ANIMATION_DURATION = 5000;
    //行程开始的起终点
    CaocaoMarker startMarker, endMarker;
    //司机当前位置
    CaocaoMarker carMarker;
    private TextView tvTitle, tvCount, tvCarNo, tvCancelCallCar,tvCallFee;
    private TextView tvDriverName, tvGrade, tvCompany;
    /**
     * Current order; its orderStatus drives most branches here. onTripStarted, onOrderStatusPush
     * and onPayStateChanged also set that status locally, without waiting for a reload.
     */
    TaxiOrder order;
    private TextView tvInfoWindow, tvInfoTime;
    /**
     * Shown while a cancel request is pending; onTripStarted, onOrderClosed and showErrorMessage
     * dismiss it.
     */
    Dialog loadingDialog;
    /**
     * Latest driver position, created on the first updateDriverLocation call. Until then the
     * camera cannot frame the car.
     */
    NearByCar nearByCar;
    private LinearLayout llCallFee;
    private MyRatingBar ratingBar;

    /**
     * Cached by onShareInfoLoaded for responses whose from is not 1, so a later share click can
     * share at once.
     */
    ShareTaxiOrderInfo shareInfo;
    /**
     * Replaced by a new instance on every searchDriveRoute call.
     */
    private RouteSearch routeSearch;

    //是否需要更新地图视野
    boolean needMapUpdate = true;
    /**
     * When true, leaving this screen finishes the whole activity instead of popping the fragment.
     * The flag is also forwarded to the pay and evaluation pages.
     */
    boolean isFromMenu = false;
    //地图模式 1:车辆到起点 2:起点到终点
    int mapMode = 1;
    /**
     * Used only to load the order when no order object came in the arguments, including the retry
     * in onLoadFailed.
     */
    String orderNo;
    private View rootView;
    /**
     * Carries the poll loop and the 500 ms delayed camera updates. openPayPage and
     * openEvaluatePage clear all of its pending work.
     */
    Handler handler = new Handler();
    /**
     * Receives socket messages rebroadcast inside the app. It reacts only to messages whose
     * orderNo equals the current order's, and each command moves the screen to the matching stage.
     */
    BroadcastReceiver socketReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action string must match the one added to the IntentFilter in initData, or no
            // message gets through.
            if ("action_socket_revice".equals(intent.getAction())) {
                Msg msg = intent.getParcelableExtra("SOCKET_MSG");

                // Driver arrived: passing arrive=true makes showEstimate show the waiting text,
                // and setting the flag lets the next camera update reframe.
                if (msg.getCmd() == SocketCmd.DRIVER_ARRIVED) {
                    JSONObject object = JSONObject.parseObject(msg.getContent());
                    if (order != null && object.containsKey("orderNo") && order.getOrderNo().equals(object.getString("orderNo"))) {
                        //司机到达，更新地图，标题
                        needMapUpdate = true;
                        showEstimate(true, 0, 0);
                        tvTitle.setText(getString(R.string.driver_arrived));
                    }
                } else if (msg.getCmd() == SocketCmd.DRIVER_ON_THE_WAY) {
                    // Driver on the way: the end marker is dropped, the camera frames car and
                    // start (mode 1), and polling restarts. Removing before posting keeps one poll
                    // loop instead of stacking a second.
                    JSONObject object = JSONObject.parseObject(msg.getContent());
                    if (object.containsKey("orderNo") && order.getOrderNo().equals(object.getString("orderNo"))) {
                        //更新地图位置
                        if (endMarker != null)
                            endMarker.remove();
                        needMapUpdate = true;
                        mapMode = 1;
                        updateMapCamera();
                        handler.removeCallbacks(pollRunnable);
                        handler.post(pollRunnable);
                    }
                } else if (msg.getCmd() == SocketCmd.TRIP_STARTED) {
                    // Trip started is handed to the same onTripStarted that the presenter calls.
                    JSONObject object = JSONObject.parseObject(msg.getContent());
                    if (object.containsKey("orderNo") && order.getOrderNo().equals(object.getString("orderNo"))) {
                        onTripStarted();
                    }
                } else if (msg.getCmd() == SocketCmd.TRIP_FINISHED) {
                    JSONObject object = JSONObject.parseObject(msg.getContent());
                    if (object.containsKey("orderNo") && order.getOrderNo().equals(object.getString("orderNo"))) {
                        // Trip finished: traffic is turned off, the info window hidden and the map
                        // cleared, then the presenter is asked for the new status with true.
                        // ORDER_PAID below does the same steps but passes false.
                        map.setTrafficEnabled(false);
                        if (carMarker != null)
                            carMarker.hideInfoWindow();
                        mapFragment.clear(true);
                        ((TravelContract.TravelPresenter) mPresenter).queryOrderStatus(order.getOrderNo(), true);
                    }
                } else if (msg.getCmd() == SocketCmd.ORDER_PAID) {
                    JSONObject object = JSONObject.parseObject(msg.getContent());
                    if (object.containsKey("orderNo") && order.getOrderNo().equals(object.getString("orderNo"))) {
                        map.setTrafficEnabled(false);
                        mapFragment.clear(true);
                        if (TaxiTravelFragment.this.carMarker != null)
                            TaxiTravelFragment.this.carMarker.hideInfoWindow();
                        ((TravelContract.TravelPresenter) mPresenter).queryOrderStatus(order.getOrderNo(), false);
                    }
                }
            }
        }
    };

    /**
     * Queries the driver location at once, then re-posts itself every 10 s. It runs until removed
     * in onDestroy or by removeCallbacksAndMessages when the pay or evaluation page opens.
     * Positions come back through updateDriverLocation.
     */
    Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            ((TravelContract.TravelPresenter) mPresenter).queryDriverLocation(order.getDriverNo());
            handler.postDelayed(this, 10000L);
        }
    };
    /**
     * Map fragment taken from the hosting activity in initMap; it stays null if the activity
     * returns none.
     */
    CaocaoMapFragment mapFragment;
    /**
     * Text for the car marker's info window. showInfoWindowText writes these fields, and
     * getInfoWindow reads them each time the window is built.
     */
    String infoTitle = "", infoTime = "";
    /**
     * Set by onResume so the next onOrderLoaded only reapplies the status, without refilling the
     * driver card.
     */
    private boolean refreshPending = false;

    @Override
    protected BasePresenter initPresenter() {
        return createPresenter();
    }

    /**
     * Because it is protected, a subclass can override it to supply another TravelPresenter. Every
     * presenter call in this class casts mPresenter to that type.
     */
    protected TravelContract.TravelPresenter createPresenter() {
        return new TravelPresenterImpl(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A failure while styling the status bar is only logged, so creation goes on; onDestroy
        // restores the app-wide setting.
        try {
            ImmersionBar.with(this)
                    .statusBarDarkFont(true)
                    .init();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Arguments and the receiver are set up in onCreate, before onCreateView, so an order
        // passed in the arguments is already there when the views are filled.
        initData();
    }


    private void initData() {
        // Registered here and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        order = (TaxiOrder) getArguments().getSerializable(KEY_ORDER);
        orderNo = getArguments().getString(KEY_ORDER_NO);
        isFromMenu = getArguments().getBoolean(KEY_IS_FROM_MENU);

        IntentFilter filter = new IntentFilter();
        filter.addAction("action_socket_revice");
        // From Android 13 the receiver is registered with RECEIVER_NOT_EXPORTED, so broadcasts
        // from other apps are not delivered to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(socketReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(socketReceiver, filter);
        }

        // With no order object, a loading dialog is shown and the order is fetched by orderNo.
        // onOrderLoaded then takes the full fillOrderInfo path, because refreshPending is still
        // false here.
        if (order == null) {
            showLoadingDialog(false);
            ((TravelContract.TravelPresenter) mPresenter).loadOrder(orderNo, 1);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        getView().setClickable(false);
    }

    /**
     * The activity must implement MapFragmentHolder. Only onMapLoaded is registered here; the map
     * object and its other listeners are set up there.
     */
    private void initMap() {
        CaocaoMapFragment fragment = ((MapFragmentHolder) _mActivity).getMapFragment();
        if (fragment != null && fragment instanceof CaocaoMapFragment) {
            mapFragment = fragment;
            mapFragment.addOnMapLoadedListener(this);
            mapFragment.setMyLocationEnable(true);
            // The delegate draws the driver element with this car icon and animates its moves over
            // MAP_ANIMATION_DURATION.
            mapFragment.getMapDelegate().setDefaultElementImage(R.mipmap.b_common_icon_car);
            mapFragment.getMapDelegate().setTranslationAnimationDuration(MAP_ANIMATION_DURATION);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.taxi_frg_travel, null);
        // Views must be bound and the map fragment taken before fillOrderInfo, which writes to the
        // views and, through updateOrderStatus, reads mapFragment.
        bindViews();
        initMap();
        if (order != null)
            fillOrderInfo();
        return rootView;
    }

    /**
     * Binds the driver and fee views and routes six controls to onClick: share, help, call,
     * location, cancel and back.
     */
    private void bindViews() {
        tvCallFee=rootView.findViewById(R.id.travel_tv_callfee);
        llCallFee=rootView.findViewById(R.id.travel_ll_callfee);
        tvCancelCallCar = (TextView) rootView.findViewById(R.id.travel_tv_nvbcancelcallcar);
        tvTitle = (TextView) rootView.findViewById(R.id.travel_tv_title);
        tvCount = (TextView) rootView.findViewById(R.id.tarvel_tv_count);
        tvCarNo = (TextView) rootView.findViewById(R.id.travel_tv_carno);
        tvCompany = (TextView) rootView.findViewById(R.id.travel_iv_company);
        tvGrade = (TextView) rootView.findViewById(R.id.tarvel_tv_grade);
        tvDriverName = (TextView) rootView.findViewById(R.id.tarvel_tv_name);
        ratingBar = (MyRatingBar) rootView.findViewById(R.id.start_view);
        rootView.findViewById(R.id.travel_rl_share).setOnClickListener(this);
        rootView.findViewById(R.id.travel_rl_help).setOnClickListener(this);
        rootView.findViewById(R.id.travel_rl_call).setOnClickListener(this);
        rootView.findViewById(R.id.travel_iv_location).setOnClickListener(this);
        tvCancelCallCar.setOnClickListener(this);
        rootView.findViewById(R.id.travel_iv_nvbback).setOnClickListener(this);
    }

    /**
     * Fills the driver card from the order and requests share data with argument 2;
     * onShareInfoLoaded caches any result whose from is not 1. Then it applies the order status.
     */
    private void fillOrderInfo() {
        tvDriverName.setText(order.getDriverName());
        // Appending an empty string turns the star number into text for setText. The same value
        // sets the rating bar.
        tvGrade.setText(order.getTotalStars() + "");
        tvCount.setText(getResources().getString(R.string.has_service) + order.getTotalService() + getResources().getString(R.string.people_time));
        ratingBar.setRate(order.getTotalStars());
        tvCarNo.setText(order.getPlateNo());
        tvCompany.setText(order.getLabName());
        ((TravelContract.TravelPresenter) mPresenter).loadShareInfo(order.getOrderNo(), 2);
        updateOrderStatus();
    }

    /**
     * Maps orderStatus to a screen stage. The old start and end markers are removed first.
     * Statuses 2, 3, 8, 9 and 10 add markers and set mapMode, 4 leaves the screen, and 5 and 7
     * move to payment or evaluation. For every status, including those that leave, a camera update
     * is posted 500 ms later.
     */
    private void updateOrderStatus() {
        CaocaoMapAdapter instance = CCMap.getInstance();
        CaocaoMarkerOptions options = instance.createMarkerOption();
        // The fee row appears only when callFeeTips splits on ';' into exactly three parts, which
        // are joined without separators: 'a;b;c' shows 'abc', while 'a;b' hides the row. Java's
        // split drops trailing empty parts, so 'a;b;' also gives two parts and hides it.
        if (!NullUtil.em(order.getCallFeeTips())) {
            String[] strings = order.getCallFeeTips().split(";");
            if (strings.length == 3) {
                llCallFee.setVisibility(View.VISIBLE);
                tvCallFee.setText(strings[0] + strings[1] + strings[2]);
            } else {
                llCallFee.setVisibility(View.GONE);
            }
        } else {
            llCallFee.setVisibility(View.GONE);
        }
        if (startMarker != null)
            startMarker.remove();
        if (endMarker != null)
            endMarker.remove();
        switch (order.getOrderStatus()) {
            case 2:
                options.position(new CaocaoLatLng(order.getStartLt(), order.getStartLg())).anchor(0.5f, 0.5f);
                options.icon(instance.createBitmapDescriptorFactoryOption().fromResource(R.mipmap.taxi_trip_icon_start));
                if (map != null) {
                    startMarker = map.addMarker(options);
                    startMarker.setZIndex(10000f);
                    // The same options object is reused: position and icon are overwritten for the
                    // end marker after the start marker has been added.
                    options.position(new CaocaoLatLng(order.getEndLt(), order.getEndLg())).anchor(0.5f, 0.5f);
                    options.icon(instance.createBitmapDescriptorFactoryOption().fromResource(R.mipmap.taxi_trip_icon_end));
                    endMarker = map.addMarker(options);
                }
                // Status 2 starts no poll, so nearByCar may still be null; mode 2 then frames
                // start and end only.
                needMapUpdate = true;
                mapMode = 2;
                tvTitle.setText(getResources().getString(R.string.wait_get_on));

                break;

            case 3://行程中
            case 8:
                // Statuses 3 and 8 are handled as a trip in progress. The fee row is hidden,
                // polling restarts, both markers are drawn with a high z-index, and the cancel
                // button is hidden.
                llCallFee.setVisibility(View.GONE);
                //开始轮询车主位置
                handler.removeCallbacks(pollRunnable);
                handler.post(pollRunnable);
                // Records a show event with the last saved longitude and latitude, or nulls when
                // no location is saved; every SendDataUtil call in this class builds its arguments
                // this way.
                SendDataUtil.show("H181154", null, AppConfig.getLastLocation() == null ? null : AppConfig.getLastLocation().getLng(),
                        AppConfig.getLastLocation() == null ? null : AppConfig.getLastLocation().getLat(), null);
                options.position(new CaocaoLatLng(order.getStartLt(), order.getStartLg())).anchor(0.5f, 0.5f);
                options.icon(instance.createBitmapDescriptorFactoryOption().fromResource(R.mipmap.taxi_trip_icon_start));
                if (map != null) {
                    startMarker = map.addMarker(options);
                    startMarker.setZIndex(10000f);
                }
                options.position(new CaocaoLatLng(order.getEndLt(), order.getEndLg())).anchor(0.5f, 0.5f);
                options.icon(instance.createBitmapDescriptorFactoryOption().fromResource(R.mipmap.taxi_trip_icon_end));
                if (map != null) {
                    endMarker = map.addMarker(options);
                    endMarker.setZIndex(10000f);
                }

                // The user's own location dot, turned on in initMap, is switched off once the trip
                // is under way.
                mapFragment.setMyLocationEnable(false);
                needMapUpdate = true;
                mapMode = 2;

                tvTitle.setText(getResources().getString(R.string.triping));
                tvCancelCallCar.setVisibility(View.GONE);
                break;

            case 4://取消
                ToastUtil.showMessage(getString(R.string.order_cancelled));
                // goBack either finishes the activity or pops this fragment, depending on
                // isFromMenu.
                goBack();
                break;
            case 5://支付
                if (map != null)
                    map.setTrafficEnabled(false);
                if (carMarker != null)
                    carMarker.hideInfoWindow();
                openPayPage();
                break;
            case 7://评价
                if (map != null)
                    map.setTrafficEnabled(false);
                if (carMarker != null)
                    carMarker.hideInfoWindow();
                openEvaluatePage();
                break;
            // Statuses 9 and 10 differ only in the title and in whether an event is recorded. Both
            // poll the driver, show only the start marker and frame car and start (mode 1).
            case 9:
                //开始轮询车主位置
                handler.removeCallbacks(pollRunnable);
                handler.post(pollRunnable);
                options.position(new CaocaoLatLng(order.getStartLt(), order.getStartLg())).anchor(0.5f, 0.5f);
                options.icon(instance.createBitmapDescriptorFactoryOption().fromResource(R.mipmap.taxi_trip_icon_start));

                if (map != null) {
                    startMarker = map.addMarker(options);
                    startMarker.setZIndex(10000f);
                }
                if (endMarker != null)
                    endMarker.remove();

                needMapUpdate = true;
                mapMode = 1;

                tvTitle.setText(getResources().getString(R.string.wait_get_on));

                //等待接驾阶段曝光
                SendDataUtil.show("H181145", null, AppConfig.getLastLocation() == null ? null : AppConfig.getLastLocation().getLng(),
                        AppConfig.getLastLocation() == null ? null : AppConfig.getLastLocation().getLat(), null);
                break;
            case 10:
                //开始轮询车主位置
                handler.removeCallbacks(pollRunnable);
                handler.post(pollRunnable);
                options.position(new CaocaoLatLng(order.getStartLt(), order.getStartLg())).anchor(0.5f, 0.5f);
                options.icon(instance.createBitmapDescriptorFactoryOption().fromResource(R.mipmap.taxi_trip_icon_start));

                if (map != null) {
                    startMarker = map.addMarker(options);
                    startMarker.setZIndex(10000f);
                }
                if (endMarker != null)
                    endMarker.remove();

                needMapUpdate = true;
                mapMode = 1;

                tvTitle.setText(getResources().getString(R.string.driver_arrived));
                break;
            default:
                break;
        }
        // The camera move is posted 500 ms later instead of running now. updateMapCamera acts only
        // if needMapUpdate is still true at that time.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateMapCamera();
            }
        }, 500);
    }

    /**
     * The map fragment comes from the activity and outlives this fragment. For that reason the
     * listeners pointing at this fragment are removed and its map elements cleared.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (map != null) {
            map.setInfoWindowCloseListener(null);
            map.setOnMarkerClickListener(null);
            map.setInfoWindowAdapter(null);
            map.setOnCameraChangeListener(null);
            if (mapFragment != null)
                mapFragment.getMapDelegate().clearAllElement();
        }
        EventBus.getDefault().unregister(this);
        // These steps run in order inside one try. An exception is only logged, and the steps
        // after it are skipped.
        try {
            ImmersionBar.with(this)
                    .statusBarDarkFont(AppConfig.isStatusBarDarkFont())
                    .init();
            getActivity().unregisterReceiver(socketReceiver);
            handler.removeCallbacks(pollRunnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void bindSusscess(BindSuccessEvent event) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.travel_rl_call) {//联系司机
            // The dialog shows the driver's phone, and only the right button dials. The event
            // recorded after dialing depends on whether the status is 3 or 8, or 9 or 10.
            DialogUtil.show(getActivity(), order.getPhone(), getResources().getString(R.string.cancel),
                    getResources().getString(R.string.call), new DialogUtil.ClickListener() {
                        @Override
                        public void onRightClicked() {
                            startActivity(IntentUtil.getDialIntent(order.getPhone()));
                            switch (order.getOrderStatus()) {
                                case 3:
                                case 8:
                                    //行程中点击联系司机
                                    SendDataUtil.click("H181156", null, AppConfig.getLastLocation() == null ? null : AppConfig.getLastLocation().getLng(),
                                            AppConfig.getLastLocation() == null ? null : AppConfig.getLastLocation().getLat(), null);
                                    break;
                                case 9:
                                case 10:
                                    //等待接驾中联系司机
                                    SendDataUtil.click("H181149", null, AppConfig.getLastLocation() == null ? null : AppConfig.getLastLocation().getLng(),
                                            AppConfig.getLastLocation() == null ? null : AppConfig.getLastLocation().getLat(), null);
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
        } else if (id == R.id.travel_rl_help) {
            // Same pattern as the driver call, but with the service number from resources.
            DialogUtil.show(getActivity(), getResources().getString(R.string.taxi_service_tel),
                    getResources().getString(R.string.cancel), getResources().getString(R.string.call), new DialogUtil.ClickListener() {
                        @Override
                        public void onRightClicked() {
                            startActivity(IntentUtil.getDialIntent(getResources().getString(R.string.taxi_service_tel)));
                            switch (order.getOrderStatus()) {
                                case 3:
                                case 8:
                                    //行程中人工客服
                                    SendDataUtil.click("H181157", null, AppConfig.getLastLocation() == null ? null : AppConfig.getLastLocation().getLng(),
                                            AppConfig.getLastLocation() == null ? null : AppConfig.getLastLocation().getLat(), null);
                                    break;
                                case 9:
                                case 10:
                                    //等待接驾中人工客服
                                    SendDataUtil.click("H181150", null, AppConfig.getLastLocation() == null ? null : AppConfig.getLastLocation().getLng(),
                                            AppConfig.getLastLocation() == null ? null : AppConfig.getLastLocation().getLat(), null);
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
        } else if (id == R.id.travel_rl_share) {//分享行程
            switch (order.getOrderStatus()) {
                case 3:
                case 8:
                    //行程中分享路线
                    SendDataUtil.click("H181159", null, AppConfig.getLastLocation() == null ? null : AppConfig.getLastLocation().getLng(),
                            AppConfig.getLastLocation() == null ? null : AppConfig.getLastLocation().getLat(), null);
                    break;
                case 9:
                case 10:
                    //等待接驾中分享路线
                    SendDataUtil.click("H181152", null, AppConfig.getLastLocation() == null ? null : AppConfig.getLastLocation().getLng(),
                            AppConfig.getLastLocation() == null ? null : AppConfig.getLastLocation().getLat(), null);

                    break;
                default:
                    break;
            }

            // Without cached data, share info is requested with 1, and onShareInfoLoaded shares at
            // once when from is 1, so a single click still ends in a share.
            if (shareInfo != null) {
                ShareHelper.share(EventBusShareCallback.From.TAXI, getActivity(), shareInfo.getTitle(), shareInfo.getUrl(), shareInfo.getDescription(), "", "");
            } else {
                //分享数据没有准备好
                ((TravelContract.TravelPresenter) mPresenter).loadShareInfo(order.getOrderNo(), 1);
            }
        } else if (id == R.id.travel_iv_location) {//居中位置
            // The flag must be set first, because updateMapCamera does nothing while needMapUpdate
            // is false.
            needMapUpdate = true;
            updateMapCamera();
        } else if (id == R.id.travel_tv_nvbcancelcallcar) {
            // An event is recorded when the dialog appears, before the user chooses anything.
            SendDataUtil.show("H181148", null, AppConfig.getLastLocation() == null ? null : AppConfig.getLastLocation().getLng(),
                    AppConfig.getLastLocation() == null ? null : AppConfig.getLastLocation().getLat(), null);
            // The left button confirms the cancel and the right one continues the ride. Confirming
            // shows a loading dialog, which onOrderClosed, onTripStarted or showErrorMessage
            // dismiss.
            DialogUtil.show(getActivity(), getResources().getString(R.string.whether_cancel_use_car),
                    null, getResources().getString(R.string.confirm_cancel), getResources().getString(R.string.coutinu_use_car), true,
                    new DialogUtil.ClickListener() {

                        //继续用车
                        @Override
                        public void onRightClicked() {
                            super.onLeftClicked();
                        }

                        //确认取消
                        @Override
                        public void onLeftClicked() {
                            //点击确认取消按钮
                            SendDataUtil.click("H181147", null, AppConfig.getLastLocation() == null ? null : AppConfig.getLastLocation().getLng(),
                                    AppConfig.getLastLocation() == null ? null : AppConfig.getLastLocation().getLat(), null);
                            loadingDialog = DialogUtil.makeLoadingDialog(getActivity());
                            loadingDialog.show();
                            ((TravelContract.TravelPresenter) mPresenter).cancelOrder(order.getOrderNo() + "", "2");
                        }
                    }, true);
        } else if (id == R.id.travel_iv_nvbback) {//返回
            goBack();
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        goBack();
        return true;
    }

    /**
     * Opened from the menu, the whole activity finishes. Otherwise this fragment's markers are
     * removed, traffic is turned off and the info window hidden before pop, because the
     * activity-owned map would keep what this fragment drew.
     */
    private void goBack() {
        if (isFromMenu) {
            getActivity().finish();
        } else {
            if (startMarker != null) {
                startMarker.setVisible(false);
                startMarker.remove();
            }
            if (endMarker != null) {
                endMarker.setVisible(false);
                endMarker.remove();
            }
            map.setTrafficEnabled(false);
            if (carMarker != null)
                carMarker.hideInfoWindow();
            switch (order.getOrderStatus()) {
                case 3:
                case 8:
                    SendDataUtil.click("H181155", null, AppConfig.getLastLocation() == null ? null : AppConfig.getLastLocation().getLng(),
                            AppConfig.getLastLocation() == null ? null : AppConfig.getLastLocation().getLat(), null);
                    break;
                case 9:
                case 10:
                    //点击行程页面返回键
                    SendDataUtil.click("H181146", null, AppConfig.getLastLocation() == null ? null : AppConfig.getLastLocation().getLng(),
                            AppConfig.getLastLocation() == null ? null : AppConfig.getLastLocation().getLat(), null);
                    break;
                default:
                    break;
            }
            pop();
        }
    }

    /**
     * Called with each polled driver position, given as strings under lg and lt and parsed by
     * LocationUtil. The route search then runs from the car to the end for 3 and 8, or to the
     * start for 9 when a last location is saved. Status 10 shows the waiting text without a
     * search.
     */
    @Override
    public void updateDriverLocation(JSONObject jo) {
        // Reused across calls; its id and driverNo both take the order's driver number.
        if (nearByCar == null)
            nearByCar = new NearByCar();
        nearByCar.setId(order.getDriverNo());
        nearByCar.setDriverNo(order.getDriverNo());
        nearByCar.setServiceType(order.getServiceType());
        nearByCar.setLg(LocationUtil.parseCoordinate(jo.getString("lg")));
        nearByCar.setLt(LocationUtil.parseCoordinate(jo.getString("lt")));
        CaocaoMapElement caocaoMapElement = new CaocaoMapElement(order.getDriverNo(),
                LocationUtil.parseCoordinate(jo.getString("lt")),
                LocationUtil.parseCoordinate(jo.getString("lg")));
        // The element is keyed by the order's driver number. The returned marker replaces
        // carMarker, which showInfoWindowText and the cleanup code use.
        carMarker = mapFragment.getMapDelegate().updateTargetTrail(caocaoMapElement, false);

        if (order.getOrderStatus() == 3 || order.getOrderStatus() == 8) {
            searchDriveRoute(new LatLng(nearByCar.getLt(), nearByCar.getLg()), new LatLng(order.getEndLt(), order.getEndLg()));
        } else if (order.getOrderStatus() == 9 && AppConfig.getLastLocation() != null) {
            searchDriveRoute(new LatLng(nearByCar.getLt(), nearByCar.getLg()), new LatLng(order.getStartLt(), order.getStartLg()));
        } else if (order.getOrderStatus() == 10) {
            showEstimate(true, 0, 0);
        }
    }

    /**
     * Asks the map search service for a driving route and, on the asynchronous answer, shows the
     * first path's time and distance. A destination of exactly 0,0 is skipped, and a failure to
     * create RouteSearch ends without a result.
     */
    private void searchDriveRoute(LatLng orign, LatLng dest) {
        if (dest.longitude == 0 && dest.latitude == 0) {
            return;
        }
        try {
            routeSearch = new RouteSearch(_mActivity);
        } catch (com.amap.api.services.core.AMapException e) {
            return;
        }
        routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
                // Only errorCode 1000 with at least one path updates the window; any other answer
                // leaves the last estimate in place. Duration is in seconds, cut to whole minutes
                // by integer division: 754 s gives 12.
                if (errorCode == 1000) {
                    if (result != null && result.getPaths() != null) {
                        if (result.getPaths().size() > 0) {
                            int etaTime = (int) result.getPaths().get(0).getDuration() / 60;
                            float distance = result.getPaths().get(0).getDistance();
                            showEstimate(false, etaTime, distance);
                        }
                    }
                }
            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

            }

            @Override
            public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

            }

        });
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(new LatLonPoint(orign.latitude, orign.longitude), new LatLonPoint(dest.latitude, dest.longitude));
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 5, null, null, "");
        routeSearch.calculateDriveRouteAsyn(query);
    }

    /**
     * Picks the info-window text by status, and status 10 always counts as arrived. For 9 and 10
     * it shows minutes and kilometres, or the waiting text. For 3 and 8 it shows remaining
     * kilometres and minutes, and for any other status it hides the window. Distances of 100 m or
     * less print as 0; larger ones print in km with one decimal, so 2400 m gives 2.4.
     */
    private void showEstimate(boolean arrive, int time, float distance) {

        if (order.getOrderStatus() == 10 || arrive)
            arrive = true;
        else
            arrive = false;

        if (order.getOrderStatus() == 9 || order.getOrderStatus() == 10) {
            if (!arrive)
                showInfoWindowText(time + getResources().getString(R.string.minute), getResources().getString(R.string.distance_you) + (distance <= 100 ? 0 : String.format("%.1f", distance / 1000).toString()) + getResources().getString(R.string.km));
            else
                showInfoWindowText("", getString(R.string.driver_waiting));
        } else if (order.getOrderStatus() == 3 || order.getOrderStatus() == 8) {
            showInfoWindowText("", getString(R.string.expect_has) + (distance <= 100 ? 0 : String.format("%.1f", distance / 1000).toString()) + getResources().getString(R.string.km) + time + getResources().getString(R.string.minute));
        } else {
            if (carMarker != null)
                carMarker.hideInfoWindow();
        }
    }

    /**
     * Each request is served once: needMapUpdate is cleared, then mode 1 frames car and start, and
     * mode 2 frames start, end and the car when known. In mode 1 with no car position yet the flag
     * is set again, so a later call can still frame. In mode 2 with a known car but a null map,
     * nothing moves and the flag stays cleared.
     */
    private void updateMapCamera() {
        if (needMapUpdate) {
            needMapUpdate = false;
            if (mapMode == 1) {

                if (nearByCar == null) {
                    needMapUpdate = true;
                } else {
                    //显示车辆和起点
                    RouteUtil.zoomToPoints(new CaocaoLatLng(nearByCar.getLt(), nearByCar.getLg()), new CaocaoLatLng(order.getStartLt(), order.getStartLg()), mapFragment);
                }
            } else {
                if (nearByCar == null) {
                    RouteUtil.zoomToPoints(new CaocaoLatLng(order.getStartLt(), order.getStartLg()), new CaocaoLatLng(order.getEndLt(), order.getEndLg()), mapFragment);
                } else {
                    if (map != null)
                        //显示起终点和车辆
                        RouteUtil.zoomToPointsWithCar(new CaocaoLatLng(order.getStartLt(), order.getStartLg()), new CaocaoLatLng(order.getEndLt(), order.getEndLg()), new CaocaoLatLng(nearByCar.getLt(), nearByCar.getLg()), mapFragment);
                }
            }
        }
    }

    /**
     * 行程开始
     */
    @Override
    public void onTripStarted() {
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
        // The status is set to 3 locally, so later poll results, estimates and clicks treat the
        // order as an ongoing trip without a reload. The start marker stays; only the end marker
        // is added, and the camera switches to mode 2.
        order.setOrderStatus(3);
        llCallFee.setVisibility(View.GONE);

        // Map work is wrapped so that a failure there still lets the title and cancel button
        // update below.
        try {
            CaocaoMapAdapter instance = CCMap.getInstance();
            CaocaoMarkerOptions options = instance.createMarkerOption();
            options.position(new CaocaoLatLng(order.getEndLt(),
                    order.getEndLg())).anchor(0.5f, 0.5f);
            options.icon(instance.createBitmapDescriptorFactoryOption().fromResource(R.mipmap.taxi_trip_icon_end));
            if (map != null) {
                endMarker = map.addMarker(options);
                endMarker.setZIndex(10000f);
            }

            mapFragment.setMyLocationEnable(false);
            needMapUpdate = true;
            mapMode = 2;
            updateMapCamera();
        } catch (Exception e) {
            e.printStackTrace();
        }

        tvTitle.setText(getResources().getString(R.string.triping));
        tvCancelCallCar.setVisibility(View.GONE);
    }

    @Override
    public void onOrderClosed() {
        // Opened from the menu, the activity just finishes. Otherwise a pending cancel dialog is
        // dismissed and this fragment's markers, traffic layer and car window are cleared from the
        // shared map before pop.
        if (isFromMenu)
            getActivity().finish();
        else {
            if (loadingDialog != null && loadingDialog.isShowing())
                loadingDialog.dismiss();
            if (startMarker != null) {
                startMarker.setVisible(false);
                startMarker.remove();
            }
            if (endMarker != null) {
                endMarker.setVisible(false);
                endMarker.remove();
            }
            map.setTrafficEnabled(false);
            if (carMarker != null) {
                carMarker.hideInfoWindow();
                carMarker.setVisible(false);
            }

            pop();
        }
    }

    @Override
    public void showErrorMessage(String msg) {
        ToastUtil.showMessage(msg);
        // Also ends the loading dialog of a pending cancel request.
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
    }

    @Override
    public void onOrderLoaded(TaxiOrder order) {
        // Ignored once detached from the activity. A load started by onResume only reapplies the
        // status. The first load also fills the driver card and, 500 ms later, frames car and
        // start for 9 and 10, or start and end for any other status.
        if (getActivity() != null) {
            this.order = order;
            //需要刷新订单状态
            if (refreshPending) {
                updateOrderStatus();
                refreshPending = false;
            } else {
                fillOrderInfo();

                //延时0.5秒更新地图
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        switch (TaxiTravelFragment.this.order.getOrderStatus()) {
                            case 9:
                            case 10:
                                needMapUpdate = true;
                                mapMode = 1;
                                updateMapCamera();
                                break;
                            default:
                                needMapUpdate = true;
                                mapMode = 2;
                                updateMapCamera();
                                break;
                        }
                    }
                }, 500);
            }
        }
    }

    @Override
    public void onLoadFailed(String msg, int code) {
        // Offers a retry that reloads by orderNo; it is skipped when the fragment is detached.
        if (getActivity() != null) {
            DialogUtil.show(getActivity(), getResources().getString(R.string.request_failed), getResources().getString(R.string.retry)
                    , new DialogUtil.ClickListener() {
                        @Override
                        public void onRightClicked() {
                            showLoadingDialog(false);
                            ((TravelContract.TravelPresenter) mPresenter).loadOrder(orderNo, 1);
                        }
                    });
        }
    }

    @Override
    public void onOrderStatusPush(JSONObject content, boolean isRead) {
        // Status 5 opens payment only when isRead is true, and status 7 opens evaluation only when
        // it is false. Any other combination does nothing.
        if (content.getIntValue("orderStatus") == 5 && isRead) {
            order.setOrderStatus(5);
            openPayPage();
        } else if (content.getIntValue("orderStatus") == 7 && !isRead) {
            order.setOrderStatus(7);
            openEvaluatePage();
        }
    }

    @Override
    public void onPayStateChanged(boolean success) {
        // Either outcome sets status 7 and opens the evaluation page.
        if (!success) {
            order.setOrderStatus(7);
            openEvaluatePage();
        } else {
            order.setOrderStatus(7);
            openEvaluatePage();
        }
    }

    @Override
    public void onShareInfoLoaded(ShareTaxiOrderInfo shareInfo, int from) {
        // onClick requests with 1 and fillOrderInfo with 2. A from of 1 shares at once, and any
        // other value caches the data for later clicks.
        if (from == 1) {
            //立即分享
            ShareHelper.share(EventBusShareCallback.From.TAXI, getActivity(), shareInfo.getTitle(), shareInfo.getUrl(), shareInfo.getDescription(), "", "");
        } else {
            this.shareInfo = shareInfo;
        }
    }

    /**
     * 打开支付页面
     */
    private void openPayPage() {
        // Before leaving, the info window is hidden, the shared map cleared and all pending
        // handler work removed, which stops the driver poll and any delayed camera update. The
        // order and menu flag go to the pay fragment under the keys this fragment reads.
        if (carMarker != null)
            carMarker.hideInfoWindow();
        mapFragment.clear(true);
        handler.removeCallbacksAndMessages(null);
        TaxiPayFragment payFragment = new TaxiPayFragment();
        Bundle bundle = new Bundle();

        bundle.putSerializable(KEY_ORDER, order);
        bundle.putSerializable(KEY_IS_FROM_MENU, isFromMenu);
        payFragment.setArguments(bundle);

        start(payFragment);
    }

    /**
     * 打开评价页面
     */
    private void openEvaluatePage() {
        // Same teardown as openPayPage, then the evaluation fragment starts.
        if (carMarker != null)
            carMarker.hideInfoWindow();
        mapFragment.clear(true);
        handler.removeCallbacksAndMessages(null);
        TaxiEvaluationFragment evaluationFragment = new TaxiEvaluationFragment();
        Bundle bundle = new Bundle();

        bundle.putSerializable(KEY_ORDER, order);
        bundle.putSerializable(KEY_IS_FROM_MENU, isFromMenu);
        evaluationFragment.setArguments(bundle);

        start(evaluationFragment);
    }

    /**
     * 在车辆图标上显示信息窗口
     */
    public void showInfoWindowText(String time, String title) {
        // Without a car marker the texts are not even stored, so the fields keep their old values
        // until a marker exists.
        if (carMarker != null) {
            this.infoTitle = title;
            this.infoTime = time;
            carMarker.showInfoWindow();
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Scroll gestures are re-enabled each time this fragment becomes visible, but only after
        // the map has loaded.
        if (mapFragment != null && map != null) {
            map.getUiSettings().setScrollGesturesEnabled(true);
        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume with a known order reloads it with refreshPending set, so status changes
        // made while another page was shown are picked up.
        if (isResumed() && order != null && isSupportVisible()) {
            refreshPending = true;
            ((TravelContract.TravelPresenter) mPresenter).loadOrder(order.getOrderNo(), 2);
        }
    }

    @Override
    public View getInfoContents(CaocaoMarker caocaoMarker) {
        return null;
    }

    @Override
    public View getInfoWindow(CaocaoMarker caocaoMarker) {
        // A new view is inflated for every request and the text fields are rebound to it. The
        // divider with id view shows only when NullUtil.em(infoTime) is false.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.taxi_frg_travel_infowindow, null);
        tvInfoWindow = (TextView) view.findViewById(R.id.travel_tv_infowindow);
        tvInfoTime = (TextView) view.findViewById(R.id.travel_tv_time);
        tvInfoWindow.setText(infoTitle);
        if (!NullUtil.em(infoTime)) {
            tvInfoTime.setText(infoTime);
            view.findViewById(R.id.view).setVisibility(View.VISIBLE);
        } else {
            tvInfoTime.setText("");
            view.findViewById(R.id.view).setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onCameraChange(CaocaoCameraPosition caocaoCameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CaocaoCameraPosition caocaoCameraPosition) {

    }

    @Override
    public void onCameraMoveStarted(int i) {

    }

    @Override
    public void onCameraMove() {

    }

    @Override
    public void onCameraMoveCanceled() {
        onMapCameraStopped();
    }

    @Override
    public void onCameraIdle() {
        onMapCameraStopped();
    }

    private void onMapCameraStopped() {
    }

    @Override
    public boolean onMarkerClick(CaocaoMarker caocaoMarker) {
        return false;
    }

    @Override
    public void onDriveRouteSearched(CaocaoDriveRoutePath routePath, int i) {
        // Minutes come from integer division of the duration by 60, as in searchDriveRoute.
        showEstimate(false, (int) routePath.getDuration() / 60, routePath.getDistance());
    }

    @Override
    public void onWalkRouteSearched(CaocaoWalkRoutePath caocaoWalkRoutePath, int i) {

    }

    /**
     * The map object exists only from here, so listeners are attached now. The camera moves to the
     * last saved location at zoom 15, or animateTo gets only the zoom when none is saved. If an
     * order was already present but no start marker was drawn, updateOrderStatus runs again to add
     * the markers it had to skip.
     */
    @Override
    public void onMapLoaded() {
        map=mapFragment.getMap();
        map.setOnMarkerClickListener(this);
        map.setInfoWindowAdapter(this);
        map.setOnCameraChangeListener(this);

        LocationInfo locationInfo = AppConfig.getLastLocation();
        if(locationInfo!=null){
            mapFragment.animateTo(locationInfo.getLat(),locationInfo.getLng(),15f);
        }else{
            mapFragment.animateTo(15f);
        }

        if (order != null && startMarker == null) {
            updateOrderStatus();
        }
    }
}
