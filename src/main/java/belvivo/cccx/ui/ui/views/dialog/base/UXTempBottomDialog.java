package belvivo.cccx.ui.ui.views.dialog.base;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Bottom dialog template: subclasses give the content in createContentView and get the bottom
 * placement, the dialog theme and the spring-in of UXBottomDialog.
 */
public abstract class UXTempBottomDialog extends UXBottomDialog {

    public UXTempBottomDialog(@NonNull Context context) {
        super(context);
    }

    public UXTempBottomDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }
}
