package cn.belvivo.taxi.module.home;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;

import cn.belvivo.taxi.DTO.NearByCar;
import cn.belvivo.taxi.DTO.ServiceType;
import cn.belvivo.taxi.DTO.TaxiOrder;
import rx.Subscription;

/**
 * The taxi home's estimate and call: what the home asks of its presenter and what the presenter
 * hands back to the home.
 */
public interface EstimatePresenter {

    interface Presenter {
        void loadCityConfig(String cityCode);

        void loadServiceTypes(String cityCode);

        void checkCityOpen(String cityCode, String adCode);

        Subscription queryNearbyCars(String lng, String lat, String cityCode, String adCode);

        void autoRefreshNearbyCars(String lng, String lat, String cityCode, String adCode);

        Subscription callCar(HashMap<String, String> params);

        void recallCar(String orderNo);

        /** type: which dialog the home shows again when the cancel fails (1 no car, 2 finding a driver, 4 waiting). */
        void cancelOrder(String orderNo, String cancelType, int type);

        void queryUnfinishedOrders();

        /** type: 3 when the user asked to enter the order, 5 when the home checks an order it waits for. */
        void queryOrderDetail(String orderNo, int type);
    }

    interface ComplainView {
        void onBillNowConfig(JSONObject data);

        void setServiceTypes(List<ServiceType> serviceTypes);

        void onCityOpened(String code);

        void onCityNotOpened(int code, String message);

        void loadNearbyCars();

        void onNearbyCars(List<NearByCar> cars);

        /** 0 when the cars came, else the code of the refusal. */
        void onNearbyCarsResult(int type);

        void showBubbleMessage(String text);

        void requestCallCar();

        void onCallCarSuccess(long orderId, int type);

        void onCallCarFailed(int code, String msg);

        void onRecallSuccess(long orderNo);

        void onRecallFailed(String msg);

        void onCancelOrderSuccess();

        void onCancelOrderFailed(String msg, int type);

        void onUnfinishedOrders(List<TaxiOrder> orders);

        void restoreOrderState(TaxiOrder order);

        void openTravelPage(TaxiOrder order);

        void openPayPage(TaxiOrder order);

        void openEvaluationPage(TaxiOrder order);

        void onOrderClosed();
    }
}
