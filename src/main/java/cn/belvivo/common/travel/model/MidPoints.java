/*
 * Serializable holder for one trip coordinate: a longitude and latitude pair, each 0.0 until its
 * setter runs, with no range checks on either.
 */
package cn.belvivo.common.travel.model;

import java.io.Serializable;

/**
 * 行程中的一个坐标点
 */
public class MidPoints implements Serializable {
    /**
     * 经度
     */
    private double lg;
    /**
     * 纬度
     */
    private double lt;

    public double getLg() {
        return lg;
    }

    public void setLg(double lg) {
        this.lg = lg;
    }

    public double getLt() {
        return lt;
    }

    public void setLt(double lt) {
        this.lt = lt;
    }
}
