// Stand-in for the app's own backend: the zy line's order calls (cn.belvivo.zy.api.OrderApi),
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
        // The pay page's bill and payment have the 专车 ones' forms and answers.
        routes.put("cp-order/pullBill/2.0", InTripHandlers::pullBill);
        routes.put("cp-order/confirmPayV2/1.0", InTripHandlers::confirmPay);
        // The cancel: what it costs, then the cancel itself.
        routes.put("cp-order/UIsFreeRevoke/2.0", ZyHandlers::isFreeRevoke);
        routes.put("cp-order/URevokeOrder/1.0", ZyHandlers::revokeOrder);
        routes.put("cp-order/UpdateRevokeReason/1.0", ZyHandlers::updateRevokeReason);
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

    /** The fee (fen) of cancelling the trip now: the empty drive once the driver has arrived (12), else nothing. */
    private static long cancelFeeOf(ServerState.Trip trip, ServerState state) {
        return trip.bizStatus == 12 ? state.cancelFee : 0;
    }

    /**
     * cp-order/UIsFreeRevoke/2.0 (form: orderNo, driverNo ...): what cancelling the trip costs now (OrderCancelInfo):
     * isFreeRevoke "1" with the fee in revokeFee once the driver has arrived, "0" while the driver is on the way; the
     * dialog's title says which.
     */
    static Object isFreeRevoke(Map<String, String> form, ServerState state) {
        ServerState.Trip trip = tripOf(form, state);
        if (trip.bizStatus != 9 && trip.bizStatus != 12) {
            throw new Handler.Refusal(50009, "订单当前状态不可取消");
        }
        long fee = cancelFeeOf(trip, state);
        JSONObject reminder = new JSONObject(true);
        reminder.put("mainReminderTemplate", fee == 0 ? "司机正在赶来，现在取消免费" : "司机已到达，取消需支付{fee}元");
        JSONObject feeStyle = new JSONObject(true);
        feeStyle.put("color", "#FF6A00");
        feeStyle.put("text", String.format("%.2f", fee / 100.0));
        JSONObject styles = new JSONObject(true);
        styles.put("{fee}", feeStyle);
        reminder.put("mainReminderContentMap", styles.toJSONString());
        JSONObject data = new JSONObject(true);
        data.put("isFreeRevoke", fee == 0 ? "0" : "1");
        data.put("cancelFee", fee);
        data.put("revokeFee", fee);
        data.put("cancelMinute", state.freeCancelMinutes);
        data.put("revokeReminderInfoResponse", reminder);
        return data;
    }

    /**
     * cp-order/URevokeOrder/1.0 (form: orderNo, driverNo, revokeType): cancels the trip. Without a fee it ends
     * cancelled (7); with one it waits for the fee to be paid (5), and isFreeRevoke 1 sends the user to pay.
     */
    static Object revokeOrder(Map<String, String> form, ServerState state) {
        ServerState.Trip trip = tripOf(form, state);
        if (trip.bizStatus != 9 && trip.bizStatus != 12) {
            throw new Handler.Refusal(50009, "订单当前状态不可取消");
        }
        long fee = cancelFeeOf(trip, state);
        trip.bizStatus = fee == 0 ? 7 : 5;
        trip.statusName = fee == 0 ? "已取消" : "待支付";
        if (fee > 0) {
            state.fares.put(trip.orderNo, (int) fee);
        }
        JSONObject data = new JSONObject(true);
        data.put("orderNo", trip.orderNo);
        data.put("isFreeRevoke", fee == 0 ? 0 : 1);
        return data.toJSONString();
    }

    /** cp-order/UpdateRevokeReason/1.0 (form: orderNo, driverNo, revokeCode, revokeDesc, isBlack): records why the user cancelled. */
    static Object updateRevokeReason(Map<String, String> form, ServerState state) {
        ServerState.Trip trip = tripOf(form, state);
        if (trip.bizStatus != 7 && trip.bizStatus != 5) {
            throw new Handler.Refusal(50009, "订单未取消");
        }
        state.zyRevokeReasons.put(trip.orderNo, form.getOrDefault("revokeDesc", ""));
        return new JSONObject();
    }
}
