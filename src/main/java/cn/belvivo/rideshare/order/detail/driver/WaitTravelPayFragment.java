/*
 * Drives the driver's order-detail screen while passengers are paying, before the trip starts. On
 * view creation the fragment wires its widgets and listeners, reads the launch arguments, then
 * binds the route detail. Binding sets the confirm button, menu, seat, price and passenger-card
 * widgets, the drag panel and the reminder text, and may show a one-time pay-reminder dialog.
 * Pressing confirm asks the presenter to advance the sub-order, and onArrivalResult handles the
 * reply by posting an order event, showing an error, or reloading the detail through the inherited
 * model. Most user actions also report a tracking click that carries the group order status.
 */
package cn.belvivo.rideshare.order.detail.driver;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.ui.ui.views.widget.UXLoadingButton;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.common.sqlDTO.LocationInfo;
import cn.belvivo.common.travel.widget.driver.menu.OnMenuItemClickListener;
import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.base.controller.ThrottledClickListener;
import cn.belvivo.rideshare.entity.ErrorInfo;
import cn.belvivo.rideshare.entity.event.OrderEvent;
import cn.belvivo.rideshare.menu.DriverMenuFactory;
import cn.belvivo.rideshare.order.detail.driver.widget.DriverCardMultipleLayout;
import cn.belvivo.rideshare.order.detail.driver.widget.RemainingSeatLayout;
import cn.belvivo.rideshare.order.detail.driver.widget.TotalPriceLayout;
import cn.belvivo.rideshare.order.detail.entity.DriverRouteDetailDTO;
import cn.belvivo.rideshare.order.detail.entity.OrderTravelInfo;
import cn.belvivo.rideshare.order.detail.entity.TravelStatusChangeResult;
import cn.belvivo.rideshare.order.detail.presenter.InvitePassengerPresenter;
import cn.belvivo.rideshare.order.detail.presenter.InvitePassengerPresenterImpl;
import cn.belvivo.rideshare.order.detail.presenter.OrderDetailFragment2;
import cn.belvivo.rideshare.order.detail.presenter.TravelStatusView;
import cn.belvivo.rideshare.service.ShareConfigManager;
import cn.belvivo.rideshare.service.entity.DriverRouteMenuInfo;
import cn.belvivo.rideshare.service.entity.RsRemindPassengersToPayOrder;
import cn.belvivo.rideshare.utils.DateTimeUtils;
import cn.belvivo.rideshare.utils.MapBuilder;
import cn.belvivo.rideshare.utils.RideshareUtils;
import cn.belvivo.rideshare.widget.RSDragableLinearLayout;

import org.greenrobot.eventbus.EventBus;

public class WaitTravelPayFragment extends OrderDetailFragment2 implements TravelStatusView, View.OnClickListener {

    /**
     * Filled from the launch arguments, and sent as the route id of the order event posted after a
     * successful confirm.
     */
    private String driverRouteId;
    private String passengerRouteId;
    /**
     * Current route detail. It is set from the arguments and replaced on every
     * onRouteDetailLoaded. Null means no detail is known yet, which makes getGroupOrderStatus
     * return -1.
     */
    private DriverRouteDetailDTO routeInfo;
    private View contentView;
    private TextView remindCallText;
    private RelativeLayout rootView;
    protected View menuLine;
    protected View spaceView;
    /**
     * Drag panel anchor height in dp. bindRouteDetail resets it to 16, and updateDividerVisibility
     * may drop it to 0 before setupDragLayout reads it.
     */
    protected int peekHeight = 16;

    private UXLoadingButton confirmButton;

    private int userType;
    /**
     * Built in readArguments. It sends the confirm request whose reply comes back through
     * onArrivalResult.
     */
    private InvitePassengerPresenter presenter4;
    RSDragableLinearLayout dragLayout;
    private View indicatorView;

