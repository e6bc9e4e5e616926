/*
 * Callbacks for dialog events: show, confirm, close and dismiss.
 */
package belvivo.sdk.rp;

/**
 * Dialog的回调接口
 */
public interface DialogListener {

    void onClose();

    /**
     * 关闭时
     */
    void onDismiss();

    void onConfirm();

    /**
     * 显示时
     */
    void onShow();


}
