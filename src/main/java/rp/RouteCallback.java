package rp;

/**
 * The recommended drop-off points' confirm dialog: shown, closed, or its point confirmed.
 */
public interface RouteCallback {
    void onClose();

    void onShow();

    void onConfirm();
}
