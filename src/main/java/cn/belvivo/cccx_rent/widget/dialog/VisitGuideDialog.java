/*
 * Shows a fixed guide layout in a centered dialog that touching outside will not close; the
 * layout's button with id btn_known dismisses it. When shown, the window width is set to 270dp
 * converted to pixels.
 */
package cn.belvivo.cccx_rent.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import belvivo.cccx.ui.ui.views.dialog.base.UXMiddleDialog;
import belvivo.sdk.basis.tool.utils.SizeUtil;

import cn.belvivo.cccx_rent.R;

public class VisitGuideDialog extends UXMiddleDialog {

    public VisitGuideDialog(@NonNull Context context) {
        super(context);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected View createContentView() {
        return LayoutInflater.from(mContext).inflate(R.layout.dialog_visit_guide, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.btn_known).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VisitGuideDialog.this.dismiss();
            }
        });
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // The width is changed only after super.show(), once the dialog's window is showing; the
        // height is left as it was.
        attributes.width = SizeUtil.dpToPx(270.0F);
        getWindow().setAttributes(attributes);
    }
}
