/*
 * Holds the figures from a route measurement: distance in km, time, an encoded result string, a
 * highway fee and the chosen path id. All are stored and returned without checks.
 */
package cn.belvivo.common.travel.model;

/**
 * "estimateKm": 量尺预估公里数
 * "estimateTime": 量尺预估时间
 * "encryptCode": 量尺结果的加密串
 * "highSpeedFee": 过高速费用
 * "pathId": 指定路线调起量尺时的指定路线id
 */
public class SelectPathEstimateParams {

    private double estimateKm;

    private int estimateTime;

    private String encryptCode;

    private int highSpeedFee;

    private String pathId;

    public String getEncryptCode() {
        return encryptCode;
    }

    /**
     * estimateKm is a double, unlike the int estimateTime, so a distance such as 11.3 keeps its
     * fraction.
     */
    public double getEstimateKm() {
        return estimateKm;
    }

    public int getEstimateTime() {
        return estimateTime;
    }

    /**
     * highSpeedFee is an int and holds whole numbers only, so a value such as 12.5 cannot be
     * stored.
     */
    public int getHighSpeedFee() {
        return highSpeedFee;
    }

    public String getPathId() {
        return pathId;
    }

    public void setEncryptCode(String encryptCode) {
        this.encryptCode = encryptCode;
    }

    public void setEstimateKm(double estimateKm) {
        this.estimateKm = estimateKm;
    }

    public void setEstimateTime(int estimateTime) {
        this.estimateTime = estimateTime;
    }

    public void setHighSpeedFee(int highSpeedFee) {
        this.highSpeedFee = highSpeedFee;
    }

    public void setPathId(String pathId) {
        this.pathId = pathId;
    }
}
