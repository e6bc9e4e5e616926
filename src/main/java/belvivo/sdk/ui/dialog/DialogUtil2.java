/*
 * Builds and shows three kinds of dialog: a system AlertDialog with an optional title and buttons,
 * ListDialog, and InfoDialog. Each method first checks canShow and returns null when the Activity
 * is null, finishing or destroyed. Otherwise it returns the dialog, already shown. Callers must
 * therefore handle a null result.
 */
package belvivo.sdk.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import belvivo.sdk.ui.dialog.widget.InfoDialog;
import belvivo.sdk.ui.dialog.widget.ListDialog;

import java.util.List;

/**
 * 常用弹窗的快捷方法。Activity 已结束时不弹出，返回 null。
 */
public final class DialogUtil2 {

    /**
     * 两个按钮的回调，按需重写
     */
    public static abstract class Callback {
        public void onLeftClick() {
        }

        public void onRightClick() {
        }
    }

    private DialogUtil2() {
    }

    private static boolean canShow(Activity activity) {
        // Showing a dialog on a finishing or destroyed Activity can fail with a window token
        // error, so all three show methods return early here.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static AlertDialog showSimpleDialog(Activity activity, String title, String message, String leftText,
                                               String rightText, final Callback callback) {
        if (!canShow(activity)) {
            return null;
        }
        // The message is set even when it is empty or null; the title is set only when it is
        // non-empty.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setMessage(message);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        // A button is added only when its text is non-empty, so a null leftText gives a dialog
        // with just the right button. AlertDialog closes itself after either button is clicked.
        if (!TextUtils.isEmpty(leftText)) {
            builder.setNegativeButton(leftText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (callback != null) {
                        callback.onLeftClick();
                    }
                }
            });
        }
        if (!TextUtils.isEmpty(rightText)) {
            builder.setPositiveButton(rightText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (callback != null) {
                        callback.onRightClick();
                    }
                }
            });
        }
        // show creates the dialog, displays it, and returns it.
        return builder.show();
    }

    public static ListDialog showListDialog(Activity activity, List<String> items, ListDialog.OnItemClickListener clickListener,
                                            ListDialog.OnItemShowListener showListener) {
        // A null list returns null here, because the ListDialog constructor converts the list to
        // an array.
        if (!canShow(activity) || items == null) {
            return null;
        }
        ListDialog dialog = new ListDialog(activity, items, clickListener, showListener);
        dialog.show();
        return dialog;
    }

    public static InfoDialog showInfoDialog(Activity activity, String title, String content, String leftText, String rightText,
                                            boolean cancelable, boolean cancelOnTouchOutside, boolean autoClose,
                                            InfoDialog.Callback callback) {
        if (!canShow(activity)) {
            return null;
        }
        InfoDialog dialog = new InfoDialog(activity, title, content, leftText, rightText, cancelable, cancelOnTouchOutside,
                autoClose, callback);
        dialog.show();
        return dialog;
    }
}
