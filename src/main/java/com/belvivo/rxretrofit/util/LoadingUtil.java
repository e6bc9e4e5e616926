/*
 * Keeps at most one request loading dialog for the whole process and shows request messages, both
 * styled by what RetrofitClient's builder supplies. show hides any earlier dialog before it asks
 * the DialogCreator for a new one. hide, dismiss and dismissLoading all close that dialog and drop
 * it, and setProgress only reaches it when it is a ProgressDialog. showToast passes the text to
 * the configured ToastCallback on the main thread, or to ToastUtils when no callback is set.
 */
package com.belvivo.rxretrofit.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.belvivo.rxretrofit.RetrofitClient;
import com.belvivo.rxretrofit.ui.DialogCreator;
import com.belvivo.rxretrofit.ui.ToastCallback;

/**
 * 请求中的loading框与错误提示，样式由RetrofitClient.Builder配置的DialogCreator与ToastCallback决定
 */
public class LoadingUtil {
    /**
     * Handler on the main looper, so a toast callback requested from a worker thread still runs on
     * the UI thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * The one dialog held at a time: null after hide, and also when no creator is set.
     */
    private static Dialog sDialog;

    public static void show(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Hiding first makes a second show replace the dialog instead of leaving the first one
        // open and unreachable.
        hide();
        DialogCreator creator = RetrofitClient.getInstance().getBuilder().getDialogCreator();
        if (creator != null) {
            // Whatever the creator returns is kept, null included, and hide later dismisses
            // exactly this object.
            sDialog = creator.createDialog(activity);
        }
    }

    public static void showLoading(Activity activity) {
        show(activity);
    }

    public static void hide() {
        if (sDialog != null) {
            // dismiss can throw once the dialog's page is gone, so the exception is swallowed and
            // the reference is still dropped below, letting the next show start from null.
            try {
                if (sDialog.isShowing()) {
                    sDialog.dismiss();
                }
            } catch (Exception e) {
                // 所在页面已销毁
            }
            sDialog = null;
        }
    }

    public static void dismiss() {
        hide();
    }

    public static void dismissLoading() {
        hide();
    }

    /**
     * 下载进度，仅对进度框生效
     */
    public static void setProgress(int progress) {
        // Other dialog types ignore the progress, and a null sDialog fails the instanceof check
        // too.
        if (sDialog instanceof ProgressDialog) {
            ((ProgressDialog) sDialog).setProgress(progress);
        }
    }

    public static void showToast(final String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        final ToastCallback callback = RetrofitClient.getInstance().getBuilder().getToastCallback();
        if (callback == null) {
            // Without a callback the builder's context and ToastUtils are used, and ToastUtils
            // does its own switch to the main thread.
            ToastUtils.show(RetrofitClient.getInstance().getBuilder().getContext(), message);
            return;
        }
        // On the main thread the callback runs at once; from any other thread it is posted and
        // runs later on the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callback.showToast(message);
        } else {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    callback.showToast(message);
                }
            });
        }
    }

    public static void showMessage(String message) {
        showToast(message);
    }
}
