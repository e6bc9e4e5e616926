// Stand-in for the app's own backend: the partner (external, business 80) order calls of cn.belvivo.external
// through CancelApiService (aggrcall-order/*): the in-trip page's order, driver place, route, fare and the cancel;
// the pay page's bill, payment and coupons, the finished page's order and its rating.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

/**
 * Handlers for the partner orders. A partner order is one of the user's trips
 * ({@link ServerState#trips}) whose biz is 80; its bizStatus is the order's raw status (1/2 waiting for a
 * driver, 9 driver on the way, 12 arrived, 3 driving, 5 to pay, 7 paid and to rate, 6 finished and rated, 4 cancelled ...), the driver's
 * place is {@link ServerState#driverPositions} (the start while none is known), the fare {@link ServerState#fares}.
 */
final class ExternalHandlers {

    /** The order is no longer one to cancel. */
    static final int NOT_TO_CANCEL = 200081;

    private ExternalHandlers() {
    }

    static void register(Map<String, Handler> routes) {
        routes.put("aggrcall-order/queryOrderInfoInService/1.0", ExternalHandlers::orderInService);
        routes.put("aggrcall-order/queryDriverLocation/1.0", ExternalHandlers::driverLocation);
        routes.put("aggrcall-order/queryRouteInfo/1.0", ExternalHandlers::routeInfo);
        routes.put("aggrcall-order/queryBillInfoInService/1.0", ExternalHandlers::billInService);
        routes.put("aggrcall-order/queryMiddleFee/1.0", ExternalHandlers::middleFee);
        routes.put("aggrcall-order/revokeOrder/1.0", ExternalHandlers::revokeOrder);
        routes.put("aggrcall-order/queryRevokeOrderInfo/1.0", ExternalHandlers::revokeOrderInfo);
        routes.put("aggrcall-order/updateRevokeReason/1.0", ExternalHandlers::updateRevokeReason);
        // pay, finish and rate
        routes.put("aggrcall-order/pullBill/1.0", ExternalHandlers::pullBill);
        routes.put("aggrcall-order/confirmPay/1.0", ExternalHandlers::confirmPay);
        routes.put("aggrcall-order/getCouponList/1.0", ExternalHandlers::couponList);
        routes.put("aggrcall-order/queryOrderInfo/1.0", ExternalHandlers::orderInfo);
        routes.put("aggrcall-order/orderToEvaluate/1.0", ExternalHandlers::orderToEvaluate);
        routes.put("aggrcall-order/evaluate/1.0", ExternalHandlers::evaluate);
    }

    /**
     * aggrcall-order/queryOrderInfoInService/1.0 (form: orderNo): the order, its two ends, driver (with the virtual number
     * bound for the user to call) and car (ApiOrder).
     */
    static Object orderInService(Map<String, String> form, ServerState state) {
        ServerState.Trip trip = order(form, state);
        JSONObject data = new JSONObject(true);
        data.put("orderNo", trip.orderNo);
        data.put("orderStatus", trip.bizStatus);
        data.put("orderType", trip.orderType);
        data.put("costCity", trip.cityCode);
        data.put("endCityCode", trip.cityCode);
        data.put("whoTel", SessionHandlers.userOf(form, state));
        data.put("startLoc", trip.startPoint);
        data.put("orderStartLt", trip.startLat);
        data.put("orderStartLg", trip.startLng);
        data.put("endLoc", trip.endPoint);
        data.put("orderEndLt", trip.endLat);
        data.put("orderEndLg", trip.endLng);
        data.put("useTime", trip.useTime);
        if (!trip.driverName.isEmpty()) {
            data.put("driverNo", ImHandlers.driverNoOf(trip.orderNo));
            data.put("driverName", trip.driverName);
            data.put("driverPhone", InTripHandlers.virtualPhone(trip.orderNo, SessionHandlers.userOf(form, state), state));
            data.put("carNumber", trip.carNumber);
            data.put("carColor", trip.carColor);
            data.put("carBrand", trip.carBrand);
            data.put("carType", trip.carType);
        }
        return data;
    }

