/*
 * Sets up an AlertDialog in its constructor: a title only when non-empty, the message, the cancel
 * rules, and up to two buttons, each added only when its text is non-empty. A button click passes
 * the dialog's content string to the callback. The cancel listener reports onCancel when the
 * dialog is cancelled by a back press or an outside touch, as far as cancelable and
 * cancelOnTouchOutside allow.
 */
package belvivo.sdk.ui.dialog.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * 信息弹窗：标题、正文与左右两个按钮。autoClose 为 true 时点击按钮后自动关闭。
 */
public class InfoDialog extends AlertDialog {

    public interface Callback {
        /**
         * @param content 弹窗正文
         */
        void onLeftClick(String content);

        void onRightClick(String content);

        void onCancel();
    }

    public InfoDialog(Context context, final String title, final String content, String leftText, String rightText,
                      boolean cancelable, boolean cancelOnTouchOutside, final boolean autoClose, final Callback callback) {
        super(context);
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        setMessage(content);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelOnTouchOutside);
        if (!TextUtils.isEmpty(leftText)) {
            setButton(BUTTON_NEGATIVE, leftText, new OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (callback != null) {
                        callback.onLeftClick(content);
                    }
                    // The callback runs before any dismiss, so it sees the dialog still open.
                    if (autoClose) {
                        dismiss();
                    }
                }
            });
        }
        if (!TextUtils.isEmpty(rightText)) {
            setButton(BUTTON_POSITIVE, rightText, new OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (callback != null) {
                        callback.onRightClick(content);
                    }
                    if (autoClose) {
                        dismiss();
                    }
                }
            });
        }
        // Only a cancellation reaches onCancel. A button click or a direct dismiss closes the
        // dialog without cancelling it, so neither reports onCancel.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });
    }
}
