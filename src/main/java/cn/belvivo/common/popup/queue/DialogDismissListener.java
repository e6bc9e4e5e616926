/*
 * Callback a queued dialog uses to tell the queue it has closed.
 */
package cn.belvivo.common.popup.queue;

public interface DialogDismissListener {
    /**
     * 弹窗关闭时添加事件
     *
     * @param dialog
     */
    void onDismiss(QueuedDialog dialog);
}
