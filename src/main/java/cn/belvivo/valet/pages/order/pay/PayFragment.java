/*
 * Runs the payment page of an order: it reads the order from the fragment arguments, asks
 * PayPresenter for the bill, driver menu and coupon count, and renders a bill through
 * bindPayBillInfo, which refreshes each section and draws the trip endpoints on the host
 * activity's map. The pay button asks the presenter to settle, and startUxPay opens the payment
 * SDK screen with payResultCallback registered. Success can arrive through the SDK callback, an
 * ApiOrder event on the EventBus or a TCP message tagged 3706, and all three go into
 * handlePaySuccess, which the paySuccessHandled flag lets run only once. Payment failure, the
 * return-from-pay broadcast, coupon changes and TCP messages tagged 1 all request the bill again.
 * The receiver and the EventBus registration made in onCreate are both released in onDestroy.
 */
package cn.belvivo.valet.pages.order.pay;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import belvivo.cccx.wrapper.base.lifecycle.BaseView;
import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.log.Logger2;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapLoadedListener;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.payui.PayResultCallback;
import belvivo.sdk.payui.PayUiManager;
import belvivo.sdk.payui.UXPayUIActivity;
import belvivo.sdk.payui.UXPayUIParam;

import cn.belvivo.R;
import cn.belvivo.common.module.trip.map.TripMapHelper;
import cn.belvivo.common.tcp.event.TcpMessage;
import cn.belvivo.common.tcp.event.TcpSubscribe;
import cn.belvivo.common.coupon.ui.adapter.CouponSelectDialog;
import cn.belvivo.common.bill.util.BillUtils;
import cn.belvivo.common.complaint.ComplaintNavigator;
import cn.belvivo.common.travelpanel.callphone.CallPhoneController;
import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.config2.BaseFragment;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.im.ImManager;
import cn.belvivo.common.map.MapFragmentHolder;
import cn.belvivo.common.module.sos.SecurityDialogFactory;
import cn.belvivo.common.travel.model.eventbus.ServiceBack;
import cn.belvivo.common.travel.model.ui.BaseDriverMenuInfo;
import cn.belvivo.common.travel.model.ui.DriverMenuInfo;
import cn.belvivo.common.travel.util.ChatLauncher;
import cn.belvivo.common.travel.util.MoneyFormatUtils;
import cn.belvivo.common.travel.widget.CustomLoadingButton;
import cn.belvivo.common.travel.widget.driver.menu.DriverMenuView;
import cn.belvivo.common.travel.widget.driver.menu.OnMenuItemClickListener;
import cn.belvivo.common.travel.widget.home.notice.parts.AdTopView;
import cn.belvivo.common.travel.widget.pay.CouponItemView;
import cn.belvivo.common.travel.widget.pay.PayFeeView;
import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.common.utils.IntentUtil2;
import cn.belvivo.common.views.PointsLoadingView;
import cn.belvivo.common.webview.H5UrlBuilder;
import cn.belvivo.pay.device.PhonePayStatus;
import cn.belvivo.valet.api.H5UrlFactory;
import cn.belvivo.valet.helper.OrderNavigator;
import cn.belvivo.valet.model.api.ApiOrder;
import cn.belvivo.valet.model.event.EventBusHomeElement;
import cn.belvivo.valet.model.ui.OrderInfo;
import cn.belvivo.valet.model.ui.PayBillInfo;
import cn.belvivo.valet.pages.order.over.base.base.VDOrderOverActivity;
import cn.belvivo.valet.pages.order.pay.coupon.CouponPresenter;
import cn.belvivo.valet.pages.order.pay.bill.PayPresenter;
import cn.belvivo.valet.widget.view.VDDriverInfoView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayFragment extends BaseFragment<PayPresenter> implements PointsLoadingView.RetryListener, BaseView, View.OnClickListener{
    /**
     * These view references are filled by findView in onViewCreated, so any method that touches
     * them must run only after the view exists.
     */
    public View backView;
    public View locationView;
    public View safeCenterView;
    public AdTopView adTopView;
    public DriverMenuView<DriverMenuInfo> driverMenuView;
    public VDDriverInfoView driverInfoView;
    public PayFeeView payFeeView;
    public CouponItemView couponItemView;
    private TextView refundTipsView;
    public TextView autoTipsView;
    public CustomLoadingButton loadingButton;
    public LinearLayout bigDriverContainer;
    public View bottomLayout;
    public View normalView;
    public View loadingErrorView;
    public PointsLoadingView pointsLoadingView;

    /**
     * Last bill handed to bindPayBillInfo; the refresh methods that read it return early or do
     * nothing while it is null.
     */
    public PayBillInfo payBillInfo;
    public CallPhoneController payManager;
    /**
     * Carries the posted activity finish from finishWithDelay; onDestroy empties its queue so a
     * pending finish does not run after the fragment is destroyed.
     */
    public Handler handler = new Handler();


    /**
     * Kept as a String; refreshPayFee and handlePaySuccess parse it with Long.parseLong, and a
     * non-numeric value ends in their catch blocks.
     */
    public String orderNo;
    public int orderType;
    /**
     * Set to 21 in onCreate and passed unchanged to the menu, chat, complaint and payment calls.
     */
    public int bizLine;

    /**
     * Coupon sent with each bill request; overwritten by the coupon number of every bound bill, by
     * a non-empty dialog selection and by ApiOrder events with status 50 or 60.
     */
    public String couponId;
    /**
     * Count shown in the coupon row only when no coupon is applied; set by setCouponCount or by
     * the coupon dialog.
     */
    public int couponCount;
    /**
     * Time of the last onSupportVisible; bindSuccess ignores messages that arrive within 200 ms of
     * it, because onSupportVisible has just requested the bill itself.
     */
    private long lastResumeTime;
    /**
     * Set by the first handlePaySuccess call and never cleared, so later success signals for this
     * instance are ignored.
     */
    private boolean paySuccessHandled;
    private PayReturnReceiver returnReceiver;
    /**
     * True when the user cleared the coupon in the dialog or an order event reports useCoupon 0;
     * it goes to requestBill and makes the coupon row show the count text even when the bill
     * carries a coupon number.
     */
    public boolean couponDisabled;
    /**
     * Created by the first drawRoute call that has an order; once it is non-null the endpoints are
     * not drawn again for later bills.
     */
    private TripMapHelper routeOverlay;
    /**
     * Last coupon dialog opened; kept so a tap while it is showing does not open a second one.
     */
    private CouponPresenter couponSelectDialog;
    /**
     * Last security dialog shown; checked to avoid stacking dialogs and dismissed in onDestroy.
     */
    public Dialog securityDialog;
    /**
     * 订单
     */
    private OrderInfo orderInfo;

    /**
     * Reloads the driver menu when its retry is triggered; nothing is requested while orderInfo is
     * null.
     */
    public DriverMenuView.OnRetryListener menuRetryListener = new DriverMenuView.OnRetryListener() {
        @Override
        public void onRetry() {
            if (orderInfo != null) {
                mPresenter.requestDriverMenu(orderInfo.getCostCity(), orderNo + "", bizLine);
            }
        }
    };


    /**
     * The cast to V is unchecked, so the field receiving the result must match the layout's view
     * type or the assignment throws ClassCastException; getView() is null before onCreateView has
     * returned.
     */
    private <V extends View> V findView(@IdRes int viewId) {
        return getView().findViewById(viewId);
    }


    /**
     * Returns without touching visibility when the view or the bill is missing; otherwise an empty
     * notice hides the tip and a non-empty one is shown.
     */
    private void refreshRefundTips() {
        if (refundTipsView == null) {
            return;
        }
        if (payBillInfo == null) {
            return;
        }
        String notice = payBillInfo.getRefundOrExtraPayNotice();
        if (TextUtils.isEmpty(notice)) {
            refundTipsView.setVisibility(View.GONE);
        } else {
            refundTipsView.setText(notice);
            refundTipsView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Posting the finish makes it run on a later pass of the message loop, after the caller has
     * returned; the zero transitions remove the exit animation.
     */
    private void finishWithDelay() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                getActivity().overridePendingTransition(0, 0);
                getActivity().finish();
            }
        });
    }

    public void callDriver() {
        // Returns silently without driver info; any exception from building or starting the dial
        // intent, such as no app handling it, is printed and swallowed.
        try {
            if (orderInfo == null || orderInfo.getDriverInfo() == null) {
                return;
            }
            startActivity(IntentUtil2.getDialIntent(orderInfo.getDriverInfo().getDriverPhone()));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 刷新自动支付提示
     */
    public void refreshAutoPaymentTips() {
        if (payBillInfo == null || TextUtils.isEmpty(payBillInfo.getAutoPaymentTips())) {
            sg(autoTipsView);
            return;
        }
        DensityUtil.setTextSafely(autoTipsView, payBillInfo.getAutoPaymentTips());
        sv(autoTipsView);
    }

    /**
     * 刷新优惠券
     */
    public void refreshCouponView() {
        // Chooses one of three labels: with no coupon number or with couponDisabled, a count above
        // zero gives "有N张优惠券可用" in red (couponCount 3 gives "有3张优惠券可用") and zero gives the gray
        // "无可用优惠券"; otherwise the amount is shown as "-" plus formatYuan of couponMoney plus "元",
        // in red, with haveCoupon true.
        if (payBillInfo != null) {
            try {
                sv(couponItemView);
                // Adopting the bill's coupon number here means the next requestBill sends the
                // coupon the server applied.
                couponId = payBillInfo.getCouponNo();
                int couponMoney = payBillInfo.getCouponMoney();

                boolean haveCoupon = false;

                int color;
                String text;
                if (TextUtils.isEmpty(couponId) || couponDisabled) {
                    if (couponCount > 0) {
                        text = String.format("有%d张优惠券可用", couponCount);
                        color = ContextCompat.getColor(CommonUtil.getContext(), R.color.common_travel_red_five);
                    } else {
                        text = "无可用优惠券";
                        color = ContextCompat.getColor(CommonUtil.getContext(), R.color.common_travel_gray);
                    }
                } else {
                    text = "-" + MoneyFormatUtils.formatYuan(couponMoney) + "元";
                    haveCoupon = true;
                    color = ContextCompat.getColor(CommonUtil.getContext(), R.color.common_travel_red_five);
                }
                couponItemView.setDescInfo(text, color, haveCoupon);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 刷新司机信息
     */
    public void refreshDriverInfo() {

        // Does nothing until the order carries driver info.
        if (orderInfo == null || orderInfo.getDriverInfo() == null) {
            return;
        }
        driverInfoView.bindDriverInfo(orderInfo.getDriverInfo().toApiDriverInfo());
    }

    /**
     * 刷新费用
     */
    public void refreshPayFee() {
        if (payBillInfo != null) {
            try {
                // This local shadows the field; if parsing fails, neither the fees nor the click
                // listener are bound.
                long orderNo = Long.parseLong(this.orderNo);
                payFeeView.bindFeeNoCoupon(payBillInfo.getTotalFee(),
                        payBillInfo.getRealFee(), orderNo, orderType);
                payFeeView.setFeeClickListener(feeClickListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Every fee click type opens the same fee detail page.
     */
    private PayFeeView.FeeClickListener feeClickListener = new PayFeeView.FeeClickListener() {
        @Override
        public void onClick(int type) {
            openFeeDetailPage();
        }
    };

    /**
     * Reads orderInfo without a null check, so it relies on the order having been read from the
     * arguments.
     */
    protected void openFeeDetailPage() {
        String url = H5UrlFactory.getOrderFeeDetailUrl(orderNo, orderInfo.getCostCity());
        H5UrlBuilder.openWebView(url, true);
    }

    @Override
    protected PayPresenter initPresenter() {
        return new PayPresenter(this);
    }

    @Override
    public void reTry() {
        // Retry from the loading widget's error state simply repeats the bill request.
        requestPayInfo();
    }

    public void requestPayInfo() {
        // The page enters loading state before the request; showContentState, reached through
        // bindPayBillInfo, or showErrorView is what leaves it.
        showLoadingState();
        mPresenter.requestBill(orderNo, couponId, couponDisabled);
    }

    public void bindPayBillInfo(PayBillInfo payBillInfo) {
        // Content state is shown before the sections are refreshed; refreshCouponView then copies
        // the bill's coupon number into couponId, and drawRoute only draws on its first successful
        // call.
        this.payBillInfo = payBillInfo;
        showContentState();
        refreshBillHeader();
        refreshDriverInfo();
        refreshPayFee();
        refreshRefundTips();
        refreshCouponView();
        refreshBillFooter();
        refreshAutoPaymentTips();
        // 绘制路径
        drawRoute();
    }

    public void refreshBillFooter() {
    }

    public void refreshBillHeader() {

    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_view) {
            exitPage();
        } else if (v.getId() == R.id.loading_button) {
            // The pay button only asks the presenter to settle; it is enabled only in content
            // state.
            mPresenter.requestSettle(orderNo + "");
        } else if (v.getId() == R.id.safe_center_view) {
            BillUtils.showSecurityDialog(orderInfo, bizLine, orderNo + "", orderType, getActivity(),
                    new SecurityDialogFactory.DialogCreateListener() {
                        @Override
                        public void onCreateDialog(Dialog dialog) {

                            // A dialog that arrives while the previous one is still showing is
                            // dropped, and none is shown once the activity is finishing or
                            // destroyed, since showing a dialog on a dead activity window fails.
                            if (securityDialog != null && securityDialog.isShowing()) {
                                return;
                            }
                            if (getActivity() == null || getActivity().isFinishing()
                                    || getActivity().isDestroyed()) {
                                return;
                            }
                            securityDialog = dialog;
                            dialog.show();
                        }
                    });
        } else if (v.getId() == R.id.location_view) {
            // Each tap adds another map-loaded listener that refits the map to the endpoints.
            attachMapLoadedListener();
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bizLine = 21;
        PhonePayStatus.getPayWayStatus(getActivity());



        // Registered on the context rather than through LocalBroadcastManager, so it receives
        // global broadcasts with this action; the success path sends a different action locally.
        IntentFilter intent = new IntentFilter("broadcast_return_front_pay_ui_activity");
        returnReceiver = new PayReturnReceiver();
        getContext().registerReceiver(returnReceiver, intent);

        Bundle arguments = getArguments();
        if (arguments != null) {
            // Without the "ORDER_INFO" argument, orderNo and orderType keep their defaults and
            // onSupportVisible skips the menu and coupon requests.
            orderInfo = (OrderInfo) arguments.getSerializable("ORDER_INFO");

        }

        if (orderInfo != null) {
            orderType = orderInfo.getOrderType();
            orderNo = orderInfo.getOrderNo();
        }
        // Needed for onEvent to receive ApiOrder events; onDestroy unregisters it.
        EventBus.getDefault().register(PayFragment.this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the layout_ attributes on the layout's root element
        // are not applied.
        return LayoutInflater.from(getContext()).inflate(cn.belvivo.valet.R.layout.vd_fra_pay, null, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        backView = findView(R.id.back_view);
        safeCenterView = findView(R.id.safe_center_view);
        locationView = findView(R.id.location_view);
        adTopView = findView(R.id.ad_top_view);
        driverMenuView = findView(R.id.driver_menu_view);
        driverInfoView = findView(R.id.driver_view);
        payFeeView = findView(R.id.pay_fee_view);
        refundTipsView = findView(cn.belvivo.valet.R.id.tv_refund_tips);
        couponItemView = findView(R.id.pay_coupon_item_view);
        autoTipsView = findView(R.id.tv_auto_tips);
        loadingButton = findView(R.id.loading_button);
        bigDriverContainer = findView(R.id.ll_big_driver_container);
        bottomLayout = findView(R.id.bottom_layout);
        normalView = findView(R.id.ll_normal_view);
        loadingErrorView = findView(R.id.ll_loading_and_error_view);
        pointsLoadingView = findView(R.id.point_loading_view);
        pointsLoadingView.setRetryListener(this);
        // The menu shows its loading state until setDriverMenuList supplies the items.
        driverMenuView.startLoading();
        driverMenuView.setRetryListener(menuRetryListener);
        driverMenuView.setOnMenuItemClickListener(menuItemClickListener);
        couponItemView.setItemClickListener(couponClickListener);
        backView.setOnClickListener(this);
        safeCenterView.setOnClickListener(this);
        locationView.setOnClickListener(this);
        adTopView.setOnClickListener(this);
        loadingButton.setOnClickListener(this);
        PhonePayStatus.getPayWayStatus(getContext());
    }

    public void resetDriverMenu() {
        driverMenuView.startLoading();
    }

    public void startUxPay(String payToken, String billNo, String tradeNo) {
        // The callback is registered before the SDK activity starts so that its results reach
        // payResultCallback.
        PayUiManager.registerCallback(payResultCallback);

        // The parameter object carries the pay token and bill number from the caller, the user id
        // from UserPrefs, the base URL from EnvHelper, the located city code, fixed type codes and
        // the return URLs for external payment apps; it travels to UXPayUIActivity as a Parcelable
        // under "key_pay_start_activity_bundle".
        UXPayUIParam param = new UXPayUIParam();
        param.setPayToken(payToken);
        param.setBillNo(billNo);
        param.setUserNo(UserPrefs.getUser().getId());
        param.setBaseUrl(EnvHelper.getBaseCap());
        param.setTradeType(1);

        param.setBizLine(bizLine);

        param.setTerminalType(1);
        param.setUserType(String.valueOf(1));
        param.setSubPayType(PhonePayStatus.getMySeType());
        param.setCityCode(AppSettings.getLocationCityCode());
        param.setRechargePhone("");
        param.setOrderNo(orderNo + "");
        param.setAliPayReturnUrl("com.example.user.vip://app.example/freesecret");



        // 招商银行
        param.setZhaoShangReturnUrl("com.example.user.vip://paysdk.example:9000");
        // 建设银行
        param.setJianSheReturnUrl("comccbpayYOUR_MERCHANT_IDuserpay");
        param.setWalletAttachString("(仅支持本金支付)");


        Bundle bnd = new Bundle();
        bnd.putParcelable("key_pay_start_activity_bundle", param);
        Intent intent = new Intent(getActivity(), UXPayUIActivity.class);
        intent.putExtras(bnd);
        startActivity(intent);
    }

    // 开启支付的回调
    public PayResultCallback payResultCallback = new PayResultCallback() {
        @Override
        public void onPaySuccess(Map<Object, Object> map) {
            if (isSupportVisible()) {
                handlePaySuccess();
            }
        }

        @Override
        public void onPayCancle(Map<Object, Object> map) {

        }

        @Override
        public void onPayFail(Map<Object, Object> map) {
            requestPayInfo();
        }
    };


    /**
     * 处理支付成功
     */
    public void handlePaySuccess() {
        // The guard makes this idempotent across the SDK callback, the order event and the TCP
        // message.
        if (paySuccessHandled) {
            return;
        }
        paySuccessHandled = true;
        try {
            // Sends the pay-UI finish action through LocalBroadcastManager, only while the
            // fragment is attached to an activity.
            Intent refreshIntent = new Intent();
            refreshIntent.setAction("pay_ui_sdk_broadcast_finish_pay_ui_activity");
            FragmentActivity activity = getActivity();
            if (activity != null) {
                LocalBroadcastManager.getInstance(activity).sendBroadcast(refreshIntent);
            }
            try {
                // A parse failure of orderNo skips opening VDOrderOverActivity but still reaches
                // finishWithDelay, so the page closes either way.
                Intent intent = VDOrderOverActivity.newIntentWithParams(getActivity(),Long.parseLong(orderNo),orderType,true);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }

            finishWithDelay();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void drawRoute() {
        // The first call with an order creates the overlay, draws the start and end points from
        // the order's coordinates and asks for a refit once the map is loaded.
        if (orderInfo == null) {
            return;
        }
        if (routeOverlay == null) {
            routeOverlay = new TripMapHelper(getMapFragment(), getContext());
            CaocaoLatLng start = new CaocaoLatLng(orderInfo.getOrderStartLt(), orderInfo.getOrderStartLg());
            CaocaoLatLng end = new CaocaoLatLng(orderInfo.getOrderEndLt(), orderInfo.getOrderEndLg());
            routeOverlay.drawEndpoints(start, end);
            attachMapLoadedListener();
        }
    }

    /**
     * 设置地图视野
     */
    public void attachMapLoadedListener() {
        CaocaoMapFragment fragment = getMapFragment();
        if (fragment != null) {
            fragment.addOnMapLoadedListener(new CaocaoOnMapLoadedListener() {
                @Override
                public void onMapLoaded() {
                    // The listener can fire later, so it checks again that the page is visible and
                    // the overlay exists; it passes the bottom panel's current height to the fit.
                    if (!isSupportVisible() || routeOverlay == null) {
                        return;
                    }
                    routeOverlay.fitBoundsToMarkers(bottomLayout.getHeight());
                }
            });
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // A root view that is not clickable does not consume touches that no child takes.
        getView().setClickable(false);
    }

    /**
     * The pay button is disabled while the error view is up so settle cannot be requested without
     * a bill.
     */
    public void showErrorView() {
        sv(loadingErrorView);
        sg(normalView);
        pointsLoadingView.showErrorState();
        loadingButton.setEnabled(false);
    }

    /**
     * 显示正常内容
     */
    public void showContentState() {
        // Re-enables the pay button and resets the loading widget before swapping back to the
        // normal content.
        loadingButton.setEnabled(true);
        pointsLoadingView.showLoadingState();
        sv(normalView);
        sg(loadingErrorView);
    }

    /**
     * 显示加载视图
     */
    public void showLoadingState() {
        // Entered before every bill request; the pay button stays disabled until a bill is bound.
        sv(loadingErrorView);
        sg(normalView, adTopView, autoTipsView);
        pointsLoadingView.startAnimation();
        loadingButton.setEnabled(false);
    }


    public void setDriverMenuList(List<DriverMenuInfo> list) {

        // Replaces the loading state started in onViewCreated or resetDriverMenu.
        driverMenuView.setData(list);

    }

    /**
     * Dispatches on the menu tag: 9 opens the IM chat with the driver and clears the unread mark
     * for tag 9, 10 dials the driver, 20 starts a complaint (reading orderInfo without a check),
     * 11 opens ChatLauncher, and other tags do nothing.
     */
    public OnMenuItemClickListener menuItemClickListener = new OnMenuItemClickListener() {
        @Override
        public void onItemClick(BaseDriverMenuInfo menuInfo) {
            if (menuInfo != null) {
                int menuTag = menuInfo.getMenuTag();
                switch (menuTag) {
                    case 9:
                        if (orderInfo != null && orderInfo.getDriverInfo() != null) {
                            ImManager.openChat(orderInfo.getDriverInfo()
                                            .getDriverNo(), bizLine + "",
                                    orderNo + "", orderInfo.getRealOrderStatus(), 0,
                                    1);
                            driverMenuView.setUnReadInfo(0, 9);

                        }
                        break;
                    case 10:
                        callDriver();
                        break;
                    case 20:
                        ComplaintNavigator.startComplaint(getActivity(), false, orderNo + "",
                                bizLine, "", orderInfo.getRealOrderStatus(), orderType);
                        break;
                    case 11:
                        ChatLauncher.openChat(getActivity(), bizLine);
                    default:
                }
            }
        }
    };

    private CouponItemView.CouponItemClickListener couponClickListener = new CouponItemView.CouponItemClickListener() {
        @Override
        public void onClick() {
            showCouponDialog();
        }
    };


    public void showCouponDialog() {
        // A new dialog is built on every tap unless the previous one is still showing.
        if (couponSelectDialog != null && couponSelectDialog.isShowing()) {
            return;
        }
        couponSelectDialog = new CouponPresenter(getActivity(), couponId, orderNo);
        couponSelectDialog.setOnSelectListener(new CouponSelectDialog.OnSelectListener() {
            @Override
            public void onSelect(String couponId, int count) {
                couponCount = count;
                // A non-empty selection applies that coupon; an empty one sets couponDisabled and
                // leaves couponId as it was, so the old id is sent together with the disabled
                // flag.
                if (!TextUtils.isEmpty(couponId)) {
                    couponDisabled = false;
                    PayFragment.this.couponId = couponId;
                } else {
                    couponDisabled = true;
                }
                // The new count and coupon state take effect through a fresh bill request rather
                // than a local redraw.
                requestPayInfo();
            }
        });
        couponSelectDialog.show();
    }

    @Override
    public void onSupportVisible() {
        // Every return to visibility reloads the bill, and with an order also the driver menu and
        // coupon count, then stamps lastResumeTime for bindSuccess.
        super.onSupportVisible();
        requestPayInfo();
        if (orderInfo != null) {
            mPresenter.requestDriverMenu(orderInfo.getCostCity(), orderNo + "", bizLine);
            mPresenter.requestCoupon(orderNo + "");
        }
        lastResumeTime = System.currentTimeMillis();
    }

    /**
     * Updates the coupon label immediately with the bill already bound.
     */
    public void setCouponCount(int count) {
        couponCount = count;
        refreshCouponView();
    }

    public void exitPage() {
        // Finishes the activity and posts the two home-page events; the back key runs the same
        // path.
        getActivity().finish();
        EventBus.getDefault().post(new EventBusHomeElement(true));
        EventBus.getDefault().post(new ServiceBack());
    }

    class PayReturnReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent maps to an empty action, which never matches, so nothing is reloaded.
            String action = intent == null ? "" : intent.getAction();
            if (TextUtils.equals(action, "broadcast_return_front_pay_ui_activity")) {
                Logger2.info("RefreshReceiver", "收到了");
                requestPayInfo();
            }
        }
    }


    @TcpSubscribe(1)
    public void bindSuccess() {
        // Example: visible at t=1000 ms and a message at 1150 gives 150, not over 200, so it is
        // skipped; at 1300 it gives 300 and the bill is reloaded.
        long aparttimes = System.currentTimeMillis() - lastResumeTime;
        if (isSupportVisible() && aparttimes > 200L) {
            requestPayInfo();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Unregistering a receiver that is not registered throws IllegalArgumentException,
            // hence the try.
            getContext().unregisterReceiver(returnReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (handler != null) {
            // A null token removes every pending callback and message, including a posted finish.
            handler.removeCallbacksAndMessages(null);
        }
        if (payManager != null) {
            payManager.cancelRequests();
        }
        if (securityDialog != null) {
            securityDialog.dismiss();
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ApiOrder event) {
        // Ignores events without an order number or for another order; the comparison reads
        // orderInfo, so it must be set.
        if (event.getOrderInfo() == null || TextUtils.isEmpty(event.getOrderInfo().getOrderNo())) {
            return;
        }
        if (!event.getOrderInfo().getOrderNo().equals(orderInfo.getOrderNo())) {
            return;
        }
        int ordeStatus = event.getOrderInfo().getOrderStatus();
        // Status 90 goes straight to the success path.
        if (ordeStatus == 90) {
            handlePaySuccess();
            return;
        }

        // For statuses 60 and 50 the coupon state is taken from the order (useCoupon 0 sets
        // couponDisabled) and the bill is requested without switching to loading state; any other
        // status hands the transformed order to OrderNavigator.
        if (ordeStatus == 60
                || ordeStatus == 50) {
            orderNo = event.getOrderInfo().getOrderNo();
            couponId = event.getOrderInfo().getCouponId();
            couponDisabled = event.getOrderInfo().getUseCoupon() == 0;
            mPresenter.requestBill(orderNo, couponId,couponDisabled);
            return;
        }
        OrderNavigator.openOrder(this, event.transform());
    }

    /**
     * Only a message naming a different non-empty order number is ignored; an empty local orderNo,
     * unparsable content, a null JSON object or a missing orderNo all lead to handlePaySuccess.
     */
    @TcpSubscribe(3706)
    public void hasDriverReceiving(TcpMessage tcpMessage) {
        if (tcpMessage == null) {
            return;
        }

        if (!TextUtils.isEmpty(orderNo)) {
            String orderNoStr = "";
            try {
                JSONObject jsonObject = JSON.parseObject(tcpMessage.getContent());
                if (jsonObject != null) {
                    orderNoStr = jsonObject.getString("orderNo");
                    if (!TextUtils.isEmpty(orderNoStr) && !orderNoStr.equals(orderNo)) {
                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }

        handlePaySuccess();
    }


    @Override
    public boolean onBackPressedSupport() {
        exitPage();
        return true;
    }

    public CaocaoMapFragment getMapFragment() {
        // The host activity must implement MapFragmentHolder, otherwise the cast throws
        // ClassCastException.
        return ((MapFragmentHolder) getActivity()).getMapFragment();
    }

}
