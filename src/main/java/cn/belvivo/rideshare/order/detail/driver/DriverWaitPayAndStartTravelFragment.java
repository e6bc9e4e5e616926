/*
 * Shows the driver's view of a matched passenger trip that is either waiting for the passenger to
 * pay or ready to start, and lets the driver start it. newInstance packs the route ids, user type,
 * source type and an optional OrderTravelInfo into the arguments. onViewCreated finds the views
 * first and then calls initData, which either shows the loading state or binds the trip. The main
 * button sends a start request through the TravelPresenter, and the answer comes back in
 * onTravelStatusChanged; on success an OrderEvent is posted and the inherited title view is asked
 * to reload. updateTravelInfo rebinds whenever new trip data is pushed in, and a SwipeController
 * folds the travel and fee cards, re-reporting the card's bottom offset on each fold.
 */
package cn.belvivo.rideshare.order.detail.driver;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.ui.ui.views.widget.UXLoadingButton;

import cn.belvivo.common.sqlDTO.LocationInfo;
import cn.belvivo.common.views.PointsLoadingView;
import cn.belvivo.embedment.core.SendDataUtil;
import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.entity.ErrorInfo;
import cn.belvivo.rideshare.entity.event.OrderEvent;
import cn.belvivo.rideshare.order.detail.contract.BaseOrderTravelFragment;
import cn.belvivo.rideshare.order.detail.contract.TravelContract;
import cn.belvivo.rideshare.order.detail.contract.TravelPresenterImpl;
import cn.belvivo.rideshare.order.detail.entity.OrderTravelInfo;
import cn.belvivo.rideshare.order.detail.entity.TravelStatusChangeResult;
import cn.belvivo.rideshare.order.detail.more.MoreActionManager;
import cn.belvivo.rideshare.order.detail.swipe.SwipeLayout;
import cn.belvivo.rideshare.order.detail.swipe.SwipeController;
import cn.belvivo.rideshare.order.detail.utils.TravelInfoHelper;
import cn.belvivo.rideshare.utils.ThrottledClickListener;
import cn.belvivo.rideshare.utils.FormatUtils;
import cn.belvivo.rideshare.utils.ImageLoadUtils;
import cn.belvivo.rideshare.utils.RideshareUtils;

import belvivo.sdk.router.RouteBuilder;

import com.facebook.drawee.view.SimpleDraweeView;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the target of every click listener it wires, each wrapped in a ThrottledClickListener.
 * It is also the view side of the travel contract, so the presenter reports back into
 * onTravelStatusChanged.
 */
public class DriverWaitPayAndStartTravelFragment extends BaseOrderTravelFragment implements View.OnClickListener, TravelContract.TravelContractView {
    /**
     * Current trip, or null until data arrives; while it is null the loading state is shown.
     * initData and updateTravelInfo both replace it.
     */
    private OrderTravelInfo travelInfo;

    private UXLoadingButton invitePeersButton;

    /**
     * driverRouteId tags the success event, while passengerRouteId and userType are sent with the
     * start request; userType is also used for protected phone calls.
     */
    private long driverRouteId;
    private long passengerRouteId;
    private int userType;

    /**
     * Created in initViews and released in onDestroyView, so it exists only between those two
     * calls.
     */
    private SwipeController swipeController;

    private SwipeLayout swipeLayout;
    private SimpleDraweeView avatarView;
    private TextView userNameView;
    private TextView starView;

    private TextView peopleNumView;
    private TextView travelTimeView;
    private TextView matchPercentView;

    private TextView startAddressView;
    private TextView endAddressView;

    private TextView totalMoneyView;
    private View thanksFeeTag;
    private TextView thanksFeeView;

    private PointsLoadingView loadingView;
    private View userInfoLayout;
    private View travelInfoLayout;
    private View feeLayout;
    private View cardPackUpButton;

    private TravelContract.TravelPresenter presenter;
    private View contentView;

