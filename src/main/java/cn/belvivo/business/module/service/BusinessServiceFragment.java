/*
 * Shows a business order while it is in service: a map, driver details, a title and a right-hand
 * action, all chosen by the order status. The order arrives as an argument and is loaded again on
 * each resume. Presenter callbacks and EventBus messages (OrderDetails, PayBill) then replace or
 * patch orderDetails and call updateByStatus. Once the map has loaded, updateByStatus creates the
 * ServiceMapPresenter, redraws for the status, and either starts the status-specific query in
 * refreshOrderStatus or leaves the screen for cancelled, payment or evaluation states. Requests
 * stop while the screen is hidden, and the map presenter and EventBus registration are torn down
 * with the view.
 */
package cn.belvivo.business.module.service;

import android.os.Bundle;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapLoadedListener;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapTouchListener;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMarkerClickListener;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.adapter.map.smove.dto.CaocaoMapElement;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import cn.belvivo.business.BusinessBaseFragment;
import cn.belvivo.business.R;
import cn.belvivo.business.dto.event.EvaluateStateEvent;
import cn.belvivo.business.dto.event.OrderCancelEvent;
import cn.belvivo.business.dto.response.BusinessTripJouryInfo;
import cn.belvivo.business.dto.response.MidPoints;
import cn.belvivo.business.dto.response.OrderDetails;
import cn.belvivo.business.dto.response.PayBill;
import cn.belvivo.business.module.cancel.CancelFragment;
import cn.belvivo.business.module.evaluate.EvaluateFragment;
import cn.belvivo.business.module.home.BusinessHomeFragment;
import cn.belvivo.business.module.pay.PayFragement;
import cn.belvivo.business.view.DriverInfoView;
import cn.belvivo.common.event2.BindSuccessEvent;
import cn.belvivo.common.eventbusDTO.LocationChangeEvent;
import cn.belvivo.common.mvp.BasePresenter;
import belvivo.sdk.basis.tool.utils.IntentUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 商务服务 页面
 */
public class BusinessServiceFragment extends BusinessBaseFragment implements CaocaoOnMapTouchListener, CaocaoOnMarkerClickListener, OrderStatusContract.OrderStatusView {

    /**
     * newInstance reuses this whenever it is non-null, even if it is already added, until
     * onDestroyView clears it.
     */
    private static BusinessServiceFragment instance;
    private static final String ORDER_ARG_KEY = "ORDER_ARG_PARAM";
    private ImageView backButton;
    private TextView titleView;
    private DriverInfoView driverInfoView;
    private ImageView positionButton;
    /**
     * Read from the arguments only in onCreate. After that it is replaced by onOrderUpdated and
     * hasMsgReceive, or has its status patched by hasPayMessage. Most methods use it without a
     * null check.
     */
    private OrderDetails orderDetails;
    private CaocaoMapFragment mapFragment;
    private OrderStatusPresenter presenter;
    /**
     * Stays null until the map has loaded and updateByStatus runs, and is set back to null in
     * onDestroyView, which is why every use checks for null.
     */
    private ServiceMapPresenter mapPresenter;
    // 控制取消进入, 返回首页 或者退出
    private boolean finishRequested;

    /**
     * The arguments are replaced on the reused instance, but orderDetails is only read from them
     * in onCreate, so a new order has no effect until onCreate runs again.
     */
    public static BusinessServiceFragment newInstance(OrderDetails order) {
        if (instance == null) {
            instance = new BusinessServiceFragment();
        }
        Bundle args = new Bundle();
        args.putSerializable(ORDER_ARG_KEY, order);
        instance.setArguments(args);
        return instance;
    }

