/*
 * Contract the queue uses to show, close, rank and observe each item.
 */
package cn.belvivo.customer.product.dispatch.queue;

public interface QueuedDialog {

    int getType();

    void setDismissCallback(DialogDismissCallback dismissCallback);

    void close();

    int getPriority();

    boolean isShowing();

    void show();
}
