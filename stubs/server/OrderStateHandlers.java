// Stand-in for the app's own backend: the calls a page makes once the backend moved an order on its own
// (a driver's cancel, a close by customer service, a fee the driver added, a carpool match).
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Handlers for an order the backend ended or changed apart from the user: why it ended (queryCancelInfo of the
 * 专车, zy and zy taxi lines), calling again after a driver's cancel (demand/genericReOrderWithCancel), the user
 * accepting the fees a driver added to the bill (confirmBill of each line), and a carpool order's order of service
 * (order/queryCarPoolOrders); a call the risk check holds (90045: the passengers' real names, checked by
 * risk-external/healthCodeValidate; 110008: a health code, given by uic/insertThirdServiceInfo, its photo by 20/upload);
 * the drivers the user collected, whom a call may name (uic/queryCollectDrivers); the e-CNY channel where the city
 * offers it, and the code its payment texts (passport/getSmsCode).
 */
final class OrderStateHandlers {

    /** Refused: the order is not in a state the call fits. */
    static final int WRONG_STATE = 50009;

    private OrderStateHandlers() {
    }

    static void register(Map<String, Handler> routes) {
        routes.put("order/queryCancelInfo/1.0", OrderStateHandlers::cancelInfo);
        routes.put("cp-order/queryCancelInfo/1.0", OrderStateHandlers::cancelInfo);
        routes.put("taxi-order/queryCancelInfo/1.0", OrderStateHandlers::cancelInfo);
        routes.put("demand/genericReOrderWithCancel/1.0", OrderStateHandlers::reOrder);
        routes.put("bps/confirmBill/1.0", OrderStateHandlers::confirmBill);
        routes.put("cp-order/confirmBill/1.0", OrderStateHandlers::confirmBill);
        routes.put("taxi-order/confirmBill/1.0", OrderStateHandlers::confirmBill);
        routes.put("order/queryCarPoolOrders/1.0", OrderStateHandlers::carpoolOrders);
        routes.put("risk-external/healthCodeValidate/1.0", OrderStateHandlers::validateUsers);
        routes.put("20/upload", OrderStateHandlers::upload);
        routes.put("uic/insertThirdServiceInfo/1.0", OrderStateHandlers::insertHealthCode);
        routes.put("uic/queryCollectDrivers/1.0", OrderStateHandlers::collectedDrivers);
        routes.put("passport/getSmsCode/1.0", OrderStateHandlers::sendEcnyCode);
    }

    private static List<ServerState.Trip> tripsOf(Map<String, String> form, ServerState state) {
        List<ServerState.Trip> trips = state.trips.get(SessionHandlers.userOf(form, state));
        return trips == null ? new ArrayList<ServerState.Trip>() : trips;
    }

    private static ServerState.Trip tripOf(Map<String, String> form, ServerState state) {
        String orderNo = form.getOrDefault("orderNo", "");
        for (ServerState.Trip trip : tripsOf(form, state)) {
            if (trip.orderNo.equals(orderNo)) {
                return trip;
            }
        }
        throw new Handler.Refusal(TripHandlers.NO_SUCH_ORDER, "订单不存在");
    }

    /**
     * order/queryCancelInfo/1.0, cp-order/queryCancelInfo/1.0, taxi-order/queryCancelInfo/1.0 (form: orderNo): why
     * the user's order ended apart from the user (CancelInfo): its driver's cancel (cancelCode "-203", the demand to
     * call again) or a close by customer service, with the tips the page shows; an order that nobody else ended has
     * no tips.
     */
    static Object cancelInfo(Map<String, String> form, ServerState state) {
        ServerState.Trip trip = tripOf(form, state);
        JSONObject data = new JSONObject(true);
        data.put("demandNo", trip.demandNo);
        if ("driver".equals(trip.closedBy)) {
            data.put("cancelCode", "-203");
            data.put("tips", "很抱歉，司机因故取消了订单，本次取消您无需承担责任，是否重新叫车？");
        } else if ("service".equals(trip.closedBy)) {
            data.put("cancelCode", "");
            data.put("tips", "您的订单已被客服关闭，如有疑问请联系客服");
        } else {
            data.put("cancelCode", "");
            data.put("tips", "");
        }
        data.put("revokePageType", 0);
        return data;
    }

