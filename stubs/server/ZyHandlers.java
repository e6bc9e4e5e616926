// Stand-in for the app's own backend (part ar, issue 18): the zy line's order calls (cn.belvivo.zy.api.OrderApi),
// which read the same trips as the 专车 line's (ServerState.trips, ratings, fares).
package server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Map;

/**
 * Handlers for the zy in-trip page (the order, cp-order/queryTripOrderDetail), and its finished page (the trip
 * and its bill, cp-order/journeyV2 and getBillDetailV2, and the rating, cp-order/orderEvaluate).
 */
final class ZyHandlers {

    private ZyHandlers() {
    }

    static void register(Map<String, Handler> routes) {
        // The order detail has the 专车 detail's form and answer (VipOrder).
        routes.put("cp-order/queryTripOrderDetail/1.0", ServiceOrderHandlers::orderDetail);
        routes.put("cp-order/journeyV2/1.0", ZyHandlers::journey);
        routes.put("cp-order/getBillDetailV2/1.0", ZyHandlers::billDetail);
        // The rating has the 专车 rating's fields (orderNo, grade 1 good / 2 bad, gradeIds, remark, gradeContent, black).
        routes.put("cp-order/orderEvaluate/1.0", InTripHandlers::evaluate);
        // The pay page's bill and payment have the 专车 ones' forms and answers (part ay).
        routes.put("cp-order/pullBill/2.0", InTripHandlers::pullBill);
        routes.put("cp-order/confirmPayV2/1.0", InTripHandlers::confirmPay);
    }

    private static ServerState.Trip tripOf(Map<String, String> form, ServerState state) {
        String phone = SessionHandlers.userOf(form, state);
        String orderNo = form.getOrDefault("orderNo", "");
        for (ServerState.Trip trip : state.trips.getOrDefault(phone, new ArrayList<ServerState.Trip>())) {
            if (trip.orderNo.equals(orderNo)) {
                return trip;
            }
        }
        throw new Handler.Refusal(TripHandlers.NO_SUCH_ORDER, "订单不存在");
    }

    /**
     * cp-order/journeyV2/1.0 (form: orderNo, faqContainerIds, containerIds): the user's trip as the finished page
     * reads it (TripInfo: bill, driver, car). As on the 专车 line a finished trip (raw status 6) is 7 while it
     * waits for the user's rating and 6 once rated.
     */
    static Object journey(Map<String, String> form, ServerState state) {
        ServerState.Trip trip = tripOf(form, state);
        Integer grade = state.ratings.get(trip.orderNo);
        int fare = state.fares.getOrDefault(trip.orderNo, 0);
        JSONObject bill = new JSONObject(true);
        bill.put("orderNo", Long.parseLong(trip.orderNo));
        bill.put("orderType", trip.orderType);
        bill.put("orderStatus", trip.bizStatus == 6 && grade == null ? 7 : trip.bizStatus);
        bill.put("totalFee", fare);
        bill.put("realFee", fare);
        bill.put("customerEvaluate", grade == null ? 0 : grade);
        bill.put("costCity", trip.cityCode);
        bill.put("demandNo", trip.demandNo);
        bill.put("useTime", trip.useTime);
        bill.put("startLoc", trip.startPoint);
        bill.put("startLt", trip.startLat);
        bill.put("startLg", trip.startLng);
        bill.put("endLoc", trip.endPoint);
        bill.put("endLt", trip.endLat);
        bill.put("endLg", trip.endLng);
        bill.put("driverNo", Long.parseLong(ImHandlers.driverNoOf(trip.orderNo)));
        JSONObject driver = new JSONObject(true);
        driver.put("name", trip.driverName);
        JSONObject car = new JSONObject(true);
        car.put("number", trip.carNumber);
        JSONObject data = new JSONObject(true);
        data.put("bill", bill);
        data.put("driver", driver);
        data.put("car", car);
        return data;
    }

    /**
     * cp-order/getBillDetailV2/1.0 (form: orderNo): the fare of the user's trip (fen), all of it collected.
     */
    static Object billDetail(Map<String, String> form, ServerState state) {
        ServerState.Trip trip = tripOf(form, state);
        JSONObject brief = new JSONObject(true);
        brief.put("totalFeeExcludeGratuity", state.fares.getOrDefault(trip.orderNo, 0));
        JSONObject data = new JSONObject(true);
        data.put("briefOrderDTO", brief);
        return data;
    }
}
