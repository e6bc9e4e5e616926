package belvivo.cccx.ui.ui.views.dialog.base;

import android.content.Context;
import android.view.Gravity;

import androidx.annotation.NonNull;

import belvivo.cccx.ui.ui.R;

/**
 * Dialog centered on the screen, the counterpart of UXBottomDialog; the subclass builds its content.
 */
public abstract class UXMiddleDialog extends UXBaseDialog {

    public UXMiddleDialog(@NonNull Context context) {
        super(context, R.style.cccx_ui_dialog, Gravity.CENTER);
    }

    public UXMiddleDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId, Gravity.CENTER);
    }
}
