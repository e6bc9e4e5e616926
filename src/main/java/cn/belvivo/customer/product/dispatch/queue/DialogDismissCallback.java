/*
 * Lets a queued item report its own dismissal so the queue can advance.
 */
package cn.belvivo.customer.product.dispatch.queue;

public interface DialogDismissCallback {
    void onDialogDismissed(QueuedDialog item);
}