    /**
     * demand/genericReOrderWithCancel/1.0 (form: demandNo, cancelCode, reOrderType ...): calls again for the user's
     * order under the demand: an order its driver cancelled ("driverNoResponsibilityCancel"), or a day-rent order
     * still waiting for its driver ("dayRentRecallOtherDriver", which ends). The new order waits for a driver under a
     * new demand, from the same ends; the answer is JSON text {demandNo, orderedCallResults: [{bizType, orderNo}]}.
     */
    static Object reOrder(Map<String, String> form, ServerState state) {
        String demandNo = form.getOrDefault("demandNo", "");
        boolean driverCancel = "driverNoResponsibilityCancel".equals(form.get("reOrderType"));
        ServerState.Trip old = null;
        for (ServerState.Trip trip : tripsOf(form, state)) {
            if (!demandNo.isEmpty() && trip.demandNo.equals(demandNo) && !trip.finished) {
                old = trip;
            }
        }
        if (old == null) {
            throw new Handler.Refusal(TripHandlers.NO_SUCH_ORDER, "订单不存在");
        }
        if (driverCancel ? !"driver".equals(old.closedBy) : old.bizStatus != 1 && old.bizStatus != 9) {
            throw new Handler.Refusal(WRONG_STATE, "订单状态已变更");
        }
        old.finished = true;
        old.bizStatus = 4;
        old.statusName = "已取消";
        String orderNo = nextOrderNo(old.orderNo, tripsOf(form, state));
        ServerState.Trip trip = new ServerState.Trip(orderNo, old.biz, old.bizName, old.startPoint, old.endPoint, state.now());
        trip.bizStatus = 1;
        trip.statusName = "正在为您呼叫司机";
        trip.orderType = old.orderType;
        trip.demandNo = "D" + orderNo;
        trip.cityCode = old.cityCode;
        trip.startLat = old.startLat;
        trip.startLng = old.startLng;
        trip.endLat = old.endLat;
        trip.endLng = old.endLng;
        tripsOf(form, state).add(0, trip);
        // the new demand waits for a driver from now, as a call's does (the wait page asks for it)
        Map<String, String> call = new java.util.LinkedHashMap<>();
        call.put("orderType", String.valueOf(trip.orderType));
        call.put("costCity", trip.cityCode);
        call.put("startCityCode", trip.cityCode);
        call.put("endCityCode", trip.cityCode);
        call.put("startLoc", trip.startPoint);
        call.put("endLoc", trip.endPoint);
        call.put("orderStartLt", String.valueOf(trip.startLat));
        call.put("orderStartLg", String.valueOf(trip.startLng));
        call.put("orderEndLt", String.valueOf(trip.endLat));
        call.put("orderEndLg", String.valueOf(trip.endLng));
        ServerState.Demand demand = new ServerState.Demand(trip.demandNo, Long.parseLong(orderNo),
                SessionHandlers.userOf(form, state), call);
        demand.calledAt = state.now();
        state.demands.put(trip.demandNo, demand);
        JSONObject called = new JSONObject(true);
        called.put("bizType", old.biz);
        called.put("orderNo", Long.parseLong(orderNo));
        JSONArray results = new JSONArray();
        results.add(called);
        JSONObject data = new JSONObject(true);
        data.put("demandNo", trip.demandNo);
        data.put("orderedCallResults", results.toJSONString());
        return data.toJSONString();
    }

    /** The first order number after the one given that the user has no order under. */
    private static String nextOrderNo(String orderNo, List<ServerState.Trip> trips) {
        long next = Long.parseLong(orderNo);
        boolean taken = true;
        while (taken) {
            next++;
            taken = false;
            for (ServerState.Trip trip : trips) {
                taken |= trip.orderNo.equals(String.valueOf(next));
            }
        }
        return String.valueOf(next);
    }

    /** The fees the driver added to the order's bill (BillAdditionalFee, fen), or null when none. */
    static Object additionalFee(ServerState.Trip trip, ServerState state) {
        ServerState.AdditionalFee fee = state.additionalFees.get(trip.orderNo);
        if (fee == null) {
            return null;
        }
        JSONObject fees = new JSONObject(true);
        fees.put("parkFee", fee.parkFee);
        fees.put("bridgeFee", fee.bridgeFee);
        fees.put("highSpeedFee", fee.highSpeedFee);
        fees.put("otherFee", fee.otherFee);
        return fees;
    }

    /** 1 once the user confirmed the fees the driver added, else 0. */
    static int additionalFeeConfirmFlag(ServerState.Trip trip, ServerState state) {
        ServerState.AdditionalFee fee = state.additionalFees.get(trip.orderNo);
        return fee != null && fee.confirmed ? 1 : 0;
    }

