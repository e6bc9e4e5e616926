/*
 * Shows the signed-in user's pending trips for the current role as a list card, with loading,
 * error and empty states. loadData hides the card for guests; otherwise it shows the loading
 * animation and asks the presenter for trips. onDataLoaded picks the state and refills travelList,
 * which the adapter holds by reference. Tapping a trip opens a notify page for routes in status 1
 * and the order detail otherwise. A canceled route that comes back through onActivityResult is
 * dropped locally, while EventBus order-state events and taps on the error view reload the list.
 */
package cn.belvivo.rideshare.home.pendtravel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import belvivo.cccx.ui.ui.views.ToastUtil;

import belvivo.sdk.router.AppRouter;
import belvivo.sdk.router.launcher.RouterLauncher;

import belvivo.sdk.recycler.ListUtil;
import cn.belvivo.embedment.core.SendDataUtil;
import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.base.OnItemClickListener;
import cn.belvivo.rideshare.home.base.RoleFragment;
import cn.belvivo.rideshare.home.entity.PendTravelInfo;
import cn.belvivo.rideshare.order.detail.OrderDetailActivity;
import cn.belvivo.rideshare.service.middlepoint.MiddlePointManager;
import cn.belvivo.rideshare.service.tcp.RSTcpOrderStateChangeEvent;
import cn.belvivo.rideshare.utils.ThrottledClickListener;
import cn.belvivo.rideshare.utils.RideshareUtils;
import cn.belvivo.rideshare.utils.RecyclerAnimationUtils;

import com.airbnb.lottie.LottieAnimationView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Abstract; subclasses decide the role, and isRoleActive() true is treated as driver throughout:
 * the adapter's setDriver flag, the route id compared and the notify page opened.
 */
public abstract class PendTravelFragment extends RoleFragment implements View.OnClickListener, EvaluationContract.EvaluationView {

    /**
     * Request code passed to both notify pages and checked again in onActivityResult; only results
     * carrying it are handled.
     */
    public final static int REQUEST_CODE = 112;

    private View travelLayout;
    private LottieAnimationView loadingAnimation;
    private View errorView;
    private RecyclerView infoList;
    private PendTravelAdapter adapter;
    private PendTravelPresenter presenter;
    /**
     * The same list instance is given to the adapter, so it is refilled in place with clear/addAll
     * and never reassigned.
     */
    private List<PendTravelInfo> travelList = new ArrayList<>();
    private Handler handler = new Handler();
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter gets this fragment as its view, so it exists before any view is created or
        // loadData runs.
        presenter = new PendTravelPresenter(getContext(), this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.rs_fragment_pending_travel, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here and unregistered in onDestroyView, so events are only received while a
        // view exists.
        EventBus.getDefault().register(this);
        travelLayout = view.findViewById(R.id.pend_travel_lay);
        infoList = (RecyclerView) view.findViewById(R.id.pend_travel_info_list);
        loadingAnimation = (LottieAnimationView) view.findViewById(R.id.card_loading_lay);
        errorView = view.findViewById(R.id.pend_travel_data_err_view);
        infoList.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerAnimationUtils.disableRecyclerAnimations(infoList);
        // With fixed size and nested scrolling off, the list is laid out as a non-scrolling block
        // inside the surrounding layout.
        infoList.setHasFixedSize(true);
        infoList.setNestedScrollingEnabled(false);
        errorView.setOnClickListener(new ThrottledClickListener(this));
        adapter = new PendTravelAdapter(this, travelList);
        adapter.setDriver(isRoleActive());
        adapter.setOnItemClickListener(itemClickListener);
        infoList.setAdapter(adapter);
    }

