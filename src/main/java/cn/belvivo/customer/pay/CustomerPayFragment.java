/*
 * Shows the bill for one finished order and drives its payment. A presenter, chosen by business
 * line, loads the bill, and showBill renders the driver, car, fees, tip and coupon; startPay then
 * sends the user to the payment SDK screen. Tip and coupon choices, the pay-return broadcast, the
 * retry view and bind events all lead to loadBillInfo, which reloads with the current couponId and
 * tipAmount. The action argument of loadBill lets a reload go on into paying or into the fare
 * page, and isOtherClientPaid forces such a reload first. Payment success and order-status pushes
 * end in handleOrderStatus, which either asks about cancellation or opens the rating screen and
 * closes.
 */
package cn.belvivo.customer.pay;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.dialog.MiddleConfirmDialog;
import belvivo.cccx.ui.ui.views.dialog.base.PrincipleSpring;
import belvivo.sdk.basis.tool.utils.MoenyUtils;
import belvivo.sdk.log.LogWriter;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapLoadedListener;
import belvivo.sdk.payui.PayResultListener;
import belvivo.sdk.payui.PayUIManager;
import belvivo.sdk.payui.UXPayUIActivity;
import belvivo.sdk.payui.UXPayUIConstant;
import belvivo.sdk.payui.UXPayUIParam;
import belvivo.sdk.router.RouteBuilder;

import cn.belvivo.common.base.AppConfig;
import cn.belvivo.common.base.UserSession;
import cn.belvivo.common.config.AppUrlConfig;
import cn.belvivo.common.connection.SocketUtils;
import cn.belvivo.common.eventbusDTO.BindSuccessEvent;
import cn.belvivo.common.eventbusDTO.EventBusHomeElementDTO;
import cn.belvivo.common.eventbusDTO.EventBusIMMessage;
import cn.belvivo.common.h5.H5Launcher;
import cn.belvivo.common.module.im.ImModuleRouter;
import cn.belvivo.common.module.pay.PayUiSdkUtil;
import cn.belvivo.common.mvp.BasePresenter;
import cn.belvivo.common.travel.component.drivercard.DriverCallDispatcher;
import cn.belvivo.common.travel.model.VipOrder;
import cn.belvivo.common.travel.model.eventbus.ServiceBack;
import cn.belvivo.common.travel.module.pay.view.dialog.CouponPickerDialog;
import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.common.views.PointsLoadingView;
import cn.belvivo.customer.base.BaseCustomerFragment;
import cn.belvivo.customer.cancel.ConfirmCancelActivity;
import cn.belvivo.customer.model.PullBill;
import cn.belvivo.customer.rate.CustomerRateActivity;
import cn.belvivo.customer.service.ServiceHelper;
import cn.belvivo.customer.utils.CarInfoFormatter;
import cn.belvivo.customer.utils.ComplaintHelper;
import cn.belvivo.customer.utils.CustomerServiceHelper;
import cn.belvivo.customer.utils.GuideHelper;
import cn.belvivo.customer.utils.HomeLocateTracker;
import cn.belvivo.customer.utils.MapController;
import cn.belvivo.customer.utils.PageTracker;
import cn.belvivo.customer.widget.GlideCircleWithStroke;
import cn.belvivo.embedment.constant.Constant;
import cn.belvivo.embedment.core.SendDataUtil;
import cn.belvivo.vip.DTO.BillCheck;
import cn.belvivo.vip.R;
import cn.belvivo.vip.dialog.TipDialog;
import cn.belvivo.vip.dialog.VipCouponDialog;
import cn.belvivo.vip.event.TcpMessageEvent;
import cn.belvivo.vip.product.Product;
import cn.belvivo.vip.util.VipPreference;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.l;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * showBill, startPay and handleCancelResult override interface methods and are the paths by which
 * presenter results come back into this screen; the presenter is built with this fragment in
 * initPresenter.
 */
public class CustomerPayFragment extends BaseCustomerFragment implements EstimatePresenter.ComplainView {

    /**
     * Kept as a string from the arguments; pushes are matched against it by string equality, and
     * handleOrderStatus parses it with Long.parseLong.
     */
    private String orderId;
    private int orderType;
    /**
     * Business line from the arguments, defaulting to 1; it picks the presenter in initPresenter
     * and is passed to the helpers, H5 pages and payment parameters.
     */
    private int bizNo;
    private MapController mapController;

    private String chargeReminder;
    private String driverPhone;

    /**
     * Values accepted by setLoadState alongside 0, which hides the loading view; STATE_FINISHED
     * has no case there, so passing it changes nothing.
     */
    public static final int STATE_LOADING = 1;
    public static final int STATE_ERROR = 2;
    public static final int STATE_FINISHED = 3;

    private PayReturnReceiver payReturnReceiver;

    /**
     * Coupon or month-card number sent with each loadBill; showBill overwrites it with what the
     * server applied, and a cleared or unparseable selection stores -1.
     */
    private long couponId;
    /**
     * tipAmount is the tip dialog's pick multiplied by 100 and goes out with every loadBill;
     * couponCount is the count reported by the last coupon selection and is shown only when no
     * coupon is applied.
     */
    private int tipAmount, couponCount;

    private VipCouponDialog couponDialog;
    private TipDialog tipDialog;

    /**
     * Single cached fragment reused by newInstance until onDestroy sets it back to null.
     */
    private static CustomerPayFragment instance;

    private PayPresenter presenter;

    /**
     * Static and shared by every instance; onDestroy removes all of its pending callbacks,
     * including the delayed spring setup and the posted finish calls.
     */
    private static Handler mainHandler = new Handler();

