/*
 * Carries a trip's start and end places as a Serializable value object. For each end it keeps an
 * Lt/Lg coordinate pair, a location text, a city code and name, and a district code and name. It
 * also keeps a separate "real" coordinate pair for each end. All members are plain getters and
 * setters with no checks, so values stay exactly as set, and unset coordinates read 0.0, which
 * cannot be told apart from a real 0.0.
 */
package cn.belvivo.zy.model.api;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding, removing
 * or retyping a field changes it and stops previously serialized forms from being read back.
 */
public class RedLocation implements Serializable {

    /**
     * These plain coordinates and the realStart/realEnd pairs below are independent fields; no
     * method copies one set to the other or falls back between them.
     */
    private double startLt;
    private double startLg;
    private String startLoc;
    private double endLt;
    private double endLg;
    private String endLoc;
    private String endCityCode;
    private String endCityName;
    private String endDistrictCode;
    private String startCityCode;
    private String startCityName;
    private String startDistrictCode;
    private String endDistrict;
    private String startDistrict;

    /**
     * 真实目的地经纬度
     */
    private double realEndLt;
    /**
     * Set apart from realEndLt, so nothing stops one half of the pair from being updated without
     * the other.
     */
    private double realEndLg;
    /**
     * 真实上车地点经纬度
     */
    private double realStartLg;
    /**
     * Declared Lg before Lt, the reverse of the other pairs; field order has no effect on
     * behaviour here.
     */
    private double realStartLt;

    public double getStartLt() {
        return startLt;
    }

    public void setStartLt(double startLt) {
        this.startLt = startLt;
    }

    public double getStartLg() {
        return startLg;
    }

    public void setStartLg(double startLg) {
        this.startLg = startLg;
    }

    public String getStartLoc() {
        return startLoc;
    }

    public void setStartLoc(String startLoc) {
        this.startLoc = startLoc;
    }

    public double getEndLt() {
        return endLt;
    }

    public void setEndLt(double endLt) {
        this.endLt = endLt;
    }

    public double getEndLg() {
        return endLg;
    }

    public void setEndLg(double endLg) {
        this.endLg = endLg;
    }

    public String getEndLoc() {
        return endLoc;
    }

    public void setEndLoc(String endLoc) {
        this.endLoc = endLoc;
    }

    public String getEndCityCode() {
        return endCityCode;
    }

    public void setEndCityCode(String endCityCode) {
        this.endCityCode = endCityCode;
    }

    public String getEndCityName() {
        return endCityName;
    }

    public void setEndCityName(String endCityName) {
        this.endCityName = endCityName;
    }

    public String getEndDistrictCode() {
        return endDistrictCode;
    }

    public void setEndDistrictCode(String endDistrictCode) {
        this.endDistrictCode = endDistrictCode;
    }

    public String getStartCityCode() {
        return startCityCode;
    }

    public void setStartCityCode(String startCityCode) {
        this.startCityCode = startCityCode;
    }

    public String getStartCityName() {
        return startCityName;
    }

    public void setStartCityName(String startCityName) {
        this.startCityName = startCityName;
    }

    public String getStartDistrictCode() {
        return startDistrictCode;
    }

    public void setStartDistrictCode(String startDistrictCode) {
        this.startDistrictCode = startDistrictCode;
    }

    public String getEndDistrict() {
        return endDistrict;
    }

    public void setEndDistrict(String endDistrict) {
        this.endDistrict = endDistrict;
    }

    public String getStartDistrict() {
        return startDistrict;
    }

    public void setStartDistrict(String startDistrict) {
        this.startDistrict = startDistrict;
    }


    public double getRealEndLt() {
        return realEndLt;
    }

    public void setRealEndLt(double realEndLt) {
        this.realEndLt = realEndLt;
    }

    public double getRealEndLg() {
        return realEndLg;
    }

    public void setRealEndLg(double realEndLg) {
        this.realEndLg = realEndLg;
    }

    public double getRealStartLg() {
        return realStartLg;
    }

    public void setRealStartLg(double realStartLg) {
        this.realStartLg = realStartLg;
    }

    public double getRealStartLt() {
        return realStartLt;
    }

    public void setRealStartLt(double realStartLt) {
        this.realStartLt = realStartLt;
    }
}
