/*
 * Sends the chosen cancel reason for an order to the server through CancelOrderApi and, once the
 * request succeeds, tells the view that the cancel went through.
 */
package cn.belvivo.external.module.cancel.reason;

import belvivo.cccx.wrapper.base.net.ActivityBizSubscriber;

import cn.belvivo.common.travel.cancelreason.CancelReasonPresenterImpl;
import cn.belvivo.common.travel.cancelreason.CancelReasonView;

public class CancelReasonPresenter extends CancelReasonPresenterImpl<CancelReasonView> {
    private CancelOrderApi cancelOrderApi;

    public CancelReasonPresenter(CancelReasonView view) {
        super(view);
        cancelOrderApi = new CancelOrderApi();
    }

    @Override
    public void submitCancel(String orderNo, int reasonId, String reasonText) {
        // bind(this) ties the request to the presenter. Only the success callback is overridden,
        // so any failure is left to ActivityBizSubscriber's own handling.
        cancelOrderApi.cancelOrder(orderNo, reasonId, reasonText).bind(this).subscribe(new ActivityBizSubscriber<String>(view.getActivity(),true){
            @Override
            protected void onCCSuccess(String s) {
                view.onCancelSuccess();
            }
        });
    }


}
