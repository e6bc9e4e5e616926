/*
 * Gathers the order and ad tracking events of an order screen into one object, building parameter
 * maps and sending them through TrackUtil2, UXDetector or TrackHelper. Several events are
 * de-duplicated by state kept on the instance: three boolean flags make the pickup events fire at
 * most once, and lastUiStatus, lastOrderInfo and lastRealStatus make status events fire only when
 * a status changes. Waiting metrics pass through two PublishSubjects, each throttled to one report
 * per 50 s and subscribed in the constructor; release unsubscribes them, after which those metrics
 * go nowhere.
 */
package cn.belvivo.zy.product.service.track;

import android.text.TextUtils;

import belvivo.sdk.detector.UXDetector;

import cn.belvivo.common.DTO.AdInfo;
import cn.belvivo.common.config2.BaseFragment;
import cn.belvivo.common.travel.model.AdExtInfo;
import cn.belvivo.common.travel.model.AdPacketExtInfo;
import cn.belvivo.common.travel.model.ui.BaseOrderInfo;
import cn.belvivo.common.travel.util.TrackUtil2;
import cn.belvivo.common.travel.model.ui.DriverMenuInfo;
import cn.belvivo.zy.utils.TrackHelper;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

/**
 * 订单埋点追踪器
 * 统一管理订单相关埋点上报
 */
public class OrderTracker {

    // 用于判断UI订单状态是否发生变化
    private BaseOrderInfo lastOrderInfo; // 上次更新时的订单信息
    /**
     * 0 means no status recorded yet: updateUiOrderStatus skips the previous-order report while it
     * is 0, and reportUiStatusReset sets it back to 0.
     */
    private int lastUiStatus = 0; // 上次更新的订单UI状态

    /**
     * These flags are only ever set to true, never reset, so each event fires at most once per
     * tracker; reporting again for another order needs a new OrderTracker.
     */
    private boolean sentPickupProgress = false; // 是否已发送过 F6077039
    private boolean sentPickupApproach = false; // 是否已发送过 F6077040
    private boolean sentArrivalEvent = false; // 是否已发送过 F037301
    /**
     * Starts at 0, so an order whose first real status is 0 triggers no change report.
     */
    private int lastRealStatus = 0; // 上次的真实订单状态码

    /**
     * Fed by publishWaitingMetrics when the driver duration exceeds 1200 s; distanceSubject is fed
     * when the distance exceeds 10000 m.
     */
    private final PublishSubject<HashMap<String, String>> waitTimeSubject = PublishSubject.create();
    private final PublishSubject<HashMap<String, String>> distanceSubject = PublishSubject.create();
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * throttleFirst passes the first item, then drops items until 50 s have passed. Example: items
     * at 0 s, 10 s and 55 s report only at 0 s and 55 s.
     */
    public OrderTracker() {
        // 按 50 秒时间窗上报 F6147463
        subscriptions.add(waitTimeSubject.throttleFirst(50, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<HashMap<String, String>>() {
                    // Runs on the Android main thread because of the observeOn above.
                    @Override public void call(HashMap<String, String> params) {
                        UXDetector.event("F6147463", params);
                    }
                }, new Action1<Throwable>() {
                    // An empty error handler means a stream error ends that subscription silently
                    // instead of throwing OnErrorNotImplementedException.
                    @Override public void call(Throwable throwable) { }
                }));

        // 按 50 秒时间窗上报 F6147464
        subscriptions.add(distanceSubject.throttleFirst(50, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<HashMap<String, String>>() {
                    @Override public void call(HashMap<String, String> params) {
                        UXDetector.event("F6147464", params);
                    }
                }, new Action1<Throwable>() {
                    @Override public void call(Throwable throwable) { }
                }));
    }


