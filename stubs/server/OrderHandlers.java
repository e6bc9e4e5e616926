// Stand-in for the app's own backend: the calls of a 专车 order from the confirm page to a driver
// (cn.belvivo.customer.product.confirm through ConfirmApiClient and belvivo.sdk.strategy's
// RoutePlanner; the dispatch page through DispatchApi) and its cancel (cn.belvivo.customer.cancel).
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

/**
 * Handlers for route, estimate, call, dispatch and cancel. A route's length is the straight line
 * between the two ends times 1.3, driven at 30 km/h; a car type's price is its start fee plus its
 * per-km and per-minute fees over that route ({@link ServerState#carTypes}). A call becomes a demand
 * waiting for a driver; the first free driver ({@link ServerState#freeDrivers}) takes it when the app
 * next asks for the demand, and its order then is one of the user's trips (driver on the way).
 */
final class OrderHandlers {

    /** A call names no car type, or one at a price this stand-in did not estimate. */
    static final int NO_SUCH_ESTIMATE = 40005;
    /** refused until the call's fare is prepaid (the errorData says how much). */
    static final int PREPAY_REQUIRED = 90049;
    static final int NO_SUCH_DEMAND = 60016;
    static final int CANNOT_CANCEL = 3002;

    private static final double ROAD_FACTOR = 1.3;
    private static final double KM_PER_HOUR = 30;

    private OrderHandlers() {
    }

    static void register(Map<String, Handler> routes) {
        routes.put("genius/priceDirection/1.0", OrderHandlers::priceDirection);
        routes.put("demand/commonEstimatePrice/2.0", OrderHandlers::estimate);
        routes.put("demand/genericCallDemand/1.0", OrderHandlers::callDemand);
        routes.put("demand/genericPayCallDemand/1.0", OrderHandlers::payCallDemand);
        routes.put("demand/queryDemandDetail/1.0", OrderHandlers::demandDetail);
        routes.put("demand/cancelDemand/1.0", OrderHandlers::cancelDemand);
        routes.put("bps/UIsFreeRevoke/1.0", OrderHandlers::isFreeRevoke);
        routes.put("bps/URevokeOrder/1.0", OrderHandlers::revokeOrder);
        routes.put("bps/revokeReasonDetail/1.0", OrderHandlers::revokeReasons);
        routes.put("bps/UpdateRevokeReason/1.0", OrderHandlers::updateRevokeReason);
    }

    /**
     * genius/priceDirection/1.0 (form: start and end as "lng,lat", startID, endID, cityCode,
     * orderType): one recommended route from start to end, its points gzip-packed as the app unpacks them.
     */
    static Object priceDirection(Map<String, String> form, ServerState state) {
        double[] start = lngLat(form.get("start"));
        double[] end = lngLat(form.get("end"));
        double km = routeKm(start[1], start[0], end[1], end[0]);
        int minutes = minutes(km);
        JSONObject route = new JSONObject(true);
        route.put("distance", Math.round(km * 1000));
        route.put("distanceKM", round1(km));
        route.put("costTime", minutes * 60);
        route.put("costTimeMin", minutes);
        route.put("routeID", "R" + Math.abs((form.get("start") + form.get("end")).hashCode()));
        route.put("encryptCode", "E" + Math.round(km * 1000));
        route.put("recommendFlag", true);
        route.put("classifyTag", "推荐");
        route.put("points", gzip(form.get("start") + ";" + form.get("end")));
        JSONArray routes = new JSONArray();
        routes.add(route);
        return routes.toJSONString();
    }

