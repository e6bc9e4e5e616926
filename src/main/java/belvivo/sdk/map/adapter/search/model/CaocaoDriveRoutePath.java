/*
 * Carries one drive route to CaocaoRouteListener: distance, duration and steps fixed at
 * construction, and, set afterwards, all candidate paths and the query that produced them.
 */
package belvivo.sdk.map.adapter.search.model;

import java.util.List;

/**
 * 一条驾车路线
 */
public class CaocaoDriveRoutePath {

    /**
     * 长度，米
     */
    private float distance;
    /**
     * 预计耗时，秒
     */
    private long duration;
    private List<CaocaoDriveStep> steps;

    /**
     * Sets only the main route fields; drivePaths and driveRouteQuery stay null until their
     * setters run.
     */
    public CaocaoDriveRoutePath(float distance, long duration, List<CaocaoDriveStep> steps) {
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

    /**
     * Returns the very list given to the constructor, not a copy, so changes made through it are
     * seen here.
     */
    public List<CaocaoDriveStep> getSteps() {
        return steps;
    }

    /**
     * 规划返回的全部候选路线（第一条即本路线），以及规划所用的起终点
     */
    private List<CaocaoDrivePath> drivePaths;
    private CaocaoDriveRouteQuery driveRouteQuery;

    public List<CaocaoDrivePath> getDrivePaths() {
        return drivePaths;
    }

    public void setDrivePaths(List<CaocaoDrivePath> drivePaths) {
        this.drivePaths = drivePaths;
    }

    public CaocaoDriveRouteQuery getDriveRouteQuery() {
        return driveRouteQuery;
    }

    public void setDriveRouteQuery(CaocaoDriveRouteQuery driveRouteQuery) {
        this.driveRouteQuery = driveRouteQuery;
    }
}