    @Override
    public void onStart() {
        super.onStart();
        getView().setClickable(false);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();

        // Example: a cancel event of type 1 sets the flag while another screen is on top. When
        // this screen becomes visible again, it finishes the activity if it was opened from home,
        // or pops back to BusinessHomeFragment otherwise, and skips refreshing.
        if (finishRequested) {
            if (isFromHome()) {
                getActivity().finish();
            } else {
                popTo(BusinessHomeFragment.class, false);
            }
        }else{
            refreshOrderStatus();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and again in onCreateView is guarded by isRegistered there, because
        // EventBus throws if the same subscriber registers twice.
        EventBus.getDefault().register(this);
        if (getArguments()!=null){
            orderDetails = (OrderDetails) getArguments().getSerializable(ORDER_ARG_KEY);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (orderDetails != null){
            // The order is requested again on every resume, with the order number turned into a
            // string by concatenating it with "".
            presenter.loadOrder(orderDetails.getOrderNo() + "");
        }
    }

    @Override
    protected BasePresenter initPresenter() {
        // Keeping the concrete type in a field lets the class call loadOrder, queryTripJourney and
        // the other presenter methods without a cast.
        presenter = new OrderStatusPresenter(this);
        return presenter;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        rootView = inflater.inflate(R.layout.business_service_fragment, container, false);
        return rootView;
    }

    public void initMap() {
        // getMapFragment comes from the base class. setMapListeners clears earlier drawings before
        // waiting for the map to load.
        mapFragment = getMapFragment();
        //设置 MapView 事件监听。
        setMapListeners();
    }

    private void setMapListeners() {
        mapFragment.clear(true);
        // The first updateByStatus runs only here, after the map has loaded, so map-dependent
        // state never exists before then.
        mapFragment.addOnMapLoadedListener(new CaocaoOnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                updateByStatus();
                // 显示定位按钮 和 控制拖动
                mapFragment.getMap().getUiSettings().setScrollGesturesEnabled(true);
                mapFragment.getMap().setOnMapTouchListener(BusinessServiceFragment.this);
                // The camera change listener is set to null, so camera moves trigger nothing here.
                mapFragment.getMap().setOnCameraChangeListener(null);
                mapFragment.setMyLocationEnable(true);

                mapFragment.getMap().setOnMarkerClickListener(BusinessServiceFragment.this);
            }
        });
    }

