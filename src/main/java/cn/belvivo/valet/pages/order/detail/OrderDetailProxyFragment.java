/*
 * Routed entry page that loads one order by its number and forwards to the screen that fits it. It
 * shows a loading GIF and asks OrderDetailPresenter for the order. For ongoing statuses it then
 * embeds OngoingOrderFragment, and otherwise it closes its activity and opens the order through
 * OrderNavigator. An empty or failed response switches to an error panel whose confirm button
 * restarts loading after a short delay.
 */
package cn.belvivo.valet.pages.order.detail;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.cccx.wrapper.base.lifecycle.BaseView;
import belvivo.sdk.basis.tool.utils.StatusBarUtils;
import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Autowired;
import belvivo.sdk.router.facade.annotation.Route;

import cn.belvivo.common.config2.BaseFragment;
import cn.belvivo.valet.R;
import cn.belvivo.valet.convert.ModelAdapters;
import cn.belvivo.valet.helper.OrderNavigator;
import cn.belvivo.valet.model.api.ApiOrder;
import cn.belvivo.valet.model.api.ApiOrderInfo;
import cn.belvivo.valet.model.ui.OrderInfo;
import cn.belvivo.valet.order.ongoing.OngoingOrderFragment;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 代驾侧边栏Fragment
 *
 */
@Route(path = "/valet_driver/order_detail", name = "侧边栏详情页面")
public class OrderDetailProxyFragment extends BaseFragment<OrderDetailPresenter> implements BaseView, View.OnClickListener {

    /**
     * Filled from the arguments by Router.autowire in onCreate; it must be set before
     * onViewCreated sends it to the presenter.
     */
    @Autowired
    public String orderNo;
    @Autowired
    public int orderBiz;
    @Autowired
    public int orderStatus;
    private View rootView;
    private View loadingLayout;
    private View backButton;
    private GifImageView gifLoadingView;
    private View errorContainer;
    private View errorConfirmButton;
    private View loadingContainer;
    /**
     * Created in onCreate on the current thread's looper; it holds only the delayed reload from
     * the error button.
     */
    private Handler handler;
    private View statusBarView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before onViewCreated, where orderNo is first read.
        Router.autowire(this);
        handler = new Handler();
    }

    @Override
    public void onDestroyView() {
        // Dropping pending callbacks stops a queued reload from calling startLoading after the
        // views are gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.vd_fra_trip_detail, null);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getView() != null) {
            // Guarded because getView() is null when no view was created.
            getView().setClickable(false);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        // initView must run before startLoading, because changeStatus and startAnim use the views
        // it looks up.
        initView(rootView);
        startLoading();
    }

    public void startLoading() {
        // The loading state is set first; the presenter's callback later moves the page to status
        // 2 or 3.
        changeStatus(1);
        mPresenter.loadOrder(orderNo);
    }

    @Override
    protected OrderDetailPresenter initPresenter() {
        return new OrderDetailPresenter(this);
    }

    /**
     * Status 1 is loading, 2 is error and 3 is content, and other values are ignored. For 2,
     * loadingContainer and errorContainer go to sv, loadingLayout goes to sg, and the GIF is
     * cleared. For 3, only loadingContainer goes to sg.
     */
    private void changeStatus(int status) {
        switch (status) {
            case 1: // loading
                sv(loadingContainer, loadingLayout);
                sg(errorContainer);
                startAnim();
                break;
            case 2: // error
                sv(loadingContainer, errorContainer);
                sg(loadingLayout);
                stopAnim();
                break;
            case 3: // content
                sg(loadingContainer);
                stopAnim();
                break;
            default:
                break;
        }
    }


    private void initView(View rootView) {
        loadingContainer = rootView.findViewById(R.id.ll_loading_container);
        statusBarView = rootView.findViewById(R.id.rl_v_statusbar);
        // Sizes the placeholder to the device status bar height, so the page content starts below
        // it.
        statusBarView.getLayoutParams().height = StatusBarUtils.getStatusBarHeight(getContext());
        loadingLayout = rootView.findViewById(R.id.rl_loading_container);
        backButton = rootView.findViewById(R.id.iv_back);
        gifLoadingView = rootView.findViewById(R.id.external_giv_home_loading);
        errorContainer = rootView.findViewById(R.id.common_error_container);
        errorConfirmButton = rootView.findViewById(R.id.common_error_confirm);
        backButton.setOnClickListener(this);
        errorConfirmButton.setOnClickListener(this);

    }


    private void startAnim() {
        // No animation is created while the activity is null, finishing or destroyed.
        if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
            return;
        }

        try {
            GifDrawable gifDrawable = new GifDrawable(getResources(), R.drawable.vd_loading_gif);
            // A finite loop count; stopAnim clears the GIF sooner when the state changes.
            gifDrawable.setLoopCount(200);
            gifLoadingView.setImageDrawable(gifDrawable);
            gifDrawable.start();
        } catch (IOException e) {
            // A GIF that fails to load is only logged, and loading goes on without animation.
            e.printStackTrace();
        }
    }


    private void stopAnim() {
        // Resource id 0 clears the ImageView's drawable, which drops the running GIF.
        gifLoadingView.setImageResource(0);
    }


    /**
     * 根据订单状态进行跳转
     */
    private void routeByStatus(int orderStatus, OrderInfo orderInfo) {
        // Example: status 20 embeds OngoingOrderFragment in fl_content_view with the converted
        // order under key "order"; status 50 finishes the activity and opens the order through
        // OrderNavigator.
        switch (orderStatus) {
            case 0:
            case 10:
            case 20:
            case 30:
            case 40:
                OngoingOrderFragment ongoingOrderFragment = new OngoingOrderFragment();
                Bundle arg = new Bundle();
                arg.putSerializable("order", orderInfo);
                ongoingOrderFragment.setArguments(arg);
                loadRootFragment(R.id.fl_content_view,ongoingOrderFragment);
                break;
            default:
                // The activity is finished first, then the navigator is started from this
                // fragment.
                closeActivity();
                OrderNavigator.openOrder(this, orderInfo);
                break;
        }
    }

    public void showOrder(ApiOrder response) {
        // A missing order, or an order without order info, is treated like a failed request.
        if (response == null || response.getOrderInfo() == null) {
            changeStatus(2);
            return;
        }
        ApiOrderInfo orderInfo = response.getOrderInfo();
        OrderInfo info = ModelAdapters.getOrderAdapter().convert(response);
        // Routing uses the fetched order's status; the autowired orderStatus is not consulted.
        routeByStatus(orderInfo.getOrderStatus(), info);
        // The loading container is hidden even when routing has just finished the activity.
        changeStatus(3);
    }

    public void closeActivity() {
        getActivity().finish();
    }

    public void showError() {
        changeStatus(2);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            getActivity().finish();
        } else if (v.getId() == R.id.common_error_confirm) {
            //防止重复加载
            changeStatus(1);
            // Clearing pending callbacks first means repeated taps within 500 ms leave just one
            // queued startLoading, so only one request is sent.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startLoading();
                }
            }, 500);
        }
    }
}
