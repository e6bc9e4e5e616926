/*
 * Dialog showing the window_invalid_goodstype layout; back presses and outside touches are
 * disabled, and its close view dismisses it.
 */
package cn.belvivo.aide.widgets;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import belvivo.cccx.ui.ui.views.dialog.base.UXMiddleDialog;

import cn.belvivo.aide.R;

public class AideInvalidGoodsTypeDialog extends UXMiddleDialog {

    public AideInvalidGoodsTypeDialog(@NonNull Context context) {
        super(context);
        // Together with setCancelable(false), this keeps the dialog up until dismiss is called,
        // which the close view does.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    protected View createContentView() {
        return View.inflate(getContext(), R.layout.window_invalid_goodstype, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The close view must be in the inflated layout, or this lookup returns null.
        findViewById(R.id.window_invalid_goodstype_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
