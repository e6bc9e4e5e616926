/*
 * Shows an order's cancellation fee text and lets the user open the fee rules, go back, or move on
 * to the cancel-reason screen. The order fields arrive from intent extras through router
 * injection, are reconciled in initData, and are then used by the click handlers. Choosing cancel
 * starts the reason screen with request code 10013. When that screen returns RESULT_OK, this
 * activity passes RESULT_OK on to its own caller and closes.
 */
package cn.belvivo.cccx_rent.pages.order.cancel;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import belvivo.sdk.router.RouteBuilder;
import belvivo.sdk.router.facade.annotation.Autowired;
import belvivo.sdk.router.facade.annotation.Route;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.base.BaseActivityRent;
import cn.belvivo.cccx_rent.config.H5Urls;
import cn.belvivo.cccx_rent.dto.CancelFeeDTO;
import cn.belvivo.cccx_rent.widget.dialog.WebviewDialog;
import cn.belvivo.common.h5.H5Launcher;
import cn.belvivo.embedment.core.SendDataUtil;

@Route(path = "/rent/order/cancel")
public class CancelActivity extends BaseActivityRent implements View.OnClickListener{

    /**
     * The generated injector fills this from the intent extra of the same key, and any of these
     * four fields may be null if the caller left that extra out.
     */
    @Autowired(name = KEY_ORDER_CODE)
    String orderCode;

    @Autowired(name = KEY_ORDER_NO)
    String orderNo;

    @Autowired(name = KEY_ORDER_H5_PARAM)
    String orderH5Param;

    @Autowired(name = KEY_CANCEL_FEE)
    CancelFeeDTO cancelFee;

    private TextView remarkView;

    private WebviewDialog dialog;

    public static final String KEY_ORDER_NO = "orderNo";
    public static final String KEY_ORDER_CODE = "orderCode";
    public static final String KEY_ORDER_H5_PARAM = "order_h5_param";
    public static final String KEY_CANCEL_FEE = "cancelFee";

    @Override
    protected final void injectArguments() {
        RouteBuilder.inject(this);
    }

    @Override
    protected final void initViews() {

        remarkView = (TextView) findView(R.id.cancel_tv_remark);

        // 计费规则
        findView(R.id.cancel_btn_rule).setOnClickListener(this);

        // 撤销订单
        findView(R.id.cancel_btn_cancel).setOnClickListener(this);

        // 返回
        findView(R.id.cancel_btn_back).setOnClickListener(this);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_cancel;
    }

    @Override
    protected final void initData() {

        // 订单号与订单编码互相补齐
        if (TextUtils.isEmpty(orderCode)) {
            // An empty code takes the order number, and otherwise the code wins. For code "C1" and
            // number "N1" both end as "C1", and for an empty code with number "N1" both become
            // "N1".
            orderCode = orderNo;
        } else {
            orderNo = orderCode;
        }

        // Without a fee object the remark text is left unchanged.
        if (cancelFee != null) {
            remarkView.setText(cancelFee.getCancelDesc());
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10013 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public void onBackPressedSupport() {
        super.onBackPressedSupport();
        SendDataUtil.click("M000119", null);
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.cancel_btn_rule) {
            // 点击 计费规则
            SendDataUtil.click("M000120", null);
            // A new dialog is built only when none is on screen, so repeated taps do not stack
            // dialogs.
            if (dialog == null || !dialog.isShowing()) {
                dialog = new WebviewDialog(this);
                dialog.setTitles(getString(R.string.cancel_rule), getString(R.string.i_known));
                // If orderH5Param is null, Java string concatenation appends the text null to the
                // base URL.
                dialog.setUrl(H5Launcher.buildUrl(H5Urls.BASE_URL + orderH5Param));
                dialog.show();
            }

        } else if (v.getId() == R.id.cancel_btn_cancel) {
            // 点击 撤销订单
            SendDataUtil.click("M000121", null);
            // This request code must match the one checked in onActivityResult, or a successful
            // cancel would not close this screen.
            RouteBuilder.build("/rent/order/cancelReason").withString(KEY_ORDER_CODE, orderCode).navigation(this, 10013);
        } else if (v.getId() == R.id.cancel_btn_back) {
            SendDataUtil.click("M000118", null);
            finish();
        }

    }
}
