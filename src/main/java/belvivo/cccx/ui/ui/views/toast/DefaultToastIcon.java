/*
 * Holds three drawable resource ids for the success, error and info icons, fixed at construction
 * and read through getters; the private no-argument constructor leaves the three-argument one as
 * the only way to build it.
 */
package belvivo.cccx.ui.ui.views.toast;

import androidx.annotation.DrawableRes;

final class DefaultToastIcon {
    private DefaultToastIcon(){}


    private int successIcon;
    private int errorIcon;
    private int infoIcon;

    @DrawableRes
    public int getSuccessIcon() {
        return successIcon;
    }

    @DrawableRes
    public int getErrorIcon() {
        return errorIcon;
    }

    @DrawableRes
    public int getInfoIcon() {
        return infoIcon;
    }

    public DefaultToastIcon(@DrawableRes int successIcon, @DrawableRes int errorIcon, @DrawableRes int infoIcon) {
        this.successIcon = successIcon;
        this.errorIcon = errorIcon;
        this.infoIcon = infoIcon;
    }
}
