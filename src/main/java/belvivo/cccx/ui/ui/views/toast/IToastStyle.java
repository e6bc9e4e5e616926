package belvivo.cccx.ui.ui.views.toast;

import android.content.Context;
import android.view.View;

/**
 * Builds the view of a toast. The view carries the children that ToastViewLocator finds: the
 * message (android.R.id.message), and optionally the title and the icon.
 */
public interface IToastStyle<V extends View> {
    V createView(Context context);
}
