/*
 * Sends each of the taxi home's requests through TaxiApi and turns the backend's answers into
 * calls on the home view. City config, service types and unfinished orders report only success,
 * and their failures are not passed on; the other calls also report failures. Both nearby-car
 * queries share one path, which differs only in whether a refusal shows the bubble. An order
 * fetched by its number is routed by its status to the waiting state or to the trip, pay or rating
 * page. Numbers that arrive as strings are parsed leniently and fall back to 0.
 */
package cn.belvivo.taxi.module.home;

import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.RetrofitClient;
import com.belvivo.rxretrofit.subscriber.BizSubscriber;

import java.util.HashMap;
import java.util.List;

import belvivo.cccx.wrapper.base.state.EnvHelper;
import cn.belvivo.common.mvp.BasePresenter;
import cn.belvivo.taxi.DTO.NearByCar;
import cn.belvivo.taxi.DTO.ServiceType;
import cn.belvivo.taxi.DTO.TaxiOrder;
import cn.belvivo.taxi.api.TaxiApi;
import rx.Subscription;

/**
 * The taxi home's presenter: asks the backend for the city's taxi services, the cars near the
 * start, the call and its cancel, and hands an order the home enters to the page its status calls
 * for (waiting for a driver, the trip, paying, rating).
 */
public class TaxiHomePresenterImpl extends BasePresenter implements EstimatePresenter.Presenter {

    /** Business number of the taxi. */
    static final int BIZ_TAXI = 3;

    private final EstimatePresenter.ComplainView view;
    private final TaxiApi api;