    /**
     * demand/commonEstimatePrice/2.0 (form: startLt/startLg, endLt/endLg, estimateKm,
     * estimateTime, orderType, startCityCode ...): one channel listing every car type with its
     * price for the route, under a new demandEstimateNo. A route the app planned (estimateKm,
     * estimateTime) is priced as sent; without one, the straight-line route is used. The list
     * ends with the carpool entry of the cheapest car type (countPerson seats).
     */
    static Object estimate(Map<String, String> form, ServerState state) {
        SessionHandlers.userOf(form, state);
        double km = parse(form.get("estimateKm"));
        int minutes = (int) parse(form.get("estimateTime"));
        if (km <= 0) {
            km = routeKm(parse(form.get("startLt")), parse(form.get("startLg")), parse(form.get("endLt")), parse(form.get("endLg")));
            minutes = minutes(km);
        }
        int charter = (int) parse(form.get("orderType"));
        if (charter == 5 || charter == 6) {
            // A charter (5: 8 hours, 6: 4 hours) has no end; it is priced as its hours driven
            minutes = charter == 6 ? 240 : 480;
            km = minutes / 60.0 * KM_PER_HOUR;
        }
        String estimateNo = "E" + (state.estimates.size() + 1) + "-" + state.now();
        Map<Integer, Integer> prices = new LinkedHashMap<>();
        JSONArray list = new JSONArray();
        for (ServerState.CarType car : state.carTypes) {
            int price = (int) Math.round(car.startFee + car.perKm * km + car.perMinute * minutes);
            prices.put(car.serviceType, price);
            JSONObject item = new JSONObject(true);
            item.put("bizType", 1);
            item.put("serviceType", car.serviceType);
            item.put("serviceTypeName", car.name);
            item.put("carModelName", car.name);
            item.put("estimateId", estimateNo + "-" + car.serviceType);
            item.put("estimateKm", round1(km));
            item.put("estimateTime", minutes);
            item.put("estimatePrice", price);
            item.put("discountEstimatePrice", price);
            item.put("startFee", car.startFee);
            item.put("enable", true);
            item.put("orderChannel", "1");
            item.put("orderChannelType", "internal");
            item.put("orderType", parse(form.get("orderType")));
            item.put("selected", list.isEmpty() ? 1 : 0);
            item.put("preSelect", list.isEmpty());
            item.put("specialCar", state.specialCarTypes.contains(car.serviceType));
            list.add(item);
        }
        state.estimates.put(estimateNo, prices);
        // carpool on the cheapest car type
        list.add(carpoolEstimate(estimateNo, list, (int) Math.max(1, parse(form.get("countPerson")))));
        JSONObject channel = new JSONObject(true);
        channel.put("bizType", 1);
        channel.put("channelCompanyName", "专车");
        channel.put("channelCompanyType", "internal");
        channel.put("orderChannelCode", "1");
        channel.put("serviceTypeList", list);
        JSONArray channels = new JSONArray();
        channels.add(channel);
        // the partner companies' car types, each company a channel of its own (CouponHandlers)
        channels.addAll(CouponHandlers.partnerChannels(state, km, minutes, estimateNo));
        JSONObject data = new JSONObject(true);
        data.put("channelList", channels);
        data.put("demandEstimateNo", estimateNo);
        data.put("displayStyle", state.estimateDisplayStyle);
        data.put("extendInfo", OrderStateHandlers.estimateExtendInfo(form, state));
        // The stand-in has no partner (中约) cars: none is shown, selected or called.
        JSONObject partners = new JSONObject(true);
        partners.put("isShowZhongYue", 0);
        partners.put("isDefaultSelectZhongYue", 0);
        partners.put("isCallZhongYue", 0);
        data.put("zhongYueExposeDTO", partners);
        return data;
    }

    // ---- The carpool estimate ----

    static final String CARPOOL_CHANNEL = "zhuancheCarpoolV1";
    /** The most seats a carpool call may take. */
    static final int CARPOOL_MAX_SEATS = 2;
    /** Carpool prices given per estimate: demandEstimateNo -> (serviceType -> fen if not pooled). */
    private static final Map<String, Map<Integer, Integer>> CARPOOL_ESTIMATES = new java.util.HashMap<>();

