/*
 * Shows a panel of a user's usual trips with work and home shortcuts, on the driver side when
 * isRoleActive() is true and the passenger side otherwise. onViewCreated keeps a reference to the
 * list from UsualTravelDataManager. refreshData asks UsualTravelPresenter to load, and
 * onUsualTravelLoaded refills that same list in place and picks a view state through showState.
 * Tapping a shortcut either acts on a route that is already set or opens a route editor for a
 * result, remembering the tapped index in pendingPosition so onActivityResult can hand the edit to
 * the data manager. A token-expiry event switches the panel to its empty-state layout.
 */
package cn.belvivo.rideshare.trip.usualtravel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.router.AppRouter;

import cn.belvivo.common.eventbusDTO.TokenExpireEvent;
import belvivo.sdk.recycler.ListUtil;
import cn.belvivo.embedment.core.SendDataUtil;
import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.home.base.RoleFragment;
import cn.belvivo.rideshare.trip.CommonDriverRouteActivity;
import cn.belvivo.rideshare.trip.CommonPassengerRouteActivity;
import cn.belvivo.rideshare.trip.PassengerPublishRouteActivity;
import cn.belvivo.rideshare.trip.TripStatusChecker;
import cn.belvivo.rideshare.trip.entity.RouteData;
import cn.belvivo.rideshare.trip.usualtravel.manager.UsualTravelDataManager;
import cn.belvivo.rideshare.trip.usualtravel.manager.UsualTravelManagerActivity;
import cn.belvivo.rideshare.utils.RideshareUtils;
import cn.belvivo.rideshare.utils.TimeUtil;

