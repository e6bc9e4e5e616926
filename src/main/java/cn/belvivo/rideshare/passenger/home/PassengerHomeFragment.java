/*
 * Drives the passenger home screen, which has two address fields that lead to publishing a route,
 * a list of pending trips and a three-column grid of usual routes. Loads are started through
 * PassengerHomePresenter, and the PassengerHomeView callbacks apply the results by moving each
 * section between failed, loading, data and hidden states with setPendState and setUsualState.
 * Location, address selection and route changes arrive through overrides of
 * BaseCreateTravelFragment, which also supplies originAddress, destinationAddress and
 * defaultRouteIndex. EventBus events for page selection, login, token expiry, city changes and TCP
 * status messages trigger reloads.
 */
package cn.belvivo.rideshare.passenger.home;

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
import belvivo.sdk.log.Logger;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.router.RouterHelper;
import belvivo.sdk.router.launcher.Router;

import cn.belvivo.common.base.CommonAppInfo;
import cn.belvivo.common.eventbusDTO.CityChangeEvent;
import cn.belvivo.common.event2.LoginSuccessEvent;
import cn.belvivo.common.eventbusDTO.TokenExpireEvent;
import cn.belvivo.common.module.cityselect.CityModel;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.utils.ListUtil;
import cn.belvivo.embedment.core.SendDataUtil;
import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.base.BaseCreateTravelFragment;
import cn.belvivo.rideshare.base.ItemClickListener;
import cn.belvivo.rideshare.entity.event.CheckCityEvent;
import cn.belvivo.rideshare.entity.event.CityHolder;
import cn.belvivo.rideshare.entity.event.IndexHolder;
import cn.belvivo.rideshare.order.detail.OrderDetailActivity;
import cn.belvivo.rideshare.passenger.entity.PassengerPendTravelInfo;
import cn.belvivo.rideshare.passenger.home.contract.PassengerHomeView;
import cn.belvivo.rideshare.passenger.home.pendtravel.PassengerPendTravelAdapter;
import cn.belvivo.rideshare.service.TravelStatusService;
import cn.belvivo.rideshare.tcp.RSMsgBean;
import cn.belvivo.rideshare.tcp.TcpMessage;
import cn.belvivo.rideshare.trip.CommonPassengerRouteActivity;
import cn.belvivo.rideshare.trip.PassengerPublishRouteActivity;
import cn.belvivo.rideshare.trip.entity.RouteData;
import cn.belvivo.rideshare.trip.entity.RouteLocation;
import cn.belvivo.rideshare.trip.usualtravel.HomeUsualTravelAdapter;
import cn.belvivo.rideshare.trip.usualtravel.UsualTravelInfo;
import cn.belvivo.rideshare.trip.usualtravel.manager.UsualTravelDataManager;
import cn.belvivo.rideshare.trip.usualtravel.manager.UsualTravelManagerActivity;
import cn.belvivo.rideshare.utils.GsonUtils;
import cn.belvivo.rideshare.utils.LoginUtil;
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

