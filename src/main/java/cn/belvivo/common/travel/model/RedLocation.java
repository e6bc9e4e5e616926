/*
 * Serializable holder for both ends of an order, the sender's and the receiver's: city code and
 * name, district and district code, address text, and longitude and latitude for each. It also
 * keeps the actual start and end coordinates recorded for the order, apart from the address
 * points. All access is through plain getters and setters with no shared logic.
 */
package cn.belvivo.common.travel.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the serialization id is computed from the class structure;
 * adding, removing or renaming a field can stop copies written before the change from being read
 * back.
 */
public class RedLocation implements Serializable {

    /**
     * 收件人本地城市code
     */
    private String endCityCode;

    /**
     * 收件人本地城市名称
     */
    private String endCityName;

    /**
     * 收件人行政区
     */
    private String endDistrict;

    /**
     * 收件人行政编码
     */
    private String endDistrictCode;

    /**
     * 收件人经度
     */
    private double endLg;

    /**
     * 收件人位置
     */
    private String endLoc;

    /**
     * 收件人纬度
     */
    private double endLt;


    /**
     * 订单实际位置结束经度
     */
    private double realEndLg;

    /**
     * 订单实际位置结束纬度
     */
    private double realEndLt;

    /**
     * 订单实际位置开始经度
     */
    private double realStartLg;

    /**
     * 订单实际位置开始纬度
     */
    private double realStartLt;

    /**
     * 寄件人本地城市code
     */
    private String startCityCode;

    /**
     * 寄件人本地城市名称
     */
    private String startCityName;

    /**
     * 寄件人行政区
     */
    private String startDistrict;

    /**
     * 寄件人行政编码
     */
    private String startDistrictCode;

    /**
     * 寄件人经度
     */
    private double startLg;

    /**
     * 寄件人位置
     */
    private String startLoc;

    /**
     * 寄件人纬度
     */
    private double startLt;


    public String getEndCityCode() {
        return endCityCode;
    }

    public String getEndCityName() {
        return endCityName;
    }

    public String getEndDistrict() {
        return endDistrict;
    }

    public String getEndDistrictCode() {
        return endDistrictCode;
    }

    /**
     * Receiver longitude, paired with getEndLt; both are primitive doubles that read 0.0 until
     * set, so a real point at 0.0, 0.0 cannot be told apart from one that was never given.
     */
    public double getEndLg() {
        return endLg;
    }

    public String getEndLoc() {
        return endLoc;
    }

    public double getEndLt() {
        return endLt;
    }

    /**
     * The real coordinates are held apart from the planned start and end points, so the order's
     * actual position can differ from the address coordinates without either one overwriting the
     * other.
     */
    public double getRealEndLg() {
        return realEndLg;
    }

    public double getRealEndLt() {
        return realEndLt;
    }

    public double getRealStartLg() {
        return realStartLg;
    }

    public double getRealStartLt() {
        return realStartLt;
    }

    /**
     * City and district codes are strings, so any leading zeros are kept and comparisons must use
     * equals rather than numeric order.
     */
    public String getStartCityCode() {
        return startCityCode;
    }

    public String getStartCityName() {
        return startCityName;
    }

    public String getStartDistrict() {
        return startDistrict;
    }

    public String getStartDistrictCode() {
        return startDistrictCode;
    }

    public double getStartLg() {
        return startLg;
    }

    public String getStartLoc() {
        return startLoc;
    }

    public double getStartLt() {
        return startLt;
    }

    public void setEndCityCode(String endCityCode) {
        this.endCityCode = endCityCode;
    }

    public void setEndCityName(String endCityName) {
        this.endCityName = endCityName;
    }

    public void setEndDistrict(String endDistrict) {
        this.endDistrict = endDistrict;
    }

    public void setEndDistrictCode(String endDistrictCode) {
        this.endDistrictCode = endDistrictCode;
    }

    /**
     * Setters store values as given with no range check, so swapped longitude and latitude or an
     * out-of-range value passes through unchanged.
     */
    public void setEndLg(double endLg) {
        this.endLg = endLg;
    }

    public void setEndLoc(String endLoc) {
        this.endLoc = endLoc;
    }

    public void setEndLt(double endLt) {
        this.endLt = endLt;
    }

    public void setRealEndLg(double realEndLg) {
        this.realEndLg = realEndLg;
    }

    public void setRealEndLt(double realEndLt) {
        this.realEndLt = realEndLt;
    }

    public void setRealStartLg(double realStartLg) {
        this.realStartLg = realStartLg;
    }

    public void setRealStartLt(double realStartLt) {
        this.realStartLt = realStartLt;
    }

    public void setStartCityCode(String startCityCode) {
        this.startCityCode = startCityCode;
    }

    public void setStartCityName(String startCityName) {
        this.startCityName = startCityName;
    }

    public void setStartDistrict(String startDistrict) {
        this.startDistrict = startDistrict;
    }

    public void setStartDistrictCode(String startDistrictCode) {
        this.startDistrictCode = startDistrictCode;
    }

    public void setStartLg(double startLg) {
        this.startLg = startLg;
    }

    public void setStartLoc(String startLoc) {
        this.startLoc = startLoc;
    }

    public void setStartLt(double startLt) {
        this.startLt = startLt;
    }
}
