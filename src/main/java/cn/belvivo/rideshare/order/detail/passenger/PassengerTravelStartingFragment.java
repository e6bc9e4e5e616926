/*
 * Shows a passenger's ongoing ride card: driver and car details, addresses, fees, and one bottom
 * button whose label and enabled state follow the route status. Data arrives either as the
 * "travelInfo" argument at creation or later through updateTravelInfo, and both paths go through
 * showState and fillTravelInfo. Pressing the button runs confirmArrival, which may ask for
 * confirmation in a dialog before submitRouteStatus sends the last known location to the
 * presenter. onStatusChangeResult then stops the button's loading state and reloads the order
 * through the title view. The arguments bundle holds the latest travel info, and confirmArrival
 * reads it from there, so updateTravelInfo keeps it current.
 */
package cn.belvivo.rideshare.order.detail.passenger;

import android.app.Dialog;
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
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.router.RouteBuilder;

import cn.belvivo.common.sqlDTO.LocationInfo;
import cn.belvivo.common.views.PointsLoadingView;
import cn.belvivo.embedment.core.SendDataUtil;
import cn.belvivo.rideshare.R;
import cn.belvivo.b.map.MapDistanceUtil;
import cn.belvivo.rideshare.entity.ErrorInfo;
import cn.belvivo.rideshare.order.detail.OrderDetailActivity;
import cn.belvivo.rideshare.order.detail.contract.BaseOrderTravelFragment;
import cn.belvivo.rideshare.order.detail.contract.TravelContract;
import cn.belvivo.rideshare.order.detail.contract.TravelPresenterImpl;
import cn.belvivo.rideshare.order.detail.entity.OrderTravelInfo;
import cn.belvivo.rideshare.order.detail.entity.TravelStatusChangeResult;
import cn.belvivo.rideshare.order.detail.more.MoreActionManager;
import cn.belvivo.rideshare.order.detail.swipe.SwipeController;
import cn.belvivo.rideshare.order.detail.swipe.SwipeLayout;
import cn.belvivo.rideshare.order.detail.utils.TravelInfoHelper;
import cn.belvivo.rideshare.service.middlepoint.MiddlePointManager;
import cn.belvivo.rideshare.service.middlepoint.LocationTrigger;
import cn.belvivo.rideshare.service.tcp.RSTcpConfirmInfoCardEvent;
import cn.belvivo.rideshare.utils.FormatUtils;
import cn.belvivo.rideshare.utils.ThrottledClickListener;
import cn.belvivo.rideshare.utils.ImageLoadUtils;
import cn.belvivo.rideshare.utils.RideshareUtils;
import cn.belvivo.rideshare.utils.ForegroundTracker;
import cn.belvivo.rideshare.widget.RsCardView;

import com.facebook.drawee.view.SimpleDraweeView;

import org.greenrobot.eventbus.Subscribe;

/**
 * 乘客出行中的状态展示
 */
public class PassengerTravelStartingFragment extends BaseOrderTravelFragment implements View.OnClickListener, TravelContract.TravelView2 {

    private RsCardView rootCard;
    private View userInfoLay;//订单、司乘信息布局
    private View travelInfoLay;//订单、司乘行程信息布局
    private View pendTravelFeeLay;//费用布局
    /**
     * Sent with each status change, and compared as a string against the event's passenger route
     * id in onTravelStatusChanged.
     */
    private long passengerRouteId;
    /**
     * Forwarded to the presenter on status changes and to the phone-protect handler.
     */
    private int userType;
    private UXLoadingButton inviteButton;
    private SimpleDraweeView userAvatar;//司机头像
    private TextView carNameAndColor;//司机车辆名称和车辆颜色
    private TextView carLicenseNum;//司机车牌号码
    private TextView travelTime;//行程时间
    private TextView startAddress;//出发地
    private TextView endAddress;//目的地
    private TextView totalMoney;//总费用
    private View thankFeeTag;//感谢费标签
    private TextView thankFee;//感谢费金额

    /**
     * Kept only so onDestroyView can dismiss the distance or location confirmation dialog if it is
     * still showing.
     */
    private Dialog confirmDialog;
    private TravelContract.TravelPresenter presenter;

