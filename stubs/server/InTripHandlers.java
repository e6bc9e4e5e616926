// Stand-in for the app's own backend: the in-trip page's driver card (its menu, contacting the
// driver through a virtual number, changing the destination, choosing the route), the bill of a trip to pay, and the finished trip's rating
// (customer.product.service, customer.product.pay, customer.product.over through OrderApi and the
// nfn contact API).
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * Handlers of a user's trip once a driver took it. A trip's bizStatus is the order's raw status
 * (9 driver on the way, 12 arrived, 3 driving, 5 to pay, 6 finished and not rated, 7 rated).
 */
final class InTripHandlers {

    static final int NOT_IN_SERVICE = 3101;
    static final int BAD_PHONE = 3102;
    /** The order is not waiting for payment: the app goes to the page of its state (PayPresenter). */
    static final int NOT_TO_PAY = 50002;
    static final int NOT_FINISHED = 3103;
    static final int ALREADY_RATED = 3104;
    /** The destination change is refused (no place, or a price since changed). */
    static final int DESTINATION_REFUSED = 90026;
    /** The business lines whose in-trip pages act on fewer driver-card entries: zy and partner cars. */
    private static final int ZY = 13;
    private static final int PARTNER = 80;

    private InTripHandlers() {
    }

    static void register(Map<String, Handler> routes) {
        routes.put("bps/contactDriver/1.0", InTripHandlers::contactDriver);
        routes.put("bps/bindVirtualPhone/1.0", InTripHandlers::bindVirtualPhone);
        routes.put("bps/journey/2.0", InTripHandlers::journey);
        routes.put("bps/pullBill/1.0", InTripHandlers::pullBill);
        routes.put("order/confirmPay/1.0", InTripHandlers::confirmPay);
        routes.put("bps/queryEvaluateLabel/1.0", InTripHandlers::evaluateLabels);
        routes.put("order/UOrderEvaluate/1.0", InTripHandlers::evaluate);
        // changing the destination of a trip in service
        routes.put("bps/priceEstimate/2.0", InTripHandlers::destinationEstimate);
        routes.put("bps/modifyDestination/1.0", InTripHandlers::modifyDestination);
        // The choice of the driver's route
        routes.put("order/selectPathCheck/1.0", InTripHandlers::selectPathCheck);
        routes.put("genius/polylineRecommendWithCode/1.0", InTripHandlers::polylineRecommend);
        routes.put("bps/selectPathEstimate/1.0", InTripHandlers::selectPathEstimate);
        routes.put("bps/selectPath/1.0", InTripHandlers::selectPath);
        routes.put("bps/selectPathOk/1.0", InTripHandlers::selectPathOk);
    }

    // ---- The route choice ----

    /** The route prices last given per order: orderNo -> (pathId -> {estimateId, fen}). */
    private static final Map<String, Map<String, String[]>> PATH_ESTIMATES = new java.util.HashMap<>();
    /** The route chosen per order: orderNo -> {pathId, fen, additionalFee, highSpeedFee (once reported)}. */
    static final Map<String, String[]> CHOSEN_PATHS = new java.util.HashMap<>();

    /** order/selectPathCheck/1.0 (form: orderNo): a route may be chosen while a driver serves the trip. */
    static Object selectPathCheck(Map<String, String> form, ServerState state) {
        if (!withDriver(tripOf(form, state))) {
            throw new Handler.Refusal(NOT_IN_SERVICE, "当前行程状态不支持选择路线");
        }
        return "";
    }

