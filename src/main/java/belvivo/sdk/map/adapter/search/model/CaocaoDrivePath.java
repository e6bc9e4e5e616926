/*
 * Holds one candidate path from a drive route search: its length, time, tolls, traffic light count
 * and steps. Unlike CaocaoDriveRoutePath, every field is set through a setter, and the class has
 * only the default constructor.
 */
package belvivo.sdk.map.adapter.search.model;

import java.util.List;

/**
 * 驾车路线规划的一条候选路线
 */
public class CaocaoDrivePath {

    /**
     * 长度，米
     */
    private float distance;
    /**
     * 预计耗时，秒
     */
    private long duration;
    /**
     * 过路费，元
     */
    private float tolls;
    /**
     * 红绿灯个数
     */
    private int totalTrafficlights;
    /**
     * Null until setSteps is called, as nothing else assigns it.
     */
    private List<CaocaoDriveStep> steps;

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public float getTolls() {
        return tolls;
    }

    public void setTolls(float tolls) {
        this.tolls = tolls;
    }

    public int getTotalTrafficlights() {
        return totalTrafficlights;
    }

    public void setTotalTrafficlights(int totalTrafficlights) {
        this.totalTrafficlights = totalTrafficlights;
    }

    public List<CaocaoDriveStep> getSteps() {
        return steps;
    }

    public void setSteps(List<CaocaoDriveStep> steps) {
        this.steps = steps;
    }
}
