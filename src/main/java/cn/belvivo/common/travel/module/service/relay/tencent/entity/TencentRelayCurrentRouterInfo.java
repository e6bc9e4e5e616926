/*
 * Holds the current route as a total distance, a total duration and an ordered point list. The
 * wrapper type carries it as its currentInfo part. @Keep stops code shrinking from removing or
 * renaming the class.
 */
package cn.belvivo.common.travel.module.service.relay.tencent.entity;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class TencentRelayCurrentRouterInfo {
    private int totalDistance;
    private int totalDuration;
    /**
     * This stays null until set; the two ints default to 0.
     */
    private List<TencentRelayPointItem> pointList ;

    public List<TencentRelayPointItem> getPointList() {
        return pointList;
    }

    public int getTotalDistance() {
        return totalDistance;
    }

    public int getTotalDuration() {
        return totalDuration;
    }

    public void setPointList(List<TencentRelayPointItem> pointList) {
        this.pointList = pointList;
    }

    public void setTotalDistance(int totalDistance) {
        this.totalDistance = totalDistance;
    }

    public void setTotalDuration(int totalDuration) {
        this.totalDuration = totalDuration;
    }
}
