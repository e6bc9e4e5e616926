/*
 * A plain point of two doubles, lg and lt, each 0.0 until its setter is called.
 */
package cn.belvivo.external.model.api;

public class ApiLatLng {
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
