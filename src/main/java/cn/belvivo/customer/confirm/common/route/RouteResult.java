/*
 * Carries one planned route back to callers: rounded distance and time estimates, an optional
 * encryption code, the group type, the path code, the drive steps and an order channel. The
 * fastjson annotations keep pathId, pathCode, groupType and driveStepList out of serialized JSON,
 * so only estimateKm, estimateTime, encryptCode and orderChannel appear there.
 * AbstractRoute.createRouteResult fills every field except pathId.
 */
package cn.belvivo.customer.confirm.common.route;

import belvivo.sdk.map.adapter.search.model.CaocaoDriveStep;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class RouteResult implements Serializable {

    private double estimateKm;
    private long estimateTime;
    /**
     * Null when no server recommendation supplied one, as without strategy or after a failed
     * recommendation request.
     */
    private String encryptCode;
    private @JSONField(serialize = false) String pathId;
    /**
     * A gzip-encoded "lng,lat;" list of all step points, or an empty string when there are no
     * steps or encoding failed.
     */
    private @JSONField(serialize = false) String pathCode;
    private @JSONField(serialize = false) int groupType;

    private @JSONField(serialize = false) List<CaocaoDriveStep> driveStepList;

    private String orderChannel;

    public List<CaocaoDriveStep> getDriveStepList() {
        return driveStepList;
    }

    public String getEncryptCode() {
        return encryptCode;
    }

    public double getEstimateKm() {
        return estimateKm;
    }

    public long getEstimateTime() {
        return estimateTime;
    }

    public int getGroupType() {
        return groupType;
    }

    public String getOrderChannel() {
        return orderChannel;
    }

    public String getPathCode() {
        return pathCode;
    }

    public String getPathId() {
        return pathId;
    }

    public void setDriveStepList(List<CaocaoDriveStep> driveStepList) {
        this.driveStepList = driveStepList;
    }

    public void setEncryptCode(String encryptCode) {
        this.encryptCode = encryptCode;
    }

    public void setEstimateKm(double estimateKm) {
        this.estimateKm = estimateKm;
    }

    public void setEstimateTime(long estimateTime) {
        this.estimateTime = estimateTime;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public void setOrderChannel(String orderChannel) {
        this.orderChannel = orderChannel;
    }

    public void setPathCode(String pathCode) {
        this.pathCode = pathCode;
    }

    public void setPathId(String pathId) {
        this.pathId = pathId;
    }
}
