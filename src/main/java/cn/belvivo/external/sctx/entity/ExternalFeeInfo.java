/*
 * Data holder for a fee snapshot: distance, duration, a sum amount, and the driverLg and driverLt
 * values, each with a plain getter and setter. @Keep stops the code shrinker from removing or
 * renaming the class.
 */
package cn.belvivo.external.sctx.entity;

import androidx.annotation.Keep;

@Keep
public class ExternalFeeInfo {
    private double distance;
    private double driverLg;
    private double driverLt;
    private int duration;
    /**
     * Held as an int, so only whole numbers can be stored.
     */
    private int sumAmount;

    public ExternalFeeInfo() {
    }

    public double getDistance() {
        return distance;
    }

    public double getDriverLg() {
        return driverLg;
    }

    public double getDriverLt() {
        return driverLt;
    }

    public int getDuration() {
        return duration;
    }

    public int getSumAmount() {
        return sumAmount;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setDriverLg(double driverLg) {
        this.driverLg = driverLg;
    }

    public void setDriverLt(double driverLt) {
        this.driverLt = driverLt;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setSumAmount(int sumAmount) {
        this.sumAmount = sumAmount;
    }
}
