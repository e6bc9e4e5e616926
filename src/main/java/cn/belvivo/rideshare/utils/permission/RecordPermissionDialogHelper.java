/*
 * Keeps one process-wide helper and one static confirm dialog that tells the user a recording
 * permission is missing. The right button opens the app settings page through AppSettingsLauncher.
 * The dialog stays bound to the activity that first built it until release dismisses it and clears
 * both statics, so the next getInstance builds a fresh dialog.
 */
package cn.belvivo.rideshare.utils.permission;

import android.annotation.SuppressLint;
import android.app.Activity;

import belvivo.cccx.ui.ui.views.dialog.MiddleConfirmDialog;

import cn.belvivo.rideshare.R;

public class RecordPermissionDialogHelper {
    private static RecordPermissionDialogHelper instance;
    @SuppressLint("StaticFieldLeak")
    private static MiddleConfirmDialog dialog;

    private RecordPermissionDialogHelper(final Activity activity) {
        // If the activity is finishing or destroyed, no dialog is built, but getInstance still
        // caches the instance. show then does nothing until release is called.
        if (dialog == null && !activity.isDestroyed() && !activity.isFinishing()) {
            String title = activity.getString(R.string.rs_no_record_prrmisson);
            String content = activity.getString(R.string.rs_no_record_prrmisson_content);
            String leftStr = activity.getString(R.string.rs_cancel);
            String rightStr = activity.getString(R.string.rs_no_record_prrmisson_setting);

            dialog = new MiddleConfirmDialog(activity, title, content, leftStr, rightStr,
                    false, true, new MiddleConfirmDialog.MiddleConfirmCallback() {
                @Override
                public void onLeftClick(String s) {
                }

                @Override
                public void onRightClick(String s) {
                    AppSettingsLauncher.openAppSettings(activity);
                }

                @Override
                public void onCancel() {
                }
            });
        }

    }

    /**
     * The activity is used only on the first call, or the first call after release; later calls
     * return the cached helper as is.
     */
    public static RecordPermissionDialogHelper getInstance(final Activity activity) {
        if (instance == null) {
            instance = new RecordPermissionDialogHelper(activity);
        }

        return instance;
    }

    /** Shows the shared dialog, unless it is showing already. */
    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    private static MiddleConfirmDialog getDialog() {
        return dialog;
    }

    /**
     * Clears both statics even if the dialog was not showing, so any old helper reference left
     * afterward has no dialog to show.
     */
    public static void release() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        instance = null;
    }


    /**
     * Behaves the same as show but reads the dialog through getDialog.
     */
    public void show4() {
        if (null == getDialog()) {
            return;
        }
        if (getDialog().isShowing()) {
            return;
        }
        getDialog().show();
    }
}
