/*
 * Shows a driver's card for one passenger route and lets the driver invite that passenger. The
 * card's data comes from the fragment arguments or from later updateTravelInfo calls, and
 * showState switches it between a loading or error view and the filled-in content. Tapping invite
 * starts the button's loading state and asks the presenter for a confirmation check.
 * onCheckFaceConfirmResult then either reports the error or moves on, through an optional face
 * confirmation, to presenter.invite. onTravelStatusChanged handles the outcome: on success it
 * refreshes the title view, posts an OrderEvent and opens the invite dialog; on failure it shows a
 * dialog or toast. The route ids, the travelInfo and the source type are kept both in fields and
 * in the arguments Bundle, so a recreated fragment starts from the latest values.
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
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.ui.ui.views.widget.UXLoadingButton;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.router.RouteBuilder;

import cn.belvivo.common.sqlDTO.LocationInfo;
import cn.belvivo.common.views.PointsLoadingView;
import cn.belvivo.embedment.core.SendDataUtil;
import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.base.RSBaseActivity;
import cn.belvivo.rideshare.entity.ErrorInfo;
import cn.belvivo.rideshare.entity.event.OrderEvent;
import cn.belvivo.rideshare.order.detail.contract.BaseOrderTravelFragment;
import cn.belvivo.rideshare.order.detail.contract.TravelContract;
import cn.belvivo.rideshare.order.detail.contract.TravelPresenterImpl;
import cn.belvivo.rideshare.order.detail.entity.DriverConfirmCheck;
import cn.belvivo.rideshare.order.detail.entity.OrderTravelInfo;
import cn.belvivo.rideshare.order.detail.entity.TravelStatusChangeResult;
import cn.belvivo.rideshare.order.detail.swipe.SwipeController;
import cn.belvivo.rideshare.order.detail.swipe.SwipeLayout;
import cn.belvivo.rideshare.order.detail.utils.FaceConfirmHelper;
import cn.belvivo.rideshare.service.dialog.invite.InviteDialog;
import cn.belvivo.rideshare.trip.adapter.RemarkFlowAdapter;
import cn.belvivo.rideshare.trip.entity.RouteRemark;
import cn.belvivo.rideshare.utils.FormatUtils;
import cn.belvivo.rideshare.utils.ThrottledClickListener;
import cn.belvivo.rideshare.utils.ImageLoadUtils;
import belvivo.sdk.recycler.ListUtil;
import cn.belvivo.rideshare.utils.RideshareUtils;
import cn.belvivo.rideshare.widget.flow.RsFlowLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 待出行面板（邀请乘客）
 */
public class DriverInvitePassengerFragment extends BaseOrderTravelFragment implements View.OnClickListener, TravelContract.DriverTravelView {
    private long driverRouteId;
    private long passengerRouteId;
    private int userType;

    private SwipeLayout rootView;

    private View userInfoLayout;
    private View travelInfoLayout;
    private View feeLayout;
    private UXLoadingButton invitePeersBtn;
    private PointsLoadingView pointsLoadingView;

    private SimpleDraweeView userAvatar;
    private TextView userName;
    private TextView userStar;
    private TextView travelPeopleNum;
    private TextView travelTime;
    private TextView travelMatchPercent;
    private TextView startAddress;
    private TextView endAddress;
    private RsFlowLayout remarksTags;
    private TextView totalMoney;
    private View thanksFeeTag;
    private TextView thanksFee;

    private SwipeController swipeController;
    private View cardPackUpBtn;

    /**
     * Null until valid data arrives. The content layouts are made visible only through
     * showState(4), which runs only when this is non-null, so clicks on the avatar, name or invite
     * button can read it without a check.
     */
    private OrderTravelInfo travelInfo;
    private FaceConfirmHelper faceConfirmHelper;

    /**
     * Created in loadArguments with this fragment as its view, so it exists only when the fragment
     * has arguments.
     */
    private TravelContract.TravelPresenter presenter;

    /**
     * The arguments are read back in loadArguments under these same keys; renaming a key here
     * breaks that restore path.
     */
    public static DriverInvitePassengerFragment newInstance(long driverRouteId, long passengerRouteId,
                                                            int userType, OrderTravelInfo travelInfo, int sourceType) {
        DriverInvitePassengerFragment result = new DriverInvitePassengerFragment();
        Bundle args = new Bundle();
        args.putLong("driverRouteId", driverRouteId);
        args.putLong("passengerRouteId", passengerRouteId);
        args.putInt("userType", userType);
        args.putParcelable("travelInfo", travelInfo);
        args.putInt("sourceType", sourceType);
        result.setArguments(args);
        return result;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initViews must run before loadArguments, because loadArguments calls showState and
        // bindTravelInfo, which touch the views found in initViews.
        View contentView = inflater.inflate(R.layout.rs_fragment_driver_invite_passenger, container, false);
        initViews(contentView);
        loadArguments();
        return contentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // The swipe controller is released before the base class tears down the view. The face
        // helper exists only if a face confirmation was started, hence the null check.
        swipeController.release();
        super.onDestroyView();
        if (faceConfirmHelper != null) {
            faceConfirmHelper.release();
        }
    }

