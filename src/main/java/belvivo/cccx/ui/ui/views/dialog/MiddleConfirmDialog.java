package belvivo.cccx.ui.ui.views.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import belvivo.cccx.ui.ui.views.bigview.BigMiddleConfirmDialog;

/**
 * Centered confirm dialog with a title, a message and two buttons: BigMiddleConfirmDialog without an
 * icon, whose MiddleConfirmCallback its callers use.
 */
public class MiddleConfirmDialog extends BigMiddleConfirmDialog {

    public MiddleConfirmDialog(@NonNull Context context, String title, String msg, String leftStr, String rightStr,
                               boolean cancelable, MiddleConfirmCallback callback) {
        super(context, title, msg, leftStr, rightStr, cancelable, callback);
    }

    public MiddleConfirmDialog(@NonNull Context context, String title, String msg, String leftStr, String rightStr,
                               boolean cancelable, boolean autoClickButtonCancel, MiddleConfirmCallback callback) {
        super(context, title, msg, leftStr, rightStr, cancelable, autoClickButtonCancel, callback);
    }
}
