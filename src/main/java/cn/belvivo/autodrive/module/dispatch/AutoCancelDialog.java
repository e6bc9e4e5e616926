package cn.belvivo.autodrive.module.dispatch;

import android.app.Activity;
import android.app.Dialog;

import belvivo.cccx.ui.ui.views.DialogUtil;

/**
 * Asks whether to stop looking for a car: the left button cancels the call, the right one keeps
 * waiting. Both close the dialog before the listener runs.
 */
public class AutoCancelDialog {

    private final Activity activity;
    private DialogUtil.ClickListener clickListener;
    private Dialog dialog;

    public AutoCancelDialog(Activity activity) {
        this.activity = activity;
    }

    public void setClickListener(DialogUtil.ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void show() {
        dialog = DialogUtil.show(activity, "确定取消呼叫吗？", "正在为您寻找车辆，请再等一会儿", "取消呼叫", "继续等待", clickListener);
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
