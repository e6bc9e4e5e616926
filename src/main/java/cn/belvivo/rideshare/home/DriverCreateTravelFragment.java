/*
 * A driver's home tab. It shows the driver's pending trips in a list and their usual routes in a
 * three-column grid, and lets the driver pick start and end addresses to publish a route.
 * onCreateView registers with EventBus, binds the views, then builds the presenter and adapters.
 * onResume, a page-select event or a login event runs refreshPage, which reloads pending trips and
 * the nearby-passenger entry. The presenter answers through onPendTravelsResult and
 * onUsualTravelsResult, which fill the shared lists and switch each section through setPendState
 * or setUsualState. Address picks and end-address events build a RouteData from the inherited
 * startAddress and endAddress and navigate to the schedule-release route.
 */
package cn.belvivo.rideshare.home;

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

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.log.LogUtil;
import belvivo.sdk.router.Router;

import cn.belvivo.common.base.AppInfo;
import cn.belvivo.common.eventbusDTO.LoginAgainEvent;
import cn.belvivo.common.event2.LoginSuccessEvent;
import cn.belvivo.common.module.cityselect.CityModel;
import cn.belvivo.common.sqlDTO.AddressInfo;
import belvivo.sdk.recycler.ListUtil;
import cn.belvivo.common.utils.DebugUtil;
import cn.belvivo.embedment.core.SendDataUtil;
import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.base.ItemClickListener;
import cn.belvivo.rideshare.entity.event.CityHolder;
import cn.belvivo.rideshare.entity.event.EndAddressSelectEvent;
import cn.belvivo.rideshare.entity.event.NearByConfigEvent;
import cn.belvivo.rideshare.entity.event.IndexHolder;
import cn.belvivo.rideshare.home.mvp.TravelContract;
import cn.belvivo.rideshare.home.mvp.TravelListPresenter;
import cn.belvivo.rideshare.home.entity.DriverPendTravelInfo;
import cn.belvivo.rideshare.home.model.AddressTipModel;
import cn.belvivo.rideshare.home.pendtravel.DriverPendTravelAdapter;
import cn.belvivo.rideshare.order.detail.OrderDetailActivity;
import cn.belvivo.rideshare.service.NearbyServiceHelper;
import cn.belvivo.rideshare.service.PendTravelSyncer;
import cn.belvivo.rideshare.service.RouteStatusReporter;
import cn.belvivo.rideshare.service.entity.LocationEvent;
import cn.belvivo.rideshare.service.tcp.RSTcpOrderStateChangeEvent;
import cn.belvivo.rideshare.trip.CommonDriverRouteActivity;
import cn.belvivo.rideshare.trip.entity.RouteData;
import cn.belvivo.rideshare.trip.entity.RouteLocation;
import cn.belvivo.rideshare.trip.usualtravel.HomeUsualTravelAdapter;
import cn.belvivo.rideshare.trip.usualtravel.UsualTravelInfo;
import cn.belvivo.rideshare.trip.usualtravel.manager.UsualTravelManager;
import cn.belvivo.rideshare.trip.usualtravel.manager.UsualTravelManagerActivity;
import cn.belvivo.rideshare.utils.NearbyEntranceHelper;
import cn.belvivo.rideshare.utils.RecyclerViewUtil;
import cn.belvivo.rideshare.utils.RideUserUtil;
import cn.belvivo.rideshare.utils.TimeFormatUtil;
import cn.belvivo.rideshare.verify.DriverAuditManager;
import cn.belvivo.rideshare.verify.entity.DriverAuditStatus;
import cn.belvivo.rideshare.widget.GridItemDecoration;

