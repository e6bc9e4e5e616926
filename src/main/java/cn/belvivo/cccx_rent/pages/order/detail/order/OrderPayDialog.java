/*
 * Builds a dialog in code, one text line per entry, with the rent and violation deposit amounts
 * and a pay line whose click starts the bill request. The bill reply takes one of two paths,
 * settled at once or sent to the cashier helper. Every success path goes through paid, which
 * closes the dialog before telling the caller. A cancelled or failed payment leaves the dialog
 * open so the user can tap pay again.
 */
package cn.belvivo.cccx_rent.pages.order.detail.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belvivo.cccx_rent.api.AuthInfoApi;
import cn.belvivo.cccx_rent.api.AuthInfoCallback;
import cn.belvivo.cccx_rent.dto.OrderPayBillTto;
import cn.belvivo.cccx_rent.dto.OrderTaskDTO;
import cn.belvivo.cccx_rent.dto.OrderTaskDTO.PickCarTaskBean.DepositBean;
import cn.belvivo.cccx_rent.model.pay.CashierPayHelper;
import cn.belvivo.cccx_rent.utils.ActivityUtil2;
import cn.belvivo.cccx_rent.utils.MoneyUtil;

/**
 * The reserved order's deposits to pay (the car's and the violations'): paying asks the backend for
 * the deposits' bill (rent/queryPayBill, bill type 2) and pays it at the cashier; paid, the callback
 * hears of it.
 */
public class OrderPayDialog extends Dialog {

    /**
     * Called after the dialog is dismissed, each time a branch of the pay flow reports success.
     */
    public interface PayCallback {
        void onPaySuccess();
    }

    public OrderPayDialog(Context context, final OrderTaskDTO orderTask, final PayCallback callback) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(48, 48, 48, 48);
        // The task, its pick-car task and its deposit must all be non-null, because nothing here
        // checks them.
        DepositBean deposit = orderTask.getPickCarTask().getDeposit();
        addLine(content, "车辆押金  " + MoneyUtil.formatDepositAmount(deposit.getRentDepositAmount()));
        addLine(content, "违章押金  " + MoneyUtil.formatDepositAmount(deposit.getViolationDepositAmount()));
        // addLine returns the view it added, so the pay line can take the click listener.
        TextView pay = addLine(content, "支付押金");
        pay.setOnClickListener(v -> {
            // The bill callback and the cashier both take an Activity, so the dialog's context is
            // resolved to one here.
            final Activity activity = ActivityUtil2.getActivity(getContext());
            // Asks for the bill with the order code from the task; a new request starts on every
            // tap.
            AuthInfoApi.queryPayBill("", orderTask.getOrder().getOrderCode(), 2).subscribe(
                    new AuthInfoCallback<OrderPayBillTto>(activity, true) {
                        @Override
                        protected void onCCSuccess(OrderPayBillTto bill) {
                            // When isIs0BillPaySuccess is true the cashier is skipped and success
                            // is reported at once.
                            if (bill.isIs0BillPaySuccess()) {
                                paid(callback);
                                return;
                            }
                            // Otherwise the bill's cashier number and pay token go to the cashier
                            // helper.
                            CashierPayHelper.pay(activity, bill.getCashierBillNo(), bill.getPayToken(), new CashierPayHelper.PayResultListener() {
                                @Override
                                public void onPaySuccess() {
                                    paid(callback);
                                }

                                // Only a true result counts; false leaves the dialog open and
                                // shows nothing more here.
                                @Override
                                public void onPayResult(boolean isSuccess) {
                                    if (isSuccess) {
                                        paid(callback);
                                    }
                                }

                                // A cancel does nothing, so the deposit lines and the pay line
                                // stay on screen.
                                @Override
                                public void onPayCancel() {
                                }
                            });
                        }
                    });
        });
        setContentView(content);
    }

    /**
     * Dismisses first, so whatever the callback does runs with the dialog already closed.
     */
    private void paid(PayCallback callback) {
        dismiss();
        callback.onPaySuccess();
    }

    /**
     * Each line is appended to the vertical layout, so lines appear top to bottom in call order.
     */
    private static TextView addLine(LinearLayout content, String text) {
        TextView line = new TextView(content.getContext());
        line.setText(text);
        content.addView(line);
        return line;
    }
}
