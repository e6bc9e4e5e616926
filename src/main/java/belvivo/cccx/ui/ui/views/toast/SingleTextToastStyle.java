/*
 * Builds a toast view that holds only the message line in the shared dark panel.
 */
package belvivo.cccx.ui.ui.views.toast;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Text only, on a dark rounded panel.
 */
public class SingleTextToastStyle implements IToastStyle<LinearLayout> {

    /**
     * Text size in sp; subclasses override it, as the large style does with 18.
     */
    protected float getTextSize() {
        return 14;
    }

    @Override
    public LinearLayout createView(Context context) {
        LinearLayout panel = ToastStyles.panel(context, ToastStyles.dp(context, 16), ToastStyles.dp(context, 10));
        panel.addView(ToastStyles.message(context, getTextSize()), ToastStyles.wrap());
        return panel;
    }
}
