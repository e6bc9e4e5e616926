/*
 * Bottom dialog offering two count choices and a cancel option; a choice reports 4 or 8 to the
 * registered listener and then closes the dialog. The content is inflated in createContentView,
 * and its buttons are wired in onCreate after super.onCreate has run.
 */
package cn.belvivo.vip.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import belvivo.cccx.ui.ui.views.dialog.base.UXTempBottomDialog;

import cn.belvivo.vip.R;

public class CountSelectDialog extends UXTempBottomDialog implements View.OnClickListener {

    private CountSelectListener listener;


    public CountSelectDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Each id must exist in vip_rent_container, since the returned views are used without a null
     * check.
     */
    private void initView() {
        TextView tvCancelSelect = findViewById(R.id.tv_cancel_select);
        TextView tvOneCount = findViewById(R.id.tv_one_count);
        TextView tvTwoCount = findViewById(R.id.tv_two_count);
        tvTwoCount.setOnClickListener(this);
        tvOneCount.setOnClickListener(this);
        tvCancelSelect.setOnClickListener(this);
    }

    @Override
    protected View createContentView() {
        return View.inflate(getContext(), R.layout.vip_rent_container, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void onClick(View v) {
        // Cancel closes the dialog without calling the listener.
        if (v.getId() == R.id.tv_cancel_select) {
            dismiss();
        } else if (v.getId() == R.id.tv_one_count) {
            if (listener != null) {
                // The first option reports 4 and the second 8; with no listener set, the dialog
                // just closes.
                listener.onClick(4);
            }
            dismiss();
        } else if (v.getId() == R.id.tv_two_count) {
            if (listener != null) {
                listener.onClick(8);
            }
            dismiss();
        }
    }

    public interface CountSelectListener {
        void onClick(int count);
    }

    /**
     * The listener is read at click time, so it may be set before or after the dialog is shown.
     */
    public void setListener(CountSelectListener listener) {
        this.listener = listener;
    }
}
