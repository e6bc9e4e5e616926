/*
 * Centered dialog that asks the user to confirm or cancel closing a commute feature. It reports
 * the choice through an optional listener. onCreate wires the cancel, confirm and close views and
 * tracks one show event. Cancel and confirm each notify the listener, dismiss and then track the
 * same click event. The two clicks differ only by param1, "0" for cancel and "1" for confirm. The
 * close icon just dismisses.
 */
package cn.belvivo.customer.product.commute.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.track.TrackSdk;
import belvivo.sdk.ui.dialog.base.UXUIMiddleDialog;

import cn.belvivo.vip.VipIdRes;
import cn.belvivo.vip.VipLayoutRes;

import java.util.HashMap;

public class CommuteCloseDialog extends UXUIMiddleDialog implements View.OnClickListener {


    /**
     * May be null; the clicks then only dismiss and track.
     */
    private CommuteCloseListener listener;

    public CommuteCloseDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected View createContentView() {
        // Inflates with the context from CommonUtil rather than the dialog's own context.
        LayoutInflater inflater = LayoutInflater.from(CommonUtil.getContext());
        return inflater.inflate(VipLayoutRes.customer_commute_close_dialog, null);
    }

    public void setListener(CommuteCloseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The listener runs before dismiss, so it still sees the dialog as showing.
        if (v.getId() == VipIdRes.tv_cancel) {
            if (listener != null) {
                listener.onCancel();
            }
            dismiss();
            HashMap<String, String> map = new HashMap<>();
            map.put("param1", "0");
            TrackSdk.trackClickWithParams("F054918", null, map);
        } else if (v.getId() == VipIdRes.tv_confirm) {
            if (listener != null) {
                listener.onConfirm();
            }
            dismiss();
            HashMap<String, String> map = new HashMap<>();
            map.put("param1", "1");
            TrackSdk.trackClickWithParams("F054918", null, map);
        } else if (v.getId() == VipIdRes.iv_close_dialog) {
            // Closing by the icon neither notifies the listener nor tracks a click.
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View cancelTv = findViewById(VipIdRes.tv_cancel);
        View confirmTv = findViewById(VipIdRes.tv_confirm);
        View closeIv = findViewById(VipIdRes.iv_close_dialog);
        cancelTv.setOnClickListener(this);
        confirmTv.setOnClickListener(this);
        closeIv.setOnClickListener(this);
        // Dialog.onCreate runs only on the first show of an instance, so reshowing the same dialog
        // does not track this again.
        TrackSdk.trackShow("F054917", null);
    }

    public interface CommuteCloseListener {
        void onCancel();

        void onConfirm();
    }
}
