// Stand-in for the app's own backend: the end of a robotaxi trip (cn.belvivo.autodrive through AutoDriveApi):
// the bill pushed to the cashier (bps/pushBill, autopilot-front/pushBill), the bill shown before paying
// (bps/pullBill for a robotaxi order), the labels and the rating of the trip (bps/queryEvaluateLabel,
// bps/orderEvaluate for a robotaxi order) and the rating given (bps/queryEvaluateInfo).
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * Handlers of a robotaxi order's pay and rating, answered from {@link ServerState#robotaxiOrders}: an
 * order to pay (status 7) carries its fare in fen as realPayAmount; it stays to pay until the cashier
 * holds its bill paid ({@link ServerState#paidBills}), then it is to rate (8), and rated (9) once rated.
 */
final class AutodriveBillHandlers {

    static final int TO_PAY = 7;
    static final int TO_RATE = 8;
    static final int RATED = 9;
    /** Refused when the order is not waiting for what is asked (pay or rating). */
    static final int WRONG_STATE = 50002;

    private AutodriveBillHandlers() {
    }

    static void register(Map<String, Handler> routes) {
        routes.put("bps/pushBill/1.0", AutodriveBillHandlers::pushBill);
        routes.put("autopilot-front/pushBill/1.0", AutodriveBillHandlers::pushBill);
        routes.put("bps/queryEvaluateInfo/1.0", AutodriveBillHandlers::evaluateInfo);
        Handler otherBill = routes.get("bps/pullBill/1.0");
        routes.put("bps/pullBill/1.0", (form, state) -> orderOf(state, form.get("orderNo")) != null
                ? pullBill(form, state) : otherBill.answer(form, state));
        Handler otherLabels = routes.get("bps/queryEvaluateLabel/1.0");
        routes.put("bps/queryEvaluateLabel/1.0", (form, state) -> orderOf(state, form.get("orderNo")) != null
                ? evaluateLabels(form, state) : otherLabels.answer(form, state));
        Handler otherRating = routes.get("bps/orderEvaluate/1.0");
        routes.put("bps/orderEvaluate/1.0", (form, state) -> otherRating == null || orderOf(state, form.get("orderNo")) != null
                ? evaluate(form, state) : otherRating.answer(form, state));
    }

    /** The cashier bill of a robotaxi order. */
    static String billOf(JSONObject order) {
        return "AD" + order.getString("orderNo");
    }

    private static JSONObject orderOf(ServerState state, String orderNo) {
        synchronized (state) {
            for (JSONObject order : state.robotaxiOrders) {
                if (order.getString("orderNo").equals(orderNo)) {
                    return order;
                }
            }
        }
        return null;
    }

    /** The user's robotaxi order (form: orderNo, and customerNo or uid), its bill settled if the cashier was paid. */
    private static JSONObject userOrder(Map<String, String> form, ServerState state) {
        JSONObject order = orderOf(state, form.get("orderNo"));
        String user = form.containsKey("customerNo") ? form.get("customerNo") : form.get("uid");
        if (order == null || !order.getString("uid").equals(user)) {
            throw new Handler.Refusal(1, "订单不存在");
        }
        settle(order, state);
        return order;
    }

    /** An order to pay whose bill the cashier holds paid becomes to rate, with a rating not yet timed out. */
    static void settle(JSONObject order, ServerState state) {
        synchronized (state) {
            if (order.getIntValue("orderBizStatus") == TO_PAY && state.paidBills.containsKey(billOf(order))) {
                order.put("orderStatus", TO_RATE);
                order.put("orderBizStatus", TO_RATE);
                JSONObject evaluate = new JSONObject(true);
                evaluate.put("isEvaluateTimeout", 0);
                order.put("evaluate", evaluate);
            }
        }
    }

    /**
     * bps/pushBill/1.0 and autopilot-front/pushBill/1.0 (form: orderNo, customerNo): an order to pay opens
     * its bill of realPayAmount fen at the cashier and answers, as a JSON text, {isPayFinished 0, payToken,
     * cashierBillNo, bizTradeNo, cashierBizLine 67, tradeType 1}; a paid one answers {isPayFinished 1}; an
     * order in another state is refused.
     */
    static Object pushBill(Map<String, String> form, ServerState state) {
        JSONObject order = userOrder(form, state);
        JSONObject data = new JSONObject(true);
        synchronized (state) {
            if (state.paidBills.containsKey(billOf(order))) {
                data.put("isPayFinished", 1);
                return data.toJSONString();
            }
            if (order.getIntValue("orderBizStatus") != TO_PAY) {
                throw new Handler.Refusal(WRONG_STATE, "订单状态已变更");
            }
            state.cashierBills.put(billOf(order), order.getIntValue("realPayAmount"));
        }
        data.put("isPayFinished", 0);
        data.put("payToken", "PT" + billOf(order));
        data.put("cashierBillNo", billOf(order));
        data.put("bizTradeNo", order.getString("orderNo"));
        data.put("cashierBizLine", 67);
        data.put("tradeType", 1);
        return data.toJSONString();
    }

    /**
     * bps/pullBill/1.0 for a robotaxi order (form: orderNo, couponNo ...): as a JSON text {bill: {orderNo,
     * orderStatus, totalFee, realPayAmount, totalDiscount 0, couponNo "", unShowCoupon "1"}}, the order's
     * fare in fen; an order not to pay is refused.
     */
    static Object pullBill(Map<String, String> form, ServerState state) {
        JSONObject order = orderOf(state, form.get("orderNo"));
        settle(order, state);
        if (order.getIntValue("orderBizStatus") != TO_PAY) {
            throw new Handler.Refusal(WRONG_STATE, "订单状态已变更");
        }
        JSONObject bill = new JSONObject(true);
        bill.put("orderNo", order.getLongValue("orderNo"));
        bill.put("orderStatus", TO_PAY);
        bill.put("totalFee", order.getIntValue("realPayAmount"));
        bill.put("realPayAmount", order.getIntValue("realPayAmount"));
        bill.put("totalDiscount", 0);
        bill.put("couponNo", "");
        bill.put("unShowCoupon", "1");
        JSONObject data = new JSONObject(true);
        data.put("bill", bill);
        return data.toJSONString();
    }

    /**
     * bps/queryEvaluateLabel/1.0 for a robotaxi order (form: orderNo, uid, bizType ...): as a JSON text
     * {evaluateLabelMap: {"1": the good labels, "2": the bad ones}}, each {id, content}.
     */
    static Object evaluateLabels(Map<String, String> form, ServerState state) {
        userOrder(form, state);
        JSONObject labels = new JSONObject(true);
        synchronized (state) {
            labels.put("1", labels(state.goodLabels));
            labels.put("2", labels(state.badLabels));
        }
        JSONObject data = new JSONObject(true);
        data.put("evaluateLabelMap", labels);
        return data.toJSONString();
    }

    /** The rating labels as the rating dialogs read them: [{id, content}]. */
    static JSONArray labels(Map<String, String> labels) {
        JSONArray list = new JSONArray();
        for (Map.Entry<String, String> label : labels.entrySet()) {
            JSONObject item = new JSONObject(true);
            item.put("id", label.getKey());
            item.put("content", label.getValue());
            list.add(item);
        }
        return list;
    }

    /**
     * bps/orderEvaluate/1.0 for a robotaxi order (form: orderNo, uid, grade 1 good / 2 bad, gradeIds,
     * remark, gradeContent ...): the order to rate is rated (9), the rating kept as its evaluate; one not
     * to rate, or a grade neither good nor bad, is refused.
     */
    static Object evaluate(Map<String, String> form, ServerState state) {
        JSONObject order = userOrder(form, state);
        String grade = form.getOrDefault("grade", "");
        synchronized (state) {
            if (order.getIntValue("orderBizStatus") != TO_RATE) {
                throw new Handler.Refusal(WRONG_STATE, "订单状态已变更");
            }
            if (!grade.equals("1") && !grade.equals("2")) {
                throw new Handler.Refusal(WRONG_STATE, "请选择评价");
            }
            JSONObject evaluate = new JSONObject(true);
            evaluate.put("grade", grade);
            evaluate.put("isEvaluateTimeout", 0);
            evaluate.put("gradeIds", form.getOrDefault("gradeIds", ""));
            evaluate.put("gradeContent", form.getOrDefault("gradeContent", ""));
            evaluate.put("remark", form.getOrDefault("remark", ""));
            order.put("evaluate", evaluate);
            order.put("orderStatus", RATED);
            order.put("orderBizStatus", RATED);
        }
        return "";
    }

    /**
     * bps/queryEvaluateInfo/1.0 (form: orderNo, uid): the rating of the user's rated robotaxi order,
     * {customerScore (the grade), evaluateType, evaluateContent (the labels), remark}; none before it is rated.
     */
    static Object evaluateInfo(Map<String, String> form, ServerState state) {
        JSONObject order = userOrder(form, state);
        JSONObject evaluate = order.getJSONObject("evaluate");
        if (order.getIntValue("orderBizStatus") != RATED || evaluate == null) {
            return null;
        }
        JSONObject data = new JSONObject(true);
        data.put("customerScore", evaluate.getIntValue("grade"));
        data.put("evaluateType", evaluate.getIntValue("grade"));
        data.put("evaluateContent", evaluate.getString("gradeContent"));
        data.put("content", evaluate.getString("gradeContent"));
        data.put("remark", evaluate.getString("remark"));
        return data;
    }
}
