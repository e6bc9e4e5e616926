/*
 * Carries the estimate for one chosen path: a time, a distance in kilometres kept as a double, a
 * path id, an encoded string and a highway fee. It is a plain mutable bean whose setters return
 * void, unlike the chaining setters of RouteAndEstimateParams.
 */
package cn.belvivo.customer.model;

public class SelectPathEstimateParams {
    private int estimateTime;
    /**
     * A double, so fractional kilometres are kept, while time and fee are whole ints.
     */
    private double estimateKm;
    private String pathId;
    private String encryptCode;
    private int highSpeedFee;

    public int getEstimateTime() {
        return estimateTime;
    }

    public void setEstimateTime(int estimateTime) {
        this.estimateTime = estimateTime;
    }

    public double getEstimateKm() {
        return estimateKm;
    }

    public void setEstimateKm(double estimateKm) {
        this.estimateKm = estimateKm;
    }

    public String getPathId() {
        return pathId;
    }

    public void setPathId(String pathId) {
        this.pathId = pathId;
    }

    public String getEncryptCode() {
        return encryptCode;
    }

    public void setEncryptCode(String encryptCode) {
        this.encryptCode = encryptCode;
    }

    public int getHighSpeedFee() {
        return highSpeedFee;
    }

    public void setHighSpeedFee(int highSpeedFee) {
        this.highSpeedFee = highSpeedFee;
    }
}
