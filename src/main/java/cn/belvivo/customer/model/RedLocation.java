/*
 * Serializable holder for a trip's two ends. For each end it keeps an Lt/Lg pair of doubles, a
 * second real Lt/Lg pair, a Loc string, a city code and name, and a district code and name. Every
 * field has only a plain getter and setter, and no method reads another field, so nothing here
 * keeps the pairs or the codes and names consistent. Fields are scattered between the accessors,
 * which Java allows without any change in behaviour.
 */
package cn.belvivo.customer.model;

import java.io.Serializable;

public class RedLocation implements Serializable{

    /**
     * Unset doubles read 0.0, the same as a stored zero, so a caller cannot tell an unset point
     * from one at 0.0.
     */
    private double startLt;

    private double endLt;

    public double getStartLt() {
        return startLt;
    }

    public void setStartLt(double startLt) {
        this.startLt = startLt;
    }

    public double getEndLt() {
        return endLt;
    }

    public void setEndLt(double endLt) {
        this.endLt = endLt;
    }

    public String getStartLoc() {
        return startLoc;
    }

    public void setStartLoc(String startLoc) {
        this.startLoc = startLoc;
    }

    /**
     * startLoc and endLoc are free Strings, stored and returned with no parsing or format check.
     */
    private String startLoc;

    private String endLoc;

    /**
     * Codes and display names are separate fields, e.g. endDistrictCode and endDistrict, and no
     * method derives one from the other.
     */
    private String endDistrictCode;

    private String startCityCode;

    private String startDistrictCode;

    /**
     * A second coordinate pair per end, stored apart from startLt/startLg; setting one pair never
     * changes the other.
     */
    private double realStartLt;
    private double realStartLg;

    private double realEndLt;
    private double realEndLg;

    public String getStartCityName() {
        return startCityName;
    }

    public void setStartCityName(String startCityName) {
        this.startCityName = startCityName;
    }

    private String startCityName;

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

    public String getEndCityCode() {
        return endCityCode;
    }

    public void setEndCityCode(String endCityCode) {
        this.endCityCode = endCityCode;
    }

    private String endCityCode;

    public String getEndCityName() {
        return endCityName;
    }

    public void setEndCityName(String endCityName) {
        this.endCityName = endCityName;
    }

    private String endCityName;


    public String getEndDistrict() {
        return endDistrict;
    }

    public void setEndDistrict(String endDistrict) {
        this.endDistrict = endDistrict;
    }

    private String endDistrict;


    public double getRealEndLt() {
        return realEndLt;
    }

    public void setRealEndLt(double realEndLt) {
        this.realEndLt = realEndLt;
    }



    public String getEndLoc() {
        return endLoc;
    }

    public void setEndLoc(String endLoc) {
        this.endLoc = endLoc;
    }



    public double getEndLg() {
        return endLg;
    }

    public void setEndLg(double endLg) {
        this.endLg = endLg;
    }


    public double getStartLg() {
        return startLg;
    }

    public void setStartLg(double startLg) {
        this.startLg = startLg;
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


    public String getStartCityCode() {
        return startCityCode;
    }

    public void setStartCityCode(String startCityCode) {
        this.startCityCode = startCityCode;
    }


    public String getEndDistrictCode() {
        return endDistrictCode;
    }

    public void setEndDistrictCode(String endDistrictCode) {
        this.endDistrictCode = endDistrictCode;
    }

    private double startLg;

    private double endLg;


    private String startDistrict;

    public double getRealStartLg() {
        return realStartLg;
    }

    public void setRealStartLg(double realStartLg) {
        this.realStartLg = realStartLg;
    }



}