    private void initViews(View rootView) {
        // The parameter rootView shadows the field, so the SwipeLayout is assigned through
        // this.rootView while every later lookup searches the inflated parameter view.
        this.rootView = rootView.findViewById(R.id.root_view);
        userInfoLayout = rootView.findViewById(R.id.pend_travel_user_info_lay);
        travelInfoLayout = rootView.findViewById(R.id.pend_travel_travel_info_lay);
        feeLayout = rootView.findViewById(R.id.pend_travel_fee_lay);
        invitePeersBtn = rootView.findViewById(R.id.invite_peers_btn);
        pointsLoadingView = rootView.findViewById(R.id.points_loading_view);


        userAvatar = rootView.findViewById(R.id.user_avatar);
        userName = rootView.findViewById(R.id.user_name);
        userStar = rootView.findViewById(R.id.user_star);
        travelPeopleNum = rootView.findViewById(R.id.travel_people_num);
        travelTime = rootView.findViewById(R.id.travel_time);
        travelMatchPercent = rootView.findViewById(R.id.travel_match_percent);
        startAddress = rootView.findViewById(R.id.start_address);
        endAddress = rootView.findViewById(R.id.end_address);
        remarksTags = rootView.findViewById(R.id.rs_remarks_tags);
        totalMoney = rootView.findViewById(R.id.pend_travel_total_money);
        thanksFeeTag = rootView.findViewById(R.id.pend_travel_thanks_fee_tag);
        thanksFee = rootView.findViewById(R.id.pend_travel_thanks_fee);
        // The fee info icon keeps its click handler but is hidden right after, so
        // openTravelWebView runs only if something makes this icon visible again.
        rootView.findViewById(R.id.pend_travel_iv_fee_info).setOnClickListener(this);

        rootView.findViewById(R.id.pend_travel_iv_fee_info).setVisibility(View.GONE);

        // The invite and message buttons go through ThrottledClickListener, while the other views
        // call this fragment directly.
        invitePeersBtn.setOnClickListener(new ThrottledClickListener(this));
        pointsLoadingView.setRetryListener(new PointsLoadingView.RetryListener() {
            @Override
            public void reTry() {
                reloadData();
            }
        });

        // The controller gets the SwipeLayout field and the scroll target from the inflated view;
        // showState and the pack-up button later call collapse on it.
        swipeController = new SwipeController(this.rootView, rootView.findViewById(R.id.rs_scroll_target));
        swipeController.setSwipeStateListener(new SwipeController.SwipeStateListener() {
            @Override
            public void onStateChanged(boolean bottomShown) {
                // DriverInvitePassengerFragment.this is needed here because the parameter named
                // rootView would otherwise be used in place of the SwipeLayout field.
                reportBottomOffset(DriverInvitePassengerFragment.this.rootView);
            }
        });
        cardPackUpBtn = rootView.findViewById(R.id.card_pack_up_btn);
        cardPackUpBtn.setOnClickListener(this);

        userAvatar.setOnClickListener(this);
        userName.setOnClickListener(this);
        rootView.findViewById(R.id.message).setOnClickListener(new ThrottledClickListener(this));
    }


    private void loadArguments() {
        Bundle args = getArguments();
        if (null != args) {

            driverRouteId = args.getLong("driverRouteId");
            passengerRouteId = args.getLong("passengerRouteId");
            userType = args.getInt("userType");
            travelInfo = args.getParcelable("travelInfo");
            // operationType is not declared in this class and comes from the base class;
            // submitWithFaceInfo later sends it to presenter.invite.
            operationType = args.getInt("sourceType");

            presenter = new TravelPresenterImpl(getActivity(), this);

            // A null travelInfo in the arguments shows the error view with its retry action, which
            // calls reloadData; otherwise the content is shown and filled at once.
            if (travelInfo == null) {
                showState(2);
            } else {
                showState(4);
                bindTravelInfo(travelInfo);
            }
            // Runs for both the error and the content state.
            loadDisplayConfig();
        }
    }

    private void reloadData() {
        // The inherited title view does the reload; onTravelStatusChanged calls the same method
        // with false after a successful invite.
        titleView.reloadDetail(true);
    }


