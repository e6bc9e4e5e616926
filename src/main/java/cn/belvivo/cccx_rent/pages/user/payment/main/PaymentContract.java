package cn.belvivo.cccx_rent.pages.user.payment.main;

import cn.belvivo.cccx_rent.dto.OrderPayBillTto;

/** The bills page as its presenter sees it. */
public interface PaymentContract {

    interface PaymentView {
        void onPaySuccess(OrderPayBillTto data);

        void onPayError(String msg);
    }
}
