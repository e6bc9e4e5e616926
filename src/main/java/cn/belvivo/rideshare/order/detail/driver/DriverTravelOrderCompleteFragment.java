/*
 * Shows the passenger, trip, fee and status details of a finished or cancelled order from the
 * driver's side, and handles the actions on that screen. onCreateView finds the views, then reads
 * the arguments written by newInstance, then binds data. bindData fills the passenger and trip
 * fields, adds fee details unless the order is free, and hands off to updateStatusViews, which
 * picks the visible layouts from routeStatus. travelInfo and routeStatus are shared by binding,
 * click handling and the evaluation callbacks. onEvaluateFinished re-runs the status logic with
 * status 81, and onDestroyView releases the swipe controller and any republish helper.
 */
package cn.belvivo.rideshare.order.detail.driver;

import android.graphics.Typeface;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belvivo.common.views.PointsLoadingView;
import cn.belvivo.embedment.core.SendDataUtil;
import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.base.OnBackPressedListener;
import cn.belvivo.rideshare.order.detail.entity.OrderTravelInfo;
import cn.belvivo.rideshare.order.detail.evaluate.BaseEvaluateFragment;
import cn.belvivo.rideshare.order.detail.evaluate.SpringAnimator;
import cn.belvivo.rideshare.order.detail.more.MoreActionManager;
import cn.belvivo.rideshare.order.detail.swipe.SwipeController;
import cn.belvivo.rideshare.order.detail.swipe.SwipeLayout;
import cn.belvivo.rideshare.service.dialog.republish.RepublishHelper;
import cn.belvivo.rideshare.service.middlepoint.MiddlePointManager;
import belvivo.sdk.router.RouteBuilder;
import cn.belvivo.rideshare.utils.FormatUtils;
import cn.belvivo.rideshare.utils.ThrottledClickListener;
import cn.belvivo.rideshare.utils.ImageLoadUtils;
import cn.belvivo.rideshare.utils.RideshareUtils;

import com.facebook.drawee.view.SimpleDraweeView;

public class DriverTravelOrderCompleteFragment extends BaseEvaluateFragment implements View.OnClickListener, OnBackPressedListener {

    private long passengerRouteId;
    /**
     * Read from arguments, then copied into role and passed to the phone action and the
     * cancelled-order evaluate event.
     */
    private int userType;

    private View contentView;
    private View rootView;
    private View userInfoLayout;
    private View infoLayout;
    private View feeLayout;
    private TextView cancelView;
    private PointsLoadingView loadingView;

    private SimpleDraweeView avatarView;
    private TextView userNameView;
    private TextView starView;
    private TextView peopleView;

    private TextView travelTimeView;
    private TextView startAddressView;
    private TextView endAddressView;

    /**
     * Copied from travelInfo at each bind and set to 81 by onEvaluateFinished; updateStatusViews
     * switches on it.
     */
    private int routeStatus;

    private View packUpButton;
    private SwipeLayout swipeLayout;
    private SwipeController swipeController;

    /**
     * Created on the first republish click and kept for later clicks; released in onDestroyView if
     * it was ever created.
     */
    private RepublishHelper republishDialog;

