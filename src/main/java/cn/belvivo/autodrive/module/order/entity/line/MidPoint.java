/*
 * Holds one waypoint of a planned route as the coordinate pair lt and lg, both 0.0 until set, with
 * plain getters and setters.
 */
package cn.belvivo.autodrive.module.order.entity.line;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * @Description: 规划路线 途经点
 */
@Keep
public class MidPoint  implements Serializable {

    private double lt;
    private double lg;

    public double getLt() {
        return lt;
    }

    public double getLg() {
        return lg;
    }

    public void setLt(double lt) {
        this.lt = lt;
    }

    public void setLg(double lg) {
        this.lg = lg;
    }
}