    /**
     * 2、3：隐藏内容并显示加载视图；4：显示内容；6、7：收起卡片
     */
    private void showState(int state) {
        // States 2 and 3 both hide every content block and show the loading view, and then the
        // switch picks error versus animation. State 4 first resets the loading view to its
        // loading state, then hides it, so a later 2 or 3 starts from a known state. Every state,
        // including unknown ones, ends by reporting the bottom offset.
        if (state == 3 || state == 2) {
            userInfoLayout.setVisibility(View.GONE);
            travelInfoLayout.setVisibility(View.GONE);
            feeLayout.setVisibility(View.GONE);
            invitePeersBtn.setVisibility(View.GONE);
            pointsLoadingView.setVisibility(View.VISIBLE);
        }

        switch (state) {
            case 2:
                pointsLoadingView.showErrorState();
                break;
            case 3:
                pointsLoadingView.startAnimation();
                break;
            case 4:
                pointsLoadingView.showLoadingState();
                userInfoLayout.setVisibility(View.VISIBLE);
                travelInfoLayout.setVisibility(View.VISIBLE);
                feeLayout.setVisibility(View.VISIBLE);
                invitePeersBtn.setVisibility(View.VISIBLE);
                pointsLoadingView.setVisibility(View.GONE);
                break;
            case 6:
            case 7:
                swipeController.collapse();
                break;
            default:
                break;
        }
        reportBottomOffset(rootView);
    }

    /**
     * 向UI填充数据
     */
    private void bindTravelInfo(OrderTravelInfo travelInfo) {
        // Nothing is bound when the fragment is not attached to a context.
        Context context = getContext();
        if (context != null) {
            ImageLoadUtils.loadAvatar(context, travelInfo.getUserIcon(), userAvatar);
            userName.setText(travelInfo.getUserName());
            userStar.setText(String.valueOf(travelInfo.getStar()));
            travelPeopleNum.setText(String.format(context.getResources().getString(R.string.rs_travel_people_num), travelInfo.getSeatCapacity()));
            travelTime.setText(FormatUtils.formatTimeInMillis(context, travelInfo.getStartTime()));
            startAddress.setText(travelInfo.getPassengerStartAddress());
            endAddress.setText(travelInfo.getPassengerEndAddress());
            // The remarks and the unread-count user id are read from the field, not from the
            // parameter. Both callers assign the field to the same object just before calling, so
            // the two agree.
            List<RouteRemark> msgNotifyList = this.travelInfo.getMsgNotifyList();
            // An empty or absent remark list hides the flow layout instead of leaving tags from an
            // earlier binding.
            if (ListUtil.isEmpty(msgNotifyList)) {
                remarksTags.setVisibility(View.GONE);
            } else {
                remarksTags.setVisibility(View.VISIBLE);
                RemarkFlowAdapter adapter = new RemarkFlowAdapter(getContext(), msgNotifyList);
                remarksTags.setAdapter(adapter);
            }
            totalMoney.setText(String.valueOf(FormatUtils.formatFenAsYuanNumber(travelInfo.getTotalFee())));
            // A passenger already invited gets a disabled invite button. The else branch is needed
            // because the same views are rebound on every update and an older false state would
            // otherwise stay.
            if (travelInfo.isInvitationFlag()) {
                invitePeersBtn.setEnabled(false);
            } else {
                invitePeersBtn.setEnabled(true);
            }
            // A thanks fee of zero or less hides both the tag and the amount; only a positive fee
            // is formatted into the yuan string.
            if (travelInfo.getThankFee() <= 0) {
                thanksFeeTag.setVisibility(View.GONE);
                thanksFee.setVisibility(View.GONE);
            } else {
                thanksFeeTag.setVisibility(View.VISIBLE);
                thanksFee.setVisibility(View.VISIBLE);
                thanksFee.setText(String.format(context.getResources().getString(R.string.rs_yuan), FormatUtils.formatFenAsYuanNumber(travelInfo.getThankFee())));
            }

            queryUnreadCount(this.travelInfo.getUserId());
        }
    }

    @Override
    public void updateTravelInfo(OrderTravelInfo travelInfo) {
        // The base class sees the update first. The new data is then written back into the
        // arguments, so a recreated fragment's loadArguments restores this data rather than the
        // first one passed to newInstance.
        super.updateTravelInfo(travelInfo);
        this.travelInfo = travelInfo;

        Bundle args = getArguments();
        if (args != null) {
            args.putParcelable("travelInfo", travelInfo);
        }

        // A null update switches the card back to the error view, as in loadArguments.
        if (travelInfo == null) {
            showState(2);
        } else {
            showState(4);
            bindTravelInfo(travelInfo);
        }
    }

