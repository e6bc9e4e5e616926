/*
 * Pairs the id of the previously planned path with its point list. The wrapper carries it as
 * lastInfo. pathId defaults to 0 and the list to null when not set.
 */
package cn.belvivo.common.travel.module.service.relay.tencent.entity;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class TencentRelayLastRouterInfo {
    private long pathId ;
    private List<TencentRelayPointItem> pointList ;

    public long getPathId() {
        return pathId;
    }

    public List<TencentRelayPointItem> getPointList() {
        return pointList;
    }

    public void setPathId(long pathId) {
        this.pathId = pathId;
    }

    public void setPointList(List<TencentRelayPointItem> pointList) {
        this.pointList = pointList;
    }
}
