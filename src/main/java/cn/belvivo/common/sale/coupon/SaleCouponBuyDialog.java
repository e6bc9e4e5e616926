/*
 * Shows a bottom sheet describing a coupon package and starts its purchase. onCreate fills in the
 * price, title, count, usage text and coupon list from the SaleCouponModel. Tapping the buy button
 * sends a createOrder request through SaleCouponRepository. On success, the orderNo from the
 * response goes to startPay. startPay opens a SaleCouponPayDialog for that order, passes on the
 * RefreshListener given to the constructor, and dismisses this dialog so the pay sheet takes its
 * place. The click handler and the request callbacks share the creatingOrder flag, which blocks a
 * second order while one is pending.
 */
package cn.belvivo.common.sale.coupon;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.ui.ui.views.dialog.base.UXTempBottomDialog;
import belvivo.cccx.wrapper.base.net.ActivityBizSubscriber;
import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.R;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.travel.model.SaleCouponModel;
import cn.belvivo.common.travel.util.MoneyFormatUtils;
import cn.belvivo.common.travel.widget.PayLoadingButton;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;

public class SaleCouponBuyDialog extends UXTempBottomDialog implements View.OnClickListener {

    private SaleCouponRepository repository;

    private SaleCouponModel coupon;
    private SaleCouponAdapter adapter;

    private View useContainer;
    private View useClickContainer;

    private PayLoadingButton buyButton;

    /**
     * True from the moment a createOrder request is sent until its success or failure callback
     * runs; while it is true, buy taps return early.
     */
    private boolean creatingOrder;

    /**
     * The last pay dialog opened by startPay, kept so that a second order success does not open
     * another one while it is still showing.
     */
    private SaleCouponPayDialog payDialog;

    private Activity activity;
    private SaleCouponPayDialog.RefreshListener refreshListener;

    /**
     * The activity is kept for the request subscriber and for the pay dialog. refreshListener is
     * not used here; startPay forwards it to the pay dialog.
     */
    public SaleCouponBuyDialog(@NonNull Activity context, SaleCouponModel coupon, SaleCouponPayDialog.RefreshListener refreshListener) {
        super(context);
        this.coupon = coupon;
        repository = new SaleCouponRepository();
        activity = context;
        this.refreshListener = refreshListener;
    }

    @Override
    protected View createContentView() {
        return LayoutInflater.from(CommonUtil.getContext()).inflate(R.layout.common_travel_sale_coupon_dialog, null, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View tvClose = findViewById(R.id.iv_close);
        TextView tvMainTitle = findViewById(R.id.tv_main_title);
        TextView tvCouponMoney = findViewById(R.id.tv_coupon_money);
        TextView tvTotalCount = findViewById(R.id.tv_total_count);
        RecyclerView recyclerView = findViewById(R.id.recycle_view);
        useClickContainer = findViewById(R.id.ll_use_click_container);
        useContainer = findViewById(R.id.ll_use_container);
        TextView tvUseDesc = findViewById(R.id.tv_coupon_ext_info);
        buyButton = findViewById(R.id.buy_button);
        buyButton.setBtnText("");
        // The buy button shows the sale price, formatted by MoneyFormatUtils.formatYuan, followed
        // by the unit text set below.
        buyButton.setMoneyText(MoneyFormatUtils.formatYuan(coupon.getSaleMoney()));
        buyButton.setUnit("元购买");

        tvMainTitle.setText("购买" + coupon.getMainTitle() + "套餐");
        tvCouponMoney.setText(MoneyFormatUtils.formatYuan(coupon.getCouponMany()));
        // %d requires getTotalCount to return an integral type; with 5 the text reads 共5张.
        tvTotalCount.setText(String.format("共%d张", coupon.getTotalCount()));
        useClickContainer.setOnClickListener(new ClickProxy(this));

        tvUseDesc.setText(Html.fromHtml(coupon.getUseInfo()));

        buyButton.setOnClickListener(new ClickProxy(this));

        adapter = new SaleCouponAdapter(R.layout.common_travel_item_sale_coupon, coupon.getCoupons());

        recyclerView.setLayoutManager(new LinearLayoutManager(CommonUtil.getContext()));
        recyclerView.setAdapter(adapter);
        tvClose.setOnClickListener(this);

        HashMap<String,String> props = new HashMap<>();
        props.put("param1",coupon.getSkuNo());
        TrackUtil2.trackShow("F055416",null,props);
    }

    @Override
    public void onClick(View v) {
        // Expanding the usage info is one-way: the tap row is hidden and the full container is
        // shown, and nothing in this class collapses it again.
        if (v.getId() == R.id.ll_use_click_container){
            useClickContainer.setVisibility(View.GONE);
            useContainer.setVisibility(View.VISIBLE);
            HashMap<String,String> props = new HashMap<>();
            props.put("param1",coupon.getSkuNo());
            props.put("param2","1");
            TrackUtil2.trackClick("F055417",null,props);
        } else if (v.getId() == R.id.iv_close) {
            dismiss();
        } else if (v.getId() == R.id.buy_button){
            if (creatingOrder) {
                return;
            }
            HashMap<String, String> params = new HashMap<>();
            // With no signed-in user, userNo is sent as an empty string rather than left out.
            params.put("userNo", UserPrefs.getUser() != null ? UserPrefs.getUser().getId() : "");
            params.put("userType", "2");
            params.put("skuNo", coupon.getSkuNo());
            params.put("spuNo", coupon.getSpuNo());
            params.put("goodsNum", "1");
            params.put("cityCode", coupon.getCityCode());
            params.put("applyChannel", "99");
            params.put("adTerminal", "1");
            // A createOrder request is sent only when no other one from this dialog is in flight.
            creatingOrder = true;
            repository.createOrder(params).subscribe(new ActivityBizSubscriber<String>(activity) {
                @Override
                protected void onFailed(int cc_code, String msg) {
                    // The flag is cleared first in both callbacks, so the user can tap buy again
                    // after a failure.
                    creatingOrder = false;
                    super.onFailed(cc_code, msg);
                    ToastUtil.showMessage(msg);
                }

                @Override
                protected void onCCSuccess(String s) {
                    creatingOrder = false;
                    // The success body is parsed as a JSON object and only its orderNo field is
                    // used; that value identifies the order for the pay dialog.
                    String orderNo = JSON.parseObject(s).getString("orderNo");
                    startPay(orderNo);
                }
            });

            // This is reached only for taps that actually sent a request, since a tap made while
            // an order is pending has already returned above.
            HashMap<String,String> props = new HashMap<>();
            props.put("param1",coupon.getSkuNo());
            props.put("param2","2");
            TrackUtil2.trackClick("F055417",null,props);
        }
    }

    private void startPay(String orderNo) {
        if (coupon == null) {
            return;
        }

        Dialog payDialog = this.payDialog;
        // A new pay dialog is created only when none exists or the previous one is no longer
        // showing; otherwise this call does nothing and this dialog stays open.
        if (payDialog == null || !payDialog.isShowing()) {
            payDialog = new SaleCouponPayDialog(activity, coupon, orderNo);
            this.payDialog = (SaleCouponPayDialog) payDialog;
            this.payDialog.setRefreshListener(refreshListener);
            this.payDialog.show();
            dismiss();
        }
    }

}