    /**
     * bps/confirmBill/1.0, cp-order/confirmBill/1.0, taxi-order/confirmBill/1.0 (form: orderNo): the user accepts
     * the fees the driver added to the bill of an order to pay (5); the bill then shows them confirmed. An order with
     * no added fee, or not to pay, is refused.
     */
    static Object confirmBill(Map<String, String> form, ServerState state) {
        ServerState.Trip trip = tripOf(form, state);
        ServerState.AdditionalFee fee = state.additionalFees.get(trip.orderNo);
        if (trip.bizStatus != 5) {
            throw new Handler.Refusal(WRONG_STATE, "订单状态已变更");
        }
        if (fee == null) {
            throw new Handler.Refusal(WRONG_STATE, "账单无额外费用");
        }
        fee.confirmed = true;
        return "";
    }

    /**
     * order/queryCarPoolOrders/1.0 (form: orderNo): the order of service of the user's carpool order (groupType 2):
     * each matched order of its group (the orders of any user under its groupNo) is picked up, then set down, in
     * the order they were matched; a stop already passed is finished (2), the one the car heads for is in
     * progress (1), the others still to come (0). A plain order is refused.
     */
    static Object carpoolOrders(Map<String, String> form, ServerState state) {
        ServerState.Trip mine = tripOf(form, state);
        if (mine.groupType != 2 || mine.groupNo.isEmpty()) {
            throw new Handler.Refusal(WRONG_STATE, "非拼车订单");
        }
        List<ServerState.Trip> group = new ArrayList<>();
        List<String> phones = new ArrayList<>();
        for (Map.Entry<String, List<ServerState.Trip>> user : state.trips.entrySet()) {
            for (ServerState.Trip trip : user.getValue()) {
                if (trip.groupType == 2 && trip.groupNo.equals(mine.groupNo)) {
                    group.add(trip);
                    phones.add(user.getKey());
                }
            }
        }
        group.sort((a, b) -> Long.compare(a.useTime, b.useTime));
        JSONArray stops = new JSONArray();
        boolean heading = false;
        for (int leg = 0; leg < 2; leg++) {
            for (ServerState.Trip trip : group) {
                String who = trip == mine ? "您" : "乘客" + tail(phones.get(group.indexOf(trip)));
                boolean passed = leg == 0 ? pickedUp(trip) : setDown(trip);
                int status = passed ? 2 : heading ? 0 : 1;
                heading |= !passed;
                JSONObject stop = new JSONObject(true);
                stop.put("title", (leg == 0 ? "接" : "送") + who);
                stop.put("showTips", leg == 0 ? trip.startPoint : trip.endPoint);
                stop.put("showStatus", status);
                stops.add(stop);
            }
        }
        return stops;
    }

    /** The trip card's second line for a carpool order: how many passengers it was matched with; "" for a plain order. */
    static String carpoolReminder(ServerState.Trip trip, ServerState state) {
        if (trip.groupType != 2) {
            return "";
        }
        int matched = 0;
        for (List<ServerState.Trip> trips : state.trips.values()) {
            for (ServerState.Trip other : trips) {
                if (other != trip && other.groupType == 2 && other.groupNo.equals(trip.groupNo)) {
                    matched++;
                }
            }
        }
        return "拼车成功，与" + matched + "位乘客同行";
    }

    /**
     * The checks at a call (demand/genericCallDemand): the drivers it names (selectedDriverNoList) must be drivers
     * the user collected who are free. A user it holds for the real-name check (90045) is refused
     * until the call carries the passengers of a check that passed (extInfo.userInfos with that check's
     * validateTime). A user it holds for a health code (110008) is refused, with the health-code sheet's config, until
     * the user gave one (uic/insertThirdServiceInfo).
     */
    static void callCheck(String phone, Map<String, String> form, ServerState state) {
        JSONArray chosen = JSON.parseArray(form.getOrDefault("selectedDriverNoList", "[]"));
        for (int i = 0; chosen != null && i < chosen.size(); i++) {
            ServerState.Driver driver = collectedDriver(phone, chosen.getString(i), state);
            if (driver == null || !state.freeDrivers.contains(driver)) {
                throw new Handler.Refusal(WRONG_STATE, "指定的司机暂不可服务，请重新选择");
            }
        }
        Integer hold = state.riskHolds.get(phone);
        if (hold != null && hold == 110008 && !state.healthCodes.containsKey(phone)) {
            JSONObject config = new JSONObject(true);
            config.put("epidemicPreventionMode", "needConfirm");
            config.put("mainTitle", "请确认您的健康码");
            config.put("subTitle", "当地防疫要求乘车人持绿码出行");
            config.put("buttonTitle", "我已确认为绿码");
            config.put("picUrl", "");
            JSONObject errorData = new JSONObject(true);
            errorData.put("healthCodeConfig", config.toJSONString());
            JSONObject data = new JSONObject(true);
            data.put("errorData", errorData);
            throw new Handler.Refusal(110008, "当地防疫要求，请确认健康码", data.toJSONString());
        }
        if (hold == null || hold != 90045) {
            return;
        }
        JSONObject extInfo = JSON.parseObject(form.getOrDefault("extInfo", "{}"));
        String users = extInfo == null ? null : extInfo.getString("userInfos");
        JSONObject checked = users == null ? null : JSON.parseObject(users);
        Long passed = state.riskChecksPassed.get(phone);
        if (checked == null || passed == null || checked.getLongValue("validateTime") != passed) {
            throw new Handler.Refusal(90045, "为保障出行安全，请先完成乘车人实名认证");
        }
    }

