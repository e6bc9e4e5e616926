/*
 * Runs the external-order payment page. The fragment loads order and bill data through the
 * presenter, renders the cost, coupon and auto-pay elements, and hands payment to the pay UI SDK
 * activity with a PayResultCallback. On success it sends the SDK's finish broadcast, opens the
 * rating page and finishes the host activity. A payment failure or the SDK's return-to-front
 * broadcast reloads the data through requestData. ReturnReceiver is registered in onViewCreated
 * and unregistered in onDestroy, and back or close posts ServiceBack on the EventBus.
 */
package cn.belvivo.external.module.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import belvivo.sdk.payui.PayCallbackManager;
import belvivo.sdk.payui.PayResultCallback;
import belvivo.sdk.payui.UXPayUIActivity;
import belvivo.sdk.payui.UXPayUIParam;

import cn.belvivo.R;
import cn.belvivo.common.base.AppConfig;
import cn.belvivo.common.base.UserSession;
import cn.belvivo.common.config.AppUrlConfig;
import cn.belvivo.common.module.pay.PayChannelHelper;
import cn.belvivo.common.mvp.BasePresenter;
import cn.belvivo.common.travel.loader.BaseLoader;
import cn.belvivo.common.travel.loader.delegate.PresenterDelegate;
import cn.belvivo.common.travel.model.eventbus.ServiceBack;
import cn.belvivo.common.travel.model.ui.BaseDriverMenuInfo;
import cn.belvivo.common.travel.model.ui.BaseOrderInfo;
import cn.belvivo.common.travel.model.ui.BasePayBillInfo;
import cn.belvivo.common.travel.module.pay.BasePayFragment;
import cn.belvivo.common.utils.IntentUtils;
import cn.belvivo.common.views.PointsLoadingView;
import cn.belvivo.external.loader.ExternalPayLoader;
import cn.belvivo.external.module.over.evaluation.EvaluationContract;
import cn.belvivo.external.module.pay.delegate.ExternalPayDelegate;
import cn.belvivo.external.module.pay.delegate.ExternalPayDelegateView;
import cn.belvivo.external.module.pay.model.PayFragmentModel;
import cn.belvivo.external.module.rate.ExternalRateActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

public class ExternalPayFragment extends BasePayFragment implements EvaluationContract.Presenter, PayContract.PayView, ExternalPayDelegateView {
    /**
     * The null check in onViewCreated registers this at most once per fragment instance.
     */
    private ReturnReceiver returnReceiver;
    /**
     * Built in initPayCallback and installed with PayCallbackManager at each startPay.
     */
    protected PayResultCallback payCallback;


    @Override
    protected Object createContent() {
        return bindViews();
    }

    protected PayFragmentModel bindViews() {
        return new PayFragmentModel();
    }

    @Override
    protected BasePresenter initPresenter() {
        return fitRouteAfterLayout();
    }

    protected ExternalPayPresenter fitRouteAfterLayout() {
        return new ExternalPayPresenter(this);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Initialised here; startPay later reads the sub pay type from it.
        PayChannelHelper.init(getContext());

        initPayCallback();
        IntentFilter filter = new IntentFilter(FROM_FRONT_TO_BACKGROUND_ACTION_RETURN);
        // onViewCreated can run again for the same instance when its view is recreated, and this
        // check stops a second registration.
        if (returnReceiver == null) {
            returnReceiver = new ReturnReceiver();
            _mActivity.registerReceiver(returnReceiver, filter);
        }
        // On retry the bill is queried again rather than the order info.
        loadingView.setRetryListener(retryListener2);

        initMap();
    }

