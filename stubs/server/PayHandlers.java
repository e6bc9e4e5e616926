// Stand-in for the app's own backend: the cashier's calls: the channels a bill can be paid
// with (belvivo.sdk.payui.api.PayApi pay-cashier/getPayChannels), the payment handed to a channel
// (cn.belvivo.pay.http.PayCommonAPI pay-cashier/pay), its result (pay-cashier/queryChannelPayResult)
// and the promotion check before paying (cp-order/payActivityEstimate, bps/payActivityEstimate);
// UnionPay's card payment without a jump (belvivo.sdk.pay.yinliannojump YinLianCommonAPI): the
// user's bound cards (pay-cashier/queryUserBankCardList) and the SMS code (pay-cashier/sendUnionPaySMS)
// that pay-cashier/pay then hands to UnionPay with the card.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.unionpay.UPPayAssistEx;

import java.util.ArrayList;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Handlers of the cashier. A bill is paid only when its channel tells the stand-in so
 * ({@link #channelPaid}), as a channel notifies the merchant's server; until then its payment is
 * "in progress".
 */
public final class PayHandlers {

    /** Refused for a bill, payment or channel the stand-in doesn't hold. */
    static final int NOT_FOUND = 1004;
    /** Refused when the bill is paid already. */
    static final int ALREADY_PAID = 1005;
    /** Refused when a card payment's SMS code is not the one sent. */
    static final int WRONG_SMS_CODE = 1006;

    /** The UnionPay card channel (paid with a bound card and an SMS code). */
    private static final int UNION_PAY = 4;
    /** pay-cashier/pay's payResult when settled at once: 100 paid, 99 failed. */
    private static final int PAY_SUCCESS = 100;
    private static final int PAY_FAILED = 99;
    private static final Random RANDOM = new Random();

    /** queryChannelPayResult's status: 1 paid, 3 in progress. */
    private static final int PAID = 1;
    private static final int IN_PROGRESS = 3;

    private PayHandlers() {
    }

    static void register(Map<String, Handler> routes) {
        routes.put("pay-cashier/getPayChannels/1.0", PayHandlers::payChannels);
        routes.put("pay-cashier/pay/1.0", PayHandlers::pay);
        routes.put("pay-cashier/queryChannelPayResult/1.0", PayHandlers::payResult);
        routes.put("cp-order/payActivityEstimate/1.0", PayHandlers::activityEstimate);
        routes.put("bps/payActivityEstimate/1.0", PayHandlers::activityEstimate);
        routes.put("pay-cashier/queryUserBankCardList/1.0", PayHandlers::bankCards);
        routes.put("pay-cashier/sendUnionPaySMS/1.0", PayHandlers::sendUnionPaySms);
        // The prepay page's recharge; its channels come with the wallet's recharge info
        routes.put("pay-cashier/rechargeOnline/1.0", PayHandlers::recharge);
    }

    /**
     * A channel reports that the payment it was handed (by its token) is paid. Called by the
     * channels' stand-ins, outside any request.
     */
    public static void channelPaid(String token) {
        ServerState state = BackendStandIn.state();
        synchronized (state) {
            String payNo = state.channelTokens.get(token);
            if (payNo != null) {
                state.paidBills.put(state.cashierPays.get(payNo), payNo);
            }
        }
    }

    /**
     * pay-cashier/getPayChannels/1.0 (form: cashierBillNo, bizLine, payType ...): the bill's amount
     * and the offered channels (pay way 30), the user's last channel (payType) selected, else the
     * first.
     */
    static Object payChannels(Map<String, String> form, ServerState state) {
        SessionHandlers.userOf(form, state);
        Integer amount = openBill(form.get("cashierBillNo"), state);
        int selected = state.payChannels.containsKey(intOf(form.get("payType")))
                ? intOf(form.get("payType")) : state.payChannels.keySet().stream().findFirst().orElse(0);
        JSONArray payWays = new JSONArray();
        for (Map.Entry<Integer, String> channel : state.payChannels.entrySet()) {
            JSONObject payChannel = new JSONObject(true);
            payChannel.put("channelType", channel.getKey());
            payChannel.put("name", channel.getValue());
            JSONObject payWay = new JSONObject(true);
            payWay.put("payWay", 30);
            payWay.put("name", channel.getValue());
            payWay.put("sortIndex", payWays.size());
            payWay.put("isUsable", 1);
            payWay.put("selected", channel.getKey() == selected ? 1 : 0);
            payWay.put("payChannel", payChannel);
            payWays.add(payWay);
        }
        JSONObject data = new JSONObject(true);
        data.put("billNo", form.get("cashierBillNo"));
        data.put("payAmount", amount);
        data.put("onlinePayAmount", amount);
        data.put("payWayList", payWays);
        data.put("agreementList", new JSONArray());
        return data;
    }

    /**
     * pay-cashier/pay/1.0 (form: cashierBillNo, channelType, payWay, payToken ...): starts a payment
     * of the bill through the channel; answers its cashier pay number and what the channel's SDK
     * is handed (a token for the channel).
     */
    static Object pay(Map<String, String> form, ServerState state) {
        SessionHandlers.userOf(form, state);
        String billNo = form.get("cashierBillNo");
        openBill(billNo, state);
        int channelType = intOf(form.get("channelType"));
        if (!state.payChannels.containsKey(channelType)) {
            throw new Handler.Refusal(NOT_FOUND, "不支持的支付方式");
        }
        String payNo = "CP" + (state.cashierPays.size() + 1);
        String token = UUID.randomUUID().toString();
        state.cashierPays.put(payNo, billNo);
        state.channelTokens.put(token, payNo);
        JSONObject payInfo = new JSONObject(true);
        payInfo.put("token", token);
        JSONObject data = new JSONObject(true);
        data.put("cashierPayNo", payNo);
        data.put("payInfo", payInfo.toJSONString());
        data.put("payResult", 0);
        if (channelType == UNION_PAY) {
            data.put("payResult", payByCard(form, billNo, payNo, state) ? PAY_SUCCESS : PAY_FAILED);
        }
        return data;
    }

    /**
     * The card payment: the SMS code must be the one sent under form's unionPayNo; then UnionPay
     * (its stand-in) settles it at once, paid or declined.
     */
    private static boolean payByCard(Map<String, String> form, String billNo, String payNo, ServerState state) {
        String code = state.unionPaySmsCodes.get(form.getOrDefault("unionPayNo", ""));
        if (code == null || !code.equals(form.get("smsCode"))) {
            throw new Handler.Refusal(WRONG_SMS_CODE, "验证码错误");
        }
        state.unionPaySmsCodes.remove(form.get("unionPayNo"));
        if (!UPPayAssistEx.paysCard()) {
            return false;
        }
        state.paidBills.put(billNo, payNo);
        return true;
    }

    /** pay-cashier/queryUserBankCardList/1.0 (form: bizLine, userNo, userType): the user's bound cards. */
    static Object bankCards(Map<String, String> form, ServerState state) {
        String phone = SessionHandlers.userOf(form, state);
        return new JSONArray(new ArrayList<Object>(state.unionPayCards.getOrDefault(phone, new ArrayList<>())));
    }

    /**
     * pay-cashier/sendUnionPaySMS/1.0 (form: phoneNo, unionPayToken, amount, tradeNo ...): UnionPay
     * texts a code to the phone; answers UnionPay's number for it (tradeNo), which the payment quotes.
     */
    static Object sendUnionPaySms(Map<String, String> form, ServerState state) {
        SessionHandlers.userOf(form, state);
        String unionPayNo = "UP" + UUID.randomUUID().toString().substring(0, 8);
        state.unionPaySmsCodes.put(unionPayNo, String.format("%06d", RANDOM.nextInt(1000000)));
        JSONObject data = new JSONObject(true);
        data.put("tradeNo", unionPayNo);
        return data;
    }

    /** pay-cashier/queryChannelPayResult/1.0 (form: cashierNo, channelType, tradeType). */
    static Object payResult(Map<String, String> form, ServerState state) {
        String billNo = state.cashierPays.get(form.getOrDefault("cashierNo", ""));
        if (billNo == null) {
            throw new Handler.Refusal(NOT_FOUND, "支付单不存在");
        }
        boolean paid = state.paidBills.containsKey(billNo);
        JSONObject data = new JSONObject(true);
        data.put("status", paid ? PAID : IN_PROGRESS);
        data.put("message", paid ? "支付成功" : "支付处理中");
        return data;
    }

    // ---- The prepay page's recharge ----

    /**
     * The channels a recharge (the wallet's or a prepay's, pay-cashier/loadRechargeInfo/1.0) can be
     * paid with, the first selected; none of them pays later.
     */
    static JSONArray rechargeChannels(ServerState state) {
        JSONArray channels = new JSONArray();
        for (Map.Entry<Integer, String> channel : state.payChannels.entrySet()) {
            JSONObject payChannel = new JSONObject(true);
            payChannel.put("channelType", channel.getKey());
            payChannel.put("name", channel.getValue());
            payChannel.put("sortIndex", channels.size());
            payChannel.put("selected", channels.isEmpty() ? 1 : 0);
            payChannel.put("bindFreeType", 0);
            channels.add(payChannel);
        }
        return channels;
    }

    /**
     * pay-cashier/rechargeOnline/1.0 (form: orderNo the recharge number, amount, channelType ...):
     * starts the recharge through the channel, as pay-cashier/pay starts a bill's payment; it is paid
     * only when the channel reports it ({@link #channelPaid}).
     */
    static Object recharge(Map<String, String> form, ServerState state) {
        SessionHandlers.userOf(form, state);
        String rechargeNo = form.get("orderNo");
        if (rechargeNo == null || !state.payChannels.containsKey(intOf(form.get("channelType")))) {
            throw new Handler.Refusal(NOT_FOUND, "不支持的充值");
        }
        if (state.paidBills.containsKey(rechargeNo)) {
            throw new Handler.Refusal(ALREADY_PAID, "已支付");
        }
        String payNo = "CP" + (state.cashierPays.size() + 1);
        String token = UUID.randomUUID().toString();
        state.cashierPays.put(payNo, rechargeNo);
        state.channelTokens.put(token, payNo);
        JSONObject payInfo = new JSONObject(true);
        payInfo.put("token", token);
        JSONObject data = new JSONObject(true);
        data.put("cashierPayNo", payNo);
        data.put("payInfo", payInfo.toJSONString());
        data.put("rechargeResult", 0);
        return data;
    }

    /** cp-order/payActivityEstimate/1.0, bps/payActivityEstimate/1.0: the stand-in runs no promotions. */
    static Object activityEstimate(Map<String, String> form, ServerState state) {
        JSONObject data = new JSONObject(true);
        data.put("canJoin", false);
        data.put("confirmCopyWriter", "");
        return data;
    }

    private static Integer openBill(String billNo, ServerState state) {
        Integer amount = billNo == null ? null : state.cashierBills.get(billNo);
        if (amount == null) {
            throw new Handler.Refusal(NOT_FOUND, "账单不存在");
        }
        if (state.paidBills.containsKey(billNo)) {
            throw new Handler.Refusal(ALREADY_PAID, "账单已支付");
        }
        return amount;
    }

    private static int intOf(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
