/*
 * Turns a payment outcome into calls on PayResultCallBack and PayCallBack. Flags 10 to 13 stand
 * for success, failure, cancel and unknown, while server results use 100 for success and 99 for
 * failure. Every deal method calls PayParamHelper.clear() only after its callbacks have read
 * param2CbMap().
 */
package cn.belvivo.pay.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.belvivo.pay.PayCallBack;
import cn.belvivo.pay.PayResultCallBack;
import cn.belvivo.pay.bean.PayResultDto;
import cn.belvivo.pay.bean.RechargeResultDto;

import com.belvivo.rxretrofit.BaseEntity;

public class CallBackUtil {
    public static final int sSUCC = 10;

    public static final int sFAIL = 11;

    public static final int sCANCEL = 12;

    public static final int sUNKNOWN = 13;

    /**
     * Notifies whichever callbacks are non-null. The two recognised payType strings give channel 1
     * or 2 and anything else gives 0; only PayCallBack receives the channel. payType must not be
     * null, because a switch on a null String throws NullPointerException. A stateFlag outside 10
     * to 13 fires no callback but still clears PayParamHelper.
     */
    public static void dealCallBack(@Nullable PayResultCallBack resultCallBack, @Nullable PayCallBack payCallBack, String payType, int stateFlag) {
        EmbedmentUtil.click("F043032", "payType=" + payType, "stateFlag=" + stateFlag);

        int channel;
        switch (payType) {
            case "aliPay":
                channel = 1;
                break;
            case "weChat":
                channel = 2;
                break;
            default:
                channel = 0;
                break;
        }

        if (resultCallBack != null) {
            switch (stateFlag) {
                case sSUCC:
                    resultCallBack.onSucceed(payType);
                    break;
                case sFAIL:
                    resultCallBack.onFail();
                    break;
                case sCANCEL:
                    resultCallBack.onCancel(payType);
                    break;
                case sUNKNOWN:
                    resultCallBack.onNeedCheckOrderPayStatus();
                    break;
            }
        }

        if (payCallBack != null) {
            switch (stateFlag) {
                case sSUCC:
                    payCallBack.onPaySuccess(PayParamHelper.param2CbMap(), channel);
                    break;
                case sFAIL:
                    payCallBack.onPayFailure(PayParamHelper.param2CbMap(), channel);
                    break;
                case sCANCEL:
                    payCallBack.onPayCancle(PayParamHelper.param2CbMap(), channel);
                    break;
                case sUNKNOWN:
                    payCallBack.onPayUnknown(PayParamHelper.param2CbMap(), channel);
                    break;
            }
        }

        PayParamHelper.clear();
    }

    /**
     * Stores the failure in PayParamHelper before param2CbMap() is built, then reports it. An
     * errorChannel of 0 falls back to PayParamHelper.payChannel. callBack is used without a null
     * check.
     */
    public static void dealFailCallback(@Nullable int failCode, @Nullable String failMsg, PayCallBack callBack, @Nullable int errorChannel) {
        PayParamHelper.failCode = failCode;
        PayParamHelper.failMsg = failMsg;

        EmbedmentUtil.click("F043033", "failCode=" + failCode, "failMsg=" + failMsg);

        if (errorChannel == 0) {
            errorChannel = PayParamHelper.payChannel;
        }
        callBack.onPayFailure(PayParamHelper.param2CbMap(), errorChannel);
        PayParamHelper.clear();
    }

    /**
     * Reports 100 as success and 99 as failure. Any other result calls nothing but still clears
     * PayParamHelper; shouldInterceptPay is true for exactly the two results that produce a
     * callback here.
     */
    public static void dealRepeatPay(PayResultDto payResultDto, int channel, PayCallBack callBack) {
        if (payResultDto.getPayResult() == 100) {
            callBack.onPaySuccess(PayParamHelper.param2CbMap(), channel);
        } else if (payResultDto.getPayResult() == 99) {
            callBack.onPayFailure(PayParamHelper.param2CbMap(), channel);
        }

        PayParamHelper.clear();
    }

    /**
     * Same rule as dealRepeatPay, applied to the recharge result.
     */
    public static void dealRepeatRecharge(RechargeResultDto result, int channel, PayCallBack payCallBack) {
        if (result.getRechargeResult() == 100) {
            payCallBack.onPaySuccess(PayParamHelper.param2CbMap(), channel);
        } else if (result.getRechargeResult() == 99) {
            payCallBack.onPayFailure(PayParamHelper.param2CbMap(), channel);
        }

        PayParamHelper.clear();
    }

    /**
     * E.g. 100 or 99 gives true, 0 gives false.
     */
    public static boolean shouldInterceptPay(@NonNull PayResultDto payInfoRecharge) {
        int payResult = payInfoRecharge.getPayResult();
        return payResult == 100 || payResult == 99;
    }

    public static boolean shouldInterceptPay(@NonNull RechargeResultDto payInfoRecharge) {
        int rechargeResult = payInfoRecharge.getRechargeResult();
        return rechargeResult == 100 || rechargeResult == 99;
    }

    /**
     * Unpacks code and message from the entity, which must not be null.
     */
    public static void dealFailCallback(BaseEntity baseEntity, PayCallBack payCallBack, @Nullable int channel) {
        dealFailCallback(baseEntity.code, baseEntity.message, payCallBack, channel);
    }
}
