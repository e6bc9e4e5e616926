/*
 * Shows a loading screen for one order, asks the presenter to fetch it by orderNo, then either
 * embeds a service fragment or hands off to another page. onCreate autowires the order fields and
 * creates the handler, onViewCreated binds the views and starts loading, and the presenter answers
 * through showOrder or showLoadError. changeStatus switches among three view states: 1 loading, 2
 * error, 3 content. The error button retries after a delay, and onDestroyView drops any pending
 * retry.
 */
package cn.belvivo.zytaxi.product.main;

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
import cn.belvivo.zytaxi.R;
import cn.belvivo.zytaxi.model.TaxiOrder;
import cn.belvivo.zytaxi.model.adapter.AdapterFactory;
import cn.belvivo.zytaxi.model.ui.ServiceOrder;
import cn.belvivo.zytaxi.order.OrderJumper;
import cn.belvivo.zytaxi.product.service.TaxiServiceFragment;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Reached through the router at this path, and also built directly by TaxiModule with the same
 * argument keys.
 */
@Route(path = "/zytaxi/detail", name = "侧边栏详情页面")
public class TaxiTripDetailFragment extends BaseFragment<TaxiTripDetailPresenter> implements BaseView, View.OnClickListener {

    /**
     * The generated injector assigns these fields directly, so they stay public and are filled
     * only after Router.autowire runs.
     */
    @Autowired
    public String orderNo;
    @Autowired
    public int orderStatus;
    @Autowired
    public int orderBiz;

    private View rootView;
    private View loadingContainer;
    private View loadingOverlay;
    private View errorContainer;
    private View backView;
    private GifImageView gifLoadingView;
    private View errorConfirmButton;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.taxi_fra_trip_detail, null);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        getView().setClickable(false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // rootView is the view returned from onCreateView. The views must be bound before
        // startLoading, because changeStatus uses them.
        initView(rootView);
        startLoading();
    }

    private void initView(View rootView) {
        loadingContainer = rootView.findViewById(R.id.ll_loading_container);
        loadingOverlay = rootView.findViewById(R.id.rl_loading_container);
        backView = rootView.findViewById(R.id.iv_back);
        gifLoadingView = rootView.findViewById(R.id.external_giv_home_loading);
        errorContainer = rootView.findViewById(R.id.common_error_container);
        errorConfirmButton = rootView.findViewById(R.id.common_error_confirm);

        backView.setOnClickListener(this);
        errorConfirmButton.setOnClickListener(this);
    }

    /**
     * State 1 passes the loading container and overlay to sv and the error panel to sg, then
     * starts the GIF. State 2 passes the container and error panel to sv and the overlay to sg,
     * then stops it. State 3 passes the container to sg and stops it. Any other value does
     * nothing.
     */
    private void changeStatus(int state) {
        switch (state) {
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

    private void startAnim() {
        // Skips the animation when the host activity is absent, finishing or destroyed, so
        // getResources is never called on a detached fragment.
        if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
            return;
        }
        try {
            GifDrawable gifFromResource = new GifDrawable(getResources(), R.drawable.taxi_loading_gif);
            // The GIF stops on its own after 200 loops if loading never ends.
            gifFromResource.setLoopCount(200);
            gifLoadingView.setImageDrawable(gifFromResource);
            gifFromResource.start();
        } catch (IOException e) {
            // A decoding failure is only printed, and the loading view is left without an image.
            e.printStackTrace();
        }
    }

    private void stopAnim() {
        // Resource id 0 clears the drawable, which drops the running GIF.
        gifLoadingView.setImageResource(0);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before startLoading, which reads orderNo. The handler is created here because
        // onClick and onDestroyView both use it.
        Router.autowire(this);
        handler = new Handler();
    }

    @Override
    public void onDestroyView() {
        // Cancels a pending retry so startLoading never runs after the view is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    /**
     * UI statuses -1, 10, 1, 2 and 3 embed a TaxiServiceFragment in fl_content_view. Any other
     * status, for example 5, finishes the host activity and lets OrderJumper open a different
     * page.
     */
    private void dispatchServiceOrder(ServiceOrder mOrder) {
        int orderStatus = mOrder.getUiOrderStatus();
        switch (orderStatus) {
            case -1:
            case 10:
            case 1:
            case 2:
            case 3:
                TaxiServiceFragment instance = TaxiServiceFragment.newInstance(mOrder);

                loadRootFragment(R.id.fl_content_view, instance);
                break;
            default:
                closeActivity();
                OrderJumper.jump(this, mOrder, false);
                break;
        }
    }

    /**
     * A null order means nothing usable came back, so the error panel is shown. Otherwise the
     * order is converted, dispatched, and then the loading container is hidden, on the jump path
     * too.
     */
    public void showOrder(TaxiOrder mOrder) {
        if (mOrder == null) {
            changeStatus(2);
        } else {
            ServiceOrder order = AdapterFactory.createOrderAdapter().convert(mOrder);
            dispatchServiceOrder(order);
            changeStatus(3);
        }
    }

    @Override
    protected TaxiTripDetailPresenter initPresenter() {
        return new TaxiTripDetailPresenter(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            getActivity().finish();
        } else if (v.getId() == R.id.common_error_confirm) {
            // Shows loading at once, cancels any earlier pending retry so rapid taps yield one
            // reload, then reloads after 500 ms.
            changeStatus(1);
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startLoading();
                }
            }, 500L);
        }
    }

    public void startLoading() {
        changeStatus(1);
        // The result arrives later through showOrder or showLoadError from the presenter.
        mPresenter.loadOrder(orderNo);
    }

    public void closeActivity() {
        getActivity().finish();
    }

    /**
     * Created in onCreate and used only for the delayed retry.
     */
    private Handler handler;

    /**
     * Called by the presenter when the request fails, and shows the error panel with its retry
     * button.
     */
    public void showLoadError() {
        changeStatus(2);
    }
}
