/*
 * Loads the order the user is about to rate and submits the user's stars for its driver. Each
 * method makes one TaxiApi call and passes the result or the failure straight to the view. The API
 * service is built once, in the constructor, against the environment's base host. start does
 * nothing, so the page has to call queryOrder and submitEvaluation itself.
 */
package cn.belvivo.taxi.module.evaluation;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.RetrofitClient;
import com.belvivo.rxretrofit.subscriber.BizSubscriber;

import belvivo.cccx.wrapper.base.state.EnvHelper;
import cn.belvivo.taxi.DTO.TaxiOrder;
import cn.belvivo.taxi.api.TaxiApi;

/**
 * The taxi rating page's presenter: the order to rate, and the user's stars for its driver.
 */
public class EstimatePresenter extends EvaluationContract.EvaluationPresenter {

    private final EvaluationContract.EvaluationView view;
    private final TaxiApi api;

    public EstimatePresenter(EvaluationContract.EvaluationView view) {
        this.view = view;
        this.api = RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(), TaxiApi.class);
    }

    @Override
    public void start() {
    }

    @Override
    public void queryOrder(String orderNo) {
        ApiCall.call(api.queryOrderDetail(orderNo)).bind(this).subscribe(new BizSubscriber<TaxiOrder>() {
            @Override
            protected void onCCSuccess(TaxiOrder order) {
                // The order is passed on as it arrives, with no null check.
                view.onOrderLoaded(order);
            }

            @Override
            protected void onFailed(int code, String message) {
                // The message comes first and the code second, the reverse of onError below.
                view.onRequestFailed(message, code);
            }
        });
    }

    @Override
    public void submitEvaluation(String orderNo, String stars, String driverNo) {
        ApiCall.call(api.evaluate(orderNo, stars, driverNo)).bind(this).subscribe(new BizSubscriber<String>() {
            @Override
            protected void onCCSuccess(String result) {
                // The response body is ignored, so any success counts as a submitted rating.
                view.onEvaluateSuccess();
            }

            @Override
            protected void onFailed(int code, String message) {
                view.onError(code, message);
            }
        });
    }
}
