/*
 * Shows a bottom dialog with an order's cancellation fee description, and lets the user read the
 * cancel rules, go on to the cancel-reason screen or back out. showCancel both shows the dialog
 * and stores the order number, rule path and fee data that onClick later reads. The rule button
 * opens a web dialog. The cancel button routes to CancleReasonActivity with the order number,
 * passing the fragment given to setListener and a request code.
 */
package cn.belvivo.cccx_rent.pages.order.cancel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import belvivo.cccx.ui.ui.views.dialog.base.UXTempBottomDialog;
import belvivo.sdk.router.Router;
import belvivo.sdk.track.StatTracker;

import cn.belvivo.cccx_rent.R;
import androidx.fragment.app.Fragment;
import cn.belvivo.cccx_rent.config.H5Urls;
import cn.belvivo.cccx_rent.dto.CancelFeeDTO;
import cn.belvivo.cccx_rent.utils.ActivityUtil2;
import cn.belvivo.cccx_rent.utils.UrlUtil;
import cn.belvivo.cccx_rent.widget.RentDialogTitleView;
import cn.belvivo.cccx_rent.widget.dialog.WebviewDialog;

public class CancelDialog extends UXTempBottomDialog implements View.OnClickListener {

    private TextView remarkView;
    private WebviewDialog ruleDialog;
    String ruleUrl;
    CancelFeeDTO cancelFee;
    String orderNo;
    /**
     * Fragment passed to the router navigation together with request code 10013; it stays null
     * unless setListener is called before the cancel button is tapped.
     */
    private Fragment listener;
    public static final String ORDER_NO_KEY = "orderNo";

    public CancelDialog(@NonNull Context context) {
        super(context);
    }

    public void setListener(Fragment listener) {
        this.listener = listener;
    }

    @Override
    protected View createContentView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.activity_cancel, null);
        remarkView = view.findViewById(R.id.cancel_tv_remark);
        view.findViewById(R.id.cancel_btn_rule).setOnClickListener(this);
        view.findViewById(R.id.cancel_btn_cancel).setOnClickListener(this);
        view.findViewById(R.id.cancel_btn_back).setOnClickListener(this);
        RentDialogTitleView titleView = view.findViewById(R.id.dialog_title_view);
        titleView.setDialogAndListener(this, () -> StatTracker.onClick("M000119", null));
        return view;
    }

    /**
     * 显示取消订单提示接口
     */
    public void showCancel(String orderNo, String ruleUrl, CancelFeeDTO cancelFee) {
        super.show();
        this.ruleUrl = ruleUrl;
        this.cancelFee = cancelFee;
        this.orderNo = orderNo;
        // When cancelFee is null the remark view is left with whatever text the layout gives it.
        if (this.cancelFee != null){
            remarkView.setText(this.cancelFee.getCancelDesc());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cancel_btn_rule) {
            StatTracker.onClick("M000120", null);
            // Repeated taps while the rule dialog is still open do nothing; once it is closed, the
            // next tap builds a fresh instance instead of reusing the old one.
            if (ruleDialog == null || !ruleDialog.isShowing()) {
                ruleDialog = new WebviewDialog(getContext());
                ruleDialog.setTitles(getContext().getResources().getString(R.string.cancel_rule), getContext().getResources().getString(R.string.i_known));
                // The stored rule path is appended to H5Urls.BASE_URL, and the result is passed to
                // UrlUtil.toFullUrl before loading.
                ruleDialog.setUrl(UrlUtil.toFullUrl(H5Urls.BASE_URL + ruleUrl));
                ruleDialog.show();
            }

        } else if (v.getId() == R.id.cancel_btn_cancel) {
            StatTracker.onClick("M000121", null);
            // The path matches the @Route of CancleReasonActivity, which calls
            // setResult(RESULT_OK) when the cancellation goes through; that result belongs to
            // request code 10013.
            Router.build("/rent/order/cancelReason")
                    .withString(ORDER_NO_KEY, orderNo)
                    .navigation(ActivityUtil2.getActivity(getContext()), listener, 10013);
        } else if (v.getId() == R.id.cancel_btn_back) {
            StatTracker.onClick("M000118", null);
            // Only dismisses this dialog; no order state changes.
            cancel();
        }
    }
}
