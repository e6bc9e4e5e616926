/*
 * Shows the detail card a passenger sees for a finished or cancelled ride order, and drives the
 * rating flow that BaseEvaluateFragment supplies. Order data comes from the fragment arguments or
 * from updateTravelInfo, and refreshView pushes it into the views through populateViews, bindFee
 * and bindStatus. bindStatus branches on the route status to show the wait-to-evaluate,
 * already-evaluated or cancelled layout. A main-thread handler runs delayed jobs: one caps the car
 * name width once the layout is measured, the other reveals the info card with a spring animation.
 * onDestroyView clears those jobs and releases the republish helper and the swipe controller.
 */
package cn.belvivo.rideshare.order.detail.passenger;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.log.LogWriter;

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

/**
 * Implements the click listener for every tappable view bound here, and the back-press listener so
 * an open rating panel can be closed first.
 */
public class PassengerTravelOrderCompleteFragment extends BaseEvaluateFragment implements View.OnClickListener, OnBackPressedListener {

    /**
     * Created on the first republish tap and reused for later taps; released in onDestroyView.
     */
    private RepublishHelper republishDialog;

    /**
     * Returns true only when the rating view is showing and gets dismissed by this press;
     * otherwise returns false and leaves the press to the caller.
     */
    @Override
    public boolean onBackPressed() {
        boolean b = false;
        if (evaluateView != null && evaluateView.isVisible()) {
            evaluateView.dismiss();
            b = true;
        }
        return b;
    }

    /**
     * Caps carNameColorText so that the car name, the avatar column, the margin and the car tag
     * text together fit inside userInfoLayout. It returns without work if the fragment is no
     * longer attached to an activity.
     */
    class CarWidthResizer implements Runnable {
        @Override
        public void run() {
            if (getActivity() == null) {
                return;
            }
            //User info width
            int uiW = userInfoLayout.getWidth();
            // The avatar column is counted as 68dp plus 6dp, converted to pixels for the current
            // density.
            int avatarW = SizeUtil.dpToPx(68 + 6);
            //Margin between car name and avatar
            int margin = SizeUtil.dpToPx(15);

            String carTagStr = carAckDriverText.getText().toString();
            float carTagWidth = carAckDriverText.getPaint().measureText(carTagStr);
            //Available width can use for car name text.
            int tvMaxW = uiW - avatarW - margin - (int) carTagWidth;

            LogWriter.info("ReSizeCar", " maxW:" + tvMaxW);
            // Example: uiW 1000px at density 3 gives avatarW 222 and margin 45; with a tag
            // measured at 120px, the cap is 1000 - 222 - 45 - 120 = 613px.
            carNameColorText.setMaxWidth(tvMaxW);

            // Before layout, getWidth returns 0, so the result is negative and the flag stays
            // false. postCarWidthResize then schedules the job again on the next resume, status
            // bind or travel-info callback.
            carWidthFixed = tvMaxW > 0;
        }
    }

    private TextView endAddressText;
    private TextView startAddressText;
    private PointsLoadingView loadingView;
    private TextView travelTimeText;
    private SimpleDraweeView avatarView;
    private TextView carNameColorText;
    private TextView carLicenseText;
    private TextView cancelText;

    /**
     * Read from the arguments and also copied into the inherited role; passed on to phone-protect
     * and evaluate-event calls.
     */
    private int userType;
    private int routeStatus;

    private View rootView;
    private View packUpButton;
    private View contentView;
    private View feeLayout;
    private View userInfoLayout;

    private SwipeLayout swipeLayout;
    private SwipeController swipeController;

    /**
     * Set only by CarWidthResizer once a positive cap has been applied; postCarWidthResize skips
     * its work while this is true.
     */
    private boolean carWidthFixed = false;

    private long driverRouteId;
    private TextView carAckDriverText;

