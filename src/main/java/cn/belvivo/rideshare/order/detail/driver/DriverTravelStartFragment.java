package cn.belvivo.rideshare.order.detail.driver;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.ui.ui.views.widget.UXLoadingButton;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.track.TrackUtil2;

import com.belvivo.im.ImApi;

import cn.belvivo.common.event2.ImMessageEvent;
import cn.belvivo.common.sqlDTO.LocationInfo;
import cn.belvivo.common.travel.widget.driver.menu.DriverMenuView;
import cn.belvivo.common.travel.widget.driver.menu.OnMenuItemClickListener;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.common.views.PointsLoadingView;
import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.base.OnBackPressedListener;
import cn.belvivo.rideshare.entity.ErrorInfo;
import cn.belvivo.rideshare.entity.event.ResultCodeMessage;
import cn.belvivo.rideshare.map.MapUtils;
import cn.belvivo.rideshare.menu.DriverMenuFactory;
import cn.belvivo.rideshare.order.detail.entity.DriverRouteDetailDTO;
import cn.belvivo.rideshare.order.detail.entity.OrderTravelInfo;
import cn.belvivo.rideshare.order.detail.entity.TravelStatusChangeResult;
import cn.belvivo.rideshare.order.detail.evaluate.EvaluateCallback;
import cn.belvivo.rideshare.order.detail.evaluate.EvaluatePresenter;
import cn.belvivo.rideshare.order.detail.presenter.InvitePassengerPresenter;
import cn.belvivo.rideshare.order.detail.presenter.InvitePassengerPresenterImpl;
import cn.belvivo.rideshare.order.detail.presenter.OrderDetailFragment2;
import cn.belvivo.rideshare.order.detail.presenter.TravelStatusView;
import cn.belvivo.rideshare.service.entity.DriverRouteMenuInfo;
import cn.belvivo.rideshare.service.middlepoint.LocationTrigger;
import cn.belvivo.rideshare.service.middlepoint.TripRecorder;
import cn.belvivo.rideshare.utils.DateTimeUtils;
import cn.belvivo.rideshare.utils.FormatUtils;
import cn.belvivo.rideshare.utils.MapBuilder;
import cn.belvivo.rideshare.utils.RideshareUtils;
import cn.belvivo.rideshare.utils.ThrottledClickListener;
import cn.belvivo.rideshare.utils.permission.RecordPermissionDialogHelper;
import cn.belvivo.rideshare.widget.CardPassengerInfoView;
import cn.belvivo.rideshare.widget.RSDragableLinearLayout;
import cn.belvivo.rideshare.widget.RSPassengerInfoContainer;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description 司机端行程开始页面
 */

public class DriverTravelStartFragment extends OrderDetailFragment2 implements TravelStatusView, View.OnClickListener, OnBackPressedListener {

    private View indicatorView;
    private RelativeLayout rootView;
    private RSPassengerInfoContainer passengerContainer;
    private ArrayList<CardPassengerInfoView.OrderCardData> passengers = new ArrayList<>();
    private EvaluatePresenter evaluateController = new EvaluatePresenter();
    private OrderTravelInfo travelInfo;
    private UXLoadingButton submitButton;
    private DriverRouteDetailDTO routeDetail;
    private InvitePassengerPresenter presenter3;
    private OrderTravelInfo selectedPassenger;
    private Dialog dialog;
    private int userType;
    private PointsLoadingView pointsLoadingView;
    private TextView cardTitle;
    private View driverLine;
    private View bottomSpace;
    private RSDragableLinearLayout dragableLayout;
    private View bottomLayout;
    private static float arrivalDistanceLimit = 300f;

