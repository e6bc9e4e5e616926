/*
 * Holds one ride request. It has start and end addresses, a second pair of addresses, service and
 * order type, estimated distance, contact name and phone, payment type, use time, flight number
 * with two flight times, remark and comment. It also holds the chosen price estimate, situation
 * and cost center. Every field is public and each setter only assigns, so nothing is checked or
 * converted. The static copy method builds a separate instance that a caller can change without
 * touching the original.
 */
package cn.belvivo.business.dto.request;

import cn.belvivo.business.dto.response.EstimatePrice;
import cn.belvivo.business.dto.response.SituationsBean;
import cn.belvivo.business.dto.response.UpmsSituations;
import cn.belvivo.common.sqlDTO.AddressInfo;

import java.io.Serializable;

public class CallBean implements Serializable {

    /**
     * A second pair of addresses kept apart from startLocation and endLocation. copy transfers
     * both pairs.
     */
    public AddressInfo starflyLocation;
    public AddressInfo endflyLocation;

    public AddressInfo startLocation;//开始
    public AddressInfo endLocation;//终点
    public int serviceType;
    public int orderType;//是否是预约单
    public double estimateKm;//公里数
    public String name;
    public String phone;
    public int payType;//支付方式
    public long usertime;//用车时间
    public String flyNum;//航班号
    public long fLyEndTime;
    public long fLyStartTime;
    public String remark;
    public String comment;
    /**
     * These three objects are shared, not duplicated, by copy, so mutating one through a copy also
     * changes it in the original. Serializing a CallBean requires each of them to be serializable
     * too.
     */
    public EstimatePrice mEstimatePrice;
    public SituationsBean situationsBean;
    public UpmsSituations.CostCenterBean mCostCenterBean;

    public void setStarflyLocation(AddressInfo starflyLocation) {
        this.starflyLocation = starflyLocation;
    }

    public void setEndflyLocation(AddressInfo endflyLocation) {
        this.endflyLocation = endflyLocation;
    }

    public void setStartLocation(AddressInfo startLocation) {
        this.startLocation = startLocation;
    }

    public void setEndLocation(AddressInfo endLocation) {
        this.endLocation = endLocation;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setEstimateKm(double estimateKm) {
        this.estimateKm = estimateKm;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setUsertime(long usertime) {
        this.usertime = usertime;
    }

    public void setFlyNum(String flyNum) {
        this.flyNum = flyNum;
    }

    public void setfLyEndTime(long fLyEndTime) {
        this.fLyEndTime = fLyEndTime;
    }

    public void setfLyStartTime(long fLyStartTime) {
        this.fLyStartTime = fLyStartTime;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setmEstimatePrice(EstimatePrice mEstimatePrice) {
        this.mEstimatePrice = mEstimatePrice;
    }

    public void setSituationsBean(SituationsBean situationsBean) {
        this.situationsBean = situationsBean;
    }

    public void setmCostCenterBean(UpmsSituations.CostCenterBean mCostCenterBean) {
        this.mCostCenterBean = mCostCenterBean;
    }

    /**
     * Returns null for null input. Otherwise it sets all 19 fields of a new instance through the
     * setters. A field added to the class must also be added here, or copies will leave it at its
     * default.
     */
    public static CallBean copy(CallBean callBean){
        if(callBean==null){
            return null;
        }
        // Strings and primitives become independent in the copy, but object fields still point to
        // the same instances as in the source.
        CallBean copy = new CallBean();
        copy.setStartLocation(callBean.startLocation);
        copy.setEndLocation(callBean.endLocation);
        copy.setEndflyLocation(callBean.endflyLocation);
        copy.setStarflyLocation(callBean.starflyLocation);
        copy.setServiceType(callBean.serviceType);
        copy.setOrderType(callBean.orderType);
        copy.setEstimateKm(callBean.estimateKm);
        copy.setName(callBean.name);
        copy.setPhone(callBean.phone);
        copy.setPayType(callBean.payType);
        copy.setUsertime(callBean.usertime);
        copy.setFlyNum(callBean.flyNum);
        copy.setfLyEndTime(callBean.fLyEndTime);
        copy.setfLyStartTime(callBean.fLyStartTime);
        copy.setRemark(callBean.remark);
        copy.setComment(callBean.comment);
        copy.setmEstimatePrice(callBean.mEstimatePrice);
        copy.setSituationsBean(callBean.situationsBean);
        copy.setmCostCenterBean(callBean.mCostCenterBean);
        return copy;
    }
}
