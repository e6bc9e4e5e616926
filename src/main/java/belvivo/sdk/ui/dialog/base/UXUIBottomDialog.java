/*
 * Base for dialogs anchored at the bottom centre of the window, using the shared dialog style, a
 * bottom-specific window animation, and status-bar handling applied to the content root on each
 * start.
 */
package belvivo.sdk.ui.dialog.base;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;

import androidx.annotation.NonNull;

import common.sdk.ui.kit.StyleRes;

public abstract class UXUIBottomDialog extends BaseDialog {
    public UXUIBottomDialog(@NonNull Context context) {
        super(context, StyleRes.uxui_dialog, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setWindowAnimations(StyleRes.animstyle_uxui_bottom_dialog);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, not only at creation, so the status-bar setting is applied again
        // whenever the dialog is shown.
        DialogUtils.applyStatusBar(contentRoot);
    }
}
