/*
 * Drives the order payment page. It reads the order from the fragment arguments, starts the pay UI
 * activity with a filled parameter object, and then reacts to three sources: the pay UI result
 * callback, a broadcast sent when the pay UI comes back to the front, and ApiOrder events on
 * EventBus. Each outcome either reloads the bill through requestData or goes through
 * jumpByOrderStatus, which may open the rating page and then finishes the host activity through a
 * posted Handler task. createOrderInfo must fill orderInfo2 before the handlers run, because they
 * read it. onDestroy undoes the receiver and EventBus registrations made in onViewCreated.
 */
package cn.belvivo.valet.pages.order.pay;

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

import belvivo.sdk.log.LogWriter;
import belvivo.sdk.payui.UXPayUIActivity;
import belvivo.sdk.payui.UXPayUIParam;
import belvivo.sdk.payui.PayUiCallback;
import belvivo.sdk.payui.PayUiHelper;

import cn.belvivo.common.base.AppConfig;
import cn.belvivo.common.base.UserSession;
import cn.belvivo.common.config.AppUrlConfig;
import cn.belvivo.common.mvp.BasePresenter;
import cn.belvivo.common.module.pay.PayChannelHelper;
import cn.belvivo.common.travel.loader.BaseLoader;
import cn.belvivo.common.travel.loader.delegate.PresenterDelegate;
import cn.belvivo.common.travel.model.eventbus.ServiceBack;
import cn.belvivo.common.travel.model.ui.BaseDriverMenuInfo;
import cn.belvivo.common.travel.model.ui.BaseOrderInfo;
import cn.belvivo.common.travel.module.pay.BasePayFragment;
import cn.belvivo.common.utils.IntentUtils;
import cn.belvivo.embedment.core.SendDataUtil;
import cn.belvivo.valet.loader.PageLoader;
import cn.belvivo.valet.util.Navigator;
import cn.belvivo.valet.model.api.ApiOrder;
import cn.belvivo.valet.model.status.OrderStatusMapper;
import cn.belvivo.valet.model.ui.OrderInfo;
import cn.belvivo.valet.pages.order.over.view.DriverOverMenuView;
import cn.belvivo.valet.pages.order.pay.presenter.PayCallback;
import cn.belvivo.valet.pages.order.pay.presenter.PayJumpCallback;
import cn.belvivo.valet.pages.order.pay.presenter.PayPresenter;
import cn.belvivo.valet.pages.order.pay.view.PayView;
import cn.belvivo.valet.pages.order.rate.OrderRateActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * cn.belvivo.valet.pages.order.pay
 * 订单支付
 */
