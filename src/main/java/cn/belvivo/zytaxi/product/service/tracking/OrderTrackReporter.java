/*
 * Sends analytics events for the order screens through TrackUtil2 and TrackHelper. Each public
 * method picks an event code and a parameter map. The maps come from three private builders: one
 * for order fields, one for ad fields and one for activity fields, and some methods add an extra
 * key to an order map. The instance also keeps state across calls (the last real and UI statuses,
 * the last order info and a one-shot flag), so status, page-view and driver-distance events fire
 * only on a transition or once. Reusing one instance for another order carries that state over.
 */
package cn.belvivo.zytaxi.product.service.tracking;

import android.text.TextUtils;

import cn.belvivo.common.DTO.AdInfo;
import cn.belvivo.common.config2.BaseFragment;
import cn.belvivo.common.travel.model.AdExtInfo;
import cn.belvivo.common.travel.model.AdPacketExtInfo;
import cn.belvivo.common.travel.model.ui.BaseOrderInfo;
import cn.belvivo.common.travel.util.TrackUtil2;
import cn.belvivo.zytaxi.order.TrackHelper;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Locale;

/**
 * 订单埋点
 */
public class OrderTrackReporter {

    /** 最后一次的实际状态 */
    private int lastRealOrderStatus;
    /** 最后一次的UI订单状态 */
    private int lastUiOrderStatus;
    /** 司机距离只报一次 */
    private boolean driverDistanceReported;
    /**
     * 上一次的订单信息
     */
    private BaseOrderInfo lastOrderInfo;

    /**
     * Reads adInfo and orderInfo without a null check, so both must be present. "advertisement"
     * and "positionId" both carry the position id, and numbers become strings by concatenation,
     * e.g. position 2 gives "2".
     */
    private HashMap<String, String> buildAdParams(AdInfo adInfo, int position, String positionCode, BaseOrderInfo orderInfo, String activityId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("advertisement", adInfo.getPositionId() + "");
        params.put("BizId", "89");
        params.put("city", adInfo.getCityCode());
        params.put("positionId", adInfo.getPositionId() + "");
        params.put("positionCode", positionCode);
        params.put("campaignsId", adInfo.getCampaignsId() + "");
        params.put("number", position + "");
        params.put("order", orderInfo.getOrderNo());
        params.put("order_type", orderInfo.getOrderType() + "");

        // Only AdExtInfo ads with a non-empty ext string get "skipType", which is the action code
        // parsed from that JSON by fastjson. A parse error is not caught here and reaches the
        // caller.
        if (adInfo instanceof AdExtInfo) {
            AdExtInfo extInfo = (AdExtInfo) adInfo;
            if (!TextUtils.isEmpty(extInfo.getExtInfo())) {
                AdPacketExtInfo packetExtInfo = JSON.parseObject(extInfo.getExtInfo(), AdPacketExtInfo.class);
                if (packetExtInfo != null) {
                    params.put("skipType", packetExtInfo.getActionCode() + "");
                }
            }
        }

        if (!TextUtils.isEmpty(activityId)) {
            params.put("activityId", activityId);
        }

        params.put("real_time", "true");

        return params;
    }

    /**
     * A null orderInfo yields an empty map rather than an exception, so callers can still add keys
     * such as activityId and send it.
     */
    private HashMap<String, String> buildOrderParams(BaseOrderInfo orderInfo) {
        HashMap<String, String> params = new HashMap<>();
        if (orderInfo != null) {
            params.put("order", orderInfo.getOrderNo());
            params.put("order_status", orderInfo.getRealOrderStatus() + "");
            params.put("order_type", orderInfo.getOrderType() + "");
        }
        return params;
    }

    /**
     * UI status 3 selects "106" and any other status selects "107". The same test picks the event
     * code in both ad-show methods, so the position code and event code stay paired.
     */
    private String getAdPositionCode(BaseOrderInfo orderInfo) {
        if (isUiOrderCompleted(orderInfo)) {
            return "106";
        } else {
            return "107";
        }
    }

