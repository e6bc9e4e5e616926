/*
 * Records success and failure of payment-order assembly as tracking events. Each public method
 * takes the request parameter map and treats a RECHARGE whose "bizAttach" entry is non-empty as
 * PRE_PAY. It then reads the "payType" entry as the channel and hands off to a private method,
 * which picks an event id by source and sends it through TrackUtil2.n with the channel as param1
 * and any error message as param2. The map-based methods catch every Throwable, so a null map or a
 * failing tracker only prints a stack trace.
 */
package cn.belvivo.pay.utils;

import android.text.TextUtils;

import belvivo.sdk.detector.UXDetector;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.pay.PayConstants;

import com.belvivo.rxretrofit.BaseEntity;

import java.util.HashMap;
import java.util.Map;

public class TrackUtil {
    /**
     * Private constructor: only the static methods are meant to be used.
     */
    private TrackUtil() {
    }

    /**
     * 支付失败埋点
     *
     * @param errorCode 预支付时，errorCode不是102012或者100063才额外埋一个检测点
     */
    private static void trackAssemblePayFail(String payChannel, PayConstants.From from, int errorCode, String errorMsg) {
        // Every source other than PRE_PAY always fires its UXDetector event. If from matches none
        // of the three sources, trackId stays empty and the event is still sent with it.
        HashMap<String, String> extra = new HashMap<>();
        extra.put("param1", payChannel);
        extra.put("param2", errorMsg);

        String trackId = "";
        if (from == PayConstants.From.RECHARGE) {
            UXDetector.event("F5732542");
            trackId = "F000236";
        } else if (from == PayConstants.From.PAY) {
            UXDetector.event("F5732548");
            trackId = "F000247";
        } else if (from == PayConstants.From.PRE_PAY) {
            if (errorCode != 102012 && errorCode != 100063) {
                UXDetector.event("F5732551");
            }
            trackId = "F000241";
        }
        TrackUtil2.n(trackId, "", extra);
    }

    /**
     * 支付失败
     * 1.普通充值
     * 2.普通支付
     */
    public static void trackAssemblePayFailByNetwork(Map<String, String> params, PayConstants.From from, String errorMsg) {
        // The source is reclassified before payType is read, e.g. a RECHARGE map with a non-empty
        // bizAttach is sent under the PRE_PAY network-failure id.
        try {
            if (from == PayConstants.From.RECHARGE) {
                if (!TextUtils.isEmpty(params.get("bizAttach"))) {
                    from = PayConstants.From.PRE_PAY;
                }
            }
            String payChannel = params.get("payType");
            trackAssemblePayFailByNetwork(payChannel, from, errorMsg);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * 支付成功
     * 1.普通充值
     * 2.普通支付
     *
     * @param params 请求参数
     * @param from   支付来源
     */
    public static void trackAssemblePaySuccess(Map<String, String> params, PayConstants.From from) {
        try {
            if (from == PayConstants.From.RECHARGE) {
                if (!TextUtils.isEmpty(params.get("bizAttach"))) {
                    from = PayConstants.From.PRE_PAY;
                }
            }
            String payChannel = params.get("payType");
            trackAssemblePaySuccess(payChannel, from);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Network failures get their own id per source and fire no UXDetector event; an unmatched
     * source leaves the id empty.
     */
    private static void trackAssemblePayFailByNetwork(String payChannel, PayConstants.From param, String errorMsg) {
        HashMap<String, String> extra = new HashMap<>();
        extra.put("param1", payChannel);
        extra.put("param2", errorMsg);

        String trackId = "";
        if (param == PayConstants.From.RECHARGE) {
            trackId = "F547409";
        } else if (param == PayConstants.From.PAY) {
            trackId = "F547408";
        } else if (param == PayConstants.From.PRE_PAY) {
            trackId = "F547410";
        }
        TrackUtil2.n(trackId, "", extra);
    }

    /**
     * Only the channel is sent as an extra, and the same empty-id rule applies.
     */
    private static void trackAssemblePaySuccess(String payChannel, PayConstants.From param) {
        HashMap<String, String> extra = new HashMap<>();
        extra.put("param1", payChannel);

        String trackId = "";
        if (param == PayConstants.From.RECHARGE) {
            trackId = "F549634";
        } else if (param == PayConstants.From.PAY) {
            trackId = "F549625";
        } else if (param == PayConstants.From.PRE_PAY) {
            trackId = "F549630";
        }

        TrackUtil2.n(trackId, "", extra);
    }

    /**
     * Passes errorCode 0, which matches neither excluded PRE_PAY code, so a PRE_PAY failure
     * tracked this way always fires the detector event.
     */
    public static void trackAssemblePayFail(Map<String, String> params, PayConstants.From param, String errorMsg) {
        trackAssemblePayFail(params, param, 0, errorMsg);
    }

    /**
     * 支付失败
     * 1.普通充值
     * 2.普通支付
     *
     * @param params   请求参数
     * @param param    支付来源
     * @param errorMsg 错误信息
     */
    public static void trackAssemblePayFail(Map<String, String> params, PayConstants.From param, int errorCode, String errorMsg) {
        try {
            if (param == PayConstants.From.RECHARGE) {
                if (!TextUtils.isEmpty(params.get("bizAttach"))) {
                    param = PayConstants.From.PRE_PAY;
                }
            }
            String payChannel = params.get("payType");
            trackAssemblePayFail(payChannel, param, errorCode, errorMsg);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * A null entity is tracked as code 0 with an empty message. This overload has no try of its
     * own, but the method it calls catches failures.
     */
    public static void trackAssemblePayFail(Map<String, String> params, PayConstants.From param, BaseEntity baseEntity) {
        if (baseEntity != null) {
            trackAssemblePayFail(params, param, baseEntity.code, baseEntity.message);
        } else {
            trackAssemblePayFail(params, param, 0, "");
        }
    }
}