    /**
     * risk-external/healthCodeValidate/1.0 (form: cityCode, biz, userInfos: {data: [{name, phone, identityNo ...}]}):
     * checks each passenger's name against the registry under the identity number (CheckUserResponse: pass 1 or 0
     * per identityNo, and the validateTime a call then carries). When all pass, the user's check is passed.
     */
    static Object validateUsers(Map<String, String> form, ServerState state) {
        String phone = SessionHandlers.userOf(form, state);
        JSONObject users = JSON.parseObject(form.getOrDefault("userInfos", "{}"));
        JSONArray people = users == null ? null : users.getJSONArray("data");
        if (people == null || people.isEmpty()) {
            throw new Handler.Refusal(WRONG_STATE, "请填写乘车人信息");
        }
        long now = state.now();
        boolean all = true;
        JSONArray results = new JSONArray();
        for (int i = 0; i < people.size(); i++) {
            JSONObject person = people.getJSONObject(i);
            String identityNo = person.getString("identityNo");
            boolean pass = identityNo != null && person.getString("name") != null
                    && person.getString("name").equals(state.identities.get(identityNo.toUpperCase()));
            all &= pass;
            JSONObject result = new JSONObject(true);
            result.put("identityNo", identityNo);
            result.put("pass", pass ? 1 : 0);
            results.add(result);
        }
        if (all) {
            state.riskChecksPassed.put(phone, now);
        }
        JSONObject data = new JSONObject(true);
        data.put("checkResults", results);
        data.put("validateTime", now);
        return data;
    }

    /**
     * 20/upload (multipart, the token as a header; part "photo"): keeps the user's photo and answers, as JSON text,
     * {photo: its address}. A request with no file is refused.
     */
    static Object upload(Map<String, String> form, ServerState state) {
        String phone = SessionHandlers.userOf(form, state);
        String file = form.getOrDefault("photo", "");
        if (!file.startsWith("file:")) {
            throw new Handler.Refusal(WRONG_STATE, "请选择图片");
        }
        String address = "https://img.stand-in.local/upload/" + (state.uploadedPhotos.size() + 1) + ".png";
        state.uploadedPhotos.put(address, phone);
        JSONObject data = new JSONObject(true);
        data.put("photo", address);
        return data.toJSONString();
    }

    /**
     * uic/insertThirdServiceInfo/1.0 (form: infoDetail, the photo's address or " ", infoType 1 a photo / 2 confirmed,
     * cityCode): the health code the user gives; a photo must be one the user uploaded. The next call goes out.
     */
    static Object insertHealthCode(Map<String, String> form, ServerState state) {
        String phone = SessionHandlers.userOf(form, state);
        String detail = form.getOrDefault("infoDetail", "");
        String type = form.getOrDefault("infoType", "");
        if ("1".equals(type) ? !phone.equals(state.uploadedPhotos.get(detail)) : !"2".equals(type)) {
            throw new Handler.Refusal(WRONG_STATE, "健康码信息有误");
        }
        state.healthCodes.put(phone, detail);
        return "";
    }

    private static ServerState.Driver collectedDriver(String phone, String driverNo, ServerState state) {
        for (ServerState.Driver driver : state.collectedDrivers.getOrDefault(phone, new ArrayList<ServerState.Driver>())) {
            if (driver.driverNo.equals(driverNo)) {
                return driver;
            }
        }
        return null;
    }

