package belvivo.cccx.ui.ui.views.toast;

import androidx.annotation.DrawableRes;

/**
 * What one toast shows: text (required), optional title and icon, the style that builds its view,
 * and how long to wait before showing it.
 */
public class UXToastParams {
    public CharSequence text;
    public CharSequence title;
    @DrawableRes
    public int icon;
    /**
     * Null means the style UXToast was initialised with.
     */
    public IToastStyle<?> style;
    public long delayMillis;
}
