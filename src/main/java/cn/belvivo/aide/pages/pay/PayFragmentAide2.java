/*
 * Shows the payment page for one order, with a map of driver and route markers, the fare, a coupon
 * row and a payment-channel row, and carries out the payment. The presenter loads the page and
 * calls setPayWays and then showPayPage. It calls showBill again whenever requestOrderPay asks for
 * a new bill after a coupon or channel change. Dialog choices fill a shared selection (payState,
 * payCode, payChannel, balanceUsed, payExtra) that the submit path and getFreezePayType both read.
 * Submitting either pays on the server directly or gets pay info and hands it to a pay box, and
 * each success path ends in goToEvaluate.
 */
package cn.belvivo.aide.pages.pay;

import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.ui.ui.views.widget.UXLoadingButton;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.map.model.CaocaoLatLngBounds;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;

import cn.belvivo.aide.BaseFragmentAide;
import cn.belvivo.aide.R;
import cn.belvivo.aide.dialog.CouponSelectDialog;
import cn.belvivo.aide.dialog.PaySelectDialog;
import cn.belvivo.aide.entity.BpsPayWayEntity;
import cn.belvivo.aide.entity.OrderDetailEntity;
import cn.belvivo.aide.entity.PayInfoEntity;
import cn.belvivo.aide.event.OrderCancelledByServerEvent;
import cn.belvivo.aide.event.OrderStatusEvent;
import cn.belvivo.aide.pages.evaluate.AideEvaluateFragment;
import cn.belvivo.aide.server.H5UrlFactory;
import cn.belvivo.aide.server.OrderServer;
import cn.belvivo.aide.socket.entity.OrderBillEntity;
import cn.belvivo.aide.utils.BalanceHelper;
import cn.belvivo.aide.utils.JsonUtil;
import cn.belvivo.aide.utils.MapUtil;
import cn.belvivo.aide.utils.MarkerUtil;
import cn.belvivo.aide.utils.MoneyFormat;
import cn.belvivo.aide.utils.ViewUtil;
import cn.belvivo.aide.widgets.AideDriverInfoView;
import cn.belvivo.common.network.CCCallback;
import cn.belvivo.common.h5.H5Launcher;
import cn.belvivo.common.mvp.BasePresenter;
import cn.belvivo.common.travel.module.pay.view.dialog.CouponPickerDialog;
import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.embedment.core.SendDataUtil;
import cn.belvivo.pay.PayResultCallBack;
import cn.belvivo.pay.alipay.AliPayBox;
import cn.belvivo.pay.lianlianpay.GarleVelPayBox;
import cn.belvivo.pay.wxpay.WxPayBox;

import com.belvivo.rxretrofit.BaseEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 支付页面
 */

public class PayFragmentAide2 extends BaseFragmentAide {

    UXLoadingButton submitButton;
    TextView messageText;
    AideDriverInfoView driverInfoView;
    TextView priceText;
    ConstraintLayout couponLayout;
    TextView couponValueText;
    TextView payChannelMainText;
    TextView payChannelSecondText;
    TextView payChannelThirdText;
    RelativeLayout priceLine;
    View pageView;
    TextView autoPayText;
    View bottomView;
    View gpsView;
    ConstraintLayout payChannelsLayout;

    /**
     * Bundle key written by newInstance and read back by readArguments, so the two always agree on
     * where the order number lives.
     */
    private static final String ARG_ORDER_NO = "";

    /**
     * payState values. STATE_NONE means nothing is selected, and onPayClick then does nothing. The
     * other four are mapped to server pay-type codes by getFreezePayType.
     */
    private static final int STATE_NONE = 0;

    private static final int STATE_BALANCE_PAY = 101;

    private static final int STATE_COMPANY_PAY = 102;

    private static final int STATE_THIRD_PARTY_PAY = 103;

    private static final int STATE_COMPANY_BALANCE = 104;


    private String orderNo;

    private CaocaoMapFragment mapFragment;


    /**
     * Markers added by showRouteMarkers. onDestroy removes them, and fitMapBounds iterates them to
     * frame the camera.
     */
    private ArrayList<CaocaoMarker> routeMarkers;

    private CaocaoMarker driverMarker;