import com.airbnb.lottie.LottieAnimationView;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class UsualTravelFragment extends RoleFragment implements View.OnClickListener, EvaluationContract.EvaluationView {

    private View usualTravelLay;
    private View managerBtn;
    private View usualPanel;
    private LottieAnimationView loadingView;
    private View dataErrView;
    /**
     * Not reassigned after onViewCreated; it is only refilled with clear and addAll, and
     * openTravelRoute indexes into it by shortcut position.
     */
    private List<UsualTravelInfo> usualTravelList;
    private UsualTravelPresenter presenter;
    /**
     * Request code for the management screen, told apart from REQUEST_COMMON_ROUTE in
     * onActivityResult.
     */
    private final int REQUEST_MANAGER = 14;

    public static final int REQUEST_COMMON_ROUTE = 13;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.rs_fragment_usual_travel, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        usualTravelLay = view.findViewById(R.id.usual_travel_lay);
        managerBtn = view.findViewById(R.id.usual_travel_manager_btn);
        usualPanel = view.findViewById(R.id.ll_usual_panel);
        loadingView = (LottieAnimationView) view.findViewById(R.id.usual_loading_lay);
        dataErrView = view.findViewById(R.id.usual_travel_data_err_view);
        dataErrView.setOnClickListener(this);
        managerBtn.setOnClickListener(this);
        view.findViewById(R.id.ll_usual_work).setOnClickListener(this);
        view.findViewById(R.id.ll_usual_home).setOnClickListener(this);
        // The presenter gets this fragment as its view, so load results come back through
        // onUsualTravelLoaded.
        presenter = new UsualTravelPresenter(getContext(), this);
        // The role chooses which manager instance supplies the list, so driver and passenger
        // panels use separate data.
        usualTravelList = UsualTravelDataManager.getInstance(isRoleActive()).getList();
    }

    public void refreshData() {
        // A logged-out user gets the empty-state layout and no load request is made.
        if (!RideshareUtils.isLogin()) {
            showState(5);
        } else {
            usualPanel.setVisibility(View.GONE);
            managerBtn.setVisibility(View.GONE);
            showState(3);
            // The result arrives later in onUsualTravelLoaded, which replaces the loading state.
            presenter.loadUsualTravel(RideshareUtils.getUserId(), isRoleActive());
        }
    }

    @Override
    public void onUsualTravelLoaded(boolean data, String err, List<UsualTravelInfo> datas) {
        // The boolean means success. An empty or null result still clears stale entries before
        // state 5. On failure the old entries are kept, a non-empty message is toasted, and the
        // error view (tappable to retry) is shown.
        if (data) {
            if (ListUtil.isEmpty(datas)) {
                usualTravelList.clear();
                showState(5);
            } else {
                usualTravelList.clear();
                usualTravelList.addAll(datas);
                showState(4);
            }
        } else {
            if (!TextUtils.isEmpty(err)) {
                ToastUtil.showMessage(err);
            }
            showState(2);
        }
    }

    /**
     * Status codes: 2 is error, 3 is loading, and 4 and 5 share one layout. Any other value, such
     * as 0, falls to default and leaves every view unchanged.
     */
    private void showState(int status) {
        switch (status) {
            // data error
            case 2:
                usualTravelLay.setVisibility(View.VISIBLE);
                usualPanel.setVisibility(View.GONE);
                managerBtn.setVisibility(View.GONE);
                hideLoading3();
                dataErrView.setVisibility(View.VISIBLE);
                break;
            // loading
            case 3:
                usualTravelLay.setVisibility(View.VISIBLE);
                usualPanel.setVisibility(View.VISIBLE);
                managerBtn.setVisibility(View.VISIBLE);
                showLoading3();
                dataErrView.setVisibility(View.GONE);
                break;
            // content loaded / empty panel
            case 4:
            case 5:
                usualTravelLay.setVisibility(View.VISIBLE);
                hideLoading3();
                dataErrView.setVisibility(View.GONE);
                usualPanel.setVisibility(View.VISIBLE);
                managerBtn.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    private void showLoading3() {
        loadingView.setVisibility(View.VISIBLE);
        loadingView.playAnimation();
    }

    /**
     * Pausing only when the animation is running avoids a needless call. Hiding happens either
     * way, so this is also used as cleanup in onDestroyView.
     */
    private void hideLoading3() {
        if (loadingView.isAnimating()) {
            loadingView.pauseAnimation();
        }
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // The management screen needs a login. The last argument is 2 for the driver side and 1
        // for the passenger side, and each side sends its own click id.
        if (v.getId() == R.id.usual_travel_manager_btn) {
            if (!RideshareUtils.isLogin()) {
                RideshareUtils.toLogin();
                return;
            }
            if (isRoleActive()) {
                HashMap<String, String> paramMapDriver = new HashMap<>();
                paramMapDriver.put("param1", getRoleType() + "");
                SendDataUtil.click("S005015", "", paramMapDriver);
                UsualTravelManagerActivity.startForResult(this, REQUEST_MANAGER, 2);
            } else {
                HashMap<String, String> paramMapPassenger = new HashMap<>();
                paramMapPassenger.put("param1", getRoleType() + "");
                // The passenger branch sends the click with its parameter map.
                SendDataUtil.click("S005027", "", paramMapPassenger);
                UsualTravelManagerActivity.startForResult(this, REQUEST_MANAGER, 1);
            }
        } else if (v.getId() == R.id.usual_travel_data_err_view) {
            // Tapping the error view retries the whole load.
            refreshData();
        } else if (v.getId() == R.id.ll_usual_work) {
            openTravelRoute(0);
        } else if (v.getId() == R.id.ll_usual_home) {
            openTravelRoute(1);
        }
    }

    /**
     * Position 0 is the work shortcut and 1 is the home shortcut. A tap with no entry at that
     * index is ignored.
     */
    private void openTravelRoute(int position) {
        // Shortcuts need a login, so a logged-out tap is redirected to login before any tracking
        // or navigation.
        if (!RideshareUtils.isLogin()) {
            RideshareUtils.toLogin();
            return;
        }
        // Guards the index. With a single entry in the list, tapping the home shortcut (position
        // 1) does nothing.
        if (position >= usualTravelList.size()) {
            return;
        }
        UsualTravelInfo travelInfo = usualTravelList.get(position);
        int tagType = travelInfo.getTagType();
        HashMap<String, String> paramMapDriver = new HashMap<>();
        paramMapDriver.put("param1", getRoleType() + "");
        String buryingPointId;
        // The tag type chooses the click id. Tag 1 sends S005012 as driver or S005024 as
        // passenger, tag 2 sends S005013 or S005025, and any other tag sends S005014 or S005026.
        switch (tagType) {
            case 1:
                buryingPointId = isRoleActive() ? "S005012" : "S005024";
                break;
            case 2:
                buryingPointId = isRoleActive() ? "S005013" : "S005025";
                break;
            default:
                buryingPointId = isRoleActive() ? "S005014" : "S005026";
                break;
        }
        SendDataUtil.click(buryingPointId, "", paramMapDriver);
        // A set route acts at once. A passenger goes straight to publishing with the route, while
        // a driver opens the find-passenger page only when TripStatusChecker reports no ongoing
        // trip, and otherwise nothing happens.
        if (travelInfo.isSet()) {
            if (!isRoleActive()) {//乘客常用行程快捷发单
                RouteData routeData = new RouteData(travelInfo);
                startActivity(new Intent(getActivity(), PassengerPublishRouteActivity.class)
                        .putExtra("routeData", routeData));
            } else {
                if (!TripStatusChecker.hasOngoingTrip()) {
                    AppRouter.build("" + "/" + "frbusiness" + "/" + "notify_find_passenger")
                            .withParam("routeId", travelInfo.getRouteId())
                            .withParam("startTime", TimeUtil.formatTime(travelInfo.getStartTime()))
                            .withParam("startAddr", travelInfo.getStartAddress())
                            .withParam("endAddr", travelInfo.getEndAddress())
                            .withParam("sourceType", 2)
                            .open();
                }
            }
        } else {
            // Recorded before the editor opens so onActivityResult knows which entry the returned
            // route belongs to.
            pendingPosition = position;
            Intent intent;
            if (isRoleActive()) {//司机设置
                intent = new Intent(getActivity(), CommonDriverRouteActivity.class);
            } else {//乘客设置
                intent = new Intent(getActivity(), CommonPassengerRouteActivity.class);
            }
            intent.putExtra("routeData", new RouteData(travelInfo));
            startActivityForResult(intent, REQUEST_COMMON_ROUTE);

            SendDataUtil.click("S003018", "");
        }
    }

    /**
     * Starts at -1 and keeps the last tapped position, since nothing resets it after a result.
     */
    protected int pendingPosition = -1;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results can arrive after the fragment has left its context, so views are only touched
        // while it is still attached.
        if (null != getContext() && !isDetached()) {
            if (resultCode == Activity.RESULT_OK) {
                if (REQUEST_COMMON_ROUTE == requestCode) {
                    // A missing operation extra comes through as -1 and is passed to updateRoute
                    // unchanged.
                    int op = data.getIntExtra("commonRouteOp", -1);
                    RouteData routeData = data.getParcelableExtra("routeData");
                    // The panel is redrawn only when the manager reports that it applied the
                    // update. Emptiness is then read from usualTravelList.
                    if (UsualTravelDataManager.getInstance(isRoleActive()).updateRoute(op, routeData, pendingPosition)) {
                        if (ListUtil.isEmpty(usualTravelList)) {
                            showState(5);
                        } else {
                            showState(4);
                        }
                    }
                } else if (requestCode == REQUEST_MANAGER) {
                    // After the management screen returns OK, the panel is simply re-evaluated as
                    // empty or filled from the current list.
                    if (ListUtil.isEmpty(usualTravelList)) {
                        showState(5);
                    } else {
                        showState(4);
                    }
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops any running animation and releases the manager data for the current role when the
        // view goes away.
        hideLoading3();
        UsualTravelDataManager.getInstance(isRoleActive()).release();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusTokenExpire(TokenExpireEvent dto){
        // Delivered on the main thread. It only acts while the fragment is attached and visible,
        // switching to the layout used for the empty state.
        if(!isDetached()&&isVisible()){
            showState(5);
        }
    }

}
