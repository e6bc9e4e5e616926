/*
 * A callback interface through which a single text result is delivered to onResult.
 */
package cn.belvivo.customer.product.dispatch.listener;

public interface DispatchTextCallback {
    void onResult(String content);
}
