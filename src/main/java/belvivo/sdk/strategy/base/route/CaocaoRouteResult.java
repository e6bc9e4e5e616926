/*
 * Holds the one route chosen by BaseRoute for the listener. It has the summary figures derived
 * from the path, the compressed point list, a generated path ID, the optional encrypt code, and
 * the raw path and config it came from.
 */
package belvivo.sdk.strategy.base.route;

import belvivo.sdk.map.adapter.search.model.CaocaoDrivePath;
import belvivo.sdk.map.adapter.search.model.CaocaoDriveStep;
import belvivo.sdk.strategy.base.service.dto.StrategyConfigDto;

import java.util.List;

/**
 * @Description: Driver路线计算结果
 */

public class CaocaoRouteResult {
    private float estimateKm;//预估公里
    /**
     * Minutes, rounded from the path duration in seconds with Math.round.
     */
    private long estimateTime;
    private boolean isToll;//是否收费
    private int totalTrafficlights;//红绿灯个数
    /**
     * The same step list held by drivePath.
     */
    private List<CaocaoDriveStep> pathsSteps;
    private float tolls;//收费
    /**
     * Gzip-compressed "lng,lat;" list of every step point, or empty when there are no steps or
     * compression fails.
     */
    private String pathCode;
    private String pathId;//路线ID
    /**
     * Null unless the recommendation service returned one.
     */
    private String encryptCode;//编码串
    /**
     * Copied from the query's group type, which is also hashed into pathId.
     */
    private int groupType;
    /**
     * Null when the config fetch failed on a fresh BaseRoute.
     */
    private StrategyConfigDto strategyConfig;
    private CaocaoDrivePath drivePath;

    public CaocaoDrivePath getDrivePath() {
        return drivePath;
    }

    public void setDrivePath(CaocaoDrivePath drivePath) {
        this.drivePath = drivePath;
    }

    public StrategyConfigDto getStrategyConfig() {
        return strategyConfig;
    }

    public void setStrategyConfig(StrategyConfigDto strategyConfig) {
        this.strategyConfig = strategyConfig;
    }

    public float getEstimateKm() {
        return estimateKm;
    }

    public void setEstimateKm(float estimateKm) {
        this.estimateKm = estimateKm;
    }

    public long getEstimateTime() {
        return estimateTime;
    }

    public void setEstimateTime(long estimateTime) {
        this.estimateTime = estimateTime;
    }

    public boolean isToll() {
        return isToll;
    }

    public void setToll(boolean toll) {
        isToll = toll;
    }

    public int getTotalTrafficlights() {
        return totalTrafficlights;
    }

    public void setTotalTrafficlights(int totalTrafficlights) {
        this.totalTrafficlights = totalTrafficlights;
    }

    public List<CaocaoDriveStep> getPathsSteps() {
        return pathsSteps;
    }

    public void setPathsSteps(List<CaocaoDriveStep> pathsSteps) {
        this.pathsSteps = pathsSteps;
    }

    public float getTolls() {
        return tolls;
    }

    public void setTolls(float tolls) {
        this.tolls = tolls;
    }

    public String getPathCode() {
        return pathCode;
    }

    public void setPathCode(String pathCode) {
        this.pathCode = pathCode;
    }

    public String getPathId() {
        return pathId;
    }

    public void setPathId(String pathId) {
        this.pathId = pathId;
    }

    public String getEncryptCode() {
        return encryptCode;
    }

    public void setEncryptCode(String encryptCode) {
        this.encryptCode = encryptCode;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

}
