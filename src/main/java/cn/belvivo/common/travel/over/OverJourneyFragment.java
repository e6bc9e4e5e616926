/*
 * Drives the order-finished page. It reads the order number from its arguments, attaches the title
 * and location slots, and starts a load through the presenter once the view is created. The
 * presenter answers through showSummary, which fills the message, driver, button, fee and share
 * slots and keeps the fee detail. Later status changes use that fee detail to open a rating
 * dialog, or hand off to the subclass's showFailure. The loading view's retry listener restarts
 * the same load, and the bottom container slides in the first time the page becomes visible.
 */
package cn.belvivo.common.travel.over;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.belvivo.R;
import cn.belvivo.common.base.SlotFragment;
import cn.belvivo.common.rate.dialog.RateDialog;
import cn.belvivo.common.travel.model.ui.BaseDriverInfo;
import cn.belvivo.common.travel.model.ui.BaseDriverMenuInfo;
import cn.belvivo.common.travel.model.ui.BaseMessage;
import cn.belvivo.common.travel.model.ui.BaseOverJourneyFeeDetail;
import cn.belvivo.common.travel.model.ui.BaseOverJourneyShare;
import cn.belvivo.common.travel.model.ui.RateUiInfo;
import cn.belvivo.common.travel.module.over.view.VipBarListenerProvider;
import cn.belvivo.common.travel.util.SpringSlideUtil;
import cn.belvivo.common.views.PointsLoadingView;

import java.util.List;

/**
 * <p>完单页面的logic</p>
 */
public abstract class OverJourneyFragment<V extends VipBarListenerProvider, P extends OverJourneyPresenter>
        extends SlotFragment<V, P>
        implements OverJourneyView, OverJourneyActions, PointsLoadingView.RetryListener {

    private RateDialog rateDialog;
    protected String orderNo;
    private BaseOverJourneyFeeDetail feeDetail;
    protected PointsLoadingView loadingView;
    private View bottomContainer;
    /**
     * True from onCreate until the first onSupportVisible, so the spring slide-in runs only once
     * per fragment instance.
     */
    private boolean firstVisible;

    @Override
    protected int getLayoutId() {
        return R.layout.common_travel_frg_over_journey;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arg = getArguments();
        if (arg != null) {
            orderNo = arg.getString("over_journey_order_no");
        }

        firstVisible = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        getView().setClickable(false);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        if (firstVisible) {
            // Uses the bottomContainer looked up in onViewCreated, and the spring slide starts 250
            // ms later.
            bottomContainer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    SpringSlideUtil.slideInWithSpring(bottomContainer);
                }
            }, 250);
            firstVisible = false;
        } else {
            sv(bottomContainer);
        }
    }

    @Override
    public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        initView();

        loadingView = rootView.findViewById(R.id.pl_load_view);
        bottomContainer = rootView.findViewById(R.id.ll_bottom_container);
        loadingView.setRetryListener(this);

        // Must come after the lookups above, since startLoading calls loadingView.startAnimation
        // and the retry listener must already be set.
        startLoading();
    }

    @Override
    public void reTry() {
        startLoading();
    }

    public void startLoading() {
        loadingView.startAnimation();
        // Shows the message slot with no data while the order loads. showSummary later shows the
        // same slot again with the driver message.
        showSlot(R.id.fl_message_container, content.getMessageSlot());
        mPresenter.loadOrder(orderNo);
    }

    @Override
    public void onStatusChanged(int status) {
        // Status 1 opens the rating dialog, status 2 goes to showFailure, and any other value is
        // ignored. No second dialog is built while one is still showing.
        if (status == 1) {
            if (rateDialog != null && rateDialog.isShowing()) {
                return;
            }

            // Needs feeDetail from showSummary; if status 1 arrives first, no dialog is shown.
            if (feeDetail == null) {
                return;
            }
            rateDialog = new RateDialog(getActivity(), new RateUiInfo(feeDetail.getCustomerScore(),
                    feeDetail.getRemark(), feeDetail.getGradeContent()));
            rateDialog.show();
        } else if (status == 2) {
            showFailure(orderNo);
        }
    }

    public abstract void showFailure(String orderNo);

    protected void initView() {
        attachSlot(R.id.fl_title_container, content.getTitleSlot());
        attachSlot(R.id.fl_location_container, content.getLocationSlot());
    }

    @Override
    public <E extends BaseDriverMenuInfo> void showSummary(BaseMessage driverMessage,
                            BaseDriverInfo driverInfo,
                            List<E> driverMenus,
                            BaseOverJourneyFeeDetail feeDetail,
                            BaseOverJourneyShare share) {
        // Stored before the slots are filled, so that a later status of 1 can build the rating
        // dialog from its customer score, remark and grade content.
        this.feeDetail = feeDetail;

        showSlot(R.id.fl_message_container, content.getMessageSlot(), driverMessage);
        showSlot(R.id.fl_driver_container, content.getDriverSlot(), driverInfo);
        showSlot(R.id.fl_button_container, content.getButtonSlot(), driverMenus);
        showSlot(R.id.fl_fee_container, content.getFeeSlot(), feeDetail);
        showSlot(R.id.fl_share_container, content.getShareSlot(), share);

        loadingView.showLoadingState();
    }

    @Override
    public void closePage() {
        // getActivity() returns null once the fragment is detached, so finishing is skipped in
        // that case.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void hideLoading() {
        loadingView.showErrorState();
    }
}
