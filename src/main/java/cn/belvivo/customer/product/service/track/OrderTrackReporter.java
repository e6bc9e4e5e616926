/*
 * Builds parameter maps and sends tracking events for the order page. Most report methods keep no
 * state: they wrap `buildOrderParams` (order number, real status, order type) or one of the ad
 * builders and pass the result to `TrackUtil2` under a fixed event code. A few methods depend on
 * earlier calls on the same instance. `onOrderStatusChanged` and `onOrderStatusCleared` pair a
 * view event with a close event for each UI status. `reportOrderStatusChange` fires only when the
 * real status changes, and `reportDriverApproaching` fires at most once. Ad events pick their
 * codes by whether the UI status equals 3.
 */
package cn.belvivo.customer.product.service.track;

import android.text.TextUtils;

import cn.belvivo.common.DTO.AdInfo;
import cn.belvivo.common.config2.BaseFragment;
import cn.belvivo.common.travel.model.AdExtInfo;
import cn.belvivo.common.travel.model.ui.BaseOrderInfo;
import cn.belvivo.common.travel.model.ui.DriverMenuInfo;
import cn.belvivo.common.travel.util.TrackUtil2;
import cn.belvivo.customer.model.AdPacketExtInfo;
import cn.belvivo.customer.util.CustomerTrackUtil;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * @description 订单相关页面的埋点工具类
 */

public class OrderTrackReporter {

    /**
     * Holds the UI status last seen. The value 0 means no status view is open:
     * `onOrderStatusChanged` then sends no close event, and `onOrderStatusCleared` does nothing.
     */
    private int lastUiOrderStatus;
    /**
     * Holds the real status last reported. It starts at 0, so the first call with any non-zero
     * status counts as a change.
     */
    private int lastRealOrderStatus;
    /**
     * Set after the first approach event and not cleared anywhere in this class, so each instance
     * sends that event at most once.
     */
    private boolean arrivalReported;
    /**
     * Holds the order from the previous `onOrderStatusChanged` call. It fills the close event for
     * the status being left, so that event describes the last order seen under the old status.
     */
    private BaseOrderInfo lastOrderInfo;

    /**
     * Needs non-null `adInfo` and `orderInfo`. The position id goes under both `advertisement` and
     * `positionId`. `positionCode` carries the `eventCode` argument, not the ad's own position.
     * `activityId` is added only for a non-empty `dialogSource`, and `real_time` is always `true`.
     */
    private HashMap<String, String> buildAdParams(AdInfo adInfo, int position, String eventCode, BaseOrderInfo orderInfo, String dialogSource) {
        HashMap<String, String> params = new HashMap<>();
        params.put("advertisement", adInfo.getPositionId() + "");
        params.put("BizId", "1");
        params.put("city", adInfo.getCityCode());
        params.put("positionId", adInfo.getPositionId() + "");
        params.put("positionCode", eventCode);
        params.put("campaignsId", adInfo.getCampaignsId() + "");
        params.put("number", position + "");
        params.put("order", orderInfo.getOrderNo());
        params.put("order_type", orderInfo.getOrderType() + "");
        // `skipType` is added only for an `AdExtInfo` whose non-empty extInfo JSON parses to an
        // object. A parse exception is not caught here and reaches the caller.
        if (adInfo instanceof AdExtInfo) {
            String extInfo = ((AdExtInfo) adInfo).getExtInfo();
            if (!TextUtils.isEmpty(extInfo)) {
                AdPacketExtInfo adPacketExtInfo = JSON.parseObject(extInfo, AdPacketExtInfo.class);
                if (adPacketExtInfo != null) {
                    params.put("skipType", adPacketExtInfo.getActionCode() + "");
                }
            }
        }
        if (!TextUtils.isEmpty(dialogSource)) {
            params.put("activityId", dialogSource);
        }
        params.put("real_time", "true");
        return params;
    }

    /**
     * A null order gives an empty map, so the event is still sent, just without order fields.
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
     * Returns "106" when the driver has arrived (UI status 3) and "107" otherwise. The result
     * becomes `positionCode` in the ad parameters.
     */
    private String getAdEventCode(BaseOrderInfo orderInfo) {
        return isDriverArrived(orderInfo) ? "106" : "107";
    }

    /**
     * `activityId` is put even when `dialogSource` is null. The ad fields are added only for a
     * non-null ad, and here `positionCode` comes from the ad's own position instead of the arrival
     * check.
     */
    private HashMap<String, String> buildActivityAdParams(String dialogSource, AdInfo adInfo) {
        HashMap<String, String> params = new HashMap<>();
        params.put("activityId", dialogSource);
        if (adInfo != null) {
            params.put("advertisement", adInfo.getPositionId() + "");
            params.put("BizId", "1");
            params.put("city", adInfo.getCityCode());
            params.put("positionId", adInfo.getPositionId() + "");
            params.put("positionCode", adInfo.getPosition());
            params.put("campaignsId", adInfo.getCampaignsId() + "");
            params.put("real_time", "true");
        }
        return params;
    }

