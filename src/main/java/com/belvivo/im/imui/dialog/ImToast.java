/*
 * Routes toasts, a loading dialog and permission dialogs to a host-supplied ToastListener, keeping
 * all state in static fields shared by every caller. Toasts and permission dialogs are skipped,
 * and no new dialog is made, until setListener has been called. The loading dialog is keyed by a
 * tag, and hideLoading dismisses it only when given the tag of the latest showLoading. The three
 * permission dialogs share one slot, and showing one first dismisses any that is showing.
 * onDestyoy dismisses and drops both stored dialogs.
 */
package com.belvivo.im.imui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;

import com.belvivo.im.R;
import com.belvivo.im.imui.util.MainThreadHandler;

public class ImToast {
    /**
     * Host implementation; while null, toasts and permission dialogs are skipped and no new dialog
     * is created.
     */
    private static ToastListener mListener;
    /**
     * Single shared loading dialog; it is nulled on dismissal so the next showLoading asks the
     * listener for a new one.
     */
    private static Dialog mLoadingDialog;
    private static Dialog mPermissionDialog;
    /**
     * Tag of the most recent showLoading call; hideLoading acts only when given this same value.
     */
    private static long mTag;
    /**
     * Read by the back-key handler when the key arrives, so the latest showLoading call decides
     * whether back also finishes the activity.
     */
    private static boolean isBackClose;

