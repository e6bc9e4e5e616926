/*
 * Shows the rate record of one order, with the order number and finished flag read from the
 * fragment arguments in onCreate. onViewCreated attaches the title and location slot elements,
 * finds the loading view and bottom container, then starts loading. Loading animates the loading
 * view, shows the submit element in the message container and asks the presenter to load the rate
 * for the order. The presenter answers through showRate, showContent and hideLoading. hideLoading
 * puts the loading view into its error state, and its retry callback runs the same loading again.
 */
package cn.belvivo.common.rate.ui;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.belvivo.R;
import cn.belvivo.common.base.SlotFragment;
import cn.belvivo.common.rate.element.RateElementGroup;
import cn.belvivo.common.travel.model.ui.BaseRateContent;
import cn.belvivo.common.travel.util.SpringSlideUtil;
import cn.belvivo.common.views.PointsLoadingView;

/**
 * 评价记录页面
 * <p>
 * 根据具体的业务扩展{@link RateFragment}, 以及 {@link RateElementGroup}元素
 */
@Deprecated
public abstract class RateFragment<V extends RateElementGroup, P extends BaseRatePresenter> extends SlotFragment<V, P>
        implements RateView, RateActions, PointsLoadingView.RetryListener {

    public String orderNo;
    public boolean orderFinished;
    public PointsLoadingView loadingView;
    private View bottomContainer;
    /**
     * True until the first onSupportVisible after onCreate. onCreate sets it again, so a newly
     * created fragment plays the slide-in again.
     */
    private boolean firstShow;

    private void initView() {
        attachSlot(R.id.fl_title_container, content.getSetupElement());
        attachSlot(R.id.fl_location_container, content.getOverElement());
    }

    @Override
    public void showContent() {
        dispatchSlot(R.id.fl_content_container);
    }

    @Override
    public void closeRate() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void showRate(BaseRateContent content) {
        showSlot(R.id.fl_content_container, this.content.getTipElement(), content, getActivity());
        loadingView.showLoadingState();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            orderNo = arguments.getString("rate_order_no");
            orderFinished = arguments.getBoolean("rate_order_finish");
        }
        firstShow = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        getView().setClickable(false);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // The first time the page becomes visible, the bottom container springs in after a 250 ms
        // delay; later visits call sv instead.
        if (firstShow) {
            bottomContainer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    SpringSlideUtil.slideInWithSpring(bottomContainer);
                }
            }, 250L);
            firstShow = false;
        } else {
            sv(bottomContainer);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        // These views must be found before startLoading, which uses loadingView.
        loadingView = rootView.findViewById(R.id.pl_load_view);
        bottomContainer = rootView.findViewById(R.id.ll_bottom_container);
        loadingView.setRetryListener(this);
        startLoading();
    }

    @Override
    public void reTry() {
        startLoading();
    }

    public void startLoading() {
        loadingView.startAnimation();
        showSlot(R.id.fl_message_container, this.content.getSubmitElement());
        // orderNo stays null when the fragment was given no arguments.
        mPresenter.loadRate(orderNo);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_travel_frg_rate;
    }

    @Override
    public void hideLoading() {
        loadingView.showErrorState();
    }
}
