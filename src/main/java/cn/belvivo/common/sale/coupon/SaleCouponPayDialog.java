/*
 * Lets the user choose a payment channel for an existing order and runs the payment. The two
 * channel rows keep a mutually exclusive selected state, which submitPay reads to build a
 * createPayment request. The server's response string goes unchanged to PayUtils in pay3. On a
 * successful payment this dialog dismisses itself and opens SaleCouponSuccessDialog, whose button
 * calls the RefreshListener set through setRefreshListener. Every dismissal, whatever its cause,
 * starts an order status query through onDismiss.
 */
package cn.belvivo.common.sale.coupon;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.ui.ui.views.dialog.base.UXTempBottomDialog;
import belvivo.cccx.wrapper.base.net.ActivityBizSubscriber;
import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.utils.UXFontUtils;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.R;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.travel.model.SaleCouponItemModel;
import cn.belvivo.common.travel.model.SaleCouponModel;
import cn.belvivo.common.travel.util.MoneyFormatUtils;
import cn.belvivo.common.travel.widget.CustomLoadingButton;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.pay.PayResultCallBack;
import cn.belvivo.pay.PayUtils;

import java.util.HashMap;
import java.util.List;

public class SaleCouponPayDialog extends UXTempBottomDialog implements View.OnClickListener , DialogInterface.OnDismissListener {

    private SaleCouponRepository repository = new SaleCouponRepository();

    private List<SaleCouponItemModel> coupons;
    private SaleCouponModel coupon;
    private String orderNo;
    private Activity activity;

    private View wechatContainer;
    private View alipayContainer;

    private SaleCouponSuccessDialog successDialog;

    /**
     * The coupon list is read once here; submitPay refuses to pay when it is empty.
     */
    public SaleCouponPayDialog(@NonNull Activity context, SaleCouponModel coupon, String orderNo) {
        super(context);
        this.activity = context;
        this.coupons = coupon.getCoupons();
        this.coupon = coupon;
        this.orderNo = orderNo;
    }

    @Override
    protected View createContentView() {
        return LayoutInflater.from(CommonUtil.getContext()).inflate(R.layout.common_travel_sale_pay_dialog, null, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View tvClose = findViewById(R.id.iv_close);
        TextView tvPayPrice = findViewById(R.id.tv_pay_price);

        wechatContainer = findViewById(R.id.ll_wechat_container);
        alipayContainer = findViewById(R.id.ll_alipay_container);
        CustomLoadingButton payBtn = findViewById(R.id.pay_btn);

        payBtn.setOnClickListener(new ClickProxy(this));
        wechatContainer.setOnClickListener(new ClickProxy(this));
        alipayContainer.setOnClickListener(new ClickProxy(this));
        tvClose.setOnClickListener(new ClickProxy(this));

        tvPayPrice.setText(MoneyFormatUtils.formatYuan(coupon.getSaleMoney()));

        UXFontUtils.setCaocaoNumTypeface(tvPayPrice);

        // The WeChat row starts selected, so submitPay sends channel 2 unless the user taps the
        // Alipay row.
        wechatContainer.setSelected(true);
        alipayContainer.setSelected(false);

        // Registering here means onDismiss, and with it refreshOrderStatus, runs on every dismiss:
        // the close icon, a successful payment, or any other dismiss call.
        setOnDismissListener(this);

        HashMap<String,String> props = new HashMap<>();
        props.put("param1",coupon.getSkuNo());
        TrackUtil2.trackShow("F055418",null,props);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.iv_close){
            dismiss();
        } else if (v.getId() == R.id.ll_wechat_container){
            // The selection state is the only record of the chosen channel, and both rows are
            // always set together so exactly one is selected.
            wechatContainer.setSelected(true);
            alipayContainer.setSelected(false);

            HashMap<String,String> props = new HashMap<>();
            props.put("param1",coupon.getSkuNo());
            props.put("param2","1");
            TrackUtil2.trackClick("F055419",null,props);
        } else if (v.getId() == R.id.ll_alipay_container){
            wechatContainer.setSelected(false);
            alipayContainer.setSelected(true);

            HashMap<String,String> props = new HashMap<>();
            props.put("param1",coupon.getSkuNo());
            props.put("param2","2");
            TrackUtil2.trackClick("F055419",null,props);
        } else if (v.getId() == R.id.pay_btn){
            submitPay();
        }
    }

