/*
 * Shows a passenger's order card while the trip is under way, filled from an OrderTravelInfo that
 * comes from the fragment arguments or later from onTravelInfoUpdated. bindTravelInfo fills the
 * driver, order, menu and trip-node views, and the route status decides the invite button's label
 * and visibility. Tapping the button can check how far the passenger is from the destination and
 * ask for confirmation, then asks the presenter to change the travel status; the presenter's
 * result triggers an order refresh through the inherited model. For vendor values above 1 and
 * statuses 31, 41 or 51, the driver location is polled every 5 seconds on the main thread until
 * the view or fragment is destroyed.
 */
package cn.belvivo.rideshare.order.detail.passenger;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.ui.ui.views.widget.UXLoadingButton;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.track.TrackUtil2;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;

import cn.belvivo.common.sqlDTO.LocationInfo;
import cn.belvivo.common.travel.widget.driver.menu.DriverMenuView;
import cn.belvivo.common.travel.widget.driver.menu.OnMenuItemClickListener;
import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.common.views.PointsLoadingView;
import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.entity.ErrorInfo;
import cn.belvivo.rideshare.map.MapUtils;
import cn.belvivo.rideshare.menu.PassengerMenuFactory;
import cn.belvivo.rideshare.order.detail.entity.OrderTravelInfo;
import cn.belvivo.rideshare.order.detail.entity.TravelStatusChangeResult;
import cn.belvivo.rideshare.order.detail.entity.VendorDriverLocation;
import cn.belvivo.rideshare.order.detail.presenter.InvitePassengerPresenter;
import cn.belvivo.rideshare.order.detail.presenter.InvitePassengerPresenterImpl;
import cn.belvivo.rideshare.order.detail.presenter.OrderDetailFragment2;
import cn.belvivo.rideshare.order.detail.presenter.OrderDetailView;
import cn.belvivo.rideshare.service.entity.OrderTravelMenuInfo;
import cn.belvivo.rideshare.service.middlepoint.LocationTrigger;
import cn.belvivo.rideshare.service.middlepoint.TripRecorder;
import cn.belvivo.rideshare.service.tcp.RSTcpConfirmInfoCardEvent;
import cn.belvivo.rideshare.utils.ForegroundTracker;
import cn.belvivo.rideshare.utils.ImageLoadUtils;
import cn.belvivo.rideshare.utils.MapBuilder;
import cn.belvivo.rideshare.utils.RideshareUtils;
import cn.belvivo.rideshare.utils.ThrottledClickListener;
import cn.belvivo.rideshare.widget.CardDriverInfoInServiceView;
import cn.belvivo.rideshare.widget.CardOrderInfoWithPriceView;
import cn.belvivo.rideshare.widget.RSDragableLinearLayout;
import cn.belvivo.rideshare.widget.RsCardView;

import org.greenrobot.eventbus.Subscribe;

/**
 * Description:行程开始界面（等待乘客上车、前往目的地）
 */
public class PassengerTravelStartFragment extends OrderDetailFragment2 implements OrderDetailView, View.OnClickListener {

    /**
     * Read from the arguments and passed on to TripRecorder and to the presenter's status-change
     * call.
     */
    private int userType;
    private RelativeLayout userInfoLayout;
    private UXImageView avatarView, vendorFlagView;
    private TextView carNameText, carNumberText, starText;
    private RelativeLayout rootLayout;
    private UXLoadingButton inviteButton;
    /**
     * Compared with incoming RSTcpConfirmInfoCardEvent route ids in onTravelStatusChanged.
     */
    private String passengerRouteId;
    /**
     * Latest order data. It stays null until the arguments or onTravelInfoUpdated supply it, which
     * is why most handlers check it first.
     */
    private OrderTravelInfo travelInfo;
    private RsCardView rootCardView;
    private CardOrderInfoWithPriceView orderInfoView;
    View line1View;
    private CardDriverInfoInServiceView driverInfoView;
    /**
     * Created in initData only when arguments exist. Used both for status changes and for
     * driver-location queries.
     */
    private InvitePassengerPresenter presenter7;
    private View inviteButtonLayout;
    private View shadowMaskView;
    ShareSeatTravelNodeLayout travelNodesLayout;
    RSDragableLinearLayout dragableLayout;
    /**
     * Kept so onDestroyView can dismiss the arrival confirmation dialog if it is still showing.
     */
    private Dialog dialog;
    /**
     * Compared with both the view's remaining distance and the straight-line distance to the
     * passenger end point; any value above it brings up the confirmation dialog.
     */
    private float arrivedDistanceThreshold = 300;
    /**
     * Set in onResume when no travel info has arrived yet. onTravelInfoUpdated consumes it once
     * and sends the page-view event it held back.
     */
    boolean pendingStatusReport = false;

