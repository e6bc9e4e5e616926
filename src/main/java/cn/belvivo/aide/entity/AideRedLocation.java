/*
 * Serializable bean describing the locations of an order. It holds the entered on and off points,
 * each with address, area, city and longitude/latitude strings, plus the real on and off
 * coordinates. It also carries activity, order, class and user identifiers. Every field is a
 * string, and every getter returns a zero-length string in place of null, so callers can
 * concatenate or compare without null checks. Setters store values unchanged, null included.
 */
package cn.belvivo.aide.entity;

import java.io.Serializable;

public class AideRedLocation implements Serializable {

    /**
     * Held as a string here, whereas AideOpenRedPackageEntity keeps its activity id as an int; any
     * conversion between them is left to callers.
     */
    private String activityId;
    private String classOne;
    private String inputOffAdCode;
    private String inputOffAdName;
    private String inputOffAddress;
    private String inputOffCityCode;
    private String inputOffCityName;
    /**
     * Off-point longitude and latitude are strings, and nothing in this class parses them or
     * checks their range.
     */
    private String inputOffLg;
    private String inputOffLt;
    private String inputOnAdCode;
    private String inputOnAdName;
    private String inputOnAddress;
    private String inputOnCityCode;
    private String inputOnCityName;
    private String inputOnLg;
    private String inputOnLt;

    /**
     * The real coordinates are stored apart from the input ones and are not derived from them
     * here.
     */
    private String realOffLg;
    private String realOffLt;
    private String realOnLg;
    private String realOnLt;
    private String orderNo;

    /*# 用户编号*/
    private String userNo;

    /*# 用户类型*/
     private   String userType;

    /**
     * For example, after setActivityId(null) this returns a zero-length string, so an unset field
     * and one set to null read the same.
     */
    public String getActivityId() {
        if (activityId == null) {
            return "";
        }
        return activityId;
    }

    public String getClassOne() {
        if (classOne == null) {
            return "";
        }
        return classOne;
    }

    public String getInputOffAdCode() {
        if (inputOffAdCode == null) {
            return "";
        }
        return inputOffAdCode;
    }

    public String getInputOffAdName() {
        if (inputOffAdName == null) {
            return "";
        }
        return inputOffAdName;
    }

    public String getInputOffAddress() {
        if (inputOffAddress == null) {
            return "";
        }
        return inputOffAddress;
    }

    public String getInputOffCityCode() {
        if (inputOffCityCode == null) {
            return "";
        }
        return inputOffCityCode;
    }

    public String getInputOffCityName() {
        if (inputOffCityName == null) {
            return "";
        }
        return inputOffCityName;
    }

    /**
     * A value that was never set reads as a zero-length string, so a caller parsing it as a number
     * must handle that case.
     */
    public String getInputOffLg() {
        if (inputOffLg == null) {
            return "";
        }
        return inputOffLg;
    }

    public String getInputOffLt() {
        if (inputOffLt == null) {
            return "";
        }
        return inputOffLt;
    }

    public String getInputOnAdCode() {
        if (inputOnAdCode == null) {
            return "";
        }
        return inputOnAdCode;
    }

    public String getInputOnAdName() {
        if (inputOnAdName == null) {
            return "";
        }
        return inputOnAdName;
    }

    public String getInputOnAddress() {
        if (inputOnAddress == null) {
            return "";
        }
        return inputOnAddress;
    }

    public String getInputOnCityCode() {
        if (inputOnCityCode == null) {
            return "";
        }
        return inputOnCityCode;
    }

    public String getInputOnCityName() {
        if (inputOnCityName == null) {
            return "";
        }
        return inputOnCityName;
    }

    public String getInputOnLg() {
        if (inputOnLg == null) {
            return "";
        }
        return inputOnLg;
    }

    public String getInputOnLt() {
        if (inputOnLt == null) {
            return "";
        }
        return inputOnLt;
    }

    public String getOrderNo() {
        if (orderNo == null) {
            return "";
        }
        return orderNo;
    }

    public String getRealOffLg() {
        if (realOffLg == null) {
            return "";
        }
        return realOffLg;
    }

    public String getRealOffLt() {
        if (realOffLt == null) {
            return "";
        }
        return realOffLt;
    }

    /**
     * Like the other getters, this one returns an empty string instead of null.
     */
    public String getRealOnLg() {
        if (realOnLg == null) {
            return "";
        }
        return realOnLg;
    }

    public String getRealOnLt() {
        if (realOnLt == null) {
            return "";
        }
        return realOnLt;
    }

    public String getUserNo() {
        if (userNo == null) {
            return "";
        }
        return userNo;
    }

    /**
     * The user type arrives as text, so any numeric type code must be compared as a string.
     */
    public String getUserType() {
        if (userType == null) {
            return "";
        }
        return userType;
    }

    /**
     * Stores the argument as given. The null-to-empty mapping happens only on read, so the field
     * itself may hold null.
     */
    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setClassOne(String classOne) {
        this.classOne = classOne;
    }

    public void setInputOffAdCode(String inputOffAdCode) {
        this.inputOffAdCode = inputOffAdCode;
    }

    public void setInputOffAdName(String inputOffAdName) {
        this.inputOffAdName = inputOffAdName;
    }

    public void setInputOffAddress(String inputOffAddress) {
        this.inputOffAddress = inputOffAddress;
    }

    public void setInputOffCityCode(String inputOffCityCode) {
        this.inputOffCityCode = inputOffCityCode;
    }

    public void setInputOffCityName(String inputOffCityName) {
        this.inputOffCityName = inputOffCityName;
    }

    public void setInputOffLg(String inputOffLg) {
        this.inputOffLg = inputOffLg;
    }

    public void setInputOffLt(String inputOffLt) {
        this.inputOffLt = inputOffLt;
    }

    public void setInputOnAdCode(String inputOnAdCode) {
        this.inputOnAdCode = inputOnAdCode;
    }

    public void setInputOnAdName(String inputOnAdName) {
        this.inputOnAdName = inputOnAdName;
    }

    public void setInputOnAddress(String inputOnAddress) {
        this.inputOnAddress = inputOnAddress;
    }

    public void setInputOnCityCode(String inputOnCityCode) {
        this.inputOnCityCode = inputOnCityCode;
    }

    public void setInputOnCityName(String inputOnCityName) {
        this.inputOnCityName = inputOnCityName;
    }

    public void setInputOnLg(String inputOnLg) {
        this.inputOnLg = inputOnLg;
    }

    public void setInputOnLt(String inputOnLt) {
        this.inputOnLt = inputOnLt;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * Replaces only the real off longitude, without validation; the input coordinates are left
     * untouched.
     */
    public void setRealOffLg(String realOffLg) {
        this.realOffLg = realOffLg;
    }

    public void setRealOffLt(String realOffLt) {
        this.realOffLt = realOffLt;
    }

    public void setRealOnLg(String realOnLg) {
        this.realOnLg = realOnLg;
    }

    public void setRealOnLt(String realOnLt) {
        this.realOnLt = realOnLt;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
