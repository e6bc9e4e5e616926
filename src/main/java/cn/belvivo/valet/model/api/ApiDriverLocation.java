package cn.belvivo.valet.model.api;

/**
 * A driver's position as the order calls report it (driving-order/orderDriverPosition, the points
 * of driving-order/orderTrace): latitude and longitude.
 */
public class ApiDriverLocation {

    private double lt;
    private double lg;

    public double getLt() {
        return lt;
    }

    public void setLt(double lt) {
        this.lt = lt;
    }

    public double getLg() {
        return lg;
    }

    public void setLg(double lg) {
        this.lg = lg;
    }
}
