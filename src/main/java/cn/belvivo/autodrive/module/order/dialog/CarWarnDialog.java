/*
 * Bottom dialog built on UXTempBottomDialog whose createContentView returns null, so this class
 * supplies no content view of its own.
 */
package cn.belvivo.autodrive.module.order.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import belvivo.cccx.ui.ui.views.dialog.base.UXTempBottomDialog;

public class CarWarnDialog extends UXTempBottomDialog {
    public CarWarnDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected View createContentView() {
        return null;
    }
}
