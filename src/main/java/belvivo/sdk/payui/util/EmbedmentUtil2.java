/*
 * Sends payment-page tracking events through TrackUtil2, reading the current selection and channel
 * data from PayStateHolder. baseTrackParams supplies the business line id and order number, and
 * addPayWayInfo adds the pay way and channel type of the current selection. Most events go through
 * reportCustom, some through report, and one through reportWithType. When reading state throws,
 * the error is logged and the event is still sent with whatever parameters were gathered before
 * the failure.
 */
package belvivo.sdk.payui.util;

import android.text.TextUtils;

import belvivo.sdk.log.Logger2;
import belvivo.sdk.payui.dto.IntimatePayWayDto;
import belvivo.sdk.payui.dto.PayChannelAdapterDto;
import belvivo.sdk.payui.helper.PayStateHolder;
import belvivo.sdk.track.TrackUtil2;

import java.util.HashMap;
import java.util.List;

/**
 * 支付页有关的埋点
 */
public class EmbedmentUtil2 {
    public static final String logTag = PayChannelText.tagPrefix + "EmbedmentUtil";

    /**
     * F040067，附带结果
     */
    public static void trackPayResult(String result) {
        HashMap<String, String> params = baseTrackParams();
        params.put("result", result);
        TrackUtil2.reportCustom("F040067", null, params);
    }

    /**
     * F040066，附带当前支付方式
     */
    public static void trackPayWayShow() {
        HashMap<String, String> params = baseTrackParams();
        addPayWayInfo(params);
        TrackUtil2.reportCustom("F040066", null, params);
    }

    /**
     * Fills the given map in place and returns that same map, so callers may use either reference.
     * A selected intimate user takes precedence over any selected channel.
     */
    private static HashMap<String, String> addPayWayInfo(HashMap<String, String> map) {
        try {
            if (PayStateHolder.getSelectedIntimateUser() != null) {
                map.put("Payway", "20");                  //亲密账户支付
            } else {
                PayChannelAdapterDto channel = PayStateHolder.getSelectedChannel();

                if (channel != null) {
                    // For example, a channel with pay way 30 yields Payway "30"; channelType is
                    // added only when the channel has a nested pay channel.
                    map.put("Payway", channel.getPayWay() + "");        //支付方式
                    if (channel.getPayChannel() != null) {
                        map.put("channelType", channel.getPayChannel().getChannelType() + "");    //支付渠道
                    }
                }
            }
        } catch (Exception e) {
            Logger2.error(logTag, "assembleWithSelectedPayWayAndChannelType()  exception");
            e.printStackTrace();
        }
        return map;
    }

    /**
     * F040062，选择的支付渠道
     */
    public static void trackChooseChannel() {
        // This event sends its own param1 to param4 keys, copied from the base and pay-way map,
        // not that map itself.
        HashMap<String, String> params = new HashMap<>();
        try {
            HashMap<String, String> map = baseTrackParams();
            HashMap<String, String> objectMap = addPayWayInfo(map);

            params.put("param1", objectMap.get("order"));
            String payWay = objectMap.get("Payway");
            params.put("param2", payWay);       //支付方式
            // param3, the channel type, is sent only when the pay way is "30".
            if (TextUtils.equals(payWay, "30"))
                params.put("param3", objectMap.get("channelType"));   //支付渠道
            params.put("param4", objectMap.get("BizId"));
        } catch (Exception e) {
            Logger2.error(logTag, "chooseChannel()  exception");
            e.printStackTrace();
        }
        // Sent even after an exception, possibly with only some of its keys filled.
        TrackUtil2.report("F040062", null, params);
    }

