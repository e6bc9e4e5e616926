/*
 * Holds one lazily created DialogManager in a static field. release clears that field, so the next
 * getInstance call creates a new manager whose dialog field is empty.
 */
package cn.belvivo.rideshare.order.detail.dialog;

public class DialogManager {
    private static DialogManager instance;

    private ContentBottomDialog dialog;

    private DialogManager() {

    }

    public static DialogManager getInstance() {
        if (instance == null) {
            instance = new DialogManager();
        }
        return instance;
    }

    public void release() {
        if (dialog != null) {
            // dialog is never assigned, so this branch is never taken
            throw null;
        }
        instance = null;
    }
}