    /**
     * The carpool entry (serviceMode 2, channel zhuancheCarpoolV1) of the cheapest car type listed:
     * 90% of its price if no one shares the ride, 70% once pooled; a party over
     * {@link #CARPOOL_MAX_SEATS} seats gets it disabled (failedCode 20000). Not selected at first.
     */
    private static JSONObject carpoolEstimate(String estimateNo, JSONArray list, int seats) {
        JSONObject cheapest = list.getJSONObject(0);
        for (int i = 0; i < list.size(); i++) {
            if (list.getJSONObject(i).getIntValue("estimatePrice") < cheapest.getIntValue("estimatePrice")) {
                cheapest = list.getJSONObject(i);
            }
        }
        int alone = (int) Math.round(cheapest.getIntValue("estimatePrice") * 0.9);
        int pooled = (int) Math.round(cheapest.getIntValue("estimatePrice") * 0.7);
        JSONObject carpool = new JSONObject(true);
        carpool.putAll(cheapest);
        carpool.put("serviceMode", 2);
        carpool.put("orderChannel", CARPOOL_CHANNEL);
        carpool.put("estimateId", estimateNo + "-P" + cheapest.getIntValue("serviceType"));
        carpool.put("estimatePrice", alone);
        carpool.put("discountEstimatePrice", alone);
        carpool.put("carPoolEstimatePrice", pooled);
        carpool.put("carPoolDiscountEstimatePrice", pooled);
        carpool.put("carPoolDiscountDiff", alone - pooled);
        carpool.put("selected", 0);
        carpool.put("preSelect", false);
        if (seats > CARPOOL_MAX_SEATS) {
            carpool.put("failedCode", 20000);
            carpool.put("failedDesc", "拼车最多" + CARPOOL_MAX_SEATS + "人");
        }
        Map<Integer, Integer> prices = new LinkedHashMap<>();
        prices.put(cheapest.getIntValue("serviceType"), alone);
        CARPOOL_ESTIMATES.put(estimateNo, prices);
        return carpool;
    }

    /**
     * demand/genericCallDemand/1.0 (form: the two ends, orderType, whoTel, callServiceTypesJson
     * ...): a new demand waiting for a driver, with its order number; answered as {"demandNo",
     * "orderedCallResults"}. The car types called must come from an estimate this stand-in gave,
     * at the price it gave; otherwise the call is refused and the app estimates again.
     */
    static Object callDemand(Map<String, String> form, ServerState state) {
        String phone = SessionHandlers.userOf(form, state);
        OrderStateHandlers.callCheck(phone, form, state);
        checkCalled(form, state);
        // ---- A call that must first be prepaid ----
        if (state.prepayAmount > 0) {
            throw prepayFirst(phone, form, state);
        }
        return newDemand(81500000L + state.demands.size() + 1, phone, form, state);
    }

    /** The refusal of a call held until its prepay (90049, with what to prepay); the call waits for {@link #payCallDemand}. */
    static Handler.Refusal prepayFirst(String phone, Map<String, String> form, ServerState state) {
        String prepay = prepayData(state);
        PREPAID_CALLS.put("D" + (81500000L + state.demands.size() + 1), new ServerState.Demand("", 0, phone, new LinkedHashMap<>(form)));
        return new Handler.Refusal(PREPAY_REQUIRED, "请先预付车费", prepay);
    }

    /** The calls waiting for their prepay: the demand number the prepay was asked for -> the call (phone, form). */
    private static final Map<String, ServerState.Demand> PREPAID_CALLS = new java.util.HashMap<>();
    /** The call was not prepaid (its recharge is not paid). */
    static final int NOT_PREPAID = 90050;

    /**
     * demand/genericPayCallDemand/1.0 (form: demandNo, extInfo): the call that was held for its prepay,
     * once the prepay (the recharge under the prepay's rechargeNo) is paid, becomes that demand, as
     * genericCallDemand answers it. Another user's, an unknown, an unpaid or an already made one is refused.
     */
    static Object payCallDemand(Map<String, String> form, ServerState state) {
        String phone = SessionHandlers.userOf(form, state);
        String demandNo = form.getOrDefault("demandNo", "");
        ServerState.Demand held = PREPAID_CALLS.get(demandNo);
        if (held == null || !held.phone.equals(phone)) {
            throw new Handler.Refusal(NO_SUCH_DEMAND, "需求单不存在");
        }
        if (!state.paidBills.containsKey("RC" + demandNo)) {
            throw new Handler.Refusal(NOT_PREPAID, "预付未完成");
        }
        PREPAID_CALLS.remove(demandNo);
        return newDemand(Long.parseLong(demandNo.substring(1)), phone, held.call, state);
    }