import com.airbnb.lottie.LottieAnimationView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DriverCreateTravelFragment extends BaseCreateTravelFragment
    implements View.OnClickListener, TravelContract.View {

    /**
     * One request code serves both the CommonDriverRouteActivity launch and
     * UsualTravelManagerActivity. dispatchResult refreshes the usual grid only when a result comes
     * back with this code and RESULT_OK.
     */
    private final int requestCode = 13;

    private RecyclerView pendTravelList;
    private DriverPendTravelAdapter pendTravelAdapter;
    private RecyclerView usualTravelList;
    /**
     * Set in setupAdapters to the list object held by the UsualTravelManager singleton.
     * onUsualTravelsResult clears and refills that same object rather than reassigning the field,
     * and onDestroyView clears it through the manager.
     */
    private List<UsualTravelInfo> usualTravelInfos;
    private HomeUsualTravelAdapter usualTravelAdapter;
    private TravelListPresenter travelPresenter;
    /**
     * Handed to pendTravelAdapter at construction. It is refilled in place after each successful
     * non-empty query and trimmed in place on a cancel, and each change is followed by
     * notifyDataSetChanged.
     */
    private List<DriverPendTravelInfo> pendTravelInfos = new ArrayList<>();
    private TextView endAddressView;
    private View usualManagerButton;
    private View pendErrorView;
    private View usualErrorView;
    private View nearbyPassengerView;
    private LottieAnimationView nearbyPeopleAnimView;
    private LottieAnimationView pendLoadingView;
    private LottieAnimationView usualLoadingView;
    /**
     * Bound to the looper of the thread that constructs the fragment and passed to
     * PendTravelSyncer.sync. onDestroyView removes all its callbacks and messages so nothing
     * posted through it runs after the view is gone.
     */
    private Handler handler = new Handler();
    private AddressTipModel addressTipModel;
    private View rootView;
    private View pendTravelLayout;
    private View usualTravelLayout;
    /**
     * Handles taps on a pending trip. It does nothing once the fragment has no activity, because
     * both branches navigate from getActivity().
     */
    private ItemClickListener pendItemClickListener = new ItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            if (getActivity() != null) {
                SendDataUtil.click("S005036", "");
                DriverPendTravelInfo info = pendTravelAdapter.getItem(position);
                // Status 1 opens the notify-find-passenger page for a result with request code 12
                // and sourceType 1, passing the raw start time.
                if (info.getRouteStatus() == 1) {
                    Router.build("/frbusiness/notify_find_passenger")
                        .withParam("routeId", info.getRouteId())
                        .withParam("startTime", info.getStartTime())
                        .withParam("startAddr", info.getStartAddress())
                        .withParam("endAddr", info.getEndAddress())
                        .withParam("sourceType", 1)
                        .navigationForResult(getActivity(), 12);
                } else {
                    // Statuses 81 and 91 only show the data-error toast. Every other status opens
                    // the order detail with the driver and passenger route ids and the value 2.
                    switch (info.getRouteStatus()) {
                        case 81:
                        case 91:
                            ToastUtil.showMessage(getResources().getString(R.string.rs_data_err));
                            break;
                        default:
                            OrderDetailActivity
                                .start(getActivity(), info.getDriverRouteId(), info.getPassengerRouteId(),
                                    2);
                            break;
                    }
                }
            }
        }
    };
    /**
     * Handles taps on a usual-route cell. It first records a click event for tag types 1 to 3 and
     * records nothing for other types.
     */
    private ItemClickListener usualItemClickListener = new ItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            UsualTravelInfo info = usualTravelAdapter.getItem(position);
            switch (info.getTagType()) {
                case 1:
                    SendDataUtil.click("S005012", "");
                    break;
                case 2:
                    SendDataUtil.click("S005013", "");
                    break;
                case 3:
                    SendDataUtil.click("S005014", "");
                    break;
                default:
                    break;
            }
            // A route that is already set opens the notify page with a formatted start time and
            // sourceType 2, without waiting for a result. isAuditBlocked can stop it and show its
            // dialog instead.
            if (info.isSet()) {
                if (!isAuditBlocked()) {
                    Router.build("/frbusiness/notify_find_passenger").withParam("routeId", info.getRouteId())
                        .withParam("startTime", TimeFormatUtil.format(info.getStartTime()))
                        .withParam("startAddr", info.getStartAddress())
                        .withParam("endAddr", info.getEndAddress()).withParam("sourceType", 2).navigation();
                }
            } else {
                // An unset slot stores the tapped grid position in the inherited routeType field,
                // then opens the route editor with a RouteData built from the cell. Its result
                // comes back under requestCode 13.
                routeType = position;
                Intent intent = new Intent(getActivity(), CommonDriverRouteActivity.class);
                intent.putExtra("routeData", new RouteData(info));
                startActivityForResult(intent, requestCode);
                SendDataUtil.click("S003018", "");
            }
        }
    };

    public DriverCreateTravelFragment() {
    }

    /**
     * No arguments are put in a Bundle; all state is loaded after the view is created.
     */
    public static DriverCreateTravelFragment newInstance() {
        return new DriverCreateTravelFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        // attachToRoot is false, so container only supplies layout params and the fragment
        // machinery adds the view.
        rootView = inflater.inflate(R.layout.rs_fragment_create_travel, container, false);
        //注册EventBus
        EventBus.getDefault().register(this);

        // Must run before setupAdapters. setupAdapters attaches adapters to the lists bound here,
        // and its loadUsualTravels call toggles these views.
        initViews(rootView);

        setupAdapters();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        hidePendLoading();
        hideUsualLoading();
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
        UsualTravelManager.getInstance().clear();
        pauseNearbyAnim();
    }

    @Override
    public void onResume() {
        // Pending trips and the nearby entry reload on every resume, while usual routes reload
        // only on creation, login or an error-view retry.
        super.onResume();
        refreshPage();
    }

    /**
     * Both views are checked first, because this runs from onDestroyView and the animation may
     * never have started.
     */
    private void pauseNearbyAnim() {
        if (nearbyPeopleAnimView != null) {
            if (nearbyPeopleAnimView.isAnimating()) {
                nearbyPeopleAnimView.pauseAnimation();
            }
        }
    }

    private void initViews(View rootView) {
        startAddressView = rootView.findViewById(R.id.start_address);
        endAddressView = rootView.findViewById(R.id.end_address);
        pendTravelLayout = rootView.findViewById(R.id.pend_travel_lay);
        pendTravelList = rootView.findViewById(R.id.pend_travel_info_list);
        pendLoadingView = rootView.findViewById(R.id.card_loading_lay);
        pendErrorView = rootView.findViewById(R.id.pend_travel_data_err_view);
        usualTravelLayout = rootView.findViewById(R.id.usual_travel_lay);
        usualManagerButton = rootView.findViewById(R.id.usual_travel_manager_btn);
        usualTravelList = rootView.findViewById(R.id.usual_travel_list);
        usualLoadingView = rootView.findViewById(R.id.usual_loading_lay);
        usualErrorView = rootView.findViewById(R.id.usual_travel_data_err_view);
        nearbyPassengerView = rootView.findViewById(R.id.rs_include_nearby_passenger);
        nearbyPeopleAnimView = rootView.findViewById(R.id.rs_nearby_people_desc);

        pendTravelList.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerViewUtil.configure(pendTravelList);
        pendTravelList.setHasFixedSize(true);
        pendTravelList.setNestedScrollingEnabled(false);
        // The decoration's column count of 3 must match the span count of the GridLayoutManager
        // below, or the spacing falls on the wrong cells.
        usualTravelList.addItemDecoration(
            new GridItemDecoration(3, SizeUtil.dpToPx(8.0F), SizeUtil.dpToPx(12.0F), false));
        usualTravelList.setLayoutManager(new GridLayoutManager(getContext(), 3));
        RecyclerViewUtil.configure(usualTravelList);
        usualTravelList.setHasFixedSize(true);
        usualTravelList.setNestedScrollingEnabled(false);

        // Every click target here is dispatched by view id in onClick.
        startAddressView.setOnClickListener(this);
        endAddressView.setOnClickListener(this);
        pendErrorView.setOnClickListener(this);
        usualErrorView.setOnClickListener(this);
        usualManagerButton.setOnClickListener(this);
        rootView.findViewById(R.id.rs_driver_model_nearby_passenger).setOnClickListener(this);
    }

    private void setupAdapters() {
        // The presenter gets this fragment as its view, so query results come back to
        // onPendTravelsResult and onUsualTravelsResult.
        travelPresenter = new TravelListPresenter(getContext(), this);
        pendTravelAdapter = new DriverPendTravelAdapter(this, pendTravelInfos);
        pendTravelList.setAdapter(pendTravelAdapter);
        pendTravelAdapter.setOnItemClickListener(pendItemClickListener);

        // The grid shows the manager's own list object, so changes made through
        // UsualTravelManager.handleRouteResult appear after notifyDataSetChanged.
        usualTravelInfos = UsualTravelManager.getInstance().getTravelList();
        usualTravelAdapter = new HomeUsualTravelAdapter(getContext(), usualTravelInfos);
        usualTravelList.setAdapter(usualTravelAdapter);
        usualTravelAdapter.setOnItemClickListener(usualItemClickListener);

        // The user id is read once here. Login and token-expiry events call
        // addressTipModel.refresh() rather than rebuilding the model.
        addressTipModel =
            new AddressTipModel(getContext(), 2, RideUserUtil.getUserId(),
                rootView);

        // Only usual routes load at creation; pending trips first load from onResume.
        loadUsualTravels();
    }

    /**
     * Null-guarded because addressTipModel exists only after setupAdapters has run.
     */
    private void applyLocationTip(RouteLocation location) {
        if (addressTipModel != null) {
            addressTipModel.showLocationTip(location);
        }
    }

    /**
     * The click event is recorded for every delivery, including ignored ones. Events whose source
     * is 1 are dropped. Type 1 only updates the location tip. Any other type needs a start
     * address, builds a route from it to the event's location, opens schedule release, and clears
     * the end field. submitRouteIfReady also calls this method directly, not through EventBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEndAddressSelect(EndAddressSelectEvent selectEvent) {
        SendDataUtil.click("S005034", "");
        if (selectEvent != null && selectEvent.getSource() != 1) { // 区分来源
            if (selectEvent.getType() == 1) {
                applyLocationTip(selectEvent.getLocation());
            } else {
                if (startAddress != null) {
                    applyLocationTip(selectEvent.getLocation());
                    RouteLocation startLocation = new RouteLocation(startAddress);
                    RouteData routeData = new RouteData();
                    routeData.setStartLocation(startLocation);
                    routeData.setEndLocation(selectEvent.getLocation());
                    Router.build("/frbusiness/driver_release_schedule?needLogin=1")
                        .withParam("routeData", routeData).navigation();
                    endAddressView.setText(null);
                    endAddress = null;
                } else {
                    ToastUtil.showMessage(
                        getResources().getString(R.string.rs_select_start_address_hint));
                }
            }
        }
    }

    /**
     * Only index 1 triggers a reload; other page indexes are just logged in debug builds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageSelectRefresh(IndexHolder pageSelectEvent) {
        if (DebugUtil.isDebug()) {
            LogUtil.log("DriverCTF", "onPageSelectRefresh page:" + pageSelectEvent.getIndex());
        }
        if (pageSelectEvent.getIndex() == 1) {
            refreshPage();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNearByConfigChange(NearByConfigEvent eventData) {
        updateNearbyEntry();
    }

    private void refreshPage() {
        loadPendTravels();
        updateNearbyEntry();
    }

    /**
     * Visibility changes only for a logged-in user. When logged out, the entry keeps whatever
     * visibility it last had.
     */
    private void updateNearbyEntry() {
        if (RideUserUtil.isLogin()) {
            if (NearbyServiceHelper.isNearbyEnabled()) {
                if (nearbyPassengerView != null) {
                    nearbyPassengerView.setVisibility(View.VISIBLE);
                }
            } else {
                if (nearbyPassengerView != null) {
                    nearbyPassengerView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Logged out hides the whole pending section without querying. Logged in shows the loading
     * state first, so the list stays hidden until onPendTravelsResult picks a final state.
     */
    private void loadPendTravels() {
        if (!RideUserUtil.isLogin()) {
            pendTravelLayout.setVisibility(View.GONE);
        } else {
            pendTravelLayout.setVisibility(View.VISIBLE);
            pendTravelList.setVisibility(View.GONE);
            setPendState(3);
            travelPresenter.queryPendTravels(RideUserUtil.getUserId());
        }
    }

    /**
     * Logged out uses state 5, which hides the section and all its children. Logged in shows
     * loading until onUsualTravelsResult answers.
     */
    private void loadUsualTravels() {
        if (!RideUserUtil.isLogin()) {
            setUsualState(5);
        } else {
            usualTravelList.setVisibility(View.GONE);
            setUsualState(3);
            travelPresenter.queryUsualTravels(RideUserUtil.getUserId());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainCityChange(CityHolder eventData) {
        // A holder without a city is ignored, so the start city only changes to a real value.
        CityModel cityModel = eventData.getCity();
        if (cityModel != null) {
            setStartCity(cityModel);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationCallBack(LocationEvent locationEvent) {
        // On success the start address becomes a copy of the located address and is also stored as
        // the app's current address.
        if (locationEvent.isSuccess()) {
            // 重新获取定位
            startAddress = AddressInfo.copy(locationEvent.getAddress());
            startAddressView.setText(startAddress.getTitle());
            AppInfo.setCurrentAddress(startAddress);
        } else {
            // On failure the start address is cleared. Until a new one is set, the end-address
            // button shows the select-start hint and submitRouteIfReady will not publish.
            startAddress = null;
            startAddressView.setText(getResources().getString(R.string.rs_location_fail_hint));
        }
    }

    @Override
    protected void onAddressPicked(int requestCode, AddressInfo info) {
        super.onAddressPicked(requestCode, info);
        if (requestCode == 10) {
            startAddressView.setText(info.getTitle());
        } else if (requestCode == 11) {
            endAddressView.setText(info.getTitle());
        }
        submitRouteIfReady();
    }

    @Override
    protected void onRouteResult(boolean cancelSuccess, boolean success, long travelId) {
        super.onRouteResult(cancelSuccess, success, travelId);

        if (cancelSuccess) {
            for (DriverPendTravelInfo info : pendTravelInfos) {
                if (info.getRouteId() == travelId) {
                    pendTravelInfos.remove(info);
                    pendTravelAdapter.notifyDataSetChanged();
                    break;
                }
            }
        } else {
            if (success) {
                loadPendTravels();
            }
        }
    }

    @Override
    protected void onRouteDataSelected(int requestCode, long cancelTravelId, RouteData routeData,
        int resultCode) {
        super.onRouteDataSelected(requestCode, cancelTravelId, routeData, resultCode);
        // The grid refreshes only when the manager reports it handled the result. It then hides
        // the section if the list is now empty, or shows the list otherwise.
        if (UsualTravelManager.getInstance().handleRouteResult(requestCode, cancelTravelId, routeData, resultCode)) {
            usualTravelAdapter.notifyDataSetChanged();
            if (ListUtil.isEmpty(usualTravelInfos)) {
                setUsualState(5);
            } else {
                setUsualState(4);
            }
        }
    }

    @Override
    public void dispatchResult(int requestCode, int resultCode, Bundle bundle) {
        super.dispatchResult(requestCode, resultCode, bundle);
        // Results with another code, or any result other than RESULT_OK, leave the grid unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == this.requestCode) {
            usualTravelAdapter.notifyDataSetChanged();
            if (ListUtil.isEmpty(usualTravelInfos)) {
                setUsualState(5);
            } else {
                setUsualState(4);
            }
        }
    }

    private void submitRouteIfReady() {
        // Example: once both addresses are set, the route is built, the end-address handler runs,
        // and schedule release opens. endAddress is then cleared, so the next publish needs a new
        // end pick.
        if (startAddress != null && endAddress != null) {
            RouteLocation startLocation = new RouteLocation(startAddress);
            RouteLocation endLocation = new RouteLocation(endAddress);
            RouteData routeData = new RouteData();
            routeData.setStartLocation(startLocation);
            routeData.setEndLocation(endLocation);
            onEndAddressSelect(new EndAddressSelectEvent(1, 2, endLocation));
            Router.build("/frbusiness/driver_release_schedule?needLogin=1")
                .withParam("routeData", routeData).navigation();
            endAddressView.setText(null);
            endAddress = null;
        }
    }

    /**
     * hidePendLoading hides the parent container rather than the animation view, so showing must
     * make the parent visible again as well.
     */
    private void showPendLoading() {
        ((View) pendLoadingView.getParent()).setVisibility(View.VISIBLE);
        pendLoadingView.setVisibility(View.VISIBLE);
        pendLoadingView.playAnimation();
    }

    private void hidePendLoading() {
        if (pendLoadingView.isAnimating()) {
            pendLoadingView.pauseAnimation();
        }
        ((View) pendLoadingView.getParent()).setVisibility(View.GONE);
    }

    /**
     * Unlike the pending loader, this one toggles the animation view itself, not its parent.
     */
    private void showUsualLoading() {
        usualLoadingView.setVisibility(View.VISIBLE);
        usualLoadingView.playAnimation();
    }

    private void hideUsualLoading() {
        if (usualLoadingView.isAnimating()) {
            usualLoadingView.pauseAnimation();
        }
        usualLoadingView.setVisibility(View.GONE);
    }

    /**
     * 设置待出行行程及进度状态
     */
    private void setPendState(int state) {

        switch (state) {
            case 5:
                pendTravelLayout.setVisibility(View.GONE);
                break;
            case 3:
                pendTravelLayout.setVisibility(View.VISIBLE);
                pendTravelList.setVisibility(View.GONE);
                showPendLoading();
                pendErrorView.setVisibility(View.GONE);
                break;
            case 4:
                pendTravelLayout.setVisibility(View.VISIBLE);
                pendTravelList.setVisibility(View.VISIBLE);
                hidePendLoading();
                pendErrorView.setVisibility(View.GONE);
                break;
            case 2:
                pendTravelLayout.setVisibility(View.VISIBLE);
                pendTravelList.setVisibility(View.GONE);
                hidePendLoading();
                pendErrorView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * 设置常用行程及进度状态
     */
    private void setUsualState(int state) {
        // Same codes as setPendState, except that 5 also resets the list, loader and error view
        // inside the hidden section.
        switch (state) {
            case 5:
                usualTravelLayout.setVisibility(View.GONE);
                usualTravelList.setVisibility(View.GONE);
                hideUsualLoading();
                usualErrorView.setVisibility(View.GONE);
                break;
            case 3:
                usualTravelLayout.setVisibility(View.VISIBLE);
                usualTravelList.setVisibility(View.GONE);
                showUsualLoading();
                usualErrorView.setVisibility(View.GONE);
                break;
            case 4:
                usualTravelLayout.setVisibility(View.VISIBLE);
                hideUsualLoading();
                usualErrorView.setVisibility(View.GONE);
                usualTravelList.setVisibility(View.VISIBLE);
                break;
            case 2:
                usualTravelLayout.setVisibility(View.VISIBLE);
                hideUsualLoading();
                usualErrorView.setVisibility(View.VISIBLE);
                usualTravelList.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPendTravelsResult(boolean success, String message, List<DriverPendTravelInfo> infos) {
        if (success) {
            PendTravelSyncer.sync(infos, handler);

            if (ListUtil.isEmpty(infos)) {
                setPendState(5);
            } else {
                setPendState(4);
                pendTravelInfos.clear();
                pendTravelInfos.addAll(infos);
                pendTravelAdapter.notifyDataSetChanged();

                // Each non-null trip's status is reported with role 2, its driver route id and its
                // order id; null entries are skipped.
                for (DriverPendTravelInfo info : infos) {
                    if (info != null) {
                        RouteStatusReporter.getInstance(getContext())
                            .report(info.getRouteStatus(), 2, info.getDriverRouteId(),
                                info.getOrderId());
                    }
                }
            }
        } else {
            // The toast appears only when the presenter supplied a message; the error view is
            // shown either way and retries on click.
            if (!TextUtils.isEmpty(message)) {
                ToastUtil.showMessage(message);
            }
            setPendState(2);
        }
    }

    @Override
    public void onUsualTravelsResult(boolean success, String message,
        List<UsualTravelInfo> usualTravelInfos) {
        if (success) {
            if (ListUtil.isEmpty(usualTravelInfos)) {
                setUsualState(5);
            } else {
                this.usualTravelInfos.clear();
                this.usualTravelInfos.addAll(usualTravelInfos);
                usualTravelAdapter.notifyDataSetChanged();
                setUsualState(4);
            }
        } else {
            if (!TextUtils.isEmpty(message)) {
                ToastUtil.showMessage(message);
            }
            setUsualState(2);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.start_address) {
            //如果用户为登录 则触发登录流程
            if (!RideUserUtil.isLogin()) {
                RideUserUtil.login();
                return;
            } else {
                showSearchFragment(10);
            }
        } else if (id == R.id.end_address) {
            //如果用户为登录 则触发登录流程
            if (!RideUserUtil.isLogin()) {
                RideUserUtil.login();
                return;
            } else {
                if (startAddress == null) {
                    ToastUtil.showMessage(
                        getResources().getString(R.string.rs_select_start_address_hint));
                } else {
                    showSearchFragment(11);
                }
            }
        } else if (id == R.id.pend_travel_data_err_view) {
            loadPendTravels();
        } else if (id == R.id.usual_travel_manager_btn) {
            if (getActivity() != null) {
                SendDataUtil.click("S005014", "");
                UsualTravelManagerActivity.startForResult(this, requestCode, 2);
            }
        } else if (id == R.id.usual_travel_data_err_view) {
            loadUsualTravels();
        } else if (id == R.id.rs_driver_model_nearby_passenger) {
            if (!isAuditBlocked()) {
                NearbyEntranceHelper.open();
            }
        }
    }

    /**
     * Returns true, after showing a single dialog with the status's error title, content and icon
     * tip, only when operateStatus is 6 and error info is present. A null status or any other
     * status lets the caller proceed.
     */
    private boolean isAuditBlocked() {
        DriverAuditStatus auditStatus =
            DriverAuditManager.getInstance(getContext()).getAuditStatus(RideUserUtil.getUserId());
        if (auditStatus != null && auditStatus.getOperateStatus() == 6 &&
            auditStatus.getErrorInfo() != null) {
            DialogUtil.showSingle(getActivity(), auditStatus.getErrorInfo().getErrorTitle(),
                auditStatus.getErrorInfo().getErrorContent(),
                auditStatus.getErrorInfo().getErrorIconTip(), false, false, null);
            return true;
        }
        return false;
    }

    /**
     * No threadMode is given, so EventBus delivers this on the posting thread. Only codes -3501
     * and -3502 for user role 2 reload pending trips, and only while the fragment is attached,
     * visible and not hidden.
     */
    @Subscribe
    public void notifyTravelStatusChange(RSTcpOrderStateChangeEvent tcpOrderStateChangeEvent) {
        if (!this.isDetached() && this.isVisible()) {
            if ((tcpOrderStateChangeEvent.getCode() == -3502 ||
                tcpOrderStateChangeEvent.getCode() == -3501) &&
                tcpOrderStateChangeEvent.getUserRole() == 2) {
                if (!this.isHidden()) {
                    loadPendTravels();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusTokenExpire(LoginAgainEvent event) {
        if (!this.isDetached() && this.isVisible()) {
            setPendState(5);
            setUsualState(5);
            if (addressTipModel != null) {
                addressTipModel.refresh();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccess(LoginSuccessEvent event) {
        if (!this.isDetached() && this.isVisible()) {
            refreshPage();
            loadUsualTravels();
            if (addressTipModel != null) {
                addressTipModel.refresh();
            }
        }
    }
}
