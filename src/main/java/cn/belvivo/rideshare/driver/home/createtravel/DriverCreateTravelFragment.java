/*
 * Drives the driver's trip-creation home screen, made of a start/destination picker that launches
 * schedule release, a list of pending trips, a three-column grid of usual routes, and an entry to
 * nearby passengers. onCreateView registers for EventBus, binds views, then builds the presenter
 * and adapters, so view binding must come first. The presenter's loads come back through
 * onPendTravelResult and onUsualTravelResult, which fill the shared lists in place and switch each
 * section through showPendState or showUsualState. Resume, login, token-expiry, page-selection,
 * TCP status and city-change events feed back into these same refresh paths.
 */
package cn.belvivo.rideshare.driver.home.createtravel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.log.LogUtil;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.router.Router;

import cn.belvivo.common.event2.LoginSuccessEvent;
import cn.belvivo.common.eventbusDTO.TokenExpireEvent;
import cn.belvivo.common.eventbusDTO.CityChangeEvent;
import cn.belvivo.common.sqlDTO.AddressInfo;
import belvivo.sdk.recycler.ListUtil;
import cn.belvivo.embedment.core.SendDataUtil;
import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.base.BaseCreateTravelFragment;
import cn.belvivo.rideshare.base.ItemClickListener;
import cn.belvivo.rideshare.driver.entity.DriverPendTravelInfo;
import cn.belvivo.rideshare.driver.home.createtravel.contract.DriverCreateTravelView;
import cn.belvivo.rideshare.driver.home.createtravel.pendtravel.DriverPendTravelAdapter;
import cn.belvivo.rideshare.entity.event.NearByConfigEvent;
import cn.belvivo.rideshare.entity.event.IndexHolder;
import cn.belvivo.rideshare.order.detail.OrderDetailActivity;
import cn.belvivo.rideshare.service.DriverTcpService;
import cn.belvivo.rideshare.service.ServiceManager;
import cn.belvivo.rideshare.tcp.RSMsgBean;
import cn.belvivo.rideshare.tcp.TcpMessage;
import cn.belvivo.rideshare.trip.CommonDriverRouteActivity;
import cn.belvivo.rideshare.trip.entity.RouteData;
import cn.belvivo.rideshare.trip.entity.RouteLocation;
import cn.belvivo.rideshare.trip.usualtravel.HomeUsualTravelAdapter;
import cn.belvivo.rideshare.trip.usualtravel.UsualTravelInfo;
import cn.belvivo.rideshare.trip.usualtravel.manager.UsualTravelManager;
import cn.belvivo.rideshare.trip.usualtravel.manager.UsualTravelManagerActivity;
import cn.belvivo.rideshare.utils.DateFormatter;
import cn.belvivo.rideshare.utils.LoginUtil;
import cn.belvivo.rideshare.utils.ScreenWidthUtils;
import cn.belvivo.rideshare.utils.UserInfoUtil;
import cn.belvivo.rideshare.utils.ViewPositionUtils;
import cn.belvivo.rideshare.widget.GridItemDecoration;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 司机端创建行程
 */
public class DriverCreateTravelFragment extends BaseCreateTravelFragment implements View.OnClickListener, DriverCreateTravelView {
    /**
     * Request code shared by the usual-route editor and the usual-route manager; onFragmentResult
     * only reacts to results carrying this code.
     */
    private final int requestCodeTravel = 13;

