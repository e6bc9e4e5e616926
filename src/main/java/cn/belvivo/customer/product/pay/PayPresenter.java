/*
 * Pay presenter that binds a PayFragment to a new PayModel; start() does nothing.
 */
package cn.belvivo.customer.product.pay;

public class PayPresenter extends BasePayPresenter<PayModel> {

    protected PayPresenter(PayFragment view) {
        super(view);
        this.view = view;
        api = new PayModel();
    }

    @Override
    public void start() {

    }
}
