/*
 * Call init with an activity and callback, then pay2. pay2 reads the order from
 * PayStateHolder.payParam and the choice from PayStateHolder's selected channel or intimate user.
 * getPayChannelType turns that choice into one channel number. pay2 fails early when that number
 * is UNKNOWN and otherwise builds the request fields. It then either hands them to the UnionPay
 * card flow or sends them through PayBankUtils to the cashier pay endpoint. isNeedCheckActivity
 * uses the same channel number to tell whether a promotion check should run first.
 */
package belvivo.sdk.payui.helper;

import android.app.Activity;
import android.text.TextUtils;

import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.log.Logger2;
import belvivo.sdk.pay.yinliannojump.YinLianParam;
import belvivo.sdk.pay.yinliannojump.helper.YinLianPayUtil;
import belvivo.sdk.payui.UXPayUIParam;
import belvivo.sdk.payui.dto.IntimatePayWayDto;
import belvivo.sdk.payui.dto.PayChannelAdapterDto;
import belvivo.sdk.payui.util.PayChannelText;

import cn.belvivo.pay.PayBankUtils;
import cn.belvivo.pay.PayCallBack;
import cn.belvivo.pay.PayConstants;
import cn.belvivo.pay.PayRequestBusinessParams;
import cn.belvivo.pay.PayRequestUrlParams;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens the pay SDK for what the cashier page selected: balance (pay way 10), an intimate payer,
 * or a third-party channel (pay way 30). The order comes from PayStateHolder.payParam, the choice
 * from PayStateHolder. UnionPay goes through its own card flow and reports to yinLianPayListener;
 * every other channel goes through PayBankUtils and reports to the PayCallBack given to init.
 */
public class OpenPaySdkHelper {

    public static final String TAG = PayChannelText.tagPrefix + "OpenPaySdkHelper";

    /**
     * 收银台支付接口
     */
    private static final String PAY_SECOND_URL = "pay-cashier/pay/1.0";

    /**
     * Set by the cashier page; the UnionPay flow reports here instead of to the PayCallBack.
     */
    public static YinLianPayUtil.YinLianPayListener yinLianPayListener;

    private Activity activity;

    /**
     * May be null; failures are then only logged.
     */
    private PayCallBack payCallBack;

    /**
     * Must run before pay2, because without an activity pay2 takes its failure path. Returns this
     * for chaining.
     */
    public OpenPaySdkHelper init(Activity activity, PayCallBack payCallBack) {
        this.activity = activity;
        this.payCallBack = payCallBack;
        return this;
    }

    /**
     * The pay channel of the current choice: the balance and intimate channels of the pay module,
     * else the selected third-party channel type (0 when nothing is selected).
     */
    public int getPayChannelType() {
        // A selected intimate payer wins over any selected channel.
        if (PayStateHolder.getSelectedIntimateUser() != null) {
            return PayConstants.PayChannel.INTIMATE_PAY;
        }
        PayChannelAdapterDto channel = PayStateHolder.getSelectedChannel();
        if (channel == null) {
            return PayConstants.PayChannel.UNKNOWN;
        }
        // Pay way 10 means balance, whatever channel object it carries.
        if (channel.getPayWay() == 10) {
            return PayConstants.PayChannel.YU_E_PAY;
        }
        if (channel.getPayChannel() == null) {
            return PayConstants.PayChannel.UNKNOWN;
        }
        return channel.getPayChannel().getChannelType();
    }

    /**
     * Only a third-party channel can join a pay promotion, so only then is the activity asked
     * before paying.
     */
    public boolean isNeedCheckActivity() {
        // For example, balance, an intimate payer or no selection gives false, while Alipay or
        // UnionPay gives true.
        int channelType = getPayChannelType();
        return channelType != PayConstants.PayChannel.UNKNOWN
                && channelType != PayConstants.PayChannel.YU_E_PAY
                && channelType != PayConstants.PayChannel.INTIMATE_PAY;
    }

    public void pay2() {
        UXPayUIParam payParam = PayStateHolder.payParam;
        int payChannel = getPayChannelType();
        Logger2.info(TAG, "pay2() payChannel = " + payChannel);
        // The failure callback gets an empty map and the channel number, which may be UNKNOWN
        // here.
        if (activity == null || payParam == null || payChannel == PayConstants.PayChannel.UNKNOWN) {
            Logger2.error(TAG, "pay2() 缺少支付参数");
            if (payCallBack != null) {
                payCallBack.onPayFailure(new HashMap<Object, Object>(), payChannel);
            }
            return;
        }

        // The map is built before the branch, so the UnionPay flow receives the same fields as its
        // prePayParamMap.
        Map<String, String> map = buildPayMap(payParam, payChannel);

        // UnionPay never reaches PayBankUtils; its own card flow does the SMS step and the
        // payment.
        if (payChannel == PayConstants.PayChannel.UNION_PAY) {
            payByYinLian(payParam, map);
            return;
        }

        PayRequestUrlParams urlParams = new PayRequestUrlParams();
        urlParams.baseUrl = payParam.getBaseUrl();
        urlParams.secondUrl = PAY_SECOND_URL;

        PayRequestBusinessParams businessParams = new PayRequestBusinessParams();
        businessParams.bizLine = toBizLine(payParam.getBizLine());
        // Every request from here is sent as a passenger payment, whatever the order's userType
        // field says.
        businessParams.userType = PayConstants.UserType.PASSENGER;
        businessParams.from = PayConstants.From.PAY;
        businessParams.map = map;

        // An exception thrown while starting the SDK becomes a failure callback instead of
        // escaping pay2.
        try {
            new PayBankUtils().pay(activity, payChannel, businessParams, urlParams, payCallBack);
        } catch (Exception e) {
            Logger2.error(TAG, "pay2() exception " + e);
            if (payCallBack != null) {
                payCallBack.onPayFailure(new HashMap<Object, Object>(), payChannel);
            }
        }
    }

