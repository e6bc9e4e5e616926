/*
 * Carries one call's values as plain fields, each with a getter and a setter and no checks or
 * defaults. It implements Serializable, so it can be written as one object with Java
 * serialization; for that to succeed, every object held in its fields must be serializable too.
 */
package cn.belvivo.luxury.model;

import java.io.Serializable;
import java.util.Date;

import cn.belvivo.common.sqlDTO.AddressInfo;

/**
 * A luxury call as it goes out (demand/genericCallDemand): the trip, the rider when it is someone
 * else, and the car types called with their estimates (callServiceTypesJson); the demand and order
 * numbers are set from the answer.
 */
public class CallCarParams implements Serializable {

    /**
     * The setters store the address object passed in without copying it, so later changes to that
     * object show up here.
     */
    private AddressInfo startAddress;
    private AddressInfo endAddress;
    private int orderType;
    /**
     * The Date is stored and returned as the same mutable object, so a caller that changes it
     * changes this call's time.
     */
    private Date useTime;
    private int rentDuring;
    private String whoName;
    private String whoTel;
    /**
     * The car types are held as one JSON text rather than a list; this class neither parses nor
     * checks it.
     */
    private String callServiceTypesJson;
    private String extInfo;
    /**
     * The demand and order numbers stay null until they are set, so reading them before that
     * returns null.
     */
    private String demandNo;
    private String orderNo;

    public AddressInfo getStartAddress() {
        return startAddress;
    }

    public void setStartAddress(AddressInfo startAddress) {
        this.startAddress = startAddress;
    }

    public AddressInfo getEndAddress() {
        return endAddress;
    }

    public void setEndAddress(AddressInfo endAddress) {
        this.endAddress = endAddress;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public Date getUseTime() {
        return useTime;
    }

    public void setUseTime(Date useTime) {
        this.useTime = useTime;
    }

    public int getRentDuring() {
        return rentDuring;
    }

    public void setRentDuring(int rentDuring) {
        this.rentDuring = rentDuring;
    }

    public String getWhoName() {
        return whoName;
    }

    public void setWhoName(String whoName) {
        this.whoName = whoName;
    }

    public String getWhoTel() {
        return whoTel;
    }

    public void setWhoTel(String whoTel) {
        this.whoTel = whoTel;
    }

    public String getCallServiceTypesJson() {
        return callServiceTypesJson;
    }

    public void setCallServiceTypesJson(String callServiceTypesJson) {
        this.callServiceTypesJson = callServiceTypesJson;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }

    public String getDemandNo() {
        return demandNo;
    }

    public void setDemandNo(String demandNo) {
        this.demandNo = demandNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