    /**
     * genius/polylineRecommendWithCode/1.0 (form: polylines [{estimateDistance, estimateTime,
     * polylineNo, trafficNum}], the ends, cityCode): recommends the quickest route (the fewest
     * lights among equals) and gives each route a code that its estimate quotes.
     */
    static Object polylineRecommend(Map<String, String> form, ServerState state) {
        JSONArray polylines = JSONArray.parseArray(form.getOrDefault("polylines", "[]"));
        JSONArray list = new JSONArray();
        int best = -1;
        JSONObject bestLine = null;
        for (int i = 0; i < polylines.size(); i++) {
            JSONObject line = polylines.getJSONObject(i);
            JSONObject recommend = new JSONObject(true);
            recommend.put("polylineNo", line.getIntValue("polylineNo"));
            recommend.put("encryptCode", polylineCode(line));
            list.add(recommend);
            if (bestLine == null || line.getIntValue("estimateTime") < bestLine.getIntValue("estimateTime")
                    || line.getIntValue("estimateTime") == bestLine.getIntValue("estimateTime")
                    && line.getIntValue("trafficNum") < bestLine.getIntValue("trafficNum")) {
                bestLine = line;
                best = line.getIntValue("polylineNo");
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("polylineNo", best);
        data.put("encryptCode", bestLine == null ? "" : polylineCode(bestLine));
        data.put("list", list);
        return data;
    }

    private static String polylineCode(JSONObject line) {
        return "PL" + line.getIntValue("polylineNo") + "-" + line.getString("estimateDistance") + "-" + line.getIntValue("estimateTime");
    }

    /**
     * bps/selectPathEstimate/1.0 (form: orderNo, cityCode, estimateDetail [{pathId, estimateKm,
     * estimateTime, encryptCode}]): the price of the whole trip over each route with the trip's car
     * type's fees (the first car type it called, else the first car type), kept for the choice.
     */
    static Object selectPathEstimate(Map<String, String> form, ServerState state) {
        ServerState.Trip trip = tripOf(form, state);
        if (!withDriver(trip)) {
            throw new Handler.Refusal(NOT_IN_SERVICE, "当前行程状态不支持选择路线");
        }
        ServerState.CarType car = state.carTypes.get(0);
        for (ServerState.CarType type : state.carTypes) {
            if (!trip.calledServiceTypes.isEmpty() && type.serviceType == trip.calledServiceTypes.get(0)) {
                car = type;
            }
        }
        JSONArray details = JSONArray.parseArray(form.getOrDefault("estimateDetail", "[]"));
        Map<String, String[]> prices = new java.util.HashMap<>();
        JSONArray responses = new JSONArray();
        for (int i = 0; i < details.size(); i++) {
            JSONObject detail = details.getJSONObject(i);
            int fee = (int) Math.round(car.startFee + car.perKm * detail.getDoubleValue("estimateKm")
                    + car.perMinute * detail.getDoubleValue("estimateTime"));
            String estimateId = "RE" + trip.orderNo + "-" + (i + 1);
            prices.put(detail.getString("pathId"), new String[]{estimateId, String.valueOf(fee)});
            JSONObject response = new JSONObject(true);
            response.put("estimateId", estimateId);
            response.put("pathId", detail.getString("pathId"));
            response.put("priceName", car.name + "预估");
            response.put("realCostFee", fee);
            responses.add(response);
        }
        PATH_ESTIMATES.put(trip.orderNo, prices);
        JSONObject data = new JSONObject(true);
        data.put("selectPathEstimateResponses", responses);
        return data;
    }

    /**
     * bps/selectPath/1.0 (form: orderNo, pathId, estimateId, realCostFee, additionalFee, orderStatus,
     * the user's place): the user's route for the trip, at the price given for it. A trip no driver
     * serves, or a route or price not the one last given, is refused.
     */
    static Object selectPath(Map<String, String> form, ServerState state) {
        ServerState.Trip trip = tripOf(form, state);
        if (!withDriver(trip)) {
            throw new Handler.Refusal(NOT_IN_SERVICE, "当前行程状态不支持选择路线");
        }
        String[] price = PATH_ESTIMATES.getOrDefault(trip.orderNo, new java.util.HashMap<>()).get(form.get("pathId"));
        if (price == null || !price[0].equals(form.get("estimateId")) || !price[1].equals(form.get("realCostFee"))) {
            throw new Handler.Refusal(DESTINATION_REFUSED, "价格已变化，请重新选择路线");
        }
        CHOSEN_PATHS.put(trip.orderNo, new String[]{form.get("pathId"), price[1], form.getOrDefault("additionalFee", "0"), null});
        return "";
    }

    /** bps/selectPathOk/1.0 (form: orderNo, pathId, highSpeedFee): the toll of the route chosen, kept with it. */
    static Object selectPathOk(Map<String, String> form, ServerState state) {
        String[] chosen = CHOSEN_PATHS.get(tripOf(form, state).orderNo);
        if (chosen != null && chosen[0].equals(form.get("pathId"))) {
            chosen[3] = form.get("highSpeedFee");
        }
        return "";
    }

    // ---- The change of destination ----

    /** The price of a new destination last given per order: orderNo -> {estimateId, fen}. */
    private static final Map<String, String[]> DESTINATION_ESTIMATES = new java.util.HashMap<>();

    /**
     * bps/priceEstimate/2.0 (form: orderNo, serviceType, startLt/startLg, endLt/endLg, estimateKm,
     * estimateTime, scene ...): the price of the user's trip in service driven to the new end over
     * the route the app planned, with its car type's fees, as JSON text {"totalFee","realCostFee",
     * "estimateId"}; the estimate is kept for the change that quotes it. A trip no driver serves is refused.
     */
    static Object destinationEstimate(Map<String, String> form, ServerState state) {
        ServerState.Trip trip = tripOf(form, state);
        if (!withDriver(trip)) {
            throw new Handler.Refusal(NOT_IN_SERVICE, "行程已结束，无法修改目的地");
        }
        double km = number(form.get("estimateKm"));
        double minutes = number(form.get("estimateTime"));
        ServerState.CarType car = state.carTypes.get(0);
        for (ServerState.CarType type : state.carTypes) {
            if (String.valueOf(type.serviceType).equals(form.get("serviceType"))) {
                car = type;
            }
        }
        int fee = (int) Math.round(car.startFee + car.perKm * km + car.perMinute * minutes);
        String estimateId = "DE" + trip.orderNo + "-" + (DESTINATION_ESTIMATES.size() + 1);
        DESTINATION_ESTIMATES.put(trip.orderNo, new String[]{estimateId, String.valueOf(fee)});
        JSONObject data = new JSONObject(true);
        data.put("totalFee", fee);
        data.put("realCostFee", fee);
        data.put("estimateId", estimateId);
        return data.toJSONString();
    }

    /**
     * bps/modifyDestination/1.0: the address page first asks whether the new end may be taken
     * (form: orderNo, orderEndLoc, orderEndLt/orderEndLg ..., endPointChanged); the change page then
     * sends it with its price (form: orderNo, endLoc, endLt/endLg, estimateId, estimatePrice ...),
     * and the trip goes on to the new end. A trip no driver serves, an end without a place, or a
     * price that is not the one last given for the trip (estimateId) is refused.
     */
    static Object modifyDestination(Map<String, String> form, ServerState state) {
        ServerState.Trip trip = tripOf(form, state);
        if (!withDriver(trip)) {
            throw new Handler.Refusal(NOT_IN_SERVICE, "行程已结束，无法修改目的地");
        }
        boolean asking = !form.containsKey("estimateId");
        String prefix = asking ? "orderEnd" : "end";
        String end = form.getOrDefault(prefix + "Loc", "");
        double lat = number(form.get(prefix + "Lt"));
        double lng = number(form.get(prefix + "Lg"));
        if (end.isEmpty() || lat == 0 || lng == 0) {
            throw new Handler.Refusal(DESTINATION_REFUSED, "请选择目的地");
        }
        if (asking) {
            return "";
        }
        String[] estimate = DESTINATION_ESTIMATES.get(trip.orderNo);
        if (estimate == null || !estimate[0].equals(form.get("estimateId"))) {
            throw new Handler.Refusal(DESTINATION_REFUSED, "价格已变化，请重新预估");
        }
        ServerState.Trip changed = new ServerState.Trip(trip.orderNo, trip.biz, trip.bizName, trip.startPoint, end, trip.useTime);
        changed.bizStatus = trip.bizStatus;
        changed.statusName = trip.statusName;
        changed.finished = trip.finished;
        changed.nannyUnstarted = trip.nannyUnstarted;
        changed.groupNo = trip.groupNo;
        changed.orderType = trip.orderType;
        changed.demandNo = trip.demandNo;
        changed.cityCode = trip.cityCode;
        changed.startLat = trip.startLat;
        changed.startLng = trip.startLng;
        changed.endLat = lat;
        changed.endLng = lng;
        changed.driverName = trip.driverName;
        changed.carNumber = trip.carNumber;
        changed.carColor = trip.carColor;
        changed.carBrand = trip.carBrand;
        changed.carType = trip.carType;
        changed.menuTip = trip.menuTip;
        changed.flight = trip.flight;
        changed.demandOrigin = trip.demandOrigin;
        changed.calledServiceTypes.addAll(trip.calledServiceTypes);
        for (java.util.List<ServerState.Trip> trips : state.trips.values()) {
            trips.replaceAll(t -> t == trip ? changed : t);
        }
        DESTINATION_ESTIMATES.remove(trip.orderNo);
        return "";
    }

    private static double number(String value) {
        try {
            return value == null || value.isEmpty() ? 0 : Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Whether a driver serves the trip now (on the way, arrived, driving). */
    static boolean withDriver(ServerState.Trip trip) {
        return trip.bizStatus == 9 || trip.bizStatus == 12 || trip.bizStatus == 3;
    }

    /**
     * The driver card's menu of a trip (bps/journeyCardInfo): while a driver serves it, contacting
     * the driver (card 10), messaging the driver (9), sharing the trip (2), changing the destination (4) and choosing the route (14), before the trip starts cancelling (21);
     * the partner car's page (business 80) gets neither messaging nor the route, the zy line's (13) cancelling alone, as their pages act on no more;
     * while the trip waits for payment, customer service (11) and questions on the fee (20); once it is
     * over (listed as finished, or status 6 or 7: finished or cancelled), contacting its driver (10) if it had one, customer
     * service (11) and its details (20); none otherwise.
     * While a driver serves it, its first entry carries the trip's menu tip as its content.
     */
    static JSONArray driverMenu(ServerState.Trip trip) {
        JSONArray menu = new JSONArray();
        if (trip.bizStatus == 5) {
            menu.add(menuEntry(11, "联系客服", null));
            menu.add(menuEntry(20, "费用疑问", null));
            return menu;
        }
        if (trip.finished || trip.bizStatus == 6 || trip.bizStatus == 7) {
            if (!trip.driverName.isEmpty()) {
                menu.add(menuEntry(10, "联系司机", null));
            }
            menu.add(menuEntry(11, "联系客服", null));
            menu.add(menuEntry(20, "详情", null));
            return menu;
        }
        if (!withDriver(trip)) {
            return menu;
        }
        if (trip.biz != ZY) {
            driverEntries(trip, menu);
        }
        // cancel: until the trip starts the card offers cancelling (card 21).
        if (trip.bizStatus == 9 || trip.bizStatus == 12) {
            menu.add(menuEntry(21, "取消订单", null));
        }
        if (!menu.isEmpty()) {
            menu.getJSONObject(0).put("content", trip.menuTip);
        }
        return menu;
    }

    /** The driver card's entries while a driver serves the trip; the partner car's page takes no messages or route choice. */
    private static void driverEntries(ServerState.Trip trip, JSONArray menu) {
        menu.add(menuEntry(10, "联系司机", null));
        if (trip.biz != PARTNER) {
            menu.add(menuEntry(9, "发消息", null));
        }
        menu.add(shareEntry(trip.driverName, trip.startPoint, trip.endPoint, trip.orderNo));
        menu.add(menuEntry(4, "修改目的地", null));
        // Choosing the driver's route (card 14)
        if (trip.biz != PARTNER) {
            menu.add(menuEntry(14, "选择路线", null));
        }
    }

    /** The menu's 分享行程 entry (card 2): its extendInfo carries the link to the order's trip page for others. */
    static JSONObject shareEntry(String driverName, String start, String end, String orderNo) {
        JSONObject share = new JSONObject(true);
        share.put("title", driverName + "正在为您服务");
        share.put("desc", start + " → " + end);
        share.put("link", BackendStandIn.baseUrl() + "share/" + orderNo);
        JSONObject extend = new JSONObject(true);
        extend.put("shareInfo", share);
        return menuEntry(2, "分享行程", extend.toJSONString());
    }

    static JSONObject menuEntry(int cardType, String name, String extendInfo) {
        JSONObject entry = new JSONObject(true);
        entry.put("cardType", cardType);
        entry.put("name", name);
        entry.put("content", "");
        entry.put("disable", 0);
        entry.put("extendInfo", extendInfo);
        return entry;
    }

    private static ServerState.Trip tripOf(Map<String, String> form, ServerState state) {
        String phone = SessionHandlers.userOf(form, state);
        String orderNo = form.getOrDefault("orderNo", "");
        for (ServerState.Trip t : state.trips.getOrDefault(phone, new java.util.ArrayList<ServerState.Trip>())) {
            if (t.orderNo.equals(orderNo)) {
                return t;
            }
        }
        throw new Handler.Refusal(TripHandlers.NO_SUCH_ORDER, "订单不存在");
    }

    /**
     * bps/journey/2.0 (form: orderNo): the user's trip (its order, fare, rating, ends, driver with
     * the virtual number bound for the user to call, and car) as the pay and finished-trip pages read it, as JSON text. On the finished-trip page a
     * finished trip (raw status 6) is 7 while it waits for the user's rating and 6 once rated.
     */
    static Object journey(Map<String, String> form, ServerState state) {
        ServerState.Trip trip = tripOf(form, state);
        Integer grade = state.ratings.get(trip.orderNo);
        int fare = state.fares.getOrDefault(trip.orderNo, 0);
        JSONObject order = new JSONObject(true);
        order.put("orderNo", Long.parseLong(trip.orderNo));
        order.put("orderStatus", trip.bizStatus == 6 && grade == null ? 7 : trip.bizStatus);
        order.put("totalFee", fare);
        order.put("realPayFee", fare);
        order.put("evaluateType", 0);
        order.put("customerScore", grade == null ? 0 : grade);
        order.put("costCity", trip.cityCode);
        order.put("startLt", trip.startLat);
        order.put("startLg", trip.startLng);
        order.put("endLt", trip.endLat);
        order.put("endLg", trip.endLng);
        JSONObject driver = new JSONObject(true);
        driver.put("name", trip.driverName);
        if (!trip.driverName.isEmpty()) {
            driver.put("phone", virtualPhone(trip.orderNo, SessionHandlers.userOf(form, state), state));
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
        data.put("tripTimeTips", "");
        return data.toJSONString();
    }

    /**
     * bps/queryEvaluateLabel/1.0 (form: orderNo, biz): the labels a finished trip of the user can
     * be rated with, {"positiveLabels":[{code,msg}],"negativeLabels":[...]}, as JSON text.
     */
    static Object evaluateLabels(Map<String, String> form, ServerState state) {
        tripOf(form, state);
        JSONObject data = new JSONObject(true);
        data.put("positiveLabels", labels(state.goodLabels));
        data.put("negativeLabels", labels(state.badLabels));
        return data.toJSONString();
    }

    private static JSONArray labels(Map<String, String> labels) {
        JSONArray list = new JSONArray();
        for (Map.Entry<String, String> label : labels.entrySet()) {
            JSONObject item = new JSONObject(true);
            item.put("code", label.getKey());
            item.put("msg", label.getValue());
            list.add(item);
        }
        return list;
    }

    /**
     * order/UOrderEvaluate/1.0 (form: orderNo, grade 1 good / 2 bad, gradeIds, remark,
     * gradeContent, black): records the rating of the user's finished trip. A trip not finished,
     * or already rated, is refused.
     */
    static Object evaluate(Map<String, String> form, ServerState state) {
        ServerState.Trip trip = tripOf(form, state);
        if (trip.bizStatus != 6) {
            throw new Handler.Refusal(NOT_FINISHED, "行程未结束，暂不能评价");
        }
        if (state.ratings.containsKey(trip.orderNo)) {
            throw new Handler.Refusal(ALREADY_RATED, "您已评价过该行程");
        }
        int grade = Integer.parseInt(form.getOrDefault("grade", "0"));
        if (grade != 1 && grade != 2) {
            throw new Handler.Refusal(NOT_FINISHED, "请选择评价");
        }
        state.ratings.put(trip.orderNo, grade);
        state.ratingComments.put(trip.orderNo, form.getOrDefault("remark", ""));
        return null;
    }

    /**
     * bps/pullBill/1.0 (form: orderNo, couponNo, gratuity, payType ...): the bill of the user's
     * order waiting for payment (raw status 5), its fare (fen) less the coupon it names to pay online, with the driver
     * and car (number, colour, brand, type), as JSON text. An order in another state is refused
     * with NOT_TO_PAY.
     */
    static Object pullBill(Map<String, String> form, ServerState state) {
        ServerState.Trip trip = tripOf(form, state);
        if (trip.bizStatus != 5) {
            throw new Handler.Refusal(NOT_TO_PAY, "订单状态已变更");
        }
        int fare = state.fares.getOrDefault(trip.orderNo, 0);
        // the user's coupon the bill names (couponNo), taken off the fare to pay (CouponHandlers)
        ServerState.Coupon coupon = CouponHandlers.chosen(form, trip, fare, state);
        int off = CouponHandlers.off(coupon, fare);
        JSONObject payInfo = new JSONObject(true);
        payInfo.put("canSelectOnlinePay", true);
        payInfo.put("balanceEnough", false);
        payInfo.put("showBalancePay", false);
        payInfo.put("availableBalance", 0);
        payInfo.put("remainPayAmountNotUseBalance", fare - off);
        payInfo.put("remainPayAmountUseBalance", fare - off);
        JSONObject bill = new JSONObject(true);
        bill.put("orderNo", trip.orderNo);
        bill.put("orderStatus", trip.bizStatus);
        bill.put("totalFee", fare);
        bill.put("realPayAmount", fare - off);
        bill.put("onlinePayAmount", fare - off);
        bill.put("totalDiscount", off);
        bill.put("couponNo", coupon == null ? 0 : coupon.couponId);
        bill.put("couponDiscount", off);
        bill.put("billAdditionalFee", OrderStateHandlers.additionalFee(trip, state));
        bill.put("additionalFeeConfirmFlag", OrderStateHandlers.additionalFeeConfirmFlag(trip, state));
        bill.put("costCityCode", trip.cityCode);
        bill.put("payInfo", payInfo);
        JSONObject driver = new JSONObject(true);
        driver.put("name", trip.driverName);
        JSONObject data = new JSONObject(true);
        data.put("bill", bill);
        data.put("driver", driver);
        data.put("car", car(trip));
        data.put("gratuityFlag", 0);
        return data.toJSONString();
    }

    /** The trip's car as bills read it: number, color, brand and type. */
    static JSONObject car(ServerState.Trip trip) {
        JSONObject car = new JSONObject(true);
        car.put("number", trip.carNumber);
        car.put("color", trip.carColor);
        car.put("brand", trip.carBrand);
        car.put("type", trip.carType);
        return car;
    }

    /**
     * order/confirmPay/1.0 (form: orderNo, cmallOrderNo): opens a cashier payment of the order's
     * fare and answers its token, {"isPayFinished":0,"payToken":...,"tradeNo":...}. The order stays
     * unpaid: only the cashier's result would settle it. An order not waiting for payment is refused.
     */
    static Object confirmPay(Map<String, String> form, ServerState state) {
        ServerState.Trip trip = tripOf(form, state);
        if (trip.bizStatus != 5) {
            throw new Handler.Refusal(NOT_TO_PAY, "订单状态已变更");
        }
        int n = state.payments.size() + 1;
        String token = "PT" + trip.orderNo + "-" + n;
        state.payments.put(token, trip.orderNo);
        JSONObject data = new JSONObject(true);
        data.put("isPayFinished", 0);
        data.put("payToken", token);
        data.put("tradeNo", "T" + trip.orderNo + "-" + n);
        data.put("bizTradeNo", trip.orderNo);
        return data.toJSONString();
    }

    /**
     * bps/bindVirtualPhone/1.0 (form: orderNo, driverNo, userPhone, biz): binds the phone the
     * user calls from to the driver of the user's order in service and answers the virtual number
     * to dial, {"virtualPhone":...}; the same phone keeps its number for the order. An order with
     * no driver serving it, or a phone that is not 11 digits, is refused.
     */
    static Object bindVirtualPhone(Map<String, String> form, ServerState state) {
        ServerState.Trip trip = tripOf(form, state);
        String orderNo = trip.orderNo;
        if (!withDriver(trip)) {
            throw new Handler.Refusal(NOT_IN_SERVICE, "行程已结束，无法联系司机");
        }
        String userPhone = form.getOrDefault("userPhone", "");
        if (!userPhone.matches("1\\d{10}")) {
            throw new Handler.Refusal(BAD_PHONE, "手机号有误，请重新输入");
        }
        JSONObject data = new JSONObject(true);
        data.put("virtualPhone", virtualPhone(orderNo, userPhone, state));
        return data.toJSONString();
    }

    /** The virtual number bound for the order and the phone that calls its driver, bound on first use. */
    static String virtualPhone(String orderNo, String userPhone, ServerState state) {
        return state.virtualPhones.computeIfAbsent(orderNo + ":" + userPhone,
                key -> String.valueOf(17100000001L + state.virtualPhones.size()));
    }

    /**
     * bps/contactDriver/1.0 (form: orderNo, biz): whether the user may call the driver of the
     * order, in the trip or after it, {"canContactDriver":..., "remindTips":...}: only once a
     * driver took it.
     */
    static Object contactDriver(Map<String, String> form, ServerState state) {
        ServerState.Trip trip = tripOf(form, state);
        JSONObject data = new JSONObject(true);
        data.put("canContactDriver", !trip.driverName.isEmpty());
        data.put("remindTips", trip.driverName.isEmpty() ? "暂无司机接单，无法联系司机" : "");
        return data.toJSONString();
    }
}