    /**
     * Each key written here must match a key read in initArguments; sourceType is read back into
     * operationType rather than a field of its own.
     */
    public static DriverTravelOrderCompleteFragment newInstance(long passengerRouteId, int userType, OrderTravelInfo
            orderTravelInfo, int sourceType) {
        DriverTravelOrderCompleteFragment fragment = new DriverTravelOrderCompleteFragment();

        Bundle args = new Bundle();
        args.putLong("passengerRouteId", passengerRouteId);
        args.putInt("userType", userType);
        args.putInt("sourceType", sourceType);
        args.putParcelable("travelInfo", orderTravelInfo);
        fragment.setArguments(args);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {

        // The layout is not attached to the container here, since the fragment's view is attached
        // by its host.
        contentView = inflater.inflate(R.layout.rs_fragment_driver_order_complete, container, false);

        // initViews must run first so rootView is set; initArguments must come next so travelInfo
        // holds the argument value before refreshContent binds it.
        initViews(contentView);
        initArguments();
        refreshContent();

        return contentView;
    }

    @Override
    public void updateTravelInfo(OrderTravelInfo orderTravelInfo) {
        // travelInfo is assigned again after super so this fragment binds the new object.
        // refreshContent does nothing until onCreateView has set rootView.
        super.updateTravelInfo(orderTravelInfo);
        this.travelInfo = orderTravelInfo;
        refreshContent();
    }


    private void initArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            passengerRouteId = bundle.getLong("passengerRouteId");
            travelInfo = bundle.getParcelable("travelInfo");
            userType = bundle.getInt("userType");
            operationType = bundle.getInt("sourceType");
            role = userType;
        }
    }

    private void refreshContent() {
        // Guards against calls made before the view exists, such as an early updateTravelInfo.
        if (rootView != null) {
            MiddlePointManager.getInstance().refreshRoutes();
            bindData();
            // The bottom offset is reported after binding, because binding changes which layouts
            // are visible. The swipe listener also reports it on each pull-up or collapse.
            reportBottomOffset(rootView);
        }
    }

    private void initViews(View contentView) {
        rootView = contentView.findViewById(R.id.root_view);
        userInfoLayout = contentView.findViewById(R.id.rs_driver_order_complete_user_info_lay);

        infoLayout = contentView.findViewById(R.id.rs_driver_order_complete_info_layout);
        feeLayout = contentView.findViewById(R.id.rs_driver_order_complete_fee_layout);
        cancelView = (TextView) contentView.findViewById(R.id.rs_driver_order_complete_cancel);
        loadingView = (PointsLoadingView) contentView.findViewById(R.id.points_loading_view);

        avatarView = (SimpleDraweeView) contentView.findViewById(R.id.rs_driver_order_complete_user_avatar);
        userNameView = (TextView) contentView.findViewById(R.id.user_name);
        starView = (TextView) contentView.findViewById(R.id.user_star);
        peopleView = (TextView) contentView.findViewById(R.id.rs_driver_order_complete_people);
        travelTimeView = (TextView) contentView.findViewById(R.id.travel_time);
        startAddressView = (TextView) contentView.findViewById(R.id.start_address);
        endAddressView = (TextView) contentView.findViewById(R.id.end_address);
        contentView.findViewById(R.id.message).setOnClickListener(this);
        contentView.findViewById(R.id.telephone).setOnClickListener(this);
        // The republish button goes through ThrottledClickListener. Its click still reaches
        // onClick, where it is matched by id.
        contentView.findViewById(R.id.btn_republish_route).setOnClickListener(new ThrottledClickListener(this));
        swipeLayout = (SwipeLayout) contentView.findViewById(R.id.rs_info_layout_root);
        // The controller works on the info and fee layouts inside swipeLayout. The pack-up button
        // collapses it, and onDestroyView releases it.
        swipeController = new SwipeController(swipeLayout, infoLayout, feeLayout);
        swipeController.setSwipeStateListener(new SwipeController.SwipeStateListener() {
            @Override
            public void onStateChanged(boolean isPullUp) {
                reportBottomOffset(rootView);
            }
        });

        packUpButton = contentView.findViewById(R.id.card_pack_up_btn);
        packUpButton.setOnClickListener(this);
    }


    private void bindData() {
        // routeStatus must be read before updateStatusViews, which switches on it.
        routeStatus = travelInfo.getRouteStatus();

        ImageLoadUtils.loadAvatar(getContext(), travelInfo.getUserIcon(), avatarView);
        userNameView.setText(travelInfo.getUserName());
        starView.setText(travelInfo.getStar());
        // The seat capacity is formatted into the rs_travel_people_num resource string.
        peopleView.setText(String.format(getContext().getResources().getString(R.string.rs_travel_people_num),
                travelInfo.getSeatCapacity()));
        travelTimeView.setText(FormatUtils.formatTimeInMillis(getContext(), travelInfo
                .getStartTime()));
        startAddressView.setText(travelInfo.getPassengerStartAddress());
        endAddressView.setText(travelInfo.getPassengerEndAddress());
        // For free orders the fee views are not bound; the 71 status branch then hides the fee
        // layout and shows the free marker.
        if (!isFreeOrder()) {
            bindFeeInfo();
        }
        updateStatusViews();
        // bindData runs on every refresh, so this listener, the avatar listener and the
        // MoreActionManager binding are set again each time.
        loadingView.setRetryListener(new PointsLoadingView.RetryListener() {
            @Override
            public void reTry() {
                retryLoad();
            }
        });
        avatarView.setOnClickListener(this);

        LinearLayout linearLayout = (LinearLayout) contentView.findViewById(R.id.rs_pend_travel_more);
        MoreActionManager.getInstance().bind(this, linearLayout, travelInfo, 2);
    }

    private void bindFeeInfo() {
        TextView totalFeeTv = (TextView) rootView.findViewById(R.id.pend_travel_total_money);
        // getTotalFee is formatted from fen into yuan text by FormatUtils.
        totalFeeTv.setText(FormatUtils.formatFenAsYuan(travelInfo.getTotalFee()));
        int thanksFee = travelInfo.getThankFee();
        TextView thanksFeeTagTv = (TextView) rootView.findViewById(R.id.pend_travel_thanks_fee_tag);
        TextView thanksFeeTv = (TextView) rootView.findViewById(R.id.pend_travel_thanks_fee);
        // The fee info icon opens the trip web view through onClick.
        rootView.findViewById(R.id.pend_travel_iv_fee_info).setOnClickListener(this);
        // A thank-you fee of 0 hides both the tag and the amount. The fee is passed through
        // formatFenAsYuanNumber, so a value of 500 is shown formatted from 5 yuan.
        if (thanksFee == 0) {
            thanksFeeTagTv.setVisibility(View.GONE);
            thanksFeeTv.setVisibility(View.GONE);
        } else {
            thanksFeeTagTv.setVisibility(View.VISIBLE);
            thanksFeeTv.setVisibility(View.VISIBLE);
            thanksFeeTv.setText(String.format(getContext().getResources().getString(R.string.rs_yuan), FormatUtils.formatFenAsYuanNumber
                    (travelInfo
                    .getThankFee())));
        }
    }

    private void updateStatusViews() {
        View waitEvaluateView = rootView.findViewById(R.id.rs_layout_wait_evaluate);
        // Only statuses 71, 81 and 91 change anything; for any other value the layouts keep their
        // current visibility.
        switch (routeStatus) {
            case 71:
                cancelView.setVisibility(View.GONE);


                // When evaluation has expired, the already-evaluated layout is reused to show the
                // over-evaluate text instead of the already-evaluated text.
                if (travelInfo.isEvaluateExpire()) {

                    rootView.findViewById(R.id.rs_layout_already_evaluate).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.rs_tv_already_evaluate).setVisibility(View.GONE);
                    rootView.findViewById(R.id.rs_layout_wait_evaluate).setVisibility(View.GONE);
                    rootView.findViewById(R.id.rs_tv_over_evaluate).setVisibility(View.VISIBLE);
                    // When evaluation has expired, the free-order check below still runs.
                } else {
                    // When the evaluation view should show, it takes the place of the info card;
                    // delayShowSwipeLayer can later bring the card back.
                    if (travelInfo.isShouldShowEvalute()) {
                        rootView.findViewById(R.id.rs_include_evaluate_view).setVisibility(View.VISIBLE);
                        rootView.findViewById(R.id.rs_info_layout_root).setVisibility(View.GONE);
                    }
                    // The evaluate view has to be initialised before loadEvaluateTags, and this
                    // runs even when isShouldShowEvalute is false.
                    initEvaluateView(rootView);
                    loadEvaluateTags();


                    // The wait-evaluate entry stays visible either way, and its click hides the
                    // card and opens the evaluation view.
                    waitEvaluateView.setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.rs_layout_already_evaluate).setVisibility(View.GONE);
                    rootView.findViewById(R.id.rs_tv_wait_evaluate).setOnClickListener(this);
                }
                // 免单时隐藏行程费用
                if (isFreeOrder()) {
                    feeLayout.setVisibility(View.GONE);
                    rootView.findViewById(R.id.rs_has_free).setVisibility(View.VISIBLE);

                }
                break;
            // Also reached after onEvaluateFinished. The already-evaluated entry gets a click that
            // loads the evaluation detail. Its fee visibility comes from isFreeOrderFlag, not from
            // isFreeOrder as in the 71 branch.
            case 81:

                cancelView.setVisibility(View.GONE);
                travelTimeView.setTypeface(travelTimeView.getTypeface(), Typeface.BOLD);

                waitEvaluateView.setVisibility(View.GONE);
                rootView.findViewById(R.id.rs_layout_already_evaluate).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.rs_tv_already_evaluate).setOnClickListener(this);

                if (travelInfo.isEvaluateExpire()) {
                    // With an expired evaluation, trySubmitEvaluate is called before the
                    // over-evaluate text replaces the already-evaluated text.
                    trySubmitEvaluate();
                    rootView.findViewById(R.id.rs_layout_already_evaluate).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.rs_tv_already_evaluate).setVisibility(View.GONE);
                    rootView.findViewById(R.id.rs_layout_wait_evaluate).setVisibility(View.GONE);
                    rootView.findViewById(R.id.rs_tv_over_evaluate).setVisibility(View.VISIBLE);
                }
                if (travelInfo.isFreeOrderFlag()) {
                    feeLayout.setVisibility(View.GONE);
                    rootView.findViewById(R.id.rs_other_has_free).setVisibility(View.VISIBLE);

                } else {
                    feeLayout.setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.rs_other_has_free).setVisibility(View.GONE);
                }
                break;
            case 91:
                // The fee layout is hidden, and the cancel text falls back to
                // rs_order_already_cancel when the description is null or empty.
                feeLayout.setVisibility(View.GONE);
                cancelView.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(travelInfo.getCancelDesc())) {
                    cancelView.setText(R.string.rs_order_already_cancel);

                } else {
                    cancelView.setText(travelInfo.getCancelDesc());
                }
                travelTimeView.setTypeface(Typeface.create(travelTimeView.getTypeface(), Typeface.NORMAL));
                // Both route ids arrive as strings and are parsed with RideshareUtils.parseLong
                // before the evaluate event is posted with the user type.
                postEvaluateEvent(userType, RideshareUtils.parseLong(travelInfo.getPassengerRouteId()), RideshareUtils.parseLong(travelInfo.getDriverRouteId()));
                break;
        }
    }


    private void retryLoad() {
        // Triggered from the loading view's retry; the detail reload goes through titleView with
        // true.
        titleView.reloadDetail(true);
    }

    /**
     * 延迟展示信息卡片并播放动画
     */
    private void delayShowSwipeLayer() {
        // The card appears 100 ms later with a spring animation. The getActivity check skips the
        // work if the fragment was detached while waiting.
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null) {
                    View view = rootView.findViewById(R.id.rs_info_layout_root);
                    view.setVisibility(View.VISIBLE);
                    SpringAnimator.springIn(view);
                }
            }
        }, 100);
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.rs_order_detail_title_complete);
    }

    @Override
    public void onTravelInfoReady() {
        // Each time the travel info is reported ready, the info card is shown again through the
        // delayed spring-in.
        delayShowSwipeLayer();
    }

    @Override
    public void onEvaluateFinished() {
        // The new status is written to both the field and travelInfo, so a later bindData keeps 81
        // instead of restoring the old value.
        routeStatus = 81;
        travelInfo.setRouteStatus(routeStatus);
        updateStatusViews();
    }

    @Override
    public void onClick(View v) {
        // Clicks are told apart by view id; one listener serves message, telephone, avatar, fee
        // info, republish, evaluation and pack-up views.
        int i = v.getId();
        if (i == R.id.rs_tv_wait_evaluate) {
            // Posted to rootView, so the card is hidden and the evaluation view opened on a later
            // pass of the main thread, and only while still attached.
            rootView.post(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null) {
                        rootView.findViewById(R.id.rs_info_layout_root).setVisibility(View.GONE);
                        showEvaluateView();
                    }
                }
            });

        } else if (i == R.id.rs_tv_already_evaluate) {
            loadEvaluateDetail();

        } else if (i == R.id.rs_driver_order_complete_user_avatar) {
            SendDataUtil.click("S003013", "");
            // Opens the other user's profile with this order's user id and a fixed role of 1,
            // after sending the click event.
            RouteBuilder.build("/frbusiness/other_user_info?needLogin=1").withString("userId", String.valueOf(travelInfo.getUserId())).withInt("role", 1).navigation();

        } else if (i == R.id.message) {
            openOrderChat(travelInfo);

        } else if (i == R.id.telephone) {
            onPhoneProtectClick(travelInfo, userType);

        } else if (v.getId() == R.id.pend_travel_iv_fee_info) {
            openTravelWebView();

        } else if (v.getId() == R.id.btn_republish_route) {
            if (republishDialog == null) {
                republishDialog = new RepublishHelper();
            }
            // The helper is given the hosting activity and the current travelInfo each time the
            // button is pressed.
            republishDialog.republishOrder(getActivity(), travelInfo);

        } else if (i == R.id.card_pack_up_btn) {
            swipeController.collapse();

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (republishDialog != null) {
            republishDialog.release();
        }
        // swipeController is always created in initViews, so it is released here with no null
        // check.
        swipeController.release();
    }

    //返回是否拦截了返回事件
    @Override
    public boolean onBackPressed() {
        // A visible evaluation view takes the back press and is dismissed; otherwise false leaves
        // the press to the host.
        if (evaluateView != null && evaluateView.isVisible()) {
            evaluateView.dismiss();
            return true;
        }
        return false;
    }
}
