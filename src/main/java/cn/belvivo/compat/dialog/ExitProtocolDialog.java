/*
 * Shows a middle dialog, built from the protocol layout, with agree, disagree and exit actions.
 * Agree and disagree dismiss the dialog and then call the supplied listener, which decides where
 * each choice leads. Exit ends the app's own process directly and never calls the listener.
 */
package cn.belvivo.compat.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import belvivo.cccx.ui.ui.views.dialog.base.UXMiddleDialog;
import belvivo.sdk.basis.tool.utils.ProcessUtil;

import cn.belvivo.compat.R;

public class ExitProtocolDialog extends UXMiddleDialog {

    private final ProtocolListener listener;

    public ExitProtocolDialog(@NonNull Context context, ProtocolListener listener) {
        super(context);
        this.listener = listener;
        // The dialog cannot be closed by back or an outside touch, so the user has to pick one of
        // the three actions.
        setCancelable(false);
    }

    @Override
    protected View createContentView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.compat_dialog_user_protocol, null);
        TextView mTxtAgree = view.findViewById(R.id.compat_dialog_protocol_confirm);
        TextView mTxtDisagree = view.findViewById(R.id.compat_dialog_protocol_cancel);
        mTxtAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before the callback means the dialog is already gone when the
                // listener starts or finishes an activity.
                dismiss();
                listener.onAgree();

            }
        });

        mTxtDisagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onDisagree();

            }
        });

        view.findViewById(R.id.tv_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //退出APP
                ProcessUtil.killSelf();
            }
        });

        return view;
    }

    /**
     * The click handlers call these methods without a null check, so the listener passed to the
     * constructor must be non-null.
     */
    public interface ProtocolListener {
        /**
         * 用户点击同意协议
         */
        void onAgree();

        /**
         * 用户点击不同意协议 只能访问
         */
        void onDisagree();
    }
}
