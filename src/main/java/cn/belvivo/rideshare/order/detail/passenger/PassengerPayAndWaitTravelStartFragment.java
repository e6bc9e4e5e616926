/*
 * Shows a passenger's paid order while it waits for the trip to start: a card with the other
 * user's avatar, the car, the time, the addresses and the fees, plus a pay button, contact actions
 * and a swipeable detail panel. Setup runs initViews and then initArguments. initArguments binds
 * the OrderTravelInfo passed in the arguments, or shows the card's error view when none was
 * passed. updateTravelInfo takes the same path with fresh data and also writes it back into the
 * arguments. The button hands payment to PayHelper; on success it posts an OrderEvent and switches
 * the button to its disabled waiting state without reloading.
 */
package cn.belvivo.rideshare.order.detail.passenger;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.widget.UXLoadingButton;

import belvivo.sdk.router.RouteBuilder;
import cn.belvivo.common.views.PointsLoadingView;
import cn.belvivo.embedment.core.SendDataUtil;
import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.base.RSBaseActivity;
import cn.belvivo.rideshare.entity.event.OrderEvent;
import cn.belvivo.rideshare.order.detail.contract.BaseOrderTravelFragment;
import cn.belvivo.rideshare.order.detail.contract.TravelContract;
import cn.belvivo.rideshare.order.detail.contract.TravelPresenterImpl;
import cn.belvivo.rideshare.order.detail.entity.OrderTravelInfo;
import cn.belvivo.rideshare.order.detail.more.MoreActionManager;
import cn.belvivo.rideshare.order.detail.swipe.SwipeController;
import cn.belvivo.rideshare.order.detail.swipe.SwipeLayout;
import cn.belvivo.rideshare.order.detail.face.PayHelper;
import cn.belvivo.rideshare.order.detail.utils.TravelInfoHelper;
import cn.belvivo.rideshare.utils.FormatUtils;
import cn.belvivo.rideshare.utils.ImageLoadUtils;
import cn.belvivo.rideshare.widget.RsCardView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 乘客已支付待开始行程页面
 */
public class PassengerPayAndWaitTravelStartFragment extends BaseOrderTravelFragment implements View.OnClickListener, TravelContract.OrderTravelView {
    private RsCardView cardView;
    private UXLoadingButton inviteButton;
    private SimpleDraweeView userAvatar;
    private TextView carNameColor;
    private TextView carLicense;
    private TextView travelTime;
    private TextView startAddress;
    private TextView endAddress;
    private TextView totalMoney;
    private View thanksFeeTag;
    private TextView thanksFee;
    private View contentView;

    /**
     * Read from the "passengerRouteId" argument. Passed to PayHelper as a string and set on the
     * OrderEvent posted after a successful payment.
     */
    private long routeId;
    /**
     * The order data shown on the card. It is null when no info was passed, and it is replaced by
     * updateTravelInfo.
     */
    private OrderTravelInfo travelInfo;
    private int userType;
    private TravelContract.TravelPresenter presenter;

    private SwipeController swipeController;
    /**
     * Created on the first pay click and reused after that. onDestroyView resets it only if it was
     * ever created.
     */
    private PayHelper inviteHelper;


    /**
     * The bundle keys written here must match the ones initArguments reads back. operationType is
     * stored under "sourceType".
     */
    public static PassengerPayAndWaitTravelStartFragment newInstance(long routeId, int userType, OrderTravelInfo info, int operationType) {
        PassengerPayAndWaitTravelStartFragment fragment = new PassengerPayAndWaitTravelStartFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("passengerRouteId", routeId);
        bundle.putInt("userType", userType);
        bundle.putInt("sourceType", operationType);
        bundle.putParcelable("travelInfo", info);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept in a field because bindTravelInfo later looks up the more-actions container inside
        // it.
        contentView = inflater.inflate(R.layout.rs_fragment_travel_pay, container, false);
        return contentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must run first, because initArguments calls updateViewState and
        // bindTravelInfo, which use the views and swipeController set up here.
        initViews(view);
        initArguments();
    }

    @Override
    public void onDestroyView() {
        // swipeController is released before the base teardown. It is always non-null here because
        // initViews creates it unconditionally.
        swipeController.release();
        super.onDestroyView();
        if (inviteHelper != null) {
            inviteHelper.reset();
        }
    }

