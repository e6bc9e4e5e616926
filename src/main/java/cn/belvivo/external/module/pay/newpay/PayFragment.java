package cn.belvivo.external.module.pay.newpay;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.sdk.payui.PayResultListener;
import belvivo.sdk.payui.PayUIHelper;
import belvivo.sdk.payui.UXPayUIActivity;
import belvivo.sdk.payui.UXPayUIConstant;
import belvivo.sdk.payui.UXPayUIParam;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.coupon.ui.adapter.CouponSelectDialog;
import cn.belvivo.common.externalpay.ExternalPayFragment;
import cn.belvivo.common.externalpay.PayView;
import cn.belvivo.common.tcp.event.TcpEventDispatcher;
import cn.belvivo.common.tcp.event.TcpMessage;
import cn.belvivo.common.tcp.event.TcpSubscribe;
import cn.belvivo.common.travel.model.DriverAndCarInfo;
import cn.belvivo.common.travel.model.ui.BaseDriverInfo;
import cn.belvivo.common.webview.H5UrlBuilder;
import cn.belvivo.external.coupon.CouponListPresenter;
import cn.belvivo.external.model.ui.DriverInfo;
import cn.belvivo.external.module.over.newover.ExternalOverActivity;
import cn.belvivo.pay.device.PhonePayStatus;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class PayFragment extends ExternalPayFragment<PayPresenter> implements PayView {

    /**
     * This holds the last coupon dialog, so a tap while it is showing opens no second one.
     */
    private CouponListPresenter payDialog;
    /**
     * This is the wall-clock time in milliseconds of the latest onSupportVisible, which
     * bindSuccess measures against.
     */
    private long visibleTime;

    @Override
    protected PayPresenter initPresenter() {
        return new PayPresenter(this);
    }

    /**
     * The finish is posted to the handler, so it runs after the current work, such as the
     * startActivity in refreshView. getActivity must still return an activity when the runnable
     * runs.
     */
    private void finishActivity() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                getActivity().overridePendingTransition(0, 0);
                getActivity().finish();
            }
        });
    }

    /**
     * Copies the common driver fields into a new DriverAndCarInfo, and null input gives an empty
     * object. The tag image and name exist only on DriverInfo. For any other subtype the cast
     * throws, which is caught, so the tags stay unset while the earlier fields stay filled.
     */
    @Override
    public DriverAndCarInfo convertDriverInfo(BaseDriverInfo driverInfo) {
        DriverAndCarInfo info = new DriverAndCarInfo();
        if (driverInfo != null) {
            info.setDriverName(driverInfo.getDriverName());
            info.setDriverCount(driverInfo.getDriverTotalService());
            info.setDriverGrade(driverInfo.getDriverEvaluateRate());
            info.setDriverPhoto(driverInfo.getDriverPhoto());

            info.setCarType(driverInfo.getCarType());
            info.setCarBrand(driverInfo.getCarBrand());
            info.setCarColor(driverInfo.getCarColor());

            info.setCarNumber(driverInfo.getCarNumber());

            try {
                info.setTagImage(((DriverInfo) driverInfo).getDriverTagImage());
                info.setTagName(((DriverInfo) driverInfo).getDriverTagName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return info;
    }

    /**
     * Handles TCP event 1. The variable currentTime is really the time elapsed since the fragment
     * became visible. The bill reloads only when the fragment is visible and more than 200 ms have
     * passed. For example, visible at t with the event at t+150 ms does nothing, while the event
     * at t+250 ms reloads.
     */
    @TcpSubscribe(1)
    public void bindSuccess() {
        long currentTime = System.currentTimeMillis() - visibleTime;
        if (isSupportVisible() && currentTime > 200) {
            loadPayBill();
        }
    }

    @Override
    protected void onFeeClick() {
        // The same fare page as the over screen, built from this fragment's orderNo with biz set
        // to 80.
        H5UrlBuilder.openWebView("passenger-special/togetherFare?orderNo=" + orderNo + "&biz=80", true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registration happens before super.onCreate, so this object is subscribed through its
        // whole life. It is undone in onDestroy.
        TcpEventDispatcher.getInstance().register(this);
        // sourceType is set before base creation, and onPayResult later passes it to the pay SDK
        // as the business line.
        sourceType = 80;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCouponClick() {
        // If no dialog is open, a new one is built with the current couponNo and orderNo on each
        // tap.
        if (payDialog != null && payDialog.isShowing()) {
            return;
        }
        payDialog = new CouponListPresenter(getActivity(), couponNo, orderNo);
        payDialog.setOnSelectListener(new CouponSelectDialog.OnSelectListener() {
            @Override
            public void onSelect(String couponNo, int couponCount) {
                // A non-empty coupon number is stored and useCoupon becomes false. An empty one
                // sets useCoupon to true and keeps the old couponNo. In both cases the bill
                // reloads with the new count.
                PayFragment.this.couponCount = couponCount;
                if (!TextUtils.isEmpty(couponNo)) {
                    useCoupon = false;
                    PayFragment.this.couponNo = couponNo;
                } else {
                    useCoupon = true;
                }
                loadPayBill();
            }
        });
        payDialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering after super.onDestroy ends TCP delivery to this fragment.
        TcpEventDispatcher.getInstance().unregister(this);
    }

    /**
     * Set as the pay SDK's listener in onPayResult right before the pay activity starts.
     */
    public PayResultListener payListener = new PayResultListener() {
        @Override
        public void onPayFail(Map<Object, Object> map) {
            // The SDK result map is read by its enum keys, and both values are cast to String.
            String payWay = (String) map.get(UXPayUIConstant.ResultValueEnum.payWay.value());
            String channelType = (String) map.get(UXPayUIConstant.ResultValueEnum.thirdChannelType.value());
            HashMap<String, String> params = new HashMap<>();
            params.put("order", "" + orderNo);
            params.put("Payway", payWay);
            params.put("channelType", channelType);
            // The failure is tracked with order, pay way and channel type, and then the bill is
            // reloaded from the server.
            TrackUtil2.track("F043004", "", 0, params);
            loadPayBill();
        }

        @Override
        public void onPaySuccess(Map<Object, Object> map) {
            // On success the screen is left only while visible. Otherwise nothing happens in this
            // callback.
            if (isSupportVisible()) {
                refreshView();
            }
        }

        // Cancelling payment does nothing here.
        @Override
        public void onPayCancle(Map<Object, Object> map) {

        }
    };

    /**
     * Launches the pay SDK activity for the pay token and cashier bill number that the presenter
     * read. extra is not read. The user from UserPrefs must be non-null, or reading its id throws.
     * The bizLine is sourceType (80), and the order number is sent as a string.
     */
    @Override
    public void onPayResult(String payToken, String paySerialNo, String extra) {
        PayUIHelper.setPayListener(payListener);
        UXPayUIParam tUXPayUIParam = new UXPayUIParam();
        tUXPayUIParam.setPayToken(payToken);
        tUXPayUIParam.setBillNo(paySerialNo);
        tUXPayUIParam.setUserNo(UserPrefs.getUser().getId());
        tUXPayUIParam.setBaseUrl(EnvHelper.getBaseCap());
        tUXPayUIParam.setTradeType(1);
        tUXPayUIParam.setBizLine(sourceType);
        tUXPayUIParam.setTerminalType(1);
        tUXPayUIParam.setUserType("1");
        tUXPayUIParam.setSubPayType(PhonePayStatus.getMySeType());
        tUXPayUIParam.setCityCode(AppSettings.getLocationCityCode());
        tUXPayUIParam.setRechargePhone("");
        tUXPayUIParam.setOrderNo("" + orderNo);
        tUXPayUIParam.setAliPayReturnUrl("example.user.vip://app.example/freesecret");
        tUXPayUIParam.setZhaoShangReturnUrl("example.user.vip://paysdk:9000");
        tUXPayUIParam.setJianSheReturnUrl("comccbpayMERCHANT_ID" + "exampleuserpay");
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_pay_start_activity_bundle", tUXPayUIParam);
        Intent intent = new Intent(getActivity(), UXPayUIActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
        getActivity().overridePendingTransition(0, 0);
    }

    /**
     * Sends the local finish broadcast to close the SDK pay activity, opens the over screen with
     * from = true and then posts the finish. If orderNo isn't a valid long, the over screen is
     * skipped by the inner catch, but the finish still runs.
     */
    @Override
    public void refreshView() {
        try {
            Intent mIntent = new Intent();
            mIntent.setAction("pay_ui_sdk_broadcast_finish_pay_ui_activity");
            FragmentActivity activity = getActivity();
            // When the fragment is detached, the broadcast is skipped.
            if (activity != null) {
                LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(activity);
                localBroadcastManager.sendBroadcast(mIntent);
            }

            try {
                startActivity(ExternalOverActivity.createIntentWithFrom(getActivity(), Long.parseLong(orderNo), orderType, true));
            } catch (Exception e) {
                e.printStackTrace();
            }

            finishActivity();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //后台司机接单拦截
    @TcpSubscribe(-1126)
    public void hasDriverReceiving(TcpMessage message) {
        // A null message does nothing at all.
        if (null == message) {
            return;
        }

        // With a known orderNo, the pay UI is always closed first. Content whose orderNo differs
        // then returns early, so for example our 123 against the message's 456 stops here. A
        // matching order, a missing orderNo field or unparsable content all fall through to leave.
        if (!TextUtils.isEmpty(orderNo)) {
            try {
                Intent mIntent = new Intent();
                mIntent.setAction("pay_ui_sdk_broadcast_finish_pay_ui_activity");
                LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
                localBroadcastManager.sendBroadcast(mIntent);
                JSONObject json = JSON.parseObject(message.getContent());
                if (null != json) {
                    String content = json.getString("orderNo");
                    if (!TextUtils.isEmpty(content) && !content.equals(orderNo)) {
                        return;
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // This is also reached straight away when this fragment's orderNo is empty, whatever order
        // the message names.
        refreshView();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Stored after super, so bindSuccess measures from the latest time the fragment became
        // visible.
        visibleTime = System.currentTimeMillis();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The device pay status is requested on each view creation, before onPayResult reads
        // PhonePayStatus.getMySeType.
        PhonePayStatus.getPayWayStatus(getContext());

        tipItemView.setVisibility(View.GONE);
    }
}
