/*
 * Base rating page. It reads the order number and finished flag from its arguments, fills the
 * title and location slots once the view exists, then starts loading the rating list through the
 * presenter behind a loading view that can retry. Loading, content and error states are shown by
 * swapping element slots from the content group. The bottom panel slides in with a spring
 * animation the first time the page becomes visible.
 */
package cn.belvivo.valet.pages.order.rate;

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
import cn.belvivo.valet.model.event.EventBusHomeElement;
import cn.belvivo.valet.pages.order.rate.presenter.RateHost;
import cn.belvivo.valet.pages.order.rate.presenter.RatePresenter;
import cn.belvivo.valet.pages.order.rate.presenter.RateView;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseRateFragment<V extends RateElementGroup, P extends RatePresenter>
        extends SlotFragment<V, P> implements RateView, RateHost, PointsLoadingView.RetryListener {
    public PointsLoadingView loadingView;
    public String orderNo;
    //是否结束
    public boolean orderFinished;

    private View bottomContainer;
    private boolean firstVisible;

    @Override
    protected int getLayoutId() {
        return R.layout.common_travel_frg_rate;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            orderNo = bundle.getString("rate_order_no");
            orderFinished = bundle.getBoolean("rate_order_finish");
        }


        // Set here so that only the first onSupportVisible after creation plays the slide-in
        // animation.
        firstVisible = true;
    }

    @Override
    public void onStart() {
        super.onStart();

        if (getView() != null) {
            getView().setClickable(false);
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        EventBus.getDefault().post(new EventBusHomeElement(false));

        // bottomContainer is looked up in onViewCreated, so this code relies on the view already
        // having been created. The 250 ms delay starts the spring after the page has appeared.
        if (firstVisible) {
            // 延迟触发弹簧动画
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
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView();

        // Both views are looked up after the slots are attached and before startLoading, which
        // needs loadingView to be set.
        loadingView = rootView.findViewById(R.id.pl_load_view);
        bottomContainer = rootView.findViewById(R.id.ll_bottom_container);
        loadingView.setRetryListener(this);

        startLoading();
    }

    private void initView() {
        attachSlot(R.id.fl_title_container, content.getSetupElement());
        attachSlot(R.id.fl_location_container, content.getOverElement());
    }

    @Override
    public void reTry() {
        startLoading();
    }

    /**
     * This is also the retry path. Each call restarts the loading animation, shows the submit
     * element in the message slot again and asks the presenter for the list with 21 and 0.
     */
    public void startLoading() {
        loadingView.startAnimation();
        showSlot(R.id.fl_message_container, content.getSubmitElement());
        mPresenter.loadRateList(21, 0);
    }

    @Override
    public void showLoadError() {
        loadingView.showErrorState();
    }

    @Override
    public void showSubmitError() {
        dispatchSlot(R.id.fl_content_container);
    }

    /**
     * 关闭评价页面
     */
    @Override
    public void closeRate() {
        // Does nothing if no activity is attached.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void showRateContent(BaseRateContent rateContent) {
        showSlot(R.id.fl_content_container,
                content.getTipElement(),
                rateContent, getActivity());
        loadingView.showLoadingState();
    }

}
