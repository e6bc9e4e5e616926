/*
 * Carries the live position snapshot against a planned path. It holds indexes of the current point
 * within the full route data (link, point, step), the coordinates, the path id, and remaining
 * distance, time and traffic-light count. It also holds a route-planning result and the current
 * speed. All fields are primitives, so an unset value reads as 0 rather than null.
 */
package cn.belvivo.common.travel.module.service.relay.tencent.entity;

import androidx.annotation.Keep;

@Keep
public class TencentRelayEtaInfo {
    /**
     * 当前点in全量数据的link序号
     */
    private int curLinkIndex;
    /**
     * 当前点in全量数据的point序号
     */
    private int curPointIndex;
    /**
     * 当前点in全量数据的step序号
     */
    private int curStepIndex;
    /**
     * 当前点是否匹配路径点
     */
    private int isMatchNaviPath;
    /**
     * 当前位置点的纬度
     */
    private double lat;
    /**
     * 当前位置点的经度
     */
    private double lng;
    /**
     * 当前规划路径pathId
     */
    private long pathId;
    /**
     * 剩余距离
     */
    private int remainDistance;
    /**
     * 剩余红绿灯数
     */
    private int remainLightCount;
    /**
     * 剩余时间
     */
    private int remainTime;
    /**
     * 路线规划结果
     */
    private int routeStatus;
    /**
     * 当前车速
     */
    private int speed;

    public int getCurLinkIndex() {
        return curLinkIndex;
    }

    public int getCurPointIndex() {
        return curPointIndex;
    }

    public int getCurStepIndex() {
        return curStepIndex;
    }

    public int getIsMatchNaviPath() {
        return isMatchNaviPath;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public long getPathId() {
        return pathId;
    }

    public int getRemainDistance() {
        return remainDistance;
    }

    public int getRemainLightCount() {
        return remainLightCount;
    }

    public int getRemainTime() {
        return remainTime;
    }

    public int getRouteStatus() {
        return routeStatus;
    }

    public int getSpeed() {
        return speed;
    }

    public void setCurLinkIndex(int curLinkIndex) {
        this.curLinkIndex = curLinkIndex;
    }

    public void setCurPointIndex(int curPointIndex) {
        this.curPointIndex = curPointIndex;
    }

    public void setCurStepIndex(int curStepIndex) {
        this.curStepIndex = curStepIndex;
    }

    public void setIsMatchNaviPath(int isMatchNaviPath) {
        this.isMatchNaviPath = isMatchNaviPath;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setPathId(long pathId) {
        this.pathId = pathId;
    }

    public void setRemainDistance(int remainDistance) {
        this.remainDistance = remainDistance;
    }

    public void setRemainLightCount(int remainLightCount) {
        this.remainLightCount = remainLightCount;
    }

    public void setRemainTime(int remainTime) {
        this.remainTime = remainTime;
    }

    public void setRouteStatus(int routeStatus) {
        this.routeStatus = routeStatus;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }
}
