/*
 * Serializable record of a trip's start and end points. For each end it holds a city code and
 * name, a location name, a district name and code, a coordinate pair, and a separate real
 * coordinate pair. Every start field has a matching end field. The class never fills one set from
 * the other, so setting startLg leaves realStartLg and endLg unchanged. Nothing here computes the
 * district values from the coordinates; they hold whatever was last set.
 */
package cn.belvivo.zytaxi.model.api;

import java.io.Serializable;

public class RedLocation implements Serializable{//登车点实体类

    //起终点城市编码
    private String startCityCode;
    private String endCityCode;
    //起终点名
    private String startLoc;
    private String endLoc;
    //起终点城市名
    private String startCityName;
    private String endCityName;
    //通过经纬度计算出的区域
    private String startDistrict;
    private String startDistrictCode;
    private String endDistrict;
    private String endDistrictCode;
    //起终点经纬度
    private double startLg;
    private double startLt;
    private double endLg;
    private double endLt;
    //登车点真实起终经纬度
    private double realStartLg;
    private double realStartLt;
    private double realEndLg;
    private double realEndLt;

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

    public double getRealEndLg() {
        return realEndLg;
    }

    public void setRealEndLg(double realEndLg) {
        this.realEndLg = realEndLg;
    }

    public double getRealEndLt() {
        return realEndLt;
    }

    public void setRealEndLt(double realEndLt) {
        this.realEndLt = realEndLt;
    }

    public String getStartCityCode() {
        return startCityCode;
    }

    public void setStartCityCode(String startCityCode) {
        this.startCityCode = startCityCode;
    }

    public String getEndCityCode() {
        return endCityCode;
    }

    public void setEndCityCode(String endCityCode) {
        this.endCityCode = endCityCode;
    }

    public String getStartLoc() {
        return startLoc;
    }

    public void setStartLoc(String startLoc) {
        this.startLoc = startLoc;
    }

    public String getEndLoc() {
        return endLoc;
    }

    public void setEndLoc(String endLoc) {
        this.endLoc = endLoc;
    }

    public String getStartCityName() {
        return startCityName;
    }

    public void setStartCityName(String startCityName) {
        this.startCityName = startCityName;
    }

    public String getEndCityName() {
        return endCityName;
    }

    public void setEndCityName(String endCityName) {
        this.endCityName = endCityName;
    }

    public String getStartDistrict() {
        return startDistrict;
    }

    public void setStartDistrict(String startDistrict) {
        this.startDistrict = startDistrict;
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

    public String getEndDistrictCode() {
        return endDistrictCode;
    }

    public void setEndDistrictCode(String endDistrictCode) {
        this.endDistrictCode = endDistrictCode;
    }

    public double getStartLg() {
        return startLg;
    }

    public void setStartLg(double startLg) {
        this.startLg = startLg;
    }

    public double getStartLt() {
        return startLt;
    }

    public void setStartLt(double startLt) {
        this.startLt = startLt;
    }

    public double getEndLg() {
        return endLg;
    }

    public void setEndLg(double endLg) {
        this.endLg = endLg;
    }

    public double getEndLt() {
        return endLt;
    }

    public void setEndLt(double endLt) {
        this.endLt = endLt;
    }
}
