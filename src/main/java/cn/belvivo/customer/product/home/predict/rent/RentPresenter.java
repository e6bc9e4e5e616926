/*
 * Concrete subclass whose start hook is empty, adding no behavior beyond its base.
 */
package cn.belvivo.customer.product.home.predict.rent;

public class RentPresenter extends RentBaseFragment {
    @Override
    public void start() {

    }
}
