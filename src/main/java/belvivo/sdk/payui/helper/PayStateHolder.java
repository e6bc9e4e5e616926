package belvivo.sdk.payui.helper;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import belvivo.sdk.payui.UXPayUIConstant;
import belvivo.sdk.payui.UXPayUIExtParam;
import belvivo.sdk.payui.UXPayUIParam;
import belvivo.sdk.payui.dto.IntimatePayWayDto;
import belvivo.sdk.payui.dto.PayChannelAdapterDto;
import belvivo.sdk.payui.dto.PayChannelDataDto;

/**
 * State of the cashier page shared by its helpers: the request it was opened with, the pay
 * channels the server offered and which one the user picked, the free-secret (discount)
 * agreement state, and the result of the last payment.
 */
public final class PayStateHolder {

    private PayStateHolder() {
    }

    /** The request the cashier was opened with. */
    public static UXPayUIParam payParam;
    /** The pay channels and amounts the server answered. */
    public static PayChannelDataDto payChannelData;
    /** The third-party channels shown in the list. */
    public static List<PayChannelAdapterDto> channelList;
    /** The intimate-pay (family) way, with its users. */
    public static IntimatePayWayDto intimatePayWay;
    /** Which kind of channel is selected (0 none, 1 to 4 per kind). */
    public static int channelSeq;
    /** 1 when the free-secret agreement is already signed, 0 otherwise. */
    public static int discountStatus;
    /** Whether the user ticked the free-secret (discount) box. */
    public static boolean needDiscountCheck;
    /** The result map of the last payment and its bill flag. */
    public static HashMap<Object, Object> resultMap;
    public static int billNoFlag;
    /** The trade number of the last payment when its result map carries none. */
    public static String fallbackTradeNo;

    private static PayChannelAdapterDto defaultChannel;

    /**
     * Clears the choices of the page (channels, selection, discount) and keeps the last result.
     */
    public static void init() {
        channelList = null;
        intimatePayWay = null;
        channelSeq = 0;
        discountStatus = 0;
        needDiscountCheck = false;
    }

    /**
     * Clears everything before a new cashier is opened.
     */
    public static void reset() {
        init();
        payParam = null;
        payChannelData = null;
        defaultChannel = null;
        resultMap = null;
        billNoFlag = 0;
        fallbackTradeNo = null;
    }

    public static void dispose() {
        reset();
    }

    public static UXPayUIParam parseUxPayParam(Intent intent) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras != null) {
            UXPayUIParam param = extras.getParcelable(UXPayUIConstant.KEY_BUNDLE_FOR_START_ACTIVITY);
            if (param != null) {
                payParam = param;
            }
        }
        return payParam;
    }

    public static UXPayUIExtParam parseExtParam(Intent intent) {
        UXPayUIExtParam extParam = new UXPayUIExtParam();
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras != null) {
            extParam.setLabelContent(extras.getCharSequence(UXPayUIConstant.KEY_BUNDLE_EXT_CHAR_FOR_START_ACTIVITY));
            if (extras.containsKey(UXPayUIConstant.KEY_BUNDLE_EXT_DRAWABLE_FOR_START_ACTIVITY)) {
                extParam.setLabelDrawableRes(extras.getInt(UXPayUIConstant.KEY_BUNDLE_EXT_DRAWABLE_FOR_START_ACTIVITY));
            }
        }
        return extParam;
    }

    /**
     * Reads whether a free-secret agreement is signed: an entry with status 1.
     */
    public static void parseDiscountStatus(List<JSONObject> agreementList) {
        discountStatus = 0;
        if (agreementList == null) {
            return;
        }
        for (JSONObject agreement : agreementList) {
            if (agreement != null && agreement.getIntValue("status") == 1) {
                discountStatus = 1;
                return;
            }
        }
    }

    /**
     * "1" when the user asked for the free-secret discount, "0" otherwise.
     */
    public static String getDiscountFlag() {
        return needDiscountCheck ? "1" : "0";
    }

    public static void setDefaultChannel(PayChannelAdapterDto channel) {
        defaultChannel = channel;
    }

    /**
     * The balance channel, kept even when it is not shown in the list.
     */
    public static PayChannelAdapterDto getDefaultChannel() {
        return defaultChannel;
    }

    public static PayChannelAdapterDto getSelectedChannel() {
        if (channelList == null) {
            return null;
        }
        for (PayChannelAdapterDto channel : channelList) {
            if (channel != null && channel.getSelected() == 1) {
                return channel;
            }
        }
        return null;
    }

    public static IntimatePayWayDto.IntimateUsersBean getSelectedIntimateUser() {
        if (intimatePayWay == null || intimatePayWay.getIntimateUsers() == null) {
            return null;
        }
        for (IntimatePayWayDto.IntimateUsersBean user : intimatePayWay.getIntimateUsers()) {
            if (user != null && user.getSelected() == 1) {
                return user;
            }
        }
        return null;
    }

    /**
     * The channel type of the selected channel, 0 when none is selected.
     */
    public static int getSelectedChannelType() {
        PayChannelAdapterDto channel = getSelectedChannel();
        return channel != null && channel.getPayChannel() != null ? channel.getPayChannel().getChannelType() : 0;
    }

    public static boolean isNoChannelSelected() {
        return getSelectedChannel() == null && getSelectedIntimateUser() == null;
    }

    public static void clearSelected() {
        clearSelection();
    }

    public static void clearSelection() {
        if (channelList != null) {
            for (PayChannelAdapterDto channel : channelList) {
                if (channel != null) {
                    channel.setSelected(0);
                }
            }
        }
        if (intimatePayWay != null && intimatePayWay.getIntimateUsers() != null) {
            for (IntimatePayWayDto.IntimateUsersBean user : intimatePayWay.getIntimateUsers()) {
                if (user != null) {
                    user.setSelected(0);
                }
            }
        }
        channelSeq = 0;
    }

    /**
     * The trade number of the last payment: from its result map, else the one kept aside.
     */
    public static String getTradeNo() {
        if (resultMap != null) {
            Object tradeNo = resultMap.get(UXPayUIConstant.ResultValueEnum.tradeNo.value());
            if (tradeNo != null) {
                return String.valueOf(tradeNo);
            }
        }
        return fallbackTradeNo;
    }

    /**
     * A copy of the last result map with the bill flag, for the caller's callback.
     */
    public static Map<Object, Object> buildResultMap() {
        HashMap<Object, Object> map = resultMap == null ? new HashMap<Object, Object>() : new HashMap<>(resultMap);
        map.put("billNoFlag", billNoFlag);
        if (!map.containsKey(UXPayUIConstant.ResultValueEnum.tradeNo.value()) && fallbackTradeNo != null) {
            map.put(UXPayUIConstant.ResultValueEnum.tradeNo.value(), fallbackTradeNo);
        }
        return map;
    }
}
