/*
 * Runs the content side of the external payment screen. The arguments supply the order info, and
 * each time the fragment becomes visible it shows a loading state and asks the presenter for the
 * bill and the driver menu. The presenter answers through updatePayBill, showDriverMenu or
 * hideDriverMenu, and updatePayBill refreshes the driver, fee, coupon and auto-payment areas, with
 * two empty hooks for subclasses. A tip choice, a retry or a local refresh broadcast all end in
 * loadPayBill, so the bill is fetched again rather than edited in place. Map work goes through the
 * host activity, which must implement MapFragmentHolder.
 */
package cn.belvivo.common.externalpay;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.MoenyUtils;
import belvivo.sdk.log.Logger2;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapLoadedListener;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import cn.belvivo.R;
import cn.belvivo.common.bill.util.BillUtils;
import cn.belvivo.common.travelpanel.callphone.CallPhoneController;
import cn.belvivo.common.complaint.ComplaintNavigator;
import cn.belvivo.common.module.trip.map.TripMapHelper;
import cn.belvivo.common.config2.BaseFragment;
import cn.belvivo.common.im.ImManager;
import cn.belvivo.common.map.MapFragmentHolder;
import cn.belvivo.common.module.sos.SecurityDialogFactory;
import cn.belvivo.common.travel.model.DriverAndCarInfo;
import cn.belvivo.common.travel.model.eventbus.ServiceBack;
import cn.belvivo.common.travel.model.ui.BaseDriverInfo;
import cn.belvivo.common.travel.model.ui.BaseDriverMenuInfo;
import cn.belvivo.common.travel.model.ui.BaseOrderInfo;
import cn.belvivo.common.travel.model.ui.BasePayBillInfo;
import cn.belvivo.common.travel.model.ui.DriverMenuInfo;
import cn.belvivo.common.travel.util.ChatLauncher;
import cn.belvivo.common.travel.widget.CustomLoadingButton;
import cn.belvivo.common.travel.widget.common.DriverView;
import cn.belvivo.common.travel.widget.driver.menu.DriverMenuView;
import cn.belvivo.common.travel.widget.driver.menu.OnMenuItemClickListener;
import cn.belvivo.common.travel.widget.home.notice.parts.AdTopView;
import cn.belvivo.common.travel.widget.pay.CouponItemView;
import cn.belvivo.common.travel.widget.pay.DriverSmallView;
import cn.belvivo.common.travel.widget.pay.PayFeeView;
import cn.belvivo.common.travel.widget.pay.TipAmountDialog;
import cn.belvivo.common.travel.widget.pay.TipItemView;
import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.common.views.PointsLoadingView;
import cn.belvivo.pay.device.PhonePayStatus;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public abstract class ExternalPayFragment<T extends PayPresenter> extends BaseFragment<T> implements PointsLoadingView.RetryListener,
        PayView, View.OnClickListener {

    /**
     * Never assigned in this class, so it stays 0 unless something sets it. It is passed to the
     * menu, chat, call, safety and complaint requests.
     */
    public int sourceType;
    public int orderType;
    public String orderNo;
    protected BaseOrderInfo orderInfo;
    public BasePayBillInfo payBill;
    /**
     * Holds the tip picked in the tip dialog as the selected amount times 100. It starts at 0 and
     * is given back to the dialog as its initial value.
     */
    public int tipFee;
    /**
     * Read here only to choose the coupon row text when no coupon deduction is shown. It stays 0
     * unless assigned.
     */
    public int couponCount;
    /**
     * Sent with each bill request. refreshCoupon overwrites it with the bill's coupon number, so
     * the next request repeats the coupon the server returned.
     */
    public String couponNo;
    /**
     * Sent with bill requests. While it is true, the coupon row never shows a deduction, even when
     * the bill has a coupon number.
     */
    public boolean useCoupon;
    public CallPhoneController driverCallHelper;

    /**
     * Created on the first drawRoute call and kept after that, so later drawRoute calls leave it
     * unchanged.
     */
    private TripMapHelper routeOverlay;
    private RefreshReceiver refreshReceiver;

    public View backView;
    public View bottomLayout;
    public CustomLoadingButton loadingButton;
    public PointsLoadingView pointsLoadingView;
    public View normalView;
    public View loadingErrorView;

    public AdTopView adTopView;
    public TextView autoPaymentTipsView;
    public View safeCenterView;
    public View locationView;
    public LinearLayout bigDriverContainer;
    public DriverSmallView driverSmallView;
    public DriverMenuView<DriverMenuInfo> driverMenuView;
    public DriverView driverView;
    public PayFeeView payFeeView;
    public CouponItemView couponItemView;
    public TipItemView tipItemView;
    public TipAmountDialog tipDialog;
    public Dialog safeCenterDialog;

    protected abstract void onFeeClick();

    public abstract void onCouponClick();

    public abstract void onPayResult(String orderNo, String tableCode, String type);

    public abstract DriverAndCarInfo convertDriverInfo(BaseDriverInfo driverInfo);

    /**
     * Empty hook that updatePayBill runs after the driver, fee and coupon rows are refreshed and
     * before the auto-payment tips.
     */
    public void onPayBillRefreshed() {

    }

    /**
     * Empty hook that updatePayBill runs right after showContent, before any row is refreshed.
     */
    public void onPayBillBound() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PhonePayStatus.getPayWayStatus(getActivity());
        //注册广播
        IntentFilter filter = new IntentFilter("broadcast_return_front_pay_ui_activity");
        // The receiver is registered here and unregistered in onDestroy, and it reloads the bill
        // when this action arrives.
        refreshReceiver = new RefreshReceiver();
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(refreshReceiver, filter);

        Bundle bundle = getArguments();
        if (bundle != null) {
            orderInfo = (BaseOrderInfo) bundle.getSerializable("ORDER_INFO");
        }
        // Without order info, orderType stays 0, orderNo stays null, and onSupportVisible never
        // requests the driver menu.
        if (orderInfo != null) {
            orderType = orderInfo.getOrderType();
            orderNo = orderInfo.getOrderNo();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent view, so root layout attributes that depend on a
        // parent are not applied.
        return LayoutInflater.from(getContext()).inflate(R.layout.common_travel_fra_external_pay, null, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        backView = findView(R.id.back_view);
        safeCenterView = findView(R.id.safe_center_view);
        locationView = findView(R.id.location_view);

        adTopView = findView(R.id.ad_top_view);
        driverSmallView = findView(R.id.driver_small_view);
        driverMenuView = findView(R.id.driver_menu_view);
        driverView = findView(R.id.driver_view);
        payFeeView = findView(R.id.pay_fee_view);
        couponItemView = findView(R.id.pay_coupon_item_view);
        tipItemView = findView(R.id.pay_tip_item_view);
        autoPaymentTipsView = findView(R.id.tv_auto_tips);

        loadingButton = findView(R.id.loading_button);

        bigDriverContainer = findView(R.id.ll_big_driver_container);
        bottomLayout = findView(R.id.bottom_layout);
        normalView = findView(R.id.ll_normal_view);
        loadingErrorView = findView(R.id.ll_loading_and_error_view);
        pointsLoadingView = findView(R.id.point_loading_view);
        // A retry tapped on the loading view comes back to this fragment's reTry, which reloads
        // the bill.
        pointsLoadingView.setRetryListener(this);

        //设置司机菜单
        driverMenuView.stopLoading();
        // The menu starts outside its loading state. hideDriverMenu later puts it back into
        // loading, and this listener retries the request.
        driverMenuView.setRetryListener(menuRetryListener);
        driverMenuView.setOnMenuItemClickListener(menuItemClickListener);

        //设置优惠券
        couponItemView.setItemClickListener(couponClickListener);

        //设置小费
        tipItemView.setItemClickListener(tipClickListener);

        //费用
        payFeeView.setFeeDetailVisible(true);
        payFeeView.setFeeBillVisible(false);

        backView.setOnClickListener(this);
        safeCenterView.setOnClickListener(this);
        locationView.setOnClickListener(this);
        adTopView.setOnClickListener(this);
        driverSmallView.setOnClickListener(this);
        loadingButton.setOnClickListener(this);
    }

    /**
     * 获取控件
     */
    private <T extends View> T findView(int vid) {
        // This works only after onCreateView has returned a view, because getView() is null before
        // that.
        return getView().findViewById(vid);
    }

    @Override
    public void onStart() {
        super.onStart();
        getView().setClickable(false);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Runs on every return to visibility, so the bill and the menu are fetched again each
        // time, not only on first show.
        loadPayBill();
        if (orderInfo != null) {
            mPresenter.loadDriverMenu(orderInfo.getCostCity(), "" + orderNo, sourceType);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Any failure while unregistering is printed and ignored, so the rest of the cleanup
            // still runs.
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(refreshReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (handler != null) {
            // Passing null removes every pending callback and message posted to this handler.
            handler.removeCallbacksAndMessages(null);
        }
        if (driverCallHelper != null) {
            driverCallHelper.cancelRequests();
        }
        if (safeCenterDialog != null) {
            safeCenterDialog.dismiss();
        }
        if (tipDialog != null) {
            tipDialog.dismiss();
        }
    }

    /**
     * 隐藏司机菜单视图
     */
    public void hideDriverMenu() {
        // Hiding works by putting the menu view into its loading state, the opposite of the
        // stopLoading call in onViewCreated.
        driverMenuView.startLoading();
    }

    public CaocaoMapFragment getMapFragment() {
        // Throws ClassCastException if the host activity does not implement MapFragmentHolder.
        // BasePayActivity does implement it.
        return ((MapFragmentHolder) getActivity()).getMapFragment();
    }

    /**
     * Bound to the looper of the thread that creates the fragment. Its pending work is dropped in
     * onDestroy.
     */
    public Handler handler = new Handler();

    public void exitPage() {
        // The ServiceBack event is posted once, before finish().
        EventBus.getDefault().post(new ServiceBack());
        getActivity().finish();
    }

    @Override
    public boolean onBackPressedSupport() {
        exitPage();
        // Returning true marks the back press as handled once exitPage has finished the activity.
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_view) {
            exitPage();
        } else if (v.getId() == R.id.driver_small_view) {
            sg(driverSmallView);
            sv(bigDriverContainer);
        } else if (v.getId() == R.id.loading_button) {
            // When no bill has loaded yet, the status sent is 0.
            mPresenter.loadOrderStatus("" + orderNo, payBill != null ? payBill.getOrderStatus() : 0);
        } else if (v.getId() == R.id.safe_center_view) {
            BillUtils.showSecurityDialog(orderInfo, sourceType, "" + orderNo, orderType, getActivity(), new SecurityDialogFactory.DialogCreateListener() {
                @Override
                public void onCreateDialog(Dialog dialog) {
                    // A second safety dialog is dropped while the first is still showing, and no
                    // dialog is shown once the activity is finishing or destroyed.
                    if (safeCenterDialog != null && safeCenterDialog.isShowing()) {
                        return;
                    }
                    if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
                        return;
                    }
                    safeCenterDialog = dialog;
                    safeCenterDialog.show();
                }
            });
        } else if (v.getId() == R.id.location_view) {
            // Fits the map to the route markers once the map reports it has loaded. It does
            // nothing if no route was drawn.
            fitRouteOnMapLoaded();
        }


    }

    @Override
    public void reTry() {
        loadPayBill();
    }

    public void showContent() {
        // Turns the pay button back on after showErrorView or showLoading turned it off.
        loadingButton.setEnabled(true);
        pointsLoadingView.showLoadingState();
        sv(normalView);
        sg(loadingErrorView);

    }

    public void showErrorView() {
        sv(loadingErrorView);
        sg(normalView);
        pointsLoadingView.showErrorState();
        // The pay button stays disabled until the next successful bill load reaches showContent.
        loadingButton.setEnabled(false);
    }

    public void showLoading() {
        sv(loadingErrorView);
        sg(normalView, adTopView, autoPaymentTipsView);
        pointsLoadingView.startAnimation();
        // The pay button is disabled for the whole time a bill request is in flight.
        loadingButton.setEnabled(false);
    }

    /**
     * 设置司机菜单
     */
    public void showDriverMenu(List<DriverMenuInfo> list) {
        driverMenuView.setData(list);
    }

    public void updatePayBill(BasePayBillInfo payBill) {
        this.payBill = payBill;
        // showContent runs first, so the content layout and pay button are ready before the hooks
        // and the row refreshes.
        showContent();
        onPayBillBound();
        //刷新顶部司机信息
        refreshDriverInfo();
        //刷新金额
        refreshPayFee();
        //刷新优惠信息
        refreshCoupon();
        onPayBillRefreshed();
        refreshAutoPaymentTips();
    }

    public void loadPayBill() {
        // Each bill load first switches to the loading state and disables the pay button.
        showLoading();
        mPresenter.loadPayBill(orderNo, couponNo, useCoupon);
    }

    public void refreshDriverInfo() {
        if (orderInfo != null && orderInfo.getDriverInfo() != null) {
            // convertDriverInfo is called separately for each of the two views, so a subclass does
            // two conversions per refresh.
            driverSmallView.bindDriver(convertDriverInfo(orderInfo.getDriverInfo()));
            driverView.bindInfo(convertDriverInfo(orderInfo.getDriverInfo()));
        }

    }

    public void refreshPayFee() {
        if (payBill != null) {
            try {
                // A null or non-numeric order number throws here. The exception is printed, and
                // the fee row gets neither its values nor its click listener.
                long orderNo = Long.parseLong(this.orderNo);
                payFeeView.bindFeeNoCoupon(payBill.getTotalFee(), payBill.getRealFee(), orderNo, orderType);
                payFeeView.setFeeClickListener(feeClickListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public void refreshCoupon() {
        if (payBill != null) {
            try {
                sv(couponItemView);
                couponNo = payBill.getCouponNo();
                int couponFee = payBill.getCouponMoney();
                String descText;
                int color;
                boolean isChecked = false;
                // Example: with a coupon number, couponMoney 500 and useCoupon false, the row is
                // red and checked and shows a minus sign, 500 passed through changeF2Y, and 元.
                // With no coupon number and couponCount 3, it shows a grey line for 3 coupons.
                // With neither, it shows the grey no-coupon text.
                if (!TextUtils.isEmpty(couponNo) && !useCoupon) {
                    descText = "-" + MoenyUtils.changeF2Y(String.valueOf(couponFee)) + "元";
                    color = ContextCompat.getColor(CommonUtil.getContext(), R.color.common_travel_red_five);
                    isChecked = true;
                } else if (couponCount > 0) {
                    descText = String.format("有%d张优惠券可用", couponCount);
                    color = ContextCompat.getColor(CommonUtil.getContext(), R.color.common_travel_gray);
                } else {
                    descText = "无可用优惠券";
                    color = ContextCompat.getColor(CommonUtil.getContext(), R.color.common_travel_gray);
                }
                couponItemView.setDescInfo(descText, color, isChecked);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void refreshAutoPaymentTips() {
        // A null bill or empty tips text takes this branch. The tips view gets text only when the
        // bill carries some.
        if (payBill == null || TextUtils.isEmpty(payBill.getAutoPaymentTips())) {
            sg(autoPaymentTipsView);
        } else {
            DensityUtil.setText(autoPaymentTipsView, payBill.getAutoPaymentTips());
            sv(autoPaymentTipsView);
        }
    }

    protected void openOrderPage() {
        // Needs a non-null orderInfo, because its real order status is read directly.
        ComplaintNavigator.startComplaint(getActivity(), false, "" + orderNo, sourceType, "", orderInfo.getRealOrderStatus(), orderType);
    }

    /**
     * 刷新广播
     */
    class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent becomes an empty action, which never matches, so nothing reloads.
            String action = intent == null ? "" : intent.getAction();
            if (TextUtils.equals(action, "broadcast_return_front_pay_ui_activity")) {
                Logger2.log("RefreshReceiver", "收到了");
                loadPayBill();
            }
        }
    }

    public void drawRoute(double startLat, double startLon, double endLat, double endLon) {

        // Only the first call draws the endpoints and queues a fit. Later calls with other
        // coordinates change nothing.
        if (routeOverlay == null) {
            routeOverlay = new TripMapHelper(getMapFragment(), getContext());

            CaocaoLatLng startPoint = new CaocaoLatLng(startLat, startLon);
            CaocaoLatLng endPoint = new CaocaoLatLng(endLat, endLon);

            routeOverlay.drawEndpoints(startPoint, endPoint);
            fitRouteOnMapLoaded();
        }
    }

    public void fitRouteOnMapLoaded() {
        CaocaoMapFragment mapFragment = getMapFragment();
        if (mapFragment != null) {
            // Each call adds another listener. When the map loads, each listener fits only if the
            // fragment is visible and a route exists, and it passes the current height of
            // bottomLayout to the fit.
            mapFragment.addOnMapLoadedListener(new CaocaoOnMapLoadedListener() {
                @Override
                public void onMapLoaded() {
                    if (isSupportVisible() && routeOverlay != null) {
                        routeOverlay.fitBoundsToMarkers(bottomLayout.getHeight());
                    }
                }
            });
        }
    }

    private PayFeeView.FeeClickListener feeClickListener = new PayFeeView.FeeClickListener() {
        @Override
        public void onClick(int feeType) {
            onFeeClick();
        }
    };

    public DriverMenuView.OnRetryListener menuRetryListener = new DriverMenuView.OnRetryListener() {
        @Override
        public void onRetry() {
            if (orderInfo != null) {
                // The retry uses the same arguments as onSupportVisible and runs only when order
                // info exists.
                mPresenter.loadDriverMenu(orderInfo.getCostCity(), "" + orderNo, sourceType);
            }
        }
    };

    public OnMenuItemClickListener menuItemClickListener = new OnMenuItemClickListener() {
        @Override
        public void onItemClick(BaseDriverMenuInfo driverMenuInfo) {
            if (driverMenuInfo != null) {
                // A null item is ignored, and so is any tag other than 11, 9, 10 and 20.
                switch (driverMenuInfo.getMenuTag()) {
                    case 11:
                        ChatLauncher.openChatWithText(getActivity(), sourceType, "" + orderNo);
                        break;
                    case 9:
                        /** 司机消息 **/
                        if (orderInfo != null && orderInfo.getDriverInfo() != null) {
                            ImManager.openChat(orderInfo.getDriverInfo().getDriverNo(),
                                    sourceType + "",
                                    orderNo + "",
                                    orderInfo.getRealOrderStatus(), 0, 1);
                            // After the chat opens, the unread marks on the small driver view and
                            // on this menu item are cleared.
                            driverSmallView.setWarnShow(false);
                            driverMenuView.setUnReadInfo(0, driverMenuInfo.getMenuTag());
                        }
                        break;
                    case 10:
                        /** 司机电话 **/
                        callDriver();
                        break;
                    case 20:
                        openOrderPage();
                        break;
                }
            }
        }
    };


    private CouponItemView.CouponItemClickListener couponClickListener = new CouponItemView.CouponItemClickListener() {
        @Override
        public void onClick() {
            onCouponClick();
        }
    };

    private TipItemView.TipItemClickListener tipClickListener = new TipItemView.TipItemClickListener() {
        @Override
        public void onClick() {
            showTipDialog();
        }
    };

    private void showTipDialog() {
        if (tipDialog != null) {
            // Any earlier tip dialog is dismissed before a new one replaces it, so tipDialog holds
            // at most one live dialog.
            tipDialog.dismiss();
        }
        tipDialog = new TipAmountDialog(getActivity(), "" + orderNo, orderType, tipFee);
        tipDialog.setOnTipSelectListener(new TipAmountDialog.OnTipSelectListener() {
            @Override
            public void onTipSelected(int amount) {
                // A value of -1 from the dialog leaves tipFee and the bill untouched.
                if (amount == -1) {
                    return;
                }
                // Example: a selection of 5 stores 500, then the bill is reloaded and the soft
                // keyboard is hidden.
                tipFee = amount * 100;
                loadPayBill();
                hideSoftInput();
            }
        });
        tipDialog.show();
    }

    public void callDriver() {
        if (driverCallHelper == null) {
            // The controller is created on the first call and reused after that. onDestroy cancels
            // its requests.
            driverCallHelper = new CallPhoneController();
        }
        // Calls only after a bill has loaded and the order has driver info. orderInfo itself is
        // read without a null check here.
        if (payBill != null && orderInfo.getDriverInfo() != null) {
            String phone = orderInfo.getDriverInfo().getDriverPhone();
            String driverNo = orderInfo.getDriverInfo().getDriverNo();
            driverCallHelper.contactDriver(getActivity(), sourceType, orderNo + "", driverNo, phone);
        }
    }
}