    /**
     * Does nothing until setListener has been called. Calls from other threads re-enter on the UI
     * thread through MainThreadHandler.runOnUiThread.
     */
    public static void showToast(final String message) {
        if (null != mListener) {
            if (Looper.getMainLooper() == Looper.myLooper()) {
                mListener.showToast(message);
            } else {
                MainThreadHandler.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast(message);
                    }
                });
            }

        }
    }

    /**
     * Creates a dialog through the listener with an empty message but neither shows nor stores it,
     * so the caller owns it. Returns null without a listener or when the listener returns none.
     */
    public static Dialog getDownloadDialog(Activity activity) {
        Dialog d = null;
        if (null != mListener) {
            d = mListener.getLoadingDialog(activity, "");
            if (d != null) {
                d.setCanceledOnTouchOutside(false);
            }
        }
        return d;
    }

    /**
     * Unlike the toast and permission methods, this does not switch to the UI thread itself.
     */
    public static void showLoading(final Activity activity, boolean isBackClose, long tag) {
        if (activity.isFinishing()) {
            return;
        }
        // Tag and back behaviour are updated even when a dialog is already showing, so a later
        // caller takes it over. After showLoading(..., 1) and then showLoading(..., 2),
        // hideLoading(1) does nothing and hideLoading(2) dismisses.
        ImToast.mTag = tag;
        ImToast.isBackClose = isBackClose;
        // A dialog already on screen is left as it is and not shown a second time.
        if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
            if (null != mListener) {
                mLoadingDialog = mListener.getLoadingDialog(activity, "加载中");
                if (mLoadingDialog != null) {
                    mLoadingDialog.setCanceledOnTouchOutside(false);
                    mLoadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                            // Back always dismisses the dialog; with isBackClose the field is also
                            // cleared and the activity finished. Without it the field keeps the
                            // dismissed dialog, which the next showLoading replaces. Returning
                            // false leaves the key event unconsumed.
                            if (keyCode == KeyEvent.KEYCODE_BACK) {
                                if (ImToast.isBackClose) {
                                    dialogInterface.dismiss();
                                    mLoadingDialog = null;
                                    activity.finish();
                                } else {
                                    dialogInterface.dismiss();
                                }
                            }
                            return false;
                        }
                    });
                }
            }
            // Without a listener, a stored dialog that is no longer showing is shown again here.
            if (null != mLoadingDialog) {
                mLoadingDialog.show();
                // The window animation style is applied through the dialog's window after show.
                mLoadingDialog.getWindow().setWindowAnimations(R.style.dialogWithoutAnimationIm);
            }
        }
    }

    /**
     * Example: with mTag 7, hideLoading(3) leaves the dialog up and hideLoading(7) dismisses it
     * and clears the field.
     */
    public static void hideLoading(long tag) {
        if (null != mLoadingDialog && mTag == tag) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    public static void setListener(ToastListener listener) {
        mListener = listener;
    }

    /**
     * Reruns itself on the UI thread when called from elsewhere, then dismisses any showing
     * permission dialog and stores the one the listener returns. Both callbacks dismiss whatever
     * mPermissionDialog holds when they fire, and ok also opens the app's settings page.
     */
    public static void showRecordPermissionDialog(final Activity activity) {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            MainThreadHandler.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showRecordPermissionDialog(activity);
                }
            });
            return;
        }
        if (null != mPermissionDialog && mPermissionDialog.isShowing()) {
            mPermissionDialog.dismiss();
        }

        if (null != mListener) {
            mPermissionDialog = mListener.showRecordPermissionDialog(activity, new PermissListener() {
                @Override
                public void ok() {
                    if (null != mPermissionDialog) {
                        mPermissionDialog.dismiss();
                    }
                    goPermissionSetting(activity);
                }

                @Override
                public void dissmis() {
                    if (null != mPermissionDialog) {
                        mPermissionDialog.dismiss();
                    }
                }
            });
        }
    }

    /**
     * Same flow as showRecordPermissionDialog, with the camera dialog from the listener.
     */
    public static void showCameraPermissionDialog(final Activity activity) {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            MainThreadHandler.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showCameraPermissionDialog(activity);
                }
            });
            return;
        }
        if (null != mPermissionDialog && mPermissionDialog.isShowing()) {
            mPermissionDialog.dismiss();
        }

        if (null != mListener) {
            mPermissionDialog = mListener.showCameraPermissionDialog(activity, new PermissListener() {
                @Override
                public void ok() {
                    if (null != mPermissionDialog) {
                        mPermissionDialog.dismiss();
                    }
                    goPermissionSetting(activity);
                }

                @Override
                public void dissmis() {
                    if (null != mPermissionDialog) {
                        mPermissionDialog.dismiss();
                    }
                }
            });
        }
    }

    /**
     * Same flow again for the file dialog; all three methods share mPermissionDialog.
     */
    public static void showFilePermissionDialog(final Activity activity) {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            MainThreadHandler.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showFilePermissionDialog(activity);
                }
            });
            return;
        }
        if (null != mPermissionDialog && mPermissionDialog.isShowing()) {
            mPermissionDialog.dismiss();
        }

        if (null != mListener) {
            mPermissionDialog = mListener.showFilePermissionDialog(activity, new PermissListener() {
                @Override
                public void ok() {
                    if (null != mPermissionDialog) {
                        mPermissionDialog.dismiss();
                    }
                    goPermissionSetting(activity);
                }

                @Override
                public void dissmis() {
                    if (null != mPermissionDialog) {
                        mPermissionDialog.dismiss();
                    }
                }
            });
        }
    }

    /**
     * Opens the system app-details screen for this package with request code 12, which the
     * activity's onActivityResult receives on return. Failures, such as no activity handling the
     * intent, are printed and swallowed.
     */
    private static void goPermissionSetting(Activity activity) {
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
            intent.setData(uri);
            activity.startActivityForResult(intent, 12);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Implemented by the host app; each permission method returns a Dialog that ImToast keeps so
     * it can dismiss it later.
     */
    public interface ToastListener {
        void showToast(String msg);
        Dialog getLoadingDialog(Activity activity, String msg);
        Dialog showRecordPermissionDialog(Activity activity, PermissListener listener);
        Dialog showFilePermissionDialog(Activity activity, PermissListener listener);
        Dialog showCameraPermissionDialog(Activity activity, PermissListener listener);
    }

    /**
     * Dismisses and drops both stored dialogs so later calls create fresh ones; the listener, tag
     * and back flag are kept.
     */
    public static void onDestyoy() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        mLoadingDialog = null;

        if (mPermissionDialog != null && mPermissionDialog.isShowing()) {
            mPermissionDialog.dismiss();
        }
        mPermissionDialog = null;
    }
}
