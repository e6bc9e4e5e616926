/*
 * Looks up a toast view's icon, message and title by the ids that ToastStyles gives them. Each
 * lookup returns null when the view is null, when the child is missing, or when the child has
 * another type.
 */
package belvivo.cccx.ui.ui.views.toast;

import android.view.View;
import android.widget.TextView;

import belvivo.cccx.ui.ui.R;
import belvivo.sdk.uximage.UXImageView;

/**
 * Finds the children of a toast view by their ids, the same for every toast type.
 */
final class ToastViewLocator {

    private ToastViewLocator() {
    }

    static UXImageView findIcon(IToast toast, View view) {
        if (view == null) {
            return null;
        }
        View icon = view.findViewById(R.id.cccx_ui_toast_icon);
        // The instanceof check turns a child with the right id but the wrong class into null
        // instead of a ClassCastException.
        return icon instanceof UXImageView ? (UXImageView) icon : null;
    }

    static TextView findMessage(IToast toast, View view) {
        if (view == null) {
            return null;
        }
        View message = view.findViewById(android.R.id.message);
        return message instanceof TextView ? (TextView) message : null;
    }

    static TextView findTitle(IToast toast, View view) {
        if (view == null) {
            return null;
        }
        View title = view.findViewById(R.id.cccx_ui_toast_title);
        return title instanceof TextView ? (TextView) title : null;
    }
}
