package cn.belvivo.customer.dispatch;

/**
 * Told when the dispatch page ends with a successful dispatch.
 */
public interface DispatchListener {
    void onComplete();
}