    /**
     * Stores each value under the key initData reads back: receiverRouteId becomes driverRouteId
     * and directRouteId becomes passengerRouteId. A null travelInfo makes the fragment open in the
     * loading state.
     */
    public static DriverWaitPayAndStartTravelFragment newInstance(long receiverRouteId,
                                                                  long directRouteId,
                                                                  int userType,
                                                                  OrderTravelInfo travelInfo, int sourceType) {
        DriverWaitPayAndStartTravelFragment fragment = new DriverWaitPayAndStartTravelFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("driverRouteId", receiverRouteId);
        bundle.putLong("passengerRouteId", directRouteId);
        bundle.putInt("userType", userType);
        bundle.putInt("sourceType", sourceType);
        bundle.putParcelable("travelInfo", travelInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept in a field so bindTravelInfo can later find the more-actions row inside it.
        contentView = inflater.inflate(R.layout.rs_fragment_wait_travel_pay, container, false);

        return contentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be found before initData runs, because initData calls updateViewState and
        // bindTravelInfo, which use them.
        initViews(view);
        initData();
    }

    @Override
    public void onDestroyView() {
        // Releases the controller built in initViews before the base class tears down the view.
        swipeController.release();

        super.onDestroyView();
    }

    private void initViews(View view) {
        swipeLayout = (SwipeLayout) view.findViewById(R.id.root_view);
        userInfoLayout = view.findViewById(R.id.pend_travel_user_info_lay);
        travelInfoLayout = view.findViewById(R.id.pend_travel_travel_info_lay);
        feeLayout = view.findViewById(R.id.pend_travel_fee_lay);

        invitePeersButton = (UXLoadingButton) view.findViewById(R.id.invite_peers_btn);
        loadingView = (PointsLoadingView) view.findViewById(R.id.points_loading_view);

        avatarView = (SimpleDraweeView) view.findViewById(R.id.user_avatar);
        userNameView = (TextView) view.findViewById(R.id.user_name);
        starView = (TextView) view.findViewById(R.id.user_star);

        peopleNumView = (TextView) view.findViewById(R.id.travel_people_num);
        travelTimeView = (TextView) view.findViewById(R.id.travel_time);
        matchPercentView = (TextView) view.findViewById(R.id.travel_match_percent);

        startAddressView = (TextView) view.findViewById(R.id.start_address);
        endAddressView = (TextView) view.findViewById(R.id.end_address);

        totalMoneyView = (TextView) view.findViewById(R.id.pend_travel_total_money);
        thanksFeeTag = view.findViewById(R.id.pend_travel_thanks_fee_tag);
        thanksFeeView = (TextView) view.findViewById(R.id.pend_travel_thanks_fee);
        // Every clickable view gets a fresh ThrottledClickListener that forwards to onClick, where
        // the view id picks the action.
        view.findViewById(R.id.pend_travel_iv_fee_info).setOnClickListener(new ThrottledClickListener(this));

        view.findViewById(R.id.message).setOnClickListener(new ThrottledClickListener(this));
        view.findViewById(R.id.telephone).setOnClickListener(new ThrottledClickListener(this));
        invitePeersButton.setOnClickListener(new ThrottledClickListener(this));

        loadingView.setRetryListener(new PointsLoadingView.RetryListener() {
            @Override
            public void reTry() {
                // Retry from the error state reloads the whole order detail through the title
                // view.
                requestRefresh();
            }
        });
        // The controller folds travelInfoLayout and feeLayout inside swipeLayout. Each fold change
        // reports the bottom offset again, just as updateViewState does.
        swipeController = new SwipeController(swipeLayout, travelInfoLayout, feeLayout);
        swipeController.setSwipeStateListener(new SwipeController.SwipeStateListener() {
            @Override
            public void onStateChanged(boolean isPackUp) {
                reportBottomOffset(swipeLayout);
            }
        });

        cardPackUpButton = view.findViewById(R.id.card_pack_up_btn);
        cardPackUpButton.setOnClickListener(new ThrottledClickListener(this));
        avatarView.setOnClickListener(new ThrottledClickListener(this));
        userNameView.setOnClickListener(new ThrottledClickListener(this));
    }

    private void initData() {
        // Reads back what newInstance stored. The presenter is created here, so it exists only
        // when arguments were supplied.
        Bundle bundle = getArguments();
        if (bundle != null) {
            driverRouteId = bundle.getLong("driverRouteId");
            passengerRouteId = bundle.getLong("passengerRouteId");
            userType = bundle.getInt("userType");
            operationType = bundle.getInt("sourceType");
            travelInfo = bundle.getParcelable("travelInfo");
            presenter = new TravelPresenterImpl(getActivity(), this);

            // With no trip yet, state 2 hides the cards and animates the loading view until
            // updateTravelInfo supplies data.
            if (travelInfo == null) {
                updateViewState(2);
            } else {
                updateViewState(4);
                bindTravelInfo(travelInfo);
            }
        }
    }

    private void showContactWay() {
        // The contact row (message and telephone) becomes visible only once a trip has been bound.
        View contactWayLayout = swipeLayout.findViewById(R.id.contact_way_lay);
        contactWayLayout.setVisibility(View.VISIBLE);
    }

    private void requestRefresh() {
        // Used for retry and after start results that do not end in a dialog; the reloaded detail
        // reaches this fragment again through updateTravelInfo.
        titleView.reloadDetail(true);

    }

    /**
     * States 2 and 3 hide all content and the button and show the loading view: 2 animates it, and
     * 3 shows its error state with retry. State 4 undoes that and shows the content. States 6 and
     * 7 only fold the swipe card. Any other value changes nothing except the offset report at the
     * end.
     */
    private void updateViewState(int travelStatus) {
        if (travelStatus == 3 || travelStatus == 2) {
            userInfoLayout.setVisibility(View.GONE);
            travelInfoLayout.setVisibility(View.GONE);
            feeLayout.setVisibility(View.GONE);
            invitePeersButton.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
        }

        switch (travelStatus) {
            case 2:
                loadingView.startAnimation();
                break;

            case 3:
                loadingView.showErrorState();
                break;

            case 4:
                // Resets the loading view to its loading look before hiding it.
                loadingView.showLoadingState();
                userInfoLayout.setVisibility(View.VISIBLE);
                travelInfoLayout.setVisibility(View.VISIBLE);
                feeLayout.setVisibility(View.VISIBLE);
                invitePeersButton.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                break;

            case 6:
            case 7:
                swipeController.collapse();
                break;
        }
        // Runs for every state, including values the switch does not handle.
        reportBottomOffset(swipeLayout);
    }

    private void bindTravelInfo(OrderTravelInfo travelInfo) {
        // Binding is skipped entirely when getContext returns null, which happens when the
        // fragment is not attached.
        Context context = getContext();
        if (context != null) {
            ImageLoadUtils.loadAvatar(context, travelInfo.getUserIcon(), avatarView);
            userNameView.setText(travelInfo.getUserName());
            starView.setText(String.valueOf(travelInfo.getStar()));

            // Fills the people-count format string with the seat capacity.
            peopleNumView.setText(String.format(context.getResources().getString(R.string.rs_travel_people_num), travelInfo.getSeatCapacity()));
            travelTimeView.setText(FormatUtils.formatTimeInMillis(context, travelInfo.getStartTime()));

            startAddressView.setText(travelInfo.getPassengerStartAddress());
            endAddressView.setText(travelInfo.getPassengerEndAddress());

            // Fees are stored in fen and shown in yuan, for example a total of 2550 fen is shown
            // as the yuan amount 25.5.
            totalMoneyView.setText(String.valueOf(FormatUtils.formatFenAsYuanNumber(travelInfo.getTotalFee())));
            // A thank-you fee of zero or less hides both the tag and the amount, and a positive
            // fee shows them formatted through the yuan string.
            if (travelInfo.getThankFee() <= 0) {
                thanksFeeTag.setVisibility(View.GONE);
                thanksFeeView.setVisibility(View.GONE);
            } else {
                thanksFeeTag.setVisibility(View.VISIBLE);
                thanksFeeView.setVisibility(View.VISIBLE);
                thanksFeeView.setText(String.format(context.getResources().getString(R.string.rs_yuan), FormatUtils.formatFenAsYuanNumber(travelInfo.getThankFee())));
            }

            // 11：等待乘客支付，不可点击；21：可开始行程
            if (travelInfo.getRouteStatus() == 11) {
                // For any route status other than 11 and 21 neither branch runs, so the button
                // keeps its earlier enabled state and label.
                invitePeersButton.setEnabled(false);
                invitePeersButton.getButton().setText(getResources().getString(R.string.rs_order_wait_passenger_pay));
            } else if (travelInfo.getRouteStatus() == 21) {
                invitePeersButton.setEnabled(true);
                invitePeersButton.getButton().setText(getResources().getString(R.string.rs_order_start_travel));
            }

            showContactWay();
            // Reads the field rather than the parameter. Both callers set the field before passing
            // it in, so the two are the same object.
            queryUnreadCount(this.travelInfo.getUserId());

            LinearLayout moreLayout = (LinearLayout) contentView.findViewById(R.id.rs_pend_travel_more);
            // Binds the more-actions row inside contentView to the current trip on every bind.
            MoreActionManager.getInstance().bind(this, moreLayout, this.travelInfo, 2);

            // The helper is created on the first bind and only rebound on later calls.
            if (moreActionHelper == null) {
                moreActionHelper = new TravelInfoHelper(this);
            }
            moreActionHelper.bind(this.travelInfo);
        }
    }

    @Override
    public void updateTravelInfo(OrderTravelInfo travelInfo) {
        // Also written back into the arguments, so a recreated fragment starts from the newest
        // trip rather than the one given to newInstance.
        super.updateTravelInfo(travelInfo);
        this.travelInfo = travelInfo;

        Bundle bundle = getArguments();
        if (bundle != null) {
            bundle.putParcelable("travelInfo", travelInfo);
        }

        if (this.travelInfo == null) {
            updateViewState(2);
        } else {
            updateViewState(4);
            bindTravelInfo(this.travelInfo);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.invite_peers_btn) {
            // The start request is sent only at status 21. At 11 the button is already disabled,
            // and other statuses do nothing on click.
            if (travelInfo.getRouteStatus() == 21) {
                String lat = "";
                String lon = "";

                // The coordinates are sent as text and stay empty strings when no last location is
                // known.
                LocationInfo locationInfo = RideshareUtils.getLastLocation();
                if (locationInfo != null) {
                    lat = String.valueOf(locationInfo.getLat());
                    lon = String.valueOf(locationInfo.getLng());
                }
                // The button keeps loading until onTravelStatusChanged stops it.
                invitePeersButton.startLoading();
                presenter.invitePeers(lat, lon, travelInfo.getRouteStatus(), passengerRouteId, userType, RideshareUtils.getUid());
                SendDataUtil.click("S002024", "");
            }
        } else if (id == R.id.card_pack_up_btn) {
            swipeController.collapse();
        } else if (id == R.id.user_avatar || id == R.id.user_name) {
            SendDataUtil.click("S003013", "");
            RouteBuilder.build("/frbusiness/other_user_info?needLogin=1")
                    .withString("userId", String.valueOf(travelInfo.getUserId()))
                    .withInt("role", 1)
                    .navigation();
        } else if (id == R.id.message) {
            openOrderChat(travelInfo);
        } else if (id == R.id.telephone) {
            onPhoneProtectClick(travelInfo, userType);
        } else if (id == R.id.pend_travel_iv_fee_info) {
            openTravelWebView();
        }
    }

    /**
     * After success, posts an OrderEvent carrying the driver route id so other screens update,
     * then refreshes.
     */
    @Override
    public void onTravelStatusChanged(boolean success, String msg, TravelStatusChangeResult result) {
        // Loading stops on every outcome before any branch runs.
        invitePeersButton.stopLoading();
        if (success) {
            OrderEvent inviteEvent = new OrderEvent();
            inviteEvent.setType((short) -32764);
            inviteEvent.setRouteId(this.driverRouteId);
            EventBus.getDefault().post(inviteEvent);
            requestRefresh();
        } else if (result != null && result.getErrorInfo() != null && getActivity() != null) {
            ErrorInfo errorInfo = result.getErrorInfo();
            // When the error asks for a dialog, confirming it closes the activity instead of
            // reloading.
            if (errorInfo.needShowDialog()) {
                DialogUtil.showSingle(getActivity(), errorInfo.getErrorTitle()
                        , errorInfo.getErrorContent()
                        , errorInfo.getErrorIconTip(), false, false, new DialogUtil.SingleClickListener() {
                            @Override
                            public void onClicked() {
                                // Checked again because the dialog can be confirmed after the
                                // fragment has left its activity.
                                if (getActivity() != null) {
                                    getActivity().finish();
                                }

                            }
                        });
            } else {
                // An error with no content shows no toast but still reloads the detail.
                if(!TextUtils.isEmpty(result.getErrorInfo().getErrorContent())){
                    ToastUtil.showMessage(result.getErrorInfo().getErrorContent());
                }
                requestRefresh();
            }
        } else if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showMessage(msg);
            requestRefresh();
        }
    }
}
