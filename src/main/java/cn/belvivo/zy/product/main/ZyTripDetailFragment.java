/*
 * Trip detail screen that shows a loading overlay while the presenter fetches the order. It then
 * either shows a failure view with retry, or converts the order and decides what to display.
 * onCreate injects the route arguments and creates the handler, and onViewCreated binds the views
 * and starts the first load. The presenter calls back into showOrder or showLoadFailed. Orders in
 * a handful of states get an embedded service fragment. Any other state closes this activity and
 * jumps to that order's own page.
 */
package cn.belvivo.zy.product.main;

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
import cn.belvivo.common.travel.model.order.VipOrder;
import cn.belvivo.zy.R;
import cn.belvivo.zy.model.adapter.AdapterFactory;
import cn.belvivo.zy.model.ui.ServiceOrder;
import cn.belvivo.zy.product.service.ZyServiceFragment;
import cn.belvivo.zy.utils.OrderJumpUtils;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 接单状态页面.
 */
@Route(path = "/zy/detail", name = "侧边栏详情页面")
public class ZyTripDetailFragment extends BaseFragment<TripDetailPresenter> implements BaseView, View.OnClickListener {

    @Autowired
    public String orderNo;
    @Autowired
    public int orderBiz;
    @Autowired
    public int orderStatus;

    private View rlLoadingContainer;
    private View llLoadingContainer;

    private GifImageView loadingGif;

    private View backButton;

    private View errorContainer;
    private View errorConfirmButton;
    private View rootView;

    private Handler handler;


    public ZyTripDetailFragment() {
    }

    /**
     * Status 1 starts the loading GIF, while 2 and 3 clear it. Any other value changes nothing.
     */
    private void changeStatus(int status) {
        switch (status) {
            case 1://正在加载
                sv(llLoadingContainer, rlLoadingContainer);
                sg(errorContainer);
                startAnim();
                break;
            case 2://加载失败
                sv(llLoadingContainer, errorContainer);
                sg(rlLoadingContainer);
                stopAnim();
                break;
            case 3://加载成功
                sg(llLoadingContainer);
                stopAnim();
                break;
        }
    }

    /**
     * Must run before changeStatus, because the container and GIF fields are null until it binds
     * them.
     */
    private void initView(View view) {
        llLoadingContainer = view.findViewById(R.id.ll_loading_container);
        rlLoadingContainer = view.findViewById(R.id.rl_loading_container);

        backButton = view.findViewById(R.id.iv_back);
        loadingGif = view.findViewById(R.id.external_giv_home_loading);

        errorContainer = view.findViewById(R.id.common_error_container);
        errorConfirmButton = view.findViewById(R.id.common_error_confirm);

        backButton.setOnClickListener(this);
        errorConfirmButton.setOnClickListener(this);
    }

    private void startAnim() {
        // The GIF is skipped when there is no live activity, so a late retry after the screen
        // closes does nothing.
        if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
            return;
        }
        try {
            GifDrawable gifDrawableFromAssets = new GifDrawable(getResources(), R.drawable.zy_loading_gif);
            // A loop count of 200 caps how often the animation repeats during a long load.
            gifDrawableFromAssets.setLoopCount(200);
            loadingGif.setImageDrawable(gifDrawableFromAssets);
            gifDrawableFromAssets.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void stopAnim() {
        // Resource 0 clears the image, which drops the GIF drawable.
        loadingGif.setImageResource(0);
    }


    private void showServiceOrder(ServiceOrder serviceOrder) {
        int orderState = serviceOrder.getUiOrderStatus();
        // 只有这些状态在本页展示服务页，其余状态跳转到对应订单页面
        boolean isJump = orderState != -1 && orderState != 10 && orderState != 1 && orderState != 2 && orderState != 3;
        if (isJump) {
            closeActivity();
            OrderJumpUtils.jumpToOrder(this, serviceOrder, false);
        } else {
            ZyServiceFragment fragment = ZyServiceFragment.newInstance(serviceOrder);
            loadRootFragment(R.id.fl_content_view, fragment);
        }
    }

    public void showOrder(VipOrder order) {
        if (order == null) {
            changeStatus(2);
            return;
        }
        // Status 3 is applied after showServiceOrder, so the loading overlay is hidden on both the
        // embed path and the jump path.
        showServiceOrder(AdapterFactory.createOrderAdapter().convert(order));
        changeStatus(3);
    }

    public void closeActivity() {
        getActivity().finish();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_back) {
            getActivity().finish();

        } else if (i == R.id.common_error_confirm) {
            // Retry shows loading at once, then clears any queued retry so repeated taps schedule
            // a single load 500 ms later.
            changeStatus(1);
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
        // Injection fills orderNo, orderBiz and orderStatus from the arguments before any view
        // code reads them.
        Router.inject(this);

        // The handler is created in onCreate, so it posts to the main thread's looper.
        handler = new Handler();
    }

    @Override
    public void onDestroyView() {
        // Dropping pending callbacks stops a delayed retry from calling startLoading after the
        // view is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the root's XML layout params are not applied.
        rootView = inflater.inflate(R.layout.zy_fra_trip_detail, null);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The root view does not consume taps that its child views leave unhandled.
        getView().setClickable(false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // rootView is the view returned from onCreateView, so it is the same view as the one
        // passed in.
        initView(rootView);
        startLoading();
    }

    public void startLoading() {
        changeStatus(1);
        // orderNo comes from the injection in onCreate.
        mPresenter.loadOrder(orderNo);
    }

    @Override
    protected TripDetailPresenter initPresenter() {
        return new TripDetailPresenter(this);
    }

    /**
     * Called by the presenter once its retries have failed.
     */
    public void showLoadFailed() {
        changeStatus(2);
    }
}