    private void initViews(View view) {
        cardView = (RsCardView) view.findViewById(R.id.root_view);
        inviteButton = (UXLoadingButton) view.findViewById(R.id.invite_peers_btn);
        userAvatar = (SimpleDraweeView) view.findViewById(R.id.user_avatar);
        carNameColor = (TextView) view.findViewById(R.id.car_name_and_color);
        carLicense = (TextView) view.findViewById(R.id.car_license_num);
        travelTime = (TextView) view.findViewById(R.id.travel_time);
        startAddress = (TextView) view.findViewById(R.id.start_address);
        endAddress = (TextView) view.findViewById(R.id.end_address);
        totalMoney = (TextView) view.findViewById(R.id.pend_travel_total_money);
        thanksFeeTag = view.findViewById(R.id.pend_travel_thanks_fee_tag);
        thanksFee = (TextView) view.findViewById(R.id.pend_travel_thanks_fee);

        view.findViewById(R.id.pend_travel_iv_fee_info).setOnClickListener(this);
        inviteButton.setOnClickListener(this);
        view.findViewById(R.id.message).setOnClickListener(this);
        view.findViewById(R.id.telephone).setOnClickListener(this);
        // Retrying from the card's error view reloads the whole order through the title view
        // instead of rebinding local data.
        cardView.setRetryListener(new PointsLoadingView.RetryListener() {
            @Override
            public void reTry() {
                reloadOrder();
            }
        });

        SwipeLayout swipeLayout = (SwipeLayout) view.findViewById(R.id.rs_root_view);
        // The controller is given the swipe layout, the travel-info section and the fee section.
        // Each expand or collapse reports the card's bottom offset again.
        swipeController = new SwipeController(swipeLayout, view.findViewById(R.id.pend_travel_travel_info_lay), view.findViewById(R.id.pend_travel_fee_lay));
        swipeController.setSwipeStateListener(new SwipeController.SwipeStateListener() {
            @Override
            public void onStateChanged(boolean expand) {
                reportBottomOffset(cardView);
            }
        });
        view.findViewById(R.id.card_pack_up_btn).setOnClickListener(this);
        userAvatar.setOnClickListener(this);
    }

    private void initArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            routeId = arguments.getLong("passengerRouteId");
            travelInfo = arguments.getParcelable("travelInfo");
            userType = arguments.getInt("userType");
            // operationType is not declared here; it is the inherited field.
            operationType = arguments.getInt("sourceType");

