/*
 * Callback told each time a loading state turns on or off.
 */
package cn.belvivo.customer.product.confirm.view.listener;

public interface LoadingListener {
    void onLoadingChanged(boolean isLoading);
}
