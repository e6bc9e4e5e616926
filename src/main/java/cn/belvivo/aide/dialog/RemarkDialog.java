/*
 * Shows an editor filled with the given remark and a confirm row below it; confirming dismisses
 * the dialog and passes the trimmed text to the listener.
 */
package cn.belvivo.aide.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import belvivo.cccx.ui.ui.views.dialog.base.UXMiddleDialog;
import belvivo.sdk.basis.tool.utils.SizeUtil;

/**
 * The note to the driver of an errand: edited in the dialog and handed back when confirmed.
 */
public class RemarkDialog extends UXMiddleDialog {

    public interface OnRemarkListener {
        void onRemarkConfirmed(String remark);
    }

    /**
     * Only the starting text; edits stay in the EditText until they are confirmed.
     */
    private final String remark;
    private final OnRemarkListener listener;

    public RemarkDialog(@NonNull Context context, String remark, OnRemarkListener listener) {
        super(context);
        this.remark = remark;
        this.listener = listener;
    }

    @Override
    protected View createContentView() {
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        final EditText edit = new EditText(getContext());
        edit.setHint("给司机捎句话");
        edit.setText(remark);
        content.addView(edit);
        TextView confirm = new TextView(getContext());
        confirm.setText("确定");
        confirm.setGravity(Gravity.CENTER);
        confirm.setPadding(0, SizeUtil.dpToPx(12), 0, SizeUtil.dpToPx(12));
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The listener is called only here, so text comes back only on confirm; it is
                // trimmed, so a remark of only spaces comes back empty.
                listener.onRemarkConfirmed(edit.getText().toString().trim());
            }
        });
        content.addView(confirm);
        return content;
    }
}
