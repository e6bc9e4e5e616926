/*
 * Serializable extend data for a commute address. The center, entrance and exit points are kept as
 * raw JSON strings, next to plain address, coordinate and type fields. The three point getters
 * parse their string with fastjson on every call and return a new JSONObject each time, so edits
 * to a returned object are not stored back. CommuteAddress.changeModel reads the points through
 * these getters.
 */
package cn.belvivo.customer.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * 通勤address中的extend
 */
public class CommuteExtendDTO implements Serializable{

    private String address;

    private String building;

    private String businessArea;

    private String centerPOI;

    private String entrancePOI;

    private String exitPOI;

    private double lg;

    private double lt;

    private String typeCode;

    private String typeDesc;

    public String getAddress() {
        return address;
    }

    public String getBuilding() {
        return building;
    }

    public String getBusinessArea() {
        return businessArea;
    }

    /**
     * JSON.parseObject returns null for a null or empty string, which changeModel treats as no
     * point; malformed text throws instead.
     */
    public JSONObject getCenterPOI() {
        return JSON.parseObject(centerPOI);
    }

    public JSONObject getEntrancePOI() {
        return JSON.parseObject(entrancePOI);
    }

    public JSONObject getExitPOI() {
        return JSON.parseObject(exitPOI);
    }

    public double getLg() {
        return lg;
    }

    public double getLt() {
        return lt;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public String getTypeDesc() {
        return typeDesc;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBuilding(String building) {
        this.building = building;
    }

    public void setBusinessArea(String businessArea) {
        this.businessArea = businessArea;
    }

    /**
     * Stores the text unparsed, so invalid JSON only surfaces when getCenterPOI is called.
     */
    public void setCenterPOI(String centerPOI) {
        this.centerPOI = centerPOI;
    }

    public void setEntrancePOI(String entrancePOI) {
        this.entrancePOI = entrancePOI;
    }

    public void setExitPOI(String exitPOI) {
        this.exitPOI = exitPOI;
    }

    public void setLg(double lg) {
        this.lg = lg;
    }

    public void setLt(double lt) {
        this.lt = lt;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public void setTypeDesc(String typeDesc) {
        this.typeDesc = typeDesc;
    }
}
