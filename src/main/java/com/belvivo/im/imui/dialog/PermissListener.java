package com.belvivo.im.imui.dialog;

/**
 * The two buttons of a permission dialog: go to the settings, or close it.
 */
public interface PermissListener {
    void ok();

    void dissmis();
}
