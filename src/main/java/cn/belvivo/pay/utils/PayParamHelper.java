package cn.belvivo.pay.utils;

import cn.belvivo.pay.PayCallBack;
import cn.belvivo.pay.PayConstants;
import cn.belvivo.pay.PayRequestBusinessParams;
import cn.belvivo.pay.PayRequestUrlParams;
import cn.belvivo.pay.UXPayParam;
import cn.belvivo.pay.ecny.model.EcnyExtra;

import java.util.HashMap;

/**
 * Shared state of the payment in flight. The entry point fills it before dispatching, the channel
 * handlers and the transit pages read it, and every exit clears it, so only one payment can be in
 * flight at a time.
 */
public class PayParamHelper {

    /**
     * Set when a transit page (UnionPay, JD) is started; the page drops results once it is false.
     */
    public static boolean isEnable = false;

    public static int payChannel;
    public static PayRequestBusinessParams businessParams;
    public static PayRequestUrlParams urlParams;
    public static PayCallBack payCallBack;
    public static UXPayParam payParam;
    public static EcnyExtra ecnyExtra;

    /**
     * Cashier trade number returned by the server.
     */
    public static String tradeNo;
    /**
     * Channel trade number handed in by the caller (UnionPay).
     */
    public static String sChannelTradeNo;
    public static String subPayType;
    public static int rechargeType;
    public static int failCode;
    public static String failMsg;

    /**
     * Builds the result map the callers read through PayConstants.ResultValue. Trade number,
     * charge type and fail code are always present; the other entries only when set.
     */
    public static HashMap<Object, Object> param2CbMap() {
        HashMap<Object, Object> map = new HashMap<>();
        map.put(PayConstants.ResultValue.TradeNo.value(), tradeNo);
        map.put(PayConstants.ResultValue.ChargeType.value(), rechargeType);
        map.put(PayConstants.ResultValue.FailCode.value(), failCode);
        if (sChannelTradeNo != null) {
            map.put(PayConstants.ResultValue.ChannelTradeNo.value(), sChannelTradeNo);
        }
        if (subPayType != null) {
            map.put(PayConstants.ResultValue.SubPayTpye.value(), subPayType);
        }
        if (failMsg != null) {
            map.put(PayConstants.ResultValue.FailMsg.value(), failMsg);
        }
        return map;
    }

    /**
     * Resets every field, so values of an earlier payment cannot leak into the next one.
     */
    public static void clear() {
        isEnable = false;
        payChannel = 0;
        businessParams = null;
        urlParams = null;
        payCallBack = null;
        payParam = null;
        ecnyExtra = null;
        tradeNo = null;
        sChannelTradeNo = null;
        subPayType = null;
        rechargeType = 0;
        failCode = 0;
        failMsg = null;
    }
}
