/*
 * Tracks one shared loading dialog in static state, built by a DialogFactory set through
 * setFactory; with no factory, nothing is shown. showLoading records a caller token and a cancel
 * flag, and dismissIfToken closes the dialog only for the token recorded last. Toasts go through
 * the same factory and are moved to the main thread when needed.
 */
package com.belvivo.im.toast;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;

import com.belvivo.im.R;
import com.belvivo.im.imui.util.MainThreadHandler;

public class LoadingDialogManager {
  private static Dialog dialog;

  private static DialogFactory factory;
  private static boolean cancelable;
  private static long dialogToken;

  /**
   * Returns a separate dialog with an empty message that is not stored in the static field, so
   * dismiss() and dismissIfToken() never close it; the caller owns it.
   */
  public static Dialog createDialog(Activity activity) {
    if (factory != null) {
      Dialog d = factory.createDialog(activity, "");
      if (d != null) {
        d.setCanceledOnTouchOutside(false);
        return d;
      } else {
        return null;
      }
    }

    return null;
  }

  public static void dismissIfToken(long token) {
    if (dialog != null && dialogToken == token) {
      dialog.dismiss();
      dialog = null;
    }
  }

  public static void dismiss() {
    if (dialog != null && dialog.isShowing()) {
      dialog.dismiss();
    }

    dialog = null;
  }

  public static void setFactory(DialogFactory f) {
    factory = f;
  }

  public static void showLoading(final Activity activity, boolean cancel, long token) {
    if (activity.isFinishing()) {
      return;
    }

    // Token and flag are updated even when a dialog is already showing, so the latest caller's
    // token and back-key behavior take over the existing dialog.
    dialogToken = token;
    cancelable = cancel;

    if (dialog != null && dialog.isShowing()) {
      return;
    }

    if (factory != null) {
      dialog = factory.createDialog(activity, "加载中");
      if (dialog != null) {
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
          @Override
          public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // With cancelable set, Back also clears the shared reference and finishes the
            // activity; otherwise only the dialog closes. Returning false leaves the key event
            // unconsumed.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
              if (cancelable) {
                dialog.dismiss();
                LoadingDialogManager.dialog = null;
                activity.finish();
              } else {
                dialog.dismiss();
              }
            }
            return false;
          }
        });
      }
    }

    if (dialog != null) {
      dialog.show();
      dialog.getWindow().setWindowAnimations(R.style.dialogWithoutAnimationIm);
    }
  }

  public static void showToast2(final String text) {
    if (factory != null) {
      if (Looper.getMainLooper() == Looper.myLooper()) {
        factory.showToast(text);
      } else {
        // Off the main thread, the Runnable calls this method again, which re-checks the thread
        // before showing.
        MainThreadHandler.post(new Runnable() {
          @Override
          public void run() {
            showToast2(text);
          }
        });
      }
    }
  }

  public interface DialogFactory {
    Dialog createDialog(Activity activity, String msg);

    void showToast(String msg);
  }
}
