/*
 * Data holder for an estimated route: its distance, its duration and the list of points along it,
 * accessed through plain getters and setters. @Keep stops the code shrinker from removing or
 * renaming it.
 */
package cn.belvivo.external.sctx.entity;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class ExternalCurrentRouterInfo {
    /**
     * 预估行驶里程
     */
    private double distance;
    /**
     * 预估行驶时间
     */
    private int duration;
    /**
     * 预估行驶路线坐标列表
     */
    private List<ExternalCurrentRouterItem> points;

    public ExternalCurrentRouterInfo() {
    }

    public double getDistance() {
        return distance;
    }

    public int getDuration() {
        return duration;
    }

    /**
     * Returns the stored list reference, which is null until setPoints is called.
     */
    public List<ExternalCurrentRouterItem> getPoints() {
        return points;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setPoints(List<ExternalCurrentRouterItem> points) {
        this.points = points;
    }
}
