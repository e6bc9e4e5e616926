// Stand-in for the app's own backend: the calls of the valet (designated driver, order type 21) home
// and confirm page (cn.belvivo.valet through ValetOrderService, driving-order/*): the global config,
// the drivers near the start, the estimate per valet product, the order the user creates, the user's
// unfinished valet orders, an order's detail and its coupons, the number to call its driver on,
// the driver's position and the trip's trace, and the unanswered order cancelled or called again.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * Handlers for the valet pages. Prices come from each product's start fee, per-km and per-minute
 * rates ({@link ServerState#valetVendors}) over the road distance (1.3 times the straight line) at
 * 30 km/h; an order is created only with the prices the estimate gives now, and waits (status 0)
 * for a driver; while it is unfinished the user can't create another. No driver of the stand-in
 * takes an order by himself: after its 120 s wait the user cancels it or calls again (a new order
 * waiting in its place). A driver who took an order stands at his place (or where he last
 * reported, {@link ServerState#driverPositions}) until he arrives at the start; from the trip's
 * beginning he drives the route at 30 km/h.
 */
final class ValetHandlers {

    /** The city has no valet service. */
    static final int CITY_NOT_OPEN = 3016;
    /** The user has an unfinished valet order. */
    static final int UNFINISHED_ORDER = 4030;
    /** The prices sent are not the current estimate. */
    static final int PRICE_UPDATED = 4034;
    static final int NO_ORDER = 4040;
    /** The order can no longer be cancelled (a driver took it, or its trip began). */
    static final int CANNOT_CANCEL = 4012;
    /** How long a new order waits for a driver (s). */
    static final int DISPATCH_SECONDS = 120;
    /** Order states: the driver has arrived, the trip has begun, cancelled, cancelled with a fee to pay. */
    static final int ARRIVED = 20;
    static final int IN_SERVICE = 30;
    static final int CANCELLED = 70;
    static final int CANCELLED_WITH_FEE = 80;
    /** Order states: the trip is over and waits to be paid; paid; paid and rated. */
    static final int TO_PAY = 50;
    static final int PAID = 90;
    static final int RATED = 100;
    /** The order is already paid (the pay page then moves on as paid). */
    static final int ALREADY_PAID = 200016;
    /** The order has already been rated. */
    static final int ALREADY_RATED = 60006;
    /** Only a paid order can be rated. */
    static final int CANNOT_RATE = 4014;

    private static final double ROAD_FACTOR = 1.3;
    private static final double KM_PER_HOUR = 30;

    private ValetHandlers() {
    }

    static void register(Map<String, Handler> routes) {
        routes.put("driving-order/getGlobalConfig/1.0", ValetHandlers::globalConfig);
        routes.put("driving-order/searchNearDriver/1.0", ValetHandlers::nearDrivers);
        routes.put("driving-order/integratedEstimate/1.0", ValetHandlers::estimate);
        routes.put("driving-order/integratedCreateOrder/2.0", ValetHandlers::createOrder);
        routes.put("driving-order/getUndoneStroke/1.0", ValetHandlers::undoneOrders);
        routes.put("driving-order/getOrderDetail/1.0", ValetHandlers::orderDetail);
        routes.put("driving-order/queryAvailableCoupons/1.0", ValetHandlers::coupons);
        routes.put("driving-order/queryVirtualPhone/1.0", ValetHandlers::virtualPhone);
        // The in-service map: the driver's position and, while driving, the trip's trace
        routes.put("driving-order/orderDriverPosition/1.0", ValetHandlers::driverPosition);
        routes.put("driving-order/orderTrace/1.0", ValetHandlers::trace);
        // No driver took the order in its wait: cancel it, or call again at the current prices
        routes.put("driving-order/timeoutCancelOrder/1.0", ValetHandlers::timeoutCancel);
        routes.put("driving-order/integratedContinueCall/1.0", ValetHandlers::continueCall);
        routes.put("driving-order/integratedContinueCallEstimate/1.0", ValetHandlers::continueCallEstimate);
        // The cancel from the in-service page
        routes.put("driving-order/queryOrderCancelFee/1.0", ValetHandlers::cancelFee);
        routes.put("driving-order/cancelOrder/1.0", ValetHandlers::cancelOrder);
        // The bill, its settlement, the rating labels and the user's rating
        routes.put("driving-order/queryCalculateBill/1.0", ValetHandlers::bill);
        routes.put("driving-order/settleOrderBill/1.0", ValetHandlers::settle);
        routes.put("judger/getEvaluateLabels/1.0", ValetHandlers::rateLabels);
        routes.put("driving-order/queryEvaluateDriver/1.0", ValetHandlers::rating);
        routes.put("driving-order/evaluateDriver/1.0", ValetHandlers::rate);
    }

    /** driving-order/getGlobalConfig/1.0: the map icons (none, the app's own are drawn) and the pay notice. */
    static Object globalConfig(Map<String, String> form, ServerState state) {
        JSONObject config = new JSONObject(true);
        config.put("carIconUrl", "");
        config.put("driverIconUrl", "");
        config.put("baiduLocationSwitch", 0);
        config.put("payMethodNotice", "行程结束后支付");
        return config;
    }

    /**
     * driving-order/searchNearDriver/1.0 (form: longitude, latitude, cityCode): the valet drivers on
     * duty by distance from the point, and the minutes the nearest needs to reach it; refused with
     * 3016 where the city has no valet service.
     */
    static Object nearDrivers(Map<String, String> form, ServerState state) {
        openCity(form.get("cityCode"), state);
        double lat = number(form.get("latitude"));
        double lng = number(form.get("longitude"));
        JSONArray drivers = new JSONArray();
        double nearest = -1;
        for (ServerState.ValetDriver driver : state.valetDrivers) {
            double meters = MapHandlers.meters(lat, lng, driver.lat, driver.lng);
            nearest = nearest < 0 ? meters : Math.min(nearest, meters);
            JSONObject item = new JSONObject(true);
            item.put("driverId", driver.driverId);
            item.put("name", driver.name);
            item.put("latitude", driver.lat);
            item.put("longitude", driver.lng);
            item.put("distance", String.valueOf(Math.round(meters)));
            drivers.add(item);
        }
        JSONObject data = new JSONObject(true);
        data.put("driverList", drivers);
        data.put("time", nearest < 0 ? 0 : minutes(nearest / 1000 * ROAD_FACTOR));
        return data;
    }

    /**
     * driving-order/integratedEstimate/1.0 (form: start/end longitude and latitude, uid, cityCode,
     * vendors): each valet product's price over the route, the first one checked; refused with 3016
     * where the city has no valet service.
     */
    static Object estimate(Map<String, String> form, ServerState state) {
        SessionHandlers.userOf(form, state);
        openCity(form.get("cityCode"), state);
        double km = km(form);
        int minutes = minutes(km);
        JSONArray estimates = new JSONArray();
        for (ServerState.ValetVendor vendor : state.valetVendors) {
            int mileageFee = (int) Math.round(vendor.perKm * km);
            int timeFee = vendor.perMinute * minutes;
            JSONObject bill = new JSONObject(true);
            bill.put("startFee", vendor.startFee);
            bill.put("mileageFee", mileageFee);
            bill.put("timeFee", timeFee);
            bill.put("totalAmount", price(vendor, km));
            bill.put("needPayAmount", price(vendor, km));
            bill.put("distance", (int) Math.round(km * 1000));
            bill.put("duration", minutes);
            JSONObject item = new JSONObject(true);
            item.put("vendor", vendor.vendor);
            item.put("vendorDesc", vendor.name);
            item.put("checkedOnDefault", estimates.isEmpty() ? 1 : 0);
            item.put("billInfoVO", bill);
            estimates.add(item);
        }
        return estimates;
    }

    /**
     * driving-order/integratedCreateOrder/2.0 (form: the start, end and user's place, cityCode, uid,
     * passenger, vendorEstimatePrice = JSON of vendor -> price): a new order waiting for a driver,
     * needing no prepay. Refused with 4030 while the user has an unfinished valet order, and with
     * 4034 when a price sent is not what the estimate gives now (or names no product).
     */
    static Object createOrder(Map<String, String> form, ServerState state) {
        String phone = SessionHandlers.userOf(form, state);
        openCity(form.get("cityCode"), state);
        for (ServerState.ValetOrder order : state.valetOrders.values()) {
            if (order.phone.equals(phone) && order.status < 50) {
                throw new Handler.Refusal(UNFINISHED_ORDER, "您有未完成的代驾订单");
            }
        }
        JSONObject prices = JSON.parseObject(form.getOrDefault("vendorEstimatePrice", ""));
        if (prices == null || prices.isEmpty()) {
            throw new Handler.Refusal(PRICE_UPDATED, "价格已变更，请重新预估");
        }
        double km = km(form);
        for (String vendorNo : prices.keySet()) {
            ServerState.ValetVendor vendor = state.valetVendor(Integer.parseInt(vendorNo));
            if (vendor == null || prices.getIntValue(vendorNo) != price(vendor, km)) {
                throw new Handler.Refusal(PRICE_UPDATED, "价格已变更，请重新预估");
            }
        }
        String orderNo = String.valueOf(7000001 + state.valetOrders.size());
        ServerState.ValetOrder order = new ServerState.ValetOrder(orderNo, phone, form, state.now());
        state.valetOrders.put(orderNo, order);
        JSONObject data = new JSONObject(true);
        data.put("orderNo", orderNo);
        data.put("needPay", 0);
        data.put("timeout", DISPATCH_SECONDS);
        return data;
    }

    /** driving-order/getUndoneStroke/1.0 (form: uid): the user's valet orders not finished yet. */
    static Object undoneOrders(Map<String, String> form, ServerState state) {
        String phone = SessionHandlers.userOf(form, state);
        JSONArray orders = new JSONArray();
        for (ServerState.ValetOrder order : state.valetOrders.values()) {
            if (order.phone.equals(phone) && order.status < CANCELLED) { // To pay counts as unfinished
                JSONObject item = new JSONObject(true);
                item.put("orderNo", order.orderNo);
                item.put("orderStatus", order.status);
                orders.add(item);
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("undoneOrderList", orders);
        return data;
    }

    /** driving-order/getOrderDetail/1.0 (form: orderNo): the user's order, its places, state, prices and the driver who took it. */
    static Object orderDetail(Map<String, String> form, ServerState state) {
        ServerState.ValetOrder order = ownOrder(form, state);
        JSONObject info = new JSONObject(true);
        info.put("orderNo", order.orderNo);
        info.put("orderStatus", order.status);
        info.put("orderType", 21);
        info.put("cityCode", order.form.get("cityCode"));
        info.put("creatorPhone", order.phone);
        info.put("startName", order.form.get("startPoiName"));
        info.put("startLatitude", number(order.form.get("startLatitude")));
        info.put("startLongitude", number(order.form.get("startLongitude")));
        info.put("endName", order.form.get("endPoiName"));
        info.put("endLatitude", number(order.form.get("endLatitude")));
        info.put("endLongitude", number(order.form.get("endLongitude")));
        info.put("dispatchTime", order.createdAt);
        info.put("timeOut", DISPATCH_SECONDS);
        if (order.status >= TO_PAY && order.status != CANCELLED && order.status != CANCELLED_WITH_FEE) {
            // The fare of a finished trip, and whether the user has rated it (0) or not (2)
            info.put("totalAmount", fare(order, state));
            info.put("realPayAmount", fare(order, state));
            info.put("evaluateType", state.valetRatings.containsKey(order.orderNo) ? 0 : 2);
        }
        JSONObject data = new JSONObject(true);
        data.put("orderInfo", info);
        if (order.driver != null) {
            JSONObject driver = new JSONObject(true);
            driver.put("driverNo", order.driver.driverId);
            driver.put("driverName", order.driver.name);
            driver.put("vDriverPhone", order.driver.phone);
            driver.put("year", order.driver.years);
            driver.put("level", order.driver.level);
            driver.put("serviceTimes", order.driver.serviceTimes);
            data.put("driverInfo", driver);
        }
        return data;
    }

    /**
     * driving-order/queryVirtualPhone/1.0 (form: orderNo, type): the virtual number bound for the
     * user's order to reach its driver, as a plain number; the order keeps its number (bound in
     * {@link ServerState#virtualPhones} as bps/bindVirtualPhone binds them, "orderNo:user's phone").
     * An order no driver has taken is refused. Sent the phone of the driver of one of the user's
     * orders instead (the finished page asks so), it answers a tel: link to the number bound for
     * the latest such order; anything else is refused as an unknown order.
     */
    static Object virtualPhone(Map<String, String> form, ServerState state) {
        String phone = SessionHandlers.userOf(form, state);
        String asked = form.getOrDefault("orderNo", "");
        ServerState.ValetOrder driven = null;
        for (ServerState.ValetOrder order : state.valetOrders.values()) {
            if (order.phone.equals(phone) && order.driver != null && order.driver.phone.equals(asked)) {
                driven = order;
            }
        }
        if (driven != null && !state.valetOrders.containsKey(asked)) {
            return "tel:" + InTripHandlers.virtualPhone(driven.orderNo, driven.phone, state);
        }
        ServerState.ValetOrder order = ownOrder(form, state);
        if (order.driver == null) {
            throw new Handler.Refusal(InTripHandlers.NOT_IN_SERVICE, "司机接单后才能联系司机");
        }
        return InTripHandlers.virtualPhone(order.orderNo, order.phone, state);
    }

    /**
     * driving-order/orderDriverPosition/1.0 (form: orderNo): where the driver of the user's order
     * is, {"position": {"lt", "lg"}}: at his place (or where he last reported) while he comes, at
     * the start once arrived, on the route while driving; refused while no driver serves the order.
     */
    static Object driverPosition(Map<String, String> form, ServerState state) {
        ServerState.ValetOrder order = ownOrder(form, state);
        if (order.driver == null || order.status >= TO_PAY) {
            throw new Handler.Refusal(InTripHandlers.NOT_IN_SERVICE, "订单不在服务中");
        }
        double[] at;
        if (order.status >= IN_SERVICE) {
            at = onRoute(order, drivenKm(order, state.now(), state));
        } else if (order.status >= ARRIVED) {
            at = onRoute(order, 0);
        } else {
            double[] reported = state.driverPositions.get(order.orderNo);
            at = reported != null ? reported : new double[]{order.driver.lat, order.driver.lng};
        }
        JSONObject data = new JSONObject(true);
        data.put("position", point(at));
        return data;
    }

    /**
     * driving-order/orderTrace/1.0 (form: orderNo): the trip so far of the user's order being
     * driven: minutes since it began (timeCost), kilometres driven (driveDistance), the fare so far
     * in yuan (realtimeAmount, the product's start fee and rates), the positions passed each
     * minute (posList) and the time of the last (lastTime); refused before the trip begins or
     * after it ends.
     */
    static Object trace(Map<String, String> form, ServerState state) {
        ServerState.ValetOrder order = ownOrder(form, state);
        if (order.driver == null || order.status < IN_SERVICE || order.status >= TO_PAY) {
            throw new Handler.Refusal(InTripHandlers.NOT_IN_SERVICE, "行程未在进行中");
        }
        long now = state.now();
        double km = drivenKm(order, now, state);
        int minutes = (int) ((now - order.drivingSince) / 60000);
        JSONArray points = new JSONArray();
        for (int minute = 0; minute <= minutes; minute++) {
            points.add(point(onRoute(order, drivenKm(order, order.drivingSince + minute * 60000L, state))));
        }
        points.add(point(onRoute(order, km)));
        ServerState.ValetVendor vendor = vendorOf(order, state);
        int fare = vendor == null ? 0 : vendor.startFee + (int) Math.round(vendor.perKm * km) + vendor.perMinute * minutes;
        JSONObject data = new JSONObject(true);
        data.put("realtimeAmount", fare / 100.0);
        data.put("driveDistance", String.format(java.util.Locale.ROOT, "%.1f", km));
        data.put("timeCost", minutes);
        data.put("lastTime", now);
        data.put("posList", points);
        return data;
    }

    /**
     * driving-order/timeoutCancelOrder/1.0 (form: orderNo): cancels the user's order that no driver
     * took in its wait (cancelled, 70); refused with 4012 once a driver took it (the page then opens
     * the order) or when it is no longer waiting.
     */
    static Object timeoutCancel(Map<String, String> form, ServerState state) {
        ServerState.ValetOrder order = ownOrder(form, state);
        if (order.status != 0 || order.driver != null) {
            throw new Handler.Refusal(CANNOT_CANCEL, order.driver != null ? "司机已接单" : "订单已结束");
        }
        order.status = CANCELLED;
        return "取消成功";
    }

    /**
     * driving-order/integratedContinueCall/1.0 (form: originalOrderNo, isWarn, vendorEstimatePrice
     * = JSON of vendor -> price): calls again for the user's order that no driver took: the order
     * is closed (cancelled, 70) and a new one with its places and the prices sent waits for a
     * driver in its place, {orderNo, needPay, timeout}. Refused with 4034 when a price sent is not
     * what the estimate gives now (or none is sent: the page then asks the prices again), 4012
     * once a driver took the order, and as unknown when it is no longer waiting.
     */
    static Object continueCall(Map<String, String> form, ServerState state) {
        ServerState.ValetOrder original = waitingOrder(form.getOrDefault("originalOrderNo", ""), form, state);
        JSONObject prices = JSON.parseObject(form.getOrDefault("vendorEstimatePrice", ""));
        if (prices == null || prices.isEmpty()) {
            throw new Handler.Refusal(PRICE_UPDATED, "订单已失效，请重新确认价格");
        }
        double km = km(original.form);
        for (String vendorNo : prices.keySet()) {
            ServerState.ValetVendor vendor = state.valetVendor(Integer.parseInt(vendorNo));
            if (vendor == null || prices.getIntValue(vendorNo) != price(vendor, km)) {
                throw new Handler.Refusal(PRICE_UPDATED, "价格已变更，请重新确认价格");
            }
        }
        Map<String, String> call = new java.util.LinkedHashMap<>(original.form);
        call.put("vendorEstimatePrice", form.get("vendorEstimatePrice"));
        original.status = CANCELLED;
        String orderNo = String.valueOf(7000001 + state.valetOrders.size());
        state.valetOrders.put(orderNo, new ServerState.ValetOrder(orderNo, original.phone, call, state.now()));
        JSONObject data = new JSONObject(true);
        data.put("orderNo", orderNo);
        data.put("needPay", 0);
        data.put("timeout", DISPATCH_SECONDS);
        return data;
    }

    /**
     * driving-order/integratedContinueCallEstimate/1.0 (form: originalOrderNo): each valet
     * product's price now over the route of the user's order that no driver took, as the
     * estimate gives them.
     */
    static Object continueCallEstimate(Map<String, String> form, ServerState state) {
        ServerState.ValetOrder original = waitingOrder(form.getOrDefault("originalOrderNo", ""), form, state);
        Map<String, String> route = new java.util.LinkedHashMap<>(original.form);
        route.put("token", form.get("token"));
        return estimate(route, state);
    }

    /** driving-order/queryAvailableCoupons/1.0 (form: orderNo): the user holds no valet coupons. */
    static Object coupons(Map<String, String> form, ServerState state) {
        ownOrder(form, state);
        JSONObject data = new JSONObject(true);
        data.put("ableCounts", 0);
        data.put("umpCouponDTOS", new JSONArray());
        return data;
    }

    /**
     * driving-order/queryOrderCancelFee/1.0 (form: orderNo): cancelling is free until the driver
     * has arrived (status 20); from then it costs the start fee of the product the order was made for.
     */
    static Object cancelFee(Map<String, String> form, ServerState state) {
        ServerState.ValetOrder order = ownOrder(form, state);
        JSONObject data = new JSONObject(true);
        boolean fee = order.status >= ARRIVED;
        data.put("haveCancelFee", fee);
        if (fee) {
            JSONObject prices = JSON.parseObject(order.form.getOrDefault("vendorEstimatePrice", "{}"));
            ServerState.ValetVendor vendor = prices == null || prices.isEmpty() ? null
                    : state.valetVendor(Integer.parseInt(prices.keySet().iterator().next()));
            int amount = vendor == null ? 0 : vendor.startFee;
            data.put("showDesc", String.format("司机已到达，取消将收取%.2f元", amount / 100.0));
        }
        return data;
    }

    /**
     * driving-order/cancelOrder/1.0 (form: orderNo, status): cancels the user's order not yet in
     * service (status below 30): cancelled (70), or cancelled with the cancel fee to pay (80) once
     * the driver has arrived; refused with 4012 once the trip began.
     */
    static Object cancelOrder(Map<String, String> form, ServerState state) {
        ServerState.ValetOrder order = ownOrder(form, state);
        if (order.status >= IN_SERVICE) {
            throw new Handler.Refusal(CANNOT_CANCEL, "行程已开始，无法取消");
        }
        order.status = order.status >= ARRIVED ? CANCELLED_WITH_FEE : CANCELLED;
        return "取消成功";
    }

    /**
     * driving-order/queryCalculateBill/1.0 (form: orderNo, couponId, useCoupon, uid): the fare of
     * the finished trip to pay (the user holds no valet coupons, so nothing is taken off); refused
     * with 200016 once the order is paid.
     */
    static Object bill(Map<String, String> form, ServerState state) {
        ServerState.ValetOrder order = ownOrder(form, state);
        if (order.status >= PAID) {
            throw new Handler.Refusal(ALREADY_PAID, "订单已支付");
        }
        JSONObject data = new JSONObject(true);
        data.put("totalFee", fare(order, state));
        data.put("originalTotalFee", fare(order, state));
        data.put("couponDiscountAmount", 0);
        data.put("couponId", "0");
        data.put("couponNum", 0);
        return data;
    }

    /**
     * driving-order/settleOrderBill/1.0 (form: orderNo): the cashier's bill for an order to pay
     * (billStatus 1, with its pay token); billStatus 2 once it is paid. The order stays unpaid
     * until the payment is made (the cashier is a stand-in: only a test's own call pays).
     */
    static Object settle(Map<String, String> form, ServerState state) {
        ServerState.ValetOrder order = ownOrder(form, state);
        JSONObject data = new JSONObject(true);
        data.put("billStatus", order.status >= PAID ? 2 : 1);
        data.put("cashierBillNo", "VB" + order.orderNo);
        data.put("payToken", "VP" + order.orderNo + "-" + fare(order, state));
        return data;
    }

    /** judger/getEvaluateLabels/1.0 (form: biz, evaluateType): the rating labels, good (1) and bad (2). */
    static Object rateLabels(Map<String, String> form, ServerState state) {
        JSONArray groups = new JSONArray();
        for (int scoreCode = 1; scoreCode <= 2; scoreCode++) {
            JSONArray tags = new JSONArray();
            for (JSONObject tag : state.valetRateTags) {
                if (tag.getIntValue("scoreCode") == scoreCode) {
                    tags.add(tag);
                }
            }
            JSONObject group = new JSONObject(true);
            group.put("scoreCode", scoreCode);
            group.put("tags", tags);
            groups.add(group);
        }
        return groups;
    }

    /** driving-order/queryEvaluateDriver/1.0 (form: orderNo): the rating the user gave the order, if any. */
    static Object rating(Map<String, String> form, ServerState state) {
        ServerState.ValetOrder order = ownOrder(form, state);
        JSONObject data = new JSONObject(true);
        data.put("orderNo", order.orderNo);
        Map<String, String> rated = state.valetRatings.get(order.orderNo);
        if (rated != null) {
            data.put("customerScore", (int) number(rated.get("customerScore")));
            data.put("gradeIds", rated.get("gradeIds"));
            data.put("remark", rated.get("remark"));
            data.put("evaluateContent", rated.get("evaluateContent"));
        }
        return data;
    }

    /**
     * driving-order/evaluateDriver/1.0 (form: orderNo, customerScore, gradeIds, remark,
     * evaluateContent): records the user's rating of a paid order (which becomes rated, 100);
     * refused with 60006 when it is already rated and 4014 before it is paid.
     */
    static Object rate(Map<String, String> form, ServerState state) {
        ServerState.ValetOrder order = ownOrder(form, state);
        if (order.status == RATED) {
            throw new Handler.Refusal(ALREADY_RATED, "订单已评价");
        }
        if (order.status != PAID) {
            throw new Handler.Refusal(CANNOT_RATE, "订单支付后才能评价");
        }
        state.valetRatings.put(order.orderNo, new java.util.LinkedHashMap<>(form));
        order.status = RATED;
        return "评价成功";
    }

    /** The fare of the order's trip: the price of the product it was made for over its route. */
    private static int fare(ServerState.ValetOrder order, ServerState state) {
        JSONObject prices = JSON.parseObject(order.form.getOrDefault("vendorEstimatePrice", "{}"));
        ServerState.ValetVendor vendor = prices == null || prices.isEmpty() ? null
                : state.valetVendor(Integer.parseInt(prices.keySet().iterator().next()));
        return vendor == null ? 0 : price(vendor, km(order.form));
    }

    /**
     * The valet card's driver menu (bps/journeyCardInfo): while a driver serves the order, calling
     * the driver on the order's virtual number (10), customer service (11), sharing the trip (2)
     * and calling the police (3), and cancelling until the trip begins; from the pay page on,
     * contacting the driver (10), customer service (11) and questions on the fee (20) until it is
     * paid, its details (20) after.
     */
    static JSONArray driverMenu(ServerState.ValetOrder order) {
        JSONArray menu = new JSONArray();
        if (order.driver != null && order.status < TO_PAY) {
            menu.add(InTripHandlers.menuEntry(10, "联系司机", null));
            menu.add(InTripHandlers.menuEntry(11, "联系客服", null));
            menu.add(InTripHandlers.shareEntry(order.driver.name, order.form.get("startPoiName"), order.form.get("endPoiName"),
                    order.orderNo));
            menu.add(InTripHandlers.menuEntry(3, "一键报警", null));
        }
        if (order.driver != null && order.status < IN_SERVICE) {
            menu.add(InTripHandlers.menuEntry(21, "取消订单", null));
        }
        if (order.status >= TO_PAY) {
            if (order.driver != null) {
                menu.add(InTripHandlers.menuEntry(10, "联系司机", null));
            }
            menu.add(InTripHandlers.menuEntry(11, "联系客服", null));
            menu.add(InTripHandlers.menuEntry(20, order.status < PAID ? "费用疑问" : "详情", null));
        }
        return menu;
    }

    /** The user's order still waiting for a driver; refused once a driver took it or it ended. */
    private static ServerState.ValetOrder waitingOrder(String orderNo, Map<String, String> form, ServerState state) {
        String phone = SessionHandlers.userOf(form, state);
        ServerState.ValetOrder order = state.valetOrders.get(orderNo);
        if (order == null || !order.phone.equals(phone)) {
            throw new Handler.Refusal(NO_ORDER, "订单不存在");
        }
        if (order.driver != null) {
            throw new Handler.Refusal(CANNOT_CANCEL, "司机已接单");
        }
        if (order.status != 0) {
            throw new Handler.Refusal(NO_ORDER, "订单已结束");
        }
        return order;
    }

    /** The product the order was made for (the first of its prices), or null. */
    private static ServerState.ValetVendor vendorOf(ServerState.ValetOrder order, ServerState state) {
        JSONObject prices = JSON.parseObject(order.form.getOrDefault("vendorEstimatePrice", "{}"));
        return prices == null || prices.isEmpty() ? null : state.valetVendor(Integer.parseInt(prices.keySet().iterator().next()));
    }

    /**
     * The road kilometres the driver of the order has driven by the time given, at 30 km/h from the
     * trip's beginning up to the route's end; the trip begins when the stand-in first sees it driven.
     */
    private static double drivenKm(ServerState.ValetOrder order, long at, ServerState state) {
        if (order.drivingSince == 0) {
            order.drivingSince = state.now();
        }
        double km = Math.max(0, at - order.drivingSince) / 3600000.0 * KM_PER_HOUR;
        return Math.min(km, km(order.form));
    }

    /** The point of the order's route (start to end) that many road kilometres from the start. */
    private static double[] onRoute(ServerState.ValetOrder order, double km) {
        double route = km(order.form);
        double part = route <= 0 ? 1 : Math.min(1, km / route);
        double lat = number(order.form.get("startLatitude"));
        double lng = number(order.form.get("startLongitude"));
        return new double[]{lat + (number(order.form.get("endLatitude")) - lat) * part,
                lng + (number(order.form.get("endLongitude")) - lng) * part};
    }

    private static JSONObject point(double[] at) {
        JSONObject point = new JSONObject(true);
        point.put("lt", at[0]);
        point.put("lg", at[1]);
        return point;
    }

    private static ServerState.ValetOrder ownOrder(Map<String, String> form, ServerState state) {
        String phone = SessionHandlers.userOf(form, state);
        ServerState.ValetOrder order = state.valetOrders.get(form.getOrDefault("orderNo", ""));
        if (order == null || !order.phone.equals(phone)) {
            throw new Handler.Refusal(NO_ORDER, "订单不存在");
        }
        return order;
    }

    private static void openCity(String cityCode, ServerState state) {
        if (cityCode == null || !state.valetCities.contains(cityCode)) {
            throw new Handler.Refusal(CITY_NOT_OPEN, "当前城市暂未开通代驾服务");
        }
    }

    /** The road kilometres between the form's start and end. */
    private static double km(Map<String, String> form) {
        return MapHandlers.meters(number(form.get("startLatitude")), number(form.get("startLongitude")),
                number(form.get("endLatitude")), number(form.get("endLongitude"))) / 1000 * ROAD_FACTOR;
    }

    private static int minutes(double km) {
        return (int) Math.ceil(km / KM_PER_HOUR * 60);
    }

    private static int price(ServerState.ValetVendor vendor, double km) {
        return vendor.startFee + (int) Math.round(vendor.perKm * km) + vendor.perMinute * minutes(km);
    }

    private static double number(String text) {
        try {
            return text == null || text.isEmpty() ? 0 : Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