    /**
     * Callers must invoke this after onViewCreated, because it touches travelLayout and infoList
     * directly.
     */
    public void loadData() {
        if (!RideshareUtils.isLogin()) {
            travelLayout.setVisibility(View.GONE);
        } else {
            travelLayout.setVisibility(View.VISIBLE);
            infoList.setVisibility(View.GONE);
            // The list stays hidden until onDataLoaded switches to state 4.
            showState(3);
            presenter.loadPendTravel(RideshareUtils.getUserId(), isRoleActive());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (isDetached() || getContext() == null) {
            return;
        }

        if(Activity.RESULT_OK == resultCode && REQUEST_CODE == requestCode){
            // A cancel result takes priority: when isCancel is true, shouldRefresh is never looked
            // at.
            boolean isCancel = data.getBooleanExtra("isCancel", false);
            boolean shouldRefresh = data.getBooleanExtra("shouldRefresh",false);
            // A missing extra gives -1, which compares as the string "-1" against the item ids.
            long routeId = data.getLongExtra("routeId", -1);

            if (isCancel) {
                for (PendTravelInfo info : travelList) {
                    // Compares the route id as text, e.g. routeId 42 matches an item whose driver
                    // (or passenger) route id is "42".
                    if (String.valueOf(routeId).equals(isRoleActive()? info.getDriverRouteId() : info.getPassengerRouteId())) {
                        travelList.remove(info);
                        adapter.notifyDataSetChanged();
                        // Returning right after the removal means the for-each iterator is never
                        // advanced over the changed list, which would otherwise throw
                        // ConcurrentModificationException. Only the first match is removed.
                        return;
                    }
                }
            }else if(shouldRefresh){
                //其他动作时刷新数据
                loadData();
            }
        }
    }

    /**
     * The animation's parent container is shown too, since hideLoading2 hides that container
     * rather than the animation view.
     */
    private void showLoading2() {
        ((View) loadingAnimation.getParent()).setVisibility(View.VISIBLE);
        loadingAnimation.setVisibility(View.VISIBLE);
        loadingAnimation.playAnimation();
    }

    private void hideLoading2() {
        // Pauses only a running animation; the parent is hidden either way.
        if (loadingAnimation.isAnimating()) {
            loadingAnimation.pauseAnimation();
        }
        ((View) loadingAnimation.getParent()).setVisibility(View.GONE);
    }

    private void showState(int state) {
        switch (state) {
            // 加载失败
            case 2:
                travelLayout.setVisibility(View.VISIBLE);
                infoList.setVisibility(View.GONE);
                hideLoading2();
                errorView.setVisibility(View.VISIBLE);
                break;
            // 加载中
            case 3:
                travelLayout.setVisibility(View.VISIBLE);
                infoList.setVisibility(View.GONE);
                showLoading2();
                errorView.setVisibility( View.GONE);
                break;
            // 加载成功
            case 4:
                travelLayout.setVisibility(View.VISIBLE);
                infoList.setVisibility(View.VISIBLE);
                hideLoading2();
                errorView.setVisibility(View.GONE);
                break;
            // 无数据
            case 5:
                // Only the outer card is hidden here; the list, loading and error visibility keep
                // whatever the previous state set.
                travelLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDataLoaded(boolean isSuccess, String msg, List<PendTravelInfo> data) {
        if (isSuccess) {
            // An empty success leaves travelList as it was, but state 5 hides the whole card, so
            // old rows are not seen.
            if (ListUtil.isEmpty(data)) {
                showState(5);
            } else {
                showState(4);
                // Replaced in place so the adapter's reference stays valid before it is notified.
                travelList.clear();
                travelList.addAll(data);
                adapter.notifyDataSetChanged();
                // The loaded routes and the role type are also handed to MiddlePointManager, but
                // only when the list is non-empty.
                MiddlePointManager.getInstance().updateRoutes(data, getRoleType());
            }
        } else {
            // The server message is shown only if present; the error view appears in every failure
            // case, and tapping it reloads through onClick.
            if (!TextUtils.isEmpty(msg)) {
                ToastUtil.showMessage(msg);
            }
            showState(2);
        }
    }

    private OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            if (getActivity() == null)
                return;

            // The click is tracked before the item is read, with a different event id for each
            // role.
            SendDataUtil.click(isRoleActive() ? "S005036" : "S005037", "");

            PendTravelInfo item = adapter.getItem(position);

            // Status 1 opens a notify page. In the driver branch the id ternary always gives the
            // driver route id, and in the passenger branch the passenger route id. The passenger
            // page also gets seat count, thank fee and total fee.
            if (item.getRouteStatus() == 1) {
                if(isRoleActive()){
                    AppRouter.build("/frbusiness/notify_find_passenger").withParam("routeId", isRoleActive() ? item.getDriverRouteId() : item.getPassengerRouteId()).withParam("startTime", item.getStartTime()).
                            withParam("startAddr", item.getStartAddress()).withParam("endAddr", item.getEndAddress()).withParam("sourceType", 1).openForResult(getActivity(),REQUEST_CODE);
                }else{
                    RouterLauncher.getInstance().build("/frbusiness/notify_driver_pick").withParam("routeId", isRoleActive() ? item.getDriverRouteId() : item.getPassengerRouteId()).withParam("startTime", item.getStartTime()).withParam("num", item.getSeatCapacity()).
                            withParam("startAddr", item.getStartAddress()).withParam("endAddr", item.getEndAddress()).withParam("thankFee", item.getThankFee()).withParam("totalFee", item.getTotalFee()).withParam("sourceType", 1).openForResult(getActivity(),REQUEST_CODE);
                }
            } else {

                // Statuses 81 and 91 show a data-error toast instead of opening the detail; every
                // other status opens the order detail with both route ids and the role type.
                switch (item.getRouteStatus()) {
                    case 81:
                    case 91:
                        ToastUtil.showMessage(getResources().getString(R.string.rs_data_err));
                        break;
                    default:
                        OrderDetailActivity.startDetail(getActivity(), item.getDriverRouteId(), item.getPassengerRouteId(), getRoleType());
                        break;
                }
            }
        }
    };


    @Subscribe
    public void notifyTravelStatusChange(RSTcpOrderStateChangeEvent event) {
        // Reloads only for codes -3502 and -3501, only when the event's role equals this
        // fragment's role, and only while the fragment is attached, visible and not hidden.
        if (!isDetached() && isVisible() && (event.getCode() == -3502 || event.getCode() == -3501) && event.getUserRole() == getRoleType() && !isHidden()) {
            loadData();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Stops the animation and drops any pending handler messages so nothing runs against the
        // destroyed view.
        hideLoading2();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.pend_travel_data_err_view) {
            loadData();
        }
    }
}
