/*
 * Base bottom dialog that passes null to UXBottomDialog and requires each subclass to build its
 * own content view.
 */
package cn.belvivo.rideshare.order.detail.dialog;

import android.view.View;

import belvivo.cccx.ui.ui.views.dialog.base.UXBottomDialog;

public abstract class ContentBottomDialog extends UXBottomDialog {

    protected ContentBottomDialog() {
        super(null);
    }

    @Override
    protected abstract View createContentView();
}