    /**
     * Latest order data; null puts the card into the error state. updateTravelInfo also copies it
     * into the arguments bundle.
     */
    private OrderTravelInfo travelInfo;
    /**
     * Created in bindViews, so showState's collapse cases and onDestroyView's release both need
     * bindViews to have run first.
     */
    private SwipeController swipeController;//滑动控制器
    private SwipeLayout swipeLayout;//滑动布局容器

    //乘客确认到达距离目的地距离阈值
    private float arrivalDistanceThreshold = 300;

    /**
     * The bundle keys written here must match the ones read in loadArguments, updateTravelInfo and
     * confirmArrival.
     */
    public static PassengerTravelStartingFragment newInstance(long passengerRouteId, int userType, OrderTravelInfo travelInfo, int sourceType) {
        PassengerTravelStartingFragment fragment = new PassengerTravelStartingFragment();
        Bundle args = new Bundle();
        args.putLong("passengerRouteId", passengerRouteId);
        args.putInt("userType", userType);
        args.putInt("sourceType", sourceType);
        args.putParcelable("travelInfo", travelInfo);
        fragment.setArguments(args);     // 一定要传递参数
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.rs_fragment_passenger_travel_start, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views and the swipe controller must exist before loadArguments, because it calls
        // showState and fillTravelInfo, which use them.
        bindViews(view);
        loadArguments();
    }

    @Override
    public void onDestroyView() {
        // Releases the shared more-action manager and the swipe controller that fillTravelInfo and
        // bindViews set up.
        MoreActionManager.getInstance().release();
        swipeController.release();
        // Dismissing here keeps a dialog opened by confirmArrival from outliving this fragment's
        // view.
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
        super.onDestroyView();
    }

    private void bindViews(View rootView) {
        rootCard = (RsCardView) rootView.findViewById(R.id.root_view);
        userInfoLay = rootView.findViewById(R.id.pend_travel_user_info_lay);
        travelInfoLay = rootView.findViewById(R.id.pend_travel_travel_info_lay);
        pendTravelFeeLay = rootView.findViewById(R.id.pend_travel_fee_lay);
        inviteButton = (UXLoadingButton) rootView.findViewById(R.id.invite_peers_btn);
        userAvatar = (SimpleDraweeView) rootView.findViewById(R.id.user_avatar);
        carNameAndColor = (TextView) rootView.findViewById(R.id.car_name_and_color);
        carLicenseNum = (TextView) rootView.findViewById(R.id.car_license_num);
        travelTime = (TextView) rootView.findViewById(R.id.travel_time);
        startAddress = (TextView) rootView.findViewById(R.id.start_address);
        endAddress = (TextView) rootView.findViewById(R.id.end_address);
        totalMoney = (TextView) rootView.findViewById(R.id.pend_travel_total_money);
        thankFeeTag = rootView.findViewById(R.id.pend_travel_thanks_fee_tag);
        thankFee = (TextView) rootView.findViewById(R.id.pend_travel_thanks_fee);

        // These clicks go through ThrottledClickListener, while the pack-up button and the avatar
        // are wired to this directly.
        rootView.findViewById(R.id.pend_travel_iv_fee_info).setOnClickListener(new ThrottledClickListener(this));
        rootView.findViewById(R.id.message).setOnClickListener(new ThrottledClickListener(this));
        rootView.findViewById(R.id.telephone).setOnClickListener(new ThrottledClickListener(this));
        inviteButton.setOnClickListener(new ThrottledClickListener(this));

        // The card's retry action reloads the whole order detail through the title view.
        rootCard.setRetryListener(new PointsLoadingView.RetryListener() {
            @Override
            public void reTry() {
                retryLoad();
            }
        });

        swipeLayout = (SwipeLayout) rootView.findViewById(R.id.rootView);
        // Each expand or collapse of the swipe layout reports the card's new bottom offset.
        swipeController = new SwipeController(swipeLayout, travelInfoLay, pendTravelFeeLay);
        swipeController.setSwipeStateListener(new SwipeController.SwipeStateListener() {
            @Override
            public void onStateChanged(boolean isExpand) {
                reportBottomOffset(rootCard);
            }
        });

        rootView.findViewById(R.id.card_pack_up_btn).setOnClickListener(this);
        userAvatar.setOnClickListener(this);
    }

