/*
 * Plain mutable holder for route display data: start, end and last addresses, the list of path
 * points, two minute counts, several text fields, a skin name and the isShowMid flag. It has no
 * logic. Each getter returns exactly what its setter last stored, and fields never set read as 0,
 * false or null.
 */
package cn.belvivo.customer.model.confirm;

import belvivo.sdk.strategy.model.PathResult;

import cn.belvivo.common.sqlDTO.AddressInfo;

import java.util.List;

/**
 * Unlike ChannelInfo and the parameter classes in this package, it does not implement
 * Serializable. Java serialization would also need every field type, including AddressInfo and
 * PathResult, to be serializable.
 */
public class BubbleParam {

    //距离下车时间
    private int arrivedMin;
    //车辆预计行驶
    private String carWarn;
    //车辆距离下车点距离
    private String distanceInfo;
    //终点地址
    private AddressInfo endAddress;
    //预计下车时间
    private int estimateMin;
    //标签
    private String label;
    //最后一个地址
    private AddressInfo lastAddress;
    //所有的地图点
    private List<PathResult> pathList;
    //下车点名称
    private String pointName;
    //皮肤包名称
    private String skinName;
    //起始地地址
    private AddressInfo startAddress;
    //预警文案
    private String warnPosition;

    /**
     * arrivedMin and estimateMin are plain ints with no range check, so an object whose setters
     * were never called reports 0 rather than an absent value.
     */
    public int getArrivedMin() {
        return arrivedMin;
    }

    public String getCarWarn() {
        return carWarn;
    }

    public String getDistanceInfo() {
        return distanceInfo;
    }

    public AddressInfo getEndAddress() {
        return endAddress;
    }

    public int getEstimateMin() {
        return estimateMin;
    }

    public String getLabel() {
        return label;
    }

    public AddressInfo getLastAddress() {
        return lastAddress;
    }

    /**
     * Returns the stored list itself, not a copy, so edits made through it change this object's
     * state. It is null until setPathList is called.
     */
    public List<PathResult> getPathList() {
        return pathList;
    }

    public String getPointName() {
        return pointName;
    }

    public String getSkinName() {
        return skinName;
    }

    public AddressInfo getStartAddress() {
        return startAddress;
    }

    public String getWarnPosition() {
        return warnPosition;
    }

    /**
     * Reads the isShowMid field declared just below. Because the getter is isShowMid and the
     * setter is setShowMid, bean-style tools see a boolean property named showMid.
     */
    public boolean isShowMid() {
        return isShowMid;
    }

    private boolean isShowMid;

    public void setArrivedMin(int arrivedMin) {
        this.arrivedMin = arrivedMin;
    }

    public void setCarWarn(String carWarn) {
        this.carWarn = carWarn;
    }

    public void setDistanceInfo(String distanceInfo) {
        this.distanceInfo = distanceInfo;
    }

    public void setEndAddress(AddressInfo endAddress) {
        this.endAddress = endAddress;
    }

    public void setEstimateMin(int estimateMin) {
        this.estimateMin = estimateMin;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLastAddress(AddressInfo lastAddress) {
        this.lastAddress = lastAddress;
    }

    public void setPathList(List<PathResult> pathList) {
        this.pathList = pathList;
    }

    public void setPointName(String pointName) {
        this.pointName = pointName;
    }

    /**
     * The assignment needs no this. qualifier because the parameter name showMid differs from the
     * field name isShowMid.
     */
    public void setShowMid(boolean showMid) {
        isShowMid = showMid;
    }

    public void setSkinName(String skinName) {
        this.skinName = skinName;
    }

    public void setStartAddress(AddressInfo startAddress) {
        this.startAddress = startAddress;
    }

    public void setWarnPosition(String warnPosition) {
        this.warnPosition = warnPosition;
    }
}
