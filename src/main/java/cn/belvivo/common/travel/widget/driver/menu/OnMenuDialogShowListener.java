package cn.belvivo.common.travel.widget.driver.menu;

import android.app.Dialog;

/**
 * Told when a menu entry opened a dialog, so the page can follow its dismissal.
 */
public interface OnMenuDialogShowListener {
    void onDialogShow(Dialog dialog);
}