    /**
     * Created lazily in startPolling together with refreshTask and reused afterwards; it posts to
     * the main looper.
     */
    Handler handler;
    RefreshRunnable refreshTask;
    /**
     * Gates the polling loop. RefreshRunnable only queries and reschedules while this is true.
     */
    boolean refreshing = false;
    /**
     * Last driver location received. It is passed as the old position on the next update.
     */
    VendorDriverLocation driverLocation;

    double placeholderValue = 0;

    /**
     * The argument keys must match the ones read in initData and in onConfirmArrivedClicked. The
     * travel info is stored as a Serializable, so it may be null.
     */
    public static PassengerTravelStartFragment newInstance(String passengerRouteId, int userType, OrderTravelInfo info, int sourceType) {
        PassengerTravelStartFragment fragment = new PassengerTravelStartFragment();
        Bundle bundle = new Bundle();
        bundle.putString("passengerRouteId", passengerRouteId);
        bundle.putInt("userType", userType);
        bundle.putInt("sourceType", sourceType);
        bundle.putSerializable("travelInfo", info);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery attaches the returned view itself.
        return inflater.inflate(R.layout.rs_fragment_passenger_travel_start, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run before initData, because initData can call bindTravelInfo, which uses
        // every view found here.
        initView(view);
        initData();
    }

    private void initData() {
        Bundle bundle = getArguments();
        // Without arguments nothing is bound and presenter7 stays null.
        if (bundle == null) {
            return;
        }
        passengerRouteId = bundle.getString("passengerRouteId");
        userType = bundle.getInt("userType");
        // cancelSource is an inherited field, filled from the sourceType argument.
        cancelSource = bundle.getInt("sourceType");
        travelInfo = (OrderTravelInfo) bundle.getSerializable("travelInfo");
        presenter7 = new InvitePassengerPresenterImpl(getActivity(), this);
        // With no travel info the card keeps showing loading until onTravelInfoUpdated supplies
        // data.
        if (travelInfo == null) {
            updateLoadingState(2);
        } else {
            updateLoadingState(4);
            bindTravelInfo(travelInfo);
        }

    }

    private void initView(View view) {
        rootCardView = (RsCardView) view.findViewById(R.id.root_view);
        inviteButton = (UXLoadingButton) view.findViewById(R.id.invite_peers_btn);
        inviteButtonLayout = view.findViewById(R.id.invite_peers_btn_layout);
        shadowMaskView = view.findViewById(R.id.shadow_mask_view);
        userInfoLayout = (RelativeLayout) view.findViewById(R.id.passenger_travel_start_userinfolay);
        avatarView = (UXImageView) view.findViewById(R.id.passenger_travel_start_iv_user_avatar);
        vendorFlagView = (UXImageView) view.findViewById(R.id.driver_order_vendor_flag);
        carNameText = (TextView) view.findViewById(R.id.passenger_travel_start_tv_car_name);
        carNumberText = (TextView) view.findViewById(R.id.passenger_travel_start_tv_car_number);
        starText = (TextView) view.findViewById(R.id.passenger_travel_start_tv_user_star);
        // Clicks on the invite button reach this fragment's onClick through the
        // ThrottledClickListener wrapper.
        inviteButton.setOnClickListener(new ThrottledClickListener(this));
        // The card's retry action asks the model to refresh the order instead of rebinding the
        // data it already has.
        rootCardView.setRetryListener(new PointsLoadingView.RetryListener() {
            @Override
            public void reTry() {
                reloadTravelData();
            }
        });
        rootLayout = (RelativeLayout) view.findViewById(R.id.passenger_travel_start_rootView);
        driverInfoView = (CardDriverInfoInServiceView) view.findViewById(R.id.passenger_travel_start_driverinfoview);
        driverInfoView.setClickCallback(new CardDriverInfoInServiceView.ClickCallback() {
        });
        menuView = (DriverMenuView) view.findViewById(R.id.passenger_travel_start_v_drivermenu);
        orderInfoView = (CardOrderInfoWithPriceView) view.findViewById(R.id.passenger_travel_start_orderinfoview);
        travelNodesLayout = view.findViewById(R.id.travel_nodes_layout);
        line1View = view.findViewById(R.id.line_1);
        dragableLayout = view.findViewById(R.id.rs_driver_order_complete_dragablelayout);
    }

    /**
     * Callers pass the travelInfo field itself, so info and travelInfo refer to the same object.
     * The view, model and menuView used below are inherited fields, not locals.
     */
    private void bindTravelInfo(OrderTravelInfo info) {
        travelInfo.setShouldShowEvalute(true);
        // Returns early when the fragment is detached. The evaluate flag has already been set on
        // the order by then.
        if (getContext() == null) {
            return;
        }
        // The pickup stage is on only for statuses 31 to 41 inclusive. For example, 21 gives
        // false, 41 gives true and 51 gives false.
        if (travelInfo.getRouteStatus() < 31 || travelInfo.getRouteStatus() > 41) {
            if (view != null) view.setPickupStage(false);
        } else {
            if (view != null) view.setPickupStage(true);
        }
        // Hidden by default; only the default branch below shows the user info row again.
        userInfoLayout.setVisibility(View.GONE);
        Context context = getContext();

        // Statuses 21 and 31 disable and hide the button. Status 41 shows it with the in-car label
        // and the shadow mask. Every other status starts trip recording without a permission
        // check, shows the arrival label and the user info row, and re-anchors the rows.
        switch (info.getRouteStatus()) {
            case 21:
                inviteButton.setEnabled(false);
                inviteButtonLayout.setVisibility(View.GONE);
                shadowMaskView.setVisibility(View.GONE);
                break;
            case 31:
                inviteButton.setEnabled(false);
                inviteButtonLayout.setVisibility(View.GONE);
                shadowMaskView.setVisibility(View.GONE);
                break;
            case 41:
                inviteButton.setEnabled(true);
                inviteButton.getButton().setText(getResources().getString(R.string.rs_order_confirm_in_car));
                inviteButtonLayout.setVisibility(View.VISIBLE);
                shadowMaskView.setVisibility(View.VISIBLE);
                break;
            default:
                TripRecorder.startRecordWithOutPermissionCheck(travelInfo.getOrderId(), userType);
                inviteButton.setEnabled(true);
                inviteButton.getButton().setText(getResources().getString(R.string.rs_order_confirm_arrived_destination));
                userInfoLayout.setVisibility(View.VISIBLE);
                relayoutStartedLayout();
                break;
        }

        queryUnreadCount(travelInfo.getUserId());

        driverInfoView.bindData(info);
        orderInfoView.bindOrder(info);
        // The menu is rebuilt from the current order on every bind.
        menuView.setData(new PassengerMenuFactory(getActivity(), travelInfo).getMenus());
        menuView.setOnMenuItemClickListener(new OnMenuItemClickListener<OrderTravelMenuInfo>() {
            @Override
            public void onItemClick(OrderTravelMenuInfo data) {
                onPassengerMenuClick(data);
            }
        });
        ImageLoadUtils.loadAvatar(context, info.getUserIcon(), avatarView);
        // Joins the car brand and color with a middle dot, for example brand "X" and color "white"
        // become "X·white".
        carNameText.setText(info.getCarBrand() + "·" + info.getCarColor());
        carNumberText.setText(info.getCarPlate());
        starText.setText(String.valueOf(info.getStar()));
        // The vendor flag is shown only when an icon URL is present, and nothing here hides it
        // again.
        if (!TextUtils.isEmpty(info.getVendorAuthIcon())){
            vendorFlagView.setVisibility(View.VISIBLE);
            ImageLoader.from(vendorFlagView).load(info.getVendorAuthIcon())
                    .scaleType(ImageView.ScaleType.FIT_XY).show();
        }

        // For vendor values above 1 the trip nodes and their divider are hidden. Otherwise the
        // divider's visibility is set twice, so its final state follows hasNodes rather than
        // shareSeat.
        if (travelInfo.getVendor() > 1){
            travelNodesLayout.setVisibility(View.GONE);
            line1View.setVisibility(View.GONE);
        } else {
            travelNodesLayout.setVisibility(info.shareSeat() ? View.VISIBLE : View.GONE);
            line1View.setVisibility(info.shareSeat() ? View.VISIBLE : View.GONE);
            line1View.setVisibility(!info.hasNodes() ? View.GONE : View.VISIBLE);
            travelNodesLayout.bindTravelInfo(info);
        }

        // The gradient views are linked only when a model exists.
        if (model != null){
            dragableLayout.setTopGradientView(model.getTopView(), model.getTopGradientView());
        }
        // The card's minimum and default top are both 409dp above the screen bottom.
        dragableLayout.setMinTopToScreenBottom(DensityUtil.dpToPx(409));
        dragableLayout.setDefaultTopToScreenBottom(DensityUtil.dpToPx(409));
        dragableLayout.setBottomMarginView(inviteButtonLayout);
        dragableLayout.setCallback(new RSDragableLinearLayout.DragCallback() {
            @Override
            public void onDragging() {
                if (view == null) return;
                // The map padding equals the content height minus the card's top. For example,
                // with content 2000px high and the card top at 1200px the padding is 800px, which
                // keeps map content above the card while it is dragged.
                int height = getActivity().getWindow().findViewById(android.R.id.content).getHeight();
                view.setMapBottomPadding(height - dragableLayout.getTop());
            }

            @Override
            public void onTopChanged(int top) {
                if (view == null) return;
                int height = getActivity().getWindow().findViewById(android.R.id.content).getHeight();
                view.setMapBottomPadding(height - dragableLayout.getTop());
            }

            @Override
            public void onDragStart(int top) {
            }

            @Override
            public void onDragEnd(boolean isAuto) {
            }
        });
        setupDragableButtons();
        // Runs after every bind, so a status change into 31, 41 or 51 starts polling. Polling does
        // not stop here when the status leaves that set.
        maybeStartPolling();
    }

    /**
     * Each run queries the driver location and schedules itself again after 5000 ms. Once
     * refreshing is false, the next run does nothing and the chain ends.
     */
    public class RefreshRunnable implements Runnable{
        @Override
        public void run() {
            if (refreshing){
                presenter7.queryVendorDriverLocation(travelInfo.getOrderId());
                handler.postDelayed(this, 5000);
            }
        }
    }

    protected void maybeStartPolling(){
        // Only vendor values above 1 poll. Among those, only statuses 31, 41 and 51 start it.
        if (travelInfo == null || travelInfo.getVendor() <= 1) {
            return;
        }

        if (((travelInfo.getRouteStatus() == 31 || travelInfo.getRouteStatus() == 41) ||
                travelInfo.getRouteStatus() == 51)){
            startPolling();
        }
    }

    protected void startPolling(){
        if (handler == null){
            this.handler = new Handler(Looper.getMainLooper());
            this.refreshTask = new RefreshRunnable();
        }
        // The refreshing guard keeps a second chain from being posted. The first query runs as
        // soon as the main looper reaches it.
        if (!refreshing){
            refreshing = true;
            handler.post(refreshTask);
        }
    }

    protected void stopPolling(){
        // Clears the flag and removes any pending run. It is called from both onDestroyView and
        // onDestroy, and the second call has no further effect.
        if (handler != null && refreshTask != null) {
            refreshing = false;
            handler.removeCallbacks(refreshTask);
        }
    }

    protected void setupDragableButtons(){
        if (travelInfo == null) return;

        // The order id is turned into a string by concatenation. The route status and the
        // inherited view are handed to the drag layout's top buttons.
        RSDragableLinearLayout.TopButtonParams topButtonParams = new RSDragableLinearLayout.TopButtonParams(getActivity(), travelInfo, travelInfo.getOrderId() + "", 1, travelInfo.getRouteStatus(), view);
        dragableLayout.setTopButtonParams(topButtonParams);

        dragableLayout.setOrderTip(travelInfo.getGuideContent(), travelInfo.getVendor());
        // The menu is both the view kept visible by default and the lowest visible view, each with
        // a 16dp offset.
        dragableLayout.setDefaultVisiableView(menuView, DensityUtil.dpToPx(16));
        dragableLayout.setMostBottomVisiableView(menuView, DensityUtil.dpToPx(16));
        dragableLayout.setBottomMargin(0);
    }

    // Re-anchors the card rows for the layout shown once the trip is under way
    private void relayoutStartedLayout() {
        View line2 = rootLayout.findViewById(R.id.passenger_travel_start_line_2);
        RelativeLayout.LayoutParams line2Params = (RelativeLayout.LayoutParams) line2.getLayoutParams();
        line2.setVisibility(View.GONE);
        RelativeLayout.LayoutParams userLayoutParams = (RelativeLayout.LayoutParams) userInfoLayout.getLayoutParams();
        // The old BELOW rule is removed before the new one is added, so only the new anchor
        // applies.
        userLayoutParams.removeRule(RelativeLayout.BELOW);
        userLayoutParams.topMargin = 0;
        userLayoutParams.addRule(RelativeLayout.BELOW, R.id.passenger_travel_start_driverinfoview);

        View line3 = rootLayout.findViewById(R.id.passenger_travel_start_line_3);
        RelativeLayout.LayoutParams line3Params = (RelativeLayout.LayoutParams) line3.getLayoutParams();
        line3Params.addRule(RelativeLayout.BELOW, userInfoLayout.getId());
        line3Params.topMargin = DensityUtil.dpToPx(8);
        line3.setVisibility(View.VISIBLE);

        RelativeLayout.LayoutParams menuParams = (RelativeLayout.LayoutParams) menuView.getLayoutParams();
        menuParams.removeRule(RelativeLayout.BELOW);
        menuParams.topMargin = 0;
        menuParams.addRule(RelativeLayout.BELOW, R.id.passenger_travel_start_line_3);


        View line2Arrive = rootLayout.findViewById(R.id.passenger_travel_start_line2);
        line2Arrive.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams line2ArriveRl = (RelativeLayout.LayoutParams) line2Arrive.getLayoutParams();
        line2ArriveRl.removeRule(RelativeLayout.BELOW);
        line2ArriveRl.addRule(RelativeLayout.BELOW, R.id.passenger_travel_start_v_drivermenu);

        RelativeLayout.LayoutParams travelParams = (RelativeLayout.LayoutParams) travelNodesLayout.getLayoutParams();
        travelParams.removeRule(RelativeLayout.BELOW);
        travelParams.topMargin = DensityUtil.dpToPx(20);
        travelParams.addRule(RelativeLayout.BELOW, R.id.passenger_travel_start_line2);

        View line1 = rootLayout.findViewById(R.id.passenger_travel_start_line);
        RelativeLayout.LayoutParams line1Params = (RelativeLayout.LayoutParams) line1.getLayoutParams();
        line1Params.removeRule(RelativeLayout.BELOW);
        line1Params.addRule(RelativeLayout.BELOW, travelNodesLayout.getId());
        // This divider is shown only when the node list is non-null and non-empty; line1View
        // follows hasNodes instead.
        line1.setVisibility(travelInfo.getNodes() == null || travelInfo.getNodes().size() == 0 ? View.GONE : View.VISIBLE);
        line1View.setVisibility(travelInfo.hasNodes() ? View.VISIBLE : View.GONE);

        RelativeLayout.LayoutParams orderInfoParams = (RelativeLayout.LayoutParams) orderInfoView.getLayoutParams();
        orderInfoParams.removeRule(RelativeLayout.BELOW);
        orderInfoParams.bottomMargin = DensityUtil.dpToPx(20);
        orderInfoParams.addRule(RelativeLayout.BELOW, R.id.passenger_travel_start_line);
    }

    /**
     * 2 shows loading, 3 shows the failure state and 4 shows content; any other value leaves the
     * card unchanged.
     */
    private void updateLoadingState(int state) {
        switch (state) {
            case 2:
                rootCardView.showLoading();
                break;
            case 3:
                rootCardView.showLoadFailed();
                break;
            case 4:
                rootCardView.showContent();
                break;
        }
    }


    @Override
    public void onTravelStatusResult(boolean succ, String msg, TravelStatusChangeResult result) {
        // Stops the spinner started in submitArrivalConfirm, whatever the outcome.
        inviteButton.stopLoading();
        if (succ) {
            reloadTravelData();
        } else {
            if (result != null && result.getErrorInfo() != null && getActivity() != null) {
                ErrorInfo errorInfo = result.getErrorInfo();
                // An error that needs a dialog ends the activity when its single button is tapped.
                // Other errors show a toast if there is text and then refresh the order.
                if (errorInfo.needShowDialog()) {
                    DialogUtil.showSingle(getActivity(), errorInfo.getErrorTitle(), errorInfo.getErrorContent(),
                            errorInfo.getErrorIconTip(), false, false, new DialogUtil.SingleClickListener() {
                                @Override
                                public void onClicked() {
                                    if (getActivity() != null) {
                                        getActivity().finish();
                                    }
                                }
                            });
                } else {
                    if (!TextUtils.isEmpty(result.getErrorInfo().getErrorContent())) {
                        ToastUtil.showMessage(result.getErrorInfo().getErrorContent());
                    }
                    reloadTravelData();
                }
            } else {
                // Without an ErrorInfo, the order is refreshed only when there was a message to
                // show.
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.showMessage(msg);

                    reloadTravelData();
                }
            }
        }

    }


