/*
 * Receives the outcome of one price estimate: the response, or a failure.
 */
package cn.belvivo.estimate.callback;

import cn.belvivo.customer.model.EstimateResponse;

public interface EstimateCallback {

    void onEstimated(EstimateResponse response);

    void onFail();

}
