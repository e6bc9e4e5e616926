// Stand-in for the app's own backend: the zy taxi's (business 89) order calls, cn.belvivo.zytaxi.api.CancelService,
// and the driver's virtual number (PayCoreService).
package server;

import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * Handlers for the zy taxi's trips. A zy taxi order is one of the user's trips
 * ({@link ServerState#trips}) whose biz is 89; its bizStatus is the order's raw status (9 driver on
 * the way, 12 arrived, 3 driving, 5 to pay, 6 finished, 7 cancelled ...).
 */
final class ZytaxiHandlers {

    /** The CO2 an electric car saves over a petrol one per km (grams). */
    private static final int CARBON_GRAMS_PER_KM = 130;

    private ZytaxiHandlers() {
    }

    static void register(Map<String, Handler> routes) {
        routes.put("taxi-order/queryTripOrderDetail/1.0", ZytaxiHandlers::orderDetail);
        routes.put("taxi-order/isFreeRevoke/1.0", ZytaxiHandlers::isFreeRevoke);
        routes.put("taxi-order/customerRevokeOrder/1.0", ZytaxiHandlers::revokeOrder);
        routes.put("taxi-order/updateRevokeReason/1.0", ZytaxiHandlers::updateRevokeReason);
        routes.put("taxi-order/journeyV2/1.0", ZytaxiHandlers::journey);
        routes.put("taxi-order/pullBill/2.0", ZytaxiHandlers::pullBill);
        routes.put("taxi-order/confirmPayV2/1.0", ZytaxiHandlers::confirmPay);
        routes.put("taxi-order/getBillDetailV2/1.0", ZytaxiHandlers::billDetail);
        routes.put("taxi-order/toEvaluate/1.0", ZytaxiHandlers::rateInfo);
        routes.put("taxi-order/getDriverVirPhoneV2/1.0", ZytaxiHandlers::driverVirtualPhone);
    }

    /**
     * taxi-order/queryTripOrderDetail/1.0 (form: orderNo): the order in the form of the order detail
     * (orderBaseInfoDTO, driverInfoDTO, carInfoDTO); an order that is not the user's is refused.
     * Each end carries its place's id (poiId, as the address search names places); an airport pickup's
     * flight is in extInfo's fltInfo, as JSON text.
     */
    static Object orderDetail(Map<String, String> form, ServerState state) {
        JSONObject data = (JSONObject) ServiceOrderHandlers.orderDetail(form, state);
        ServerState.Trip trip = state.trips.get(SessionHandlers.userOf(form, state)).stream()
                .filter(mine -> mine.orderNo.equals(form.get("orderNo"))).findFirst().get();
        JSONObject base = data.getJSONObject("orderBaseInfoDTO");
        base.getJSONObject("startLocation").put("poiId", "P" + Math.abs(trip.startPoint.hashCode()));
        base.getJSONObject("endLocation").put("poiId", "P" + Math.abs(trip.endPoint.hashCode()));
        if (trip.flight != null) {
            JSONObject flight = new JSONObject(true);
            flight.put("fltNo", trip.flight.flightNo);
            flight.put("fltTakeoffTime", trip.flight.depTime);
            flight.put("fltLandTime", trip.flight.arrTime);
            JSONObject ext = new JSONObject(true);
            ext.put("fltInfo", flight.toJSONString());
            data.put("extInfo", ext);
        }
        return data;
    }

    /**
     * taxi-order/isFreeRevoke/1.0 (form: orderNo, driverNo): what cancelling the order costs now.
     * isFreeRevoke "1" means a fee is due: once the driver has arrived (12) the empty drive is
     * charged ({@link ServerState#cancelFee}); on the way (9) cancelling is free.
     */
    static Object isFreeRevoke(Map<String, String> form, ServerState state) {
        ServerState.Trip trip = order(form, state);
        long fee = feeOf(trip, state);
        JSONObject fees = new JSONObject(true);
        fees.put("waitFee", "0");
        fees.put("emptyDriveFee", String.valueOf(fee));
        JSONObject data = new JSONObject(true);
        data.put("orderNo", trip.orderNo);
        data.put("isFreeRevoke", fee == 0 ? "0" : "1");
        data.put("cancelFee", fee);
        data.put("feeDetails", fees.toJSONString());
        return data.toJSONString();
    }

    /**
     * taxi-order/customerRevokeOrder/1.0 (form: orderNo, driverNo, revokeType): cancels the order.
     * Without a fee it ends cancelled (7); with one it waits for the fee to be paid (5).
     */
    static Object revokeOrder(Map<String, String> form, ServerState state) {
        ServerState.Trip trip = order(form, state);
        if (trip.bizStatus != 9 && trip.bizStatus != 12) {
            throw new Handler.Refusal(50009, "订单当前状态不可取消");
        }
        long fee = feeOf(trip, state);
        trip.bizStatus = fee == 0 ? 7 : 5;
        trip.statusName = fee == 0 ? "已取消" : "待支付";
        JSONObject data = new JSONObject(true);
        data.put("orderNo", trip.orderNo);
        data.put("isFreeRevoke", fee == 0 ? 0 : 1);
        return data.toJSONString();
    }

    /** taxi-order/updateRevokeReason/1.0 (form: orderNo, revokeCode, revokeDesc ...): records why the user cancelled. */
    static Object updateRevokeReason(Map<String, String> form, ServerState state) {
        ServerState.Trip trip = order(form, state);
        if (trip.bizStatus != 7 && trip.bizStatus != 5) {
            throw new Handler.Refusal(50009, "订单未取消");
        }
        state.zytaxiRevokeReasons.put(trip.orderNo, form.getOrDefault("revokeDesc", ""));
        return new JSONObject();
    }

    /**
     * taxi-order/journeyV2/1.0 (form: orderNo): the trip as the pay and finished pages read it (TripInfo's bill, the
     * carbon it saved, and the driver and car of a trip a driver took), as JSON text. As on the zy line a finished
     * trip (6) is 7 while it waits for the user's rating.
     */
    static Object journey(Map<String, String> form, ServerState state) {
        ServerState.Trip trip = order(form, state);
        int fare = state.fares.getOrDefault(trip.orderNo, 0);
        JSONObject bill = new JSONObject(true);
        bill.put("orderNo", Long.parseLong(trip.orderNo));
        bill.put("orderStatus", trip.bizStatus == 6 && !state.ratings.containsKey(trip.orderNo) ? 7 : trip.bizStatus);
        bill.put("costCity", trip.cityCode);
        bill.put("totalFee", fare);
        bill.put("realFee", fare);
        bill.put("customerScore", state.ratings.getOrDefault(trip.orderNo, 0));
        JSONObject data = new JSONObject(true);
        data.put("bill", bill);
        // The CO2 the trip saved (grams): its straight-line distance at an electric car's saving per km.
        data.put("carbon", String.valueOf(Math.round(MapHandlers.meters(trip.startLat, trip.startLng, trip.endLat, trip.endLng)
                / 1000 * CARBON_GRAMS_PER_KM)));
        if (!trip.driverName.isEmpty()) {
            String driverNo = ImHandlers.driverNoOf(trip.orderNo);
            bill.put("driverNo", Long.parseLong(driverNo));
            JSONObject driver = new JSONObject(true);
            driver.put("driverNo", driverNo);
            driver.put("name", trip.driverName);
            data.put("driver", driver);
            data.put("car", InTripHandlers.car(trip));
        }
        return data.toJSONString();
    }

    /**
     * taxi-order/getDriverVirPhoneV2/1.0 (form: orderNo, driverNo, userPhone, innerRequest): binds the phone the user
     * calls from to the driver of the user's zy taxi order and answers the virtual number to dial,
     * {"driverVirPhone":...}, as JSON text; the same phone keeps its number for the order
     * ({@link ServerState#virtualPhones}). An order no driver took, or a phone that is not 11 digits, is refused.
     */
    static Object driverVirtualPhone(Map<String, String> form, ServerState state) {
        ServerState.Trip trip = order(form, state);
        if (trip.driverName.isEmpty()) {
            throw new Handler.Refusal(InTripHandlers.NOT_IN_SERVICE, "订单暂无司机");
        }
        String userPhone = form.getOrDefault("userPhone", "");
        if (!userPhone.matches("1\\d{10}")) {
            throw new Handler.Refusal(InTripHandlers.BAD_PHONE, "手机号有误，请重新输入");
        }
        JSONObject data = new JSONObject(true);
        data.put("driverVirPhone", InTripHandlers.virtualPhone(trip.orderNo, userPhone, state));
        return data.toJSONString();
    }

    /** taxi-order/getBillDetailV2/1.0 (form: orderNo): the fare of the user's trip (fen), all of it collected. */
    static Object billDetail(Map<String, String> form, ServerState state) {
        ServerState.Trip trip = order(form, state);
        JSONObject brief = new JSONObject(true);
        brief.put("totalFeeExcludeGratuity", state.fares.getOrDefault(trip.orderNo, 0));
        JSONObject data = new JSONObject(true);
        data.put("briefOrderDTO", brief);
        return data;
    }

    /** taxi-order/toEvaluate/1.0 (form: orderNo): what the rating card needs of the order, with the labels to rate it by, as JSON text. */
    static Object rateInfo(Map<String, String> form, ServerState state) {
        ServerState.Trip trip = order(form, state);
        JSONObject data = new JSONObject(true);
        data.put("activityId", Long.parseLong(trip.orderNo));
        data.put("hasComplained", 0);
        data.put("hasDefriend", 0);
        data.put("evaluationList", CouponHandlers.evaluationList(state));
        return data.toJSONString();
    }

    /**
     * taxi-order/pullBill/2.0 (form: orderNo, couponNo ...): the bill of an order to pay (5), as JSON text: the fare the
     * backend computed for it ({@link ServerState#fares}) less the user's coupon it names, its driver and car; any other order is refused
     * with its status (50016).
     */
    static Object pullBill(Map<String, String> form, ServerState state) {
        ServerState.Trip trip = order(form, state);
        if (trip.bizStatus != 5) {
            JSONObject status = new JSONObject(true);
            status.put("orderStatus", trip.bizStatus);
            throw new Handler.Refusal(50016, "订单无需支付", status.toJSONString());
        }
        int fare = state.fares.getOrDefault(trip.orderNo, 0);
        ServerState.Coupon coupon = CouponHandlers.chosen(form, trip, fare, state);
        int off = CouponHandlers.off(coupon, fare);
        JSONObject bill = new JSONObject(true);
        bill.put("orderNo", trip.orderNo);
        bill.put("orderStatus", trip.bizStatus);
        bill.put("costCityCode", trip.cityCode);
        bill.put("totalFee", fare);
        bill.put("onlinePayAmount", fare - off);
        bill.put("realPayAmount", fare - off);
        bill.put("couponNo", coupon == null ? 0 : coupon.couponId);
        bill.put("couponDiscount", off);
        bill.put("billAdditionalFee", OrderStateHandlers.additionalFee(trip, state));
        bill.put("additionalFeeConfirmFlag", OrderStateHandlers.additionalFeeConfirmFlag(trip, state));
        JSONObject driver = new JSONObject(true);
        driver.put("name", trip.driverName);
        JSONObject car = new JSONObject(true);
        car.put("number", trip.carNumber);
        JSONObject data = new JSONObject(true);
        data.put("bill", bill);
        data.put("driver", driver);
        data.put("car", car);
        return data.toJSONString();
    }

    /**
     * taxi-order/confirmPayV2/1.0 (form: orderNo, payWay): the payment the cashier takes for an order to
     * pay; the order stays unpaid until the cashier's result.
     */
    static Object confirmPay(Map<String, String> form, ServerState state) {
        ServerState.Trip trip = order(form, state);
        JSONObject data = new JSONObject(true);
        data.put("isPayFinished", trip.bizStatus == 5 ? 0 : 1);
        data.put("payToken", "PT" + trip.orderNo + "-89");
        data.put("tradeNo", "T" + trip.orderNo);
        data.put("bizTradeNo", trip.orderNo);
        return data.toJSONString();
    }

    private static long feeOf(ServerState.Trip trip, ServerState state) {
        return trip.bizStatus == 12 ? state.cancelFee : 0;
    }

    private static ServerState.Trip order(Map<String, String> form, ServerState state) {
        List<ServerState.Trip> trips = state.trips.get(SessionHandlers.userOf(form, state));
        String orderNo = form.getOrDefault("orderNo", "");
        if (trips != null) {
            for (ServerState.Trip trip : trips) {
                if (trip.biz == 89 && trip.orderNo.equals(orderNo)) {
                    return trip;
                }
            }
        }
        throw new Handler.Refusal(TripHandlers.NO_SUCH_ORDER, "订单不存在");
    }
}