    private void reloadTravelData() {
        // Does nothing until the inherited model is set.
        if (model != null) {
            model.refreshOrder(true);
        }
    }


    @Override
    public void onDestroyView() {
        // The dialog is dismissed and polling stopped before the view goes away, so no dialog or
        // location query outlives it.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        stopPolling();
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.invite_peers_btn) {
            // At status 41 trip recording starts with a notice check before the arrival flow runs.
            if (travelInfo.getRouteStatus() == 41) {
                TripRecorder.startRecordWithCheckNotice(getActivity(), travelInfo.getOrderId(), userType);
            }
            onConfirmArrivedClicked();
        }
    }

    private void onConfirmArrivedClicked(){
        // Guards against a missing or destroyed activity and against missing arguments.
        if (getActivity() == null || getActivity().isDestroyed() || getArguments() == null) {
            return;
        }
        // Uses the current order, or falls back to the one stored in the arguments.
        OrderTravelInfo travelInfo = this.travelInfo;
        if (travelInfo == null) {
            travelInfo = (OrderTravelInfo) getArguments().getSerializable("travelInfo");
        }
        if (travelInfo == null) {
            return;
        }

        // Status 41 logs one click event, and statuses 51 and 61 log another.
        if (travelInfo.getRouteStatus() == 41) {
            TrackUtil2.trackClick("S002026", "");
        } else if (travelInfo.getRouteStatus() == 51 || travelInfo.getRouteStatus() == 61) {
            TrackUtil2.trackClick("S002028", "");
        }
        // Only status 51 gets a location check. With a remaining distance of 450 against the 300
        // threshold the dialog appears; with 120 the request is sent at once.
        if (travelInfo.getRouteStatus() == 51) {

            CaocaoLatLng loc = LocationTrigger.getLastLocation();
            boolean locationError = loc == null;
            boolean distanceError = false;
            if (!locationError) {
                // A remaining distance of exactly 0 falls back to the straight-line distance from
                // the last location to the passenger's end point.
                if(view.getRemainDistance() == 0){
                    CaocaoLatLng endLoc = new CaocaoLatLng(this.travelInfo.getPassengerEndLat(), this.travelInfo.getPassengerEndLon());
                    distanceError = MapUtils.calculateDistance(LocationTrigger.getLastLocation(), endLoc) > arrivedDistanceThreshold;

                }else{
                    distanceError = view.getRemainDistance() > arrivedDistanceThreshold;

                }
            }

            if (locationError || distanceError) {
                // The message explains a missing location if there is none, and otherwise a
                // distance that is too large.
                dialog =
                        DialogUtil.show(getActivity(), getString(R.string.rs_order_confirm_arrived_destination),
                                getString(locationError ? R.string.rs_passenger_comfirm_arrived_location_check1 : R.string.rs_passenger_comfirm_arrived_distance_check),
                                getString(R.string.rs_confirm_arrived_start_dialog_left_btn),
                                getString(R.string.rs_confirm_arrived_start_dialog_right_btn),
                                new DialogUtil.ClickListener() {
                                    @Override
                                    public void onRightClicked() {
                                        // The right button sends the status change despite the
                                        // warning.
                                        submitArrivalConfirm();
                                    }
                                });
                dialog.show();

                // Returns so that sending waits for the dialog choice.
                return;
            }
        }

        submitArrivalConfirm();
    }

    private void submitArrivalConfirm() {
        inviteButton.startLoading();
        // Empty strings are sent for latitude and longitude when no current location is known.
        String lat = "";
        String lng = "";
        LocationInfo location = RideshareUtils.getCurrentLocation();
        if (location != null) {
            lat = String.valueOf(location.getLat());
            lng = String.valueOf(location.getLng());
        }
        // Requests the order's next sub-status. The answer comes back through
        // onTravelStatusResult.
        presenter7.changeTravelStatus(lat, lng, travelInfo.getNextSubOrderStatus(), travelInfo.getOrderId(), userType, RideshareUtils.getLocationExtra());
    }


    @Subscribe
    public void onTravelStatusChanged(RSTcpConfirmInfoCardEvent event) {
        // Acts only while the fragment is visible, the app is in the foreground and order data is
        // present. It matches events for the same driver route but a different passenger route.
        if (isVisible() && ForegroundTracker.isForeground() && travelInfo != null) {
            if (TextUtils.equals(event.getDriverRouteId(), travelInfo.getDriverRouteId()) && !TextUtils.equals(event.getPassengerRouteId(), passengerRouteId)) {
                // matching events currently trigger no update
            }
        }
    }


    @Override
    public void onDriverLocationChanged(VendorDriverLocation location) {
        // The previous location is kept so the view can update the driver from the old position to
        // the new one.
        VendorDriverLocation oldLocation = driverLocation;
        driverLocation = location;
        view.updateDriverLocation(oldLocation, location);
    }

    protected void reportPendingStatus(){
        // Runs at most once for each pending flag.
        if (pendingStatusReport){
            pendingStatusReport = false;
            trackPageView();
        }
    }

    @Override
    public void onTravelInfoUpdated(OrderTravelInfo info) {
        // The parent is updated first. Then the card is rebound, and then any held-back page view
        // is sent, so the event carries the new status.
        super.onTravelInfoUpdated(info);
        this.travelInfo = info;
        if (travelInfo == null) {
            updateLoadingState(2);
        } else {
            updateLoadingState(4);
            bindTravelInfo(travelInfo);
        }
        reportPendingStatus();
    }

    protected void trackPageView(){
        if (travelInfo != null){
            TrackUtil2.trackShow("S002062", null, MapBuilder.build("" + travelInfo.getRouteStatus(), getStatsPassengerTemplateId(), getStatsMessageType()));
        }
    }

    protected int currentRouteStatus(){
        // Returns -1 without data, so the tracking handlers below skip their events.
        if (travelInfo == null) return -1;
        return travelInfo.getRouteStatus();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without data the page view is marked as pending. trackPageView sends nothing when
        // travelInfo is null.
        if(travelInfo == null) pendingStatusReport = true;
        trackPageView();
    }

    @Override
    protected void onChatOpened() {
        // Each of these handlers logs its click event with the current status, and only when that
        // status is positive.
        if (currentRouteStatus() > 0){
            TrackUtil2.trackClickWithParams("S002068", null, MapBuilder.build("" + currentRouteStatus()));
        }
    }

    @Override
    protected void onConversationOpened() {
        if (currentRouteStatus() > 0){
            TrackUtil2.trackClickWithParams("S002070", null, MapBuilder.build("" + currentRouteStatus()));
        }
    }

    @Override
    protected void onShared() {
        if (currentRouteStatus() > 0){
            TrackUtil2.trackClickWithParams("S002069", null, MapBuilder.build("" + currentRouteStatus()));
        }
    }

    @Override
    protected void onMessageSentAction() {
        if (currentRouteStatus() > 0){
            TrackUtil2.trackClickWithParams("S002067", null, MapBuilder.build("" + currentRouteStatus()));
        }
    }

    @Override
    protected void onComplaintSubmitted() {
        if (currentRouteStatus() > 0){
            TrackUtil2.trackClickWithParams("S002071", null, MapBuilder.build("" + currentRouteStatus()));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops polling again in case the fragment is destroyed without onDestroyView having
        // already stopped it.
        stopPolling();
    }
}