    protected void initMap() {
        // Runs both on view creation and on every return to visibility; without order info it
        // neither queries nor shows the loading state.
        if (orderInfo != null) {
            ((PayContract.Presenter) mPresenter).queryOrderInfo(orderInfo.getCostCity(), orderInfo.getOrderNo());
            loadingView.startLoading();
        }
    }
    
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        initMap();
    }

    @Override
    public void onDriverMenuClick(BaseDriverMenuInfo serviceProperty) {
        // The phone is passed even when it is empty or null, unlike the over-journey page, which
        // checks it first.
        if (orderInfo != null && orderInfo.getDriverInfo() != null) {
            String phone = orderInfo.getDriverInfo().getDriverPhone();
            ((PayContract.Presenter) mPresenter).queryVirtualPhone(80, orderInfo.getOrderNo(), phone);
        }
    }

    @Override
    public String getOrderNo() {
        return orderInfo != null ? orderInfo.getOrderNo() : null;
    }

    @Override
    public void showBillInfo(BasePayBillInfo billInfo) {
        // billInfo is stored so that the payment callbacks and onPayFinished can read its order
        // status and order number.
        this.billInfo = billInfo;
        attachOrUpdateElement(R.id.fl_cost_container, ((PayFragmentModel) content).getCostElement(), billInfo);
        attachOrUpdateElement(R.id.fl_coupon_container, ((PayFragmentModel) content).getCouponElement(), billInfo);
        attachOrUpdateElement(R.id.fl_auto_pay_info, ((PayFragmentModel) content).getAutoPayInfoElement(), billInfo.getAutoPaymentTips());
    }

    @Override
    public void updateLoadingState(boolean isNetworkRequest) {
        // true means a request failed and the retry button is shown; false simply ends the loading
        // animation.
        if (isNetworkRequest) {
            loadingView.showRetry();
        } else {
            loadingView.stopLoading();
        }
    }

    @Override
    public void hideLoading() {
        loadingView.stopLoading();
    }

    @Override
    public void dialPhone(String phone) {
        try {
            Intent intent = IntentUtils.createCallIntent(phone);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initPayCallback() {
        payCallback = new PayResultCallback() {
            @Override
            public void onPaySuccess(Map<Object, Object> map) {
                // Success reports the stored bill's order status to onPayFinished, so it depends
                // on showBillInfo having run.
                onPayFinished(billInfo.getOrderStatus());
            }

            @Override
            public void onPayFailure(Map<Object, Object> map) {
                // A failed payment reloads the page data, so the bill shows the latest state.
                requestData();
            }

            @Override
            public void onPayCancel(Map<Object, Object> map) {

            }
        };
    }

    @Override
    public void startPay(String payToken, String sign) {
        // The callback is installed before the SDK activity starts, so results come back to this
        // fragment.
        PayCallbackManager.setCallback(payCallback);

        // The parameters carry the pay token, the bill sign as bill number, the user id, the base
        // URL, the city code and the order number, plus fixed trade, business-line, terminal and
        // user-type values.
        UXPayUIParam param = new UXPayUIParam();
        param.setPayToken(payToken);
        param.setBillNo(sign);
        param.setUserNo(UserSession.getUser().getId());
        param.setBaseUrl(AppUrlConfig.BASE_URL);
        param.setTradeType(1);
        param.setBizLine(80);
        param.setTerminalType(1);//终端类型
        param.setUserType("1");//用户类型
        param.setSubPayType(PayChannelHelper.getSubPayType());
        param.setCityCode( AppConfig.getCityCode());
        param.setRechargePhone("");
        param.setOrderNo(orderInfo.getOrderNo());

        //支付宝授权后回跳地址
        param.setAliPayReturnUrl("com.example.user.vip://app.example/freesecret");
        //招行回跳地址
        param.setZhaoShangReturnUrl("com.example.user.vip://paysdk:9000");
        //建行回跳地址
        param.setJianSheReturnUrl("comccbpay000000000000000exampleuserpay");

        // The parameter object travels to UXPayUIActivity as a Parcelable extra under
        // "key_pay_start_activity_bundle".
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_pay_start_activity_bundle", param);
        Intent intent = new Intent(getActivity(), UXPayUIActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @SuppressLint("StartActivityDetector")
    @Override
    public void onPayFinished(int serviceType) {
        try {
            Intent intent = new Intent();
            // Sends the finish-pay-UI broadcast; nothing is sent if the fragment is already
            // detached.
            intent.setAction("pay_ui_sdk_broadcast_finish_pay_ui_activity");
            Activity activity = getActivity();

            if (activity != null) {
                activity.sendBroadcast(intent);
            }

            // The order number is taken from the bill first, then from the order info, and is an
            // empty string when neither exists.
            String orderNo = "";
            if (billInfo != null) {
                orderNo = billInfo.getOrderNo();
            } else if (orderInfo != null) {
                orderNo = orderInfo.getOrderNo();
            }

            Intent mIntent = ExternalRateActivity.createIntent(getContext(), orderNo, false);
            startActivity(mIntent);
            // Finishing is deferred through a Handler so that the rating activity start is issued
            // first.
            finishPayActivity();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected BaseLoader createPresenter(final String orderNo) {
        return new ExternalPayLoader(orderNo);
    }

    @Override
    protected PresenterDelegate createTravelContext() {
        return new ExternalPayDelegate(this);
    }

    @Override
    protected BaseOrderInfo createOrderInfo() {
        Bundle bundle = getArguments();
        // Reads the key ExternalPayActivity stores; a missing bundle or key yields null order
        // info.
        return bundle != null ? (BaseOrderInfo) bundle.getSerializable("ORDER_INFO") : null;
    }

    @Override
    public boolean onBackPressedSupport() {
        EventBus.getDefault().post(new ServiceBack());
        return super.onBackPressedSupport();
    }

    @Override
    public void closePage() {
        super.closePage();
        EventBus.getDefault().post(new ServiceBack());
    }

    /**
     * 关闭支付页面
     */
    private void finishPayActivity() {
        // Posting puts the finish in a later message on the current thread's looper, and
        // overridePendingTransition(0, 0) removes the exit animation.
        new Handler().post(new Runnable() {

            @Override
            public void run() {
                Activity activity = getActivity();

                if (activity != null) {
                    activity.overridePendingTransition(0, 0);
                    activity.finish();
                }
            }
        });
    }


    /**
     * 回到前台时刷新订单数据
     */
    private static final String FROM_FRONT_TO_BACKGROUND_ACTION_RETURN = "broadcast_return_front_pay_ui_activity";

    class ReturnReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent becomes an empty action, which matches nothing.
            String action = intent == null ? "" : intent.getAction();

            if (TextUtils.equals(action, FROM_FRONT_TO_BACKGROUND_ACTION_RETURN)) {
                requestData();
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            // Any exception, such as one for a receiver that is not registered, is caught and
            // logged so that teardown continues.
            _mActivity.unregisterReceiver(returnReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private PointsLoadingView.RetryListener retryListener2 = new PointsLoadingView.RetryListener() {
        @Override
        public void onRetry() {
            // The retry reuses the current payChannel and forceRefresh values together with the
            // order's cost city.
            if (orderInfo != null){
                ((PayContract.Presenter) mPresenter).queryBill(orderInfo.getOrderNo(), payChannel, forceRefresh, orderInfo.getCostCity());
            }
        }
    };
}
