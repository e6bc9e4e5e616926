/*
 * Bottom sheet that lets the user pick how many seats to book in a carpool, one or two, or cancel.
 * Each of the three views sends a count to the optional listener and then dismisses the sheet.
 * Cancel reports -1, so callers must treat a negative count as no choice rather than as a seat
 * count.
 */
package cn.belvivo.customer.product.confirm.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import belvivo.cccx.ui.ui.views.dialog.base.UXTempBottomDialog;
import belvivo.sdk.basis.tool.utils.CommonUtil;

import cn.belvivo.vip.VipIdRes;
import cn.belvivo.vip.VipLayoutRes;

public class CarPoolSelectDialog extends UXTempBottomDialog implements View.OnClickListener {
    /**
     * Optional; without it a tap only dismisses the sheet.
     */
    private SelectListener listener;

    public CarPoolSelectDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Call before a tap happens, since onClick reads the field only at click time.
     */
    public void setListener(SelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected View createContentView() {
        LayoutInflater inflater = LayoutInflater.from(CommonUtil.getContext());
        return inflater.inflate(VipLayoutRes.customer_carpool_select_dialog, null);
    }

    @Override
    public void onClick(View v) {
        // The listener is called before dismiss, so it runs while the sheet is still attached.
        if (v.getId() == VipIdRes.tv_cancel_select) {
            if (listener != null) {
                listener.onSelect(-1);
            }
            dismiss();
        } else if (v.getId() == VipIdRes.tv_one_count) {
            if (listener != null) {
                listener.onSelect(1);
            }
            dismiss();
        } else if (v.getId() == VipIdRes.tv_two_count) {
            if (listener != null) {
                listener.onSelect(2);
            }
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView cancelTv = findViewById(VipIdRes.tv_cancel_select);
        TextView oneCount = findViewById(VipIdRes.tv_one_count);
        TextView twoCount = findViewById(VipIdRes.tv_two_count);
        twoCount.setOnClickListener(this);
        oneCount.setOnClickListener(this);
        cancelTv.setOnClickListener(this);
    }

    public interface SelectListener {
        /**
         * Receives 1 or 2 for a seat count, or -1 when the user cancels.
         */
        void onSelect(int count);
    }
}
