/*
 * Callbacks the confirm-order presenter makes into its page.
 */
package cn.belvivo.cccx_rent.pages.confirm;

import cn.belvivo.cccx_rent.dto.CostEstimateDTO;
import cn.belvivo.cccx_rent.dto.OrderPayBillTto;

/** The confirm-order page as its presenter sees it. */
public interface ConfirmOrderContract {

    interface ConfirmOrderView {
        void onCostEstimateLoaded(CostEstimateDTO costEstimate);

        /**
         * Receives only the backend's message; the error code is dropped.
         */
        void onEstimateFailed(String error);

        /**
         * Receives the backend's code and message unchanged.
         */
        void handleSubmitError(int code, String message);

        /**
         * orderNo is the bill's order code as a string.
         */
        void onOrderCreated(OrderPayBillTto orderPayBillTto, String orderNo);

        void onOrderCreatedByNo(String rentNo, int pageShowType, String orderNo);
    }
}