public class OrderPayFragment extends BasePayFragment implements DriverOverMenuView.OverMenuCallback,
        PayCallback, PayJumpCallback {
    /**
     * The order passed in the arguments, set by createOrderInfo. Event filtering, the driver call,
     * the route city, the pay parameters and the rating intent all read it.
     */
    protected OrderInfo orderInfo2;

    private PresenterDelegate payCallbackPresenter;

    /**
     * Created and registered only once, guarded by the null check in onViewCreated. It is
     * unregistered in onDestroy.
     */
    private PayResultReceiver resultReceiver;

    private PageLoader payViewHelper;

    /**
     * Set as the pay UI's result callback in startPay just before the pay activity is launched, so
     * pay outcomes come back here.
     */
    private PayUiCallback payResultCallback = new PayUiCallback() {
        @Override
        public void onPaySuccess(Map<Object, Object> map) {
            LogWriter.write("UXPayUIResultCallBack", "onPaySuccess:orderStatus:" + billInfo.getOrderStatus());
            // Success normally goes on with status 5, which opens the rating page. When the bill's
            // order status is 8 it goes on with 9, which jumpByOrderStatus treats as finish-only,
            // with no rating page.
            int status = 5;
            if (billInfo.getOrderStatus() == 8) {
                status = 9;
            }
            jumpByOrderStatus(status);
        }

        @Override
        public void onPayFail(Map<Object, Object> map) {
            LogWriter.write("UXPayUIResultCallBack", "onPayFail");
            // A failed payment reloads the bill so the page shows the current state. A cancel only
            // logs.
            requestData();
        }

        @Override
        public void onPayCancel(Map<Object, Object> map) {
            LogWriter.write("UXPayUIResultCallBack", "onPayCancle");
        }
    };

    @Override
    protected BaseLoader createPresenter(String status) {
        // Only the first call builds the loader; the status passed to later calls is ignored.
        return getPayViewHelper(status);
    }

    @Override
    protected Object createContent() {
        return initMap();
    }


    @Override
    protected BasePresenter initPresenter() {
        return bindViews();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ApiOrder info) {
        // Only events for this page's order number are handled. Status 90 is handled like a
        // successful payment. Status 50 or 60 reloads the bill. Any other status hands the
        // transformed order to Navigator.
        if (info.getOrderInfo() != null && !TextUtils.isEmpty(info.getOrderInfo().getOrderNo()) && info.getOrderInfo().getOrderNo().equals(orderInfo2.getOrderNo())) {
            if (info.getOrderInfo().getOrderStatus() == 90) {
                jumpByOrderStatus(5);
            } else if (info.getOrderInfo().getOrderStatus() == 60 || info.getOrderInfo().getOrderStatus() == 50) {
                // The event's coupon id is stored as payChannel. forceRefresh becomes true only
                // when useCoupon is 0, before the reload.
                payChannel = info.getOrderInfo().getCouponId();
                forceRefresh = info.getOrderInfo().getUseCoupon() == 0;
                requestData();
            } else {
                Navigator.navigate(this, info.transform());
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        PayChannelHelper.init(getContext());
        IntentFilter resultFilter = new IntentFilter("broadcast_return_front_pay_ui_activity");
        // The null check keeps a second onViewCreated, such as after a view rebuild, from
        // registering a second receiver.
        if (resultReceiver == null) {
            resultReceiver = new PayResultReceiver();
            _mActivity.registerReceiver(resultReceiver, resultFilter);
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public BaseOrderInfo createOrderInfo() {
        Bundle args = getArguments();
        if (args != null) {
            // Stored in the field as well as returned, since the other handlers depend on
            // orderInfo2. Without arguments this returns null and leaves the field unset.
            orderInfo2 = (OrderInfo) args.getSerializable("ORDER_INFO");
            return orderInfo2;
        }
        return null;
    }

    protected PayView initMap() {
        PayView view = new PayView();
        return view;
    }

    protected PayPresenter bindViews() {
        return new PayPresenter(this);
    }

    @Override
    public void handleMenuItem(BaseDriverMenuInfo menuInfo) {
        try {
            // Every menu item places a call to the driver. Exceptions are caught, for example when
            // no activity can handle the call intent.
            if (orderInfo2 != null && orderInfo2.getDriverInfo() != null) {
                startActivity(IntentUtils.getCallIntent(orderInfo2.getDriverInfo().getDriverPhone()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String fitRouteAfterLayout() {
        return orderInfo2.getCostCity();
    }


    @Override
    public void loadPayInfo() {
        super.loadPayInfo();
        SendDataUtil.click("G010074", "");
    }

    @Override
    public void startPay(String payToken, String billNo) {
        // The callback is set through the static helper before the activity starts, so results
        // from this launch reach payResultCallback.
        PayUiHelper.setResultCallback(payResultCallback);

        UXPayUIParam param = new UXPayUIParam();
        param.setPayToken(payToken);
        param.setBillNo(billNo);

        param.setUserNo(UserSession.getUser().getId());
        param.setBaseUrl(AppUrlConfig.BASE_URL);
        param.setTradeType(1);
        param.setBizLine(21);
        param.setTerminalType(1);
        param.setUserType("1");
        param.setSubPayType(PayChannelHelper.getSubPayType());
        param.setCityCode(AppConfig.getCityCode());
        param.setRechargePhone("");
        param.setOrderNo(orderInfo2.getOrderNo());

        param.setAliPayReturnUrl("demo.user.vip://pay.example/freesecret");

        param.setZhaoShangReturnUrl("demo.user.vip://paysdk.example:9000");
        param.setJianSheReturnUrl("comccbpayYOUR_MERCHANT_ID" + "demouserpay");

        // 余额支付界面提示
        param.setWalletAttachString("(仅支持本金支付)");

        Bundle data = new Bundle();
        data.putParcelable("key_pay_start_activity_bundle", param);

        // The parameters travel as a Parcelable under the bundle key that the pay UI activity
        // reads.
        Intent intent = new Intent(getActivity(), UXPayUIActivity.class);
        intent.putExtras(data);
        startActivity(intent);
    }

    @Override
    public void onRequestFailed(int bizCode, String message) {
        JSONObject payInfo = null;
        try {
            // A message that is not JSON leaves payInfo null, so the status stays 0.
            payInfo = JSON.parseObject(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
        int status = 0;
        if (payInfo != null) {
            // This local shadows the orderInfo2 field, so the field is not changed. The raw
            // orderStatus goes through OrderStatusMapper. With no orderInfo the status is 0, which
            // still leads to the rating page.
            JSONObject orderInfo2 = payInfo.getJSONObject("orderInfo");
            if (orderInfo2 != null) {
                status = OrderStatusMapper.convert(orderInfo2.getIntValue("orderStatus"));
            }
        }
        jumpByOrderStatus(status);
    }

    @SuppressLint("StartActivityDetector")
    @Override
    public void jumpByOrderStatus(final int orderStatus2) {
        LogWriter.write("", "jumpByOrderStatus, status:" + orderStatus2);
        try {
            // For any status other than 9, the pay UI is told by broadcast to close and the rating
            // page opens for this order. Status 9 skips both, and only the finish happens.
            if (orderStatus2 != 9) {
                Intent finishIntent = new Intent();
                finishIntent.setAction("pay_ui_sdk_broadcast_finish_pay_ui_activity");
                Activity _activity = getActivity();
                if (_activity != null) {
                    _activity.sendBroadcast(finishIntent);
                }
                startActivity(OrderRateActivity.createIntent(getContext(), orderInfo2, false));
            }
            // The finish is posted instead of run inline, so the rating activity is started before
            // this activity ends.
            scheduleFinish();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onBackPressedSupport() {
        // ServiceBack is posted before the base back handling. closePage posts it after its super
        // call.
        EventBus.getDefault().post(new ServiceBack());
        return super.onBackPressedSupport();
    }

    @Override
    public void closePage() {
        super.closePage();
        EventBus.getDefault().post(new ServiceBack());
    }


    /**
     * Refreshes the bill whenever the pay UI sends the "return to front" broadcast that
     * onViewCreated filtered for.
     */
    class PayResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context ctx, Intent data) {
            // A null intent maps to an empty action, which never matches, so nothing happens.
            String action = data == null ? "" : data.getAction();
            if (TextUtils.equals(action, "broadcast_return_front_pay_ui_activity")) {
                requestData();
            }
        }
    }

    @Override
    protected PresenterDelegate createTravelContext() {
        // The delegate from the base class is cached, so repeated calls share one instance.
        if (payCallbackPresenter == null) {
            payCallbackPresenter = super.createTravelContext();
        }
        return payCallbackPresenter;
    }

    protected PageLoader getPayViewHelper(String callback) {
        if  (payViewHelper == null) {
            payViewHelper = new PageLoader<>(callback);
        }
        return payViewHelper;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus, which onViewCreated registered only if not already
        // registered.
        EventBus.getDefault().unregister(this);
        try {
            // Exceptions are caught, since unregistering a receiver that was never registered
            // throws.
            _mActivity.unregisterReceiver(resultReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void scheduleFinish() {
        // new Handler() binds to the calling thread's Looper, so the task runs on a later pass of
        // that thread's message loop.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                Activity activity = getActivity();
                if (activity != null) {
                    // The transition is set to 0, 0 so the finish runs without an exit animation.
                    // A null activity means the fragment is already detached, and nothing happens.
                    activity.overridePendingTransition(0, 0);
                    activity.finish();
                }
            }
        });

    }
}