    /**
     * The estimate's extendInfo (JSON text): driverPrivateDomainCitySwitchFlag, whether the confirm page offers
     * 指定司机, set when the user collected a driver.
     */
    static String estimateExtendInfo(Map<String, String> form, ServerState state) {
        JSONObject extendInfo = new JSONObject(true);
        extendInfo.put("driverPrivateDomainCitySwitchFlag",
                !state.collectedDrivers.getOrDefault(SessionHandlers.userOf(form, state), new ArrayList<ServerState.Driver>()).isEmpty());
        return extendInfo.toJSONString();
    }

    /**
     * uic/queryCollectDrivers/1.0 (form: channel, cityCode, useCarTime, orderType, startLng, startLat ...): the
     * drivers the user collected (CollectDriverInfo, as JSON text): each with the car (of the first car type), and
     * status 1 when free to take the call, 2 when busy.
     */
    static Object collectedDrivers(Map<String, String> form, ServerState state) {
        String phone = SessionHandlers.userOf(form, state);
        JSONArray drivers = new JSONArray();
        for (ServerState.Driver driver : state.collectedDrivers.getOrDefault(phone, new ArrayList<ServerState.Driver>())) {
            boolean free = state.freeDrivers.contains(driver);
            JSONObject item = new JSONObject(true);
            item.put("driverNo", driver.driverNo);
            item.put("driverName", driver.name);
            item.put("carNo", driver.carNumber);
            item.put("brand", driver.carBrand);
            item.put("mode", (driver.carColor + " " + driver.carBrand + driver.carType).trim());
            item.put("driverStatus", free ? 1 : 2);
            item.put("serviceTypeCode", state.carTypes.get(0).serviceType);
            item.put("serviceTypeDesc", state.carTypes.get(0).name);
            item.put("orderChannelCode", "1");
            item.put("driverTotalServiceNum", driver.tripsServed);
            item.put("rideText", driver.tripsServed > 0 ? "曾为您服务" + driver.tripsServed + "次" : "");
            drivers.add(item);
        }
        return drivers.toJSONString();
    }

    /**
     * Adds the e-CNY channel (96) to a cashier's channels (PayChannelDTO) where the city (form's cityCode) offers it:
     * the user's e-CNY wallets as its sub-channels (subChannelType, subChannelName, shortWalletId).
     */
    static void offerEcny(JSONArray channels, String phone, Map<String, String> form, ServerState state) {
        if (!state.ecnyCities.contains(form.getOrDefault("cityCode", ""))) {
            return;
        }
        JSONArray wallets = new JSONArray();
        for (Map.Entry<Integer, String> operator : state.ecnyWallets.getOrDefault(phone, new java.util.LinkedHashMap<Integer, String>()).entrySet()) {
            JSONObject wallet = new JSONObject(true);
            wallet.put("subChannelType", operator.getKey());
            wallet.put("subChannelName", operator.getValue());
            wallet.put("shortWalletId", phone.substring(phone.length() - 4) + operator.getKey());
            wallets.add(wallet);
        }
        JSONObject ecny = new JSONObject(true);
        ecny.put("channelType", 96);
        ecny.put("name", "数字人民币");
        ecny.put("sortIndex", channels.size());
        ecny.put("selected", channels.isEmpty() ? 1 : 0);
        ecny.put("bindFreeType", 0);
        ecny.put("subChannelList", wallets);
        channels.add(ecny);
    }

    /**
     * passport/getSmsCode/1.0 (form: appType, accountType, authType): texts the user a code for the e-CNY payment
     * and keeps it; a user with no e-CNY wallet is refused.
     */
    static Object sendEcnyCode(Map<String, String> form, ServerState state) {
        String phone = SessionHandlers.userOf(form, state);
        if (!state.ecnyWallets.containsKey(phone) || state.ecnyWallets.get(phone).isEmpty()) {
            throw new Handler.Refusal(WRONG_STATE, "未开通数字人民币钱包");
        }
        state.ecnySmsCodes.put(phone, String.format("%06d", new java.util.Random().nextInt(1000000)));
        return "";
    }

    private static boolean pickedUp(ServerState.Trip trip) {
        return trip.finished || trip.bizStatus == 3 || trip.bizStatus == 8 || setDown(trip);
    }

    private static boolean setDown(ServerState.Trip trip) {
        return trip.finished || trip.bizStatus == 5 || trip.bizStatus == 6;
    }

    private static String tail(String phone) {
        return "(尾号" + phone.substring(Math.max(0, phone.length() - 4)) + ")";
    }
}
