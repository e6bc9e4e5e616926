/*
 * Trip detail page that loads one order by its number and then hands it off according to its
 * status. After the autowired arguments are read in onCreate, onViewCreated binds the views and
 * calls startLoading. startLoading shows the loading state and asks TripDetailPresenter for the
 * order, and the presenter calls back onOrderLoaded or onOrderFailed. In-service statuses embed
 * ExternalServiceFragment in this page, while other statuses close the activity and route through
 * OrderNavigator. A Handler delays retries from the error screen and is cleared when the view is
 * destroyed.
 */
package cn.belvivo.external.main;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.cccx.wrapper.base.lifecycle.BaseView;
import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Autowired;
import belvivo.sdk.router.facade.annotation.Route;

import cn.belvivo.common.config2.BaseFragment;
import cn.belvivo.external.R;
import cn.belvivo.external.model.adapter.AdapterFactory;
import cn.belvivo.external.model.api.ApiOrder;
import cn.belvivo.external.model.ui.OrderInfo;
import cn.belvivo.external.module.service.ExternalServiceFragment;
import cn.belvivo.external.navigation.OrderNavigator;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

@Route(path = "/external/detail", name = "侧边栏详情页面")
public class ExternalTripDetailFragment extends BaseFragment<TripDetailPresenter> implements BaseView, View.OnClickListener {

    @Autowired
    public String orderNo;
    @Autowired
    public int orderBiz;
    @Autowired
    public int orderStatus;

    private View rootView;
    private View backButton;
    private View loadingContainer;
    private View errorContainer;
    private View loadingOverlay;
    private View errorConfirmButton;
    private GifImageView gifLoading;
    private Handler handler;

    /**
     * Status 1 is the loading state set by startLoading and by retry. Status 2 is the error state
     * after a failed or empty load, and 3 is the state after an order is handled. Other values
     * change nothing.
     */
    private void changeStatus(int status) {
        switch (status) {
            case 1:
                sv(loadingContainer, loadingOverlay);
                sg(errorContainer);
                startAnim();
                break;

            case 2:
                sv(loadingContainer, errorContainer);
                sg(loadingOverlay);
                stopAnim();
                break;

            case 3:
                sg(loadingContainer);
                stopAnim();
                break;
        }
    }

    private void initView(View view) {
        loadingContainer = view.findViewById(R.id.ll_loading_container);
        loadingOverlay = view.findViewById(R.id.rl_loading_container);
        backButton = view.findViewById(R.id.iv_back);
        gifLoading = (GifImageView) view.findViewById(R.id.external_giv_home_loading);
        errorContainer = view.findViewById(R.id.common_error_container);
        errorConfirmButton = view.findViewById(R.id.common_error_confirm);

        backButton.setOnClickListener(this);
        errorConfirmButton.setOnClickListener(this);
    }

    private void startAnim() {
        // Skips building the GIF when there is no activity or it is finishing or destroyed, since
        // getResources() throws on a fragment with no host.
        if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
            return;
        }

        try {
            GifDrawable gifDrawable = new GifDrawable(getResources(), R.drawable.external_loading_gif);
            // The animation is bounded to 200 loops, and stopAnim clears the image when loading
            // ends.
            gifDrawable.setLoopCount(200);
            gifLoading.setImageDrawable(gifDrawable);
            gifDrawable.start();
        } catch (IOException e) {
            // A GIF decode failure only loses the animation, and loading goes on.
            e.printStackTrace();
        }
    }

    private void stopAnim() {
        gifLoading.setImageResource(0);
    }

    /**
     * Switches on the raw order status from the API, not the UI status that OrderNavigator uses.
     * Statuses 2, 3, 8, 9, 11 and 12 keep the user here with ExternalServiceFragment in
     * fl_content_view. Status 5, for example, falls to default, which finishes the activity and
     * navigates with finishCurrent false.
     */
    private void handleOrderStatus(int orderStatus, OrderInfo orderInfo) {
        switch (orderStatus) {
            case 2:
            case 3:
            case 8:
            case 9:
            case 11:
            case 12:
                ExternalServiceFragment fragment = new ExternalServiceFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("order", orderInfo);
                fragment.setArguments(bundle);
                loadRootFragment(R.id.fl_content_view, fragment);
                break;

            default:
                closeActivity();
                OrderNavigator.navigateByStatus(this, orderInfo, false);
                break;
        }
    }

    public void onOrderLoaded(ApiOrder order) {
        // A null response or missing order info shows the error state instead of converting.
        if (order == null || order.getOrderInfo() == null) {
            changeStatus(2);
            return;
        }

        ApiOrder.OrderInfoBean orderInfoBean = order.getOrderInfo();
        OrderInfo orderInfo = AdapterFactory.createOrderAdapter().convert(order);
        handleOrderStatus(orderInfoBean.getOrderStatus(), orderInfo);
        // Runs after either branch and ends the loading state, even when the activity was just
        // finished.
        changeStatus(3);
    }

    public void closeActivity() {
        getActivity().finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            getActivity().finish();
        } else if (v.getId() == R.id.common_error_confirm) {
            changeStatus(1);
            // Clears any pending retry so that repeated taps on the confirm button start only one
            // load.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startLoading();
                }
            }, 500);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills orderNo, orderBiz and orderStatus from the arguments before startLoading can read
        // orderNo.
        Router.autowire(this);
        handler = new Handler();
    }

    @Override
    public void onDestroyView() {
        // Drops a pending delayed retry so that startLoading cannot run against the views of a
        // destroyed layout.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return rootView = inflater.inflate(R.layout.external_fra_trip_detail, null);
    }

    @Override
    public void onStart() {
        super.onStart();
        getView().setClickable(false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(rootView);
        startLoading();
    }

    public void startLoading() {
        changeStatus(1);
        mPresenter.loadOrder(orderNo);
    }

    @Override
    protected TripDetailPresenter initPresenter() {
        return new TripDetailPresenter(this);
    }

    public void onOrderFailed() {
        changeStatus(2);
    }
}
