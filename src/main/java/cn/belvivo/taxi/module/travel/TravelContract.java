package cn.belvivo.taxi.module.travel;

import com.alibaba.fastjson.JSONObject;

import cn.belvivo.common.mvp.BasePresenter;
import cn.belvivo.taxi.DTO.ShareTaxiOrderInfo;
import cn.belvivo.taxi.DTO.TaxiOrder;

/**
 * The taxi trip page (the driver coming, arrived, driving): what it asks of its presenter and what
 * it is told.
 */
public interface TravelContract {

    abstract class TravelPresenter extends BasePresenter {
        /** type: 1 the page (re)loads the order, 2 it refreshes it. */
        public abstract void loadOrder(String orderNo, int type);

        /** isRead: true when the trip ended (the order should be to pay), false once it was paid. */
        public abstract void queryOrderStatus(String orderNo, boolean isRead);

        public abstract void queryDriverLocation(String driverNo);

        /** from: 1 the user shares now, 2 the page keeps it for later. */
        public abstract void loadShareInfo(String orderNo, int from);

        public abstract void cancelOrder(String orderNo, String cancelType);
    }

    interface TravelView {
        void onOrderLoaded(TaxiOrder order);

        void onLoadFailed(String msg, int code);

        void onOrderStatusPush(JSONObject content, boolean isRead);

        void updateDriverLocation(JSONObject location);

        void onShareInfoLoaded(ShareTaxiOrderInfo shareInfo, int from);

        void onOrderClosed();

        void showErrorMessage(String msg);

        /** The trip started (the long connection's push). */
        void onTripStarted();

        /** The order's payment ended, paid or not. */
        void onPayStateChanged(boolean success);
    }
}