    /**
     * Fills the passenger cards, the drag panel, the submit button and the menu from one route
     * detail. It returns without changes when there is no context, no detail list or no model.
     */
    private void bindRouteDetail(DriverRouteDetailDTO routeDetail) {
        if (getContext() == null || routeDetail == null || routeDetail.details == null || null == model) {
            return;
        }

        //多个子订单时展示汇总信息
        if (routeDetail.totalSubOrders > 1) {
            dragableLayout.setDragableable(true);
            DensityUtil.showViews(driverLine, bottomSpace, cardTitle, indicatorView);
            // totalAmounts is in fen and is formatted as yuan.
            cardTitle.setText(String.format("共%d单%d人，%s元", this.routeDetail.totalSubOrders, this.routeDetail.sharePersonCount, FormatUtils.formatFenAsYuanNumber(this.routeDetail.totalAmounts)));

        } else {
            dragableLayout.setDragableable(false);
            DensityUtil.hideViews(driverLine, bottomSpace, cardTitle, indicatorView);
        }

        // The list is rebuilt from scratch, so unread counts reset to 0 until loadImStatus or IM
        // events fill them again.
        passengers.clear();
        for (OrderTravelInfo travelInfo : routeDetail.details) {
            CardPassengerInfoView.OrderCardData data = new CardPassengerInfoView.OrderCardData();
            data.travelInfo = travelInfo;
            data.messageCount = 0;
            passengers.add(data);
        }
        passengerContainer.setPassengers(passengers, this);
        RSDragableLinearLayout.TopButtonParams params = new RSDragableLinearLayout.TopButtonParams(getActivity(),
                travelInfo,
                "" + routeDetail.groupOrderId,
                2,
                routeDetail.groupOrderStatus,
                view);

        dragableLayout.setTopButtonParams(params);
        dragableLayout.setOrderTip(travelInfo.getGuideContent(), 1);
        // Both drag positions are anchored to the first passenger card with a 16dp offset.
        dragableLayout.setDefaultVisiableView(passengerContainer.getChildAt(0), DensityUtil.dp2px(16));
        dragableLayout.setMostBottomVisiableView(passengerContainer.getChildAt(0), DensityUtil.dp2px(16));
        // The button's enabled state and label come from the server's next node, not from local
        // state.
        submitButton.setEnabled(this.routeDetail.nextNode.canClick);
        submitButton.getButton().setText(this.routeDetail.nextNode.nextSubOrderStatusAlias);
        loadImStatus();
        menuView.setData(new DriverMenuFactory(getContext(), this.routeDetail).getMenus());
        menuView.setOnMenuItemClickListener(new OnMenuItemClickListener<DriverRouteMenuInfo>() {
            @Override
            public void onItemClick(DriverRouteMenuInfo data) {
                onDriverMenuClick(data);
            }
        });

        // The model's multi-order flag follows the same rule as the header: more than one
        // sub-order.
        if (this.routeDetail != null && this.routeDetail.totalSubOrders > 1) {
            model.setSequenceVisible(true);
        }
        else {
            model.setSequenceVisible(false);
        }
    }

