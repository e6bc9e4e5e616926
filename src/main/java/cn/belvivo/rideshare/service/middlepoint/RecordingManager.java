/*
 * Decides which of the user's trips TripRecorder should record. addRecordingRoutes stages
 * recordable trips. resumeRecording then moves them into pendingRoutes, picks the one with the
 * latest start time, and starts, keeps or switches the recording. Switching stops the current
 * recording and restarts with the new route two seconds later on the main looper; stopRecording
 * cancels any such pending restart.
 */
package cn.belvivo.rideshare.service.middlepoint;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.sdk.log.Logger2;

import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.rideshare.home.entity.PendTravelInfo;
import cn.belvivo.rideshare.utils.DateTimeUtils;
import cn.belvivo.rideshare.utils.EmptyUtils;
import cn.belvivo.rideshare.utils.RideshareUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

class RecordingManager {
    private static List<RouteItem> recordingRoutes = new ArrayList<>();
    private static List<RouteItem> pendingRoutes = new ArrayList<>();
    /**
     * Main-looper handler whose only posted work is the delayed restart, so removing all its
     * callbacks cancels exactly that.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Driver trips are keyed by route id and group order id, passenger trips by route id and order
     * id; equal items are added once.
     */
    static void addRecordingRoutes(List<PendTravelInfo> list, int type) {
        if (CollectionUtils.isEmpty(list)) return;
        for (PendTravelInfo travelInfo : list) {
            String userId = RideshareUtils.getCurrentUserId();
            RouteItem item;
            if (type == 2) {
                item = new RouteItem(travelInfo.getDriverRouteId(), travelInfo.getGroupOrderId(), userId, type, travelInfo.getStartTime());
            } else {
                item = new RouteItem(travelInfo.getPassengerRouteId(), travelInfo.getOrderId(), userId, type, travelInfo.getStartTime());
            }
            if (!isRecordable(travelInfo.getRouteStatus(), travelInfo.getStartTime(), type)) continue;
            if (!getRecordingRoutes().contains(item)) {
                getRecordingRoutes().add(item);
            }
        }
    }

    /**
     * Both roles drop trips more than two days old; drivers accept any status from 31 to 61,
     * passengers only 51 or 61. Example: status 41 is recordable for a driver but not for a
     * passenger.
     */
    static boolean isRecordable(int routeStatus, long startTime, int type) {
        long current = DateTimeUtils.getServerTime();
        if (current - startTime > 2 * 24 * 3600 * 1000) {
            return false;
        }
        if (type == 2) {
            return routeStatus >= 31 && routeStatus <= 61;
        } else {
            return routeStatus == 51 || routeStatus == 61;
        }
    }

    public static void clearRecording() {
        getRecordingRoutes().clear();
    }

    private static void movePendingRoutes() {
        if (pendingRoutes == null) pendingRoutes = new ArrayList<>();
        pendingRoutes.clear();
        pendingRoutes.addAll(getRecordingRoutes());
        getRecordingRoutes().clear();
    }

    private static List<RouteItem> getRecordingRoutes() {
        if (recordingRoutes == null) recordingRoutes = new ArrayList<>();
        return recordingRoutes;
    }

    private static void notifyStart(String orderId, int type) {
        TripRecorder.resumeRecord(orderId, type);
    }

    static boolean isRecordingActive() {
        return TripRecorder.isRecording();
    }

    /**
     * The id passed on is the route id, as resumeRecording supplies it; the two-second delay
     * separates the stop from the new start.
     */
    private static void scheduleExit(int type, String orderId) {
        TripRecorder.stopRecord("NO_ORDER_EXIT", 2);
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                notifyStart(orderId, type);
            }
        }, 2000);
    }

    static void resumeRecording() {
        movePendingRoutes();
        if (!EmptyUtils.isEmptyList(pendingRoutes)) {
            // Sorted by start time, newest first; ties keep their existing order.
            Collections.sort(pendingRoutes, new Comparator<RouteItem>() {
                @Override
                public int compare(RouteItem o1, RouteItem o2) {
                    return Long.compare(o2.getStartTime(), o1.getStartTime());
                }
            });
            // Only the newest trip is considered; older pending trips are not recorded.
            RouteItem routeItem = pendingRoutes.get(0);
            // With nothing recording, the newest trip starts straight away and no delay is needed.
            if (!TripRecorder.isRecording()) {
                TripRecorder.resumeRecord(routeItem.getRouteId(), routeItem.getType());
                return;
            }
            // The match compares user id, route id and type against the running recording.
            boolean isRecordingOrder = TripRecorder.isRecordingOrder(routeItem.getUserId(),
                    String.valueOf(routeItem.getRouteId()), routeItem.getType());
            if (isRecordingOrder) {
                if (EnvHelper.isDebugMode()) {
                    Logger2.g("Middle", "processRecordIng | current order isRecording");
                }
            } else {
                scheduleExit(routeItem.getType(), routeItem.getRouteId());
            }

        } else {
            // With no recordable trip at all, any running recording is stopped.
            TripRecorder.stopRecord("NO_ORDER_EXIT", -1);
        }
    }

    static void stopRecording(Context context) {
        // Cancels a restart scheduled by scheduleExit, so it cannot start a new recording after
        // this stop.
        mainHandler.removeCallbacksAndMessages(null);
        pendingRoutes.clear();
        TripRecorder.stopRecord("NO_ORDER_EXIT", 1);
    }
}