    private DriverCreateTravelPresenter presenter;
    private TextView startAddressView;
    private TextView endAddressView;
    private View pendTravelLay;
    private RecyclerView pendTravelInfoList;
    private LottieAnimationView cardLoadingLay;
    private View pendTravelDataErrView;
    private View nearbyPassengerLay;
    private View usualTravelLay;
    private View usualTravelManagerBtn;
    private RecyclerView usualTravelList;
    private LottieAnimationView usualLoadingLay;
    private View usualTravelDataErrView;
    private DriverPendTravelAdapter pendTravelAdapter;
    private HomeUsualTravelAdapter usualTravelAdapter;
    /**
     * Taken from UsualTravelManager and handed to the grid adapter; onUsualTravelResult refills it
     * with clear/addAll instead of reassigning it, so the adapter's reference stays the list that
     * is updated.
     */
    private List<UsualTravelInfo> usualTravelInfos;
    /**
     * Backing list of the pending-trip adapter, refilled in place by onPendTravelResult and pruned
     * by onRouteChanged on deletion.
     */
    private List<DriverPendTravelInfo> pendTravelInfos = new ArrayList<>();
    /**
     * Runs the delayed start-address label update; onDestroyView clears every pending callback so
     * that runnable cannot touch views after they are gone.
     */
    private Handler handler = new Handler();
    private LottieAnimationView nearbyPeopleDesc;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.rs_fragment_create_travel, container, false);
        // Registration here pairs with the unregister in onDestroyView, so subscribers only run
        // while the view hierarchy exists.
        EventBus.getDefault().register(this);
        bindViews(contentView);
        // Must follow bindViews: initAdapters sets adapters on the RecyclerViews and
        // refreshUsualTravel toggles the loading views.
        initAdapters();
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Loading animations are paused before teardown; the hide methods also guard with
        // isAnimating so a stopped animation is left alone.
        hidePendLoading();
        hideUsualLoading();
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
        // Releases the singleton manager whose list this fragment borrowed in initAdapters.
        UsualTravelManager.getInstance().release();
        pauseNearbyAnimation();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads pending trips and nearby visibility; usual routes are only loaded
        // at creation, on login, or on error retry.
        refreshData();
    }

    private void pauseNearbyAnimation() {
        if (nearbyPeopleDesc != null && nearbyPeopleDesc.isAnimating()) {
            nearbyPeopleDesc.pauseAnimation();
        }
    }

    private void bindViews(View contentView) {
        startAddressView = (TextView) contentView.findViewById(R.id.start_address);
        endAddressView = (TextView) contentView.findViewById(R.id.end_address);
        pendTravelLay = contentView.findViewById(R.id.pend_travel_lay);
        pendTravelInfoList = (RecyclerView) contentView.findViewById(R.id.pend_travel_info_list);
        cardLoadingLay = (LottieAnimationView) contentView.findViewById(R.id.card_loading_lay);
        pendTravelDataErrView = contentView.findViewById(R.id.pend_travel_data_err_view);
        usualTravelLay = contentView.findViewById(R.id.usual_travel_lay);

        usualTravelManagerBtn = contentView.findViewById(R.id.usual_travel_manager_btn);
        usualTravelList = (RecyclerView) contentView.findViewById(R.id.usual_travel_list);
        usualLoadingLay = (LottieAnimationView) contentView.findViewById(R.id.usual_loading_lay);
        usualTravelDataErrView = contentView.findViewById(R.id.usual_travel_data_err_view);

        nearbyPassengerLay = contentView.findViewById(R.id.rs_include_nearby_passenger);
        nearbyPeopleDesc = (LottieAnimationView) contentView.findViewById(R.id.rs_nearby_people_desc);

        pendTravelInfoList.setLayoutManager(new LinearLayoutManager(getContext()));
        ViewPositionUtils.initRecyclerView(pendTravelInfoList);
        pendTravelInfoList.setHasFixedSize(true);
        // Nested scrolling is disabled so the list does not consume scroll gestures on its own;
        // fixed size tells RecyclerView item changes do not resize it.
        pendTravelInfoList.setNestedScrollingEnabled(false);

        // The decoration's column count of 3 must match the GridLayoutManager span below, or the
        // spacing of 8dp and 12dp lands on the wrong columns.
        usualTravelList.addItemDecoration(new GridItemDecoration(3, SizeUtil.dpToPx(8.0F), SizeUtil.dpToPx(12.0F), false));
        usualTravelList.setLayoutManager(new GridLayoutManager(getContext(), 3));
        ViewPositionUtils.initRecyclerView(usualTravelList);
        usualTravelList.setHasFixedSize(true);
        usualTravelList.setNestedScrollingEnabled(false);

        startAddressView.setOnClickListener(this);
        endAddressView.setOnClickListener(this);
        pendTravelDataErrView.setOnClickListener(this);
        usualTravelDataErrView.setOnClickListener(this);
        usualTravelManagerBtn.setOnClickListener(this);

        // The nearby-passenger entry is found by its own id and handled in onClick by that id, not
        // through nearbyPassengerLay.
        contentView.findViewById(R.id.rs_driver_model_nearby_passenger).setOnClickListener(this);
    }

    private void initAdapters() {
        // Presenter receives this fragment as its view; its load results arrive in
        // onPendTravelResult and onUsualTravelResult.
        presenter = new DriverCreateTravelPresenter(getContext(), this);
        pendTravelAdapter = new DriverPendTravelAdapter(this, pendTravelInfos);
        pendTravelInfoList.setAdapter(pendTravelAdapter);
        pendTravelAdapter.setOnItemClickListener(pendItemClickListener);

        usualTravelInfos = UsualTravelManager.getInstance().getUsualTravelList();
        usualTravelAdapter = new HomeUsualTravelAdapter(getContext(), usualTravelInfos);
        usualTravelList.setAdapter(usualTravelAdapter);
        usualTravelAdapter.setOnItemClickListener(usualItemClickListener);
        // First usual-route load; needs presenter and adapter to exist, hence it runs last.
        refreshUsualTravel();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageSelectRefresh(IndexHolder event){
        LogUtil.info("DriverCTF", "onPageSelectRefresh page:" + event.getIndex());

        // Only page index 1 triggers a reload; other indices are logged and ignored.
        if (event.getIndex() == 1) {
            refreshData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNearByConfigChange(NearByConfigEvent event){
        updateNearbyVisibility();
    }

    private void refreshData(){
        refreshPendTravel();
        updateNearbyVisibility();
    }

    /**
     * When logged out the nearby block keeps whatever visibility it already had; only a logged-in
     * user gets it shown or hidden from ServiceManager.
     */
    private void updateNearbyVisibility(){
        boolean isLogin = LoginUtil.isLogin();
        if(isLogin){
            boolean nearbyEnable = ServiceManager.isNearbyEnabled();
            if(nearbyEnable){
                if(nearbyPassengerLay != null){
                    nearbyPassengerLay.setVisibility(View.VISIBLE);
                }
            }else{
                if(nearbyPassengerLay != null){
                    nearbyPassengerLay.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Logged out: section hidden. Logged in: section shown in loading state 3, then the async load
     * for the current user id whose answer lands in onPendTravelResult.
     */
    private void refreshPendTravel(){
        boolean isExpireToken = LoginUtil.isLogin();
        if (!isExpireToken) {
            pendTravelLay.setVisibility(View.GONE);
        } else {
            pendTravelLay.setVisibility(View.VISIBLE);
            pendTravelInfoList.setVisibility(View.GONE);
            showPendState(3);
            presenter.loadPendTravel(UserInfoUtil.getUserId());
        }
    }

    /**
     * Logged out collapses the whole usual-route section (state 5); otherwise shows loading (state
     * 3) and asks the presenter for the user's routes.
     */
    private void refreshUsualTravel() {
        boolean isExpireToken = LoginUtil.isLogin();
        if (!isExpireToken) {
            showUsualState(5);
        } else {
            usualTravelList.setVisibility(View.GONE);
            showUsualState(3);
            presenter.loadUsualTravel(UserInfoUtil.getUserId());
        }
    }

    @Override
    protected void refreshLocation() {
        // Placeholder text is set before the base class starts locating, so the label shows
        // progress until onAddressResolved replaces it.
        startAddressView.setText(getResources().getString(R.string.rs_get_start_address_ing));
        super.refreshLocation();
    }

    @Override
    protected void onAddressResolved(AddressInfo resolvedAddress, CaocaoLatLng latLng, int errorCode) {
        super.onAddressResolved(resolvedAddress, latLng, errorCode);
        // The label is filled 200 ms after the base class has handled the result; the runnable
        // re-checks getActivity because the fragment may be detached by then, and falls back to
        // the failure hint when originAddress or its title is empty.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null) {
                    if (originAddress != null && !TextUtils.isEmpty(originAddress.getTitle())) {
                        startAddressView.setText(originAddress.getTitle());
                    } else {
                        startAddressView.setText(getResources().getString(R.string.rs_location_fail_hint));
                    }
                }
            }
        }, 200);
    }

    @Override
    protected void onAddressSelected(int RequestCode, AddressInfo addressInfo) {
        super.onAddressSelected(RequestCode, addressInfo);
        // 10 and 11 are the codes onClick passes to openSearchFragment for the start and
        // destination fields respectively; other codes update no label but still try to submit.
        if (RequestCode == 10) {
            startAddressView.setText(addressInfo.getTitle());
        } else if (RequestCode == 11) {
            endAddressView.setText(addressInfo.getTitle());
        }
        // Called after every selection, but only navigates once both addresses are set.
        submitRoute();
    }

    @Override
    protected void onRouteChanged(boolean isDelete, boolean isError, long routeId) {
        super.onRouteChanged(isDelete, isError, routeId);
        // Removes the first entry with a matching routeId; returning right after remove ends the
        // for-each, so the iterator is never advanced over the modified list.
        if (isDelete) {
            for (DriverPendTravelInfo info : pendTravelInfos) {
                if (info.getRouteId() == routeId) {
                    pendTravelInfos.remove(info);
                    pendTravelAdapter.notifyDataSetChanged();
                    return;
                }
            }
        } else if(isError){
            // On error the list is reloaded from the server instead of patched locally.
            refreshPendTravel();
        }
    }

    @Override
    protected void onCommonRouteOp(int opType, long routeId, RouteData routeData, int commonRouteOpFrom) {
        super.onCommonRouteOp(opType, routeId, routeData, commonRouteOpFrom);
        // The manager reports whether it changed the shared list; only then is the grid refreshed,
        // collapsing to state 5 if the list became empty, else showing it (state 4).
        if (UsualTravelManager.getInstance().handleRouteOp(opType, routeId, routeData, commonRouteOpFrom)) {
            usualTravelAdapter.notifyDataSetChanged();
            if (ListUtil.isEmpty(usualTravelInfos)) {
                showUsualState(5);
            } else {
                showUsualState(4);
            }
        }

    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle bundle) {
        super.onFragmentResult(requestCode, resultCode, bundle);
        // Only successful results with requestCodeTravel refresh the grid; the manager or editor
        // is expected to have changed usualTravelInfos already.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == requestCodeTravel) {
                usualTravelAdapter.notifyDataSetChanged();
                if (ListUtil.isEmpty(usualTravelInfos)) {
                    showUsualState(5);
                } else {
                    showUsualState(4);
                }
            }
        }
    }

    private void submitRoute() {
        // Both ends are required; after navigating, the destination is cleared but the origin
        // kept, so picking a new destination immediately submits another route from the same
        // start.
        if (originAddress != null && destinationAddress != null) {

            RouteLocation startLocation = new RouteLocation(originAddress);
            RouteLocation endLocation = new RouteLocation(destinationAddress);

            final RouteData routeData = new RouteData();
            routeData.setStartLocation(startLocation);
            routeData.setEndLocation(endLocation);

            // The needLogin=1 query parameter travels with the route path handed to Router.
            Router.build("/frbusiness/driver_release_schedule?needLogin=1")
                    .withParam("routeData", routeData)
                    .navigate();

            endAddressView.setText(null);
            destinationAddress = null;
        }
    }

    private ItemClickListener pendItemClickListener = new ItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // Guards navigateForResult, which needs a live activity.
            if (getActivity() == null) {
                return;
            }
            DriverPendTravelInfo driverBaseStateInfo = pendTravelAdapter.getItem(position);
            // Status 1 opens the passenger-finding page with result code 12 and sourceType 1; the
            // usual-route grid uses sourceType 2 for the same page.
            if (driverBaseStateInfo.getRouteStatus() == 1) {
                /**
                 * 去接单
                 */
                Router.build("/frbusiness/notify_find_passenger")
                        .withParam("routeId", driverBaseStateInfo.getRouteId())
                        .withParam("startTime", driverBaseStateInfo.getStartTime())
                        .withParam("startAddr", driverBaseStateInfo.getStartAddress())
                        .withParam("endAddr", driverBaseStateInfo.getEndAddress())
                        .withParam("sourceType", 1)
                        .navigateForResult(getActivity(), 12);
            } else {
                // Statuses 81 and 91 only show the data-error toast; every other status opens
                // order detail with the driver and passenger route ids and 2 as the last argument.
                switch (driverBaseStateInfo.getRouteStatus()) {
                    case 81:
                    case 91:
                        /**
                         * 数据错误
                         */
                        ToastUtil.showMessage(getResources().getString(R.string.rs_data_err));
                        break;
                    default:
                        OrderDetailActivity.start(getActivity(), driverBaseStateInfo.getDriverRouteId(), driverBaseStateInfo.getPassengerRouteId(), 2);
                        break;
                }
            }
        }
    };
    private ItemClickListener usualItemClickListener = new ItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            UsualTravelInfo info = usualTravelAdapter.getItem(position);
            // A set usual route goes straight to passenger finding, with its start time formatted
            // by DateFormatter; an unset one opens the route editor instead.
            if (info.isSet()) {
                /**
                 * 去接单
                 */
                Router.build("/frbusiness/notify_find_passenger")
                        .withParam("routeId", info.getRouteId())
                        .withParam("startTime", DateFormatter.format(info.getStartTime()))
                        .withParam("startAddr", info.getStartAddress())
                        .withParam("endAddr", info.getEndAddress())
                        .withParam("sourceType", 2)
                        .navigate();
            } else {
                // The tapped position is stored in the inherited defaultRouteIndex before the
                // editor opens, and the editor's result is expected under requestCodeTravel.
                defaultRouteIndex = position;
                Intent intent = new Intent(getActivity(), CommonDriverRouteActivity.class);
                intent.putExtra("routeData", new RouteData(info));
                startActivityForResult(intent, requestCodeTravel);
                // Analytics click event for opening the editor from an unset route.
                SendDataUtil.click("S003018", "");
            }

        }
    };

    private void showPendLoading() {
        ((View) cardLoadingLay.getParent()).setVisibility(View.VISIBLE);
        cardLoadingLay.setVisibility(View.VISIBLE);
        cardLoadingLay.playAnimation();
    }

    private void hidePendLoading() {
        if (cardLoadingLay.isAnimating()) {
            cardLoadingLay.pauseAnimation();
        }
        ((View) cardLoadingLay.getParent()).setVisibility(View.GONE);
    }

    private void showUsualLoading() {
        usualLoadingLay.setVisibility(View.VISIBLE);
        usualLoadingLay.playAnimation();
    }

    private void hideUsualLoading() {
        if (usualLoadingLay.isAnimating()) {
            usualLoadingLay.pauseAnimation();
        }
        usualLoadingLay.setVisibility(View.GONE);
    }

    /**
     * States: 2 shows the retry/error view, 3 the loading animation, 4 the trip list; 5 hides the
     * whole section. Unknown values change nothing.
     */
    private void showPendState(int state) {
        switch (state) {
            case 2:
                pendTravelLay.setVisibility(View.VISIBLE);
                pendTravelInfoList.setVisibility(View.GONE);
                hidePendLoading();
                pendTravelDataErrView.setVisibility(View.VISIBLE);
                break;
            case 3:
                pendTravelLay.setVisibility(View.VISIBLE);
                pendTravelInfoList.setVisibility(View.GONE);
                showPendLoading();
                pendTravelDataErrView.setVisibility(View.GONE);
                break;
            case 4:
                pendTravelLay.setVisibility(View.VISIBLE);
                pendTravelInfoList.setVisibility(View.VISIBLE);
                hidePendLoading();
                pendTravelDataErrView.setVisibility(View.GONE);
                break;
            case 5:
                // State 5 leaves the inner list, loader and error view as they were; the next
                // state 2, 3 or 4 sets all of them again.
                pendTravelLay.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Same state numbers as showPendState, except that state 5 also resets every child view, not
     * just the outer layout.
     */
    private void showUsualState(int state) {
        switch (state) {
            case 2:
                usualTravelLay.setVisibility(View.VISIBLE);
                usualTravelList.setVisibility(View.GONE);
                hideUsualLoading();
                usualTravelDataErrView.setVisibility(View.VISIBLE);
                break;
            case 3:
                usualTravelLay.setVisibility(View.VISIBLE);
                usualTravelList.setVisibility(View.GONE);
                showUsualLoading();
                usualTravelDataErrView.setVisibility(View.GONE);
                break;
            case 4:
                usualTravelLay.setVisibility(View.VISIBLE);
                hideUsualLoading();
                usualTravelDataErrView.setVisibility(View.GONE);
                usualTravelList.setVisibility(View.VISIBLE);
                break;
            case 5:
                usualTravelLay.setVisibility(View.GONE);
                usualTravelList.setVisibility(View.GONE);
                hideUsualLoading();
                usualTravelDataErrView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPendTravelResult(boolean isSuc, String msg, List<DriverPendTravelInfo> logInfoList) {
        if (isSuc) {
            if (ListUtil.isEmpty(logInfoList)) {
                showPendState(5);
            } else {
                showPendState(4);
                pendTravelInfos.clear();
                pendTravelInfos.addAll(logInfoList);
                pendTravelAdapter.notifyDataSetChanged();
                for (DriverPendTravelInfo info : logInfoList) {
                    if(info != null){
                        // Null entries in the server list are skipped for status reporting, though
                        // addAll above still put them in the adapter's list.
                        DriverTcpService.getInstance(getContext()).onRouteStatusChanged(info.getRouteStatus(), 2, info.getDriverRouteId(), info.getOrderId());
                    }
                }
            }
        } else {
            if (!TextUtils.isEmpty(msg)) {
                ToastUtil.showMessage(msg);
            }
            showPendState(2);
        }
    }

    @Override
    public void onUsualTravelResult(boolean isSuc, String msg, List<UsualTravelInfo> infos) {
        if (isSuc) {
            if (ListUtil.isEmpty(infos)) {
                showUsualState(5);
            } else {
                // Refilled in place so the list the adapter and UsualTravelManager share stays the
                // same object.
                usualTravelInfos.clear();
                usualTravelInfos.addAll(infos);
                usualTravelAdapter.notifyDataSetChanged();
                showUsualState(4);
            }
        } else {
            if (!TextUtils.isEmpty(msg)) {
                ToastUtil.showMessage(msg);
            }
            showUsualState(2);
        }
    }

    @Override
    public void onClick(View v) {
        // Single click handler for every view registered in bindViews, dispatched by view id.
        int i = v.getId();
        if (i == R.id.start_address) {
            boolean isExpireToken = LoginUtil.isLogin();
            // The start and destination pickers both send a logged-out user to login and open
            // nothing.
            if (!isExpireToken) {
                LoginUtil.login();
                return;
            }
            openSearchFragment(10, originAddress);
        } else if (i == R.id.end_address) {
            boolean isExpireToken = LoginUtil.isLogin();
            if (!isExpireToken) {
                LoginUtil.login();
                return;
            }
            // A destination can only be picked after an origin exists, which is why submitRoute
            // normally fires on the destination pick.
            if (originAddress == null) {
                ToastUtil.showMessage(getResources().getString(R.string.rs_select_start_address_hint));
                return;
            }

            // The search page is seeded with the previous destination if there is one, otherwise
            // with the origin.
            AddressInfo hintAddress;
            if (destinationAddress != null) {
                hintAddress = destinationAddress;
            } else {
                hintAddress = originAddress;
            }
            openSearchFragment(11, hintAddress);
        } else if (i == R.id.pend_travel_data_err_view) {
            refreshPendTravel();
        } else if (i == R.id.usual_travel_manager_btn) {
            if (getActivity() != null) {
                // 2 is passed as the come-from value; the manager's result returns under
                // requestCodeTravel and is handled in onFragmentResult.
                final int COME_FROM_DRIVER = 2;
                UsualTravelManagerActivity.startForResult(DriverCreateTravelFragment.this, requestCodeTravel, COME_FROM_DRIVER);
            }
        } else if (i == R.id.usual_travel_data_err_view) {
            refreshUsualTravel();
        } else if (i == R.id.rs_driver_model_nearby_passenger) {
            ScreenWidthUtils.openNearbyPassenger();
        }
    }

    /**
     * With no threadMode, EventBus delivers this on the thread that posted the TCP message.
     */
    @Subscribe
    public void notifyTravelStatusChange(TcpMessage tcpMessage) {
        // Messages arriving while the fragment is detached or not visible are dropped; the next
        // onResume reloads anyway.
        if(isDetached() || !isVisible()){
            return;
        }
        if (tcpMessage != null && tcpMessage.getContent() != null) {
            // Only commands -3502 and -3501 are handled; their content is parsed into RSMsgBean
            // with fastjson.
            if (tcpMessage.getCmd() == -3502 || tcpMessage.getCmd() == -3501) {
                RSMsgBean rsMsgBean = JSONObject.parseObject(tcpMessage.getContent(), RSMsgBean.class);
                if (rsMsgBean.getUserRole() == 2) {
                    /**
                     * 司机
                     */
                    if(!isHidden()){
                        refreshPendTravel();
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusTokenExpire(TokenExpireEvent event){
        if(isDetached() || !isVisible()){
            return;
        }
        // Token expiry collapses both trip sections without calling the presenter.
        showPendState(5);
        showUsualState(5);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccess(LoginSuccessEvent event){
        if(isDetached() || !isVisible()){
            return;
        }
        refreshData();
        // Login also reloads usual routes, which refreshData does not cover.
        refreshUsualTravel();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCityChange(CityChangeEvent event){
        // A city change re-runs location, which resets the start label to its placeholder first.
        refreshLocation();
    }

}