    /**
     * 构建广告埋点参数
     */
    private HashMap<String, String> buildAdEventParams(AdInfo info,
                                                       int position,
                                                       String eventCode,
                                                       BaseOrderInfo order,
                                                       String activityId) {
        // Both info and order must be non-null. The position id goes into both advertisement and
        // positionId, and BizId is fixed to 13.
        HashMap<String, String> f = new HashMap<>();
        f.put("advertisement", info.getPositionId() + "");
        f.put("BizId", "13");
        f.put("city", info.getCityCode());
        f.put("positionId", info.getPositionId() + "");
        f.put("positionCode", eventCode);
        f.put("campaignsId", info.getCampaignsId() + "");
        f.put("number", position + "");
        f.put("order", order.getOrderNo());
        f.put("order_type", order.getOrderType() + "");
        
        if (info instanceof AdExtInfo) {
            // skipType is added only for AdExtInfo with non-empty ext info that parses to an
            // object; a parse exception is not caught here and reaches the caller.
            String extInfo = ((AdExtInfo) info).getExtInfo();
            if (!TextUtils.isEmpty(extInfo)) {
                AdPacketExtInfo adPacketExtInfo = JSON.parseObject(extInfo, AdPacketExtInfo.class);
                if (adPacketExtInfo != null) {
                    f.put("skipType", adPacketExtInfo.getActionCode() + "");
                }
            }
        }
        
        if (!TextUtils.isEmpty(activityId)) {
            f.put("activityId", activityId);
        }
        f.put("real_time", "true");
        return f;
    }

    /**
     * 构建订单基础参数
     */
    private HashMap<String, String> buildOrderParams(BaseOrderInfo orderInfo) {
        HashMap<String, String> params = new HashMap<>();
        // A null order yields an empty map, though several callers read orderInfo again afterwards
        // and so still require it non-null.
        if (orderInfo != null) {
            params.put("order", orderInfo.getOrderNo());
            params.put("order_status", orderInfo.getRealOrderStatus() + "");
            params.put("order_type", orderInfo.getOrderType() + "");
        }
        return params;
    }

    /**
     * 获取订单事件类型代码
     */
    private String getOrderEventCode(BaseOrderInfo orderInfo) {
        // UI status 3 gives 106, any other status gives 107; the value becomes positionCode in ad
        // parameters.
        return isCompletedStatus(orderInfo) ? "106" : "107";
    }

    /**
     * 判断是否为完成状态
     */
    private boolean isCompletedStatus(BaseOrderInfo orderInfo) {
        return orderInfo.getUiOrderStatus() == 3;
    }

    /**
     * 上报司机距离与预计时长 F037301（仅首次）
     */
    public void reportDriverDistance(BaseOrderInfo orderInfo, long driverDurationSec, float driverDistanceMeters) {
        if (orderInfo == null) {
            return;
        }

        // Only UI status 1 reports; calls in other statuses leave the flag unset, so a later call
        // in status 1 can still send.
        if (orderInfo.getUiOrderStatus() == 1) {
            if (!sentArrivalEvent) {
                HashMap<String, String> params = new HashMap<>();
                params.put("order_type", String.valueOf(orderInfo.getOrderType()));
                // Meters become kilometres with one decimal, e.g. 1800 gives 1.8; the default
                // locale picks the decimal separator, so some locales produce 1,8.
                params.put("driverDistance", String.format(Locale.getDefault(), "%.1f", driverDistanceMeters / 1000f));
                // Integer minutes with a floor of 1: 45 s and 60 s give 1, 150 s gives 2, and 0 or
                // negative gives 1.
                long driverMin = (driverDurationSec <= 60) ? 1 : (driverDurationSec / 60);
                params.put("driverMinute", String.valueOf(driverMin));
                params.put("order", orderInfo.getOrderNo());
                TrackUtil2.trackActionWithParams("F037301", params);
                sentArrivalEvent = true;
            }
        }
    }

    /**
     * 上报接近上车点事件 F6077040（仅首次）
     */
    public void reportPickupApproach(BaseOrderInfo orderInfo, long driverDurationSec, float driverDistanceMeters) {
        if (orderInfo == null) {
            return;
        }
        if (orderInfo.getUiOrderStatus() == 1) {
            if (!sentPickupApproach) {
                HashMap<String, String> params = new HashMap<>();
                // Unlike F037301, distance and duration are sent raw in meters and seconds.
                params.put("param1", String.valueOf(driverDistanceMeters));
                params.put("param2", String.valueOf(driverDurationSec));
                params.put("param3", String.valueOf(orderInfo.getOrderType()));
                params.put("param4", orderInfo.getOrderNo());
                TrackUtil2.trackActionWithParams("F6077040", params);
                sentPickupApproach = true;
            }
        }
    }

    /**
     * 上报等待进度事件 F6077039（仅首次）
     */
    public void reportPickupProgress(BaseOrderInfo orderInfo, long driverDurationSec, float driverDistanceMeters) {
        if (orderInfo == null) {
            return;
        }
        if (orderInfo.getUiOrderStatus() == 1) {
            if (!sentPickupProgress) {
                HashMap<String, String> params = new HashMap<>();
                params.put("param1", String.valueOf(driverDistanceMeters));
                params.put("param2", String.valueOf(driverDurationSec));
                params.put("param3", String.valueOf(orderInfo.getOrderType()));
                params.put("param4", orderInfo.getOrderNo());
                TrackUtil2.trackActionWithParams("F6077039", params);
                sentPickupProgress = true;
            }
        }
    }

