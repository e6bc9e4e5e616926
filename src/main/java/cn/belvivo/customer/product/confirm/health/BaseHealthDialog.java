/*
 * Base bottom dialog whose content view has to come from a subclass, since createContentView here
 * throws AbstractMethodError; its click handler does nothing.
 */
package cn.belvivo.customer.product.confirm.health;

import android.view.View;

import belvivo.cccx.ui.ui.views.dialog.base.UXTempBottomDialog;

public class BaseHealthDialog extends UXTempBottomDialog implements View.OnClickListener {

    protected BaseHealthDialog() {
        super(null);
    }

    @Override
    protected View createContentView() {
        throw new AbstractMethodError();
    }

    @Override
    public void onClick(View v) {

    }
}