    private void loadArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            passengerRouteId = arguments.getLong("passengerRouteId");
            userType = arguments.getInt("userType");
            // sourceType is stored in the inherited operationType field.
            operationType = arguments.getInt("sourceType");
            travelInfo = arguments.getParcelable("travelInfo");
            // The presenter is created only when arguments exist; submitRouteStatus uses it
            // without a null check.
            presenter = new TravelPresenterImpl(getActivity(), this);

            // With no travel info, the card shows its error state with the retry option instead of
            // filling any fields.
            if (travelInfo == null) {

                showState(2);
            } else {

                showState(4);
                fillTravelInfo(travelInfo);
            }
        }
    }

    /**
     * 重新加载数据
     */
    private void retryLoad() {
        titleView.reloadDetail(true);
    }

    /**
     * State 3 shows loading, 2 shows the error view, 4 hides loading, and 6 or 7 collapse the
     * swipe layout; any other value changes nothing but still reports the bottom offset, which is
     * sent after every call.
     */
    private void showState(int state) {
        switch (state) {
            case 3:
                rootCard.showLoading();
                break;
            case 2:
                rootCard.showError();
                break;
            case 4:
                rootCard.hideLoading();
                break;
            case 6:
            case 7:
                swipeController.collapse();
                break;
            default:
                break;
        }
        reportBottomOffset(rootCard);
    }

    private void fillTravelInfo(OrderTravelInfo info) {
        // The flag is set on the travelInfo field before the context check, so it is set even when
        // the fragment is detached.
        travelInfo.setShouldShowEvalute(true);
        Context context = getContext();
        // Without a context (fragment detached) none of the views are filled.
        if (context == null) {
            return;
        }
        //填充用户信息
        ImageLoadUtils.loadAvatar(context, info.getUserIcon(), userAvatar);
        // Brand and color are joined with a middle dot, for example a brand "A" and color "white"
        // give "A·white".
        carNameAndColor.setText(String.format("%s·%s", info.getCarBrand(), info.getCarColor()));
        carLicenseNum.setText(info.getCarPlate());
        travelTime.setText(FormatUtils.formatTimeInMillis(context, info.getStartTime()));
        startAddress.setText(info.getPassengerStartAddress());
        endAddress.setText(info.getPassengerEndAddress());
        // The total fee goes through formatFenAsYuanNumber and then String.valueOf before display.
        totalMoney.setText(String.valueOf(FormatUtils.formatFenAsYuanNumber(info.getTotalFee())));

        // A thank fee of zero or less hides both the tag and the amount; a positive fee fills the
        // rs_yuan format string with the converted amount.
        if (info.getThankFee() <= 0) {
            thankFeeTag.setVisibility(View.GONE);
            thankFee.setVisibility(View.GONE);
        } else {
            thankFeeTag.setVisibility(View.VISIBLE);
            thankFee.setVisibility(View.VISIBLE);
            thankFee.setText(String.format(context.getResources().getString(R.string.rs_yuan), FormatUtils.formatFenAsYuanNumber(info.getThankFee())));
        }

        //底部按钮状态
        switch (info.getRouteStatus()) {
            // Status 31 disables the button with the wait-for-driver text, 41 enables it with the
            // confirm-in-car text, 51 and 61 enable it with the confirm-arrived text; any other
            // status leaves the button as it was.
            case 31:
                inviteButton.setEnabled(false);
                inviteButton.getButton().setText(getResources().getString(R.string.rs_order_wait_driver_arrived));
                break;
            case 41:
                inviteButton.setEnabled(true);
                inviteButton.getButton().setText(getResources().getString(R.string.rs_order_confirm_in_car));
                break;
            case 51:
            case 61:
                // Middle-point routes are refreshed each time the card is filled in status 51 or
                // 61.
                MiddlePointManager.getInstance().refreshRoutes();
                inviteButton.setEnabled(true);
                inviteButton.getButton().setText(getResources().getString(R.string.rs_order_confirm_arrived_destination));
                break;
        }

        //拉取未读消息
        queryUnreadCount(travelInfo.getUserId());

        // Statuses 31 through 41 inclusive are handed to the host's order handler, but only when
        // the host is an OrderDetailActivity.
        if (travelInfo.getRouteStatus() >= 31 &&
                travelInfo.getRouteStatus() <= 41) {
            if (getActivity() instanceof OrderDetailActivity) {
                ((OrderDetailActivity) getActivity()).getOrderHandler().handle(getActivity(), travelInfo);
            }
        }

        //填充更多view
        LinearLayout moreLayout = (LinearLayout) swipeLayout.findViewById(R.id.rs_pend_travel_more);
        // The shared manager is rebound on every fill; onDestroyView releases it.
        MoreActionManager.getInstance().bind(this, moreLayout, travelInfo, 1);
        // The helper is created once and rebound to the latest travel info on each fill.
        if (moreActionHelper == null) {
            moreActionHelper = new TravelInfoHelper(this);
        }
        moreActionHelper.bind(travelInfo);
    }

    /**
     * The event is handled only while this fragment is visible, the app is in the foreground, and
     * both the driver route id and the passenger route id, compared as strings, match the current
     * order.
     */
    @Subscribe
    public void onTravelStatusChanged(RSTcpConfirmInfoCardEvent confirmInfoEvent) {
        //乘客处于前台
        if (isVisible()) {
            if (ForegroundTracker.isForeground()) {
                //同一单
                if (travelInfo != null && confirmInfoEvent.getDriverRouteId() == travelInfo.getDriverRouteId() &&
                        TextUtils.equals(confirmInfoEvent.getPassengerRouteId(), String.valueOf(passengerRouteId))) {
                    ((OrderDetailActivity) getActivity()).getOrderHandler().handle(getActivity(), travelInfo);
                }
            }
        }
    }

    @Override
    public void updateTravelInfo(OrderTravelInfo info) {
        // The base class is updated before this fragment's own state and views.
        super.updateTravelInfo(info);
        this.travelInfo = info;
        //刷新界面
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Writing back keeps the bundle in step with the field, since confirmArrival reads the
            // travel info from the arguments rather than the field.
            arguments.putParcelable("travelInfo", travelInfo);

        }
        if (travelInfo == null) {
            showState(2);
        } else {
            showState(4);
            fillTravelInfo(travelInfo);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // In status 41, middle-point routes are refreshed before the confirmation is sent.
        if (id == R.id.invite_peers_btn) {
            if (travelInfo.getRouteStatus() == 41) {
                //初始化中途上车的相关信息
                MiddlePointManager.getInstance().refreshRoutes();
            }
            confirmArrival();
        } else if (id == R.id.card_pack_up_btn) {
            swipeController.collapse();
        } else if (id == R.id.user_avatar) {
            SendDataUtil.click("S003010", "");
            // Opens the other user's profile page with role 2 and the user id from the current
            // order.
            RouteBuilder.build("/frbusiness/other_user_info?needLogin=1")
                    .withString("userId", String.valueOf(travelInfo.getUserId()))
                    .withInt("role", 2)
                    .navigation();
        } else if (id == R.id.message) {
            openOrderChat(travelInfo);
        } else if (id == R.id.telephone) {
            onPhoneProtectClick(travelInfo, userType);
        } else if (v.getId() == R.id.pend_travel_iv_fee_info) {
            openTravelWebView();
        }

    }

    private void confirmArrival() {

        // Nothing happens if the host activity is gone or destroyed or the fragment has no
        // arguments.
        if (getActivity() == null || getActivity().isDestroyed() || getArguments() == null) {
            return;
        }

        // Reads the copy in the arguments, which updateTravelInfo keeps equal to the field.
        OrderTravelInfo orderTravelInfo = getArguments().getParcelable("travelInfo");
        if (orderTravelInfo == null) {
            return;
        }

        // A click event is recorded for status 41 and for 51 or 61; other statuses record nothing.
        if (orderTravelInfo.getRouteStatus() == 41) {
            SendDataUtil.click("S002026", "");
        } else if (orderTravelInfo.getRouteStatus() == 51
                || orderTravelInfo.getRouteStatus() == 61) {
            SendDataUtil.click("S002028", "");
        }

        //乘客确认到达判断需要根据距离判断是否已经到达
        if (orderTravelInfo.getRouteStatus() == 51) {
            // Only status 51 gets the distance check; 41 and 61 go straight to submitRouteStatus.
            boolean isLocationUnavailable = false;
            boolean needNotify = false;//弹框提醒

            //地址不可用
            if (LocationTrigger.getLastLocation() == null) {
                // With no last location, the dialog shows the location-check text instead of the
                // distance text.
                isLocationUnavailable = true;
            }

            //计算乘客当前位置距离目的地距离
            if (!isLocationUnavailable) {
                //没有记录的距离时按当前位置与目的地直线距离计算
                if (view.getBearing() == 0) {
                    // Straight-line distance from the last location to the passenger's end
                    // coordinates; a result of 450 exceeds the threshold of 300 and raises the
                    // dialog, while 120 submits at once.
                    CaocaoLatLng passengerLocation = new CaocaoLatLng(travelInfo.getPassengerEndLat(), travelInfo.getPassengerEndLon());
                    float distance = MapDistanceUtil.calculateDistance(LocationTrigger.getLastLocation(), passengerLocation);
                    needNotify = distance > arrivalDistanceThreshold;
                } else {
                    // A nonzero value from view.getBearing is compared with the threshold
                    // directly.
                    float distance = view.getBearing();
                    needNotify = distance > arrivalDistanceThreshold;
                }
            }

            if (isLocationUnavailable || needNotify) {

                // Only the right-button callback submits the status change.
                confirmDialog = DialogUtil.show(getActivity(), getString(R.string.rs_order_confirm_arrived_destination),
                        getString(isLocationUnavailable ? R.string.rs_passenger_comfirm_arrived_location_check1 : R.string.rs_passenger_comfirm_arrived_distance_check),
                        getString(R.string.rs_confirm_arrived_start_dialog_left_btn), getString(R.string.rs_confirm_arrived_start_dialog_right_btn), new DialogUtil.ClickListener() {
                            @Override
                            public void onRightClicked() {
                                submitRouteStatus();
                            }
                        });
                confirmDialog.show();
                // Returning here means the status is submitted only from the dialog callback.
                return;
            }
        }

        submitRouteStatus();
    }

    private void submitRouteStatus() {
        // Loading starts here and is stopped in onStatusChangeResult.
        inviteButton.startLoading();
        // Without a location from RideshareUtils, empty strings are sent as coordinates; this
        // source differs from the LocationTrigger location used in the distance check.
        String lat = "";
        String lng = "";
        LocationInfo locationInfo = RideshareUtils.getLastLocation();
        if (locationInfo != null) {
            lat = String.valueOf(locationInfo.getLat());
            lng = String.valueOf(locationInfo.getLng());
        }
        String distrust = RideshareUtils.getDistrust();

        // The current route status is sent along with the route id and user type.
        presenter.changeTravelStatus(lat, lng, travelInfo.getRouteStatus(), passengerRouteId, userType, distrust);
    }

    @Override
    public void onStatusChangeResult(boolean successBool, String message, TravelStatusChangeResult data) {
        // Loading is stopped first, whatever the result.
        inviteButton.stopLoading();
        if (successBool) {
            //重新拉取订单
            retryLoad();
        } else {
            //根据返回错误结果弹框或吐司提示
            if (data != null && data.getErrorInfo() != null && getActivity() != null) {
                ErrorInfo errorInfo = data.getErrorInfo();
                // When the error asks for a dialog, a single-button dialog is shown whose click
                // finishes the activity; no reload follows.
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

                    // Otherwise the error content is toasted when present, and the order is
                    // reloaded either way.
                    if (!TextUtils.isEmpty(data.getErrorInfo().getErrorContent())) {
                        ToastUtil.showMessage(data.getErrorInfo().getErrorContent());
                    }
                    //重新拉取订单
                    retryLoad();
                }
            } else {
                // Without error info, a non-empty message is toasted and the order reloaded; an
                // empty message does neither.
                if (!TextUtils.isEmpty(message)) {
                    ToastUtil.showMessage(message);
                    //重新拉取订单
                    retryLoad();
                }
            }

        }
    }

}