    /** Refuses a call naming no car type, or one at a price this stand-in did not estimate. */
    private static void checkCalled(Map<String, String> form, ServerState state) {
        JSONArray channels = JSON.parseArray(form.getOrDefault("callServiceTypesJson", "[]"));
        int called = 0;
        for (int c = 0; c < channels.size(); c++) {
            JSONObject channel = channels.getJSONObject(c);
            String estimateId = channel.getString("estimateId");
            String estimateNo = estimateId == null ? "" : estimateId.substring(0, Math.max(0, estimateId.lastIndexOf('-')));
            Map<Integer, Integer> prices = CARPOOL_CHANNEL.equals(channel.getString("orderChannel"))
                    ? CARPOOL_ESTIMATES.get(estimateNo) : state.estimates.get(estimateNo);
            JSONArray types = channel.getJSONArray("callServiceTypes");
            for (int t = 0; types != null && t < types.size(); t++) {
                JSONObject type = types.getJSONObject(t);
                Integer price = prices == null ? null : prices.get(type.getIntValue("serviceType"));
                if (price == null || price != type.getIntValue("estimatePrice")) {
                    throw new Handler.Refusal(NO_SUCH_ESTIMATE, "预估价已失效，请重新预估");
                }
                called++;
            }
        }
        // ---- A lost-item return calls the driver its estimate was for ----
        called += LostItemHandlers.lostItemCalled(form, state);
        if (called == 0) {
            throw new Handler.Refusal(NO_SUCH_ESTIMATE, "请选择车型");
        }
    }

    /** A new demand of the call, waiting for a driver from now; answered as genericCallDemand answers. */
    static String newDemand(long orderNo, String phone, Map<String, String> form, ServerState state) {
        String demandNo = "D" + orderNo;
        ServerState.Demand demand = new ServerState.Demand(demandNo, orderNo, phone, new LinkedHashMap<>(form));
        demand.calledAt = state.now();
        state.demands.put(demandNo, demand);
        return callAnswer(demand);
    }

    /** {"demandNo", "orderedCallResults"}: the demand and its one order, as the call pages read them. */
    private static String callAnswer(ServerState.Demand demand) {
        long orderNo = demand.orderNo;
        String demandNo = demand.demandNo;
        JSONObject result = new JSONObject(true);
        result.put("bizType", 1);
        result.put("orderNo", orderNo);
        result.put("demandNo", demandNo);
        result.put("callSuccess", 1);
        result.put("callOrderSuccess", 1);
        JSONArray results = new JSONArray();
        results.add(result);
        JSONObject data = new JSONObject(true);
        data.put("demandNo", demandNo);
        data.put("orderedCallResults", results.toJSONString());
        return data.toJSONString();
    }

    /**
     * The prepay a call waits for, as {"errorData": the prepay info}: the amount to prepay
     * (fen), the demand it is for and the recharge number the prepay page pays it under.
     */
    private static String prepayData(ServerState state) {
        String demandNo = "D" + (81500000L + state.demands.size() + 1);
        String rechargeNo = "RC" + demandNo;
        JSONObject bizAttach = new JSONObject(true);
        bizAttach.put("rechargeNo", rechargeNo);
        JSONObject info = new JSONObject(true);
        info.put("prepayMoney", state.prepayAmount);
        info.put("preAccountAvailableMoney", 0);
        info.put("preEstimateMaxMoney", state.prepayAmount);
        info.put("demandNo", demandNo);
        info.put("rechargeNo", rechargeNo);
        info.put("bizAttach", bizAttach.toJSONString());
        info.put("mainTitle", "预付车费");
        JSONObject data = new JSONObject(true);
        data.put("errorData", info.toJSONString());
        return data.toJSONString();
    }