    private void submitPay() {
        // Without a coupon or with no coupon items, nothing is sent and the tap is silently
        // ignored.
        if (coupon == null || CollectionUtils.isEmpty(coupons)) {
            return;
        }
        // 1 = Alipay, 2 = WeChat
        int payChannel = alipayContainer.isSelected() ? 1 : 2;
        HashMap<String, String> params = new HashMap<>();
        params.put("userNo", UserPrefs.getUser() != null ? UserPrefs.getUser().getId() : "");
        params.put("userType", "2");
        params.put("cityCode", coupon.getCityCode());
        params.put("payChannel", payChannel + "");
        // subChannelType is tied to payChannel, so a change to the channel mapping above needs a
        // matching change here.
        params.put("subChannelType", payChannel == 1 ? "1" : "6");
        params.put("terminalType", "1");
        params.put("deviceType", "1");
        params.put("orderNo", orderNo);
        repository.createPayment(params).subscribe(new ActivityBizSubscriber<String>(activity) {
            @Override
            protected void onFailed(int cc_code, String msg) {
                super.onFailed(cc_code, msg);
                ToastUtil.showMessage(msg);
            }

            @Override
            protected void onCCSuccess(String s) {
                // payChannel is fixed at the moment of this tap, so changing the selection later
                // does not affect a payment already requested.
                pay3(payChannel, s);
            }
        });
    }

    /**
     * Maps the numeric channel to the name PayUtils receives: 1 gives aliPay and 2 gives weChat.
     * Any other value gives an empty string, which submitPay never produces.
     */
    private void pay3(int payChannel, String s) {
        String channel = "";
        if (payChannel == 1) {
            channel = "aliPay";
        } else if (payChannel == 2) {
            channel = "weChat";
        }
        // Only onSucceed acts. Cancel, failure and the status-check callback leave this dialog
        // open, so the user can choose a channel and pay again.
        PayUtils.newInstance().pay(activity, channel, s, new PayResultCallBack() {
            @Override
            public void onSucceed(String s) {
                // Dismissing first also fires onDismiss, so the order status query starts before
                // the success dialog appears. The success dialog is built on the activity and does
                // not depend on this one staying open.
                dismiss();
                showSuccessDialog();
            }

            @Override
            public void onCancel(String s) {

            }

            @Override
            public void onFail() {

            }

            @Override
            public void onNeedCheckOrderPayStatus() {

            }
        });
    }

    public void showSuccessDialog() {
        Dialog successDialog = this.successDialog;
        // A success dialog is created only if none is showing, so a repeated success callback does
        // not stack dialogs.
        if (successDialog == null || !successDialog.isShowing()) {
            successDialog = new SaleCouponSuccessDialog(activity, coupon);
            this.successDialog = (SaleCouponSuccessDialog) successDialog;
            this.successDialog.setListener(new SaleCouponSuccessDialog.SaleSuccessListener() {
                @Override
                public void onClick() {
                    // refreshListener is read when the button is tapped, not when the dialog is
                    // built, so the listener set at that moment is the one called.
                    if(refreshListener != null){
                        refreshListener.onRefresh();
                    }
                }
            });
            this.successDialog.show();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        refreshOrderStatus();
    }

    /**
     * The response body is not inspected. The repository forwards only orderNo from this map, so
     * userNo does not reach the request.
     */
    private void refreshOrderStatus() {
        HashMap<String, String> param = new HashMap<>();
        param.put("orderNo", orderNo);
        param.put("userNo", UserPrefs.getUser() != null ? UserPrefs.getUser().getId() : "");
        repository.queryOrderStatus(param).subscribe(new BaseBizSubscriber<String>() {
            @Override
            protected void onCCSuccess(String s) {

            }
        });
    }
    /**
     * Set by SaleCouponBuyDialog.startPay before show. It may stay null, which the success-button
     * handler checks.
     */
    private RefreshListener refreshListener;

    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public interface RefreshListener{
        void onRefresh();
    }
}