    /**
     * Runs the delayed resize and reveal jobs on the main thread. It is set to null in
     * onDestroyView and recreated by postCarWidthResize.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The argument keys written here must match the keys readCachedEvaluateTags reads back;
     * sourceType ends up in the inherited operationType.
     */
    public static PassengerTravelOrderCompleteFragment newInstance(long driverRouteId, int userType, OrderTravelInfo travelInfo, int sourceType) {
        PassengerTravelOrderCompleteFragment fragment = new PassengerTravelOrderCompleteFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("driverRouteId", driverRouteId);
        bundle.putInt("userType", userType);
        bundle.putInt("sourceType", sourceType);
        bundle.putParcelable("travelInfo", travelInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The order matters. bindViews sets rootView, readCachedEvaluateTags loads travelInfo from the
     * arguments, and only then can refreshView fill the views.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.rs_fragment_passenger_order_complete, container, false);
        bindViews(contentView);
        readCachedEvaluateTags();
        refreshView();
        return contentView;
    }

    /**
     * Schedules another width pass on each resume until one has produced a positive cap.
     */
    @Override
    public void onResume() {
        super.onResume();
        postCarWidthResize();
    }

    /**
     * Runs super first, then drops all pending handler jobs, the republish helper and the swipe
     * controller.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (handler != null) {
            // removeCallbacksAndMessages(null) drops every pending callback on this handler, so delayed
            // resize and show runnables do not touch destroyed views.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (republishDialog != null) {
            republishDialog.release();
        }
        swipeController.release();
    }

    /**
     * Stores the new info and rebinds. Before onCreateView, rootView is still null, so refreshView
     * does nothing and the info is only kept for later.
     */
    @Override
    public void updateTravelInfo(OrderTravelInfo travelInfo) {
        super.updateTravelInfo(travelInfo);
        this.travelInfo = travelInfo;
        refreshView();
    }

    private void readCachedEvaluateTags() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            driverRouteId = bundle.getLong("driverRouteId");
            userType = bundle.getInt("userType");
            // The sourceType argument is stored in the inherited operationType field.
            operationType = bundle.getInt("sourceType");

            travelInfo = bundle.getParcelable("travelInfo");

