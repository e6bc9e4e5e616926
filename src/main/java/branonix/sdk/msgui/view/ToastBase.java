/*
 * Common contract for toasts: set a view, show it, then dismiss3.
 */
package branonix.sdk.msgui.view;

import android.view.View;

abstract public class ToastBase {
    public abstract void setView(View view);
    public abstract void show();
    public abstract void dismiss3();
}