    /**
     * 上报广告曝光
     */
    public void reportAdExposure(AdInfo activeAd, int adIndex, BaseOrderInfo orderInfo, String adActivityId) {
        // A completed order (UI status 3) reports F181472 with positionCode 106; otherwise F181466
        // with 107.
        HashMap<String, String> params = buildAdEventParams(activeAd, adIndex, getOrderEventCode(orderInfo), orderInfo, adActivityId);
        String eventCode = isCompletedStatus(orderInfo) ? "F181472" : "F181466";
        TrackUtil2.trackEventWithParams(eventCode, params);
    }

    /**
     * 上报订单曝光
     */
    public void reportOrderShown(BaseOrderInfo orderInfo) {
        HashMap<String, String> params = buildOrderParams(orderInfo);
        TrackUtil2.trackEventWithParams("F040022", params);
    }

    /**
     * 上报订单消失
     */
    public void reportOrderDismissed(BaseOrderInfo orderInfo) {
        HashMap<String, String> params = buildOrderParams(orderInfo);
        TrackUtil2.trackEventWithParams("F040021", params);
    }

    public void reportReminderShown(BaseOrderInfo orderInfo) {
        HashMap<String, String> params = buildOrderParams(orderInfo);
        // Reads orderInfo directly, so a null order fails here even though buildOrderParams
        // accepts null.
        params.put("reminderScene", orderInfo.getReminderScene());
        params.put("biz", "13");
        params.put("skinName", orderInfo.getSkinName());
        TrackUtil2.trackEventWithParams("F181363", params);
    }

    public void reportOrderRefreshed(BaseOrderInfo orderInfo) {
        HashMap<String, String> params = buildOrderParams(orderInfo);
        TrackUtil2.trackEventWithParams("F040029", params);
    }

    public void reportPageStayed(){
        TrackUtil2.trackEvent("F045119");
    }

    public void reportOrderClicked(BaseOrderInfo orderInfo) {
        HashMap<String, String> params = buildOrderParams(orderInfo);
        TrackUtil2.trackEventWithParams("F040028", params);
    }

    public void reportRefreshAirStatus(BaseOrderInfo orderInfo, DriverMenuInfo driverMenuInfo) {
        Map<String, String> data = new HashMap<>();
        data.put("param1", orderInfo.getOrderNo());
        data.put("param2", driverMenuInfo.getRefreshAirStatus());
        // Uses the SDK's own TrackUtil2 class rather than the imported one, with a null second
        // argument and a plain Map.
        belvivo.sdk.track.TrackUtil2.customEvent("F055502", null, data);
    }

    public void reportOrderScroll(BaseOrderInfo orderInfo){
        HashMap<String, String> params = buildOrderParams(orderInfo);
        TrackUtil2.trackEventWithParams("F045109", params);
    }

    public void reportUnreadMessages(BaseOrderInfo orderInfo, int messageAmount) {
        HashMap<String, String> params = buildOrderParams(orderInfo);
        params.put("unreadAmount", "" + messageAmount);
        TrackUtil2.trackEventWithParams("F040020", params);
    }

    public void reportOrderDetailShown(BaseOrderInfo orderInfo){
        HashMap<String, String> params = buildOrderParams(orderInfo);
        TrackUtil2.trackEventWithParams("F040025", params);
    }

    public void reportOrderDetailClicked(BaseOrderInfo orderInfo){
        HashMap<String, String> params = buildOrderParams(orderInfo);
        TrackUtil2.trackEventWithParams("F040026", params);
    }

    /**
     * 上报广告点击
     */
    public void reportAdClick(AdInfo ad, int page, BaseOrderInfo detailInfo) {
        // No activityId is passed, and clicks go through trackActionWithParams, whereas exposure
        // uses trackEventWithParams.
        HashMap<String, String> params = buildAdEventParams(ad, page, getOrderEventCode(detailInfo), detailInfo, null);
        String eventCode = isCompletedStatus(detailInfo) ? "F181386" : "F181465";
        TrackUtil2.trackActionWithParams(eventCode, params);
    }

