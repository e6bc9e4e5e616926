/*
 * Adapts the IM library's toast and dialog hooks to the app's own widgets, with one instance
 * serving as both the loading-dialog factory and the toast listener. Toast text passes straight to
 * the app's toast helper. Each loading-dialog request builds a new middle loading dialog for the
 * given activity. The three permission hooks differ only in their message and all go through one
 * alert builder.
 */
package cn.belvivo.common.im;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.ui.ui.views.dialog.MiddleLoadingDialog;

import com.belvivo.im.imui.dialog.ImToast;
import com.belvivo.im.imui.dialog.PermissListener;
import com.belvivo.im.toast.LoadingDialogManager;

/**
 * The toasts and dialogs the IM screens show through the app: its toasts, its loading dialog, and
 * the dialogs that send the user to the settings for a permission the IM lacks.
 */
class ImDialogs implements LoadingDialogManager.DialogFactory, ImToast.ToastListener {

    @Override
    public void showToast(String msg) {
        ToastUtil.showMessage(msg);
    }

    @Override
    public Dialog createDialog(Activity activity, String msg) {
        return new MiddleLoadingDialog(activity, msg);
    }

    @Override
    public Dialog getLoadingDialog(Activity activity, String msg) {
        // Delegates to createDialog, so each call builds a new dialog instead of reusing one.
        return createDialog(activity, msg);
    }

    @Override
    public Dialog showRecordPermissionDialog(Activity activity, PermissListener listener) {
        return permissionDialog(activity, "发送语音需要麦克风权限，请在设置中开启", listener);
    }

    @Override
    public Dialog showFilePermissionDialog(Activity activity, PermissListener listener) {
        return permissionDialog(activity, "发送图片需要存储权限，请在设置中开启", listener);
    }

    @Override
    public Dialog showCameraPermissionDialog(Activity activity, PermissListener listener) {
        return permissionDialog(activity, "拍照需要相机权限，请在设置中开启", listener);
    }

    private static Dialog permissionDialog(Activity activity, String message, PermissListener listener) {
        // show() displays the alert before it is returned; either button calls the listener, so it
        // must not be null.
        return new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton("去设置", (dialog, which) -> listener.ok())
                .setNegativeButton("取消", (dialog, which) -> listener.dissmis())
                .show();
    }
}