    /**
     * Set in onCreate and cleared after the first full refresh, so the bottom spring is created
     * only once per fragment.
     */
    private boolean firstVisible;
    private PrincipleSpring bottomSpring;

    /**
     * Returns the cached fragment if one exists and replaces its arguments on each call, so a
     * second call before onDestroy yields the same object pointed at the new order.
     */
    public static CustomerPayFragment newInstance(String orderId, int orderType, int biz) {
        if (instance == null) {
            instance = new CustomerPayFragment();
        }
        Bundle args = new Bundle();
        args.putString("PARAMS_ORDERID", orderId);
        args.putInt("PARAMS_ORDERTYPE", orderType);
        args.putInt("params_biz_no", biz);
        instance.setArguments(args);
        return instance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Arguments are read before super.onCreate, so orderId, orderType and bizNo are already
        // set when the base class's creation code runs; a missing biz number falls back to 1.
        Bundle arguments = getArguments();
        if (arguments != null) {
            orderId = arguments.getString("PARAMS_ORDERID");
            orderType = arguments.getInt("PARAMS_ORDERTYPE");
            bizNo = arguments.getInt("params_biz_no", 1);
        }
        super.onCreate(savedInstanceState);

        PayUiSdkUtil.init(getContext());
        SocketUtils.register(SocketUtils.Type.VIP, Product.getInstance());
        this.mapController = new MapController(mapPaddingListener);
        firstVisible = true;

        // The receiver is registered with the fragment's context and unregistered in onDestroy;
        // any broadcast with this action reloads the bill.
        IntentFilter intentFilter = new IntentFilter("broadcast_return_front_pay_ui_activity");

        payReturnReceiver = new PayReturnReceiver();
        getContext().registerReceiver(payReturnReceiver, intentFilter);
        // Installed on PayUIManager by startPay. Success passes the status of the bill loaded
        // before paying into handleOrderStatus. Failure records the pay way and channel, then
        // reloads the bill. Cancel does nothing.
        payUiListener = new PayResultListener() {
            @Override
            public void onPaySuccess(Map<Object, Object> map) {
                handleOrderStatus(pullBill.getBill().getOrderStatus());
            }

            @Override
            public void onPayFailure(Map<Object, Object> map) {
                // Both values are cast from the SDK result map, so a missing key puts null entries
                // into the event map.
                String payWay = (String)map.get(UXPayUIConstant.ResultValueEnum.payWay.value());
                String channelType = (String)map.get(UXPayUIConstant.ResultValueEnum.thirdChannelType.value());
                HashMap<String, String> customMap = SendDataUtil.getCustomMap();
                customMap.put("order",orderId);
                customMap.put("Payway",payWay);
                customMap.put("channelType",channelType);
                SendDataUtil.upOther("F043004","",0.0, 0.0, Constant.EVENTTYPE.EVENTTYPE_OTHER.value, customMap);
                loadBillInfo();
            }

            @Override
            public void onPayCancel(Map<Object, Object> map) {
            }
        };
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Paired with pageEnd in onSupportInvisible under the same page code.
        PageTracker.pageStart(this, "F181361");

        // Posts a home-element event with false; initMapFragment posts the same type with true
        // when leaving.
        EventBusHomeElementDTO eventBusHomeElementDTO = new EventBusHomeElementDTO(EventBusHomeElementDTO.Type.OPERATE_INDICATOR_AND_TITLE_BAR, false);
        EventBus.a().d(eventBusHomeElementDTO);

        //弹窗显示时不刷新界面
        boolean specialDialogVisible = tipDialog != null && tipDialog.isShowing();
        boolean couponDialogVisible = couponDialog != null && couponDialog.isShowing();
        if (!specialDialogVisible && !couponDialogVisible) {
            // Records when the full refresh happened, so bindSusscess can ignore bind events that
            // arrive within 200 ms of it.
            lastResumeTime = System.currentTimeMillis();
            loadBillInfo();
            // The route is drawn only once the map reports loaded; a new listener is added on each
            // full refresh.
            mapFragment.addOnMapLoadedListener(new CaocaoOnMapLoadedListener() {
                @Override
                public void onMapLoaded() {
                    mapController.loadOrderRoute(mapFragment, orderId, true, bizNo);
                }
            });

            // The spring is built after a 250 ms delay on the shared handler, and onDestroy's
            // removeCallbacksAndMessages cancels it if it is still pending.
            if (firstVisible) {
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bottomSpring = GuideHelper.createSpring(bottomContainer);
                    }
                }, 250);
                firstVisible = false;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.customer_fra_pay;
    }

    @Override
    protected void initData() {
        // Binds the view fields that showBill, updateChargeWarn and onClick read later.
        otherFreeContainer = findView(R.id.ll_other_free_container);
        notAgreeTotalText = findView(R.id.tv_not_agree_total_free);
        otherMoneyText = findView(R.id.tv_other_money);
        feedbackWarnView = findView(R.id.tv_feedback_warn);
        feedbackedView = findView(R.id.tv_is_feedbacked);
        feedbackView = findView(R.id.tv_feedback);
        confirmBillText = findView(R.id.tv_pay_confirm_bill);

        loadingView = findView(R.id.pl_load_view);
        loadingView.setBackgroundColor(Color.TRANSPARENT);

        locateButton = findView(R.id.iv_pay_position);

        chargeWarnLayout = findView(R.id.rl_charge_warn);
        chargeWarnText = findView(R.id.tv_charge_warn);
        warnArrowView = findView(R.id.iv_warn_arrow);

        payInfoView = findView(R.id.ll_pay_info);
        driverIconView = findView(R.id.iv_driver_icon);
        driverNameText = findView(R.id.tv_driver_name);
        goodDriverIcon = findView(R.id.iv_good_driver);
        carNoText = findView(R.id.tv_car_no);

        customerServiceLayout = findView(R.id.ll_customer_service);
        customerMessageLayout = findView(R.id.ll_customer_message);
        customerCallLayout = findView(R.id.ll_customer_call);
        freeDetailView = findView(R.id.ll_free_detail);
        realPayText = findView(R.id.tv_real_pay);
        totalMoneyText = findView(R.id.tv_total_money);
        tipContainer = findView(R.id.ll_tip_container);
        couponContainer = findView(R.id.ll_coupon_container);
        couponInfoText = findView(R.id.tv_coupon_info);
        tipInfoText = findView(R.id.tv_tip_info);
        tipMoneyText = findView(R.id.tv_tip_money);
        autoPayInfoText = findView(R.id.tv_auto_pay_info);
        confirmPayText = findView(R.id.tv_confirm_pay);
        couponMoneyText = findView(R.id.tv_coupon_money);
        couponAndTipContainer = findView(R.id.ll_coupon_and_tip_container);

        redWarnText = findView(R.id.tv_red_warn);
        complainInfoText = findView(R.id.tv_complain_info);
        carInfoText = findView(R.id.tv_car_info);

        bottomContainer = findView(R.id.ll_bottom_container);
        si(bottomContainer);
        freeContainer = findView(R.id.ll_free_container);

        // The error state's retry calls loadBillInfo with the current coupon and tip.
        loadingView.setRetryListener(retryListener);
        SendDataUtil.show("F040042", null, buildEventParams());
    }

    @Override
    protected View[] getClickViews() {
        // onClick compares the clicked view with these same fields by reference.
        return new View[]{
                locateButton,
                backView,
                tipContainer,
                couponContainer,
                freeDetailView,
                freeContainer,
                feedbackView,
                customerCallLayout,
                customerMessageLayout,
                customerServiceLayout,
                confirmPayText,
                confirmBillText,
                chargeWarnLayout,
                driverIconView
        };
    }

    @Override
    protected void initViews() {
        super.initViews();
        titleView.setText(R.string.customer_fee_bill);
    }

    /**
     * Given to MapController in onCreate. It fits the route with 100 dp for the first three
     * paddings and the bottom container's current height for the last, and is skipped while the
     * map is not ready.
     */
    private MapController.MapFitCallback mapPaddingListener = new MapController.MapFitCallback() {
        @Override
        public void onMapFit() {
            if (mapFragment != null && mapFragment.getMap() != null) {
                mapController.fitMapBounds(mapFragment,
                        DensityUtil.dp2px(100.0F),
                        DensityUtil.dp2px(100.0F),
                        DensityUtil.dp2px(100.0F),
                        bottomContainer.getHeight());
            }
        }
    };

    private PointsLoadingView.RetryListener retryListener = new PointsLoadingView.RetryListener() {
        // Same reload as any other refresh, keeping the selected coupon and tip.
        @Override
        public void onRetry() {
            loadBillInfo();
        }
    };

    private View otherFreeContainer;
    private TextView notAgreeTotalText;
    private TextView otherMoneyText;
    /**
     * Receives the complaint state from both queries. Result "1" is stored and the feedback views
     * are switched. Result "2" is only stored, which lets the next feedback tap open the complaint
     * form. Any other result leaves feedbackChoice as it was.
     */
    public ComplaintHelper.ComplaintCallback feedbackListener = new ComplaintHelper.ComplaintCallback() {
        @Override
        public void onResult(String result) {
            switch (result) {
                case "1":
                    feedbackChoice  = "1";
                    try {
                        sv(feedbackedView);
                        sg(feedbackView, feedbackWarnView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "2":
                    feedbackChoice = "2";
                    break;
            }
        }
    };

    private View feedbackWarnView, feedbackedView, feedbackView;
    private TextView confirmBillText;
    /**
     * Null until a complaint-state result arrives; onClick treats empty, "1" and any other value
     * as three separate states.
     */
    private String feedbackChoice;
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Same exit path as the system back key in onBackPressedSupport.
        if (v == backView) {
            initMapFragment();
            SendDataUtil.click("F040043", null, buildEventParams());
        } else if (v == feedbackView) {
            // With no known state, the tap only queries it, passing 1 where loadBillInfo passes 0,
            // and waits for feedbackListener; a later tap acts on the answer.
            if (TextUtils.isEmpty(feedbackChoice)) {
                ComplaintHelper.queryComplaintState(1, orderId, bizNo, feedbackListener);
            } else if("1".equals(feedbackChoice)){
                // 已反馈
            } else {
                try {
                    // Both amounts stay empty if no bill is loaded; otherwise changeF2Y converts
                    // the estimate and the real pay before they go into the complaint's extra
                    // text.
                    String reason = "";
                    String realPay = "";
                    if (pullBill != null && pullBill.getBill() != null) {
                        reason = MoenyUtils.changeF2Y(pullBill.getBill().getEstimateAmount());
                        realPay = MoenyUtils.changeF2Y(pullBill.getBill().getRealPayAmount() + "");
                    }
                    String extra = "乘客不认可费用，预估费用¥" + reason + "，结算费用¥" + realPay;
                    ComplaintHelper.openComplaint(getActivity(), false, orderId + "", bizNo, extra, 5, orderType);
                    // 投诉
                    Map<String, Object> map = buildEventParams();
                    map.put("choose_result", "1");
                    SendDataUtil.click("F040044", null, map);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (v == customerCallLayout) {
            // Calling needs the order number from the bill and the driver's number and phone, so
            // both must be loaded.
            if (pullBill != null && pullBill.getDriver() != null && pullBill.getBill() != null){
                presenter.callDriver(getActivity(), bizNo, pullBill.getBill().getOrderNo(), pullBill.getDriver().getDriverNo(), pullBill.getDriver().getPhone());
            }
        } else if (v == customerMessageLayout) {
            if (pullBill != null && pullBill.getDriver() != null){
                // Opens chat with the bill's driver number, order number and order status.
                ImModuleRouter.openChat(getActivity(), pullBill.getBill().getDriverNo(), pullBill.getBill().getOrderNo() + "", pullBill.getBill().getOrderStatus(), -1, "0", 0, null, bizNo + "");
            }
        } else if (v == customerServiceLayout) {
            CustomerServiceHelper.open(getActivity(), bizNo);
            SendDataUtil.click("F040047", null, buildEventParams());
        } else if (v == couponContainer) {
            requestSpecialTabDialogs();
            Map<String, Object> map = buildEventParams();
            // default_coupon reports whether a coupon was applied at the moment the dialog was
            // opened.
            map.put("default_coupon", couponId > 0 ? "1" : "0");
            SendDataUtil.click("F040051", null, map);
        } else if (v == tipContainer) {
            showTipDialog();
            SendDataUtil.click("F040049", null, buildEventParams());
        } else if (v == freeDetailView) {
            handleFareDetail(false);
        } else if (v == freeContainer) {
            handleFareDetail(true);
        } else if (v == locateButton) {
            if (mapController != null) {
                // Refits the route with the same paddings as mapPaddingListener; an orderType of
                // -1 is tracked as 0.
                mapController.fitMapBounds(mapFragment, DensityUtil.dp2px(100.0F), DensityUtil.dp2px(100.0F),
                        DensityUtil.dp2px(100.0F), bottomContainer.getHeight());
            }
            HomeLocateTracker.track(0, orderType != -1 ? orderType : 0);
        } else if (v == confirmBillText) {
            // Accepts the additional fee: the panels are switched back before the presenter is
            // told, and choose_result 0 marks this choice, where the complaint path sends 1 and
            // the dispute page sends 2 under the same event code.
            sv( payInfoView);
            sg(otherFreeContainer);
            updateChargeWarn();
            presenter.confirmAdditionalFee(orderId);
            HashMap<String, Object> params = buildEventParams();
            params.put("choose_result", "0");
            SendDataUtil.click("F040044", null, params);
        } else if (v == confirmPayText) {
            HashMap<String, Object> params = buildEventParams();
            if (pullBill != null && pullBill.getBill() != null) {
                // Replaces the fixed status 5 that buildEventParams puts in.
                params.put("order_status", pullBill.getBill().getOrderStatus());
            }
            SendDataUtil.click("F040053", null, params);
            // When another client has paid, the bill is reloaded with action 1 instead; showBill
            // clears isOtherClientPaid and then calls requestPay itself, so payment starts from
            // the reloaded bill.
            if (isOtherClientPaid ) {
                presenter.loadBill(orderId, couponId, tipAmount, 1);
            } else {
                presenter.requestPay(orderId);
            }
        } else if (v == chargeWarnLayout) {
            // The arrow is visible only after updateChargeWarn's bill-reminder branch, so a
            // reminder passed in by the presenter never navigates.
            if (warnArrowView.getVisibility() == View.VISIBLE) {
                RouteBuilder.navigate("/menu/charge");
            }
        } else if (v == driverIconView) {
            // The driver card needs the bill's cost city code and driver number.
            if (pullBill != null && pullBill.getBill() != null) {
                DriverCallDispatcher.getInstance().showDriverCard(_mActivity, pullBill.getBill().getCostCityCode(), bizNo, pullBill.getBill().getDriverNo());
            }
        }
    }

    /**
     * When another client has paid, the bill is reloaded with action 3 for the hint variant or 2
     * for the plain one. showBill then resets isOtherClientPaid and calls back here, so the second
     * pass takes the H5 branch. The initial type 2 is read only in that first branch.
     */
    private void handleFareDetail(boolean showHint) {
        int type = 2;
        if (isOtherClientPaid) {
            type = showHint ? 3 : 2;
            presenter.loadBill(orderId, couponId, tipAmount, type);
        } else {
            try {
                if (showHint) {
                    String orderId1 = "乘客不认可费用，预估费用¥";
                    String realPay = "";
                    if (pullBill != null && pullBill.getBill() != null) {
                        orderId1 += MoenyUtils.changeF2Y(pullBill.getBill().getEstimateAmount());
                        realPay = MoenyUtils.changeF2Y(pullBill.getBill().getRealPayAmount() + "");
                    }
                    String extra = orderId1 + "，结算费用¥" + realPay;
                    // Group type 2 opens the carpool fare page; any other value, or no bill, opens
                    // the special-car page. The hint variant adds the disputed-fee text as
                    // extraContent.
                    if (pullBill != null && pullBill.getGroupType() == 2) {
                        H5Launcher.open("passenger-carpool/customerFare?orderNo=" + orderId + "&extraContent=" + extra + "&biz=" + bizNo, true);
                    } else {
                        H5Launcher.open("passenger-special/customerFare?orderNo=" + orderId + "&extraContent=" + extra + "&biz=" + bizNo, true);
                    }
                    // 不认可
                    Map<String, Object> map = buildEventParams();
                    map.put("choose_result", "2");
                    SendDataUtil.click("F040044", null, map);
                } else {
                    // Same page choice as the hint branch, without extraContent, and logged under
                    // a separate event.
                    if (pullBill != null && pullBill.getGroupType() == 2) {
                        H5Launcher.open("passenger-carpool/customerFare?orderNo=" + orderId + "&biz=" + bizNo, true);
                    } else {
                        H5Launcher.open("passenger-special/customerFare?orderNo=" + orderId + "&biz=" + bizNo, true);
                    }
                    SendDataUtil.click("F040045", null, buildEventParams());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 0 hides the loading view and closes both dialogs, and STATE_ERROR does the same after
     * showing the error view; STATE_LOADING only shows loading and leaves any dialog open.
     */
    public void setLoadState(int state) {
        switch (state) {
            case 0:
                loadingView.hideLoading();
                dismissDialogs();
                break;
            case STATE_LOADING:
                loadingView.showLoading();
                break;
            case STATE_ERROR:
                loadingView.showError();
                dismissDialogs();
                break;
        }
    }

    /**
     * The references are kept after dismissal, so onSupportVisible's isShowing checks read false
     * afterwards and refreshing resumes.
     */
    private void dismissDialogs() {
        if (couponDialog != null) {
            couponDialog.dismiss();
        }

        if (tipDialog != null) {
            tipDialog.dismiss();
        }
    }

    /**
     * 展示小费弹窗
     */
    private void showTipDialog() {
        // Any previous tip dialog is dismissed and replaced, and the new one is seeded with the
        // current tipAmount.
        if (tipDialog != null) {
            tipDialog.dismiss();
        }

        tipDialog = new TipDialog(getActivity(), orderId, orderType, tipAmount);
        tipDialog.setOnTipSelectListener(new TipDialog.OnTipSelectListener() {
            @Override
            public void onTipSelected(int tip) {
                //-1 时不处理
                if (tip != -1) {
                    // For example, picking 5 stores 500 and reloads the bill with it.
                    tipAmount = tip * 100;
                    loadBillInfo();
                    hideSoftInput();
                }
            }
        });
        tipDialog.show();

        SendDataUtil.click("F181418", null, buildEventParams());
        SendDataUtil.click("F181417", null, buildEventParams());
    }

    private void requestSpecialTabDialogs() {
        // A tap while the dialog is already open returns early, so dialogs do not stack.
        if (couponDialog != null && couponDialog.isShowing()) {
            return;
        }
        if (couponDialog != null) {
            couponDialog.dismiss();
        }

        // The dialog receives the current couponId as text, so "no coupon" is passed as "0" before
        // any load or as "-1" after a cleared selection.
        couponDialog = new VipCouponDialog(_mActivity, couponId + "", orderId, bizNo);
        couponDialog.setOnSelectCouponListener(new CouponPickerDialog.OnSelectCouponListener() {
            @Override
            public void onSelectCoupon(String couponId, int count) {
                // The count is kept even when the id is cleared, so showBill can still report
                // available coupons.
                couponCount = count;

                // A blank id and one that Long.parseLong rejects both become -1; for example "abc"
                // gives -1 and "123" gives 123.
                if (!TextUtils.isEmpty(couponId)) {
                    try {
                        long couponIdTemp = Long.parseLong(couponId);
                        CustomerPayFragment.this.couponId = couponIdTemp;
                    } catch (Exception e) {
                        e.printStackTrace();
                        CustomerPayFragment.this.couponId = -1;
                    }
                } else {
                    CustomerPayFragment.this.couponId = -1;
                }

                loadBillInfo();
            }
        });
        couponDialog.show();
    }

    //刷新账单信息
    public void loadBillInfo() {
        // The fee panels are reset before each load, and showBill decides again which of them
        // appears. Action 0 makes showBill only render, and the complaint state is queried again
        // each time.
        sg(chargeWarnLayout, otherFreeContainer, payInfoView);
        presenter.loadBill(orderId, couponId, tipAmount, 0);
        ComplaintHelper.queryComplaintState(0, orderId + "", bizNo, feedbackListener);
    }

    private void initMapFragment() {
        // Finishes the host activity, then posts a home-element event with true and a ServiceBack
        // event.
        getActivity().finish();

        EventBusHomeElementDTO eventBusHomeElementDTO = new EventBusHomeElementDTO(EventBusHomeElementDTO.Type.OPERATE_INDICATOR_AND_TITLE_BAR, true);
        EventBus.a().d(eventBusHomeElementDTO);

        EventBus.a().d(new ServiceBack());
    }

    @Override
    protected BasePresenter initPresenter() {
        if (bizNo == 1) {
            presenter = new TaxiHomePresenterImpl(this);
        } else if (bizNo == 13) {
            presenter = new BizPresenter(this);
        }
        return presenter;
    }

    /**
     * Ignores null intents and other actions; a matching broadcast reloads the bill.
     */
    class PayReturnReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = "";
            if (intent != null) {
                action = intent.getAction();
            }
            if (TextUtils.equals(action,
                    "broadcast_return_front_pay_ui_activity")) {
                LogWriter.info("RefreshReceiver", "收到了");
                //更新订单信息
                loadBillInfo();
            }
        }
    }

    @Override
    public void startPay(String orderNo, String fromOrderNo, String rpcReqNo) {
        PayUIManager.setPayResultListener(payUiListener);
        UXPayUIParam uXPayUIParam = new UXPayUIParam();
        uXPayUIParam.setPayToken(orderNo);                            // 支付TOKEN
        uXPayUIParam.setBillNo(fromOrderNo);                               // 账单号
        uXPayUIParam.setUserNo(UserSession.getUser().getId());                                         // 用户identity
        uXPayUIParam.setBaseUrl(AppUrlConfig.BASE_URL);                                         // baseURL
        // Trade type is 11 when the loaded bill's companyPay is "1" and 1 otherwise, including
        // when no bill is loaded.
        int tradeType = pullBill != null && pullBill.getBill() != null && "1".equals(pullBill.getBill().getCompanyPay()) ? 11 : 1;
        uXPayUIParam.setTradeType(tradeType);                                   // 交易类型
        uXPayUIParam.setBizLine(bizNo);                                      // 业务线类型
        uXPayUIParam.setTerminalType(1);                                   // 终端类型
        uXPayUIParam.setUserType("1");                                     // 客户端类型
        uXPayUIParam.setSubPayType(PayUiSdkUtil.getSubPayType());                                    // 渠道支付类型
        uXPayUIParam.setCityCode(AppConfig.getCityCode());                                         // 城市编码
        uXPayUIParam.setRechargePhone("");                              // 充值手机号
        uXPayUIParam.setOrderNo(orderId);                                     // 订单号

        uXPayUIParam.setAliPayReturnUrl("com.example.user.app://app.example/freesecret");
        uXPayUIParam.setZhaoShangReturnUrl("com.example.user.app://paysdk:9000");
        uXPayUIParam.setJianSheReturnUrl("YOUR_CCB_PAY_SCHEME");
        uXPayUIParam.setBizTradeNo(rpcReqNo);

        // The parameters travel to the payment activity as a Parcelable extra.
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_pay_start_activity_bundle", uXPayUIParam);
        Intent intent = new Intent(getActivity(), UXPayUIActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @SuppressLint("StartActivityDetector")
    public void handleOrderStatus(int orderStatus) {
        try {
            Intent intent = new Intent();
            intent.setAction("pay_ui_sdk_broadcast_finish_pay_ui_activity");
            getActivity().sendBroadcast(intent);

            if (orderStatus == -10) {
                if (pullBill.getBill() != null) {
                    orderStatus = pullBill.getBill().getOrderStatus();
                }
            }
            if(orderStatus == 13 || orderStatus == 10) {
                presenter.queryOrderCancel(orderId);
            } else {
                // The city code falls back to "0000" when no bill is loaded.
                String cityCode = pullBill != null && pullBill.getBill() != null ? pullBill.getBill().getCostCityCode() : "0000";
                startActivity(CustomerRateActivity.newIntent(getContext(), Long.parseLong(orderId), false, bizNo, orderType, cityCode));
                finishWithoutAnimation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleCancelResult(boolean canceled) {
        if (canceled) {
            startActivity(ConfirmCancelActivity.newIntent(getActivity(), orderId, 0, pullBill.getBill().getDriverNo(),
                    pullBill.getBill().getGroupNo(), pullBill.getBill().getGroupCancel(), false, bizNo));
        }

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                getActivity().overridePendingTransition(R.anim.vip_push_right_in, R.anim.vip_activity_push_left_out);
                getActivity().finish();
            }
        });
    }

    /**
     * Finishes through mainHandler after the current message, with both transition animations set
     * to 0.
     */
    private void finishWithoutAnimation() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                getActivity().overridePendingTransition(0, 0);
                getActivity().finish();
            }
        });
    }

    /**
     * Time of the last full refresh in onSupportVisible, read by bindSusscess.
     */
    private long lastResumeTime;

    /**
     * Latest bill handed to showBill; it stays null until the first load completes.
     */
    private PullBill pullBill;
    private TextView chargeWarnText;
    private View warnArrowView, payInfoView;
    private ImageView driverIconView;
    private TextView driverNameText;
    private ImageView goodDriverIcon;
    private TextView carNoText;
    private LinearLayout customerServiceLayout;
    private RelativeLayout customerMessageLayout;
    private LinearLayout customerCallLayout;
    private View freeDetailView;
    private TextView realPayText;
    private TextView totalMoneyText;
    private LinearLayout tipContainer;
    private LinearLayout couponContainer;
    private TextView couponInfoText, tipInfoText,tipMoneyText, autoPayInfoText, confirmPayText;
    private TextView couponMoneyText;
    private View couponAndTipContainer;
    private TextView redWarnText, complainInfoText, carInfoText;
    private LinearLayout bottomContainer;
    private LinearLayout freeContainer;
    private ImageView locateButton;
    private RelativeLayout chargeWarnLayout;
    private PointsLoadingView loadingView;

    /**
     * Set by a 1503 push for this order from a client type other than "2", and cleared at each
     * showBill, so it diverts only the next pay or fare-detail tap into a reload.
     */
    private boolean isOtherClientPaid;
    @Override
    public void showBill(PullBill pullBill, String chargeReminder, int action) {
        this.pullBill = pullBill;
        this.chargeReminder = chargeReminder;
        isOtherClientPaid = false;

        switch (action) {
            case 1:
                // 支付
                presenter.requestPay(orderId);
                break;
            case 2:
                handleFareDetail(false);
                break;
            case 3:
                handleFareDetail(true);
                break;

        }

        // All rendering sits in one try, so an exception at any step leaves the later views
        // unchanged.
        try {
            if (pullBill.getDriver() != null) {
                driverPhone = pullBill.getDriver().getPhone();
            }

            showDriverAndCar(pullBill.getDriver(), pullBill.getCar());
            PullBill.Bill bill = pullBill.getBill();

            //显示额外费用
            if (!TextUtils.isEmpty(FeeFormatter.format(bill.getBillAdditionalFee())) && bill.getAdditionalFeeConfirmFlag() == 0) {
                sv(otherFreeContainer);
                sg(payInfoView);
                confirmBillText.setEnabled(true);

                try {
                    notAgreeTotalText.setText("¥ " + MoenyUtils.changeF2Y(bill.getRealPayAmount() + "") + "  ");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                otherMoneyText.setText("含额外费用: " + FeeFormatter.format(bill.getBillAdditionalFee()));
            } else {
                sg(otherFreeContainer);
                sv(payInfoView);
                updateChargeWarn();
            }

            //实付金额和总金额
            DensityUtil.setText(realPayText,getString(R.string.vip_rmb) + MoenyUtils.changeF2Y(bill.getRealPayAmount() + ""));

            // The struck-through total appears only when the total is non-zero and differs from
            // the real pay; for example, a total of 3000 with a real pay of 2500 shows both, while
            // equal values or a total of 0 set it GONE.
            boolean showTotalMoney = bill.getTotalFee() != 0 && bill.getTotalFee() != bill.getRealPayAmount();
            if (showTotalMoney) {
                DensityUtil.setText(totalMoneyText, getString(R.string.vip_rmb) + MoenyUtils.changeF2Y(bill.getTotalFee() + ""));
                totalMoneyText.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                totalMoneyText.setVisibility(View.VISIBLE);
            } else {
                totalMoneyText.setVisibility(View.GONE);
            }

            //小费
            if (pullBill.getGratuityFlag() == 0) {
                sg(tipContainer);
            } else {
                sv(tipContainer);
                sg(tipMoneyText);
                tipInfoText.setText(TextUtils.isEmpty(bill.getGratuityDesc()) ? getString(R.string.customer_pay_tip) : bill.getGratuityDesc());
                if (bill.getGratuity() != 0) {
                    // 有值再显示
                    sv(tipMoneyText);
                    tipMoneyText.setText(getString(R.string.customer_rmb) + MoenyUtils.changeF2Y(bill.getGratuity() + ""));
                }
            }

            //优惠券
            if ("1".equals(bill.getUnShowCoupon())) {
                sg(couponContainer);
            } else {
                sv(couponContainer);
            }

            // These visibility checks read the state just set for the tip and coupon rows, so they
            // must stay after those branches.
            if (tipContainer.getVisibility() == View.VISIBLE && couponContainer.getVisibility() == View.VISIBLE) {
                findView(R.id.view_center_line).setVisibility(View.VISIBLE);
            } else {
                findView(R.id.view_center_line).setVisibility(View.GONE);
            }
            // Choice type 4 selects the month-card number and discount instead of the coupon's,
            // and the result replaces couponId for the next load.
            boolean isAppliedMonthCard = bill.getChoiceType() == 4 ? true : false;

            couponId = isAppliedMonthCard ? bill.getMonthCardNo() : bill.getCouponNo();

            sg(couponMoneyText);
            if (couponId > 0) {
                sv(couponMoneyText);
                int couponDiscount = isAppliedMonthCard ? bill.getMonthCardDiscount() : bill.getCouponDiscount();
                DensityUtil.setText(couponInfoText,"券抵扣");
                DensityUtil.setText(couponMoneyText,getString(R.string.vip_rmb) + MoenyUtils.changeF2Y(couponDiscount + ""));
            } else if (couponCount > 0) {
                couponInfoText.setTextColor(ContextCompat.getColor(getContext(), R.color.customer_green));
                DensityUtil.setText(couponInfoText,String.format("有%d张优惠券可用", couponCount));
            } else {
                couponInfoText.setTextColor(ContextCompat.getColor(getContext(), R.color.customer_gray_seven));
                DensityUtil.setText(couponInfoText,"无可用优惠券");
            }

            sg(autoPayInfoText);
            if (!TextUtils.isEmpty(bill.getAutoPaymentTips())) {
                DensityUtil.setText(autoPayInfoText,bill.getAutoPaymentTips());
                sv(autoPayInfoText);
            }



            //如果有拼单支付信息，隐藏优惠信息
            if (!TextUtils.isEmpty(bill.getGroupNo()) && !"0".equals(bill.getGroupNo())) {
                sg(couponAndTipContainer);
                findView(R.id.v_coupon_line).setVisibility(View.GONE);
                findView(R.id.v_coupon_line_two).setVisibility(View.GONE);
            } else {
                sv(couponAndTipContainer);
                findView(R.id.v_coupon_line).setVisibility(View.VISIBLE);
                findView(R.id.v_coupon_line_two).setVisibility(View.VISIBLE);
            }

            // Makes the same sg call as the group case whenever both the tip and coupon rows are
            // GONE, overriding the sv just above.
            if (tipContainer.getVisibility() == View.GONE && couponContainer.getVisibility() == View.GONE) {
                sg(couponAndTipContainer);
            }

            confirmPayText.setEnabled(true);

            // A null message takes the unread-count branch of receiveIMMsg.
            receiveIMMsg(null);

            // The order is marked in VipPreference right after the dialog shows, and the check
            // skips orders already marked.
            BillCheck billCheck = pullBill.getBillCheck();
            if (billCheck != null && billCheck.getCode() == 1
                    && !VipPreference.isBillChecked(_mActivity, orderId)) {
                showBillCheckDialog(billCheck.getMessage());
                VipPreference.markBillChecked(_mActivity, orderId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the right button acts, opening the complaint form with empty extra text; the left and
     * cancel callbacks are empty.
     */
    private void showBillCheckDialog(String message) {
        MiddleConfirmDialog problemDialog = new MiddleConfirmDialog(_mActivity,
                message, null, getString(R.string.customer_confirm_cabcel), getString(R.string.customer_go_feedback),
                true, true, new MiddleConfirmDialog.MiddleConfirmCallback() {
            @Override
            public void onLeftClick(String leftBtnText) {
            }

            @Override
            public void onRightClick(String rightBtnText) {
                ComplaintHelper.openComplaint(getActivity(),
                        false, orderId + "", bizNo, "", 5, orderType);
            }

            @Override
            public void onCancel() {
            }
        });
        problemDialog.setRightButtonColor(ContextCompat.getColor(_mActivity, R.color.customer_gray), false);
        problemDialog.show();
    }

    /**
     * A reminder passed to showBill takes precedence over the bill's own. Only the bill-reminder
     * branch passes warnArrowView to sv, and the charge-warn click navigates only while that arrow
     * is visible.
     */
    private void updateChargeWarn() {
        if (!TextUtils.isEmpty(chargeReminder)) {
            chargeWarnText.setText(chargeReminder);
            sv(chargeWarnLayout);
            sg(warnArrowView);
        } else if (pullBill != null && pullBill.getBill() != null && !TextUtils.isEmpty(pullBill.getBill().getChargeReminder())) {
            chargeWarnText.setText(pullBill.getBill().getChargeReminder());
            sv(chargeWarnLayout,warnArrowView);
        } else {
            sg(chargeWarnLayout);
        }
    }

    @Subscribe
    public void receiveIMMsg(EventBusIMMessage eventBusIMMessage) {
        if (isSupportVisible() && pullBill != null && pullBill.getBill() != null) {
            if (eventBusIMMessage != null && !TextUtils.isEmpty(eventBusIMMessage.getContent()) && !TextUtils.isEmpty(eventBusIMMessage.getOrderNo())
                    && pullBill.getBill().getOrderNo().equals(eventBusIMMessage.getOrderNo())) {
                ServiceHelper.showNewMessage(0, eventBusIMMessage.getContent(), pullBill.getBill().getDriverNo(), redWarnText);
            } else {
                ServiceHelper.refreshUnreadCount(pullBill.getBill().getDriverNo(), redWarnText);
            }
        }
    }

    @Subscribe
    public void hasDriverReceiving(TcpMessageEvent msgEventBus) {
        if (msgEventBus != null) {
            switch (-msgEventBus.getCmd()) {
                case 1106:
                case 1126:
                    VipOrder vipOrder = JSONObject.parseObject(msgEventBus.getContent(), VipOrder.class);
                    if (!TextUtils.isEmpty(orderId) && orderId.equals(vipOrder.getOrderNo() + "")) {
                        handleOrderStatus(vipOrder.getOrderStatus());
                    } else {
                        LogWriter.debug("ORDER", "NOTLIKE");
                    }
                    break;
                case 1503:
                    JSONObject jsonObject = JSONObject.parseObject(msgEventBus.getContent());
                    String orderNo = jsonObject.getString("orderNo");
                    String clientType1= jsonObject.getString("clientType");
                    if (!"2".equals(clientType1) && !TextUtils.isEmpty(orderId) && orderId.equals(orderNo)) {
                        isOtherClientPaid = true;
                    }
                    break;
            }
        }
    }

    @Subscribe
    public void bindSusscess(BindSuccessEvent bindSuccessEvent) {
        //距上次显示超过200ms才刷新
        long curr = System.currentTimeMillis();
        long delay = curr - lastResumeTime;
        if (isSupportVisible() && delay > 200) {
            loadBillInfo();
        }
    }

    /**
     * Photo and name are set only when a driver exists; a missing driver leaves the previous
     * values in place.
     */
    private void showDriverAndCar(PullBill.Driver driver, PullBill.Car car) {
        if (driver != null) {
            l.c(getContext())
                    .a(driver.getPhoto())
                    .d(R.mipmap.vip_icon_driver)
                    .a(new GlideCircleWithStroke(getContext()))
                    .a(driverIconView);
            driverNameText.setText(driver.getName());
        }

        if (car != null && !TextUtils.isEmpty(car.getNumber())) {
            String carNo = car.getNumber();
            sv(carNoText);
            // A separator is inserted after the first two characters, so "AB12345" becomes
            // "AB·12345"; numbers of two characters or fewer are shown unchanged.
            if (carNo.length() > 2) {
                StringBuilder carNoBuilder = new StringBuilder(carNo);
                carNoBuilder.insert(2, "·");
                carNoText.setText(carNoBuilder.toString());
            } else {
                carNoText.setText(carNo);
            }
        } else {
            sg(carNoText);
        }

        if (car != null) {
            String color = car.getColor();
            String carName = car.getBrand();
            String model =car.getType();
            String carInfo = CarInfoFormatter.format(color, carName, model);
            sv(carInfoText);
            // An empty formatted string is set as null text.
            carInfoText.setText(TextUtils.isEmpty(carInfo) ? null : carInfo);
        } else {
            sg(carInfoText);
        }
    }

    /**
     * Builds a fresh map on each call, so callers can add keys. order_type is left out when it is
     * -1, and order_status is the byte 5 unless the caller overwrites it, as the pay click does.
     */
    private HashMap buildEventParams() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("order", orderId);
        if (orderType != -1) {
            hashMap.put("order_type", orderType);
        }
        hashMap.put("order_status", (byte)5 );
        return hashMap;
    }

    @Override
    public boolean onBackPressedSupport() {
        initMapFragment();
        return true;
    }

    @Override
    public void onSupportInvisible() {
        // Dismisses the driver card and closes the page timing opened in onSupportVisible.
        super.onSupportInvisible();
        DriverCallDispatcher.getInstance().dismiss();
        PageTracker.pageEnd(this, "F181361", buildEventParams());
    }

    @Override
    public void onDestroy() {
        // Clears the static instance so the next newInstance builds a new fragment, and removes
        // every pending callback on the shared handler. The receiver is unregistered inside a try,
        // since unregistering a receiver that is not registered throws.
        super.onDestroy();
        if (presenter != null) {
            presenter.destroy();
        }

        instance = null;

        if (mapController != null) {
            mapController.clearMap();
            mapController.destroy();
        }

        mainHandler.removeCallbacksAndMessages(null);
        try {
            getContext().unregisterReceiver(payReturnReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        payUiListener = null;
        DriverCallDispatcher.getInstance().dismiss();
    }
    /**
     * Created in onCreate and set to null in onDestroy; startPay hands its current value to
     * PayUIManager.
     */
    private PayResultListener payUiListener;
}
