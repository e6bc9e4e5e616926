/*
 * Describes where, when and how a renter collects the car: store identity, hours and phone, the
 * pick-up address with coordinates, planned and actual pick-up times and the pick-up mode. It is a
 * plain Serializable bean of private fields with getters and setters. Nothing is computed or
 * checked, and the times, coordinates and type read as 0 until set.
 */
package cn.belvivo.cccx_rent.dto;

import java.io.Serializable;

public class PickCarInfoBean implements Serializable {
    private long estimatePickTime;
    private long actualPickTime;//取车时间
    private String storeName;
    private String storeCode;
    /**
     * Store hours are raw strings, so any comparison with a time must parse them first. Either may
     * be null.
     */
    private String storeServiceBeginTime;
    private String storeServiceEndTime;
    private String storePhone;
    /**
     * 取车方式
     */
    private int pickCarType;

    private String pickAddress;

    /**
     * Coordinates default to 0.0, which is itself a valid point. An unset location cannot be told
     * apart from one at latitude 0, longitude 0.
     */
    private double lat;
    private double lng;
    /**
     * 标签描述
     */
    private String tagDesc;

    private WorkflowInfoBean workflowInfo;
    /**
     * 是否免费上门取车
     */
    private boolean isFreeDoor;
    private String pickCarUserName;

    public String getPickCarUserName() {
        return pickCarUserName;
    }

    public void setPickCarUserName(String pickCarUserName) {
        this.pickCarUserName = pickCarUserName;
    }

    public boolean isFreeDoor() {
        return isFreeDoor;
    }

    public void setFreeDoor(boolean freeDoor) {
        // Assigns without this., which works because the parameter is named freeDoor and does not
        // shadow the field isFreeDoor.
        isFreeDoor = freeDoor;
    }

    public String getTagDesc() {
        return tagDesc;
    }

    public void setTagDesc(String tagDesc) {
        this.tagDesc = tagDesc;
    }

    public WorkflowInfoBean getWorkflowInfo() {
        return workflowInfo;
    }

    public void setWorkflowInfo(WorkflowInfoBean workflowInfo) {
        this.workflowInfo = workflowInfo;
    }

    public String getStorePhone() {
        return storePhone;
    }

    public void setStorePhone(String storePhone) {
        this.storePhone = storePhone;
    }

    public int getPickCarType() {
        return pickCarType;
    }

    public void setPickCarType(int pickCarType) {
        this.pickCarType = pickCarType;
    }

    public String getPickAddress() {
        return pickAddress;
    }

    public void setPickAddress(String pickAddress) {
        this.pickAddress = pickAddress;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setEstimatePickTime(long estimatePickTime) {
        this.estimatePickTime = estimatePickTime;
    }

    public String getStoreServiceBeginTime() {
        return storeServiceBeginTime;
    }

    public void setStoreServiceBeginTime(String storeServiceBeginTime) {
        this.storeServiceBeginTime = storeServiceBeginTime;
    }

    public String getStoreServiceEndTime() {
        return storeServiceEndTime;
    }

    public void setStoreServiceEndTime(String storeServiceEndTime) {
        this.storeServiceEndTime = storeServiceEndTime;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public long getEstimatePickTime() {
        return estimatePickTime;
    }

    public long getActualPickTime() {
        return actualPickTime;
    }

    public void setActualPickTime(long actualPickTime) {
        this.actualPickTime = actualPickTime;
    }
}
