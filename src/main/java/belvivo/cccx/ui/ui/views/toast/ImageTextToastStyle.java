/*
 * Builds a toast view that stacks an icon, a title line, which starts hidden, and a 14sp message
 * in the shared dark rounded panel.
 */
package belvivo.cccx.ui.ui.views.toast;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Icon above an optional title and the text.
 */
public class ImageTextToastStyle implements IToastStyle<LinearLayout> {

    @Override
    public LinearLayout createView(Context context) {
        // Uses 20dp side and 16dp top and bottom padding.
        LinearLayout panel = ToastStyles.panel(context, ToastStyles.dp(context, 20), ToastStyles.dp(context, 16));
        panel.addView(ToastStyles.icon(context));
        panel.addView(ToastStyles.title(context), ToastStyles.wrap());
        panel.addView(ToastStyles.message(context, 14), ToastStyles.wrap());
        return panel;
    }
}
