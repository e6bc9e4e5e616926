/*
 * Base screen for rating a trip order. It reads the order number and a finished flag from its
 * arguments and builds the title and location elements once the view exists. It then shows a
 * loading view while the presenter fetches rating data for that order. The presenter answers
 * through the view callbacks here, which fill the content container and either move the loading
 * view to its result or stop it. A retry from the loading view runs the same load again, and each
 * time the page becomes visible it posts a home-element event and reveals the bottom container.
 */
package cn.belvivo.common.travel.module.rate;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;

import cn.belvivo.R;
import cn.belvivo.common.eventbusDTO.EventBusHomeElementDTO;
import cn.belvivo.common.travel.util.TravelPageUtils;
import cn.belvivo.common.travel.model.ui.BaseRateContent;
import cn.belvivo.common.travel.module.base.TravelBaseFragment;
import cn.belvivo.common.travel.module.rate.provider.RateViewProvider;
import cn.belvivo.common.views.PointsLoadingView;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseRateFragment<V extends RateViewProvider, P extends RatePresenter> extends TravelBaseFragment<V, P> implements RateContract.EvaluationView, RateContract.RateContentView, PointsLoadingView.RetryListener {

    /**
     * Argument keys read in onCreate; without arguments orderNo stays null and orderFinished stays
     * false.
     */
    public static final String ARG_ORDER_NO = "rate_order_no";
    public static final String ARG_ORDER_FINISH = "rate_order_finish";

    public PointsLoadingView loadingView;
    public String orderNo;
    public boolean orderFinished;
    private View bottomContainer;
    /**
     * True until the first onSupportVisible, which reveals the bottom container after a delay;
     * later visibilities show it at once.
     */
    private boolean isFirstVisible;

    @Override
    protected int getLayoutId() {
        return R.layout.common_travel_frg_rate;
    }

    @Override
    public void onStart() {
        super.onStart();
        getView().setClickable(false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            orderNo = arguments.getString(ARG_ORDER_NO);
            orderFinished = arguments.getBoolean(ARG_ORDER_FINISH);
        }
        isFirstVisible = true;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        EventBusHomeElementDTO dto = new EventBusHomeElementDTO(EventBusHomeElementDTO.Type.OPERATE_INDICATOR_AND_TITLE_BAR, false);
        EventBus.getDefault().post(dto);

        if (isFirstVisible) {
            // bottomContainer is only assigned in onViewCreated, so this relies on the view having
            // been created before the page becomes visible.
            bottomContainer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    TravelPageUtils.show(bottomContainer);
                }
            }, 250);
            isFirstVisible = false;
        } else {
            showView(bottomContainer);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initContainers();
        loadingView = rootView.findViewById(R.id.pl_load_view);
        bottomContainer = rootView.findViewById(R.id.ll_bottom_container);
        loadingView.setRetryListener(this);
        loadContent();
    }

    @Override
    public void loadContent() {
        loadingView.startLoading();
        attachOrUpdateElement(R.id.fl_message_container, content.getMessageElement());
        // The result arrives later through showRateContent, showRateMessage or hideLoading;
        // orderNo is passed exactly as read from the arguments, so it may be null.
        mPresenter.requestRate(orderNo);
    }

    @Override
    public void hideLoading() {
        loadingView.stopLoading();
    }

    @Override
    public void showRateMessage() {
        updateElement(R.id.fl_content_container);
    }

    @Override
    public void showRateContent(BaseRateContent rateContent) {
        // Unlike the message element, this one receives the fetched content and the activity, and
        // the loading view leaves its loading state only after the content is attached.
        attachOrUpdateElement(R.id.fl_content_container, content.getContentElement(), rateContent, getActivity());
        loadingView.showResult();
    }

    private void initContainers() {
        attachElement(R.id.fl_title_container, content.getTitleElement());
        attachElement(R.id.fl_location_container, content.getLocationElement());
    }

    @Override
    public void closePage() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onRetry() {
        loadContent();
    }
}
