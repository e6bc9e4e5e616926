/*
 * Declares a bottom dialog that is also its own click listener; the protected constructor limits
 * creation to this package and subclasses.
 */
package cn.belvivo.valet.pages.orderconfirm;

import android.view.View;

import belvivo.cccx.ui.ui.views.dialog.base.UXBottomDialog;

public class ConfirmBottomDialog extends UXBottomDialog implements View.OnClickListener {

    protected ConfirmBottomDialog() {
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