    /**
     * demand/queryDemandDetail/1.0 (form: demandNo): the demand's state and order. A demand still
     * waiting is taken by the first free driver, if any: its order becomes a trip of the user with
     * that driver on the way (status 9). One no driver took within {@link ServerState#noAnswerSeconds}
     * of its call is unanswered (5), which the user may call again (canCallMoreServiceType 1).
     */
    static Object demandDetail(Map<String, String> form, ServerState state) {
        ServerState.Trip reassigned = reassignedOrder(form, state);
        if (reassigned != null) {
            return reassignDetail(reassigned, state);
        }
        ServerState.Demand demand = demandOf(form, state);
        if (demand.state == 3 && !state.freeDrivers.isEmpty()) {
            assign(demand, state.freeDrivers.remove(0), state);
        } else if (demand.state == 3 && demand.calledAt > 0 && state.now() - demand.calledAt >= state.noAnswerSeconds * 1000L) {
            demand.state = 5;
        }
        JSONObject order = new JSONObject(true);
        order.put("orderNo", demand.orderNo);
        order.put("bizType", 1);
        order.put("orderType", (int) parse(demand.call.get("orderType")));
        order.put("costCity", demand.call.getOrDefault("costCity", ""));
        order.put("state", demand.state == 4 ? 4 : 1);
        JSONArray orders = new JSONArray();
        orders.add(order);
        JSONObject callParam = new JSONObject(true);
        callParam.put("demandNo", demand.demandNo);
        for (String key : new String[] {"startLoc", "endLoc", "costCity", "startCityCode", "endCityCode", "whoTel"}) {
            callParam.put(key, demand.call.getOrDefault(key, ""));
        }
        for (String key : new String[] {"orderStartLg", "orderStartLt", "orderEndLg", "orderEndLt"}) {
            callParam.put(key, parse(demand.call.get(key)));
        }
        JSONObject data = new JSONObject(true);
        data.put("demandNo", demand.demandNo);
        data.put("demandState", demand.state);
        // no car answered: the user may call it again
        data.put("canCallMoreServiceType", demand.state == 5 ? 1 : 0);
        data.put("demandOrders", orders);
        data.put("callParam", callParam.toJSONString());
        return data;
    }

    /** demand/cancelDemand/1.0 (form: demandNo): cancels a demand no driver has taken yet. */
    static Object cancelDemand(Map<String, String> form, ServerState state) {
        ServerState.Demand demand = demandOf(form, state);
        if (demand.state != 3 && demand.state != 5) {
            throw new Handler.Refusal(CANNOT_CANCEL, demand.state == 4 ? "司机已接单" : "需求已取消");
        }
        demand.state = 6;
        return "";
    }

    /**
     * bps/UIsFreeRevoke/1.0 (form: orderNo, driverNo): what cancelling the order now costs. Within
     * the free minutes after the driver took it nothing ("isFreeRevoke" "0"); later the empty-drive
     * fee ("isFreeRevoke" "1", fee in feeDetails, fen), as the cancel pages read it.
     */
    static Object isFreeRevoke(Map<String, String> form, ServerState state) {
        ServerState.Demand demand = orderOf(form, state);
        int fee = feeOf(demand, state);
        JSONObject feeDetails = new JSONObject(true);
        feeDetails.put("waitFee", 0);
        feeDetails.put("emptyDriveFee", fee);
        JSONObject data = new JSONObject(true);
        data.put("isFreeRevoke", fee == 0 ? "0" : "1");
        data.put("revokeOutTime", state.freeCancelMinutes);
        data.put("cancelMinute", state.freeCancelMinutes);
        data.put("cancelFee", fee);
        data.put("revokeFee", fee);
        data.put("feeDetails", feeDetails.toJSONString());
        return data.toJSONString();
    }