    /**
     * Set once a stored notice order matches the group order id. Nothing in this class clears it,
     * so later bindings of the same fragment skip the reminder dialog.
     */
    private boolean hasRemindedPassenger;
    /**
     * Kept so a second reminder is not stacked on a visible one, and so the dialog can be
     * dismissed once no passenger owes payment.
     */
    private Dialog noticeDialog;

    private RemainingSeatLayout remainSeatLayout;
    private TotalPriceLayout totalPriceLayout;
    private DriverCardMultipleLayout driverCardLayout;

    // Status 2 or 3 hides the confirm button, status 4 shows it
    private void setConfirmVisibility(int groupOrderStatus) {
        if (groupOrderStatus == 3
                || groupOrderStatus == 2) {
            confirmButton.setVisibility(View.GONE);
        }
        if (groupOrderStatus == 4) {
            confirmButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Set in onResume when no detail is known yet. The page-show tracking that found nothing to
     * report is then sent once a detail arrives.
     */
    boolean pendingRefresh = false;

    /**
     * The argument keys here must match those read in readArguments. The cancel source is stored
     * under "sourceType", not under its own name.
     */
    public static WaitTravelPayFragment newInstance(String driverRouteId, String passengerRouteId, int userType, DriverRouteDetailDTO routeInfo, int cancelSource) {
        WaitTravelPayFragment fragment = new WaitTravelPayFragment();
        Bundle args = new Bundle();
        args.putString("driverRouteId", driverRouteId);
        args.putString("passengerRouteId", passengerRouteId);
        args.putInt("userType", userType);
        args.putInt("sourceType", cancelSource);
        args.putSerializable("travelInfo", routeInfo);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sends the page-show event only when detail exists, with the group order status turned into a
     * string as the first parameter.
     */
    protected void trackOrderStatus() {
        if (routeInfo != null) {
            TrackUtil2.trackPageShow("S002064", null,
                    MapBuilder.buildParamMap("" + routeInfo.groupOrderStatus, getTemplateId(), getMessageType()));
        }
    }

    /**
     * Stops the button spinner first on every path. Success posts an order event for the driver
     * route and reloads the detail. A failure that carries error info and has an activity either
     * shows a blocking dialog, whose button closes the activity with no reload, or toasts the
     * error content if it has any and reloads. Any other failure toasts the message and reloads
     * only when the message is non-empty. An empty message leaves the screen as it is.
     */
    @Override
    public void onArrivalResult(boolean b, String s, TravelStatusChangeResult travelStatusChangeResult) {
        confirmButton.stopLoading();
        if (b) {
            OrderEvent event = new OrderEvent();
            event.setEventType((short) -32764);
            event.setRouteId(driverRouteId);
            EventBus.getDefault().post(event);
            refreshPresenterState();
        } else {
            if (travelStatusChangeResult != null && travelStatusChangeResult.getErrorInfo() != null && getActivity() != null) {
                ErrorInfo info = travelStatusChangeResult.getErrorInfo();
                if (info.needShowDialog()) {
                    DialogUtil.showSingle(getActivity(), info.getErrorTitle(), info.getErrorContent(), info.getErrorIconTip(), false, false, new DialogUtil.SingleClickListener() {
                        @Override
                        public void onClicked() {
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        }
                    });
                } else {
                    if (!TextUtils.isEmpty(travelStatusChangeResult.getErrorInfo().getErrorContent())) {
                        ToastUtil.showMessage(travelStatusChangeResult.getErrorInfo().getErrorContent());
                    }
                    refreshPresenterState();
                }
            } else {
                if (!TextUtils.isEmpty(s)) {
                    ToastUtil.showMessage(s);
                    refreshPresenterState();
                }
            }
        }
    }

    /**
     * Does nothing until the inherited model exists. Otherwise it asks the model to reload the
     * detail, passing true.
     */
    private void refreshPresenterState() {
        if (this.model == null) {
            return;
        }
        this.model.reloadDetail(true);
    }

    /**
     * Like the other tracking hooks below, it reports only for a positive status. With no detail
     * the status is -1, and a status of 0 is skipped as well.
     */
    @Override
    protected void onChatOpened() {
        if (getGroupOrderStatus() > 0) {
            TrackUtil2.click("S002072", null,
                    MapBuilder.buildParamMap("" + getGroupOrderStatus()));
        }
    }

    @Override
    protected void onConversationOpened() {
        if (getGroupOrderStatus() > 0) {
            TrackUtil2.click("S002075", null,
                    MapBuilder.buildParamMap("" + getGroupOrderStatus()));
        }
    }

    @Override
    protected void onCancelled() {
        if (getGroupOrderStatus() > 0) {
            TrackUtil2.click("S002065", null,
                    MapBuilder.buildParamMap("" + getGroupOrderStatus()));
        }
    }

    @Override
    protected void onMessageSentAction() {
        if (getGroupOrderStatus() > 0) {
            TrackUtil2.click("S002073", null,
                    MapBuilder.buildParamMap("" + getGroupOrderStatus()));
        }
    }

    @Override
    protected void onComplaintSubmitted() {
        if (getGroupOrderStatus() > 0) {
            TrackUtil2.click("S002076", null,
                    MapBuilder.buildParamMap("" + getGroupOrderStatus()));
        }
    }

    @Override
    protected void onShared() {
        if (getGroupOrderStatus() > 0) {
            TrackUtil2.click("S002074", null,
                    MapBuilder.buildParamMap("" + getGroupOrderStatus()));
        }
    }

    /**
     * A null detail hides the confirm button. A real detail first shows it, then bindRouteDetail
     * may hide or disable it again. The sequence view appears only for more than one sub-order: a
     * total of 2 shows it, while 1 or a null detail hides it. Finally, any page tracking deferred
     * by onResume is flushed.
     */
    @Override
    public void onRouteDetailLoaded(DriverRouteDetailDTO detailInfo) {
        this.routeInfo = detailInfo;

        if (detailInfo == null) {
            setConfirmVisibility(2);
        } else {
            setConfirmVisibility(4);
            bindRouteDetail(detailInfo);
        }
        if (model != null) {
            if (detailInfo != null && detailInfo.totalSubOrders > 1) {
                model.setSequenceVisible(true);
            } else {
                model.setSequenceVisible(false);
            }
        }
        refreshIfPending();
    }

    /**
     * Must run before setupListeners, which uses the button, card layout, drag layout and menu
     * view found here. contentView and the view passed in are the same inflated layout, so either
     * one finds these ids.
     */
    protected void initView(View view) {
        rootView = view.findViewById(R.id.rs_wait_travel_pay_root_view);
        confirmButton = view.findViewById(R.id.rs_wait_travel_pay_btn_confirm);
        dragLayout = (RSDragableLinearLayout) view.findViewById(R.id.rs_driver_order_complete_dragablelayout);
        if (model != null) {
            dragLayout.setTopGradientView(model.getContainer(), model.getWhiteLayerView());
        }
        remainSeatLayout = view.findViewById(R.id.remain_seat_layout);
        totalPriceLayout = view.findViewById(R.id.total_price_layout);
        driverCardLayout = view.findViewById(R.id.driver_card_multiple_layout);
        menuView = contentView.findViewById(R.id.rs_wait_travel_pay_v_drivermenu);
        spaceView = contentView.findViewById(R.id.space_view_1);
        menuLine = contentView.findViewById(R.id.menu_line);
        indicatorView = contentView.findViewById(R.id.rs_driver_wait_pay_v_indicator);
        remindCallText = contentView.findViewById(R.id.rs_wait_travel_pay_tv_remind_call_passenger);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.rs_fragment_wait_travel_pay, container, false);
        return contentView;
    }

    /**
     * onResume runs after onViewCreated. If the arguments held no detail, the tracking call below
     * does nothing and the pending flag lets onRouteDetailLoaded send it later.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (routeInfo == null) {
            pendingRefresh = true;
        }
        trackOrderStatus();
    }

    /**
     * The order matters. Widgets are found, then listeners attached, then the arguments set
     * routeInfo and the presenter. Only then is the detail bound, possibly null, which triggers a
     * reload from readArguments.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        setupListeners();
        readArguments();
        onRouteDetailLoaded(routeInfo);
    }

    /**
     * Clears the flag before tracking, so one deferred page-show is sent per pending request.
     */
    protected void refreshIfPending() {
        if (pendingRefresh) {
            pendingRefresh = false;
            trackOrderStatus();
        }
    }

    protected int getGroupOrderStatus() {
        return routeInfo == null ? -1 : routeInfo.groupOrderStatus;
    }

    /**
     * With nobody owing payment, the button is enabled and shown, and any reminder text and dialog
     * are cleared. If someone still owes, the button is disabled and hidden, except when there is
     * exactly one detail entry. There it stays visible but disabled. For example, two unpaid
     * passengers with three entries hide it, and with one entry it shows. The label prefers the
     * next node's status alias over the default string in both cases.
     */
    protected void updateConfirmButton(DriverRouteDetailDTO detail) {
        String statusText;
        if (detail.waitPayPassengerCount == 0) {
            if (noticeDialog != null && noticeDialog.isShowing()) {
                noticeDialog.dismiss();
            }
            remindCallText.setVisibility(View.GONE);
            remindCallText.setText("");
            confirmButton.setEnabled(true);
            if (detail.nextNode != null && !TextUtils.isEmpty(detail.nextNode.nextSubOrderStatusAlias)) {
                statusText = detail.nextNode.nextSubOrderStatusAlias;
            } else {
                statusText = getResources().getString(R.string.rs_order_start_travel);
            }
            confirmButton.getButton().setText(statusText);
            confirmButton.setVisibility(View.VISIBLE);
        } else {
            confirmButton.setEnabled(false);
            if (detail.nextNode != null && !TextUtils.isEmpty(detail.nextNode.nextSubOrderStatusAlias)) {
                statusText = detail.nextNode.nextSubOrderStatusAlias;
            } else {
                statusText = getResources().getString(R.string.rs_order_wait_passenger_pay);
            }
            confirmButton.getButton().setText(statusText);
            confirmButton.setVisibility(View.GONE);
            if (detail.details != null && detail.details.size() == 1) {
                confirmButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A missing bundle leaves every field at its default and creates no presenter. A missing
     * detail in the bundle starts a reload through the model.
     */
    protected void readArguments() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        driverRouteId = bundle.getString("driverRouteId");
        passengerRouteId = bundle.getString("passengerRouteId");
        userType = bundle.getInt("userType");
        cancelSource = bundle.getInt("sourceType");
        routeInfo = (DriverRouteDetailDTO) bundle.getSerializable("travelInfo");
        presenter4 = new InvitePassengerPresenterImpl(getActivity(), this);

        if (routeInfo == null) {
            refreshPresenterState();
        }
    }

    /**
     * Zero or one detail entry hides the spacer and menu line and sets the peek height to 0 dp.
     * More entries, or a null list, show both and keep the height bindRouteDetail set.
     */
    protected void updateDividerVisibility() {
        if (routeInfo != null && routeInfo.details != null && routeInfo.details.size() <= 1) {
            spaceView.setVisibility(View.GONE);
            menuLine.setVisibility(View.GONE);
            peekHeight = 0;
        } else {
            spaceView.setVisibility(View.VISIBLE);
            menuLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * This requires routeInfo and routeInfo.details to be non-null. The guide content of the first
     * entry is shown only when details is non-empty. The first card view anchors both the
     * default and the lowest drag positions at peekHeight converted to pixels.
     */
    protected void setupDragLayout() {
        RSDragableLinearLayout.TopButtonParams params = new RSDragableLinearLayout.TopButtonParams(
                getActivity(),
                RideshareUtils.toTravelInfo(routeInfo),
                routeInfo.groupOrderId + "",
                2,
                routeInfo.groupOrderStatus, view);
        dragLayout.setTopButtonParams(params);
        if (!routeInfo.details.isEmpty()) {
            dragLayout.setOrderTip(routeInfo.details.get(0).getGuideContent(), 1);
        }
        // peekHeight here is 16 dp, or 0 dp when there is at most one detail entry, as decided
        // during binding.
        dragLayout.setDefaultVisiableView(driverCardLayout.getController().container.getChildAt(0), DensityUtil.dpToPx(peekHeight));
        dragLayout.setMostBottomVisiableView(driverCardLayout.getController().container.getChildAt(0), DensityUtil.dpToPx(peekHeight));
    }

    /**
     * Each of the four card toolbar buttons runs its action, then its matching tracking hook. The
     * drag callbacks take no action.
     */
    protected void setupListeners() {
        driverCardLayout.setOnCardToolbarClickListener(new DriverCardMultipleLayout.OnCardToolbarClickListener() {
            @Override
            public void onFirstClick(OrderTravelInfo orderTravelInfo) {
                openOrderChat(orderTravelInfo);
                onChatOpened();
            }

            @Override
            public void onSecondClick(OrderTravelInfo orderTravelInfo) {
                sendPrimaryMessage(orderTravelInfo.getOrderId(), orderTravelInfo.getVendor());
                onMessageSentAction();
            }

            @Override
            public void onThirdClick(OrderTravelInfo orderTravelInfo) {
                cancelOrderByDriver(orderTravelInfo.getOrderId(), orderTravelInfo.getDriverRouteId(), 2);
                onCancelled();
            }

            @Override
            public void onFourthClick(OrderTravelInfo orderTravelInfo) {
                openPassengerComplaint(orderTravelInfo);
                onComplaintSubmitted();
            }
        });

        confirmButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            protected void onThrottledClick(View v, long lastClickTime) {
                // The click does nothing while any passenger still owes payment. It also does
                // nothing when nextNode is missing. Empty strings are sent when no
                // location is known.
                if (routeInfo.waitPayPassengerCount == 0 && routeInfo.nextNode != null) {
                    LocationInfo locationInfo = RideshareUtils.getCurrentLocation();
                    String lat = "";
                    String lng = "";
                    if (locationInfo != null) {
                        lat = String.valueOf(locationInfo.getLat());
                        lng = String.valueOf(locationInfo.getLng());
                    }
                    // Loading starts before the request is made. onArrivalResult calls stopLoading on
                    // every outcome.
                    confirmButton.startLoading();
                    presenter4.confirmArrival(lat, lng, routeInfo.nextNode.nextSubOrderStatus, routeInfo.nextNode.subOrderId, userType, RideshareUtils.getUserId());
                    TrackUtil2.trackEvent("S002024", "");
                }
            }
        });

        // The menu's parent view is handed to the drag layout as its bottom margin view.
        dragLayout.setBottomMarginView((View) menuView.getParent());
        dragLayout.setCallback(new RSDragableLinearLayout.DragCallback() {
            @Override
            public void onDragEnd() {
            }

            @Override
            public void onHeightChanged(int endHeight) {
            }

            @Override
            public void onExpandChanged(boolean isSlideUp) {
            }

            @Override
            public void onTopOffsetChanged(int minOffset) {
            }
        });
    }

    /**
     * Returns before touching any view when the fragment has no context. On the
     * onRouteDetailLoaded path, routeInfo was just set to this detail, so the two names refer to
     * the same object here.
     */
    protected void bindRouteDetail(final DriverRouteDetailDTO detail) {
        Context context = getContext();
        if (context == null) {
            return;
        }

        updateConfirmButton(detail);

        DriverMenuFactory factory = new DriverMenuFactory(context, routeInfo);
        menuView.setData(factory.getMenus());
        menuView.setOnMenuItemClickListener(new OnMenuItemClickListener<DriverRouteMenuInfo>() {
            @Override
            public void onItemClick(DriverRouteMenuInfo item) {
                onDriverMenuClick(item);
            }
        });

        // Reset on every binding, because an earlier binding with a single entry may have left it
        // at 0.
        peekHeight = 16;

        remainSeatLayout.setRouteDetail(detail);
        totalPriceLayout.setRouteDetail(detail);
        driverCardLayout.setRouteDetail(detail);
        updateDividerVisibility();
        setupDragLayout();
        // The overdue-payment text takes precedence over the unpaid text. Both apply only with at
        // most one detail entry, and otherwise the text is hidden and cleared.
        if (detail.noPayInTime && routeInfo.details.size() <= 1) {
            remindCallText.setVisibility(View.VISIBLE);
            remindCallText.setText(R.string.rs_rs_call_passenger_check_route2);
        } else if (detail.hasNoPay && routeInfo.details.size() <= 1) {
            remindCallText.setVisibility(View.VISIBLE);
            remindCallText.setText(R.string.rs_call_passenger_check_route);
        } else {
            remindCallText.setVisibility(View.GONE);
            remindCallText.setText("");
        }

        // Scans every stored notice order and marks this group order as already reminded when an
        // id matches.
        for (RsRemindPassengersToPayOrder order : ShareConfigManager.getInstance().getNoticeOrders()) {
            if (TextUtils.equals(order.getOrderId(), detail.groupOrderId)) {
                hasRemindedPassenger = true;
            }
        }
        // The reminder shows only for an overdue, not yet reminded order. An already visible
        // dialog ends the method, and both branches below record the order so the same order is
        // not reminded again.
        if (!hasRemindedPassenger && routeInfo.noPayInTime) {
            if (noticeDialog != null && noticeDialog.isShowing()) {
                return;
            }
            // With a notice phone, the dialog has a second button that calls that number. Without
            // one, a single acknowledge button is shown.
            if (!TextUtils.isEmpty(detail.noticePhone)) {
                noticeDialog = DialogUtil.show(getActivity(), detail.noticeTips.noticeTitle, detail.noticeTips.noticeContent,
                        getString(R.string.rs_dialog_need_got_it), getString(R.string.rs_travel_contact_passenger), new DialogUtil.ClickListener() {

                            @Override
                            public void onRightClicked() {
                                callPhone(detail.noticePhone);
                            }
                        });
                RsRemindPassengersToPayOrder order = new RsRemindPassengersToPayOrder();
                order.setOrderId(detail.groupOrderId);
                // The stored start time is the later of server time and route start, for example
                // server 1000 and route start 1200 give 1200.
                order.setStartTime(DateTimeUtils.getServerTime() > detail.routeDetail.getStartTime() ? DateTimeUtils.getServerTime() : detail.routeDetail.getStartTime());
                ShareConfigManager.getInstance().addNoticeOrder(order);
            } else {
                noticeDialog = DialogUtil.showSingle(getActivity(), detail.noticeTips.noticeTitle, detail.noticeTips.noticeContent,
                        getString(R.string.rs_dialog_need_got_it), null);

                RsRemindPassengersToPayOrder order = new RsRemindPassengersToPayOrder();
                order.setOrderId(detail.groupOrderId);
                order.setStartTime(DateTimeUtils.getServerTime() > detail.routeDetail.getStartTime() ? DateTimeUtils.getServerTime() : detail.routeDetail.getStartTime());
                ShareConfigManager.getInstance().addNoticeOrder(order);
            }
        }
    }

    @Override
    public void onClick(View v) {

    }

}
