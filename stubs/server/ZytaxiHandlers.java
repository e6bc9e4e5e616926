// Stand-in for the app's own backend: the zy taxi's (business 89) order calls, cn.belvivo.zytaxi.api.CancelService.
package server;

import java.util.Map;

/**
 * Handlers for the zy taxi's trips (part as, issue 18). A zy taxi order is one of the user's trips
 * ({@link ServerState#trips}) whose biz is 89; its bizStatus is the order's raw status (9 driver on
 * the way, 12 arrived, 3 driving, 5 to pay, 6 finished, 7 cancelled ...).
 */
final class ZytaxiHandlers {

    private ZytaxiHandlers() {
    }

    static void register(Map<String, Handler> routes) {
        routes.put("taxi-order/queryTripOrderDetail/1.0", ZytaxiHandlers::orderDetail);
    }

    /**
     * taxi-order/queryTripOrderDetail/1.0 (form: orderNo): the order in the form of the order detail
     * (orderBaseInfoDTO, driverInfoDTO, carInfoDTO); an order that is not the user's is refused.
     */
    static Object orderDetail(Map<String, String> form, ServerState state) {
        return ServiceOrderHandlers.orderDetail(form, state);
    }
}
