/*
 * Turns the dispatch page's three demand requests into view calls; each takes a demand number, and
 * no state is kept between calls. A status answer either updates the page, offers a timeout dialog
 * or closes it, and continueDispatch hands a new demand number back to the view to dispatch again.
 */
package cn.belvivo.luxury.product.dispatch;

import android.text.TextUtils;

import java.util.HashMap;

import belvivo.cccx.wrapper.base.state.EnvHelper;

import cn.belvivo.customer.model.DemandDetail;
import cn.belvivo.customer.model.UnFinishOrderInfo;
import cn.belvivo.order.api.OrderApi;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.RetrofitClient;
import com.belvivo.rxretrofit.subscriber.BizSubscriber;

/**
 * The luxury dispatch page's requests: the demand's state (demand/queryDemandDetail), its cancel
 * (demand/cancelDemand) and calling it again after a timeout (demand/continueCallDemand).
 */
public class DispatchPresenterImpl extends DispatchPresenter {

    private final DispatchViewContract view;
    private final OrderApi api;

    public DispatchPresenterImpl(DispatchViewContract view) {
        this.view = view;
        this.api = RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(), OrderApi.class);
    }

    @Override
    public void start() {
        // The page asks for the demand's state each time it shows (onSupportVisible).
    }

    @Override
    public void queryDispatchStatus(final String demandNo) {
        // No request is sent without a demand number.
        if (TextUtils.isEmpty(demandNo)) {
            return;
        }
        ApiCall.wrap(api.queryDemandDetail(demandNo)).bind(this).subscribe(new BizSubscriber<DemandDetail>() {
            @Override
            protected void onCCSuccess(DemandDetail state) {
                // A null answer changes nothing on the page.
                if (state == null) {
                    return;
                }
                // Demand states at or above DEMAND_CANCEL count as ended; below it the page just
                // shows the state.
                if (state.getDemandState() >= DemandDetail.DEMAND_CANCEL) {
                    // The demand ended for want of cars, which the user may call again.
                    if (state.getCanCallMoreServiceType() == DemandDetail.DEMAND_CAN_CAL_MORE) {
                        view.showTimeoutDialog(demandNo);
                    } else {
                        // An ended demand that cannot be called again closes the page.
                        view.closePage();
                    }
                } else {
                    view.onStatusChanged(state.getDemandState(), "");
                }
            }

            @Override
            protected void onFailed(int code, String message) {
                // The failure code is not passed on; the view always gets 0 with the message.
                view.onRequestFailed(0, message);
            }
        });
    }

    @Override
    public void cancelOrder(String demandNo) {
        HashMap<String, String> params = new HashMap<>();
        // The cancel always sends source type 1 with the demand number.
        params.put("revokeSourceType", "1");
        params.put("demandNo", demandNo);
        ApiCall.wrap(api.cancelDemand(params)).bind(this).subscribe(new BizSubscriber<String>() {
            @Override
            protected void onCCSuccess(String result) {
                // Success closes the page whatever the answer's text.
                view.closePage();
            }

            @Override
            protected void onFailed(int code, String message) {
                view.showErrorDialog(message);
            }
        });
    }

    @Override
    public void continueDispatch(String demandNo) {
        ApiCall.wrap(api.continueCallDemand(demandNo)).bind(this).subscribe(new BizSubscriber<UnFinishOrderInfo>() {
            @Override
            protected void onCCSuccess(UnFinishOrderInfo info) {
                String newDemandNo = info != null ? info.getDemandNo() : null;
                // Only a non-empty new demand number restarts dispatch; an empty answer leaves the
                // page as it is, with no error shown.
                if (!TextUtils.isEmpty(newDemandNo)) {
                    view.startDispatch(newDemandNo);
                }
            }

            @Override
            protected void onFailed(int code, String message) {
                view.showErrorDialog(message);
            }
        });
    }
}