    public static DriverTravelStartFragment newInstance(String terminalId, int userType,
                                                        DriverRouteDetailDTO orderDetail, int cancelSource) {
        DriverTravelStartFragment fragment = new DriverTravelStartFragment();
        Bundle bundle = new Bundle();
        bundle.putString("driverRouteId", terminalId);
        bundle.putInt("userType", userType);
        bundle.putInt("sourceType", cancelSource);
        bundle.putSerializable("params_order_detail", orderDetail);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void reloadData() {
        if (model == null) {
            return;
        }
        model.reloadDetail(true);
    }

    /**
     * The states are 2 = failed, 3 = loading and 4 = loaded. Failed and loading swap the submit
     * button for the loading view. Loaded swaps them back.
     */
    private void setLoadingState(int state) {
        if (state == 3 || state == 2) {
            submitButton.setVisibility(View.GONE);
            pointsLoadingView.setVisibility(View.VISIBLE);
        }
        switch (state) {
            case 2://加载失败
                pointsLoadingView.showErrorState();
                break;
            case 3://加载中
                pointsLoadingView.startAnimation();
                break;
            case 4://加载成功
                pointsLoadingView.showLoadingState();
                submitButton.setVisibility(View.VISIBLE);
                pointsLoadingView.setVisibility(View.GONE);
                break;
        }

    }

    /**
     * Reads the arguments written by newInstance. The keys must stay in step with it.
     */
    private void initData() {
        Bundle bundle = getArguments();
        if (null == bundle) {
            return;
        }
        userType = bundle.getInt("userType");
        cancelSource = bundle.getInt("sourceType");
        routeDetail = (DriverRouteDetailDTO) bundle.getSerializable("params_order_detail");
        travelInfo = RideshareUtils.getTravelInfo(routeDetail);
        presenter3 = new InvitePassengerPresenterImpl(getActivity(), this);

        // A missing detail shows the error state, and the retry there calls reloadData.
        if (routeDetail == null) {
            setLoadingState(2);
        } else {
            setLoadingState(4);
            bindRouteDetail(routeDetail);
            // Trip recording starts only when the fragment opens in status 31.
            if (travelInfo.getRouteStatus() == 31) {
                TripRecorder.startRecordWithCheckNotice(getActivity(), routeDetail.groupOrderId, userType);
            }

        }
    }

    private void initView(View view) {
        rootView = view.findViewById(R.id.rs_driver_travel_start_root_view);
        bottomLayout = view.findViewById(R.id.rs_travel_start_ll_bottom);
        indicatorView = view.findViewById(R.id.rs_driver_travel_start_v_indicator);
        cardTitle = view.findViewById(R.id.rs_driver_travel_start_tv_card_title);
        dragableLayout = view.findViewById(R.id.rs_driver_travel_start_dragablelayout);
        // The model may be null here. In that case the top gradient is not attached.
        if (null != model){
            dragableLayout.setTopGradientView(model.getContainer(),model.getWhiteLayerView());
        }
        dragableLayout.setBottomMarginView(bottomLayout);
        dragableLayout.setCallback(new RSDragableLinearLayout.DragCallback() {
            @Override
            public void onDragEnd() {
            }

            @Override
            public void onHeightChanged(int restBottom) {
            }

            @Override
            public void onExpandChanged(boolean isMiddleClose) {
            }

            @Override
            public void onTopOffsetChanged(int restTop) {
            }
        });

        initEvaluate(view);
        passengerContainer = view.findViewById(R.id.rs_driver_travel_start_container);
        passengerContainer.setClickListener(new CardPassengerInfoView.OrderActionListener() {

            @Override
            public void onBlacklist(CardPassengerInfoView.OrderCardData t) {
            }

            @Override
            public void onComplaint(CardPassengerInfoView.OrderCardData t) {
                onComplaintSubmitted();
            }

            @Override
            public void onEvaluateLeft(CardPassengerInfoView.OrderCardData t) {
                selectedPassenger = t.travelInfo;
                // The evaluation view is opened on a later frame. The activity is checked again
                // because the fragment may have been detached meanwhile.
                rootView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null) {
                            return;
                        }
                        evaluateController.loadTags(selectedPassenger);
                        evaluateController.show3(selectedPassenger);
                    }
                });
            }

            @Override
            public void onNavigate(CardPassengerInfoView.OrderCardData t) {
            }

            @Override
            public void onCancelTrip(CardPassengerInfoView.OrderCardData t) {
                onCancelled();
            }

            @Override
            public void onCall(CardPassengerInfoView.OrderCardData t) {
                onMessageSentAction();
            }

            @Override
            public void onEvaluateRight(CardPassengerInfoView.OrderCardData t) {
                evaluateController.loadEvaluate(t.travelInfo);
            }

