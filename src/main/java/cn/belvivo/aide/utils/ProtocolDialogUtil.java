package cn.belvivo.aide.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import belvivo.cccx.ui.ui.views.DialogUtil;

/**
 * The errands' service agreement shown in a dialog (the content view the confirm page builds).
 */
public final class ProtocolDialogUtil {

    private ProtocolDialogUtil() {
    }

    public static Dialog show(Context context, View content) {
        return DialogUtil.show(context, content);
    }
}
