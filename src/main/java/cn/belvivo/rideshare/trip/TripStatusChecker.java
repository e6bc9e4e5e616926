package cn.belvivo.rideshare.trip;

import cn.belvivo.rideshare.service.middlepoint.TripRecorder;

/**
 * Whether the user has a trip under way: a trip on its way (status 31 to 61) is recorded, so the
 * trip recorder's state tells it.
 */
public class TripStatusChecker {

    public static boolean hasOngoingTrip() {
        return TripRecorder.isRecording();
    }
}
