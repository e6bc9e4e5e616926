/*
 * Fetches a single order for the trip detail fragment and hands either the order or a failure back
 * to it. The repository is created in the constructor and reused for each load. Failures are
 * reported only after the retries have run out.
 */
package cn.belvivo.zy.product.main;

import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;

import cn.belvivo.common.travel.model.order.VipOrder;
import cn.belvivo.zy.product.service.TravelServiceRepository;

/**
 * P层，接单状态页.
 */

public class TripDetailPresenter extends BaseTripDetailPresenter {

    private ZyTripDetailFragment fragment;
    private TravelServiceRepository service;

    public TripDetailPresenter(ZyTripDetailFragment fragment) {
        this.fragment = fragment;
        service = new TravelServiceRepository();
    }

    @Override
    public void start() {

    }

    void loadOrder(String orderNo) {

        // retry(2) re-runs the query after an error before onFailed is reached.
        service.queryOrder(orderNo)
                .retry(2)
                .bind(this)
                .execute(new BaseBizSubscriber<VipOrder>() {

                    @Override
                    protected void onFailed(int errCode, String msg) {
                        super.onFailed(errCode, msg);
                        // The default failure handling runs first, then the fragment switches to
                        // its load-failed state.
                        fragment.showLoadFailed();
                    }

                    @Override
                    protected void onCCSuccess(VipOrder order) {
                        // The order is passed on unchanged. The fragment treats a null order as a
                        // failed load.
                        fragment.showOrder(order);
                    }
                });
    }
}
