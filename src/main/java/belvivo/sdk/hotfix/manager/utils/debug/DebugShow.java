/*
 * Shows debug messages as Android toasts or single-button alert dialogs. Every public method first
 * checks a global flag in DebugConfig (toastEnabled or dialogEnabled), and the "If" variants also
 * check the caller's condition. It then hands off to a private make helper, which also checks this
 * instance's enabled flag. That flag is set only when the constructor received a non-null Context,
 * so an instance built with null turns every call into a no-op instead of a crash.
 */
package belvivo.sdk.hotfix.manager.utils.debug;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

class DebugShow implements DebugOutput {

    /**
     * Stays false when the constructor gets null, which keeps each make helper from passing a null
     * context to Toast or AlertDialog.
     */
    private boolean enabled = false;

    private Context context;

    public DebugShow(Context context) {
        if (context != null) {
            this.context = context;
            this.enabled = true;
        }
    }

    @Override
    public void showToast(String message) {
        if (DebugConfig.toastEnabled) {
            makeToast(message);
        }
    }

    @Override
    public void showToastFor(String message, int duration) {
        if (DebugConfig.toastEnabled) {
            // Clamps negative durations to 0 and passes any other value through to Toast.makeText
            // unchanged. For example, -5 becomes 0, the value of Toast.LENGTH_SHORT.
            if (duration <= 0) {
                duration = 0;
            }
            makeToastFor(message, duration);
        }
    }

    @Override
    public void showToastIf(boolean needShow, String message) {
        if (needShow && DebugConfig.toastEnabled) {
            makeToast(message);
        }
    }

    @Override
    public void showToastIfFor(boolean needShow, String message, int duration) {
        if (needShow && DebugConfig.toastEnabled) {
            if (duration <= 0) {
                duration = 0;
            }
            makeToastFor(message, duration);
        }
    }

    @Override
    public void showDialog(String message) {
        if (DebugConfig.dialogEnabled) {
            makeDialog(message);
        }
    }

    @Override
    public void showDialogIf(boolean needShow, String message) {
        if (needShow && DebugConfig.dialogEnabled) {
            makeDialog(message);
        }
    }

    @Override
    public void showTitledDialog(String title, String message) {
        if (DebugConfig.dialogEnabled) {
            makeTitledDialog(title, message);
        }
    }

    @Override
    public void showTitledDialogIf(boolean needShow, String title, String message) {
        if (needShow && DebugConfig.dialogEnabled) {
            makeTitledDialog(title, message);
        }
    }

    private void makeToast(String message) {
        if (enabled) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    private void makeToastFor(String message, int duration) {
        if (enabled) {
            Toast.makeText(context, message, duration).show();
        }
    }

    private void makeDialog(String message) {
        if (enabled) {
            // The dialog has no title and one positive button whose click only dismisses it, so it
            // just acknowledges the message.
            new AlertDialog.Builder(context)
                    .setMessage(message)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create().show();
        }
    }

    private void makeTitledDialog(String title, String message) {
        if (enabled) {
            new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create().show();
        }
    }

}