    public TaxiHomePresenterImpl(EstimatePresenter.ComplainView view) {
        this.view = view;
        // One API service is built per presenter, and every call below uses it.
        this.api = RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(), TaxiApi.class);
    }

    @Override
    public void start() {
    }

    @Override
    public void loadCityConfig(String cityCode) {
        ApiCall.call(api.queryCityConfig(cityCode)).bind(this).subscribe(new BizSubscriber<JSONObject>() {
            @Override
            protected void onCCSuccess(JSONObject data) {
                // A null config is dropped, so onBillNowConfig only ever gets an object.
                if (data != null) view.onBillNowConfig(data);
            }
        });
    }

    @Override
    public void loadServiceTypes(String cityCode) {
        ApiCall.call(api.queryServiceTypes(cityCode)).bind(this).subscribe(new BizSubscriber<List<ServiceType>>() {
            @Override
            protected void onCCSuccess(List<ServiceType> types) {
                // A null list becomes an empty one, so the home always gets a list it can iterate.
                view.setServiceTypes(types == null ? new java.util.ArrayList<>() : types);
            }
        });
    }

    @Override
    public void checkCityOpen(String cityCode, String adCode) {
        ApiCall.call(api.checkCityOpen(cityCode, adCode)).bind(this).subscribe(new BizSubscriber<String>() {
            @Override
            protected void onCCSuccess(String result) {
                // The view is handed the city code the caller passed in, not anything from the
                // response.
                view.onCityOpened(cityCode);
            }

            @Override
            protected void onFailed(int code, String message) {
                view.onCityNotOpened(code, message);
            }
        });
    }

    @Override
    public Subscription queryNearbyCars(String lng, String lat, String cityCode, String adCode) {
        // Returns the Subscription so the caller can cancel a query that is still running; a
        // refusal shows the bubble.
        return nearbyCars(lng, lat, cityCode, adCode, true);
    }

    @Override
    public void autoRefreshNearbyCars(String lng, String lat, String cityCode, String adCode) {
        // The subscription is dropped here, and a refusal stays out of the bubble, but
        // onNearbyCarsResult still gets its code.
        nearbyCars(lng, lat, cityCode, adCode, false);
    }

    /** The cars near the start; a refusal is told in the bubble only when the user moved the start. */
    private Subscription nearbyCars(String lng, String lat, String cityCode, String adCode, boolean tell) {
        return ApiCall.call(api.queryNearbyCars(lng, lat, cityCode, adCode)).bind(this).subscribe(new BizSubscriber<List<NearByCar>>() {
            @Override
            protected void onCCSuccess(List<NearByCar> cars) {
                view.onNearbyCars(cars == null ? new java.util.ArrayList<>() : cars);
                // 0 marks success and comes after the list is set; a failure reports the backend's
                // code instead.
                view.onNearbyCarsResult(0);
            }

            @Override
            protected void onFailed(int code, String message) {
                // tell is true only on the queryNearbyCars path.
                if (tell) view.showBubbleMessage(message);
                view.onNearbyCarsResult(code);
            }
        });
    }

    @Override
    public Subscription callCar(HashMap<String, String> params) {
        // The type is read before the call so that the success callback can return it. "2" gives
        // 2, while a missing or non-numeric value gives 0.
        int type = parseInt(params.get("type"));
        return ApiCall.call(api.callCar(params)).bind(this).subscribe(new BizSubscriber<String>() {
            @Override
            protected void onCCSuccess(String orderNo) {
                // The order number comes back as a string: "12345" becomes 12345, and anything
                // unparsable becomes 0.
                view.onCallCarSuccess(parseLong(orderNo), type);
            }

            @Override
            protected void onFailed(int code, String message) {
                view.onCallCarFailed(code, message);
            }
        });
    }

    @Override
    public void recallCar(String orderNo) {
        ApiCall.call(api.recallCar(orderNo)).bind(this).subscribe(new BizSubscriber<String>() {
            @Override
            protected void onCCSuccess(String newOrderNo) {
                // A recall returns a new order number, which is parsed the same way as in callCar.
                view.onRecallSuccess(parseLong(newOrderNo));
            }

            @Override
            protected void onFailed(int code, String message) {
                view.onRecallFailed(message);
            }
        });
    }

    @Override
    public void cancelOrder(String orderNo, String cancelType, int type) {
        ApiCall.call(api.cancelOrder(orderNo, cancelType)).bind(this).subscribe(new BizSubscriber<String>() {
            @Override
            protected void onCCSuccess(String result) {
                view.onCancelOrderSuccess();
            }

            @Override
            protected void onFailed(int code, String message) {
                // type is handed back so the home knows which dialog to show again (1, 2 or 4).
                view.onCancelOrderFailed(message, type);
            }
        });
    }

    @Override
    public void queryUnfinishedOrders() {
        // BIZ_TAXI (3) limits the query to taxi orders.
        ApiCall.call(api.queryUnfinishedOrders(BIZ_TAXI)).bind(this).subscribe(new BizSubscriber<List<TaxiOrder>>() {
            @Override
            protected void onCCSuccess(List<TaxiOrder> orders) {
                // A null list is dropped, and the home is told nothing.
                if (orders != null) view.onUnfinishedOrders(orders);
            }
        });
    }

    @Override
    public void queryOrderDetail(String orderNo, int type) {
        ApiCall.call(api.queryOrderDetail(orderNo)).bind(this).subscribe(new BizSubscriber<TaxiOrder>() {
            @Override
            protected void onCCSuccess(TaxiOrder order) {
                // A null order leads to no view call at all.
                if (order != null) showOrder(order);
            }

            @Override
            protected void onFailed(int code, String message) {
                // Only type 3 (the user asked to enter the order) reports a failure, through
                // onCallCarFailed. Type 5 fails silently.
                if (type == 3) view.onCallCarFailed(code, message);
            }
        });
    }

    /**
     * The page of an order by its status: 1 waits for a driver (the home's waiting state), 2, 3, 8,
     * 9 and 10 are the trip (the driver coming, arrived, driving), 5 is to pay, 6 and 7 to rate (6
     * rated); any other status has closed the order.
     */
    private void showOrder(TaxiOrder order) {
        // Example: status 9 goes to openTravelPage and status 5 to openPayPage, while status 4
        // falls to the default and closes the order.
        switch (order.getOrderStatus()) {
            case 1:
                view.restoreOrderState(order);
                break;
            case 2:
            case 3:
            case 8:
            case 9:
            case 10:
                view.openTravelPage(order);
                break;
            case 5:
                view.openPayPage(order);
                break;
            case 6:
            case 7:
                view.openEvaluationPage(order);
                break;
            // This covers status 4 and any status the backend might add later.
            default:
                view.onOrderClosed();
                break;
        }
    }

    /**
     * Integer.parseInt throws NumberFormatException on null, an empty string, non-digits and
     * values beyond int range. Each of these becomes 0 here, so "abc" and "99999999999" both give
     * 0.
     */
    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Same as parseInt, within long range: null or "x1" gives 0.
     */
    private static long parseLong(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
