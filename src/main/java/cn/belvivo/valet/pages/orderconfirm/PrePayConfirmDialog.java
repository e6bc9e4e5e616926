/*
 * Builds a prepay dialog entirely in code: the order's two titles, the formatted amount in 元, and
 * a row of two buttons. addText creates every line and button. An empty text is hidden, and in the
 * horizontal row the two buttons share the width equally. The pay button closes the dialog and
 * then runs the onPay callback.
 */
package cn.belvivo.valet.pages.orderconfirm;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.dialog.base.UXMiddleDialog;

import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.valet.helper.PriceUtil;
import cn.belvivo.valet.model.api.ApiCreateOrder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Asks the user to prepay an order the backend created with needPay 1: its titles and the amount to
 * pay; "去支付" closes the dialog and hands on to the payment (the page's onPay), "取消" only closes it.
 */
public class PrePayConfirmDialog extends UXMiddleDialog {

    private final ApiCreateOrder order;
    private final Function0<Unit> onPay;

    public PrePayConfirmDialog(Activity activity, ApiCreateOrder order, Function0<Unit> onPay) {
        super(activity);
        this.order = order;
        this.onPay = onPay;
    }

    @Override
    protected View createContentView() {
        // 20dp is converted to pixels once and used for all four paddings.
        int padding = DensityUtil.dpToPx(20f);
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);
        content.setBackgroundColor(0xffffffff);
        addText(content, order.getMainTitle(), 18);
        addText(content, order.getSubTitle(), 14);
        // PriceUtil formats the amount, and "元" is appended after it.
        addText(content, PriceUtil.format(order.getPayAmount()) + "元", 24);
        // A new LinearLayout is horizontal by default, which is how addText tells the button row
        // apart from the vertical content.
        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setGravity(Gravity.CENTER);
        TextView cancel = addText(buttons, "取消", 16);
        TextView pay = addText(buttons, "去支付", 16);
        cancel.setOnClickListener(v -> dismiss());
        pay.setOnClickListener(v -> {
            // The dialog is dismissed before onPay runs, so whatever onPay opens is not left
            // behind the dialog.
            dismiss();
            onPay.invoke();
        });
        content.addView(buttons);
        return content;
    }

    private TextView addText(LinearLayout parent, String text, int sizeSp) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(sizeSp);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, DensityUtil.dpToPx(6f), 0, DensityUtil.dpToPx(6f));
        // Empty or null text makes the view GONE, so a missing subtitle takes no space at all.
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        boolean row = parent.getOrientation() == LinearLayout.HORIZONTAL;
        // In the row each view gets width 0 and weight 1, so both buttons take half the width; in
        // the column each view spans the full width with no weight.
        parent.addView(view, new LinearLayout.LayoutParams(row ? 0 : LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, row ? 1f : 0f));
        return view;
    }
}