    /**
     * Current payment mode. It is set by selectChannel, selectCompanyBalance, selectCompanyPay and
     * resetPayChannel, and read by onPayClick, refreshCouponText and getFreezePayType.
     */
    private int payState;

    /**
     * Latest bill from showPayPage or showBill. The coupon dialog and refreshCouponText read its
     * coupon fields.
     */
    private OrderBillEntity orderBill;

    private PaySelectDialog payChannelDialog;

    private CouponSelectDialog couponDialog;

    private PaySelectDialog.PaySelectListener payChannelListener;

    private EvaluationContract presenter;

    /**
     * True when the account balance takes part in the payment. requestPayInfo sends it as 1 or 0,
     * and showBill checks it to keep or drop a balance-only choice.
     */
    private boolean balanceUsed;


    private List<BpsPayWayEntity> payWays;

    private List<BpsPayWayEntity.BpsPayChannelEntity> payChannels;

    /**
     * Coupon sent with pay requests. It starts at 0, is overwritten from each bill, is parsed from
     * the coupon dialog and is forced to -1 when company balance is chosen.
     */
    private long couponNo;

    public static final String DEFAULT_TEXT = "";
    /**
     * Channel ids that startThirdPay compares with payChannel to pick one of its three pay boxes.
     */
    public static final int ALIPAY_TYPE = 2;
    public static final int WECHAT_TYPE = 5;
    public static final int GARLEVEL_TYPE = 14;

    /**
     * Set once a pay box has been launched. onPayResult acts only while it is true, and the fail
     * and check-status callbacks clear it.
     */
    private boolean payInProgress;

    private boolean couponEnabled;

    /**
     * payCode, payChannel and payExtra are handed to the channel dialog to mark the current
     * choice. payExtra also carries the company-pay reason into requestPay.
     */
    private int payCode;
    private int payChannel;
    private String payExtra;