            @Override
            public void onMessage(CardPassengerInfoView.OrderCardData t) {
                onChatOpened();
            }
        });

        submitButton = view.findViewById(R.id.rs_travel_start_btn_submit);
        pointsLoadingView = view.findViewById(R.id.points_loading_view);
        submitButton.setOnClickListener(new ThrottledClickListener(new ThrottledClickListener(this)));
        pointsLoadingView.setRetryListener(new PointsLoadingView.RetryListener() {
            @Override
            public void reTry() {
                reloadData();
            }
        });
        menuView = view.findViewById(R.id.rs_travel_start_v_drivermenu);
        driverLine = view.findViewById(R.id.rs_driver_travel_line);
        bottomSpace = view.findViewById(R.id.rs_travel_start_v_bottom_space);
    }

    protected void initEvaluate(View view) {
        View evaluateView = view.findViewById(R.id.rs_include_evaluate_view);
        evaluateController.init(this, evaluateView, 2);
        evaluateController.setCallback(new EvaluateCallback() {
            @Override
            public void onSessionInvalid() {
                // Matching is by user ID, so every card of the same passenger is marked, not just
                // the one clicked.
                selectedPassenger.setEvaluateExpire(true);
                // selectedPassenger must already be set by onEvaluateClick before these callbacks
                // fire.
                for (CardPassengerInfoView.OrderCardData data : passengers) {
                    if (data.travelInfo.getUserId() == selectedPassenger.getUserId()) {
                        data.travelInfo.setEvaluateExpire(true);
                    }
                }
                passengerContainer.setPassengers(passengers, DriverTravelStartFragment.this);
            }

            @Override
            public void onEvaluateSuccess() {
                for (CardPassengerInfoView.OrderCardData data : passengers) {
                    if (data.travelInfo.getUserId() == selectedPassenger.getUserId()) {
                        data.travelInfo.setEvaluationFlag(1);
                    }
                }
                passengerContainer.setPassengers(passengers, DriverTravelStartFragment.this);
            }

            @Override
            public void onDismissed() {

            }
        });
    }

    /**
     * Sends the next node's target status and sub-order ID. Empty lat/lng strings are sent when no
     * last location is known. The button keeps loading until onArrivalResult stops it.
     */
    private void submitArrival() {
        if (presenter3 == null) {
            return;
        }
        submitButton.startLoading();

        String lat = "";
        String lng = "";
        LocationInfo location = RideshareUtils.getLastLocation();
        if (location != null) {
            lat = String.valueOf(location.getLat());
            lng = String.valueOf(location.getLng());
        }
        presenter3.confirmArrival(lat, lng, routeDetail.nextNode.nextSubOrderStatus,
                routeDetail.nextNode.subOrderId, userType, RideshareUtils.getUserId());
    }

    private void handleSubmitClick() {
        if (view == null) {
            return;
        }

        //记录点击时的服务器时间
        if (travelInfo.getdArrivePStartTime() <= 0) {
            travelInfo.setdArrivePStartTime(DateTimeUtils.getServerTime());
        }

        //按行程状态上报不同事件
        if(travelInfo.getRouteStatus() == 31){
            TrackUtil2.trackEvent("S002025", "");
        } else if( travelInfo.getRouteStatus() > 31) {
            TrackUtil2.n("S002027", "", MapBuilder.buildParamMap(RideshareUtils.getUserId(), travelInfo.getPassengerRouteId(), travelInfo.getMatchPercent()+""));
        }

        // Only status 31 (heading to the pickup) and 51 (heading to the destination) ask for
        // confirmation before submitting. Any other status submits at once.
        if (travelInfo.getRouteStatus() == 31 || travelInfo.getRouteStatus() == 51) {
            // With no last GPS fix, distance cannot be judged, so the dialog is always shown with
            // the location-check wording.
            boolean hasNoGpsLocation = LocationTrigger.getLastLocation() == null;
            boolean isDistanceFar = false;
            if (!hasNoGpsLocation) {
                // A remaining route distance of 0 is treated as unknown. Distance is then measured
                // in a straight line from the last fix to the passenger's start (status 31) or end
                // (status 51).
                if (view.getBearing() == 0) {
                    CaocaoLatLng latLng = null;
                    if (travelInfo.getRouteStatus() == 31) {
                        latLng = new CaocaoLatLng(travelInfo.getPassengerStartLat(), travelInfo.getPassengerStartLon());
                    } else {
                        latLng = new CaocaoLatLng(travelInfo.getPassengerEndLat(), travelInfo.getPassengerEndLon());
                    }
                    // More than arrivalDistanceLimit away (300 by default) counts as far. For
                    // example, 450 from the pickup shows the dialog, while 120 submits directly.
                    if (MapUtils.calculateDistance(LocationTrigger.getLastLocation(), latLng) > arrivalDistanceLimit) {
                        isDistanceFar = true;
                    }
                } else {
                    // With a known route distance, that value is compared with the limit instead
                    // of the straight-line distance.
                    if (view.getBearing() > arrivalDistanceLimit) {
                        isDistanceFar = true;
                    }
                }
            }
            String leftBtn = getResources().getString(R.string.rs_confirm_arrived_start_dialog_left_btn);
            String rightBtn = getResources().getString(R.string.rs_confirm_arrived_start_dialog_right_btn);
            String title;
            String content = "";
            if (travelInfo.getRouteStatus() == 31) {
                title = getResources().getString(R.string.rs_confirm_arrived_start_dialog_title);
            } else {
                title = getResources().getString(R.string.rs_confirm_arrived_destination_dialog_title);
            }
            if (hasNoGpsLocation) {
                if (travelInfo.getRouteStatus() == 31) {
                    content = getResources().getString(R.string.rs_passenger_comfirm_arrived_location_check);
                } else {
                    content = getResources().getString(R.string.rs_passenger_comfirm_arrived_location_check1);
                }

            } else if (isDistanceFar) {
                if (travelInfo.getRouteStatus() == 31) {
                    content = getResources().getString(R.string.rs_confirm_arrived_start_dialog_content);
                } else {
                    content = getResources().getString(R.string.rs_confirm_arrived_destination_dialog_content);
                }
            }

            // The dialog's right button is the only way to submit in this case. Dismissing it
            // leaves the status unchanged.
            if (hasNoGpsLocation || isDistanceFar) {
                dialog = DialogUtil.show(getActivity(), title, content, leftBtn, rightBtn, new DialogUtil.ClickListener() {
                    @Override
                    public void onRightClicked() {
                        submitArrival();
                    }
                });
                // Returning here stops the unconditional submit below from also running.
                return;
            }
        }
        // Reached when the status needs no check, or the driver is close enough to the target.
        submitArrival();
    }

    /**
     * Unread-count requests are made per passenger. Each successful reply rebinds the whole list.
     * Failed replies keep the current count.
     */
    private void loadImStatus() {
        for (final CardPassengerInfoView.OrderCardData data : passengers) {
            queryImUnread(data.travelInfo.getUserId(), new ImApi.UnreadCountCallback() {
                @Override
                public void onUnreadCount(boolean success, int count) {
                    if (success) {
                        data.messageCount = count;
                        passengerContainer.setPassengers(passengers, DriverTravelStartFragment.this);
                    }
                }
            });
        }
    }

    @Override
    public void onArrivalResult(boolean success, String errMsg, TravelStatusChangeResult result) {
        submitButton.stopLoading();
        if (success) {
            reloadData();
        } else if (result != null && result.getErrorInfo() != null && getActivity() !=null) {
            ErrorInfo errorInfo = result.getErrorInfo();
            if (errorInfo.needShowDialog()) {
                DialogUtil.showSingle(getActivity(), errorInfo.getErrorTitle(), errorInfo.getErrorContent(),
                        errorInfo.getErrorIconTip(), false, false, new DialogUtil.SingleClickListener() {
                            @Override
                            public void onClicked() {
                                if (getActivity() != null){
                                    getActivity().finish();
                                }
                            }
                        });
            } else {
                // A toast appears only for non-empty error content, but the reload happens either
                // way.
                if (!TextUtils.isEmpty(result.getErrorInfo().getErrorContent())) {
                    ToastUtil.showMessage(result.getErrorInfo().getErrorContent());
                }
                reloadData();
            }
        } else if (!TextUtils.isEmpty(errMsg)) {
            ToastUtil.showMessage(errMsg);
            reloadData();
        }
    }

    @Override
    protected void onChatOpened() {
        if (getGroupOrderStatus() > 0) {
            TrackUtil2.n("S002072", null, MapBuilder.buildParamMap(getGroupOrderStatus() + ""));
        }
    }

    @Override
    protected void onConversationOpened() {
        if (getGroupOrderStatus() > 0) {
            TrackUtil2.n("S002075", null, MapBuilder.buildParamMap(getGroupOrderStatus() + ""));
        }
    }


    @Override
    protected void onCancelled() {
        if (getGroupOrderStatus() > 0) {
            TrackUtil2.n("S002065", null, MapBuilder.buildParamMap(getGroupOrderStatus() + ""));
        }
    }

    @Override
    protected void onMessageSentAction() {
        if (getGroupOrderStatus() > 0) {
            TrackUtil2.n("S002073", null, MapBuilder.buildParamMap(getGroupOrderStatus() + ""));
        }
    }

    @Override
    protected void onComplaintSubmitted() {
        if (getGroupOrderStatus() > 0) {
            TrackUtil2.n("S002076", null, MapBuilder.buildParamMap(getGroupOrderStatus() + ""));
        }
    }

    @Override
    protected void onShared() {
        if (getGroupOrderStatus() > 0) {
            TrackUtil2.n("S002074", null, MapBuilder.buildParamMap(getGroupOrderStatus() + ""));
        }
    }



    /**
     * Called after each refresh. It replaces both the cached detail and travelInfo before binding,
     * so later clicks use the fresh status.
     */
    @Override
    public void onRouteDetailLoaded(DriverRouteDetailDTO driverRouteDetailDTO) {
        super.onRouteDetailLoaded(driverRouteDetailDTO);
        this.routeDetail = driverRouteDetailDTO;
        travelInfo = RideshareUtils.getTravelInfo(driverRouteDetailDTO);
        if (driverRouteDetailDTO == null) {
            setLoadingState(2);
        } else {
            setLoadingState(4);
            bindRouteDetail(this.routeDetail);
        }

        // Sends a page view that onResume postponed because no detail was loaded yet.
        trackPendingPage();
    }

    @Override
    public boolean onBackPressed() {
        // Closes an open evaluation view instead of leaving the page. Returning true consumes the
        // back press.
        if (evaluateController.getView() != null &&
                evaluateController.getView().isVisible()) {
            evaluateController.getView().dismiss();
            return true;
        }

        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rs_travel_start_btn_submit) {
            handleSubmitClick();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.rs_fragment_driver_travel_start, container, false);
    }

    @Override
    public void onDestroyView() {
        // The record permission helper is released before the base view teardown. Then any open
        // arrival dialog is dismissed and the presenter is dropped, so submitArrival does nothing
        // afterward.
        RecordPermissionDialogHelper.release();
        super.onDestroyView();

        if (null != dialog) {
            dialog.dismiss();
            dialog = null;
        }

        presenter3 = null;
        if(evaluateController != null) {
            evaluateController.destroyView();
        }

    }

    @Override
    @Subscribe
    public void onImMessageChange(ImMessageEvent event) {
        super.onImMessageChange(event);
        // Counts are matched by order ID as text. An empty unread count means 0.
        if (CollectionUtils.isEmpty(passengers)) {
            return;
        }
        for (CardPassengerInfoView.OrderCardData data : passengers) {
            if (TextUtils.equals("" + data.travelInfo.getOrderId(), event.getOrderId())) {
                if (TextUtils.isEmpty(event.getUnreadCount())) {
                    data.messageCount = 0;
                } else {
                    data.messageCount = RideshareUtils.parseInt(event.getUnreadCount());
                }
            }
            passengerContainer.setPassengers(passengers, this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecordStatusChange(ResultCodeMessage event) {
        // Only code 3 with this exact message triggers the permission prompt. It is shown at most
        // once per user and order, because it is marked shown before it is displayed.
        if (event.getCode() == 3 && "no_record_audio_permission".equals(event.getMessage())) {
            if (TripRecorder.isNoticeNeeded(RideshareUtils.getUserId(), travelInfo.getOrderId(), 2)) {
                TripRecorder.markNoticeSetShown(RideshareUtils.getUserId(), travelInfo.getOrderId(), 2);
                stopRecordService();
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // With no detail yet, the page view is marked pending and onRouteDetailLoaded sends it
        // later. trackPageView itself sends nothing until a detail exists.
        if (routeDetail == null) {
            pendingTrack = true;
        }
        trackPageView();
    }

    protected void trackPageView() {
        if (routeDetail != null) {
            TrackUtil2.trackPageShow("S002064", null, MapBuilder.buildParamMap(routeDetail.groupOrderStatus + "", getTemplateId(), getMessageType()));
        }

    }

    private void stopRecordService() {
        FragmentActivity activity = getActivity();
        if (null == activity){
            return;
        }
        RecordPermissionDialogHelper.getInstance(activity).show();

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be found before initData, because initData can bind the route detail right
        // away.
        initView(view);
        initData();
    }

    boolean pendingTrack = false;

    protected void trackPendingPage() {
        if (pendingTrack) {
            pendingTrack = false;
            trackPageView();
        }
    }


    /**
     * Returns -1 before any detail is loaded. The tracking hooks above skip reporting for any
     * value that is not positive.
     */
    protected int getGroupOrderStatus() {
        if (routeDetail == null) {
            return -1;
        }
        return routeDetail.groupOrderStatus;
    }
}
