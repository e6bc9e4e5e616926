/*
 * Holds an optional Dialog and a fixed code; dismissDialog closes the dialog only if it exists and
 * is showing.
 */
package cn.belvivo.rideshare.order.detail.face;

import android.app.Dialog;

public class DialogHolder {

    private final int code;
    private Dialog dialog;

    public DialogHolder() {
        code = 99;
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
