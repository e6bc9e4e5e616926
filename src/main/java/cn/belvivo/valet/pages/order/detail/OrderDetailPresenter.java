/*
 * Loads one order through ServiceOrderApi and hands the result to the OrderDetailProxyFragment
 * that created it, calling showOrder on success and showError on failure.
 */
package cn.belvivo.valet.pages.order.detail;

import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import cn.belvivo.valet.model.api.ApiOrder;
import cn.belvivo.valet.service.order.presenter.ServiceOrderApi;

public class OrderDetailPresenter extends BaseOrderDetailPresenter {

    private ServiceOrderApi orderService;
    private OrderDetailProxyFragment fragment;

    public OrderDetailPresenter(OrderDetailProxyFragment fragment) {
        this.fragment = fragment;
        orderService = new ServiceOrderApi();
    }

    /**
     * Nothing happens here; loading starts when the fragment calls loadOrder from startLoading.
     */
    @Override
    public void start() {

    }

    /**
     * Applies retry(2) and binds the call to this presenter's lifecycle. On failure, the base
     * handling runs before the fragment moves to its error state.
     */
    void loadOrder(String orderNo) {
        orderService.getOrder(orderNo)
                .retry(2)
                .bindLifeCycle(this)
                .subscribe(new BaseBizSubscriber<ApiOrder>() {
                    @Override
                    protected void onCCSuccess(ApiOrder response) {
                        fragment.showOrder(response);
                    }


                    @Override
                    protected void onFailed(int code, String msg) {
                        super.onFailed(code, msg);
                        fragment.showError();
                    }
                });
    }
}
