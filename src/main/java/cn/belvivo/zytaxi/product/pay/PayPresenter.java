/*
 * Concrete taxi pay presenter that keeps the fragment as view and uses PayRemoteDataSource for
 * requests.
 */
package cn.belvivo.zytaxi.product.pay;

public class PayPresenter extends PayCorePresenter {
    public PayPresenter(PayFragment view) {
        super(view);
        this.view = view;
        this.dataSource=new PayRemoteDataSource();
    }

    @Override
    public void start() {

    }
}
