package cn.belvivo.valet.pages.order.cancel.cancel.mvp;

import cn.belvivo.common.travel.module.cancel.cancel.BaseCancelContract;

/**
 * The valet cancel page: after the cancel it loads the order again and opens the page of its new
 * state (the order of type T).
 */
public interface CancelContract {

    interface CancelView<T> extends BaseCancelContract.View {

        void onCancelSuccess(T order);

        String getCityCode();

        int getOrderStatus();
    }

    abstract class Presenter extends BaseCancelContract.Presenter {

        public abstract void queryOrderInfo(String orderNo);
    }
}