    /**
     * 上报订单横幅曝光
     */
    public void reportOrderCardShown(BaseOrderInfo orderInfo) {
        HashMap<String, String> params = buildOrderParams(orderInfo);
        TrackUtil2.trackEventWithParams("F030501", params);
    }

    public void reportOrderBannerShown(BaseOrderInfo orderInfo){
        HashMap<String, String> params = buildOrderParams(orderInfo);
        TrackUtil2.trackEventWithParams("F030502", params);
    }


    public void publishWaitingMetrics(BaseOrderInfo orderInfo,long driverDurationSec, float driverDistanceMeters){
        if (orderInfo == null) {
            return;
        }
        // 距离超过10公里或时长超过20分钟时发送埋点
        if (orderInfo.getUiOrderStatus() == 1) {
            // The two thresholds are checked independently. Example: 12000 m and 1500 s feed both
            // subjects; 8000 m and 1500 s feed only waitTimeSubject.
            if (driverDistanceMeters > 10000.0F) {
                HashMap<String, String> params = new HashMap<>();
                params.put("param1", String.valueOf(driverDistanceMeters));
                params.put("param2", String.valueOf(driverDurationSec));
                params.put("param3", String.valueOf(orderInfo.getOrderType()));
                params.put("param4", orderInfo.getOrderNo());

                if (distanceSubject != null) {
                    distanceSubject.onNext(params);
                }
            }

            if (driverDurationSec > 1200L) {
                HashMap<String, String> params = new HashMap<>();
                params.put("param1", String.valueOf(driverDistanceMeters));
                params.put("param2", String.valueOf(driverDurationSec));
                params.put("param3", String.valueOf(orderInfo.getOrderType()));
                params.put("param4", orderInfo.getOrderNo());

                if (waitTimeSubject != null) {
                    waitTimeSubject.onNext(params);
                }
            }
        }

    }

    public void reportUiStatusReset(BaseFragment baseFragment, BaseOrderInfo orderInfo) {
        // Reports with the order passed in here, not lastOrderInfo; resetting to 0 makes the next
        // updateUiOrderStatus skip its previous-order report.
        if (lastUiStatus != 0) {
            lastUiStatus = 0;
            TrackUtil2.trackObject(baseFragment, "F181361", buildOrderParams(orderInfo));
        }
    }

    public void reportRealStatusChange(BaseOrderInfo orderInfo) {
        // Reports once per change of real status. Example: 2, 2, 9 sends F051402 once, then
        // F051403; statuses without a code still update lastRealStatus and send nothing.
        if (lastRealStatus != orderInfo.getRealOrderStatus()) {
            lastRealStatus = orderInfo.getRealOrderStatus();
            String eventCode = null;
            switch (lastRealStatus) {
                case 2:
                    eventCode = "F051402";
                    break;
                case 9:
                    eventCode = "F051403";
                    break;
                case 12:
                    eventCode = "F051404";
                    break;
                case 3:
                    eventCode = "F051405";
                    break;
            }
            // Overrides the switch for order type 2 at real status 11.
            if (orderInfo.getOrderType() == 2 && lastRealStatus == 11) {
                eventCode = "F051408";
            }
            if (eventCode != null) {
                HashMap<String, String> params = new HashMap<>();
                params.put("param1", orderInfo.getOrderNo());
                params.put("param2", orderInfo.getReminderScene());
                params.put("param3", "13");
                params.put("skinName", orderInfo.getSkinName());
                TrackUtil2.trackActionWithParams(eventCode, params);
            }
        }
    }
    public void release() {
        if (subscriptions != null) {
            // clear unsubscribes both throttled streams; the subjects still accept onNext
            // afterwards, but nothing is reported.
            subscriptions.clear();
        }
    }

    public void updateUiOrderStatus(BaseFragment baseFragment,BaseOrderInfo orderInfo) {
        // Example: statuses 1, 1, 3. The first call (0 to 1) records only the view, the second
        // sees no change, and the third (1 to 3) reports F181361 with the previous order's
        // parameters, then records the view again.
        if (this.lastUiStatus != orderInfo.getUiOrderStatus()) {
            // 上次已有UI状态时，先按上次的订单信息上报一次
            if (this.lastUiStatus != 0) {
                TrackHelper.trackWithObject(baseFragment,"F181361", buildOrderParams(lastOrderInfo));
            }
            this.lastUiStatus = orderInfo.getUiOrderStatus();
            TrackUtil2.trackObjectView(baseFragment,"F181361");
        }
        // Stored on every call, so the next status change reports the order seen most recently.
        this.lastOrderInfo = orderInfo;
    }

}
