/*
 * Declares a pair of callbacks for showing and hiding a loading indicator.
 */
package cn.belvivo.customer.product.confirm.driver;

public interface DriverAction {
    void showLoading();

    void hideLoading();
}
