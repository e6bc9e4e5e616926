/*
 * Uploads the passenger's location for one order at intervals while a config switch allows it.
 * startReport schedules a LocationReportTask after a configured delay. Each run gets a location
 * and uploads it through TravelServiceRepository.submitOrderInfo, and the reply decides whether
 * the same task is posted again a minute later. All state is static and shared: one Handler, the
 * reporting flag, and currentTask, which every callback checks so that a stopped or replaced chain
 * goes quiet. The chain ends at the task's deadline, on a location error or missing adapter, on a
 * reply without needContinue, on a parse failure, or through stopReport; every ending except
 * stopReport also stops DrivingKeepLiveService.
 */
package cn.belvivo.zy.product.service;

import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.config2.ConfigManager;
import belvivo.sdk.log.Logger3;
import belvivo.sdk.map.adapter.location.adapter.CaocaoLocationAdapter;
import belvivo.sdk.map.adapter.location.callback.CaocaoLocationListener2;
import belvivo.sdk.map.base.model.UXLocation;
import belvivo.sdk.map.cmap.location.CCLocation;
import belvivo.sdk.track.TrackUtil2;
import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import cn.belvivo.zy.drivingkeeplive.DrivingKeepLiveService;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class SecurityLocationReporter {
    /**
     * Created on the first startReport with new Handler(), so it binds to that thread's Looper and
     * startReport must first run on a thread that has one; every later post and removal goes
     * through it.
     */
    private static Handler locationHandler;
    /**
     * Set by startReport and by each run, and cleared by every ending; isReporting returns false
     * while no handler exists, whatever this holds.
     */
    private static final AtomicBoolean reporting = new AtomicBoolean(false);
    /**
     * The task of the running report chain; callbacks of any other task are ignored.
     */
    private static volatile LocationReportTask currentTask;

    public static boolean isReporting() {
        if (locationHandler == null) {
            return false;
        }
        return reporting.get();
    }

    /**
     * Drops every pending task; a location or upload callback arriving afterwards finds its task
     * no longer current and does nothing.
     */
    public static void stopReport() {
        if (locationHandler == null) {
            return;
        }
        Logger3.i("SecurityReportLocationUtil", "removeLocation");
        // currentTask is cleared before pending callbacks are removed, so an upload already in
        // flight sees a mismatch and cannot post the task again.
        currentTask = null;
        locationHandler.removeCallbacksAndMessages(null);
        reporting.set(false);
    }

    public static void startReport(String orderNo) {
        // An empty or null order number is tracked and ignored, and any chain that is already
        // running is left untouched.
        if (TextUtils.isEmpty(orderNo)) {
            TrackUtil2.trackEvent("F6016417");
            return;
        }

        if (locationHandler == null) {
            locationHandler = new Handler();
        }

        // A missing switch value counts as on, and only an explicit false cancels; in that case a
        // chain that is already running keeps going.
        Boolean open = ConfigManager.getConfig("security_time_info").getBoolean("switch");
        if (open != null && !open) {
            TrackUtil2.trackEvent("F6016418");
            return;
        }

        // delay_duration is in minutes, and a missing or zero value becomes 1; for example, 3
        // gives 3 * 60 * 1000 = 180000 ms before the first run.
        int delayTime = ConfigManager.getConfig("security_time_info").getIntValue("delay_duration");
        if (delayTime == 0) {
            delayTime = 1;
        }
        long delay = delayTime * 60 * 1000L;

        Map<String, String> map = new HashMap<>();
        map.put("param1", String.valueOf(delay));
        TrackUtil2.trackEventWithParams("F6016419", null, map);

        reporting.set(true);
        // Removing pending callbacks and replacing currentTask makes a new start, even for another
        // order, supersede the old chain; the old task's late callbacks then return early.
        locationHandler.removeCallbacksAndMessages(null);
        LocationReportTask task = new LocationReportTask(orderNo);
        currentTask = task;
        locationHandler.postDelayed(task, delay);
    }

    private static class LocationReportTask implements Runnable {
        /**
         * Each task builds its own repository, which also replaces the static OrderApi shared by
         * all repositories.
         */
        private TravelServiceRepository api = new TravelServiceRepository();
        private String orderNo;
        /**
         * Based on elapsedRealtime; it is tested in the location and upload callbacks, not in run
         * itself.
         */
        private long deadline;

        public LocationReportTask(String orderNo) {
            this.orderNo = orderNo;

            // total_duration is in minutes, and 0 or missing becomes 10, giving a deadline 600000
            // ms after the task is created; the initial delay counts against it, so a 1-minute
            // delay leaves about 9 minutes of reporting.
            int duration = ConfigManager.getConfig("security_time_info").getIntValue("total_duration");
            if (duration == 0) {
                duration = 10;
            }

            Map<String, String> map = new HashMap<>();
            map.put("param1", String.valueOf(duration));
            TrackUtil2.trackEventWithParams("F6016420", null, map);

            deadline = SystemClock.elapsedRealtime() + duration * 60 * 1000L;
        }

        private void reportLocation(UXLocation location) {
            Map<String, String> map = new HashMap<>();
            map.put("lg", location.getLng() + "");
            map.put("lt", location.getLat() + "");
            map.put("orderNo", orderNo);
            // The map carries the fix's longitude and latitude as decimal text together with the
            // order number.
            api.submitOrderInfo(map).subscribe(new BaseBizSubscriber<String>() {
                @Override
                protected void onCCSuccess(String data) {
                    if (currentTask != LocationReportTask.this) {
                        return;
                    }
                    // The deadline is tested before the reply is read, so a reply that asks to
                    // continue after the deadline still ends the chain.
                    if (SystemClock.elapsedRealtime() > deadline) {
                        TrackUtil2.trackEvent("F6016422");
                        DrivingKeepLiveService.stop("report over time");
                        reporting.set(false);
                        return;
                    }

                    try {
                        JSONObject bean = JSON.parseObject(data);
                        // A missing or false needContinue ends the chain; true posts this same
                        // task again, giving about one report per minute plus the time taken by
                        // the fix and the upload.
                        if (bean.getBooleanValue("needContinue")) {
                            TrackUtil2.trackEvent("F6016423");
                            //延续一分钟
                            locationHandler.postDelayed(LocationReportTask.this, 60 * 1000);
                        } else {
                            TrackUtil2.trackEvent("F6016424");
                            DrivingKeepLiveService.stop("report not continue");
                            reporting.set(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        DrivingKeepLiveService.stop("report try/catch");
                        reporting.set(false);
                    }

                }

                @Override
                protected void onFailed(int errCode, String errorMsg) {
                    super.onFailed(errCode, errorMsg);
                    // super.onFailed runs before the guard, so the base handling happens even for
                    // a stale task.
                    if (currentTask != LocationReportTask.this) {
                        return;
                    }
                    if (SystemClock.elapsedRealtime() > deadline) {
                        TrackUtil2.trackEvent("F6016422");
                        DrivingKeepLiveService.stop("report over time");
                        reporting.set(false);
                        return;
                    }

                    // Failed uploads are retried every minute with no retry count; only the
                    // deadline, a later location error, a refusal or stopReport ends the retries.
                    TrackUtil2.trackEvent("F6016434");
                    //延续一分钟
                    locationHandler.postDelayed(LocationReportTask.this, 60 * 1000);
                }
            });
        }

        @Override
        public void run() {
            reporting.set(true);
            CaocaoLocationAdapter adapter = CCLocation.getInstance();
            if (adapter != null) {
                // Starts a location request through the adapter's manager; the result arrives in
                // the listener, which applies the same current-task guard as the upload callbacks.
                adapter.createLocationManager()
                        .startLocationOnceSelfControl2(CommonUtil.getContext(), false, false, false, false, false, 30 * 1000, new CaocaoLocationListener2() {
                            @Override
                            public void onLocationListener(UXLocation uxLocation) {
                                if (currentTask != LocationReportTask.this) {
                                    return;
                                }
                                if (SystemClock.elapsedRealtime() < deadline) {
                                    // A null fix or any nonzero error code ends the chain at once
                                    // instead of retrying.
                                    if (uxLocation == null || uxLocation.getErrorCode() != 0) {
                                        TrackUtil2.trackEvent("F6016421");
                                        DrivingKeepLiveService.stop("location error");
                                        reporting.set(false);
                                        return;
                                    }
                                    reportLocation(uxLocation);
                                } else {
                                    TrackUtil2.trackEvent("F6016422");
                                    DrivingKeepLiveService.stop("report over time");
                                    reporting.set(false);
                                }
                            }
                        });
            } else {
                // Without a location adapter the chain ends on its first run.
                DrivingKeepLiveService.stop("locationAdapter null");
                reporting.set(false);
            }
        }
    }
}
