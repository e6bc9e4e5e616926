/*
 * Dialog hooks for show, close, confirm and cancel, given to the point layer.
 */
package cn.belvivo.autodrive.recommend;

public interface DialogCallback {
    void onShow();

    void onClose();

    void onConfirm();

    void onCancel();
}
