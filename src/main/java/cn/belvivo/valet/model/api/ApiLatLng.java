/*
 * Holds a pair of doubles, lg and lt, both 0.0 until set.
 */
package cn.belvivo.valet.model.api;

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