    @Override
    public void onCheckFaceConfirmResult(boolean result, String errorMessage, DriverConfirmCheck driverConfirmCheck) {
        // The loading state is stopped before any branch, so the button can be used again whatever
        // the outcome.
        invitePeersBtn.stopLoading();
        if (result) {
            checkFaceConfirm(driverConfirmCheck);
        } else {
            // A plain error message wins over the structured ErrorInfo. The dialog path also needs
            // a live, unfinished activity; with neither message nor usable ErrorInfo, nothing is
            // shown.
            if (!TextUtils.isEmpty(errorMessage)) {
                ToastUtil.showMessage(errorMessage);
            } else if (driverConfirmCheck != null && driverConfirmCheck.getErrorInfo() != null && getActivity() != null && !getActivity().isFinishing()) {
                final ErrorInfo errorInfo = driverConfirmCheck.getErrorInfo();
                if (errorInfo.needShowDialog()) {
                    DialogUtil.showSingle(getActivity(), errorInfo.getErrorTitle(), errorInfo.getErrorContent(), errorInfo.getErrorIconTip(),
                            false, false, new DialogUtil.SingleClickListener() {
                                @Override
                                public void onClicked() {
                                    // In the dialog, error code 4003 reloads the detail and any
                                    // other code closes the activity.
                                    if (errorInfo.getErrorCode() == 4003) {
                                        reloadData();
                                    } else {
                                        if (getActivity() != null) {
                                            getActivity().finish();
                                        }
                                    }
                                }
                            });
                } else {
                    // Without a dialog, the content is toasted only when non-empty, and the detail
                    // is reloaded in either case.
                    if (!TextUtils.isEmpty(driverConfirmCheck.getErrorInfo().getErrorContent())) {
                        ToastUtil.showMessage(driverConfirmCheck.getErrorInfo().getErrorContent());
                    }
                    reloadData();
                }
            }
        }
    }

    @Override
    public void onTravelStatusChanged(boolean result, String errorMessage, TravelStatusChangeResult statusChangeResult) {
        invitePeersBtn.stopLoading();
        if (result) {
            // On success the title view switches to the driver route id returned by the server
            // before reloading.
            titleView.onRouteIdsSet(String.valueOf(statusChangeResult.getDriverRouteId()), 1);
            titleView.reloadDetail(false);

            OrderEvent inviteEvent = new OrderEvent();
            inviteEvent.setType((short) -32767);
            // A returned passenger route id of 0 falls back to the fragment's own id: with 0
            // returned and passengerRouteId 42, the event carries "42".
            inviteEvent.setPassengerRouteId(String.valueOf(statusChangeResult.getPassengerRouteId() == 0 ? passengerRouteId : statusChangeResult.getPassengerRouteId()));
            inviteEvent.setDriverRouteId(driverRouteId);
            EventBus.getDefault().post(inviteEvent);

            InviteDialog.show(statusChangeResult.getDriverRouteId());
        } else {
            // Unlike onCheckFaceConfirmResult, the structured ErrorInfo is checked before the
            // plain error message here, and only the activity's presence is required.
            if (statusChangeResult != null && statusChangeResult.getErrorInfo() != null && getActivity() != null) {
                final ErrorInfo errorInfo = statusChangeResult.getErrorInfo();
                if (errorInfo.needShowDialog()) {
                    DialogUtil.showSingle(getActivity(), errorInfo.getErrorTitle(), errorInfo.getErrorContent(), errorInfo.getErrorIconTip(),
                            false, false, new DialogUtil.SingleClickListener() {
                                @Override
                                public void onClicked() {
                                    if (errorInfo.getErrorCode() == 4003) {
                                        reloadData();
                                    } else {
                                        if (getActivity() != null) {
                                            getActivity().finish();
                                        }
                                    }
                                }
                            });
                } else {
                    if (!TextUtils.isEmpty(statusChangeResult.getErrorInfo().getErrorContent())) {
                        ToastUtil.showMessage(statusChangeResult.getErrorInfo().getErrorContent());
                    }
                    reloadData();
                }
            } else if (!TextUtils.isEmpty(errorMessage)) {
                ToastUtil.showMessage(errorMessage);
            }
        }
    }


