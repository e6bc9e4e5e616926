/*
 * Shows a bottom dialog where the user picks a count of 1 or 2 or cancels. Each option reports its
 * result to the listener, if one was set through setListener, and then dismisses the dialog;
 * cancel reports -1.
 */
package cn.belvivo.customer.product.confirm.health;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import belvivo.cccx.ui.ui.views.dialog.base.UXTempBottomDialog;
import belvivo.sdk.basis.tool.utils.CommonUtil;

import cn.belvivo.vip.R;

public class CarpoolSelectDialog extends UXTempBottomDialog implements View.OnClickListener {
    private CarpoolCountListener listener;

    public CarpoolSelectDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected View createContentView() {
        // Inflated through the context from CommonUtil with no parent view.
        return LayoutInflater.from(CommonUtil.getContext()).inflate(R.layout.customer_carpool_select_dialog, null);
    }

    @Override
    public void onClick(View v) {
        // -1 tells the listener the user cancelled instead of choosing a count.
        if (v.getId() == R.id.tv_cancel_select) {
            if (listener != null) {
                listener.onCountSelected(-1);
            }
            dismiss();
        } else if (v.getId() == R.id.tv_one_count) {
            if (listener != null) {
                listener.onCountSelected(1);
            }
            dismiss();
        } else if (v.getId() == R.id.tv_two_count) {
            if (listener != null) {
                listener.onCountSelected(2);
            }
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TextView cancelSelect = findViewById(R.id.tv_cancel_select);
        TextView oneCount = findViewById(R.id.tv_one_count);
        TextView twoCount = findViewById(R.id.tv_two_count);
        twoCount.setOnClickListener(this);
        oneCount.setOnClickListener(this);
        cancelSelect.setOnClickListener(this);
    }

    public void setListener(CarpoolCountListener listener) {
        this.listener = listener;
    }

    public interface CarpoolCountListener {
        /**
         * Receives 1, 2, or -1 for cancel.
         */
        void onCountSelected(int count);
    }
}
