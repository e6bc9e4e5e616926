// Stand-in for the app's own backend: the official-car (绿色公务, business 2) calls of
// cn.belvivo.business through BusinessApi: the reasons to cancel an order and the cancel, a city's
// airports, the flights of a number on a day, the limits of a car-use situation, the companies a user
// may call official cars for, the situations of their company, their unfinished orders, whether a use time
// is allowed, the free cars and boarding spots near a start, the call of a car and calling again, an
// order and its driver's position, the rating of a trip; the car types of a city, the prices of a route for them and the
// warning over a call now, an ended trip's bill, its payment and whether it is paid.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Handlers for the official cars, answered from {@link ServerState#businessCancelReasons},
 * {@link ServerState#businessAirports}, {@link ServerState#businessFlights} and
 * {@link ServerState#businessOrders}, {@link ServerState#businessSituationPermissions} and the users' companies,
 * situations, rule hours, free cars and boarding spots.
 */
final class BusinessHandlers {

    /** No such order of the user, or no longer one to cancel. */
    static final int NOT_TO_CANCEL = 200041;
    /** No car-use situation of that id. */
    static final int NO_SITUATION = 200042;
    /** The use time lies outside the hours the situation's rule allows. */
    static final int TIME_NOT_ALLOWED = 200043;
    /** The company's remark is required by the situation's rule and was left empty. */
    static final int COMMENT_NEEDED = 200044;
    /** No such order of the user waiting for its rating (status 7). */
    static final int NOT_TO_RATE = 200046;
    /** How long (seconds) a new official-car order waits for a driver. */
    static final int WAIT_SECONDS = 120;
    /** How far (metres) the free cars and boarding spots of a start are looked for. */
    static final double NEAR_METRES = 3000;
    /** The official cars serve no car type in the city. */
    static final int CITY_NOT_SERVED = 200048;
    /** How many metres a car drives a minute on its way to the start. */
    static final double METRES_A_MINUTE = 400;
    /** No bill to pay for the order, or the amounts paid are not the bill's. */
    static final int NOT_TO_PAY = 200049;
    /** The page's channel number for the balance; 2 Alipay and 5 WeChat start the channel's own payment. */
    static final String BALANCE = "8";

    private BusinessHandlers() {
    }

    static void register(Map<String, Handler> routes) {
        routes.put("os/queryCancelReasons/1.0", BusinessHandlers::cancelReasons);
        routes.put("os/cancelOrder/1.0", BusinessHandlers::cancelOrder);
        routes.put("os/queryAirports/1.0", BusinessHandlers::airports);
        routes.put("os/queryFlights/1.0", BusinessHandlers::flights);
        routes.put("os/querySituationPermission/1.0", BusinessHandlers::situationPermission);
        routes.put("os/queryUserCompanies/1.0", BusinessHandlers::userCompanies);
        routes.put("os/querySituations/1.0", BusinessHandlers::situations);
        routes.put("os/queryOngoingOrders/1.0", BusinessHandlers::ongoingOrders);
        routes.put("os/checkUseTime/1.0", BusinessHandlers::checkUseTime);
        routes.put("os/queryNearDrivers/1.0", BusinessHandlers::nearDrivers);
        routes.put("os/queryHotPoints/1.0", BusinessHandlers::hotPoints);
        routes.put("os/callCar/1.0", BusinessHandlers::callCar);
        routes.put("os/queryEvaluateTags/1.0", BusinessHandlers::evaluateTags);
        routes.put("os/evaluate/1.0", BusinessHandlers::evaluate);
        routes.put("os/recallCar/1.0", BusinessHandlers::recallCar);
        routes.put("os/queryDriverLocation/1.0", BusinessHandlers::driverLocation);
        routes.put("os/queryOrderDetail/1.0", BusinessHandlers::orderDetail);
        routes.put("os/queryServiceTypes/1.0", BusinessHandlers::serviceTypes);
        routes.put("os/estimatePrice/1.0", BusinessHandlers::estimatePrice);
        routes.put("os/queryEstimateDetail/1.0", BusinessHandlers::estimateDetail);
        routes.put("os/queryBillDetail/1.0", BusinessHandlers::billDetail);
        routes.put("os/pay/1.0", BusinessHandlers::pay);
        routes.put("os/queryPayStatus/1.0", BusinessHandlers::payStatus);
    }

    /** os/queryCancelReasons/1.0: the reasons, each {revokeCode, revokeReasonDes}. */
    static Object cancelReasons(Map<String, String> form, ServerState state) {
        SessionHandlers.userOf(form, state);
        JSONArray reasons = new JSONArray();
        for (Map.Entry<Integer, String> reason : state.businessCancelReasons.entrySet()) {
            JSONObject item = new JSONObject(true);
            item.put("revokeCode", reason.getKey());
            item.put("revokeReasonDes", reason.getValue());
            reasons.add(item);
        }
        return reasons;
    }

    /**
     * os/cancelOrder/1.0 (form: orderNo, cancelReason, cancelCode): the user's order, not yet in
     * service (status below 3), becomes cancelled (4) with the reason.
     */
    static Object cancelOrder(Map<String, String> form, ServerState state) {
        String phone = SessionHandlers.userOf(form, state);
        ServerState.BusinessOrder order = state.businessOrders.get(form.getOrDefault("orderNo", ""));
        if (order == null || !order.phone.equals(phone) || order.status >= 3) {
            throw new Handler.Refusal(NOT_TO_CANCEL, "订单无法取消");
        }
        order.status = 4;
        order.cancelReason = form.get("cancelReason");
        return "";
    }

    /** os/queryAirports/1.0 (form: cityCode): the city's airports. */
    static Object airports(Map<String, String> form, ServerState state) {
        JSONArray airports = new JSONArray();
        for (JSONObject airport : state.businessAirports) {
            if (airport.getString("cityCode").equals(form.get("cityCode"))) {
                airports.add(airport);
            }
        }
        return airports;
    }

    /** os/queryFlights/1.0 (form: flightNo, flightDate yyyy-MM-dd): the flights of the number leaving that day. */
    static Object flights(Map<String, String> form, ServerState state) {
        String number = form.getOrDefault("flightNo", "").trim().toUpperCase(Locale.ROOT);
        long dayStart;
        try {
            dayStart = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(form.getOrDefault("flightDate", "")).getTime();
        } catch (ParseException e) {
            throw new Handler.Refusal(400, "日期有误");
        }
        JSONArray flights = new JSONArray();
        for (JSONObject flight : state.businessFlights) {
            long departs = flight.getLongValue("flightDeptimeDate");
            if (flight.getString("flightNo").equals(number) && departs >= dayStart && departs < dayStart + 86_400_000L) {
                flights.add(flight);
            }
        }
        return flights;
    }

    /** os/querySituationPermission/1.0 (form: situationId): the limits of the signed-in user's car-use situation. */
    static Object situationPermission(Map<String, String> form, ServerState state) {
        SessionHandlers.userOf(form, state);
        JSONObject limits;
        try {
            limits = state.businessSituationPermissions.get(Integer.valueOf(form.getOrDefault("situationId", "")));
        } catch (NumberFormatException e) {
            limits = null;
        }
        if (limits == null) {
            throw new Handler.Refusal(NO_SITUATION, "用车场景不存在");
        }
        return limits;
    }

    /** os/queryUserCompanies/1.0: the signed-in user's companies, each {id}, and the user's real name. */
    static Object userCompanies(Map<String, String> form, ServerState state) {
        String phone = SessionHandlers.userOf(form, state);
        JSONArray companies = new JSONArray();
        for (String id : state.businessUserCompanies.getOrDefault(phone, Collections.<String>emptyList())) {
            JSONObject company = new JSONObject(true);
            company.put("id", id);
            companies.add(company);
        }
        JSONObject answer = new JSONObject(true);
        answer.put("companyList", companies);
        answer.put("realName", state.businessRealNames.get(phone));
        return answer;
    }

    /** os/querySituations/1.0: the car-use situations of the signed-in user's company (none: an empty list). */
    static Object situations(Map<String, String> form, ServerState state) {
        String phone = SessionHandlers.userOf(form, state);
        JSONObject situations = state.businessSituations.get(phone);
        if (situations == null) {
            situations = new JSONObject(true);
            situations.put("situations", new JSONArray());
        }
        return situations;
    }

    /** os/queryOngoingOrders/1.0: the user's orders neither cancelled (4) nor done (6 and above), each {orderNo, orderStatus}. */
    static Object ongoingOrders(Map<String, String> form, ServerState state) {
        String phone = SessionHandlers.userOf(form, state);
        JSONArray orders = new JSONArray();
        for (ServerState.BusinessOrder order : state.businessOrders.values()) {
            if (order.phone.equals(phone) && order.status != 4 && order.status < 6) {
                JSONObject item = new JSONObject(true);
                item.put("orderNo", order.orderNo);
                item.put("orderStatus", order.status);
                orders.add(item);
            }
        }
        JSONObject answer = new JSONObject(true);
        answer.put("multiOrderItemVOs", orders);
        return answer;
    }

    /** os/checkUseTime/1.0 (form: ruleId, useTime ms): refused when the time's hour lies outside the rule's hours. */
    static Object checkUseTime(Map<String, String> form, ServerState state) {
        SessionHandlers.userOf(form, state);
        int[] hours;
        long useTime;
        try {
            hours = state.businessRuleHours.get(Integer.valueOf(form.getOrDefault("ruleId", "")));
            useTime = Long.parseLong(form.getOrDefault("useTime", ""));
        } catch (NumberFormatException e) {
            throw new Handler.Refusal(400, "参数有误");
        }
        if (hours != null) {
            Calendar time = Calendar.getInstance();
            time.setTimeInMillis(useTime);
            int hour = time.get(Calendar.HOUR_OF_DAY);
            if (hour < hours[0] || hour >= hours[1]) {
                throw new Handler.Refusal(TIME_NOT_ALLOWED, "该时间段不可用车，可用时段" + hours[0] + ":00-" + hours[1] + ":00");
            }
        }
        return "";
    }

    /**
     * os/queryNearDrivers/1.0 (form: lat, lng, cityCode, serviceType when a car type is asked): the
     * free cars of the city within NEAR_METRES, nearest first, and the minutes the nearest needs.
     */
    static Object nearDrivers(Map<String, String> form, ServerState state) {
        SessionHandlers.userOf(form, state);
        double lat = Double.parseDouble(form.getOrDefault("lat", "0"));
        double lng = Double.parseDouble(form.getOrDefault("lng", "0"));
        String serviceType = form.get("serviceType");
        List<JSONObject> near = new ArrayList<>();
        for (JSONObject car : state.businessFreeCars) {
            if (car.getString("cityCode").equals(form.get("cityCode"))
                    && (serviceType == null || serviceType.equals(car.getString("serviceType")))
                    && RentHandlers.distance(lat, lng, car.getDoubleValue("lat"), car.getDoubleValue("lng")) <= NEAR_METRES) {
                near.add(car);
            }
        }
        near.sort(Comparator.comparingDouble(car -> RentHandlers.distance(lat, lng, car.getDoubleValue("lat"), car.getDoubleValue("lng"))));
        JSONArray drivers = new JSONArray();
        for (JSONObject car : near) {
            JSONObject driver = new JSONObject(true);
            driver.put("driverNo", car.getString("driverNo"));
            driver.put("lat", car.getDoubleValue("lat"));
            driver.put("lng", car.getDoubleValue("lng"));
            drivers.add(driver);
        }
        JSONObject answer = new JSONObject(true);
        answer.put("nearByDriverVOs", drivers);
        answer.put("time", near.isEmpty() ? 0
                : (int) Math.max(1, Math.ceil(RentHandlers.distance(lat, lng, near.get(0).getDoubleValue("lat"), near.get(0).getDoubleValue("lng")) / METRES_A_MINUTE)));
        return answer;
    }

    /** os/queryHotPoints/1.0 (form: lat, lng, cityCode): the city's boarding spots within NEAR_METRES, each {name, lat, lng}. */
    static Object hotPoints(Map<String, String> form, ServerState state) {
        double lat = Double.parseDouble(form.getOrDefault("lat", "0"));
        double lng = Double.parseDouble(form.getOrDefault("lng", "0"));
        JSONArray spots = new JSONArray();
        for (JSONObject spot : state.businessHotPoints) {
            if (spot.getString("cityCode").equals(form.get("cityCode"))
                    && RentHandlers.distance(lat, lng, spot.getDoubleValue("lat"), spot.getDoubleValue("lng")) <= NEAR_METRES) {
                JSONObject item = new JSONObject(true);
                item.put("name", spot.getString("name"));
                item.put("lat", spot.getDoubleValue("lat"));
                item.put("lng", spot.getDoubleValue("lng"));
                spots.add(item);
            }
        }
        JSONObject answer = new JSONObject(true);
        answer.put("count", String.valueOf(spots.size()));
        answer.put("spots", spots);
        return answer;
    }

    /**
     * os/callCar/1.0 (form: situationId, ruleId, orderType, serviceType, useTime, startLat/Lng/Loc/CityCode,
     * end..., customerName, customerMobile, remark, comment, priceConfirmed): a situation of the user's
     * company; a booked time (order type other than 1) within the rule's hours; the company's remark when
     * the rule requires it (isCommentMust 2). The new order waits for a driver (status 1).
     */
    static Object callCar(Map<String, String> form, ServerState state) {
        String phone = SessionHandlers.userOf(form, state);
        JSONObject situation = null;
        JSONObject company = state.businessSituations.get(phone);
        if (company != null) {
            for (Object item : company.getJSONArray("situations")) {
                JSONObject candidate = (JSONObject) item;
                if (String.valueOf(candidate.getIntValue("id")).equals(form.get("situationId")) && candidate.getBooleanValue("hasPermission")) {
                    situation = candidate;
                }
            }
        }
        if (situation == null) {
            throw new Handler.Refusal(NO_SITUATION, "用车场景不存在");
        }
        JSONObject rule = situation.getJSONObject("customerRule");
        if (!"1".equals(form.get("orderType"))) {
            checkUseTime(form, state);
        }
        String comment = form.getOrDefault("comment", "").trim();
        if (rule != null && rule.getIntValue("isCommentMust") == 2 && comment.isEmpty()) {
            throw new Handler.Refusal(COMMENT_NEEDED, "请填写用车事由");
        }
        String orderNo = String.valueOf(8_800_000_001L + state.businessOrders.size());
        state.businessOrders.put(orderNo, new ServerState.BusinessOrder(orderNo, phone, 1));
        JSONObject answer = new JSONObject(true);
        answer.put("orderNo", Long.parseLong(orderNo));
        answer.put("waitTime", WAIT_SECONDS);
        answer.put("remainTime", WAIT_SECONDS);
        return answer;
    }

    /** os/queryEvaluateTags/1.0: the tags a trip may be rated with. */
    static Object evaluateTags(Map<String, String> form, ServerState state) {
        SessionHandlers.userOf(form, state);
        return state.businessEvaluateTags;
    }

    /**
     * os/evaluate/1.0 (form: orderNo, score 2 good / 1 bad, tagCodes, tagNames, comment): the user's
     * trip waiting for its rating (7) is rated (6).
     */
    static Object evaluate(Map<String, String> form, ServerState state) {
        String phone = SessionHandlers.userOf(form, state);
        ServerState.BusinessOrder order = state.businessOrders.get(form.getOrDefault("orderNo", ""));
        if (order == null || !order.phone.equals(phone) || order.status != 7) {
            throw new Handler.Refusal(NOT_TO_RATE, "该订单无法评价");
        }
        JSONObject rating = new JSONObject(true);
        rating.put("score", form.get("score"));
        rating.put("tagCodes", form.get("tagCodes"));
        rating.put("tagNames", form.get("tagNames"));
        rating.put("comment", form.get("comment"));
        state.businessRatings.put(order.orderNo, rating);
        order.status = 6;
        return "";
    }

    /** The user's order of that number, or a refusal. */
    private static ServerState.BusinessOrder orderOf(Map<String, String> form, ServerState state, String phone) {
        ServerState.BusinessOrder order = state.businessOrders.get(form.getOrDefault("orderNo", ""));
        if (order == null || !order.phone.equals(phone)) {
            throw new Handler.Refusal(NOT_TO_CANCEL, "订单不存在");
        }
        return order;
    }

    /** os/recallCar/1.0 (form: orderNo): an order no car took (waiting, 1, or fallen through, 4) waits for a driver again. */
    static Object recallCar(Map<String, String> form, ServerState state) {
        ServerState.BusinessOrder order = orderOf(form, state, SessionHandlers.userOf(form, state));
        if (order.status != 1 && order.status != 4) {
            throw new Handler.Refusal(NOT_TO_CANCEL, "订单已有司机应答");
        }
        order.status = 1;
        order.cancelReason = null;
        JSONObject answer = new JSONObject(true);
        answer.put("orderNo", Long.parseLong(order.orderNo));
        answer.put("waitTime", WAIT_SECONDS);
        answer.put("remainTime", WAIT_SECONDS);
        return answer;
    }

    /**
     * os/queryDriverLocation/1.0 (form: orderNo): where the driver of the order is
     * ({@link ServerState#driverPositions}), with the order's status; refused while no position is known.
     */
    static Object driverLocation(Map<String, String> form, ServerState state) {
        ServerState.BusinessOrder order = orderOf(form, state, SessionHandlers.userOf(form, state));
        double[] position = state.driverPositions.get(order.orderNo);
        if (position == null) {
            throw new Handler.Refusal(NOT_TO_CANCEL, "暂无司机位置");
        }
        JSONObject answer = new JSONObject(true);
        answer.put("lat", position[0]);
        answer.put("lng", position[1]);
        answer.put("direction", 0);
        answer.put("orderStatus", order.status);
        answer.put("driverNo", 0);
        return answer;
    }

    /** os/queryOrderDetail/1.0 (form: orderNo): the user's order, {orderNo, orderStatus, driverNo}. */
    static Object orderDetail(Map<String, String> form, ServerState state) {
        ServerState.BusinessOrder order = orderOf(form, state, SessionHandlers.userOf(form, state));
        JSONObject answer = new JSONObject(true);
        answer.put("orderNo", Long.parseLong(order.orderNo));
        answer.put("orderStatus", order.status);
        answer.put("driverNo", 0);
        return answer;
    }

    // The confirm page's car types, prices and warning

    /** os/queryServiceTypes/1.0 (form: cityCode, lat, lng): the city's car types; refused for a city not served. */
    static Object serviceTypes(Map<String, String> form, ServerState state) {
        SessionHandlers.userOf(form, state);
        List<JSONObject> types = state.businessCityServiceTypes.get(form.getOrDefault("cityCode", ""));
        if (types == null || types.isEmpty()) {
            throw new Handler.Refusal(CITY_NOT_SERVED, "当前城市暂未开通");
        }
        return new JSONArray(new ArrayList<Object>(types));
    }

    /**
     * os/estimatePrice/1.0 (form: cityCode, serviceTypes "2,3", estimateTime minutes, estimateKm): for each
     * asked type of the city with a fare, {serviceType, serviceName, costFee, realCostFee} in cents, the fare's
     * start plus its km and minute prices (no discount: derateType 0).
     */
    static Object estimatePrice(Map<String, String> form, ServerState state) {
        SessionHandlers.userOf(form, state);
        double km;
        double minutes;
        try {
            km = Double.parseDouble(form.getOrDefault("estimateKm", ""));
            minutes = Double.parseDouble(form.getOrDefault("estimateTime", ""));
        } catch (NumberFormatException e) {
            throw new Handler.Refusal(400, "参数有误");
        }
        List<String> asked = java.util.Arrays.asList(form.getOrDefault("serviceTypes", "").split(","));
        JSONArray prices = new JSONArray();
        for (JSONObject type : state.businessCityServiceTypes.getOrDefault(form.getOrDefault("cityCode", ""),
                Collections.<JSONObject>emptyList())) {
            int[] fare = state.businessFares.get(type.getIntValue("typeNo"));
            if (fare == null || !asked.contains(type.getString("typeNo"))) {
                continue;
            }
            long cost = Math.round(fare[0] + km * fare[1] + minutes * fare[2]);
            JSONObject price = new JSONObject(true);
            price.put("serviceType", type.getIntValue("typeNo"));
            price.put("serviceName", type.getString("typeName"));
            price.put("startFee", fare[0]);
            price.put("costFee", cost);
            price.put("realCostFee", cost);
            price.put("derateType", 0);
            prices.add(price);
        }
        if (prices.isEmpty()) {
            throw new Handler.Refusal(CITY_NOT_SERVED, "暂无报价");
        }
        JSONObject answer = new JSONObject(true);
        answer.put("estimatePriceList", prices);
        return answer;
    }

    /** os/queryEstimateDetail/1.0 (form: serviceType, orderType, cityCode, lat, lng): {topWarn} when a call now finds no free car of the type near. */
    static Object estimateDetail(Map<String, String> form, ServerState state) {
        SessionHandlers.userOf(form, state);
        JSONObject answer = new JSONObject(true);
        answer.put("topWarn", "");
        if ("1".equals(form.get("orderType"))) {
            Map<String, String> near = new java.util.HashMap<>(form);
            JSONObject drivers = (JSONObject) nearDrivers(near, state);
            if (drivers.getJSONArray("nearByDriverVOs").isEmpty()) {
                answer.put("topWarn", "附近暂无空闲车辆，叫车后需等待较久");
            }
        }
        return answer;
    }

    // The pay page

    /**
     * The bill of the user's order whose trip has ended and waits for its payment (5): {total, the company's
     * part} in cents ({@link ServerState#businessBills}); refused for any other order.
     */
    private static int[] billOf(ServerState.BusinessOrder order, ServerState state) {
        int[] bill = state.businessBills.get(order.orderNo);
        if (order.status != 5 || bill == null) {
            throw new Handler.Refusal(NOT_TO_PAY, "该订单无需支付");
        }
        return bill;
    }

    /**
     * os/queryBillDetail/1.0 (form: orderNo): the ended trip's bill, {driverVO, orderVO: {orderNo, orderStatus},
     * billInfoVO: {orderNo, totalFee}, bizBillInfoVO: {bizFee, personalFee}}: the company pays its part,
     * the user the rest. The stand-in knows no driver of an order, so driverVO is empty.
     */
    static Object billDetail(Map<String, String> form, ServerState state) {
        ServerState.BusinessOrder order = orderOf(form, state, SessionHandlers.userOf(form, state));
        int[] bill = billOf(order, state);
        JSONObject orderVO = new JSONObject(true);
        orderVO.put("orderNo", Long.parseLong(order.orderNo));
        orderVO.put("orderStatus", order.status);
        JSONObject billInfo = new JSONObject(true);
        billInfo.put("orderNo", Long.parseLong(order.orderNo));
        billInfo.put("totalFee", bill[0]);
        JSONObject bizBill = new JSONObject(true);
        bizBill.put("bizFee", bill[1]);
        bizBill.put("personalFee", bill[0] - bill[1]);
        JSONObject answer = new JSONObject(true);
        answer.put("driverVO", new JSONObject());
        answer.put("orderVO", orderVO);
        answer.put("billInfoVO", billInfo);
        answer.put("bizBillInfoVO", bizBill);
        return answer;
    }

    /**
     * os/pay/1.0 (form: orderNo, fee (an extra fee), payType, owner, bizFee, personalFee; cents): the cashier
     * takes the payment of the bill's parts as the bill has them, and keeps it ({@link ServerState#businessPayments});
     * it pays nothing itself: the order stays unpaid until the payment is confirmed (a test's own call moves the
     * order on to its rating, 7). Alipay and WeChat get the channel's order to start ({payMessage}).
     */
    static Object pay(Map<String, String> form, ServerState state) {
        ServerState.BusinessOrder order = orderOf(form, state, SessionHandlers.userOf(form, state));
        int[] bill = billOf(order, state);
        if (!String.valueOf(bill[1]).equals(form.get("bizFee")) || !String.valueOf(bill[0] - bill[1]).equals(form.get("personalFee"))) {
            throw new Handler.Refusal(NOT_TO_PAY, "账单金额已变化");
        }
        state.businessPayments.put(order.orderNo, new java.util.HashMap<>(form));
        if (BALANCE.equals(form.get("payType"))) {
            return "";
        }
        JSONObject payMessage = new JSONObject(true);
        payMessage.put("orderNo", order.orderNo);
        payMessage.put("payType", form.get("payType"));
        payMessage.put("amount", bill[0] - bill[1] + Integer.parseInt(form.getOrDefault("fee", "0")));
        JSONObject answer = new JSONObject(true);
        answer.put("payMessage", payMessage);
        return answer.toJSONString();
    }

    /** os/queryPayStatus/1.0 (form: orderNo): {payStatus: 1 once the order is paid (to rate, 7, or rated, 6), else 0}. */
    static Object payStatus(Map<String, String> form, ServerState state) {
        ServerState.BusinessOrder order = orderOf(form, state, SessionHandlers.userOf(form, state));
        JSONObject answer = new JSONObject(true);
        answer.put("payStatus", order.status == 6 || order.status == 7 ? 1 : 0);
        answer.put("orderStatus", order.status);
        return answer;
    }
}
