/*
 * Requests an order action through RideshareApi2 and hands the outcome to the owning view, cast to
 * PayPresenter, through onActionResult. The protectCall flag is never sent to the server. It is
 * only echoed back so the view can tell which kind of caller asked.
 */
package cn.belvivo.rideshare.order.detail.presenter;

import android.text.TextUtils;

import belvivo.cccx.wrapper.base.lifecycle.BaseView;
import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import cn.belvivo.rideshare.api.RideshareApi2;
import cn.belvivo.rideshare.presenter.BasePresenter;

public class OrderActionPresenter extends BasePresenter {

    /**
     * Stored as a BaseView but cast to PayPresenter in both callbacks, so the object passed in
     * must implement PayPresenter.
     */
    private BaseView orderView;

    public OrderActionPresenter(BaseView orderView) {
        this.orderView = orderView;
    }

    /**
     * orderStatus, orderNo and routeStatus go into the request, while protectCall is only passed
     * back to the view with the result.
     */
    public void sendActionRequest(int orderStatus, String orderNo, boolean protectCall, int routeStatus) {
        RideshareApi2.getStringValue(orderStatus, orderNo, routeStatus).bind(this).subscribe(new BaseBizSubscriber<String>() {

            @Override
            protected void onCCSuccess(String entity) {
                // An empty success body is still reported to the view, with an empty result text.
                if (TextUtils.isEmpty(entity)) {
                    ((PayPresenter) orderView).onActionResult(true, "", protectCall);
                    return;
                }
                ((PayPresenter) orderView).onActionResult(true, entity, protectCall);
            }

            @Override
            protected void onFailed(int rspCode, String rspMsg) {
                // The base failure handling runs first, and then the view gets the server message
                // as its result text.
                super.onFailed(rspCode, rspMsg);
                ((PayPresenter) orderView).onActionResult(false, rspMsg, protectCall);
            }
        });
    }


    /**
     * Nothing has to run at start, because each request is made on demand.
     */
    @Override
    public void start() {

    }
}
