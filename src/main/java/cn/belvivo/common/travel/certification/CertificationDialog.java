/*
 * Bottom dialog that shows a certification text and a "label：value" line, closed through its close
 * icon. It keeps the requested certificateId so that a caller can tell whether an existing dialog
 * matches a new request.
 */
package cn.belvivo.common.travel.certification;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import belvivo.cccx.ui.ui.views.dialog.base.UXBottomDialog;

import cn.belvivo.R;

public class CertificationDialog extends UXBottomDialog implements View.OnClickListener {
    private String label;
    private String content;
    private String value;
    private String certificateId;

    public CertificationDialog(@NonNull Context context, String label, String content, String value, String certificateId) {
        super(context);
        this.label = label;
        this.content = content;
        this.value = value;
        this.certificateId = certificateId;
    }

    @Override
    protected View createContentView() {
        // All views are bound here from the constructor values, so the content is fixed once the
        // dialog is built.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.common_travel_dialog_certification, null);
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        TextView tvContent = view.findViewById(R.id.tv_content);
        TextView tvTips = view.findViewById(R.id.tv_tips);
        tvContent.setText(content);
        // Joined with a full-width colon. For example, label 证件 and value 123 give 证件：123.
        tvTips.setText(label + "：" + value);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            dismiss();
        }
    }

    /**
     * Returns the id passed to the constructor, not the value shown in the tips line.
     */
    public String getCertificateId() {
        return certificateId;
    }
}
