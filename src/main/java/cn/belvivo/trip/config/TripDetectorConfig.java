/*
 * Supplies a single exception rule for retry clicks on the trip list: event id
 * EVENT_CLICK_TRIP_RETRY, type EVENT, count 3 and duration ERROR_DURING.
 */
package cn.belvivo.trip.config;

import androidx.annotation.NonNull;

import belvivo.sdk.detector.ActionType;
import belvivo.sdk.detector.ExceptionAction;
import belvivo.sdk.detector.ExceptionConfigProvider;

import java.util.Arrays;
import java.util.List;

public class TripDetectorConfig implements ExceptionConfigProvider {
    public static final String EVENT_CLICK_TRIP_RETRY = "F5732553";
    /**
     * 1000 * 60L is evaluated as a long, giving 60000.
     */
    public static final long ERROR_DURING = 1000 * 60L;

    @NonNull
    @Override
    public List<ExceptionAction> getConfigs() {
        return Arrays.asList(
                    new ExceptionAction(EVENT_CLICK_TRIP_RETRY, "行程列表点击重试次数", ActionType.EVENT, 3, ERROR_DURING)

        );
    }
}
