/*
 * A modal prompt that shows a message with cancel and confirm buttons, and calls a ConfirmListener
 * only when confirm is tapped.
 */
package cn.belvivo.personal.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import belvivo.cccx.ui.ui.views.dialog.base.UXMiddleDialog;

import cn.belvivo.personal.R;

public class ModifyPhonePromptDialog extends UXMiddleDialog {
    private final String tips;
    private final ConfirmListener confirmListener;

    public ModifyPhonePromptDialog(@NonNull Context context, String tips, ConfirmListener confirmListener) {
        super(context);
        this.tips = tips;
        this.confirmListener = confirmListener;
        // With both flags off, neither the back key nor a tap outside closes the prompt, so only
        // the two buttons can close it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    protected View createContentView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.personal_dialog_modify_phone_prompt, null);
        TextView tipsTV = view.findViewById(R.id.tv_dialog_modify_phone_tips);
        // A null or empty tips string keeps whatever text the layout already holds.
        if (!TextUtils.isEmpty(tips)) {
            tipsTV.setText(tips);
        }
        view.findViewById(R.id.tv_dialog_modify_phone_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        view.findViewById(R.id.tv_dialog_modify_phone_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the listener runs, so any screen the listener opens
                // appears after this prompt is gone; a null listener just closes it.
                cancel();
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
            }
        });
        return view;
    }

    /**
     * This is the single callback, for the confirm button only; cancel reports nothing.
     */
    public interface ConfirmListener {
        void onConfirm();
    }
}
