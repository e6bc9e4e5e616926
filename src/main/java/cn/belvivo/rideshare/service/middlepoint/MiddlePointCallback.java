/*
 * Two-method callback: one for confirming, one for cancelling.
 */
package cn.belvivo.rideshare.service.middlepoint;

public interface MiddlePointCallback {
    /**
     * 相应
     */
    void onConfirm();

    /**
     * 拒接
     */
    void onCancel();
}