            // The presenter is created with the host activity and this fragment as its view, and
            // only when arguments exist.
            presenter = new TravelPresenterImpl(getActivity(), this);
            // A missing travelInfo leads to state 2 (card error view). Otherwise state 4 hides the
            // loader before the data is bound.
            if (travelInfo == null) {
                updateViewState(2);
            } else {
                updateViewState(4);
                bindTravelInfo(travelInfo);
            }
        }
    }



    private void reloadOrder() {
        titleView.reloadDetail(true);
    }

    /**
     * Maps the state codes to card actions: 2 shows the error, 3 shows loading, 4 hides loading,
     * and 6 or 7 collapse the swipe panel. Every code, including unmatched ones, ends with
     * reportBottomOffset(cardView).
     */
    private void updateViewState(int state) {
        switch (state) {
            case 2:
                cardView.showError();
                break;
            case 3:
                cardView.showLoading();
                break;
            case 4:
                cardView.hideLoading();
                break;
            case 6:
            case 7:
                swipeController.collapse();
                break;
            default:
                break;
        }
        reportBottomOffset(cardView);
    }

    private void bindTravelInfo(OrderTravelInfo travelInfo) {
        Context context = getContext();
        // If the fragment has no context, nothing is bound and the views keep their previous
        // contents.
        if (context != null) {
            ImageLoadUtils.loadAvatar(context, travelInfo.getUserIcon(), userAvatar);
            // Brand and colour are joined with a middle dot. String.format prints "null" for a
            // missing part.
            carNameColor.setText(String.format("%s·%s", travelInfo.getCarBrand(), travelInfo.getCarColor()));
            carLicense.setText(travelInfo.getCarPlate());
            travelTime.setText(FormatUtils.formatTimeInMillis(context, travelInfo.getStartTime()));
            startAddress.setText(travelInfo.getPassengerStartAddress());
            endAddress.setText(travelInfo.getPassengerEndAddress());
            totalMoney.setText(String.valueOf(FormatUtils.formatFenAsYuanNumber(travelInfo.getTotalFee())));
            // A thank fee of zero or below hides both the tag and the amount. For example, 0 hides
            // them, while any positive fee shows both and formats the amount through the rs_yuan
            // string.
            if (travelInfo.getThankFee() <= 0) {
                thanksFeeTag.setVisibility(View.GONE);
                thanksFee.setVisibility(View.GONE);
            } else {
                thanksFeeTag.setVisibility(View.VISIBLE);
                thanksFee.setVisibility(View.VISIBLE);
                thanksFee.setText(String.format(context.getResources().getString(R.string.rs_yuan), FormatUtils.formatFenAsYuanNumber(travelInfo.getThankFee())));
            }

            // The status is read from the field rather than the parameter; both callers assign the
            // field to the same object first. Status 21 disables the button with the waiting text,
            // which is the same state onPaySuccess applies locally.
            if (this.travelInfo.getRouteStatus() == 21) {
                inviteButton.setEnabled(false);
                inviteButton.getButton().setText(getResources().getString(R.string.rs_order_wait_driver_start_travel));
            } else {
                inviteButton.setEnabled(true);
                inviteButton.getButton().setText(getResources().getString(R.string.rs_order_confirm_peers_pay));
            }
            showContactWay();
            queryUnreadCount(travelInfo.getUserId());

            // 更多
            LinearLayout rootView = (LinearLayout) contentView.findViewById(R.id.rs_pend_travel_more);
            // The more-actions row is rebound on every bind. The TravelInfoHelper is created once
            // and then given each new travelInfo.
            MoreActionManager.getInstance().bind(this, rootView, travelInfo, 1);
            if (moreActionHelper == null) moreActionHelper = new TravelInfoHelper(this);
            moreActionHelper.bind(travelInfo);
        }
    }

    private void showContactWay() {
        cardView.findViewById(R.id.contact_way_lay).setVisibility(View.VISIBLE);
    }

    @Override
    public void updateTravelInfo(OrderTravelInfo travelInfo) {
        super.updateTravelInfo(travelInfo);
        this.travelInfo = travelInfo;
        // Writing the new info into the arguments means a recreated fragment's initArguments binds
        // the latest data rather than the data it was first created with.
        Bundle arguments = getArguments();
        if (arguments != null) {
            arguments.putParcelable("travelInfo", travelInfo);
        }
        if (this.travelInfo == null) {
            updateViewState(2);
        } else {
            updateViewState(4);
            bindTravelInfo(this.travelInfo);
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.invite_peers_btn) {
            // The click event is sent only when the status is not 21; the pay flow itself starts
            // either way.
            if (travelInfo.getRouteStatus() != 21) {
                SendDataUtil.click("S002021", "");
            }
            if (inviteHelper == null) {
                inviteHelper = new PayHelper();
            }
            inviteHelper.pay((RSBaseActivity) getActivity(), String.valueOf(routeId), new PayHelper.PayResultCallback() {
                @Override
                public void onPaySuccess(Map<Object, Object> map) {
                    Context context = getContext();
                    // The result can arrive after the fragment has left its host, so the UI and
                    // event work is skipped when there is no context or the fragment is detached.
                    if (context != null && !isDetached()) {
                        OrderEvent event = new OrderEvent();
                        event.setType((short) -32765);
                        event.setRouteId(routeId);
                        EventBus.getDefault().post(event);

                        // The local status is set to 21 so that onClick and later rebinds of this
                        // same object treat the order as already in the waiting state.
                        travelInfo.setRouteStatus(21);
                        inviteButton.setEnabled(false);
                        inviteButton.getButton().setText(getResources().getString(R.string.rs_order_wait_driver_start_travel));
                    }
                }

                @Override
                public void onPayFail(Map<Object, Object> map) {
                    if (map != null) {
                        Object payStatusError = map.get("pay_status_error");
                        // A reload happens only when the map holds "pay_status_error" and
                        // Boolean.valueOf parses it as true ("true" in any case). Any other
                        // failure leaves the page as it is.
                        if (payStatusError != null && Boolean.valueOf((String) payStatusError)) {
                            reloadOrder();
                        }
                    }
                }

                @Override
                public void onPayCancle(Map<Object, Object> map) {

                }
            });
        } else if (i == R.id.card_pack_up_btn) {
            swipeController.collapse();
        } else if (i == R.id.user_avatar) {
            SendDataUtil.click("S003010", "");
            // Opens the other user's profile page with their id as a string and role 2. The route
            // also carries needLogin=1.
            RouteBuilder.build("/frbusiness/other_user_info?needLogin=1").withString("userId", String.valueOf(travelInfo.getUserId())).withInt("role", 2).navigation();
        } else if (i == R.id.message) {
            openOrderChat(travelInfo);
        } else if (i == R.id.telephone) {
            onPhoneProtectClick(travelInfo, userType);
        } else if (i == R.id.pend_travel_iv_fee_info) {
            openTravelWebView();
        }
    }
}
