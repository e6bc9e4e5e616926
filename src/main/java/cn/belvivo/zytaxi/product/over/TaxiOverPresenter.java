/*
 * Binds a TaxiOverFragment to the shared order-page presenter and supplies TaxiOverModel as its
 * api.
 */
package cn.belvivo.zytaxi.product.over;

public class TaxiOverPresenter extends TaxiOverPresenterBase {

    public TaxiOverPresenter(TaxiOverFragment fragment) {
        super(fragment);
        api = new TaxiOverModel();
    }

    @Override
    public void start() {

    }
}
