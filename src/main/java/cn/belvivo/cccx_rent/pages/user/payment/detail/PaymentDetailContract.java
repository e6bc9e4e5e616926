/*
 * Callbacks the payment detail presenter drives: paying a bill ends in success with the cashier's
 * bill or in an error code and message, and the violation and damage bill loads each have their
 * own show and error callback.
 */
package cn.belvivo.cccx_rent.pages.user.payment.detail;

import cn.belvivo.cccx_rent.dto.OrderPayBillTto;
import cn.belvivo.cccx_rent.dto.RentDamageOrderDTO;
import cn.belvivo.cccx_rent.dto.RentViolationOrderDTO;

/** The payment detail as its presenter sees it. */
public interface PaymentDetailContract {

    interface PaymentDetailView {
        void onPaySuccess(OrderPayBillTto result);

        void onPayError(int code, String msg);

        void showViolationOrder(RentViolationOrderDTO result);

        void showLoadError();

        void showDamageOrder(RentDamageOrderDTO result);

        void showDamageLoadError();
    }
}