    /**
     * Puts the order number into the arguments Bundle, so that readArguments can restore it when
     * the fragment is created.
     */
    public static PayFragmentAide2 newInstance(String orderNo) {
        PayFragmentAide2 fragment = new PayFragmentAide2();
        Bundle args = new Bundle();
        args.putString(ARG_ORDER_NO, orderNo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected BasePresenter initPresenter() {
        return createPresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the two @Subscribe handlers receive
        // events for the whole fragment lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onViewInflated(View view) {
        super.onViewInflated(view);
        messageText = (TextView) findView(R.id.rightMessage);
        submitButton = (UXLoadingButton) findView(R.id.aide_pay_btn_submit);
        driverInfoView = (AideDriverInfoView) findView(R.id.aide_pay_driverinfo);
        priceText = (TextView) findView(R.id.aide_pay_tv_price);
        couponLayout = (ConstraintLayout) findView(R.id.aide_pay_cl_coupon);
        couponValueText = (TextView) findView(R.id.aide_pay_tv_coupon_value);
        payChannelMainText = (TextView) findView(R.id.aide_pay_tv_pay_channels_value_main);
        payChannelSecondText = (TextView) findView(R.id.aide_pay_tv_pay_channels_value_second);
        payChannelThirdText = (TextView) findView(R.id.aide_pay_tv_pay_channels_value_third);
        priceLine = (RelativeLayout) findView(R.id.aide_pay_line_price);
        pageView = findView(R.id.aide_pay_page);
        autoPayText = (TextView) findView(R.id.aide_pay_tv_autopay_format);
        bottomView = findView(R.id.aide_pay_line_bottomview);
        gpsView = findView(R.id.aide_pay_iv_gps);
        payChannelsLayout = (ConstraintLayout) findView(R.id.aide_pay_cl_pay_channels);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Removes every non-null route marker from the map and empties the list, then removes the
        // driver marker, so nothing stays drawn on the shared map fragment.
        if (routeMarkers != null) {
            for (CaocaoMarker marker : routeMarkers) {
                if (marker == null)
                    continue;
                marker.remove();
            }
            routeMarkers.clear();
        }
        if (driverMarker != null) {
            driverMarker.remove();
        }
    }

    @Override
    protected String getCenterMessage() {
        return "";
    }

    @Override
    protected void initViews() {
        // Resets the selection before the page loads. The page request sends the current couponNo,
        // which is 0 on a first load.
        payState = STATE_NONE;
        ViewUtil.init(bottomView);
        mapFragment = clearMapFragment();
        // The map only shows the driver and the route, so the user's own location layer is turned
        // off.
        mapFragment.setMyLocationEnable(false);
        presenter.loadPayPage(orderNo, couponNo);
    }

    @Override
    protected View[] getClickableViews() {
        // The submit button stays disabled until a select method enables it. resetPayChannel
        // disables it again.
        submitButton.setEnabled(false);
        return new View[]{submitButton, priceLine, gpsView, couponLayout, payChannelsLayout};
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aide_frg_pay;
    }

    @Override
    protected void readArguments(Bundle args) {
        orderNo = args.getString(ARG_ORDER_NO);
    }

    @Override
    public void onClick(View v) {
        if (v == priceLine) {
            openOrderH5();
        } else if (v == submitButton) {
            onPayClick();
        } else if (v == gpsView) {
            fitMapBounds();
        } else if (v == couponLayout) {
            SendDataUtil.click("", "");
            // Builds the dialog from the current bill. onClick reaches this point only after a
            // bill has been stored, because orderBill is dereferenced here.
            couponDialog = new CouponSelectDialog(getActivity(), "" + orderBill.couponNo, "" + orderBill.orderNo, orderBill.couponVOS);
            couponDialog.setOnSelectCouponListener(new CouponPickerDialog.OnSelectCouponListener() {
                @Override
                public void onSelectCoupon(String couponNoStr, int discount) {
                    if (TextUtils.isEmpty(couponNoStr))
                        couponNoStr = "";
                    // A selection that is not a number falls to 0 through the catch. Then a new
                    // bill is requested with the chosen coupon, because requestOrderPay(false)
                    // keeps couponNo.
                    try {
                        couponNo = Long.parseLong(couponNoStr);
                    } catch (Exception e) {
                        couponNo = 0;
                    }
                    requestOrderPay(false);
                }
            });
            couponDialog.show();
        } else if (v == payChannelsLayout) {
            showPayChannels();
        }

    }

    private void showPayChannels() {
        // Opens the channel dialog preselected with the current payCode, channel, balance flag and
        // extra. This is also used as the "change channel" action of both insufficient-balance
        // dialogs.
        payChannelDialog.showWithSelection(payCode, payChannel, balanceUsed, payExtra);
    }

    private void onPayClick() {
        // The three server-side modes pay directly. Third-party mode first needs pay info for the
        // external box. STATE_NONE falls through, so nothing is sent.
        if (payState == STATE_BALANCE_PAY || payState == STATE_COMPANY_PAY || payState == STATE_COMPANY_BALANCE) {
            requestPay();
        } else if (payState == STATE_THIRD_PARTY_PAY) {
            requestPayInfo(orderNo, "" + couponNo, "" + payChannel);
        }
    }

    private void requestPay() {
        // Sends the order, the coupon, payExtra (the company-pay reason, if any) and the pay-type
        // code derived from payState. For example, company balance sends 520 with couponNo -1.
        OrderServer.pay(orderNo, "" + couponNo, payExtra, "" + getFreezePayType())
                .bind(this)
                .execute(new CCCallback(_mActivity, true) {
                    @Override
                    protected void onCCSuccess(Object o) {
                        onRequestSuccess((String) o);
                    }

                    protected void onRequestSuccess(String body) {
                        goToEvaluate();
                    }

                    @Override
                    protected void onFailed(int code, String message) {
                        // The two insufficient-funds codes get dedicated dialogs that let the user
                        // switch channel. Any other failure goes to the base callback's default
                        // handling.
                        if (code == 50013) {//余额不足
                            showBalanceInsufficient(message);
                        } else if (code == 50014) {//公司余额不足
                            showCompanyInsufficient(message);
                        } else {
                            super.onFailed(code, message);
                        }
                    }
                });
    }

    private void showBalanceInsufficient(String message) {
        SendDataUtil.show("", "", null);
        // The left button reopens the channel picker and the right button opens the top-up flow.
        // The fragment stays on the pay page in both cases.
        DialogUtil.show(_mActivity,
                message,
                getString(R.string.aide_dialog_balance_insufficient_content),
                getString(R.string.aide_dialog_change_pay_channel),
                getString(R.string.aide_dialog_go_top_up),
                new DialogUtil.ClickListener() {
                    @Override
                    public void onLeftClicked() {
                        SendDataUtil.show("", "", null);
                        super.onLeftClicked();
                        showPayChannels();
                    }

                    @Override
                    public void onRightClicked() {
                        SendDataUtil.show("", "", null);
                        BalanceHelper.openTopUp();
                    }
                });
    }

    private void showCompanyInsufficient(String message) {
        // A single-button dialog that only offers switching channel. It has no top-up path, unlike
        // the personal-balance case.
        DialogUtil.showSingle(_mActivity,
                message,
                getString(R.string.aide_dialog_company_insufficient_content),
                getString(R.string.aide_dialog_change_pay_channel),
                new DialogUtil.SingleClickListener() {
                    @Override
                    public void onClicked() {
                        showPayChannels();
                    }
                });
    }

    private void goToEvaluate() {
        // Hides the page first so it is not seen while the transition runs. It posts status 7 for
        // other listeners, then replaces this fragment with the evaluation page through
        // startWithPop.
        pageView.setVisibility(View.INVISIBLE);
        EventBus.getDefault().post(new OrderStatusEvent(7, orderNo));
        startWithPop(AideEvaluateFragment.newInstance(orderNo));
    }

    private void requestPayInfo(String orderNo, String couponNo, final String payChannel) {
        // balanceUsed goes out as 1 or 0, so the server can split the amount between balance and
        // the external channel. The final payChannel is captured for the success callback.
        OrderServer.getPayInfo(orderNo, couponNo, "" + payChannel, balanceUsed ? 1 : 0).bind(this).execute(new CCCallback(_mActivity, true) {
            @Override
            protected void onCCSuccess(Object o) {
                onRequestSuccess((String) o);
            }

            protected void onRequestSuccess(String body) {
                // Parses the response into a PayInfoEntity and passes its payMessage to the pay
                // box for the selected channel.
                PayInfoEntity payInfo = JsonUtil.fromJson(body, PayInfoEntity.class);
                startThirdPay(payInfo.tradeNo, payInfo.payMessage, payChannel);
            }

            @Override
            protected boolean onBizError(BaseEntity baseEntity) {
                // Business code 50012 is handled by showing a toast and moving straight to
                // evaluation, and returning true tells the base callback that the error is
                // handled. Other codes use the default path.
                if (50012 == baseEntity.code) {
                    ToastUtil.showMessage("");
                    goToEvaluate();
                    return true;
                }
                return super.onBizError(baseEntity);
            }
        });
    }

    private void startThirdPay(String tradeNo, String payMessage, String payChannel) {
        // Branches on the field this.payChannel that selectChannel set. A channel matching none of
        // the three ids launches nothing but still sets payInProgress.
        if (ALIPAY_TYPE == this.payChannel) {
            AliPayBox.newInstance().pay(_mActivity, payMessage, payResultCallback);
        } else if (WECHAT_TYPE == this.payChannel) {
            WxPayBox.newInstance().pay(_mActivity, payMessage, payResultCallback);
        } else if (GARLEVEL_TYPE == this.payChannel) {
            GarleVelPayBox.newInstance().pay(_mActivity, payMessage, payResultCallback);
        }
        payInProgress = true;
    }

    /**
     * Shared by all three pay boxes. Success is routed through onPayResult, failure and the
     * check-status result clear payInProgress and show a toast, and cancel does nothing.
     */
    private PayResultCallBack payResultCallback = new PayResultCallBack() {

        @Override
        public void onSucceed(String payWay) {
            onPayResult(payWay);
        }

        @Override
        public void onFail() {
            payInProgress = false;
            ToastUtil.showMessage("");
        }

        @Override
        public void onCancel(String payWay) {
        }

        @Override
        public void onNeedCheckOrderPayStatus() {
            payInProgress = false;
            ToastUtil.showMessage("");
        }
    };


    public void onPayResult(String resultStatus) {
        // Acts only while a launched payment is pending, so a stray or repeated success result
        // does not trigger a second refresh.
        if (payInProgress) {
            // Waits 50 ms before reloading the order detail, then clears the flag. The refresh
            // itself leads to the evaluation page.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshOrderDetail();
                    payInProgress = false;
                }
            }, 50);
        }
    }


    private void refreshOrderDetail() {
        // Reloading the detail serves as confirmation after an external payment. Any successful
        // response moves to evaluation, whatever the returned detail contains.
        OrderServer.getOrderDetail(orderNo).bind(this).execute(new CCCallback(_mActivity, true) {

            @Override
            protected void onCCSuccess(Object o) {
                onOrderDetail((OrderDetailEntity) o);
            }

            protected void onOrderDetail(OrderDetailEntity detail) {
                goToEvaluate();
            }

        });
    }


    private void openOrderH5() {
        H5Launcher.open(H5UrlFactory.buildFeeDetailUrl(orderNo), true);
    }

    protected EvaluationContract createPresenter() {
        // Keeps the presenter in a field, because initViews and requestOrderPay call it directly,
        // and also returns it to the base class.
        presenter = new EvaluationContract(this);
        return presenter;
    }


    public void showBill(OrderBillEntity billEntity) {
        // Stamps the bill with the pay-type code of the current payState before storing it, so the
        // bill reflects the mode the user has picked.
        billEntity.freezeSelectedPayType = getFreezePayType();
        this.orderBill = billEntity;
        // When balance is combined with an external channel and the balance now covers the bill,
        // the choice is narrowed to balance only with payCode 10001 and channel 0. payState and
        // the channel texts are left untouched.
        if (balanceUsed && payChannel != 0 && billEntity.balanceEnough) {
            setUseBalance(true);
        }
        // When balance alone was chosen but the new bill says it is not enough, the row is reset
        // to "choose channel". setUseBalance(false) then leaves payCode 0 and balanceUsed true.
        if (balanceUsed && payChannel == 0 && !billEntity.balanceEnough) {
            resetPayChannel();
            setUseBalance(false);
        }
        couponNo = billEntity.couponNo;
        DensityUtil.setText(priceText, MoneyFormat.format(billEntity.realAmount));
        refreshCouponText();
        // Passes the new bill and the current selection to the existing dialog. showPayPage must
        // have created the dialog first.
        payChannelDialog.updateWithBill(payCode, payChannel, balanceUsed, payExtra, billEntity);
    }

    public void setUseBalance(boolean balanceEnough) {
        // A true argument gives payCode 10001 and false gives 0. Both cases clear the channel and
        // extra and mark balance as used.
        payCode = balanceEnough ? 10001 : 0;
        payChannel = 0;
        balanceUsed = true;
        payExtra = DEFAULT_TEXT;
    }


    public void showPayPage(OrderBillEntity billEntity, OrderDetailEntity detail) {
        clearMap();
        payExtra = DEFAULT_TEXT;

        // The dialog is built from the filtered payWays and payChannels, so setPayWays has to run
        // before this method. Each dialog callback applies the selection and asks for a new bill
        // only when the dialog reports differential.
        payChannelDialog = new PaySelectDialog(getContext(),
                billEntity, payWays, payChannels, new PaySelectDialog.PaySelectListener() {
            @Override
            public void onChannelSelected(int payChannel, boolean balanceUsed, String payName, String remark, boolean differential) {
                selectChannel(payChannel, balanceUsed, payName, remark);
                if (differential) {
                    requestOrderPay(true);
                }
            }

            @Override
            public void onCompanyBalanceSelected(boolean differential, String payName) {
                selectCompanyBalance(payName);
                if (differential) {
                    requestOrderPay(true);
                }
            }

            @Override
            public void onCompanyPaySelected(String payName, String companyName, String reason, boolean differential) {
                selectCompanyPay(payName, companyName, reason);
                if (differential) {
                    requestOrderPay(true);
                }
            }
        });

        orderBill = billEntity;

        // A coupon chosen earlier (greater than 0) that the server replaced with a different one
        // is reported as invalid. The server's coupon then becomes the current one.
        if (couponNo > 0 && couponNo != billEntity.couponNo) {
            ToastUtil.showMessage(getString(R.string.aide_toast_coupon_invalid));
        }
        couponNo = billEntity.couponNo;
        DensityUtil.setText(priceText, MoneyFormat.format(billEntity.realAmount));
        refreshCouponText();

        // Restores the mode frozen on the bill. 510 chooses balance only and 520 chooses company
        // balance, each only if that balance covers the amount. Every other code, or an
        // insufficient balance, leaves nothing selected.
        if (billEntity.freezeSelectedPayType == 510) {
            if (billEntity.balanceEnough) {//判断余额是否充足
                BpsPayWayEntity wayEntity = findPayWay(payWays, "");
                selectChannel(0, true, wayEntity == null ? "" : wayEntity.payName, "");
            } else {
                resetPayChannel();
            }
        } else if (billEntity.freezeSelectedPayType == 520) {
            //判断余额是否充足
            if (billEntity.companyBalanceEnough) {
                BpsPayWayEntity wayEntity = findPayWay(payWays, "");
                selectCompanyBalance(wayEntity == null ? "" : wayEntity.payName);
            } else {
                resetPayChannel();
            }
        } else {
            resetPayChannel();
        }

        //显示自动支付文案
        if (!billEntity.balanceEnough || !billEntity.companyBalanceEnough) {
            // The auto-pay note is hidden when either balance is short. It is shown only when both
            // are enough and the detail has a format text. Otherwise the view is left as it was.
            DensityUtil.hideViews(new View[]{autoPayText});
        } else if (!TextUtils.isEmpty(detail.autoPayFormat)) {
            DensityUtil.showText(autoPayText, detail.autoPayFormat);
        }

        // Opens the dialog with the current selection and dismisses it at once, so the dialog's
        // state matches the fields without staying on screen.
        showPayChannels();
        payChannelDialog.dismiss();

        detail.driverGoodTag = 0;
        driverInfoView.setDriverInfos(detail);

        showDriverMarker(detail);
        showRouteMarkers(detail);
        // Markers have to be added before fitMapBounds runs, because it frames the camera around
        // them.
        fitMapBounds();
    }

    private void resetPayChannel() {
        // Clears the whole selection and puts the channel row into its "please choose" state in
        // the warning color. This also disables submit, so onPayClick cannot send anything until a
        // new choice is made.
        payCode = 0;
        payChannel = 0;
        balanceUsed = false;
        payExtra = DEFAULT_TEXT;
        payState = STATE_NONE;
        submitButton.setEnabled(false);
        payChannelMainText.setText(getString(R.string.aide_pls_chose_pay_channel));
        payChannelMainText.setTextColor(getContext().getResources().getColor(R.color.aide_ee666a));
        payChannelSecondText.setText(DEFAULT_TEXT);
        DensityUtil.hideViews(new View[]{payChannelThirdText});
    }

    private void selectCompanyPay(String payName, String companyName, String reason) {
        // Company pay stores the reason in payExtra, which requestPay sends to the server. The
        // third text view is shown only in this mode.
        payCode = 30001;
        payChannel = 0;
        balanceUsed = false;
        payExtra = reason;
        payState = STATE_COMPANY_PAY;
        refreshCouponText();
        submitButton.setEnabled(true);
        payChannelMainText.setText(payName);
        payChannelMainText.setTextColor(getContext().getResources().getColor(R.color.brand_primary));
        payChannelSecondText.setText(companyName);
        DensityUtil.showViews(new View[]{payChannelThirdText});
    }

    private void selectCompanyBalance(String payName) {
        payCode = 20001;
        payChannel = 0;
        balanceUsed = false;
        payExtra = DEFAULT_TEXT;
        // payState must be set before refreshCouponText, so the coupon row shows the "not
        // supported" message. couponNo -1 then goes out with requestPay.
        payState = STATE_COMPANY_BALANCE;
        refreshCouponText();
        couponNo = -1;
        submitButton.setEnabled(true);
        payChannelMainText.setText(payName);
        payChannelMainText.setTextColor(getContext().getResources().getColor(R.color.brand_primary));
        payChannelSecondText.setText(DEFAULT_TEXT);
        DensityUtil.hideViews(new View[]{payChannelThirdText});
    }


    private void selectChannel(int payChannel, boolean balanceUsed, String payName, String balanceName) {
        payCode = 10001;
        this.payChannel = payChannel;
        this.balanceUsed = balanceUsed;
        payExtra = DEFAULT_TEXT;
        submitButton.setEnabled(true);
        // The balance label is shown only when balance is combined with an external channel. For
        // example, channel 5 with balance shows both names, while channel 0 or no balance blanks
        // the second line.
        if (payChannel == 0 || !balanceUsed) {
            balanceName = DEFAULT_TEXT;
        }
        // Channel 0 means the balance pays alone on the server (STATE_BALANCE_PAY). Any other id
        // needs the external flow (STATE_THIRD_PARTY_PAY).
        if (payChannel != 0) {
            payState = STATE_THIRD_PARTY_PAY;
        } else {
            payState = STATE_BALANCE_PAY;
        }
        payChannelMainText.setText(payName);
        payChannelMainText.setTextColor(getContext().getResources().getColor(R.color.brand_primary));
        payChannelSecondText.setText(balanceName);
        DensityUtil.hideViews(new View[]{payChannelThirdText});
        refreshCouponText();
    }

    private void refreshCouponText() {
        // Company balance disables coupons and returns early, so orderBill is not read on this
        // path.
        if (payState == STATE_COMPANY_BALANCE) {
            couponValueText.setTextColor(getContext().getResources().getColor(R.color.aide_text_88888e));
            DensityUtil.showTextRes(couponValueText, R.string.aide_company_pay_not_support_coupons);
            couponEnabled = false;
            return;
        }
        couponEnabled = true;
        // Shows "no coupons" when the bill offers none or when no channel is chosen. A couponNo of
        // -1 on the bill shows how many coupons are valid, and otherwise the applied discount is
        // shown.
        if (orderBill.couponCount == 0 || payState == STATE_NONE) {
            DensityUtil.showTextRes(couponValueText, R.string.no_coupons);
            couponValueText.setTextColor(getContext().getResources().getColor(R.color.aide_text_88888e));
        } else if (-1 == orderBill.couponNo) {
            couponValueText.setTextColor(getContext().getResources().getColor(R.color.aide_brand_primary));
            DensityUtil.setText(couponValueText, String.format(getString(R.string.aide_coupon_valid_count), orderBill.couponCount));
        } else {
            String amount = MoneyFormat.format(orderBill.couponDiscountAmount);
            String text = "" + amount;
            // The colored span covers only the trailing amount characters, whatever prefix comes
            // before them. For example, a 3-character prefix and "5.00" give a 7-character text
            // with the span from 3 to 7.
            int start = text.length() - amount.length();
            SpannableString spannableString = new SpannableString(text);
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(_mActivity, R.color.aide_brand_primary)), start, text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            couponValueText.setText(spannableString);
            couponValueText.setTextColor(getContext().getResources().getColor(R.color.aide_brand_primary));
        }
    }


    private void clearMap() {
        mapFragment.clear(true);
    }


    private void requestOrderPay(boolean differential) {
        // In differential mode 0 is sent instead of the current coupon. Otherwise the coupon from
        // the field is sent, and the result comes back through showBill.
        long couponNo = differential ? 0 : PayFragmentAide2.this.couponNo;
        presenter.loadBill(orderNo, couponNo, getFreezePayType());
    }

    private int getFreezePayType() {
        // Maps payState to the server pay-type code: balance 510, company balance 520, third party
        // 530, company pay 540. STATE_NONE also falls back to 510.
        int payType = 510;

        switch (payState) {
            case STATE_BALANCE_PAY:
                payType = 510;
                break;
            case STATE_COMPANY_PAY:
                payType = 540;
                break;
            case STATE_THIRD_PARTY_PAY:
                payType = 530;
                break;
            case STATE_COMPANY_BALANCE:
                payType = 520;
                break;
        }
        return payType;
    }

    private void showDriverMarker(OrderDetailEntity detail) {
        driverMarker = MarkerUtil.addDriverMarker(detail, mapFragment);
    }

    private void showRouteMarkers(OrderDetailEntity detail) {
        routeMarkers = MarkerUtil.addRouteMarkers(detail, mapFragment);
    }

    /**
     * 显示所有marker
     */
    private void fitMapBounds() {
        // Includes the driver marker, if present, and every route marker. The camera is animated
        // with fixed 15dp, 15dp and 96dp paddings, plus the measured height of the bottom panel as
        // the last padding.
        CaocaoLatLngBounds.Builder builder = MapUtil.createBoundsBuilder();
        if (driverMarker != null) {
            builder.include(driverMarker.getPosition());
        }
        for (CaocaoMarker routeMarker : routeMarkers) {
            builder.include(routeMarker.getPosition());
        }
        mapFragment.getMap().animateCamera(MapUtil.getCameraUpdateFactory().newLatLngBoundsRect(builder.build(),
                DensityUtil.dp2px(15), DensityUtil.dp2px(15), DensityUtil.dp2px(96), bottomView.getMeasuredHeight()));
    }

    @Override
    public boolean onBackPressedSupport() {
        // Always pops this fragment and consumes the back press.
        pop();
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OrderCancelledByServerEvent event) {
        // Closes the page only when the server-side cancellation is for this order.
        if (event.orderNo.equals(orderNo)) {
            pop();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OrderDetailEntity bean) {
        // Moves to evaluation when a status-7 detail for this order arrives. That is the same
        // status that goToEvaluate posts in its own OrderStatusEvent.
        if (bean.orderNo.equals(orderNo) && bean.status == 7) {
            goToEvaluate();
        }
    }

    public void setPayWays(List<BpsPayWayEntity> payWays, List<BpsPayWayEntity.BpsPayChannelEntity> payChannels) {
        // Both lists are filtered and renamed here. showPayPage builds the dialog from them and
        // searches payWays, so this must be called before it.
        this.payChannels = filterChannels(payChannels);
        this.payWays = filterPayWays(payWays);
    }


    /**
     * Picks at most one entry of each pay-way type, in a fixed order: company, balance, third
     * party, then the last one. It overwrites payName on the received objects in place, and
     * missing types are skipped.
     */
    private List<BpsPayWayEntity> filterPayWays(List<BpsPayWayEntity> payWays) {
        List<BpsPayWayEntity> list = new ArrayList<>();
        BpsPayWayEntity companyPayWay = findPayWay(payWays, "");
        if (companyPayWay != null) {
            companyPayWay.payName = getResources().getString(R.string.company_pay);
            list.add(companyPayWay);
        }
        BpsPayWayEntity balancePayWay = findPayWay(payWays, "");
        if (balancePayWay != null) {
            balancePayWay.payName = getResources().getString(R.string.aide_account_balance);
            list.add(balancePayWay);
        }
        BpsPayWayEntity thirdPayWay = findPayWay(payWays, "");
        if (thirdPayWay != null) {
            list.add(thirdPayWay);
        }
        BpsPayWayEntity closePayWay = findPayWay(payWays, "");
        if (closePayWay != null) {
            closePayWay.payName = getResources().getString(R.string.aide_intimate_pay);
            list.add(closePayWay);
        }
        return list;
    }

    /**
     * Same approach for channels. The first two found get localized names, the third keeps its own
     * name, and the result holds at most three entries in that order.
     */
    private List<BpsPayWayEntity.BpsPayChannelEntity> filterChannels(List<BpsPayWayEntity.BpsPayChannelEntity> channels) {
        List<BpsPayWayEntity.BpsPayChannelEntity> list = new ArrayList<>();
        BpsPayWayEntity.BpsPayChannelEntity alipayChannel = findChannelByType(channels, "");
        if (alipayChannel != null) {
            alipayChannel.payName = getResources().getString(R.string.aide_pay_alipay);
            list.add(alipayChannel);
        }
        BpsPayWayEntity.BpsPayChannelEntity wechatPayChannel = findChannelByType(channels, "");
        if (wechatPayChannel != null) {
            wechatPayChannel.payName = getResources().getString(R.string.aide_pay_wechat);
            list.add(wechatPayChannel);
        }
        BpsPayWayEntity.BpsPayChannelEntity otherChannel = findChannelByType(channels, "");
        if (otherChannel != null) {
            list.add(otherChannel);
        }
        return list;
    }

    /**
     * Linear search that returns the first channel whose payType equals the given type, or null
     * when none matches.
     */
    private BpsPayWayEntity.BpsPayChannelEntity findChannelByType(List<BpsPayWayEntity.BpsPayChannelEntity> channels, String channelType) {
        for (BpsPayWayEntity.BpsPayChannelEntity channel : channels) {
            if (channel.payType.equals(channelType)) {
                return channel;
            }
        }
        return null;
    }

    /**
     * Returns the first pay way whose payWay field equals the given type, or null. Callers treat
     * null as "not offered".
     */
    private BpsPayWayEntity findPayWay(List<BpsPayWayEntity> payWays, String payWayType) {
        for (BpsPayWayEntity payWay : payWays) {
            if (payWay.payWay.equals(payWayType)) {
                return payWay;
            }
        }
        return null;
    }
}
