/*
 * Holds one walking route as its total distance, its expected time and its steps, all fixed by the
 * constructor since the class has only getters.
 */
package belvivo.sdk.map.adapter.search.model;

import java.util.List;

/**
 * 一条步行路线
 */
public class CaocaoWalkRoutePath {

    /**
     * 长度，米
     */
    private float distance;
    /**
     * 预计耗时，秒
     */
    private long duration;
    /**
     * The segments that make up the route.
     */
    private List<CaocaoWalkStep> steps;

    public CaocaoWalkRoutePath(float distance, long duration, List<CaocaoWalkStep> steps) {
        this.distance = distance;
        this.duration = duration;
        this.steps = steps;
    }

    public float getDistance() {
        return distance;
    }

    public long getDuration() {
        return duration;
    }

    public List<CaocaoWalkStep> getSteps() {
        return steps;
    }
}
