/*
 * Plain pair of double fields, lg and lt, with the same shape as ApiLatLng; unset values read 0.0.
 */
package cn.belvivo.zytaxi.model.api;

public class MidPoints {
    /**
     * lg : 116.357500
     * lt : 39.949500
     */
    private double lg;
    private double lt;

    public double getLg() {
        return lg;
    }

    public double getLt() {
        return lt;
    }

    public void setLg(double lg) {
        this.lg = lg;
    }

    public void setLt(double lt) {
        this.lt = lt;
    }
}