    /**
     * bps/URevokeOrder/1.0 (form: orderNo, driverNo, revokeType): cancels an order in service,
     * charging the fee {@link #isFreeRevoke} tells ("isFreeRevoke" "1": the fee is to be paid); the
     * trip ends as cancelled and the driver is free again.
     */
    static Object revokeOrder(Map<String, String> form, ServerState state) {
        ServerState.Demand demand = orderOf(form, state);
        if (demand.state != 4) {
            throw new Handler.Refusal(CANNOT_CANCEL, "订单已取消");
        }
        demand.cancelFee = feeOf(demand, state);
        demand.state = 6;
        for (ServerState.Trip trip : state.trips.getOrDefault(demand.phone, new ArrayList<>())) {
            if (trip.orderNo.equals(String.valueOf(demand.orderNo))) {
                trip.finished = true;
                trip.bizStatus = 6;
                trip.statusName = "已取消";
                ServerState.Driver driver = new ServerState.Driver(form.getOrDefault("driverNo", ""), trip.driverName, trip.carNumber);
                driver.carColor = trip.carColor;
                driver.carBrand = trip.carBrand;
                driver.carType = trip.carType;
                state.freeDrivers.add(driver);
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("orderNo", String.valueOf(demand.orderNo));
        data.put("isFreeRevoke", demand.cancelFee == 0 ? "0" : "1");
        return data.toJSONString();
    }

    /**
     * bps/revokeReasonDetail/1.0: the cancel reasons offered, as one group of {revokeCode,
     * revokeDesc} under {revokeDesc, subLevelRevokeList}.
     */
    static Object revokeReasons(Map<String, String> form, ServerState state) {
        JSONArray reasons = new JSONArray();
        for (Map.Entry<String, String> reason : state.revokeReasons.entrySet()) {
            JSONObject item = new JSONObject(true);
            item.put("revokeCode", reason.getKey());
            item.put("revokeDesc", reason.getValue());
            reasons.add(item);
        }
        JSONObject group = new JSONObject(true);
        group.put("revokeDesc", "取消原因");
        group.put("subLevelRevokeList", reasons);
        JSONArray groups = new JSONArray();
        groups.add(group);
        return groups.toJSONString();
    }

    /** bps/UpdateRevokeReason/1.0 (form: orderNo, revokeCode, revokeDesc ...): records why the user cancelled. */
    static Object updateRevokeReason(Map<String, String> form, ServerState state) {
        ServerState.Demand demand = orderOf(form, state);
        if (demand.state != 6) {
            throw new Handler.Refusal(CANNOT_CANCEL, "订单未取消");
        }
        demand.revokeReason = form.getOrDefault("revokeDesc", "");
        return new JSONObject();
    }

    static void assign(ServerState.Demand demand, ServerState.Driver driver, ServerState state) {
        demand.state = 4;
        demand.acceptedAt = state.now();
        Map<String, String> call = demand.call;
        ServerState.Trip trip = new ServerState.Trip(String.valueOf(demand.orderNo), 1, "专车",
                call.getOrDefault("startLoc", ""), call.getOrDefault("endLoc", ""), state.now());
        trip.orderType = (int) parse(call.get("orderType"));
        trip.demandNo = demand.demandNo;
        trip.cityCode = call.getOrDefault("costCity", "");
        trip.startLat = parse(call.get("orderStartLt"));
        trip.startLng = parse(call.get("orderStartLg"));
        trip.endLat = parse(call.get("orderEndLt"));
        trip.endLng = parse(call.get("orderEndLg"));
        driverComing(trip, driver);
        state.trips.computeIfAbsent(demand.phone, k -> new ArrayList<>()).add(0, trip);
    }

    /** The driver took the trip: on the way (9), with the driver's name and car. */
    static void driverComing(ServerState.Trip trip, ServerState.Driver driver) {
        trip.bizStatus = 9;
        trip.statusName = "司机正在赶来";
        trip.driverName = driver.name;
        trip.carNumber = driver.carNumber;
        trip.carColor = driver.carColor;
        trip.carBrand = driver.carBrand;
        trip.carType = driver.carType;
    }

    // An order whose driver gave it back (status 11) waits for a new driver under its demand

    /** The user's order, not a call of this stand-in, under the form's demandNo once its driver gave it back; else null. */
    private static ServerState.Trip reassignedOrder(Map<String, String> form, ServerState state) {
        String demandNo = form.getOrDefault("demandNo", "");
        if (state.demands.containsKey(demandNo)) {
            return null;
        }
        java.util.List<ServerState.Trip> trips = state.trips.get(SessionHandlers.userOf(form, state));
        for (ServerState.Trip trip : trips == null ? new ArrayList<ServerState.Trip>() : trips) {
            if (trip.demandNo.equals(demandNo) && !trip.finished && trip.bizStatus != 1) {
                return trip;
            }
        }
        return null;
    }

    /**
     * demand/queryDemandDetail/1.0 for an order given back (status 11): the first free driver takes it, and it is
     * again an order with a driver on the way (9); the demand waits (3) until then, and is taken (4) after.
     */
    private static Object reassignDetail(ServerState.Trip trip, ServerState state) {
        if (trip.bizStatus == 11 && !state.freeDrivers.isEmpty()) {
            driverComing(trip, state.freeDrivers.remove(0));
        }
        int demandState = trip.bizStatus == 11 ? 3 : 4;
        JSONObject order = new JSONObject(true);
        order.put("orderNo", Long.parseLong(trip.orderNo));
        order.put("bizType", trip.biz);
        order.put("orderType", trip.orderType);
        order.put("costCity", trip.cityCode);
        order.put("state", demandState == 4 ? 4 : 1);
        JSONArray orders = new JSONArray();
        orders.add(order);
        JSONObject callParam = new JSONObject(true);
        callParam.put("demandNo", trip.demandNo);
        callParam.put("startLoc", trip.startPoint);
        callParam.put("endLoc", trip.endPoint);
        for (String key : new String[] {"costCity", "startCityCode", "endCityCode"}) {
            callParam.put(key, trip.cityCode);
        }
        callParam.put("orderStartLg", trip.startLng);
        callParam.put("orderStartLt", trip.startLat);
        callParam.put("orderEndLg", trip.endLng);
        callParam.put("orderEndLt", trip.endLat);
        JSONObject data = new JSONObject(true);
        data.put("demandNo", trip.demandNo);
        data.put("demandState", demandState);
        data.put("demandOrders", orders);
        data.put("callParam", callParam.toJSONString());
        return data;
    }

    private static int feeOf(ServerState.Demand demand, ServerState state) {
        return state.now() - demand.acceptedAt <= state.freeCancelMinutes * 60_000L ? 0 : state.cancelFee;
    }

    private static ServerState.Demand demandOf(Map<String, String> form, ServerState state) {
        String phone = SessionHandlers.userOf(form, state);
        ServerState.Demand demand = state.demands.get(form.getOrDefault("demandNo", ""));
        if (demand == null || !demand.phone.equals(phone)) {
            throw new Handler.Refusal(NO_SUCH_DEMAND, "需求单不存在");
        }
        return demand;
    }

    private static ServerState.Demand orderOf(Map<String, String> form, ServerState state) {
        String phone = SessionHandlers.userOf(form, state);
        String orderNo = form.getOrDefault("orderNo", "");
        for (ServerState.Demand demand : state.demands.values()) {
            if (String.valueOf(demand.orderNo).equals(orderNo) && demand.phone.equals(phone)) {
                return demand;
            }
        }
        throw new Handler.Refusal(TripHandlers.NO_SUCH_ORDER, "订单不存在");
    }

    private static double routeKm(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)) * ROAD_FACTOR;
    }

    private static int minutes(double km) {
        return (int) Math.ceil(km / KM_PER_HOUR * 60);
    }

    private static double round1(double value) {
        return Math.round(value * 10) / 10.0;
    }

    private static double[] lngLat(String text) {
        String[] parts = text == null ? new String[0] : text.split(",");
        if (parts.length != 2) {
            throw new Handler.Refusal(NO_SUCH_ESTIMATE, "起终点不完整");
        }
        return new double[] {Double.parseDouble(parts[0]), Double.parseDouble(parts[1])};
    }

    private static double parse(String number) {
        try {
            return number == null || number.isEmpty() ? 0 : Double.parseDouble(number);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The route's points packed as the app's GzipUtil unpacks them (gzip bytes as ISO-8859-1 text). */
    private static String gzip(String text) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (GZIPOutputStream zip = new GZIPOutputStream(out)) {
                zip.write(text.getBytes(StandardCharsets.UTF_8));
            }
            return out.toString(StandardCharsets.ISO_8859_1.name());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