    @Override
    public void onClick(View v) {
        // Dispatch is by view id. The invite and message ids arrive through their
        // ThrottledClickListener wrappers, and the rest arrive straight from the views.
        int i = v.getId();
        if (i == R.id.invite_peers_btn) {
            SendDataUtil.click("S002020", "");
            submitInvite();

        } else if (i == R.id.card_pack_up_btn) {
            swipeController.collapse();

            /*
             * 点击头像跳转乘客详情页
             */
        } else if (i == R.id.user_avatar || i == R.id.user_name) {
            SendDataUtil.click("S003013", "");
            // Needs a non-null travelInfo; the avatar and name are visible only after
            // showState(4), which follows a non-null travelInfo.
            RouteBuilder.build("/frbusiness/other_user_info?needLogin=1")
                    .withString("userId", String.valueOf(travelInfo.getUserId()))
                    .withInt("role", 1)
                    .navigation();

        } else if (v.getId() == R.id.pend_travel_iv_fee_info) {
            openTravelWebView();

        } else if (i == R.id.message) {
            openOrderChat(travelInfo);
        }
    }

    /**
     * 邀请同行，提交邀请
     */
    private void submitInvite() {
        // The loading state lasts until onCheckFaceConfirmResult stops it. The check sends the
        // current total fee and the city code.
        invitePeersBtn.startLoading();
        presenter.checkDriverConfirm(driverRouteId, passengerRouteId, travelInfo.getTotalFee(), RideshareUtils.getCityCode());
    }

    private void checkFaceConfirm(final DriverConfirmCheck driverConfirmCheck) {
        // A null check result, even with result true, ends in the generic failure toast and no
        // invite.
        if (driverConfirmCheck == null) {
            ToastUtil.showMessage(CommonUtil.getContext().getString(R.string.rs_order_confirm_ocr_failed));
        } else {
            // A needFaceConfirm value of 0 skips face confirmation and invites straight away with
            // empty face data. Any other value runs the helper and then passes that same value to
            // the invite.
            if (driverConfirmCheck.getNeedFaceConfirm() == 0) {
                submitWithFaceInfo("", "", 0);
            } else {
                // The helper is created lazily, reused for later attempts and released in
                // onDestroyView.
                if (faceConfirmHelper == null) {
                    faceConfirmHelper = new FaceConfirmHelper();
                }
                // The host activity must be an RSBaseActivity for this cast. The helper gets the
                // driver route id from travelInfo, not the driverRouteId field.
                faceConfirmHelper.startFaceConfirm((RSBaseActivity) getActivity(), travelInfo.getDriverRouteId(), driverConfirmCheck, new FaceConfirmHelper.FaceConfirmListener() {
                    @Override
                    public void onResult(boolean success, String faceId, String faceData, String errorMessage) {
                        if (success) {
                            submitWithFaceInfo(faceId, faceData, driverConfirmCheck.getNeedFaceConfirm());
                        } else {
                            // A failed face confirmation shows the helper's message when there is
                            // one, otherwise the generic failure text; no invite is sent.
                            if (!TextUtils.isEmpty(errorMessage)) {
                                ToastUtil.showMessage(errorMessage);
                            } else {
                                ToastUtil.showMessage(CommonUtil.getContext().getString(R.string.rs_order_confirm_ocr_failed));
                            }
                        }
                    }
                });
            }
        }
    }

    private void submitWithFaceInfo(String faceId, String faceData, int needFaceConfirm) {
        // Loading restarts here because onCheckFaceConfirmResult already stopped it;
        // onTravelStatusChanged stops it again.
        invitePeersBtn.startLoading();
        // Without a last known location, the invite is sent with empty latitude and longitude
        // strings rather than being blocked.
        String lat = "";
        String lng = "";
        LocationInfo locationInfo = RideshareUtils.getLastLocation();
        if (locationInfo != null) {
            lat = String.valueOf(locationInfo.getLat());
            lng = String.valueOf(locationInfo.getLng());
        }
        presenter.invite(lat, lng, driverRouteId, passengerRouteId, faceId, faceData,
                travelInfo.getTotalFee(), RideshareUtils.getCityCode(), operationType, needFaceConfirm);
    }

    // The host's launch parameters, given before the card is attached or updated.
    private boolean finishOnSuccess;
    private int inviteType;

    public void setFinishOnSuccess(boolean finishOnSuccess) {
        this.finishOnSuccess = finishOnSuccess;
    }

    public void setInviteType(int inviteType) {
        this.inviteType = inviteType;
    }

    /** Where the invite comes from (the list position the page was opened from). */
    public void setSourceCode(int sourceCode) {
        // Both the live field and the arguments are updated, so a recreated fragment reads the
        // same value back in loadArguments: setSourceCode(3) gives operationType 3 and
        // "sourceType" 3.
        operationType = sourceCode;
        Bundle args = getArguments();
        if (args != null) {
            args.putInt("sourceType", sourceCode);
        }
    }
}
