/*
 * Serializable holder for one nearby car as the map shows it, filled through plain setters with no
 * validation.
 */
package cn.belvivo.common.travel.model;

import java.io.Serializable;

/**
 * 附近的一辆车：位置、车头朝向和图标（相对文件域名的路径，为空时用默认图标）
 */
public class NearByCars implements Serializable {
    /**
     * Numeric driver number; 0 until set, and nothing here keeps two cars from sharing one.
     */
    private long driverNo;
    /**
     * Heading stored as given; this class enforces no unit or range.
     */
    private double direction;
    private double lt;
    private double lg;
    private String icon;

    public long getDriverNo() {
        return driverNo;
    }

    public void setDriverNo(long driverNo) {
        this.driverNo = driverNo;
    }

    public double getDirection() {
        return direction;
    }

    public void setDirection(double direction) {
        this.direction = direction;
    }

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

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