            role = userType;
        }
    }

    /**
     * The rootView check makes this a no-op until views are bound. Once they are, it refreshes
     * routes, rebinds every view and reports the bottom offset for the current layout.
     */
    private void refreshView() {
        if (rootView != null) {
            MiddlePointManager.getInstance().refreshRoutes();
            populateViews();
            reportBottomOffset(rootView);
        }
    }

    /**
     * Only finds views and attaches listeners; content is filled later by populateViews.
     */
    private void bindViews(View rootView) {
        this.rootView = rootView.findViewById(R.id.root_view);
        this.userInfoLayout = rootView.findViewById(R.id.rs_driver_order_complete_user_info_lay);
        this.feeLayout = rootView.findViewById(R.id.rs_driver_order_complete_fee_layout);
        this.cancelText = (TextView) rootView.findViewById(R.id.rs_driver_order_complete_cancel);
        this.loadingView = (PointsLoadingView) rootView.findViewById(R.id.points_loading_view);

        this.carAckDriverText = (TextView) rootView.findViewById(R.id.car_ack_driver);
        this.avatarView = (SimpleDraweeView) rootView.findViewById(R.id.rs_driver_order_complete_user_avatar);
        this.travelTimeText = (TextView) rootView.findViewById(R.id.travel_time);
        this.startAddressText = (TextView) rootView.findViewById(R.id.start_address);
        this.endAddressText = (TextView) rootView.findViewById(R.id.end_address);

        this.carNameColorText = (TextView) rootView.findViewById(R.id.car_name_and_color);
        this.carLicenseText = (TextView) rootView.findViewById(R.id.car_license_num);

        rootView.findViewById(R.id.message).setOnClickListener(this);
        rootView.findViewById(R.id.telephone).setOnClickListener(this);
        // Only the republish button goes through ThrottledClickListener; the other views use this
        // fragment as their listener directly.
        rootView.findViewById(R.id.btn_republish_route).setOnClickListener(new ThrottledClickListener(this));

        swipeLayout = (SwipeLayout) rootView.findViewById(R.id.rs_info_layout_root);
        swipeController = new SwipeController(swipeLayout, rootView.findViewById(R.id
                .rs_driver_order_complete_info_layout), feeLayout);
        // Reports the bottom offset again each time the swipe card opens or closes, because the
        // visible card height changes.
        swipeController.setSwipeStateListener(new SwipeController.SwipeStateListener() {
            @Override
            public void onStateChanged(boolean isOpen) {
                reportBottomOffset(PassengerTravelOrderCompleteFragment.this.rootView);
            }
        });

        this.packUpButton = rootView.findViewById(R.id.card_pack_up_btn);
        packUpButton.setOnClickListener(this);
    }


    /**
     * Limits the car name width once the user info layout has been measured.
     */
    private void postCarWidthResize() {
        // Nothing is posted once a positive width has been applied. The handler is rebuilt if
        // onDestroyView cleared it, and the 150ms delay gives layout time to measure
        // userInfoLayout.
        if (!carWidthFixed) {
            if (handler == null) handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new CarWidthResizer(), 150);
        }
    }

    /**
     * Requires travelInfo to be non-null. It sets routeStatus before bindStatus reads it.
     */
    private void populateViews() {
        routeStatus = travelInfo.getRouteStatus();
        ImageLoadUtils.loadAvatar(getContext(), travelInfo.getUserIcon(), avatarView);
        // Builds the text as brand and colour joined by a middle dot.
        carNameColorText.setText(String.format("%s·%s", travelInfo.getCarBrand(),
                travelInfo.getCarColor()));
        carLicenseText.setText(travelInfo.getCarPlate());
        travelTimeText.setText(FormatUtils.formatTimeInMillis(getContext(), travelInfo.getStartTime()));
        startAddressText.setText(travelInfo.getPassengerStartAddress());
        endAddressText.setText(travelInfo.getPassengerEndAddress());

        // The fee block is filled only for paid orders; bindStatus decides whether it is shown.
        if (!isFreeOrder()) {
            bindFee();
        }

        bindStatus();


        // A retry from the loading view asks the title view to reload the order detail.
        loadingView.setRetryListener(new PointsLoadingView.RetryListener() {
            @Override
            public void reTry() {
                retryLoad();
            }
        });

        avatarView.setOnClickListener(this);

        // Binds the extra actions row to this fragment and the current order each time the views
        // are repopulated.
        LinearLayout linearLayout = (LinearLayout) contentView.findViewById(R.id.rs_pend_travel_more);
        MoreActionManager.getInstance().bind(this, linearLayout, travelInfo, 1);
    }

    private void retryLoad() {
        titleView.reloadDetail(true);
    }


    private void bindFee() {
        ((TextView) rootView.findViewById(R.id.pend_travel_total_money)).setText(FormatUtils.formatFenAsYuanNumber(travelInfo.getTotalFee()));

        int thanksFee = travelInfo.getThankFee();

        TextView thanksTag = (TextView) rootView.findViewById(R.id.pend_travel_thanks_fee_tag);
        TextView thanksFeeTv = (TextView) rootView.findViewById(R.id.pend_travel_thanks_fee);
        rootView.findViewById(R.id.pend_travel_iv_fee_info).setOnClickListener(this);
        // A thank fee of 0 hides both its tag and its amount. Any other value is formatted from
        // fen and put into the rs_yuan string.
        if (thanksFee == 0) {
            thanksTag.setVisibility(View.GONE);
            thanksFeeTv.setVisibility(View.GONE);
        } else {
            thanksTag.setVisibility(View.VISIBLE);
            thanksFeeTv.setVisibility(View.VISIBLE);
            thanksFeeTv.setText(String.format(getContext().getResources().getString(R.string.rs_yuan), FormatUtils.formatFenAsYuanNumber(travelInfo.getThankFee())));
        }
    }

    /**
     * 绑定状态为 待评价，已评价，已取消
     */
    private void bindStatus() {
        // Only statuses 71, 81 and 91 change the layout; any other value leaves the views as they
        // were and only schedules the width pass.
        switch (routeStatus) {
            // Hides the cancel text, then shows either the expired-evaluation layout or the
            // wait-to-evaluate layout with the rating view prepared.
            case 71:
                cancelText.setVisibility(View.GONE);

                // When the evaluation window has expired, the "over" label is shown and the method
                // returns early after the free-order check. This skips the evaluate view setup and
                // also skips the final postCarWidthResize call.
                if (travelInfo.isEvaluateExpire()) {
                    rootView.findViewById(R.id.rs_layout_already_evaluate).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.rs_tv_already_evaluate).setVisibility(View.GONE);

                    rootView.findViewById(R.id.rs_layout_wait_evaluate).setVisibility(View.GONE);
                    rootView.findViewById(R.id.rs_tv_over_evaluate).setVisibility(View.VISIBLE);
                    if (isFreeOrder()) {
                        feeLayout.setVisibility(View.GONE);
                        rootView.findViewById(R.id.rs_has_free).setVisibility(View.VISIBLE);
                    }
                    return;
                } else {
                    // When the rating panel should open at once, the info card is hidden;
                    // showInfoLayoutDelayed can bring it back.
                    if (travelInfo.isShouldShowEvalute()) {
                        rootView.findViewById(R.id.rs_include_evaluate_view).setVisibility(View.VISIBLE);
                        rootView.findViewById(R.id.rs_info_layout_root).setVisibility(View.GONE);
                    }
                    // Prepares the rating view and its tags on every bind of this status, even
                    // when the panel stays hidden.
                    initEvaluateView(rootView);
                    loadEvaluateTags();
                }

                // Makes the wait-to-evaluate layout visible, so tapping rs_tv_wait_evaluate opens
                // the rating panel.
                rootView.findViewById(R.id.rs_layout_wait_evaluate).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.rs_layout_already_evaluate).setVisibility(View.GONE);

                rootView.findViewById(R.id.rs_tv_wait_evaluate).setOnClickListener(this);

                // For a free order, the fee block is replaced by the rs_has_free label.
                if (isFreeOrder()) {
                    feeLayout.setVisibility(View.GONE);
                    rootView.findViewById(R.id.rs_has_free).setVisibility(View.VISIBLE);
                }

                break;
            // Reached on a normal bind and also from onEvaluateFinished. It shows the
            // already-evaluated layout, whose tap loads the submitted evaluation.
            case 81:
                cancelText.setVisibility(View.GONE);

                rootView.findViewById(R.id.rs_layout_wait_evaluate).setVisibility(View.GONE);

                // Adds bold to the current travel time typeface; status 91 switches it back to
                // normal.
                travelTimeText.setTypeface(travelTimeText.getTypeface(), Typeface.BOLD);

                rootView.findViewById(R.id.rs_layout_already_evaluate).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.rs_tv_already_evaluate).setOnClickListener(this);


                // If the evaluation window has expired, trySubmitEvaluate is called and the layout
                // switches to the over label.
                if (travelInfo.isEvaluateExpire()) {
                    trySubmitEvaluate();
                    rootView.findViewById(R.id.rs_layout_already_evaluate).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.rs_tv_already_evaluate).setVisibility(View.GONE);

                    rootView.findViewById(R.id.rs_layout_wait_evaluate).setVisibility(View.GONE);
                    rootView.findViewById(R.id.rs_tv_over_evaluate).setVisibility(View.VISIBLE);
                }

                // Uses isFreeOrderFlag rather than isFreeOrder. It both hides and shows the fee
                // block and the rs_other_has_free label, so a rebind always lands in a consistent
                // state.
                if (travelInfo.isFreeOrderFlag()) {
                    feeLayout.setVisibility(View.GONE);
                    rootView.findViewById(R.id.rs_other_has_free).setVisibility(View.VISIBLE);
                } else {
                    feeLayout.setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.rs_other_has_free).setVisibility(View.GONE);
                }
                break;
            // Hides the fee block and shows a cancel message.
            case 91:
                feeLayout.setVisibility(View.GONE);
                cancelText.setVisibility(View.VISIBLE);

                // An empty or null cancel description falls back to the stock already-cancelled
                // string.
                if (TextUtils.isEmpty(travelInfo.getCancelDesc())) {
                    cancelText.setText(R.string.rs_order_already_cancel);
                } else {
                    cancelText.setText(travelInfo.getCancelDesc());
                }

                travelTimeText.setTypeface(Typeface.create(travelTimeText.getTypeface(), Typeface.NORMAL));
                // Route IDs are strings in travelInfo and are parsed to long before
                // postEvaluateEvent.
                postEvaluateEvent(userType, RideshareUtils.parseLong(travelInfo.getPassengerRouteId()), RideshareUtils.parseLong(travelInfo.getDriverRouteId()));
                break;
            default:
                break;
        }
        // Every case except the expired branch of 71 reaches this width pass.
        postCarWidthResize();
    }

    /**
     * Shows rs_info_layout_root after 100ms with a spring animation, skipping the work if the
     * fragment has been detached by then.
     */
    private void showInfoLayoutDelayed() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null) {
                    View root = rootView.findViewById(R.id.rs_info_layout_root);
                    root.setVisibility(View.VISIBLE);

                    SpringAnimator.springIn(root);
                }
            }
        }, 100);
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.rs_order_detail_title_complete);
    }

    /**
     * Called when the travel info is ready; reveals the info card and tries the width pass again.
     */
    @Override
    public void onTravelInfoReady() {
        showInfoLayoutDelayed();
        postCarWidthResize();
    }

    /**
     * Moves the order to status 81 in both the field and travelInfo, so a later refreshView keeps
     * the already-evaluated layout. It then rebinds the status views.
     */
    @Override
    public void onEvaluateFinished() {
        routeStatus = 81;
        travelInfo.setRouteStatus(routeStatus);
        bindStatus();
    }

    /**
     * Handles every click wired in bindViews, populateViews, bindFee and bindStatus, matching on
     * the view ID.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rs_tv_wait_evaluate) {
            // Hides the info card and opens the rating panel in a runnable posted to rootView,
            // after the current click has been handled; the activity check skips it if the
            // fragment was detached first.
            rootView.post(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null) {
                        rootView.findViewById(R.id.rs_info_layout_root).setVisibility(View.GONE);
                        showEvaluateView();
                    }
                }
            });
        } else if (id == R.id.rs_tv_already_evaluate) {
            loadEvaluateDetail();
        } else if (id == R.id.rs_driver_order_complete_user_avatar) {
            SendDataUtil.click("S003010", "");
            RouteBuilder.build("/frbusiness/other_user_info?needLogin=1").withString("userId", String.valueOf(travelInfo.getUserId())).withInt("role", 2).navigation();
        } else if (id == R.id.message) {
            openOrderChat(travelInfo);
        } else if (id == R.id.telephone) {
            onPhoneProtectClick(travelInfo, userType);
        } else if (v.getId() == R.id.pend_travel_iv_fee_info) {
            openTravelWebView();
        } else if (v.getId() == R.id.btn_republish_route) {//重新发布
            // Later taps reuse the helper created on the first tap instead of building a new one.
            if (republishDialog == null) {
                republishDialog = new RepublishHelper();
            }
            republishDialog.republishOrder(getActivity(), travelInfo);
        } else if (id == R.id.card_pack_up_btn) {
            // The pack-up button collapses the swipe card; the swipe listener then reports the new
            // bottom offset.
            swipeController.collapse();
        }
    }
}
