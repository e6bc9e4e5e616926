/*
 * Holds the details of where and when a rented car is returned: two time values, a return type, an
 * address, a tag text, coordinates, store code, name, phone and service hours, and a
 * WorkflowInfoBean. It implements Serializable so the whole object can go through Java
 * serialization, and each accessor only reads or replaces one field.
 */
package cn.belvivo.cccx_rent.dto;

import java.io.Serializable;

/**
 * Declares no serialVersionUID, so the Java runtime derives one from the class shape; adding,
 * removing or retyping a field makes older serialized copies unreadable.
 */
public class ReturnCarInfoBean implements Serializable{

    private long actualReturnTime;
    private long estimateReturnTime;
    private int returnCarType;
    private String returnAddress;
    private String tagDesc;
    /**
     * lat and lng default to 0.0, so an unset location cannot be told apart from the point at 0,0.
     */
    private double lat;
    private double lng;
    private String storeCode;
    private String storeName;
    /**
     * Service begin and end times are kept as strings; no parsing or format check happens here.
     */
    private String storeServiceBeginTime;
    private String storeServiceEndTime;
    private String storePhone;
    /**
     * Java serialization of this object succeeds only if workflowInfo is null or its class is
     * itself Serializable, since the field is not transient.
     */
    private WorkflowInfoBean workflowInfo;

    public long getActualReturnTime() {
        return actualReturnTime;
    }

    public void setActualReturnTime(long actualReturnTime) {
        this.actualReturnTime = actualReturnTime;
    }

    public long getEstimateReturnTime() {
        return estimateReturnTime;
    }

    public void setEstimateReturnTime(long estimateReturnTime) {
        this.estimateReturnTime = estimateReturnTime;
    }

    public int getReturnCarType() {
        return returnCarType;
    }

    public void setReturnCarType(int returnCarType) {
        this.returnCarType = returnCarType;
    }

    public String getReturnAddress() {
        return returnAddress;
    }

    public void setReturnAddress(String returnAddress) {
        this.returnAddress = returnAddress;
    }

    public String getTagDesc() {
        return tagDesc;
    }

    public void setTagDesc(String tagDesc) {
        this.tagDesc = tagDesc;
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

    public String getStoreCode() {
        return storeCode;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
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

    public String getStorePhone() {
        return storePhone;
    }

    public void setStorePhone(String storePhone) {
        this.storePhone = storePhone;
    }

    public WorkflowInfoBean getWorkflowInfo() {
        return workflowInfo;
    }

    public void setWorkflowInfo(WorkflowInfoBean workflowInfo) {
        this.workflowInfo = workflowInfo;
    }

}
