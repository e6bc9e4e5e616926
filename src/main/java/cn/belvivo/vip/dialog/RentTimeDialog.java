/*
 * A bottom dialog that inflates a layout with a cancel entry and two count options. Picking an
 * option passes 4 or 8 to an optional OnRentCountListener and then dismisses the dialog; cancel
 * only dismisses. The click handlers are wired in onCreate after super.onCreate, once the content
 * is in place.
 */
package cn.belvivo.vip.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import belvivo.cccx.ui.ui.views.dialog.base.UXTempBottomDialog;

import cn.belvivo.vip.VipIdRes;
import cn.belvivo.vip.VipLayoutRes;

public class RentTimeDialog extends UXTempBottomDialog implements View.OnClickListener {

    private OnRentCountListener countListener;

    public RentTimeDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Called from onCreate after super.onCreate, since these lookups need the content view already
     * set.
     */
    private void initViews() {
        TextView cancleView = findViewById(VipIdRes.tv_cancel_select);
        TextView oneCountView = findViewById(VipIdRes.tv_one_count);
        TextView twoCountView = findViewById(VipIdRes.tv_two_count);
        twoCountView.setOnClickListener(this);
        oneCountView.setOnClickListener(this);
        cancleView.setOnClickListener(this);
    }

    @Override
    protected View createContentView() {
        return View.inflate(getContext(), VipLayoutRes.vip_rent_container, null);
    }


    public interface OnRentCountListener {

        void onClick(int count);
    }

    public void setCountListener(OnRentCountListener countListener) {
        this.countListener = countListener;
    }

    @Override
    public void onClick(View view) {
        // Views are matched by id. The first option reports 4 and the second 8, each only when a
        // listener is set, and every branch closes the dialog.
        if (view.getId() == VipIdRes.tv_cancel_select) {
            dismiss();
        } else if (view.getId() == VipIdRes.tv_one_count) {
            if (countListener != null) {
                countListener.onClick(4);
            }
            dismiss();
        } else if (view.getId() == VipIdRes.tv_two_count) {
            if (countListener != null) {
                countListener.onClick(8);
            }
            dismiss();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }
}