    /**
     * Requires a non-null order, because the ad report methods call this directly.
     */
    private boolean isDriverArrived(BaseOrderInfo orderInfo) {
        return orderInfo.getUiOrderStatus() == 3;
    }

    public void reportOrderView(BaseOrderInfo orderInfo) {
        TrackUtil2.trackEventWithParams("F030502", buildOrderParams(orderInfo));
    }

    /**
     * Example with UI statuses 1, 1, 3. The first call finds last = 0, so it sends no close,
     * records 1 and sends a view. The second call sees no change. The third call sends a close
     * built from the second call's order, records 3 and sends a new view.
     */
    public void onOrderStatusChanged(BaseFragment baseFragment, BaseOrderInfo orderInfo) {
        if (lastUiOrderStatus != orderInfo.getUiOrderStatus()) {
            if (lastUiOrderStatus != 0) {
                CustomerTrackUtil.trackObjectClose(
                        baseFragment,
                        "F181361",
                        buildOrderParams(lastOrderInfo)
                );
            }
            lastUiOrderStatus = orderInfo.getUiOrderStatus();
            TrackUtil2.trackObjectView(baseFragment, "F181361");
        }
        // Updated on every call, not only when the status changes, so the next close event uses
        // the newest order.
        lastOrderInfo = orderInfo;
    }

    /**
     * Reports only while the UI status is 1 and only once per instance, whatever the distance or
     * time.
     */
    public void reportDriverApproaching(BaseOrderInfo orderInfo, long driverArriveSeconds, float driverArriveMeters) {
        if (orderInfo.getUiOrderStatus() == 1 && !arrivalReported) {
            HashMap<String, String> params = new HashMap<>();
            params.put("order_type", String.valueOf(orderInfo.getOrderType()));
            // Converts meters to kilometers with one decimal place in the device locale. For
            // example, 2360 m gives "2.4", and locales that use a decimal comma give "2,4".
            params.put("driverDistance", String.format(
                    Locale.getDefault(),
                    "%.1f",
                    driverArriveMeters/1000));
            // Anything up to 60 seconds counts as 1 minute. Above that, integer division
            // truncates, so 150 seconds gives 2.
            params.put("driverMinute", String.valueOf(driverArriveSeconds <= 60 ? 1 : driverArriveSeconds/60));
            params.put("order", orderInfo.getOrderNo());
            TrackUtil2.trackActionWithParams("F037301", params);
            arrivalReported = true;
        }
    }

    /**
     * Both `positionCode` ("106"/"107") and the event code (F181472/F181466) switch on whether the
     * driver has arrived.
     */
    public void reportAdExpose(AdInfo adInfo, int position, BaseOrderInfo orderInfo, String dialogSource) {
        HashMap<String, String> params = buildAdParams(adInfo, position, getAdEventCode(orderInfo), orderInfo, dialogSource);
        TrackUtil2.trackEventWithParams(isDriverArrived(orderInfo) ? "F181472" : "F181466", params);
    }

    public void reportOrderPay(BaseOrderInfo orderInfo) {
        TrackUtil2.trackEventWithParams("F040022", buildOrderParams(orderInfo));
    }

    public void reportOrderStart(BaseOrderInfo orderInfo) {
        TrackUtil2.trackEventWithParams("F040021", buildOrderParams(orderInfo));
    }

    /**
     * `buildOrderParams` accepts a null order, but the getters below dereference it, so the order
     * must be non-null here. `biz` is fixed at "1".
     */
    public void reportReminder(BaseOrderInfo orderInfo) {
        HashMap<String, String> params = buildOrderParams(orderInfo);
        params.put("reminderScene", orderInfo.getReminderScene());
        params.put("biz", "1");
        params.put("skinName", orderInfo.getSkinName());
        TrackUtil2.trackEventWithParams("F181363", params);
    }

    public void reportOrderCheck(BaseOrderInfo orderInfo) {
        TrackUtil2.trackEventWithParams("F043305", buildOrderParams(orderInfo));
    }

    public void reportOrderFinish(BaseOrderInfo orderInfo) {
        TrackUtil2.trackEventWithParams("F040029", buildOrderParams(orderInfo));
    }

    public void reportPageExit() {
        TrackUtil2.trackEvent("F045119");
    }

    public void reportOrderCancelled(BaseOrderInfo orderInfo) {
        TrackUtil2.trackEventWithParams("F040028", buildOrderParams(orderInfo));
    }

    /**
     * Sends two events: the activity/ad event, and an order action tagged with the same
     * `activityId`.
     */
    public void reportActivityClick(BaseOrderInfo orderInfo, String dialogSource, AdInfo adInfo) {
        TrackUtil2.trackEventWithParams("F045116", buildActivityAdParams(dialogSource, adInfo));
        HashMap<String, String> params = buildOrderParams(orderInfo);
        params.put("activityId", dialogSource);
        TrackUtil2.trackActionWithParams("F040031", params);
    }