    /**
     * Fields of the cashier's pay request, from the order and the current choice.
     */
    private Map<String, String> buildPayMap(UXPayUIParam payParam, int payChannel) {
        Map<String, String> map = new HashMap<>();
        map.put("cashierBillNo", payParam.getBillNo());
        map.put("bizLine", "" + payParam.getBizLine());
        map.put("cityCode", payParam.getCityCode());
        map.put("userNo", payParam.getUserNo());
        map.put("userType", payParam.getUserType());
        map.put("payToken", payParam.getPayToken());
        map.put("terminalType", "" + payParam.getTerminalType());
        map.put("tradeType", "" + payParam.getTradeType());
        map.put("deviceType", "1");
        // The order's device id is preferred; when it is empty, the device's own id is used.
        map.put("deviceId", TextUtils.isEmpty(payParam.getDeviceId()) ? DeviceUtil.getDeviceId() : payParam.getDeviceId());
        map.put("channelType", "" + payChannel);

        IntimatePayWayDto.IntimateUsersBean intimateUser = PayStateHolder.getSelectedIntimateUser();
        if (intimateUser != null) {
            // An intimate payment is sent as pay way 20 with the payer's user number.
            map.put("payWay", "20");
            map.put("intimateUserNo", intimateUser.getUserNo());
        } else {
            // The selected channel is non-null here. With no intimate user, a null channel would
            // have made the type UNKNOWN, which pay2 rejects before building this map.
            map.put("payWay", "" + PayStateHolder.getSelectedChannel().getPayWay());
        }
        if (!TextUtils.isEmpty(payParam.getSubPayType())) {
            map.put(PayConstants.PARAM_SUB_PAY_TYPE, payParam.getSubPayType());
        }
        if (!TextUtils.isEmpty(payParam.getUseBalance())) {
            map.put("useBalance", payParam.getUseBalance());
        }
        // Return addresses of the channels that come back through a scheme.
        if (payChannel == PayConstants.PayChannel.ALIPAY && !TextUtils.isEmpty(payParam.getAliPayReturnUrl())) {
            map.put("returnUrl", payParam.getAliPayReturnUrl());
        } else if (payChannel == PayConstants.PayChannel.CCB && !TextUtils.isEmpty(payParam.getJianSheReturnUrl())) {
            map.put("returnUrl", payParam.getJianSheReturnUrl());
        } else if ((payChannel == PayConstants.PayChannel.CMB || payChannel == PayConstants.PayChannel.CMB_H5)
                && !TextUtils.isEmpty(payParam.getZhaoShangReturnUrl())) {
            // CMB and its H5 variant share one return address. For any other channel, or when the
            // address is empty, no returnUrl is sent.
            map.put("returnUrl", payParam.getZhaoShangReturnUrl());
        }

        // Null values are not sent.
        Map<String, String> result = new HashMap<>();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (entry.getValue() != null) {
                // Values built by string concatenation are never null. Only null getter results,
                // such as a null cityCode, are dropped.
                result.put(entry.getKey(), entry.getValue());
            }
        }
        return result;
    }

    private void payByYinLian(UXPayUIParam payParam, Map<String, String> map) {
        YinLianParam yinLianParam = new YinLianParam();
        yinLianParam.setBaseUrl(payParam.getBaseUrl());
        yinLianParam.setBizTradeNo(payParam.getBizTradeNo());
        yinLianParam.setUserNo(payParam.getUserNo());
        yinLianParam.setBillNo(payParam.getBillNo());
        yinLianParam.setChannelType("" + PayConstants.PayChannel.UNION_PAY);
        yinLianParam.setPayToken(payParam.getPayToken());
        yinLianParam.setUserType(payParam.getUserType());
        yinLianParam.setPrePayParamMap(map);

        // Without channel data the amount is 0. The same amount fills both amount arguments.
        int amount = PayStateHolder.payChannelData != null ? PayStateHolder.payChannelData.getPayAmount() : 0;
        // Business line VIP and user type PASSENGER are fixed for this flow. The result goes to
        // yinLianPayListener, not to payCallBack.
        YinLianPayUtil.pay(activity, payParam.getUserNo(),
                YinLianPayUtil.BizLine.VIP,
                payParam.getOrderNo(),
                YinLianPayUtil.UserType.PASSENGER,
                amount,
                amount,
                payParam.getCityCode(),
                YinLianPayUtil.From.PAY,
                payParam.getRechargePhone(),
                yinLianParam,
                yinLianPayListener);
    }

    /**
     * Returns the enum constant whose value matches this number; a number with no match falls back
     * to VIP.
     */
    private static PayConstants.BizLine toBizLine(int bizLine) {
        for (PayConstants.BizLine value : PayConstants.BizLine.values()) {
            if (value.value() == bizLine) {
                return value;
            }
        }
        return PayConstants.BizLine.VIP;
    }
}
