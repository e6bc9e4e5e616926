package cn.belvivo.business.dto.response;

/**
 * A point the car passed on an official-car trip (BusinessTripJouryInfo's midPointVOs).
 */
public class MidPoints {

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