public class PassengerHomeFragment extends BaseCreateTravelFragment
        implements View.OnClickListener, PassengerHomeView {

    /**
     * Request code for both the common-route editor and the usual-route manager; onFragmentResult
     * matches it to refresh the grid. Address search uses 10 and 11, and the notify-driver page
     * uses 12.
     */
    private final int requestCode = 13;
    private final String logTag = "PassengerHF";

    private TextView startAddressView;
    private TextView endAddressView;

    private View pendTravelLayout;
    private RecyclerView pendTravelList;
    private View pendTravelErrView;
    private LottieAnimationView cardLoadingView;
    private PassengerPendTravelAdapter pendTravelAdapter;
    /**
     * The list given to the pending-trip adapter. It is never reassigned, only cleared, refilled
     * or shrunk in place, and the adapter is notified after each change.
     */
    private List<PassengerPendTravelInfo> pendTravelInfos = new ArrayList<>();

    private View usualTravelLayout;
    private View usualTravelManagerBtn;
    private RecyclerView usualTravelList;
    private View usualTravelErrView;
    private LottieAnimationView usualLoadingView;
    private HomeUsualTravelAdapter usualTravelAdapter;
    /**
     * Taken from UsualTravelDataManager in initAdapters and given to the grid adapter.
     * onUsualTravelResult refills it in place, and whether it is empty decides between the data
     * and hidden states.
     */
    private List<UsualTravelInfo> usualTravelInfos;

    private PassengerHomePresenter presenter;

    /**
     * Bound to the looper of the thread that constructs the fragment. Its only job is the delayed
     * address update, and its queue is cleared in onDestroyView.
     */
    private Handler handler = new Handler();

    /**
     * City code of the last resolved origin. Empty means no city has been seen yet, so the first
     * resolved location always counts as a city change.
     */
    private String lastCityCode = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.rs_fragment_passenger_home, container, false);
        // Paired with the unregister in onDestroyView, so each recreated view registers again.
        // Views are bound before initAdapters because that method already starts the first loads.
        EventBus.getDefault().register(this);
        initViews(rootView);
        initAdapters();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads both sections on every resume. Because initAdapters also ends with refreshAll, a
        // newly created view requests each list twice.
        refreshAll();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Stops both Lottie animations before the views are released.
        hideUsualLoading();
        hidePendLoading();

        EventBus.getDefault().unregister(this);
        // Drops any pending 200 ms address update so it cannot reach the views after they are
        // destroyed.
        handler.removeCallbacksAndMessages(null);

        // Clears the shared usual-route data; the next initAdapters takes the list from the
        // manager again.
        UsualTravelDataManager.getInstance().clear();
    }

    private void initViews(View rootView) {
        startAddressView = (TextView) rootView.findViewById(R.id.start_address);
        endAddressView = (TextView) rootView.findViewById(R.id.end_address);

        pendTravelLayout = rootView.findViewById(R.id.pend_travel_lay);
        pendTravelList = (RecyclerView) rootView.findViewById(R.id.pend_travel_info_list);
        cardLoadingView = (LottieAnimationView) rootView.findViewById(R.id.card_loading_lay);
        pendTravelErrView = rootView.findViewById(R.id.pend_travel_data_err_view);

        usualTravelLayout = rootView.findViewById(R.id.usual_travel_lay);
        usualTravelManagerBtn = rootView.findViewById(R.id.usual_travel_manager_btn);
        usualLoadingView = (LottieAnimationView) rootView.findViewById(R.id.usual_loading_lay);
        usualTravelList = (RecyclerView) rootView.findViewById(R.id.usual_travel_list);
        usualTravelErrView = rootView.findViewById(R.id.usual_travel_data_err_view);

        pendTravelList.setLayoutManager(new LinearLayoutManager(getContext()));
        ViewPositionUtils.setupRecyclerView(pendTravelList);
        pendTravelList.setHasFixedSize(true);
        pendTravelList.setNestedScrollingEnabled(false);

        // Three-column grid. The decoration's first argument matches the GridLayoutManager span
        // count of 3, and its spacings of 8 dp and 12 dp are converted to pixels.
        usualTravelList.addItemDecoration(
                new GridItemDecoration(3, SizeUtil.dpToPx(8.0F), SizeUtil.dpToPx(12.0F), false));
        usualTravelList.setLayoutManager(new GridLayoutManager(getContext(), 3));
        ViewPositionUtils.setupRecyclerView(usualTravelList);
        usualTravelList.setHasFixedSize(true);
        usualTravelList.setNestedScrollingEnabled(false);

        // All five clickable views go to onClick, which branches on the view id.
        startAddressView.setOnClickListener(this);
        endAddressView.setOnClickListener(this);
        pendTravelErrView.setOnClickListener(this);
        usualTravelErrView.setOnClickListener(this);
        usualTravelManagerBtn.setOnClickListener(this);
    }

    private void initAdapters() {
        // The presenter must exist before refreshAll runs, which is why refreshAll comes at the
        // end of this method and not in initViews.
        presenter = new PassengerHomePresenter(getContext(), this);

        pendTravelAdapter = new PassengerPendTravelAdapter(this, pendTravelInfos);
        pendTravelAdapter.setOnItemClickListener(pendTravelClickListener);
        pendTravelList.setAdapter(pendTravelAdapter);

        usualTravelInfos = UsualTravelDataManager.getInstance().getUsualTravelList();
        usualTravelAdapter = new HomeUsualTravelAdapter(getContext(), usualTravelInfos);
        usualTravelAdapter.setOnItemClickListener(usualTravelClickListener);
        usualTravelList.setAdapter(usualTravelAdapter);

        refreshAll();
    }

    private void refreshAll() {
        refreshPendTravel();
        refreshUsualTravel();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageSelectRefresh(IndexHolder event) {
        Logger.i(logTag, "onPageSelectRefresh page:" + event.getIndex());

        // Only index 0 reloads; events for any other index are logged and ignored.
        if (event.getIndex() == 0) {
            refreshAll();
        }
    }

    private void refreshPendTravel() {
        // A logged-out user sees no pending section and no request is made. A logged-in user gets
        // the loading state, with the list hidden until onPendTravelResult arrives.
        if (!LoginUtil.isLogin()) {
            pendTravelLayout.setVisibility(View.GONE);
        } else {
            pendTravelLayout.setVisibility(View.VISIBLE);
            pendTravelList.setVisibility(View.GONE);
            setPendState(3);

            presenter.loadPendTravel(UserInfoUtil.getUserId());
        }
    }

    private void refreshUsualTravel() {
        // Unlike the pending section, there is no login check here: the usual-route grid is always
        // requested with whatever user id UserInfoUtil returns.
        setUsualState(3);

        presenter.loadUsualTravel(UserInfoUtil.getUserId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainCityChange(CityHolder event) {
        CityModel cityModel = event.getCity();
        // A holder without a city is ignored. Otherwise the chosen city is checked directly,
        // without the located-versus-selected comparison that onCityCodeResolved makes.
        if (cityModel != null) {
            presenter.checkCity(cityModel.getCityCode());
        }
    }

    @Override
    protected void refreshLocation() {
        // Shows the in-progress text before the base class starts locating; onAddressResolved
        // later replaces it with the title or a failure hint.
        startAddressView.setText(getResources().getString(R.string.rs_get_start_address_ing));

        super.refreshLocation();
    }

    @Override
    protected void onAddressResolved(AddressInfo addressInfo, CaocaoLatLng latLng, int errorCode) {
        super.onAddressResolved(addressInfo, latLng, errorCode);

        // The update is deferred 200 ms on the handler and reads originAddress when it runs, not
        // when it was posted.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A missing origin or an empty title shows the failure hint and skips the city
                // check, leaving lastCityCode unchanged.
                if (originAddress == null || TextUtils.isEmpty(originAddress.getTitle())) {
                    startAddressView
                            .setText(getResources().getString(R.string.rs_location_fail_hint));
                    return;
                }

                startAddressView.setText(originAddress.getTitle());
                Logger.i(logTag, "onLocationCallBack addressInfo=" + GsonUtils.toJson2(originAddress));

                // The city check runs only on a change. With lastCityCode empty and a fix in city
                // A, A is stored and checked. A second fix in A only logs. A later fix in B stores
                // B and checks again.
                if (TextUtils.isEmpty(lastCityCode) || !lastCityCode
                        .equals(originAddress.getCityCode())) {
                    lastCityCode = originAddress.getCityCode();
                    // 出发点切换到新的城市
                    onCityCodeResolved();
                } else {
                    Logger.i(logTag, "多次定位在同一个城市");
                }
            }
        }, 200);
    }

    @Override
    public void checkCityCallBack(boolean status, String result) {
        Logger.i(logTag, "checkCityCallBack status:" + status + "   result:" + result);

        // A failed check posts nothing. A successful one posts a CheckCityEvent whose flag is true
        // only when the result text is non-empty, and the event carries that text.
        if (status) {
            EventBus.getDefault().post(new CheckCityEvent(!TextUtils.isEmpty(result), result));
        }
    }

    @Override
    protected void onAddressSelected(int requestCode, AddressInfo addressInfo) {
        super.onAddressSelected(requestCode, addressInfo);

        Logger.i(logTag, "onSelectAddressCallback addressInfo=" + GsonUtils.toJson2(addressInfo));

        // 10 and 11 are the codes onClick passes to openSearchFragment for the start and end
        // fields. Any other code leaves both fields untouched but still reaches publishRoute.
        if (requestCode == 10) {
            startAddressView.setText(addressInfo.getTitle());
        } else if (requestCode == 11) {
            endAddressView.setText(addressInfo.getTitle());
        }

        // Runs after every selection, but publishRoute only goes ahead when both originAddress and
        // destinationAddress are set.
        publishRoute();
    }

    @Override
    protected void onRouteChanged(boolean success, boolean hasPermission, long routeId) {
        super.onRouteChanged(success, hasPermission, routeId);

        // On success the route is removed locally instead of reloading the list. The loop breaks
        // right after the removal, because continuing a for-each over a list just modified would
        // throw ConcurrentModificationException. Only the first match is removed, and the section
        // state stays as it was, even when the last entry goes.
        if (success) {
            for (PassengerPendTravelInfo info : pendTravelInfos) {
                if (info.getRouteId() == routeId) {
                    pendTravelInfos.remove(info);
                    pendTravelAdapter.notifyDataSetChanged();

                    break;
                }
            }
        } else if (hasPermission) {
            // Reached when the change failed but hasPermission is true. A failure without
            // permission leaves the list as it is.
            refreshPendTravel();
        }
    }

    private ItemClickListener pendTravelClickListener = new ItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // Navigation needs a host activity, so a click after detachment does nothing.
            if (getActivity() == null) {
                return;
            }

            PassengerPendTravelInfo info = pendTravelAdapter.getItem(position);
            // Status 1 opens the notify-driver page with the trip details, sourceType 1 and
            // request code 12. Statuses 81 and 91 only show a data-error toast. Any other status
            // opens the order detail with the driver and passenger route ids.
            if (info.getRouteStatus() == 1) {
                Router.getInstance().build("/frbusiness/notify_driver_pick")
                        .withParam("routeId", info.getRouteId())
                        .withParam("startTime", info.getStartTime())
                        .withParam("num", info.getSeatCapacity())
                        .withParam("startAddr", info.getStartAddress())
                        .withParam("endAddr", info.getEndAddress())
                        .withParam("thankFee", info.getThankFee())
                        .withParam("totalFee", info.getTotalFee())
                        .withParam("sourceType", 1)
                        .navigate(getActivity(), 12);
            } else {
                switch (info.getRouteStatus()) {
                    case 81:
                    case 91:
                        ToastUtil.showMessage(
                                getResources().getString(R.string.rs_data_err));
                        break;

                    default:
                        OrderDetailActivity.start(getActivity(), info.getDriverRouteId(),
                                info.getPassengerRouteId(), 1);
                        break;
                }
            }
        }
    };

    @Override
    protected void onCommonRouteOp(int operateType, long routeId, RouteData routeData,
            int operateResult) {
        super.onCommonRouteOp(operateType, routeId, routeData, operateResult);

        // handleRouteOperate reports whether the usual-route data changed. Only then is the grid
        // refreshed, and its state is set to hidden when empty or to data otherwise.
        if (UsualTravelDataManager.getInstance().handleRouteOperate(operateType, routeId, routeData, operateResult)) {
            // 数据改变
            usualTravelAdapter.notifyDataSetChanged();

            if (ListUtil.isEmpty(usualTravelInfos)) {
                setUsualState(5);
            } else {
                setUsualState(4);
            }
        }
    }

    private ItemClickListener usualTravelClickListener = new ItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // A logged-out tap starts login and does nothing else, even for a route that is
            // already set.
            if (!LoginUtil.isLogin()) {
                LoginUtil.login();
                return;
            }

            UsualTravelInfo info = usualTravelAdapter.getItem(position);
            // A set route is published straight away from its RouteData. An unset route opens the
            // common-route editor for a result, after storing the tapped slot in defaultRouteIndex
            // and logging a click event.
            if (info.isSet()) {
                // 已设置，直接发布
                RouteData routeData = new RouteData(info);
                startActivity(new Intent(getActivity(), PassengerPublishRouteActivity.class)
                        .putExtra("routeData", routeData));
            } else {
                // 未设置，前往设置
                defaultRouteIndex = position;
                SendDataUtil.click("S003018", "");

                Intent intent = new Intent(getActivity(), CommonPassengerRouteActivity.class);
                RouteData routeData = new RouteData(info);
                intent.putExtra("routeData", routeData);
                // Uses request code 13, which onFragmentResult checks before refreshing the grid.
                startActivityForResult(intent, requestCode);
            }
        }
    };

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle bundle) {
        super.onFragmentResult(requestCode, resultCode, bundle);

        // Only an OK result for code 13 counts. The grid is shown again from usualTravelInfos
        // without a new network load.
        if (resultCode == Activity.RESULT_OK && requestCode == this.requestCode) {
            // 更新常用路线列表
            usualTravelAdapter.notifyDataSetChanged();

            if (ListUtil.isEmpty(usualTravelInfos)) {
                setUsualState(5);
            } else {
                setUsualState(4);
            }
        }
    }

    private void onCityCodeResolved() {
        // originAddress is non-null here, since the only caller runs after the null check in
        // onAddressResolved.
        String cityCode = originAddress.getCityCode();
        CityModel cityModel = CommonAppInfo.getSelectCity();
        if (cityModel != null) {
            String selectCode = cityModel.getCityCode();
            // A selected city that is set and differs from the located one wins, and no check is
            // made. With no selected city, an empty selected code or the same code, the located
            // city is checked.
            if (!TextUtils.isEmpty(selectCode) && !selectCode.equals(cityCode)) {
                Logger.i(logTag, "当前定位城市和主动性选择城市不一致");
                return;
            }
        }

        presenter.checkCity(cityCode);
    }

    private void publishRoute() {
        // Both ends are required; with only one set, nothing happens and the selection stays as it
        // is.
        if (originAddress != null && destinationAddress != null) {
            RouteLocation startLocation = new RouteLocation(originAddress);
            RouteLocation endLocation = new RouteLocation(destinationAddress);
            RouteData routeData = new RouteData();
            routeData.setStartLocation(startLocation);
            routeData.setEndLocation(endLocation);
            // Login is required through needLogin=1 in the route path, rather than through the
            // LoginUtil checks used elsewhere in this class.
            RouterHelper.build("/frbusiness/passenager_release_schedule?needLogin=1")
                    .withParam("routeData", routeData)
                    .navigate();
            // Clearing the destination after navigating means the next end-address search is
            // seeded from the origin again, while the origin is kept for reuse.
            endAddressView.setText(null);
            destinationAddress = null;
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.start_address) {
            if (!LoginUtil.isLogin()) {
                LoginUtil.login();
                return;
            }

            // Opens the start search with code 10, seeded with the current origin, which may be
            // null.
            openSearchFragment(10, originAddress);
        } else if (viewId == R.id.end_address) {
            if (!LoginUtil.isLogin()) {
                LoginUtil.login();
                return;
            }

            // The end field needs an origin first. The search is seeded with the current
            // destination, or with the origin when no destination is set.
            if (originAddress == null) {
                ToastUtil
                        .showMessage(getResources().getString(R.string.rs_select_start_address_hint));
            } else {
                openSearchFragment(11, destinationAddress != null ? destinationAddress : originAddress);
            }
        } else if (viewId == R.id.pend_travel_data_err_view) {
            refreshPendTravel();
        } else if (viewId == R.id.usual_travel_manager_btn) {
            if (getActivity() != null) {
                if (!LoginUtil.isLogin()) {
                    LoginUtil.login();
                    return;
                }

                // Passes request code 13, the code onFragmentResult matches before refreshing the
                // grid.
                UsualTravelManagerActivity.startForResult(this, requestCode, 1);
            }
        } else if (viewId == R.id.usual_travel_data_err_view) {
            refreshUsualTravel();
        }
    }

    /**
     * Has no threadMode, so EventBus delivers it on the posting thread and does not force the main
     * thread.
     */
    @Subscribe
    public void notifyTravelStatusChange(TcpMessage message) {
        // Ignored unless the fragment is attached and visible and the message has content.
        if (!isDetached() && isVisible() && message != null && message.getContent() != null) {
            // Only commands -3502 and -3501 are handled. The content is parsed as JSON into
            // RSMsgBean, and the pending list reloads only for user role 1 while the fragment is
            // not hidden.
            if (message.getCmd() == -3502 || message.getCmd() == -3501) {
                RSMsgBean rsMsgBean = JSONObject.parseObject(message.getContent(), RSMsgBean.class);
                if (rsMsgBean.getUserRole() == 1 && !isHidden()) {
                    refreshPendTravel();
                }
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusTokenExpire(TokenExpireEvent event) {
        // While the fragment is visible, an expired token hides the pending section and reloads
        // the usual routes, which are requested without a login check.
        if (!isDetached() && isVisible()) {
            setPendState(5);
            refreshUsualTravel();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccess(LoginSuccessEvent event) {
        // Reloads both sections only while attached and visible; otherwise the next onResume
        // reloads them instead.
        if (!isDetached() && isVisible()) {
            refreshAll();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCityChange(CityChangeEvent event) {
        // Re-runs refreshLocation, which first shows the in-progress start text.
        refreshLocation();
    }

    private void showPendLoading() {
        ((View) cardLoadingView.getParent()).setVisibility(View.VISIBLE);
        cardLoadingView.setVisibility(View.VISIBLE);
        cardLoadingView.playAnimation();
    }

    private void hidePendLoading() {
        // Pauses only a running animation. The animation view itself stays VISIBLE inside its
        // hidden parent.
        if (cardLoadingView.isAnimating()) {
            cardLoadingView.pauseAnimation();
        }

        ((View) cardLoadingView.getParent()).setVisibility(View.GONE);
    }

    // 2: load failed, 3: loading, 4: has data, 5: hidden
    private void setPendState(int state) {
        // Loading and failure keep the list hidden, and only state 4 shows it. State 5 hides just
        // the outer layout and leaves the inner views as they were.
        switch (state) {
            case 2:
                pendTravelLayout.setVisibility(View.VISIBLE);
                pendTravelList.setVisibility(View.GONE);
                hidePendLoading();
                pendTravelErrView.setVisibility(View.VISIBLE);
                break;

            case 3:
                pendTravelLayout.setVisibility(View.VISIBLE);
                pendTravelList.setVisibility(View.GONE);
                showPendLoading();
                pendTravelErrView.setVisibility(View.GONE);
                break;

            case 4:
                pendTravelLayout.setVisibility(View.VISIBLE);
                pendTravelList.setVisibility(View.VISIBLE);
                hidePendLoading();
                pendTravelErrView.setVisibility(View.GONE);
                break;

            case 5:
                pendTravelLayout.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }

    private void showUsualLoading() {
        // Unlike the pending loader, only the animation view itself is toggled.
        usualLoadingView.setVisibility(View.VISIBLE);
        usualLoadingView.playAnimation();
    }

    private void hideUsualLoading() {
        if (usualLoadingView.isAnimating()) {
            usualLoadingView.pauseAnimation();
        }

        usualLoadingView.setVisibility(View.GONE);
    }

    // 2: load failed, 3: loading, 4: has data, 5: hidden
    private void setUsualState(int state) {
        // Same states as setPendState, but state 5 also hides the list and the error view and
        // stops the animation, resetting the whole section.
        switch (state) {
            case 2:
                usualTravelLayout.setVisibility(View.VISIBLE);
                usualTravelList.setVisibility(View.GONE);
                hideUsualLoading();
                usualTravelErrView.setVisibility(View.VISIBLE);
                break;

            case 3:
                usualTravelLayout.setVisibility(View.VISIBLE);
                usualTravelList.setVisibility(View.GONE);
                showUsualLoading();
                usualTravelErrView.setVisibility(View.GONE);
                break;

            case 4:
                usualTravelLayout.setVisibility(View.VISIBLE);
                hideUsualLoading();
                usualTravelErrView.setVisibility(View.GONE);
                usualTravelList.setVisibility(View.VISIBLE);
                break;

            case 5:
                usualTravelLayout.setVisibility(View.GONE);
                usualTravelList.setVisibility(View.GONE);
                hideUsualLoading();
                usualTravelErrView.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }

    @Override
    public void onPendTravelResult(boolean success, String message,
            List<PassengerPendTravelInfo> pendTravelInfoList) {
        if (success) {
            // An empty successful result hides the section but leaves the previous entries in
            // pendTravelInfos and in the adapter.
            if (ListUtil.isEmpty(pendTravelInfoList)) {
                setPendState(5);
                return;
            }

            // pendTravelInfos is replaced in place because it is the list given to the adapter.
            // Each non-null entry's status then goes to TravelStatusService with role 1, its
            // passenger route id and its order id.
            setPendState(4);
            pendTravelInfos.clear();
            pendTravelInfos.addAll(pendTravelInfoList);
            pendTravelAdapter.notifyDataSetChanged();

            for (PassengerPendTravelInfo info : pendTravelInfoList) {
                if (info != null) {
                    TravelStatusService.getInstance(getContext()).handleStatus(info.getRouteStatus(), 1,
                            info.getPassengerRouteId(), info.getOrderId());
                }
            }
        } else {
            // A failure shows the message only when it is non-empty, then shows the retry view,
            // which calls refreshPendTravel when tapped.
            if (!TextUtils.isEmpty(message)) {
                ToastUtil.showMessage(message);
            }

            setPendState(2);
        }
    }

    @Override
    public void onUsualTravelResult(boolean success, String message, List<UsualTravelInfo> usualTravelInfoList) {
        if (success) {
            // An empty successful result hides the whole usual section, and the old items stay in
            // usualTravelInfos.
            if (ListUtil.isEmpty(usualTravelInfoList)) {
                // 无数据，不展示常用路线
                setUsualState(5);
                return;
            }

            // Refilled in place before the state switch, so the grid already holds the new items
            // when it becomes visible.
            usualTravelInfos.clear();
            usualTravelInfos.addAll(usualTravelInfoList);
            usualTravelAdapter.notifyDataSetChanged();

            setUsualState(4);
        } else {
            if (!TextUtils.isEmpty(message)) {
                ToastUtil.showMessage(message);
            }

            // A failure shows the retry view, which calls refreshUsualTravel when tapped.
            setUsualState(2);
        }
    }

}