    /** aggrcall-order/queryDriverLocation/1.0 (form: orderNo): {driverLocation: {lt, lg}}. */
    static Object driverLocation(Map<String, String> form, ServerState state) {
        double[] place = driverPlace(order(form, state), state);
        JSONObject location = new JSONObject(true);
        location.put("lt", place[0]);
        location.put("lg", place[1]);
        JSONObject data = new JSONObject(true);
        data.put("driverLocation", location);
        return data;
    }

    /**
     * aggrcall-order/queryRouteInfo/1.0 (form: orderNo, type 1 to the start, 2 in service to the end): the
     * straight way from the driver to that end, its length (m) and minutes at 30 km/h, the points gzipped
     * (as the app unpacks them, one char per byte).
     */
    static Object routeInfo(Map<String, String> form, ServerState state) {
        ServerState.Trip trip = order(form, state);
        double[] from = driverPlace(trip, state);
        double[] to = "2".equals(form.get("type")) ? new double[] {trip.endLat, trip.endLng}
                : new double[] {trip.startLat, trip.startLng};
        JSONArray points = new JSONArray();
        for (double[] point : new double[][] {from, to}) {
            JSONObject item = new JSONObject(true);
            item.put("lt", point[0]);
            item.put("lg", point[1]);
            points.add(item);
        }
        double metres = metres(from, to);
        JSONObject data = new JSONObject(true);
        data.put("distance", metres);
        data.put("duration", (int) Math.ceil(metres / 500));
        data.put("routeCoordinateArray", gzip(points.toJSONString()));
        return data;
    }

    /** aggrcall-order/queryBillInfoInService/1.0 (form: orderNo): {price}, the fare so far (fen). */
    static Object billInService(Map<String, String> form, ServerState state) {
        JSONObject data = new JSONObject(true);
        data.put("price", state.fares.getOrDefault(order(form, state).orderNo, 0));
        return data;
    }

    /** aggrcall-order/queryMiddleFee/1.0 (form: orderNo): the fare so far, the driver's place and the way left to the end. */
    static Object middleFee(Map<String, String> form, ServerState state) {
        ServerState.Trip trip = order(form, state);
        double[] place = driverPlace(trip, state);
        double metres = metres(place, new double[] {trip.endLat, trip.endLng});
        JSONObject data = new JSONObject(true);
        data.put("sumAmount", state.fares.getOrDefault(trip.orderNo, 0));
        data.put("driverLt", place[0]);
        data.put("driverLg", place[1]);
        data.put("distance", metres);
        data.put("duration", (int) Math.ceil(metres / 500));
        return data;
    }

    /** aggrcall-order/revokeOrder/1.0 (form: orderNo, lt, lg): an order not yet driving (1, 2, 9, 12) ends cancelled (4). */
    static Object revokeOrder(Map<String, String> form, ServerState state) {
        ServerState.Trip trip = order(form, state);
        if (trip.bizStatus != 1 && trip.bizStatus != 2 && trip.bizStatus != 9 && trip.bizStatus != 12) {
            throw new Handler.Refusal(NOT_TO_CANCEL, "订单当前状态不可取消");
        }
        trip.bizStatus = 4;
        trip.statusName = "已取消";
        return "";
    }

    /** aggrcall-order/queryRevokeOrderInfo/1.0 (form: orderNo): the reasons offered ({@link ServerState#revokeReasons}), a JSON list of {code, desc}. */
    static Object revokeOrderInfo(Map<String, String> form, ServerState state) {
        order(form, state);
        JSONArray reasons = new JSONArray();
        for (Map.Entry<String, String> reason : state.revokeReasons.entrySet()) {
            JSONObject item = new JSONObject(true);
            item.put("code", reason.getKey());
            item.put("desc", reason.getValue());
            reasons.add(item);
        }
        return reasons.toJSONString();
    }