    /**
     * Unlike buildAdParams, positionCode comes from the ad itself and there are no order keys.
     * activityId is stored even when null, and a null ad leaves only that key.
     */
    private HashMap<String, String> buildActivityParams(String activityId, AdInfo adInfo) {
        HashMap<String, String> params = new HashMap<>();
        params.put("activityId", activityId);
        if (adInfo != null) {
            params.put("advertisement", adInfo.getPositionId() + "");
            params.put("BizId", "89");
            params.put("city", adInfo.getCityCode());
            params.put("positionId", adInfo.getPositionId() + "");
            params.put("positionCode", adInfo.getPosition());
            params.put("campaignsId", adInfo.getCampaignsId() + "");
            params.put("real_time", "true");
        }
        return params;
    }

    public void trackAdShow(AdInfo adInfo, int position, BaseOrderInfo orderInfo, String activityId) {
        HashMap<String, String> hashMap = buildAdParams(adInfo, position, getAdPositionCode(orderInfo), orderInfo, activityId);
        TrackUtil2.trackActionWithParams(isUiOrderCompleted(orderInfo) ? "F181472" : "F181466", hashMap);
    }

    /**
     * Sends two events: first the activity and ad fields, then the order fields plus activityId.
     * trackActivityClick mirrors this with its own codes, but sends its first one through
     * trackEventWithParams.
     */
    public void trackActivityShow(BaseOrderInfo orderInfo, String activityId, AdInfo adInfo) {
        TrackUtil2.trackActionWithParams("F045115", buildActivityParams(activityId, adInfo));
        HashMap<String, String> hashMap = buildOrderParams(orderInfo);
        hashMap.put("activityId", activityId);
        TrackUtil2.trackActionWithParams("F040030", hashMap);
    }

    public void trackActivityClick(BaseOrderInfo orderInfo, String activityId, AdInfo adInfo) {
        TrackUtil2.trackEventWithParams("F045116", buildActivityParams(activityId, adInfo));
        HashMap<String, String> hashMap = buildOrderParams(orderInfo);
        hashMap.put("activityId", activityId);
        TrackUtil2.trackActionWithParams("F040031", hashMap);
    }

    public void trackOrderTipShow(BaseOrderInfo orderInfo) {
        TrackUtil2.trackEventWithParams("F040025", buildOrderParams(orderInfo));
    }

    public void trackOrderSafetyShow(BaseOrderInfo orderInfo) {
        TrackUtil2.trackEventWithParams("F040026", buildOrderParams(orderInfo));
    }

    public void trackOrderFinishShow(BaseOrderInfo orderInfo) {
        TrackUtil2.trackEventWithParams("F040029", buildOrderParams(orderInfo));
    }

    public void trackOrderCancelClick(BaseOrderInfo orderInfo) {
        TrackUtil2.trackEventWithParams("F040022", buildOrderParams(orderInfo));
    }

    /** The route-choice entry of the driver card's menu (the app's route-choice event). */
    public void trackSelectRouteClick(BaseOrderInfo orderInfo) {
        TrackUtil2.trackEventWithParams("F054202", buildOrderParams(orderInfo));
    }

    public void trackPageLeave() {
        TrackUtil2.trackEvent("F045119");
    }

    public void trackOrderPayShow(BaseOrderInfo orderInfo) {
        TrackUtil2.trackEventWithParams("F040021", buildOrderParams(orderInfo));
    }

    public void trackOrderCommentShow(BaseOrderInfo orderInfo) {
        TrackUtil2.trackEventWithParams("F040028", buildOrderParams(orderInfo));
    }

    public void trackAdShowWithoutActivity(AdInfo adInfo, int position, BaseOrderInfo orderInfo) {
        HashMap<String, String> hashMap = buildAdParams(adInfo, position, getAdPositionCode(orderInfo), orderInfo, null);
        TrackUtil2.trackActionWithParams(isUiOrderCompleted(orderInfo) ? "F181386" : "F181465", hashMap);
    }

    private boolean isUiOrderCompleted(BaseOrderInfo orderInfo) {
        return orderInfo.getUiOrderStatus() == 3;
    }

    public void trackOrderWaitShow(BaseOrderInfo orderInfo) {
        TrackUtil2.trackEventWithParams("F181363", buildOrderParams(orderInfo));
    }

    public void trackOrderDetailShow(BaseOrderInfo orderInfo) {
        TrackUtil2.trackEventWithParams("F030501", buildOrderParams(orderInfo));
    }

