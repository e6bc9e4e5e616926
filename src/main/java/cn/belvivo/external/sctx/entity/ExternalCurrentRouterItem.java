/*
 * Data holder for one route point made of two doubles, lg and lt, filled either by the setters or
 * by the two-argument constructor.
 */
package cn.belvivo.external.sctx.entity;

import androidx.annotation.Keep;

@Keep
public class ExternalCurrentRouterItem {
    private double lg;
    private double lt;

    /**
     * The no-argument constructor lets the object be created empty and filled through the setters.
     */
    public ExternalCurrentRouterItem() {
    }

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

    public ExternalCurrentRouterItem(double lg, double lt) {
        this.lg = lg;
        this.lt = lt;
    }
}
