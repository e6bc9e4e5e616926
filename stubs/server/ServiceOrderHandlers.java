// Stand-in for the app's own backend: the calls that lead a user with an order in service from the
// home to the trip's service page (cn.belvivo.common.tcp.api.UnFinishOrderManager through OrderApi,
// customer.provider.QueryOrderJumpService through MarketingApi) and that page's order calls.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Handlers for a user's unfinished orders and an order's detail. The orders are the user's trips
 * that have not finished ({@link ServerState#trips}); a trip's bizStatus is the order's raw status
 * (1 waiting for a driver, 9 driver on the way, 12 driver arrived, 3 driving, 5 to pay ...).
 */
final class ServiceOrderHandlers {

    private ServiceOrderHandlers() {
    }

    static void register(Map<String, Handler> routes) {
        routes.put("bps/commonMsgBarDynamic/1.0", ServiceOrderHandlers::msgBarDynamic);
        routes.put("bps/queryOrderUnfinished/2.0", ServiceOrderHandlers::unfinishedOrders);
        routes.put("bps/queryOrderDetail/3.0", ServiceOrderHandlers::orderDetail);
        routes.put("bps/journeyCardInfo/1.0", ServiceOrderHandlers::journeyCardInfo);
        routes.put("bps/commonPopUp/1.0", ServiceOrderHandlers::journeyPopUps);
        routes.put("bps/maxScheduleFeePhase/1.0", ServiceOrderHandlers::dispatchFeeOffer);
        routes.put("bps/scheduleResponse/1.0", ServiceOrderHandlers::dispatchFeeAnswer);
    }

    /**
     * bps/commonMsgBarDynamic/1.0 (form: functionScene): the message bar of a scene, as JSON text.
     * For "unfinishOrder" its extendsMap carries the user's unfinished orders
     * (oldUnfinishedOrderDTO, as bps/queryOrderUnfinished answers them) and its extendInfo the
     * bar's texts: how many orders are open.
     */
    static Object msgBarDynamic(Map<String, String> form, ServerState state) {
        String phone = SessionHandlers.userOf(form, state);
        String scene = form.getOrDefault("functionScene", "");
        JSONObject extendsMap = new JSONObject(true);
        JSONObject extendInfo = new JSONObject(true);
        if ("unfinishOrder".equals(scene)) {
            JSONObject orders = unfinishedOf(phone, state);
            int count = orders.getJSONArray("unfinishedOrderList").size();
            extendsMap.put("oldUnfinishedOrderDTO", orders.toJSONString());
            extendInfo.put("mainTitle", count == 0 ? "" : "您有" + count + "个未完成订单");
            extendInfo.put("subTitle", "");
            extendInfo.put("btnName", count == 0 ? "" : "查看");
            extendInfo.put("bgUrl", "");
            extendInfo.put("iconUrl", "");
        }
        JSONObject content = new JSONObject(true);
        content.put("extendInfo", extendInfo);
        JSONObject doc = new JSONObject(true);
        doc.put("functionScene", scene);
        doc.put("extendsMap", extendsMap);
        doc.put("docContentDTO", content);
        JSONObject data = new JSONObject(true);
        data.put("commonDocDTO", doc);
        return data.toJSONString();
    }

    /** bps/queryOrderUnfinished/2.0: {"unfinishedOrderList":[...]}, the user's trips not finished. */
    static Object unfinishedOrders(Map<String, String> form, ServerState state) {
        return unfinishedOf(SessionHandlers.userOf(form, state), state);
    }

    /**
     * bps/queryOrderDetail/3.0 (form: orderNo, bizId): the order's base info (status, kind, two
     * ends, city), its driver and car; an order that is not the user's is refused.
     */
    static Object orderDetail(Map<String, String> form, ServerState state) {
        String phone = SessionHandlers.userOf(form, state);
        String orderNo = form.getOrDefault("orderNo", "");
        for (ServerState.Trip trip : tripsOf(phone, state)) {
            if (!trip.orderNo.equals(orderNo)) {
                continue;
            }
            JSONObject base = new JSONObject(true);
            base.put("orderNo", Long.parseLong(trip.orderNo));
            base.put("billNo", Long.parseLong(trip.orderNo));
            base.put("bizId", trip.biz);
            base.put("orderStatus", trip.bizStatus);
            base.put("orderType", trip.orderType);
            base.put("groupType", trip.groupType);
            base.put("subReminder", OrderStateHandlers.carpoolReminder(trip, state));
            base.put("demandNo", trip.demandNo);
            base.put("costCity", trip.cityCode);
            base.put("customerMobile", phone);
            base.put("customerNo", Long.parseLong(LoginHandlers.userIdOf(phone)));
            base.put("useTime", trip.useTime);
            base.put("startLocation", location(trip.startPoint, trip.startLat, trip.startLng, trip.cityCode));
            base.put("endLocation", location(trip.endPoint, trip.endLat, trip.endLng, trip.cityCode));
            base.put("mainReminder", trip.statusName);
            JSONObject driver = new JSONObject(true);
            driver.put("driverName", trip.driverName);
            driver.put("driverNo", ImHandlers.driverNoOf(trip.orderNo));
            JSONObject car = new JSONObject(true);
            car.put("carNumber", trip.carNumber);
            car.put("carColor", trip.carColor);
            car.put("carBrand", trip.carBrand);
            car.put("carType", trip.carType);
            JSONObject data = new JSONObject(true);
            data.put("orderBaseInfoDTO", base);
            data.put("driverInfoDTO", driver);
            data.put("carInfoDTO", car);
            return data;
        }
        throw new Handler.Refusal(TripHandlers.NO_SUCH_ORDER, "订单不存在");
    }

    /**
     * bps/maxScheduleFeePhase/1.0 (form: billNo, biz, orderNo): the dispatch fee offered for the
     * user's waiting order: status 2 while offered and not answered, 4 once paid (the paid dispatch
     * runs), 0 otherwise; maxDispatchFee (fen) and its words.
     */
    static Object dispatchFeeOffer(Map<String, String> form, ServerState state) {
        ServerState.Trip trip = findOrder(SessionHandlers.userOf(form, state), form, state);
        boolean offered = trip.bizStatus == 1 && trip.dispatchFee > 0;
        JSONObject data = new JSONObject(true);
        data.put("status", !offered ? 0 : trip.dispatchFeeAnswer == 0 ? 2 : trip.dispatchFeeAnswer == 1 ? 4 : 0);
        data.put("maxDispatchFee", trip.dispatchFee);
        data.put("dispatchFeeDesc", offered ? "附近司机较少，支付" + trip.dispatchFee / 100.0 + "元调度费可优先派车" : "");
        return data.toJSONString();
    }

    /** bps/scheduleResponse/1.0 (form: acceptType, orderNo, refuse): the user's answer to the dispatch fee offer (1 pays, 2 declines). */
    static Object dispatchFeeAnswer(Map<String, String> form, ServerState state) {
        ServerState.Trip trip = findOrder(SessionHandlers.userOf(form, state), form, state);
        trip.dispatchFeeAnswer = Integer.parseInt(form.getOrDefault("refuse", "0"));
        return "";
    }

    /**
     * bps/journeyCardInfo/1.0 (form: cityCode, orderNo, bizId, tripStatus, reqToken, termination):
     * the icons of the trip card's driver menu for the user's order, by its state
     * (InTripHandlers.driverMenu).
     */
    static Object journeyCardInfo(Map<String, String> form, ServerState state) {
        if (state.valetOrders.containsKey(form.get("orderNo"))) { // A valet order's card
            return ValetHandlers.driverMenu(state.valetOrders.get(form.get("orderNo")));
        }
        return InTripHandlers.driverMenu(findOrder(SessionHandlers.userOf(form, state), form, state));
    }

    /**
     * bps/commonPopUp/1.0 (form: functionScene "journeyPopUp", orderNo, orderStatus, methodParam):
     * the pop-ups due for the user's order. The stand-in keeps no touch-point, advert, equity or
     * safety pop-ups, so the list is empty.
     */
    static Object journeyPopUps(Map<String, String> form, ServerState state) {
        findOrder(SessionHandlers.userOf(form, state), form, state);
        JSONObject data = new JSONObject(true);
        data.put("popUpContentDTOList", new JSONArray());
        return data;
    }

    private static ServerState.Trip findOrder(String phone, Map<String, String> form, ServerState state) {
        String orderNo = form.getOrDefault("orderNo", "");
        for (ServerState.Trip trip : tripsOf(phone, state)) {
            if (trip.orderNo.equals(orderNo)) {
                return trip;
            }
        }
        throw new Handler.Refusal(TripHandlers.NO_SUCH_ORDER, "订单不存在");
    }

    private static JSONObject unfinishedOf(String phone, ServerState state) {
        JSONArray list = new JSONArray();
        for (ServerState.Trip trip : tripsOf(phone, state)) {
            if (trip.finished || trip.nannyUnstarted) {
                continue;
            }
            JSONObject order = new JSONObject(true);
            order.put("orderNo", Long.parseLong(trip.orderNo));
            order.put("biz", trip.biz);
            order.put("orderType", trip.orderType);
            order.put("demandNo", trip.demandNo);
            order.put("demandOrigin", trip.demandOrigin);
            order.put("orderStatus", trip.bizStatus);
            order.put("useTime", trip.useTime);
            order.put("startLocationInfoDTO", point(trip.startPoint, trip.startLat, trip.startLng, trip.cityCode));
            order.put("endLocationInfoDTO", point(trip.endPoint, trip.endLat, trip.endLng, trip.cityCode));
            list.add(order);
        }
        JSONObject data = new JSONObject(true);
        data.put("unfinishedOrderList", list);
        return data;
    }

    private static List<ServerState.Trip> tripsOf(String phone, ServerState state) {
        List<ServerState.Trip> trips = state.trips.get(phone);
        return trips == null ? new ArrayList<ServerState.Trip>() : trips;
    }

    private static JSONObject point(String address, double lat, double lng, String cityCode) {
        JSONObject p = new JSONObject(true);
        p.put("addr", address);
        p.put("lt", lat);
        p.put("lg", lng);
        p.put("cityCode", cityCode);
        return p;
    }

    private static JSONObject location(String address, double lat, double lng, String cityCode) {
        JSONObject p = new JSONObject(true);
        p.put("loc", address);
        p.put("poiId", ""); // A place the stand-in knows by no POI
        p.put("lt", lat);
        p.put("lg", lng);
        p.put("cityCode", cityCode);
        return p;
    }
}
