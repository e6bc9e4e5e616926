/*
 * Screen that loads one order by its code and shows it. Router.inject fills orderCode from the
 * intent, and loadData then requests the order through AuthInfoApi while the loading view changes
 * state. A success stores the DTO and places a new OrderDetailFragment carrying it; a failure
 * leaves a retry that calls loadData again. The title bar's back and contact actions read the
 * stored DTO, so they skip their DTO work until a load succeeds.
 */
package cn.belvivo.cccx_rent.pages.order.detail.order;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Autowired;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.track.StatTracker;

import cn.belvivo.cccx_rent.R;
import com.belvivo.rxretrofit.subscriber.BizSubscriber;
import cn.belvivo.cccx_rent.api.AuthInfoApi;
import cn.belvivo.cccx_rent.base.BaseActivityRent;
import cn.belvivo.cccx_rent.dto.OrderDetailDTO;
import cn.belvivo.cccx_rent.model.track.order.OrderTrackHelper;
import cn.belvivo.cccx_rent.pages.car.list.OrderCarFragment;
import cn.belvivo.cccx_rent.pages.order.view.OrderPhoneDialog;
import cn.belvivo.cccx_rent.utils.TrackParamUtil;
import cn.belvivo.cccx_rent.widget.RentTitleView;
import cn.belvivo.cccx_rent.widget.view.CommonLoadingStatusView;

@Route(path = "/rent/order/detail")
public class OrderDetailActivity extends BaseActivityRent {

    public static final String ORDER_CODE_KEY = "order_code";
    /**
     * Set by the generated injector from the "order_code" extra when injectParams runs.
     */
    @Autowired(name = ORDER_CODE_KEY)
    String orderCode;

    private CommonLoadingStatusView loadingView;

    private OrderDetailDTO orderDetail;

    @Override
    protected void injectParams() {
        Router.inject(this);
    }

    @Override
    protected void initView() {
        loadingView = findView(R.id.view_common_error);

        RentTitleView rentTitleView = findViewById(R.id.order_title_view);

        rentTitleView.setOnBackPressedCallBack(new RentTitleView.OnBackPressedCallBack() {
            @Override
            public void onBackPressed() {

                if (null != orderDetail) {
                    // The click is tracked, with the order status as its parameter, only once
                    // detail data is loaded; finish runs in either case.
                    StatTracker.onClick("M000061", null, TrackParamUtil.buildParams(String.valueOf(orderDetail.getOrderInfo().getOrderStatus())));
                }
                finish();
            }
        });

        rentTitleView.setOnRightTextClick(new RentTitleView.OnRightTextClickListener() {
            @Override
            public void onRightTextClick() {
                OrderTrackHelper.getInstance(getContext()).trackContactServiceClick();
                if(null!=orderDetail){
                    new OrderPhoneDialog(getContext()).callContactPhone(orderDetail.getOrderInfo().getContactPhone());
                }
            }
        });

        loadingView.setErrorClickListener(new CommonLoadingStatusView.ErrorClickListener() {
            @Override
            public void onRetry() {
                loadData();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rent_activity_order_detail;
    }

    @Override
    protected void loadData() {
        // State 4 is set before the request; a success later sets state 0 and a failure sets state
        // 1.
        loadingView.setState(4);

        AuthInfoApi.getOrderDetail(orderCode).bindLifecycle(this).subscribe(new BizSubscriber<OrderDetailDTO>() {
            @Override
            protected void onCCSuccess(OrderDetailDTO data) {
                showOrderDetail(data);
            }

            protected void showOrderDetail(OrderDetailDTO data) {
                orderDetail = data;

                FragmentManager fragmentManager = getSupportFragmentManager();
                OrderDetailFragment fragment = new OrderDetailFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable(OrderDetailFragment.ORDER_DETAIL_DATA_KEY, data);
                fragment.setArguments(bundle);
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // Uses replace rather than add, so a retry or reload swaps out the old fragment
                // instead of stacking another one.
                transaction.replace(R.id.fragment_holder, fragment, OrderCarFragment.FRAGMENT_TAG);
                // commitAllowingStateLoss lets the commit run even if the response arrives after
                // the activity has saved its state, where a plain commit would throw.
                transaction.commitAllowingStateLoss();

                loadingView.setState(0);
            }

            @Override
            protected void onFailed(int code, String msg) {
                super.onFailed(code, msg);
                loadingView.setState(1);
            }
        });
    }

    /**
     * Returns null until the first successful load.
     */
    public OrderDetailDTO getOrderDetail() {
        return orderDetail;
    }
}
