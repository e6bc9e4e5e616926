/*
 * Reports a pair of driving time and driving distance to a listener.
 */
package belvivo.sdk.sctx.driver;

public interface TimeAndMileageListener {


    void onTimeAndMileage(long drivingTime, float drivingDistance);
}
