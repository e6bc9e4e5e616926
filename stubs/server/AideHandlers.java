// Stand-in for the app's own backend: the errand (帮忙取送, business 5) calls of cn.belvivo.aide through
// OrderServer/AideService (service passenger-help): the home's loads (the city's banner activity, ads,
// notices, hours served, popups and switches; the user's company and errands not yet ended), the cars near
// a sender, the price of an errand, its call, its detail and its cancel (with a reason), the service
// agreement, the rating, the bill and its payment from the balance, and the user's saved addresses.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Handlers for the errands, answered from the request and this class's state: the errands called
 * ({@link #ORDERS}), the users' saved addresses, who agreed to the service agreement, and the free
 * errand cars ({@link #CARS}, lat/lng pairs, and {@link #CAR_MODELS}).
 */
public final class AideHandlers {

    /** No such errand of the user. */
    static final int NOT_TO_CANCEL = 200061;
    /** The errand moved on (a driver took it, ...) and is no longer one to cancel (the dispatch page asks for it again). */
    static final int MOVED_ON = 50070;
    /** The errand's sender or receivers are missing from the call. */
    static final int ADDRESS_MISSING = 200062;
    /** Price: 15 yuan for the first 3 km, 2 yuan each km after (fen). */
    static final int START_FEE = 1500;
    static final double START_KM = 3;
    static final int KM_FEE = 200;
    /** No bill of the user's errand to pay (it is not ended, status 6), or a way of paying not offered. */
    static final int NOT_TO_PAY = 200063;
    /** The user's balance does not cover the bill (the pay page offers a top-up). */
    static final int BALANCE_SHORT = 50013;
    /** No paid errand of the user waiting for its rating (status 7). */
    static final int NOT_TO_RATE = 200064;
    /** How long (seconds) a new errand waits for a driver. */
    static final int WAIT_SECONDS = 120;
    /** How far (metres) the cars of a sender are looked for, and how many metres a car drives a minute. */
    static final double NEAR_METRES = 3000;
    static final double METRES_A_MINUTE = 400;
    /** The fee (fen) of a cancel once the driver waits at the sender (status 4), unless the reason is the driver's lateness. */
    static final int CANCEL_FEE = 500;
    /** The reasons a user may give for a cancel: code, words; the second is the driver's fault. */
    static final String[][] CANCEL_REASONS = {{"1", "计划有变，不需要了"}, {"2", "司机迟迟未到"},
            {"3", "地址或信息填错了"}, {"4", "其他原因"}};

    /** The errands by number: each a JSON of OrderDetailEntity's fields, plus "phone". */
    public static final Map<String, JSONObject> ORDERS = new LinkedHashMap<>();
    /** The users' saved addresses by phone: each a JSON of AddressItemEntity's fields. */
    public static final Map<String, List<JSONObject>> ADDRESSES = new LinkedHashMap<>();
    static final List<String> AGREED = new ArrayList<>();
    /** The city each signed-in user last looked for errand cars in (phone -> cityCode). */
    static final Map<String, String> USER_CITIES = new LinkedHashMap<>();
    static final List<double[]> CARS = new ArrayList<>();
    /** What each car of {@link #CARS} is, at the same index: its colour, brand and model. */
    static final List<String[]> CAR_MODELS = new ArrayList<>();
    private static long nextOrderNo = 5_000_001;
    private static long nextAddressId = 1;

    static {
        CARS.add(new double[]{39.9087, 116.3975});
        CARS.add(new double[]{39.9152, 116.4039});
        CAR_MODELS.add(new String[]{"白色", "五菱", "宏光"});
        CAR_MODELS.add(new String[]{"银色", "长安", "睿行"});
    }

    private AideHandlers() {
    }

    static void register(Map<String, Handler> routes) {
        routes.put("passenger-help/queryActivityInfo/1.0", (form, state) -> null);
        routes.put("passenger-help/queryAds/1.0", (form, state) -> new JSONArray());
        routes.put("passenger-help/queryNotices/1.0", (form, state) -> notices());
        routes.put("passenger-help/queryReservationConfig/1.0", (form, state) -> reservationConfig());
        routes.put("passenger-help/queryPopActivity/1.0", (form, state) -> new JSONObject());
        routes.put("passenger-help/queryCommonConfig/1.0", (form, state) -> {
            JSONObject config = new JSONObject(true);
            config.put("smartContactRecognize", 1);
            return config;
        });
        routes.put("passenger-help/queryUserCompany/1.0", (form, state) -> {
            SessionHandlers.userOf(form, state);
            return new JSONObject();
        });
        routes.put("passenger-help/queryUnfinishedOrders/1.0", AideHandlers::unfinishedOrders);
        routes.put("passenger-help/queryNearbyDrivers/1.0", AideHandlers::nearbyDrivers);
        routes.put("passenger-help/estimatePrice/1.0", AideHandlers::estimatePrice);
        routes.put("passenger-help/callOrder/1.0", AideHandlers::callOrder);
        routes.put("passenger-help/queryOrderDetail/1.0", AideHandlers::orderDetail);
        routes.put("passenger-help/cancelOrder/1.0", AideHandlers::cancelOrder);
        routes.put("passenger-help/queryProtocolStatus/1.0", (form, state) -> {
            JSONObject protocol = new JSONObject(true);
            protocol.put("protocolContent", "帮忙取送服务协议");
            return protocol;
        });
        routes.put("passenger-help/agreeProtocol/1.0", (form, state) -> {
            AGREED.add(SessionHandlers.userOf(form, state));
            return "";
        });
        routes.put("passenger-help/queryScoreTags/1.0", (form, state) -> scoreTags());
        routes.put("passenger-help/evaluate/1.0", AideHandlers::evaluate);
        routes.put("passenger-help/queryPayWays/1.0", (form, state) -> payWays());
        routes.put("passenger-help/queryBill/1.0", AideHandlers::bill);
        routes.put("passenger-help/pay/1.0", AideHandlers::pay);
        routes.put("passenger-help/getPayInfo/1.0", (form, state) -> {
            orderOf(form, state, NOT_TO_PAY);
            throw new Handler.Refusal(NOT_TO_PAY, "暂不支持该支付方式");
        });
        routes.put("passenger-help/queryAddresses/1.0", AideHandlers::addresses);
        routes.put("passenger-help/updateAddress/1.0", AideHandlers::updateAddress);
        routes.put("passenger-help/deleteAddress/1.0", AideHandlers::deleteAddress);
        // The in-service page's driver polls
        routes.put("passenger-help/queryTakingPosition/1.0", AideHandlers::takingPosition);
        routes.put("passenger-help/queryServicePosition/1.0", AideHandlers::servicePosition);
    }

    /** The city's notices: none set. */
    static Object notices() {
        JSONObject notices = new JSONObject(true);
        notices.put("taglines", new JSONArray());
        return notices;
    }

    /** Errands are served all day, and may be booked for today and the next day. */
    static Object reservationConfig() {
        JSONObject config = new JSONObject(true);
        config.put("timeLimit", 2);
        JSONArray slots = new JSONArray();
        JSONObject slot = new JSONObject(true);
        slot.put("beginTime", 0);
        slot.put("endTime", 24L * 60 * 60 * 1000);
        slots.add(slot);
        config.put("timeSlots", slots);
        return config;
    }

    /** A new errand's number. */
    static synchronized String nextOrderNo() {
        return String.valueOf(nextOrderNo++);
    }

    /** Whether an errand in that status may be cancelled with a reason: waiting (or booked) or before the pick-up. */
    static boolean cancellableWithReason(int status) {
        return status >= 1 && status <= 4;
    }

    /** Whether an errand in that status may change its destination: a driver took it, not yet delivered. */
    static boolean canModifyDest(int status) {
        return status >= 2 && status <= 5;
    }

    /** Metres between two points (equirectangular, close enough in a city). */
    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double x = Math.toRadians(lng2 - lng1) * Math.cos(Math.toRadians((lat1 + lat2) / 2));
        double y = Math.toRadians(lat2 - lat1);
        return Math.sqrt(x * x + y * y) * 6_371_000;
    }

    /**
     * passenger-help/queryNearbyDrivers/1.0 (form: cityCode, lng, lat): the free cars within
     * {@link #NEAR_METRES}, and the minutes the nearest needs to come (0 without one); the city is
     * kept as the signed-in user's.
     */
    static Object nearbyDrivers(Map<String, String> form, ServerState state) {
        String user = state.tokens.get(form.getOrDefault("token", ""));
        if (user != null && form.get("cityCode") != null) {
            USER_CITIES.put(user, form.get("cityCode"));
        }
        double lat = Double.parseDouble(form.getOrDefault("lat", "0"));
        double lng = Double.parseDouble(form.getOrDefault("lng", "0"));
        JSONArray drivers = new JSONArray();
        double nearest = Double.MAX_VALUE;
        for (int i = 0; i < CARS.size(); i++) {
            double[] car = CARS.get(i);
            double distance = metres(lat, lng, car[0], car[1]);
            if (distance <= NEAR_METRES) {
                JSONObject driver = new JSONObject(true);
                driver.put("driverNo", 900 + i);
                driver.put("lat", car[0]);
                driver.put("lng", car[1]);
                driver.put("direction", 0);
                drivers.add(driver);
                nearest = Math.min(nearest, distance);
            }
        }
        JSONObject answer = new JSONObject(true);
        answer.put("waitMinute", drivers.isEmpty() ? 0 : (int) Math.ceil(Math.max(nearest, 1) / METRES_A_MINUTE));
        answer.put("driverGeoItemVOS", drivers);
        return answer;
    }

    /** The price (fen) of an errand of that many km. */
    static int price(double km) {
        return START_FEE + (int) Math.ceil(Math.max(0, km - START_KM)) * KM_FEE;
    }

    /**
     * passenger-help/estimatePrice/1.0 (EstimateParam's fields: estimateKm, cityCode, ...): the
     * price of the route's km; no coupons. For a new end of the user's errand (its orderNo), also
     * the difference to the errand's price.
     */
    static Object estimatePrice(Map<String, String> form, ServerState state) {
        double km = Double.parseDouble(form.getOrDefault("estimateKm", "0"));
        int fee = price(km);
        JSONObject price = new JSONObject(true);
        price.put("orderNo", nextOrderNo);
        price.put("totalMiles", km);
        price.put("totalFee", fee);
        price.put("originTotalFee", fee);
        price.put("realTotalAmount", fee);
        price.put("realAmount", fee);
        price.put("originRealAmount", fee);
        price.put("startFee", START_FEE);
        price.put("startIncludeKm", START_KM);
        price.put("mileageFee", fee - START_FEE);
        price.put("selectedCouponNo", -1);
        price.put("availableCouponCount", 0);
        price.put("couponDiscountAmount", 0);
        price.put("deliverySupport", 1);
        JSONObject order = form.get("orderNo") == null ? null : ORDERS.get(form.get("orderNo"));
        if (order != null && order.getString("phone").equals(SessionHandlers.userOf(form, state))) {
            price.put("diffRealAmount", fee - order.getIntValue("realAmount"));
        }
        return price;
    }

    /**
     * passenger-help/callOrder/1.0 (CallOrderEntity's fields: the sender's name, phone, address and
     * point, destinations as the JSON list of receivers, estimateMiles, ...): a new errand of the
     * user, waiting for a driver (status 1) for {@link #WAIT_SECONDS}.
     */
    static Object callOrder(Map<String, String> form, ServerState state) {
        String phone = SessionHandlers.userOf(form, state);
        JSONArray receivers = form.get("destinations") == null ? null : JSON.parseArray(form.get("destinations"));
        if (form.get("senderAddress") == null || receivers == null || receivers.isEmpty()) {
            throw new Handler.Refusal(ADDRESS_MISSING, "请填写寄件和收件地址");
        }
        String orderNo = nextOrderNo();
        JSONObject order = new JSONObject(true);
        order.put("phone", phone);
        order.put("orderNo", orderNo);
        order.put("status", 1);
        order.put("cityCode", form.get("senderCityCode"));
        order.put("senderName", form.get("senderName"));
        order.put("senderPhone", form.get("senderPhone"));
        order.put("senderAddress", form.get("senderAddress"));
        order.put("senderDetailAddress", form.get("senderDetailAddress"));
        order.put("startLat", Double.parseDouble(form.getOrDefault("startLat", "0")));
        order.put("startLng", Double.parseDouble(form.getOrDefault("startLng", "0")));
        order.put("goodsType", Integer.parseInt(form.getOrDefault("goodsType", "0")));
        order.put("expireTimeLeft", WAIT_SECONDS);
        order.put("assignUsedTime", 0);
        order.put("createdAt", System.currentTimeMillis());
        JSONArray destinations = new JSONArray();
        for (int i = 0; i < receivers.size(); i++) {
            JSONObject receiver = receivers.getJSONObject(i);
            JSONObject destination = new JSONObject(true);
            destination.put("destinationId", i + 1);
            destination.put("orderNo", Long.parseLong(orderNo));
            destination.put("receiverName", receiver.getString("contactName"));
            destination.put("receiverPhone", receiver.getString("contactPhone"));
            destination.put("receiverAddress", receiver.getString("addressDesc"));
            destination.put("receiverDetailAddress", receiver.getString("detailAddress"));
            destination.put("cityCode", receiver.getString("cityCode"));
            destination.put("endLat", receiver.getDoubleValue("lat"));
            destination.put("endLng", receiver.getDoubleValue("lng"));
            destinations.add(destination);
        }
        order.put("destinations", destinations);
        order.put("realAmount", price(Double.parseDouble(form.getOrDefault("estimateMiles", "0"))));
        ORDERS.put(orderNo, order);
        JSONObject answer = new JSONObject(true);
        answer.put("orderNo", orderNo);
        answer.put("expireTimeLeft", WAIT_SECONDS);
        answer.put("assignUsedTime", 0);
        return answer;
    }

    /** The user's errand of the form's orderNo, or a refusal. */
    static JSONObject orderOf(Map<String, String> form, ServerState state, int refusal) {
        String phone = SessionHandlers.userOf(form, state);
        JSONObject order = ORDERS.get(form.getOrDefault("orderNo", ""));
        if (order == null || !phone.equals(order.getString("phone"))) {
            throw new Handler.Refusal(refusal, "订单不存在");
        }
        return order;
    }

    /**
     * passenger-help/queryOrderDetail/1.0 (form: orderNo): the errand; one still waiting has the
     * seconds left of its wait and those used, one ended (6, 7, 12) its bill; one with a driver
     * the colour, brand and model of the driver's car; one a driver took and not yet delivered may
     * change its destination (canModifyDest).
     */
    static Object orderDetail(Map<String, String> form, ServerState state) {
        JSONObject order = orderOf(form, state, NOT_TO_CANCEL);
        JSONObject detail = new JSONObject(true);
        detail.putAll(order);
        detail.remove("phone");
        detail.remove("createdAt");
        int car = order.getIntValue("driverNo") - 900;
        if (order.containsKey("driverNo") && car >= 0 && car < CAR_MODELS.size()) {
            detail.put("carColor", CAR_MODELS.get(car)[0]);
            detail.put("carBrand", CAR_MODELS.get(car)[1]);
            detail.put("carType", CAR_MODELS.get(car)[2]);
        }
        if (order.getIntValue("status") == 1) {
            int used = (int) ((System.currentTimeMillis() - order.getLongValue("createdAt")) / 1000);
            detail.put("assignUsedTime", used);
            detail.put("expireTimeLeft", Math.max(0, WAIT_SECONDS - used));
        }
        int status = order.getIntValue("status");
        detail.put("canModifyDest", canModifyDest(status));
        if (!canModifyDest(status)) {
            detail.put("unSupportReason", "当前订单状态不支持修改目的地");
        }
        if (status == 6 || status == 7 || status == 12 || order.getIntValue("orderType") == 2) {
            // An ended errand carries its bill, a booked one its price
            JSONObject bill = new JSONObject(true);
            bill.put("totalAmount", order.getIntValue("realAmount"));
            bill.put("realAmount", order.getIntValue("realAmount"));
            bill.put("startFee", START_FEE);
            detail.put("orderBillResult", bill);
        }
        return detail;
    }

    /**
     * passenger-help/cancelOrder/1.0 (form: orderNo, reasonCode): the user's errand, still waiting
     * for a driver or on the driver's way (status 1 or 2), becomes cancelled by the user (10,
     * revokeType 1); with a reason of {@link #CANCEL_REASONS} also one whose driver comes or waits
     * for the goods (3, 4), at {@link #CANCEL_FEE} (cancelFee) once the driver waits, unless the
     * driver was late. Any other is refused with {@link #MOVED_ON}.
     */
    static Object cancelOrder(Map<String, String> form, ServerState state) {
        JSONObject order = orderOf(form, state, NOT_TO_CANCEL);
        int status = order.getIntValue("status");
        String reason = form.get("reasonCode");
        boolean known = false;
        for (String[] item : CANCEL_REASONS) {
            known |= item[0].equals(reason);
        }
        if (!(status == 1 || status == 2 || known && cancellableWithReason(status))) {
            throw new Handler.Refusal(MOVED_ON, "订单状态已变更");
        }
        order.put("status", 10);
        order.put("revokeType", 1);
        order.put("reasonCode", reason);
        order.put("cancelFee", status == 4 && !"2".equals(reason) ? CANCEL_FEE : 0);
        return "";
    }

    /** passenger-help/queryUnfinishedOrders/1.0: the user's errands not ended (any status but 7, 10, 12). */
    static Object unfinishedOrders(Map<String, String> form, ServerState state) {
        String phone = SessionHandlers.userOf(form, state);
        JSONArray orders = new JSONArray();
        for (JSONObject order : ORDERS.values()) {
            int status = order.getIntValue("status");
            if (phone.equals(order.getString("phone")) && status != 7 && status != 10 && status != 12) {
                JSONObject item = new JSONObject(true);
                item.put("orderNo", order.getString("orderNo"));
                item.put("status", status);
                item.put("senderAddress", order.getString("senderAddress"));
                item.put("destinations", order.get("destinations"));
                orders.add(item);
            }
        }
        JSONObject answer = new JSONObject(true);
        answer.put("totalUnFinishedNum", orders.size());
        answer.put("unFinishedOrders", orders);
        return answer;
    }

    /** passenger-help/queryAddresses/1.0 (form: addressType 1 receivers', 2 senders'): the user's saved ones. */
    static Object addresses(Map<String, String> form, ServerState state) {
        String phone = SessionHandlers.userOf(form, state);
        String type = form.getOrDefault("addressType", "");
        JSONArray answer = new JSONArray();
        for (JSONObject address : ADDRESSES.getOrDefault(phone, new ArrayList<>())) {
            if (type.equals(address.getString("addressType"))) {
                answer.add(address);
            }
        }
        return answer;
    }

    /**
     * passenger-help/updateAddress/1.0 (AddressItemEntity's fields): the address of that id is
     * replaced, or with id 0 a new one is saved, under its addressType.
     */
    static Object updateAddress(Map<String, String> form, ServerState state) {
        String phone = SessionHandlers.userOf(form, state);
        List<JSONObject> saved = ADDRESSES.computeIfAbsent(phone, key -> new ArrayList<>());
        JSONObject address = new JSONObject(true);
        address.putAll(form);
        address.remove("token");
        address.put("addressType", form.getOrDefault("addressType", "0"));
        long id = Long.parseLong(form.getOrDefault("id", "0"));
        saved.removeIf(item -> item.getLongValue("id") == id);
        address.put("id", id == 0 ? nextAddressId++ : id);
        saved.add(address);
        return "";
    }

    /** passenger-help/deleteAddress/1.0 (form: id): result 1 when the user had that address. */
    static Object deleteAddress(Map<String, String> form, ServerState state) {
        String phone = SessionHandlers.userOf(form, state);
        long id = Long.parseLong(form.getOrDefault("id", "0"));
        boolean removed = ADDRESSES.getOrDefault(phone, new ArrayList<>()).removeIf(item -> item.getLongValue("id") == id);
        JSONObject answer = new JSONObject(true);
        answer.put("result", removed ? 1 : 0);
        return answer;
    }

    /** The rating tags: good ones for 4 and 5 stars, bad ones below. */
    static Object scoreTags() {
        JSONObject tags = new JSONObject(true);
        JSONArray good = new JSONArray();
        good.add(tag("11", "准时送达"));
        good.add(tag("12", "物品完好"));
        JSONArray bad = new JSONArray();
        bad.add(tag("21", "送达太慢"));
        bad.add(tag("22", "物品损坏"));
        tags.put("goodTags", good);
        tags.put("badTags", bad);
        return tags;
    }

    static JSONObject tag(String code, String content) {
        JSONObject tag = new JSONObject(true);
        tag.put("code", code);
        tag.put("content", content);
        return tag;
    }

    /**
     * passenger-help/evaluate/1.0 (form: orderNo, grade 1 to 5, gradeItem, gradeAdvise, blacklist):
     * the user's paid errand (status 7) is rated (12).
     */
    static Object evaluate(Map<String, String> form, ServerState state) {
        JSONObject order = orderOf(form, state, NOT_TO_RATE);
        int grade = Integer.parseInt(form.getOrDefault("grade", "0"));
        if (order.getIntValue("status") != 7 || grade < 1 || grade > 5) {
            throw new Handler.Refusal(NOT_TO_RATE, "订单无法评价");
        }
        order.put("status", 12);
        order.put("grade", grade);
        order.put("gradeItem", form.get("gradeItem"));
        order.put("gradeAdvise", form.get("gradeAdvise"));
        return "";
    }

    /** The user pays (10001) from the balance (pay channel 0). */
    static Object payWays() {
        JSONArray ways = new JSONArray();
        JSONObject personal = new JSONObject(true);
        personal.put("payWay", "10001");
        personal.put("payName", "个人支付");
        JSONArray channels = new JSONArray();
        JSONObject balance = new JSONObject(true);
        balance.put("payType", "0");
        balance.put("payName", "账户余额");
        channels.add(balance);
        personal.put("payChannels", channels.toJSONString());
        ways.add(personal);
        return ways;
    }

    /** The user's ended errand (status 6), or a refusal. */
    static JSONObject toPay(Map<String, String> form, ServerState state) {
        JSONObject order = orderOf(form, state, NOT_TO_PAY);
        if (order.getIntValue("status") != 6) {
            throw new Handler.Refusal(NOT_TO_PAY, "订单无需支付");
        }
        return order;
    }

    /**
     * passenger-help/queryBill/1.0 (form: orderNo, couponNo, freezePayType): the errand's price, no
     * coupon, and whether the user's balance covers it.
     */
    static Object bill(Map<String, String> form, ServerState state) {
        JSONObject order = toPay(form, state);
        int amount = order.getIntValue("realAmount");
        long balance = state.balances.getOrDefault(order.getString("phone"), 0L);
        JSONObject bill = new JSONObject(true);
        bill.put("orderNo", Long.parseLong(order.getString("orderNo")));
        bill.put("realAmount", amount);
        bill.put("couponCount", 0);
        bill.put("couponNo", -1);
        bill.put("couponDiscountAmount", 0);
        bill.put("balanceAmount", balance);
        bill.put("balanceEnough", balance >= amount);
        bill.put("companyBalanceEnough", false);
        // No way chosen yet (0): the balance, the one way this stand-in offers.
        int freezePayType = Integer.parseInt(form.getOrDefault("freezePayType", "0"));
        bill.put("freezeSelectedPayType", freezePayType == 0 ? 510 : freezePayType);
        bill.put("couponVOS", new JSONArray());
        return bill;
    }

    /**
     * passenger-help/pay/1.0 (form: orderNo, couponNo, payExtra, freezePayType 510 the balance): the
     * bill is taken from the user's balance and the errand is paid (7); a balance short of it is
     * refused with {@link #BALANCE_SHORT}; the company pays no errand here.
     */
    static Object pay(Map<String, String> form, ServerState state) {
        JSONObject order = toPay(form, state);
        if (!"510".equals(form.get("freezePayType"))) {
            throw new Handler.Refusal(NOT_TO_PAY, "暂不支持该支付方式");
        }
        String phone = order.getString("phone");
        long balance = state.balances.getOrDefault(phone, 0L);
        int amount = order.getIntValue("realAmount");
        if (balance < amount) {
            throw new Handler.Refusal(BALANCE_SHORT, "余额不足");
        }
        state.balances.put(phone, balance - amount);
        order.put("status", 7);
        return "";
    }

    /** The car of the errand's driver (driverNo 900 + its index in {@link #CARS}), or a refusal. */
    static double[] carOf(JSONObject order) {
        int car = order.getIntValue("driverNo") - 900;
        if (car < 0 || car >= CARS.size()) {
            throw new Handler.Refusal(NOT_TO_CANCEL, "司机不存在");
        }
        return CARS.get(car);
    }

    static JSONObject point(double[] car) {
        JSONObject point = new JSONObject(true);
        point.put("lng", car[1]);
        point.put("lat", car[0]);
        return point;
    }

    /**
     * passenger-help/queryTakingPosition/1.0 (form: orderNo, driverNo): where the driver coming for
     * the goods is, and the metres and minutes to the sender.
     */
    static Object takingPosition(Map<String, String> form, ServerState state) {
        JSONObject order = orderOf(form, state, NOT_TO_CANCEL);
        double[] car = carOf(order);
        double distance = metres(car[0], car[1], order.getDoubleValue("startLat"), order.getDoubleValue("startLng"));
        JSONObject position = new JSONObject(true);
        position.put("coordinate", point(car));
        position.put("distance", Math.round(distance));
        position.put("minute", (int) Math.ceil(distance / METRES_A_MINUTE));
        return position;
    }

    /**
     * passenger-help/queryServicePosition/1.0 (form: orderNo, lastTime): the driver's place since
     * lastTime, and the metres and minutes to the first receiver, as of now (currentTime).
     */
    static Object servicePosition(Map<String, String> form, ServerState state) {
        JSONObject order = orderOf(form, state, NOT_TO_CANCEL);
        double[] car = carOf(order);
        JSONObject receiver = order.getJSONArray("destinations").getJSONObject(0);
        double distance = metres(car[0], car[1], receiver.getDoubleValue("endLat"), receiver.getDoubleValue("endLng"));
        JSONArray coordinates = new JSONArray();
        coordinates.add(point(car));
        JSONObject position = new JSONObject(true);
        position.put("coordinates", coordinates);
        position.put("distance", Math.round(distance));
        position.put("minute", (int) Math.ceil(distance / METRES_A_MINUTE));
        position.put("currentTime", System.currentTimeMillis());
        return position;
    }
}