    @Override
    public void onTouch(MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_UP:
                break;
        }
    }

    @Override
    protected void initOthers() {

    }

    @Override
    protected void initData() {
        // rightCancelView comes from the base class, and onClick handles it under the id
        // tv_right_cancel.
        setClickListeners(backButton, positionButton, rightCancelView);
        initMap();
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initViews() {
        backButton = (ImageView) findView(R.id.iv_arrow_back);
        titleView = (TextView) findView(R.id.tv_center_title);
        driverInfoView = (DriverInfoView) findView(R.id.drive_info);
        positionButton = (ImageView) findView(R.id.iv_service_position);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_arrow_back) {
            if (isFromHome()) {
                getActivity().finish();
            } else {
                pop();
            }
        } else if (view.getId() == R.id.iv_service_position) {
            if (mapPresenter != null){
                mapPresenter.locatePosition();
            }
        } else if (view.getId() == R.id.tv_right_cancel) {
            // Statuses 2, 9, 11 and 12 (waiting) open the cancel screen, and 3 and 8 (in trip)
            // dial the business phone number string. Any other status does nothing, matching the
            // labels that updateByStatus sets.
            switch (orderDetails.getOrderStatus()) {
                case 2:
                case 9:
                case 11:
                case 12:
                    startFragmentWithRightAnim(CancelFragment.newInstance(String.valueOf(orderDetails.getOrderNo())));
                    break;
                case 3:
                case 8:
                    startActivity(IntentUtil.getDialIntent(getString(R.string.business_phone_num)));
                    break;
            }
        }
    }

    void refreshOrderStatus(){
        // Statuses 3 and 8 ask for the trip route. Statuses 9 and 12 ask for the driver's
        // location, but only when the map presenter exists and is not busy. Other statuses query
        // nothing. This is called from onSupportVisible, from updateByStatus and from the map
        // presenter's onRefresh callback.
        switch (orderDetails.getOrderStatus()) {
            case 3:
            case 8:
                presenter.queryTripJourney(String.valueOf(orderDetails.getOrderNo()));
                break;
            case 9:
            case 12:
                if (mapPresenter != null && !mapPresenter.isBusy()){
                    presenter.queryDriverLocation(String.valueOf(orderDetails.getOrderNo()));
                }
                break;
        }
    }

    void updateByStatus() {

            // The map presenter is built once per view and holds the order object passed at that
            // moment. Later orders reach it only through updateOrderStatus, and the type 5 or 6
            // style is applied only here, at creation.
            if (mapPresenter == null){
                mapPresenter = new ServiceMapPresenter(getContext(), mapFragment, orderDetails);
                mapPresenter.setMapCallback(new ServiceMapPresenter.MapCallback() {
                    @Override
                    public void onRefresh() {
                        refreshOrderStatus();
                    }
                });
                if (orderDetails.getOrderType() == 6 || orderDetails.getOrderType() == 5){
                    mapPresenter.applyOrderTypeStyle();
                }
            }
            mapPresenter.updateOrderStatus(orderDetails.getOrderStatus());
            driverInfoView.setDriverInfos(_mActivity, orderDetails);

            // Example: status 9 sets the waiting title and a cancel label, then queries the
            // driver's location. Status 3 turns off the my-location layer, sets the trip title and
            // a help label, then queries the route.
            switch (orderDetails.getOrderStatus()) {
            case 2:
            case 9:
            case 11:
            case 12:
                titleView.setText(getString(R.string.business_trip_wait));
                showRightCancel(getString(R.string.business_cancel_order));
                refreshOrderStatus();
                break;
            case 3:
            case 8:
                mapFragment.setMyLocationEnable(false);
                titleView.setText(getString(R.string.business_trip));
                showRightCancel(getString(R.string.business_help_quick));
                refreshOrderStatus();
                break;
            case 4:
                // Status 4 finishes the activity when opened from home and the activity still
                // exists; otherwise it pops, but only while visible.
                if (isFromHome() && getActivity() != null) {
                    getActivity().finish();
                } else if (isSupportVisible()){
                    pop();
                }
                break;
            case 5:
                // Status 5 acts only while visible. Outside the home flow it pops to the home
                // fragment and posts EvaluateStateEvent before opening payment; from home it opens
                // payment directly on top.
                if (isSupportVisible()) {
                    if (!isFromHome()) {
                        popTo(BusinessHomeFragment.class, false);
                        EventBus.getDefault().post(new EvaluateStateEvent());
                    }
                    startFragment(PayFragement.newInstance(String.valueOf(orderDetails.getOrderNo())));
                }
                break;
            case 7:
                // Status 7 follows the same steps as 5 but opens evaluation with 0 as the second
                // argument, and posts no event.
                if (isSupportVisible()) {
                    if (!isFromHome()) {
                        popTo(BusinessHomeFragment.class, false);
                    }
                    startFragment(EvaluateFragment.newInstance(String.valueOf(orderDetails.getOrderNo()), 0));
                }
                break;
        }

    }

    @Override
    public boolean onMarkerClick(CaocaoMarker caocaoMarker) {
        // Returns true for every marker and does nothing else.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void locationChange(LocationChangeEvent event) {
    }

    @Override
    public void updateDriverLocation(CaocaoLatLng driverLocation, double direction) {
        // Location results are applied only while visible and while the status is still 9 or 12,
        // the same statuses that request them, so results that arrive after a status change are
        // dropped.
        if (isSupportVisible() && 
                (orderDetails.getOrderStatus() == 9 || orderDetails.getOrderStatus() == 12) &&
                mapPresenter != null) {
            mapPresenter.updateDriverLocation(driverLocation, direction);
        }
    }

    @Override
    public void showTripJourney(BusinessTripJouryInfo info) {
        // Each midpoint becomes a CaocaoMapElement tagged with the driver number as a string.
        // Results are used only while visible and the status is still 3 or 8.
        if (isSupportVisible() && (orderDetails.getOrderStatus() == 3 || 
                orderDetails.getOrderStatus() == 8)){
            MidPoints[] midPointVOs = info.getMidPointVOs();

            ArrayList<CaocaoMapElement> midPoints = new ArrayList<>();

            for (MidPoints point : midPointVOs) {
                CaocaoMapElement element = new CaocaoMapElement(String.valueOf(orderDetails.getDriverNo()), point.getLt(), point.getLg());
                midPoints.add(element);
            }
            if (mapPresenter != null){
                mapPresenter.showTripJourney(midPoints, info.getPrice(), info.getDistance(), info.getMinute());
            }
        }
    }

    @Override
    public void onOrderUpdated(OrderDetails info) {
        try {
            // Only an update for the same order number replaces the stored order. Any exception,
            // including one from a null orderDetails, is printed instead of thrown.
            if (orderDetails.getOrderNo() == info.getOrderNo()) {
                orderDetails = info;
                updateByStatus();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDriverStatusChanged(int newOrderStatus, long driverNo) {
        // Example: stored status 9 with driver 100 and a callback of (12, 100) reloads the order,
        // while (9, 100) does nothing.
        if (newOrderStatus != orderDetails.getOrderStatus() || orderDetails.getDriverNo() != driverNo) {
            presenter.reloadOrder(orderDetails.getOrderNo() + "");
        }
    }

    /**
     * Without a threadMode, these subscribers run on the posting thread, unlike locationChange,
     * which asks for the main thread.
     */
    @Subscribe
    public void closeView(OrderCancelEvent event) {
        // Only type 1 sets the flag, and onSupportVisible acts on it.
        if (event.getType() == 1) {
            finishRequested = true;
        }
    }

    @Subscribe
    public void bindSusscess(BindSuccessEvent event) {
        // Reloads the order only while visible and only when an order is known.
        if (isSupportVisible() && orderDetails != null && !TextUtils.isEmpty(String.valueOf(orderDetails.getOrderNo()))) {
            presenter.loadOrder(String.valueOf(orderDetails.getOrderNo()));
        }
    }

    @Subscribe
    public void hasMsgReceive(OrderDetails orderDetails) {
        try {
            // The parameter shadows the field, hence this. The handling mirrors onOrderUpdated for
            // OrderDetails posted on EventBus.
            if (this.orderDetails.getOrderNo() == orderDetails.getOrderNo()) {
                this.orderDetails = orderDetails;
                updateByStatus();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void hasPayMessage(PayBill payBill) {
        try {
            if (this.orderDetails.getOrderNo() == payBill.getOrderNo()) {
                // Only the status is copied from the bill; every other order field stays as it
                // was. A status of 5 or 7 then leads to payment or evaluation through
                // updateByStatus.
                this.orderDetails.setOrderStatus(payBill.getOrderStatus());
                updateByStatus();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        
        // Queries stop while hidden, and onSupportVisible starts them again through
        // refreshOrderStatus.
        presenter.stopRequests();
    }

    @Override
    public boolean onBackPressedSupport() {
        // Uses the same rule as the back arrow in onClick, and returning true suppresses the
        // default back handling.
        if (isFromHome()) {
            getActivity().finish();
        } else {
            pop();
        }
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the instance here means a newInstance after the view is destroyed builds a
        // fresh fragment.
        instance = null;
        // The EventBus registration is undone here in onDestroyView, not in onDestroy, and made
        // again in onCreateView when the view is rebuilt.
        EventBus.getDefault().unregister(this);
        // The map presenter is released and nulled so that the next updateByStatus, once a rebuilt
        // view's map has loaded, creates one for the new map.
        if (mapPresenter != null){
            mapPresenter.release();
            mapPresenter = null;
        }
    }
}