    /**
     * Sends the event through `TrackManager.trackClick`, with positional keys `param1` (order
     * number) and `param2` (refresh-air status), instead of `TrackUtil2`.
     */
    public void reportDriverMenu(BaseOrderInfo orderInfo, DriverMenuInfo menuInfo) {
        Map<String, String> clickParams = new HashMap<>();
        clickParams.put("param1", orderInfo.getOrderNo());
        clickParams.put("param2", menuInfo.getRefreshAirStatus());
        belvivo.sdk.track.TrackManager.trackClick("F055502", null, clickParams);
    }

    public void reportOrderShare(BaseOrderInfo orderInfo) {
        TrackUtil2.trackEventWithParams("F045109", buildOrderParams(orderInfo));
    }

    /**
     * The unread count is added to the usual order fields as a decimal string.
     */
    public void reportUnreadMessages(BaseOrderInfo orderInfo, int count) {
        HashMap<String, String> params = buildOrderParams(orderInfo);
        params.put("unreadAmount", count+"");
        TrackUtil2.trackEventWithParams("F040020", params);
    }

    public void reportOrderDetail(BaseOrderInfo orderInfo) {
        TrackUtil2.trackEventWithParams("F040025", buildOrderParams(orderInfo));
    }

    public void reportOrderRate(BaseOrderInfo orderInfo) {
        TrackUtil2.trackEventWithParams("F040026", buildOrderParams(orderInfo));
    }

    public void reportOrderPageLoad(BaseOrderInfo orderInfo) {
        TrackUtil2.trackEventWithParams("F030501", buildOrderParams(orderInfo));
    }

    /**
     * Closes the open status view, if there is one, using the given order rather than
     * `lastOrderInfo`. It then resets the status to 0, so the next `onOrderStatusChanged` opens a
     * fresh view without another close. `lastOrderInfo` is left unchanged.
     */
    public void onOrderStatusCleared(BaseFragment baseFragment, BaseOrderInfo orderInfo) {
        if (lastUiOrderStatus != 0) {
            lastUiOrderStatus = 0;
            CustomerTrackUtil.trackObjectClose(
                    baseFragment,
                    "F181361",
                    buildOrderParams(orderInfo)
            );
        }
    }

    /**
     * The real statuses 2, 9, 12 and 3 map to their own codes, and 11 maps to a code only for
     * order type 2. A status with no code still updates the stored value. For example, the
     * sequence 2, 5, 2 sends F051402 twice.
     */
    public void reportOrderStatusChange(BaseOrderInfo orderInfo) {
        //订单真实状态切换埋点
        if (lastRealOrderStatus != orderInfo.getRealOrderStatus()) {
            lastRealOrderStatus = orderInfo.getRealOrderStatus();
            String eventCode = null;
            if (lastRealOrderStatus == 2) {
                eventCode = "F051402";
            } else if (lastRealOrderStatus == 9) {
                eventCode = "F051403";
            } else if (lastRealOrderStatus == 12) {
                eventCode = "F051404";
            } else if (lastRealOrderStatus == 3) {
                eventCode = "F051405";
            } else if (orderInfo.getOrderType() == 2 && lastRealOrderStatus == 11) {
                eventCode = "F051408";
            }

            if (eventCode != null) {
                HashMap<String, String> params = new HashMap<>();
                params.put("param1", orderInfo.getOrderNo());
                params.put("param2", orderInfo.getReminderScene());
                params.put("param3", "1");
                params.put("skinName", orderInfo.getSkinName());
                TrackUtil2.trackActionWithParams(eventCode, params);
            }
        }
    }

    /**
     * Works like `reportAdExpose`, but passes no dialog source and sends an action under
     * F181386/F181465 instead of an event.
     */
    public void reportAdShow(AdInfo adInfo, int position, BaseOrderInfo orderInfo) {
        HashMap<String, String> params = buildAdParams(adInfo, position, getAdEventCode(orderInfo), orderInfo, null);
        TrackUtil2.trackActionWithParams(isDriverArrived(orderInfo)? "F181386" : "F181465", params);
    }

    public void reportOrderPrompt(BaseOrderInfo orderInfo) {
        TrackUtil2.trackEventWithParams("F043304", buildOrderParams(orderInfo));
    }

    /**
     * Mirrors `reportActivityClick`, but sends show actions: F045115 for the activity/ad and
     * F040030 for the order.
     */
    public void reportActivityShow(BaseOrderInfo orderInfo, String dialogSource, AdInfo adInfo) {
        TrackUtil2.trackActionWithParams("F045115", buildActivityAdParams(dialogSource, adInfo));

        HashMap<String, String> params = buildOrderParams(orderInfo);
        params.put("activityId", dialogSource);
        TrackUtil2.trackActionWithParams("F040030", params);
    }

    public void reportOrderNotice(BaseOrderInfo orderInfo) {
        TrackUtil2.trackEventWithParams("F043003", buildOrderParams(orderInfo));
    }

}