    /** aggrcall-order/updateRevokeReason/1.0 (form: orderNo, revokeCode, revokeDesc): why the user cancelled a cancelled order. */
    static Object updateRevokeReason(Map<String, String> form, ServerState state) {
        ServerState.Trip trip = order(form, state);
        if (trip.bizStatus != 4) {
            throw new Handler.Refusal(NOT_TO_CANCEL, "订单未取消");
        }
        trip.statusName = "已取消:" + form.getOrDefault("revokeDesc", "");
        return "";
    }

    /** The order is no longer waiting for payment (the pay page then moves to the finished page). */
    static final int NOT_TO_PAY = 200016;
    /** The order is not one to rate. */
    static final int NOT_TO_RATE = 200082;

    /**
     * aggrcall-order/pullBill/1.0 (form: orderNo, couponNo, notUseCoupon, customerNo): the bill of an order waiting
     * for payment (ApiBillInfo, fen): the fare ({@link ServerState#fares}), no coupon (the user holds none here),
     * the two ends driven. An order not to pay is refused.
     */
    static Object pullBill(Map<String, String> form, ServerState state) {
        ServerState.Trip trip = order(form, state);
        if (trip.bizStatus != 5) {
            throw new Handler.Refusal(NOT_TO_PAY, "订单已支付");
        }
        int fare = state.fares.getOrDefault(trip.orderNo, 0);
        JSONObject data = new JSONObject(true);
        data.put("orderNo", trip.orderNo);
        data.put("orderStatus", trip.bizStatus);
        data.put("totalFee", fare);
        data.put("realFee", fare);
        data.put("couponMoney", 0);
        data.put("couponNo", "");
        data.put("realStartLt", trip.startLat);
        data.put("realStartLg", trip.startLng);
        data.put("realEndLt", trip.endLat);
        data.put("realEndLg", trip.endLng);
        return data.toJSONString();
    }

    /**
     * aggrcall-order/confirmPay/1.0 (form: orderNo): an order waiting for payment gets a cashier payment of its fare,
     * {payFinished: 0, payToken, cashierBillNo}, and stays unpaid (only the cashier's result settles it); an order
     * already paid answers {payFinished: 1}.
     */
    static Object confirmPay(Map<String, String> form, ServerState state) {
        ServerState.Trip trip = order(form, state);
        JSONObject data = new JSONObject(true);
        if (trip.bizStatus != 5) {
            data.put("payFinished", 1);
            return data.toJSONString();
        }
        int n = state.payments.size() + 1;
        String token = "PT" + trip.orderNo + "-" + n;
        state.payments.put(token, trip.orderNo);
        data.put("payFinished", 0);
        data.put("payToken", token);
        data.put("cashierBillNo", "CB" + trip.orderNo + "-" + n);
        return data.toJSONString();
    }

    /** aggrcall-order/getCouponList/1.0 (form: orderNo): the coupons usable on the order: none here. */
    static Object couponList(Map<String, String> form, ServerState state) {
        order(form, state);
        JSONObject data = new JSONObject(true);
        data.put("ableCounts", 0);
        data.put("umpCouponDTOS", new JSONArray());
        return data;
    }

    /**
     * aggrcall-order/queryOrderInfo/1.0 (form: orderNo): the finished order (BaseOverJourney as JSON text): its
     * status, fare paid, rating ({@link ServerState#ratings}: evaluateType 0 and the grade once rated), ends, driver
     * (with the virtual number bound for the user to call) and car.
     */
    static Object orderInfo(Map<String, String> form, ServerState state) {
        ServerState.Trip trip = order(form, state);
        int fare = state.fares.getOrDefault(trip.orderNo, 0);
        Integer grade = state.ratings.get(trip.orderNo);
        JSONObject order = new JSONObject(true);
        order.put("orderNo", Long.parseLong(trip.orderNo));
        order.put("orderStatus", trip.bizStatus);
        order.put("totalFee", fare);
        order.put("realPayFee", fare);
        order.put("evaluateType", grade != null ? 0 : 2);
        order.put("customerScore", grade != null ? grade : 0);
        order.put("remark", state.ratingComments.getOrDefault(trip.orderNo, ""));
        order.put("costCity", trip.cityCode);
        order.put("startLt", trip.startLat);
        order.put("startLg", trip.startLng);
        order.put("endLt", trip.endLat);
        order.put("endLg", trip.endLng);
        JSONObject driver = new JSONObject(true);
        driver.put("name", trip.driverName);
        if (!trip.driverName.isEmpty()) {
            driver.put("phone", InTripHandlers.virtualPhone(trip.orderNo, SessionHandlers.userOf(form, state), state));
        }
        JSONObject car = new JSONObject(true);
        car.put("carNumber", trip.carNumber);
        car.put("carColor", trip.carColor);
        car.put("carBrand", trip.carBrand);
        car.put("carType", trip.carType);
        JSONObject data = new JSONObject(true);
        data.put("orderInfo", order);
        data.put("driverInfo", driver);
        data.put("carInfo", car);
        return data.toJSONString();
    }

