/*
 * Fetches one order through ServiceApi and reports the outcome to the owning
 * ExternalTripDetailFragment. On success it passes the order, which may be null, to onOrderLoaded.
 * On failure it runs the default failure handling and then onOrderFailed.
 */
package cn.belvivo.external.main;

import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;

import cn.belvivo.external.model.api.ApiOrder;
import cn.belvivo.external.module.service.ServiceApi;

public class TripDetailPresenter extends TripDetailBasePresenter {
    private ExternalTripDetailFragment fragment;
    private ServiceApi service;

    public TripDetailPresenter(ExternalTripDetailFragment fragment) {
        this.fragment = fragment;
        service = new ServiceApi();
    }

    void loadOrder(String orderNo) {
        service.getOrder(orderNo)
                .mode(2)
                .bind(this)
                .subscribe(new BaseBizSubscriber<ApiOrder>() {
                    @Override
                    protected void onCCSuccess(ApiOrder order) {
                        fragment.onOrderLoaded(order);
                    }

                    @Override
                    protected void onFailed(int code, String message) {
                        // The base handling runs first, and then the page switches to its error
                        // state.
                        super.onFailed(code, message);
                        fragment.onOrderFailed();
                    }
                });
    }

    /**
     * Nothing starts here, and loading begins when the fragment calls loadOrder.
     */
    @Override
    public void start() {
    }
}
