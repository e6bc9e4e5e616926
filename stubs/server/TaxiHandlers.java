// Stand-in for the app's own backend: the taxi (出租车, business 3) calls of the taxi home
// (cn.belvivo.taxi through TaxiApi): the city's taxi services, the cars near the start, the call, its
// call again and cancel, and the user's taxi orders.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Handlers for the taxi. A city answers only when its taxi service is open ({@link ServerState#taxiCities});
 * a call becomes an order waiting for a driver, which the first free taxi within {@link #NEAR_KM} of
 * its start ({@link ServerState#taxiCars}, where the taxis are) takes when the app next asks for the order.
 */
final class TaxiHandlers {

    /** The city has no taxi service. */
    static final int CITY_NOT_OPEN = 200024;
    /** The order can no longer be cancelled: a driver took it. */
    static final int DRIVER_TOOK_IT = 200031;
    /** No such order of the user, or not in a state for the request. */
    static final int NO_SUCH_ORDER = 200032;

    /** The order is paid already: the pay page goes on to the rating. */
    static final int PAID_ALREADY = 30008;
    /** The balance does not cover the fare. */
    static final int NO_BALANCE = 30015;
    /** The order is not one to rate (rated already, or not finished). */
    static final int NOT_TO_RATE = 30013;

    static final double NEAR_KM = 3;
    /** How long a call waits for a driver. */
    static final long WAIT_SECONDS = 120;

    private TaxiHandlers() {
    }

    static void register(Map<String, Handler> routes) {
        routes.put("taxi/queryCityConfig/1.0", TaxiHandlers::cityConfig);
        routes.put("taxi/queryServiceTypes/1.0", TaxiHandlers::serviceTypes);
        routes.put("taxi/checkCityOpen/1.0", TaxiHandlers::checkCityOpen);
        routes.put("taxi/queryNearbyCars/1.0", TaxiHandlers::nearbyCars);
        routes.put("taxi/callCar/1.0", TaxiHandlers::callCar);
        routes.put("taxi/recallCar/1.0", TaxiHandlers::recallCar);
        routes.put("taxi/cancelOrder/1.0", TaxiHandlers::cancelOrder);
        routes.put("taxi/queryUnfinishedOrders/1.0", TaxiHandlers::unfinishedOrders);
        routes.put("taxi/queryOrderDetail/1.0", TaxiHandlers::orderDetail);
        routes.put("taxi/queryDriverLocation/1.0", TaxiHandlers::driverLocation);
        routes.put("taxi/queryShareInfo/1.0", TaxiHandlers::shareInfo);
        routes.put("taxi/evaluate/1.0", TaxiHandlers::evaluate);
        routes.put("taxi/calculateFee/1.0", TaxiHandlers::calculateFee);
        routes.put("taxi/pay/1.0", TaxiHandlers::pay);
    }

    private static Map<Integer, String> openCity(String cityCode, ServerState state) {
        Map<Integer, String> services = state.taxiCities.get(cityCode == null ? "" : cityCode);
        if (services == null) {
            throw new Handler.Refusal(CITY_NOT_OPEN, "当前城市暂未开通出租车服务");
        }
        return services;
    }

    /** taxi/queryCityConfig/1.0 (form: cityCode): the city's 立即计费, as {label, hintText, effective}. */
    static Object cityConfig(Map<String, String> form, ServerState state) {
        String[] billNow = state.taxiBillNow.get(form.getOrDefault("cityCode", ""));
        JSONObject data = new JSONObject(true);
        data.put("label", billNow == null ? "" : billNow[0]);
        data.put("hintText", billNow == null ? "" : billNow[1]);
        data.put("effective", billNow != null);
        return data;
    }

    /** taxi/queryServiceTypes/1.0 (form: cityCode): the city's services, each {typeCode, typeName}. */
    static Object serviceTypes(Map<String, String> form, ServerState state) {
        JSONArray types = new JSONArray();
        for (Map.Entry<Integer, String> service : openCity(form.get("cityCode"), state).entrySet()) {
            JSONObject type = new JSONObject(true);
            type.put("typeCode", service.getKey());
            type.put("typeName", service.getValue());
            types.add(type);
        }
        return types;
    }

    /** taxi/checkCityOpen/1.0 (form: cityCode, adCode): "" when the city's taxi service is open. */
    static Object checkCityOpen(Map<String, String> form, ServerState state) {
        openCity(form.get("cityCode"), state);
        return "";
    }

    /** taxi/queryNearbyCars/1.0 (form: lg, lt, cityCode): the free taxis near the point, {driverNo, lt, lg, direction}. */
    static Object nearbyCars(Map<String, String> form, ServerState state) {
        openCity(form.get("cityCode"), state);
        double lat = parse(form.get("lt"));
        double lng = parse(form.get("lg"));
        JSONArray cars = new JSONArray();
        for (Map.Entry<String, double[]> car : state.taxiCars.entrySet()) {
            if (km(lat, lng, car.getValue()[0], car.getValue()[1]) <= NEAR_KM && isFree(car.getKey(), state)) {
                JSONObject item = new JSONObject(true);
                item.put("driverNo", car.getKey());
                item.put("lt", car.getValue()[0]);
                item.put("lg", car.getValue()[1]);
                item.put("direction", 0);
                cars.add(item);
            }
        }
        return cars;
    }

    /** taxi/callCar/1.0 (form: the call: startLt/startLg, startLoc, endLt/endLg, startCityCode, type ...): the new order's number. */
    static Object callCar(Map<String, String> form, ServerState state) {
        String phone = SessionHandlers.userOf(form, state);
        openCity(form.get("startCityCode"), state);
        return newOrder(phone, new LinkedHashMap<>(form), state).orderNo;
    }

    private static ServerState.TaxiOrder newOrder(String phone, Map<String, String> call, ServerState state) {
        String orderNo = String.valueOf(30300000L + state.taxiOrders.size() + 1);
        ServerState.TaxiOrder order = new ServerState.TaxiOrder(orderNo, phone, call);
        order.calledAt = state.now();
        state.taxiOrders.put(orderNo, order);
        return order;
    }

    private static ServerState.TaxiOrder orderOf(Map<String, String> form, ServerState state) {
        String phone = SessionHandlers.userOf(form, state);
        ServerState.TaxiOrder order = state.taxiOrders.get(form.getOrDefault("orderNo", ""));
        if (order == null || !order.phone.equals(phone)) {
            throw new Handler.Refusal(NO_SUCH_ORDER, "订单不存在");
        }
        return order;
    }

    /** taxi/recallCar/1.0 (form: orderNo): an order no driver took is called again under a new number. */
    static Object recallCar(Map<String, String> form, ServerState state) {
        ServerState.TaxiOrder order = orderOf(form, state);
        if (order.status != 1) {
            throw new Handler.Refusal(NO_SUCH_ORDER, "订单状态已变更");
        }
        order.status = 4;
        return newOrder(order.phone, order.call, state).orderNo;
    }

    /** taxi/cancelOrder/1.0 (form: orderNo, cancelType): cancels an order no driver took yet. */
    static Object cancelOrder(Map<String, String> form, ServerState state) {
        ServerState.TaxiOrder order = orderOf(form, state);
        if (order.status != 1) {
            throw new Handler.Refusal(DRIVER_TOOK_IT, "司机已接单，无法取消");
        }
        order.status = 4;
        return "";
    }

    /** taxi/queryUnfinishedOrders/1.0: the user's orders not cancelled nor rated, each as in the detail. */
    static Object unfinishedOrders(Map<String, String> form, ServerState state) {
        String phone = SessionHandlers.userOf(form, state);
        JSONArray orders = new JSONArray();
        for (ServerState.TaxiOrder order : state.taxiOrders.values()) {
            if (order.phone.equals(phone) && order.status != 4 && order.status != 6) {
                orders.add(detail(order, state));
            }
        }
        return orders;
    }

    /**
     * taxi/queryOrderDetail/1.0 (form: orderNo): the order; one still waiting is taken first by the
     * first free taxi near its start, if there is one, whose driver (the free driver of its number)
     * leaves the free drivers.
     */
    static Object orderDetail(Map<String, String> form, ServerState state) {
        ServerState.TaxiOrder order = orderOf(form, state);
        if (order.status == 1) {
            double lat = parse(order.call.get("startLt"));
            double lng = parse(order.call.get("startLg"));
            for (Map.Entry<String, double[]> car : state.taxiCars.entrySet()) {
                if (km(lat, lng, car.getValue()[0], car.getValue()[1]) <= NEAR_KM && isFree(car.getKey(), state)) {
                    order.driverNo = car.getKey();
                    order.status = 9;
                    for (ServerState.Driver driver : state.freeDrivers) {
                        if (driver.driverNo.equals(order.driverNo)) {
                            order.driver = driver;
                        }
                    }
                    state.freeDrivers.remove(order.driver);
                    break;
                }
            }
        }
        return detail(order, state);
    }

    /** A taxi is free while no order it took is still running (not cancelled, paid or rated). */
    private static boolean isFree(String driverNo, ServerState state) {
        for (ServerState.TaxiOrder order : state.taxiOrders.values()) {
            if (driverNo.equals(order.driverNo) && order.status != 4 && order.status != 6 && order.status != 7) {
                return false;
            }
        }
        return true;
    }

    /** taxi/queryDriverLocation/1.0 (form: driverNo): where the taxi is, {lt, lg}. */
    static Object driverLocation(Map<String, String> form, ServerState state) {
        SessionHandlers.userOf(form, state);
        double[] at = state.taxiCars.get(form.getOrDefault("driverNo", ""));
        if (at == null) {
            throw new Handler.Refusal(NO_SUCH_ORDER, "司机位置未知");
        }
        JSONObject data = new JSONObject(true);
        data.put("lt", String.valueOf(at[0]));
        data.put("lg", String.valueOf(at[1]));
        return data;
    }

    /** taxi/queryShareInfo/1.0 (form: orderNo): what the user shares of the trip: {title, url, description}, the url the H5 page following the order. */
    static Object shareInfo(Map<String, String> form, ServerState state) {
        ServerState.TaxiOrder order = orderOf(form, state);
        JSONObject data = new JSONObject(true);
        data.put("title", "我正在乘坐出租车");
        data.put("url", BackendStandIn.baseUrl() + "h5/taxi/share?orderNo=" + order.orderNo);
        data.put("description", "从" + order.call.getOrDefault("startLoc", "") + "出发");
        return data;
    }

    /** The meter: the start fee (fen) covers the first km, each further km costs PER_KM_FEN. */
    static final int START_FEN = 1300;
    static final int START_KM = 3;
    static final int PER_KM_FEN = 250;

    /** The fare of an order to pay, in fen: the meter over the straight line between its start and end. */
    private static long fareFen(ServerState.TaxiOrder order) {
        double km = km(parse(order.call.get("startLt")), parse(order.call.get("startLg")),
                parse(order.call.get("endLt")), parse(order.call.get("endLg")));
        return START_FEN + Math.round(Math.max(0, km - START_KM) * PER_KM_FEN);
    }

    private static ServerState.TaxiOrder orderToPay(Map<String, String> form, ServerState state) {
        ServerState.TaxiOrder order = orderOf(form, state);
        if (order.status == 7 || order.status == 6) {
            throw new Handler.Refusal(PAID_ALREADY, "订单已支付");
        }
        if (order.status != 5) {
            throw new Handler.Refusal(NO_SUCH_ORDER, "订单状态已变更");
        }
        return order;
    }

    /**
     * taxi/calculateFee/1.0 (form: orderNo, couponId): the fare to pay, in yuan: {totalFee, payAmount,
     * couponId (-2: the stand-in has no coupons), useBalance (the user's balance covers it)}.
     */
    static Object calculateFee(Map<String, String> form, ServerState state) {
        ServerState.TaxiOrder order = orderToPay(form, state);
        long fen = fareFen(order);
        JSONObject data = new JSONObject(true);
        data.put("totalFee", fen / 100.0);
        data.put("payAmount", fen / 100.0);
        data.put("couponId", -2);
        data.put("useBalance", state.balances.getOrDefault(order.phone, 0L) >= fen);
        return data;
    }

    /**
     * taxi/pay/1.0 (form: orderNo, payType, couponId): the balance (8) pays the fare at once and the
     * order is to rate; Alipay (2) and WeChat (5) get the order string their app pays, the order
     * staying to pay until the payment is reported.
     */
    static Object pay(Map<String, String> form, ServerState state) {
        ServerState.TaxiOrder order = orderToPay(form, state);
        long fen = fareFen(order);
        String payType = form.getOrDefault("payType", "");
        if ("8".equals(payType)) {
            long balance = state.balances.getOrDefault(order.phone, 0L);
            if (balance < fen) {
                throw new Handler.Refusal(NO_BALANCE, "余额不足");
            }
            state.balances.put(order.phone, balance - fen);
            order.status = 7;
            return "";
        }
        if (!"2".equals(payType) && !"5".equals(payType)) {
            throw new Handler.Refusal(NO_SUCH_ORDER, "不支持的支付方式");
        }
        return "taxi_pay_" + payType + "_" + order.orderNo + "_" + fen;
    }

    /**
     * taxi/evaluate/1.0 (form: orderNo, stars, driverNo): the user's 1 to 5 stars for the driver of an
     * order to rate (status 7), which is then rated (6); an order not to rate leaves the page (30013).
     */
    static Object evaluate(Map<String, String> form, ServerState state) {
        ServerState.TaxiOrder order = orderOf(form, state);
        int stars = (int) parse(form.get("stars"));
        if (order.status != 7) {
            throw new Handler.Refusal(NOT_TO_RATE, "订单已评价或不可评价");
        }
        if (stars < 1 || stars > 5) {
            throw new Handler.Refusal(NO_SUCH_ORDER, "请选择星级");
        }
        order.stars = stars;
        order.status = 6;
        return "";
    }

    private static JSONObject detail(ServerState.TaxiOrder order, ServerState state) {
        JSONObject data = new JSONObject(true);
        data.put("orderNo", order.orderNo);
        data.put("orderStatus", order.status);
        data.put("serviceType", (int) parse(order.call.get("type")));
        data.put("startLt", parse(order.call.get("startLt")));
        data.put("startLg", parse(order.call.get("startLg")));
        data.put("endLt", parse(order.call.get("endLt")));
        data.put("endLg", parse(order.call.get("endLg")));
        // The seconds the home still waits for a driver before offering to call again.
        data.put("countDown", Math.max(0, WAIT_SECONDS - (state.now() - order.calledAt) / 1000));
        if (order.driverNo != null) {
            data.put("driverNo", order.driverNo);
        }
        if (order.driver != null) {
            data.put("driverName", order.driver.name);
            data.put("plateNo", order.driver.carNumber);
            data.put("totalStars", order.driver.score);
            data.put("totalService", order.driver.tripsServed);
        }
        if (order.stars > 0) {
            data.put("orderStars", order.stars);
        }
        return data;
    }

    private static double parse(String s) {
        try {
            return Double.parseDouble(s);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