    /**
     * Reports only if a UI status is still recorded, then resets it to 0. A later
     * onUiOrderStatusChanged then opens a new view without closing the old status a second time.
     */
    public void trackOrderPageHide(BaseFragment fragment, BaseOrderInfo orderInfo) {
        if (lastUiOrderStatus != 0) {
            lastUiOrderStatus = 0;
            TrackHelper.trackWithPage(fragment, "F181361", buildOrderParams(orderInfo));
        }
    }

    public void trackOrderShareShow(BaseOrderInfo orderInfo) {
        TrackUtil2.trackEventWithParams("F045109", buildOrderParams(orderInfo));
    }

    public void trackOrderShareClick(BaseOrderInfo orderInfo) {
        TrackUtil2.trackEventWithParams("F030502", buildOrderParams(orderInfo));
    }

    /**
     * Fires only when the real status differs from the last one seen, which starts at 0. The new
     * status is stored even when no code matches, so a repeated status never re-sends: 2, 2, 9
     * sends F051402 once and then F051403. Status 11 maps only for order type 2.
     */
    public void trackOrderStatusChange(BaseOrderInfo orderInfo) {
        if (lastRealOrderStatus != orderInfo.getRealOrderStatus()) {
            lastRealOrderStatus = orderInfo.getRealOrderStatus();
            String track = null;
            if (lastRealOrderStatus == 2) {
                track = "F051402";
            } else if (lastRealOrderStatus == 9) {
                track = "F051403";
            } else if (lastRealOrderStatus == 12) {
                track = "F051404";
            } else if (lastRealOrderStatus == 3) {
                track = "F051405";
            } else if (orderInfo.getOrderType() == 2
                    && lastRealOrderStatus == 11) {
                track = "F051408";
            }

            if (track != null) {
                HashMap<String, String> param = new HashMap<>();
                param.put("param1", orderInfo.getOrderNo());
                TrackUtil2.trackActionWithParams(track, param);
            }
        }
    }

    /**
     * On a change, the previous view is first closed with lastOrderInfo (if a status was
     * recorded), then the new status is stored and a new object view is opened. lastOrderInfo is
     * refreshed on every call, so the closing report carries the latest info seen under the old
     * status.
     */
    public void onUiOrderStatusChanged(BaseFragment fragment, BaseOrderInfo orderInfo) {
        if (lastUiOrderStatus != orderInfo.getUiOrderStatus()) {
            if (lastUiOrderStatus != 0) {
                TrackHelper.trackWithPage(fragment, "F181361", buildOrderParams(lastOrderInfo));
            }
            lastUiOrderStatus = orderInfo.getUiOrderStatus();
            TrackUtil2.trackObjectView(fragment, "F181361");
        }
        lastOrderInfo = orderInfo;
    }

    public void trackUnreadMessages(BaseOrderInfo orderInfo, int unreadSize) {
        HashMap<String, String> params = buildOrderParams(orderInfo);
        params.put("unreadAmount", unreadSize + "");
        TrackUtil2.trackEventWithParams("F040020", params);
    }

    public void trackDriverDistance(BaseOrderInfo orderInfo, long time, float distance) {
        // Reports only while UI status is 1, and only once per instance, because nothing here
        // clears driverDistanceReported.
        if (orderInfo.getUiOrderStatus() == 1 && !driverDistanceReported) {
            HashMap<String, String> params = new HashMap<>();
            params.put("order_type", String.valueOf(orderInfo.getOrderType()));
            // Divides by 1000 and keeps one decimal in the default locale, e.g. 1500 gives "1.5",
            // or "1,5" where the locale uses a comma.
            params.put("driverDistance", String.format(Locale.getDefault(), "%.1f", distance / 1000));
            // Integer division by 60 with a floor of 1: 150 gives 2, 90 gives 1, and any value up
            // to 60, zero included, gives 1.
            time = time <= 60 ? 1 : time / 60;
            params.put("driverMinute", String.valueOf(time));
            params.put("order", orderInfo.getOrderNo());
            TrackUtil2.trackActionWithParams("F037301", params);
            driverDistanceReported = true;
        }
    }
}
