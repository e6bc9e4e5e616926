/*
 * Loads one taxi order for TaxiTripDetailFragment and reports back to it. On success the order,
 * which may be null, goes to showOrder. On failure the base handling runs, then showLoadError. The
 * request is bound to this presenter's lifecycle.
 */
package cn.belvivo.zytaxi.product.main;

import cn.belvivo.zytaxi.model.TaxiOrder;
import cn.belvivo.zytaxi.product.service.TaxiServiceApi;

import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;

public class TaxiTripDetailPresenter extends TaxiTripDetailPresenterBase {
    private TaxiTripDetailFragment fragment;

    private TaxiServiceApi api;

    @Override
    public void start() {

    }

    public TaxiTripDetailPresenter(TaxiTripDetailFragment taxiTripDetailFragment) {
        this.fragment = taxiTripDetailFragment;
        api = new TaxiServiceApi();
    }

    /**
     * Package-private, and called from the fragment's startLoading on every first load and retry.
     */
    void loadOrder(String orderNo) {
        api.getOrder(orderNo)
                .setMode(2)
                .bindLifecycle(this)
                .subscribe(new BaseBizSubscriber<TaxiOrder>() {
                    @Override
                    protected void onCCSuccess(TaxiOrder mOrder) {
                        fragment.showOrder(mOrder);
                    }

                    @Override
                    protected void onFailed(int errCode, String errMsg) {
                        // super.onFailed runs first so the base subscriber's own failure handling
                        // still happens before the error panel appears.
                        super.onFailed(errCode, errMsg);
                        fragment.showLoadError();
                    }
                });
    }
}
