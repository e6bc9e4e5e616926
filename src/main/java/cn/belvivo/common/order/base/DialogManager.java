/*
 * Keeps a static list of dialogs so they can all be dismissed at once. addDialog and register put
 * a dialog in the list, and with supportClose set they also attach a dismiss listener that takes
 * it out again. dismissAll dismisses every showing dialog, then drops the list, and the next add
 * creates a new one.
 */
package cn.belvivo.common.order.base;

import android.app.Dialog;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理弹窗
 * <p>
 *
 */
public class DialogManager {

    /**
     * Created on first add and set to null by dismissAll, so it is null both before any add and
     * after a dismissAll.
     */
    private static List<Dialog> dialogs;

    /**
     * 关闭所有已显示的弹窗
     */
    public static void dismissAll() {
        if (dialogs == null || dialogs.size() == 0) return;
        for (Dialog dialog : dialogs) {
            dismissSafely(dialog);
        }
        dialogs.clear();
        dialogs = null;
    }

    private static void dismissSafely(Dialog dialog) {
        try {
            // Dialogs that are null or already hidden are skipped, and an exception from one
            // dismiss is printed and swallowed so the loop goes on to the rest.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 注册弹窗，调用 {@link #dismissAll} 时会将弹窗关闭
     *
     * @param dialog
     */
    public static void register(final Dialog dialog) {
        addDialog(dialog, true);
    }

    public static void addDialog(final Dialog dialog, boolean supportClose) {
        if (dialogs == null) {
            dialogs = new ArrayList<>();
        }
        // With supportClose false no listener is attached, so a dialog dismissed by other means
        // stays in the list until dismissAll runs.
        if (supportClose && (dialog != null)) {
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog1) {
                    removeDialog(dialog);
                }
            });
        }
        dialogs.add(dialog);
    }

    private static void removeDialog(Dialog dialog) {
        if (dialogs == null || dialog == null) return;
        try {
            // Removal matches by equals, and a dialog that is not in the list leaves it unchanged.
            dialogs.remove(dialog);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