    /**
     * aggrcall-order/orderToEvaluate/1.0 (form: orderNo): the labels a paid order can be rated with
     * ({@link ServerState#goodLabels}, {@link ServerState#badLabels} as {code, msg}) and its two ends.
     */
    static Object orderToEvaluate(Map<String, String> form, ServerState state) {
        ServerState.Trip trip = order(form, state);
        JSONObject data = new JSONObject(true);
        data.put("positiveLabels", labels(state.goodLabels));
        data.put("negativeLabels", labels(state.badLabels));
        data.put("startLoc", point(trip.startLat, trip.startLng));
        data.put("endLoc", point(trip.endLat, trip.endLng));
        return data.toJSONString();
    }

    /**
     * aggrcall-order/evaluate/1.0 (form: orderNo, grade, gradeIds, remark, gradeContent): rates a paid order (7),
     * which is then finished (6); the grade and remark are kept. Any other order is refused.
     */
    static Object evaluate(Map<String, String> form, ServerState state) {
        ServerState.Trip trip = order(form, state);
        if (trip.bizStatus != 7) {
            throw new Handler.Refusal(NOT_TO_RATE, "订单不可评价");
        }
        state.ratings.put(trip.orderNo, Integer.parseInt(form.getOrDefault("grade", "0")));
        state.ratingComments.put(trip.orderNo, form.getOrDefault("remark", ""));
        trip.bizStatus = 6;
        trip.statusName = "已完成";
        return "";
    }

    private static JSONArray labels(Map<String, String> labels) {
        JSONArray list = new JSONArray();
        for (Map.Entry<String, String> label : labels.entrySet()) {
            JSONObject item = new JSONObject(true);
            item.put("code", Integer.parseInt(label.getKey()));
            item.put("msg", label.getValue());
            list.add(item);
        }
        return list;
    }

    private static JSONObject point(double lat, double lng) {
        JSONObject item = new JSONObject(true);
        item.put("lt", lat);
        item.put("lg", lng);
        return item;
    }

    private static double[] driverPlace(ServerState.Trip trip, ServerState state) {
        double[] place = state.driverPositions.get(trip.orderNo);
        return place != null ? place : new double[] {trip.startLat, trip.startLng};
    }

    /** Metres between two {lat, lng} places (haversine). */
    private static double metres(double[] from, double[] to) {
        double dLat = Math.toRadians(to[0] - from[0]);
        double dLng = Math.toRadians(to[1] - from[1]);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(from[0]))
                * Math.cos(Math.toRadians(to[0])) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return Math.round(6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
    }

    private static String gzip(String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream zip = new GZIPOutputStream(out)) {
            zip.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new String(out.toByteArray(), StandardCharsets.ISO_8859_1);
    }

    private static ServerState.Trip order(Map<String, String> form, ServerState state) {
        List<ServerState.Trip> trips = state.trips.get(SessionHandlers.userOf(form, state));
        String orderNo = form.getOrDefault("orderNo", "");
        if (trips != null) {
            for (ServerState.Trip trip : trips) {
                if (trip.biz == 80 && trip.orderNo.equals(orderNo)) {
                    return trip;
                }
            }
        }
        throw new Handler.Refusal(TripHandlers.NO_SUCH_ORDER, "订单不存在");
    }
}
