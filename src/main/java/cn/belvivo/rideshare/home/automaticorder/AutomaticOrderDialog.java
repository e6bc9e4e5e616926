/*
 * Bottom dialog that shows the auto-order settings form. On create it builds its controller once,
 * with the order source given to the constructor, and then reloads, which shows the loading state
 * and requests the config.
 */
package cn.belvivo.rideshare.home.automaticorder;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import belvivo.cccx.ui.ui.views.dialog.base.UXBottomDialog;

import cn.belvivo.rideshare.R;

public class AutomaticOrderDialog extends UXBottomDialog {

    String orderSource;

    public AutomaticOrderDialog(@NonNull Context context, String orderSource) {
        super(context);
        this.orderSource = orderSource;
    }

    @Override
    protected View createContentView() {
        return View.inflate(getContext(), R.layout.rs_dialog_automatic_order, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initController();
    }

    /**
     * 初始化控制器
     */
    protected void initController() {
        if (controller == null) {
            // The presenter is null here; the controller creates its own in initView.
            controller = new AutomaticOrderDialogController(this, orderSource, null);
        }

        controller.reload();
    }

    AutomaticOrderDialogController controller;
}