    /**
     * F040064，支付金额及是否组合支付
     */
    public static void trackAmount() {
        HashMap<String, String> params = baseTrackParams();
        try {
            // If payChannelData is null, the exception skips the rest, and the event still carries
            // BizId and order.
            params.put("Amount", "" + PayStateHolder.payChannelData.getPayAmount());      // 支付金额
            HashMap<String, String> objectMap = addPayWayInfo(params);

            // objectMap is the same map as params, so combined and Payway end up in the reported
            // event. combined is set to "0" before the loop, so it stays "0" if the list read
            // fails.
            objectMap.put("combined", "0");
            if (PayStateHolder.getSelectedIntimateUser() == null) {
                List<PayChannelAdapterDto> adapterList = PayStateHolder.channelList;
                // Only the first entry with pay way 10 decides: it marks a combined payment when
                // that entry is unavailable but still has a positive available amount.
                for (PayChannelAdapterDto adapter : adapterList) {
                    if (adapter.getPayWay() == 10) {
                        if (adapter.getIsAvailable() == 0 && adapter.getAvailableAmount() > 0) {     // 组合支付
                            objectMap.put("combined", "1");
                        }
                        break;      // 只看第一个payWay为10的项
                    }
                }
            }
        } catch (Exception e) {
            Logger2.error(logTag, "F040064 埋点出错");
            e.printStackTrace();
        }
        TrackUtil2.report("F040064", null, params);
    }

    /**
     * 多个埋点都需要的参数
     */
    public static HashMap<String, String> baseTrackParams() {
        HashMap<String, String> map = new HashMap<>();
        // With no pay parameters the map is empty and every event is sent without BizId or order.
        if (PayStateHolder.payParam != null) {
            map.put("BizId", PayStateHolder.payParam.getBizLine() + "");                  // 业务线id
            map.put("order", PayStateHolder.payParam.getOrderNo());  // 订单号
        }
        return map;
    }

    /**
     * F040065，附带当前支付方式
     */
    public static void trackPayWayClick() {
        HashMap<String, String> params = baseTrackParams();
        // addPayWayInfo returns the same map, so this assignment keeps the same object.
        params = addPayWayInfo(params);
        TrackUtil2.reportCustom("F040065", null, params);
    }

    /**
     * F040068
     */
    public static void trackPageExit() {
        TrackUtil2.reportCustom("F040068", null, baseTrackParams());
    }

    /**
     * F043004，附带当前支付方式
     */
    public static void trackChannelExposure() {
        HashMap<String, String> params = baseTrackParams();
        params = addPayWayInfo(params);
        // Unlike the other events, this one is sent through reportWithType with type 2.
        TrackUtil2.reportWithType("F043004", null, 2, params);
    }

    /**
     * F040063，亲密账户
     */
    public static void trackIntimateUsers() {
        HashMap<String, String> map = baseTrackParams();
        try {
            IntimatePayWayDto intimatePayWay = PayStateHolder.intimatePayWay;
            if (intimatePayWay != null && intimatePayWay.getIntimateUsers() != null && PayStateHolder.intimatePayWay.getIntimateUsers().size() > 0) {
                List<IntimatePayWayDto.IntimateUsersBean> intimateUsers = PayStateHolder.intimatePayWay.getIntimateUsers();
                // Each user overwrites the single "result" key, so only the last user's number is
                // reported.
                for (IntimatePayWayDto.IntimateUsersBean dto : intimateUsers) {
                    map.put("result", dto.getUserNo());               // 亲密账户用户编号
                }
            }
        } catch (Exception e) {
            Logger2.error(logTag, "F040063 埋点出错");
            e.printStackTrace();
        }

        TrackUtil2.report("F040063", null, map);
    }

    /**
     * 默认支付方式
     * F040061
     */
    public static void trackDefaultPayWay() {
        HashMap<String, String> params = baseTrackParams();
        try {
            List<PayChannelAdapterDto> payChannels = PayStateHolder.channelList;
            if (payChannels != null) {
                for (PayChannelAdapterDto payChannelAdapterDto : payChannels) {
                    // Every selected entry overwrites the default keys, so the last selected entry
                    // in list order is the one reported.
                    if (payChannelAdapterDto.getSelected() == 1) {
                        params.put("defaultPayway", payChannelAdapterDto.getPayWay() + "");      // 支付方式
                        if (payChannelAdapterDto.getPayChannel() != null) {
                            params.put("defaultchannelType", payChannelAdapterDto.getPayChannel().getChannelType() + "");   // 支付渠道
                        }
                    }
                }
                // 是否享受优惠
                params.put("activity", PayStateHolder.getDiscountFlag());
            }
        } catch (Exception e) {
            Logger2.error(logTag, "F040061 埋点出错");
            e.printStackTrace();
        }
        TrackUtil2.reportCustom("F040061", null, params);
    }
}
